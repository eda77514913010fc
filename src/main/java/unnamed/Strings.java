package unnamed;

import java.util.Vector;

/** String helpers. */
public final class Strings {
    private Strings() {
    }

    /**
     * Splits s at every occurrence of sep. With dropEmpty false every field is kept, empty ones
     * too, so "1|t|u|" gives four parts, the last one empty; with dropEmpty true empty fields are
     * left out.
     */
    public static Vector split(String s, String sep, boolean dropEmpty) {
        Vector parts = new Vector();
        int start = 0;
        int end;
        while((end = s.indexOf(sep, start)) >= 0) {
            if(!dropEmpty || end > start) {
                parts.addElement(s.substring(start, end));
            }
            // The search resumes after the separator, so "aaa" split at "aa" gives "" and "a".
            start = end + sep.length();
        }
        // When empty fields are kept, the rest after the last separator is always added, so an
        // empty s gives one empty part.
        if(!dropEmpty || start < s.length()) {
            parts.addElement(s.substring(start));
        }
        return parts;
    }
}
