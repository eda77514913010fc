/*
 * Adds no members of its own; it only names a BoxModel subtype.
 */
package unnamed;

public interface HostObject extends BoxModel {
}
