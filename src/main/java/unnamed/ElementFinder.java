package unnamed;

/**
 * Owner of a HtmlElementFilter, which finds the script elements of a page.
 */
final class ElementFinder
{
}
