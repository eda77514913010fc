package unnamed;

import java.util.Vector;

/** Turns an image source into the relative key that AppContext.resolvePath looks up. */
final class ResourcePath {
    private ResourcePath() {
    }

    /**
     * Drops a leading "/" and every "." segment and resolves "..", so "/assets/./x/../bg.png"
     * gives "assets/bg.png"; "assets/bg.png" comes back unchanged.
     */
    static String normalize(String path) {
        Vector segments = Strings.split(path, "/", true);
        Vector kept = new Vector();
        for(int i = 0, l = segments.size(); i < l; ++i) {
            String segment = (String) segments.elementAt(i);
            if(segment.equals(".")) {
                continue;
            }
            if(segment.equals("..")) {
                // A ".." above the top is dropped.
                if(kept.size() > 0) {
                    // Drops the last kept segment, so "x/.." cancels out and a ".." at the top is
                    // simply lost.
                    kept.removeElementAt(kept.size() - 1);
                }
                continue;
            }
            kept.addElement(segment);
        }
        // Rejoins with single slashes and no leading one, so ["assets", "bg.png"] gives
        // "assets/bg.png".
        StringBuffer buf = new StringBuffer();
        for(int i = 0, l = kept.size(); i < l; ++i) {
            if(i > 0) {
                buf.append('/');
            }
            buf.append((String) kept.elementAt(i));
        }
        return buf.toString();
    }
}
