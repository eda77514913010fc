package unnamed;

/**
 * Owner of a WrapperFilter, which finds the script elements of a page.
 */
final class ElementFinder
{
}
