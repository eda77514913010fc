/*
 * Predicate that accepts only HtmlElement instances; null and every other object give false.
 */
package unnamed;

import com.rennedor.util.Predicate;

final class HtmlElementFilter implements Predicate {
    HtmlElementFilter(ElementFinder finder) {
    }

    public final boolean test(Object object) {
        if(object == null) {
            return false;
        }
        return object instanceof HtmlElement;
    }
}
