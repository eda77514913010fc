/*
 * Single-method interface for objects that expose their text as a String.
 */
package unnamed;

public interface TextProvider {
	String getText();
}
