/*
 * Provides the script's global helper functions: the escape and URI encode and decode family, an
 * HTML character-reference decoder, isNaN, parseInt, and a getGlobal/putGlobal store. install
 * makes one instance, sets its runtime and registers a HostMethod per name, so each call reaches
 * callMethod, which branches on that name. Encoding goes through encodeChars with one of three
 * static masks, the URI variants first turning text into UTF-8 bytes with utf8Bytes; decoding goes
 * through decodePercent. The store is a static object made on first use, and entity names are
 * looked up in a static string filled by the static block.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class GlobalFunctions extends BuiltinObject {

    /**
     * Set only by install; the branches of callMethod read it for their result values and for the
     * undefined default.
     */
    private JsRuntime context;

    /**
     * Indexed by char code; escape applies this mask to the raw string, while the two URI masks
     * below are applied to the output of utf8Bytes.
     */
    private static boolean[] escapeReserved = buildCharMask("*@-_+./");

    /**
     * encodeURI also leaves URI delimiters such as '/', '?' and '#' as they are, so a whole URI
     * keeps its structure.
     */
    private static boolean[] uriReserved = buildCharMask(";,/?:@&=+$-_.!~*'()#");

    /**
     * encodeURIComponent keeps only the unreserved marks, so delimiters like '/' and '&' become
     * "%2F" and "%26".
     */
    private static boolean[] componentReserved = buildCharMask("-_.!~*'()");

    /**
     * Filled by the static block at the end of the class; static initializers run in text order,
     * so this assignment runs first and the appends are kept.
     */
    private static String entityTable = "";

    /**
     * Builds a 256-entry table where true means the char must be percent-encoded; ASCII letters,
     * digits and the chars in plus map to false.
     */
    private static boolean[] buildCharMask(String plus) {
        boolean[] map = new boolean[256];
        // The counter is a char that reaches 256 after 255 and ends the loop, so every index of
        // the 256-entry map gets set.
        for (char ch = 0; ch <= 255; ch++) {
            boolean reserved = true;
            // The ch < 128 test is needed because Character.isLowerCase and isUpperCase also
            // accept Latin-1 letters such as 0xE9, which must still be encoded.
            if (ch < 128 && (Character.isLowerCase(ch) || Character.isUpperCase(ch) ||
                    Character.isDigit(ch) || plus.indexOf(ch) != -1)) {
                reserved = false;
            }
            map[ch] = reserved;
        }
        return map;
    }

    /**
     * The table is indexed by the char itself; a char above 255 is written as "%u" and four hex
     * digits, as escape does: the euro sign (0x20AC) gives "%u20AC".
     */
    private static String encodeChars(String s, boolean reserved[]) {
        int len = 0;
        for (int i = 0; i < s.length(); i++) {
            // An encoded char takes three output chars ("%" plus two hex digits), or six with "%u",
            // so the buffer is sized exactly, e.g. "a b" gives 5.
            len += s.charAt(i) > 255 ? 6 : reserved[s.charAt(i)] ? 3 : 1;
        }
        StringBuffer buf = new StringBuffer(len);
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch > 255) {
                // Adding 0x10000 forces a five-digit hex string whose first digit substring drops,
                // leaving four zero-padded digits: 0x100 gives "10100" and then "%u0100".
                buf.append("%u" + Integer.toHexString(ch + 0x10000).substring(1).toUpperCase());
            } else if (reserved[ch]) {
                String hex = Integer.toHexString(ch).toUpperCase();
                // Codes below 16 get a leading zero, so a newline (0x0A) becomes "%0A" rather than
                // "%A".
                buf.append("%" + (hex.length() == 1 ? "0" + hex : hex));
            } else {
                buf.append(ch);
            }
        }
        return buf.toString();
    }

    /**
     * Each valid "%XY" becomes the single char 0xXY, and "%uXXXX" the char 0xXXXX; with utf8, as
     * for decodeURI and decodeURIComponent, a run of "%XY" is read as UTF-8 bytes instead, so
     * "%C3%A9" gives one char. A malformed escape is copied as is.
     */
    private static String decodePercent(String s, boolean utf8) {
        int len = s.length();
        StringBuffer buf = new StringBuffer(len);
        ByteArrayOutputStream run = new ByteArrayOutputStream();
        char ch;
        for (int i = 0; i < len; i++) {
            // i + 2 < len keeps both hex digits inside the string, so "%41" gives "A" while "%4"
            // is copied.
            if ((ch = s.charAt(i)) == '%' && i + 2 < len) {
                // The %u form is read only by unescape. If the four chars after "u" are not all
                // hex, as in "%u1g23", parseInt throws, the catch falls through, and since 'u' is
                // no hex digit the '%' is copied as a plain char.
                if (!utf8 && s.charAt(i + 1) == 'u' && i + 5 < len &&
                        Character.digit(s.charAt(i + 2), 16) != -1) {
                    try {
                        buf.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
                        i += 5;
                        continue;
                    } catch (NumberFormatException e) {
                    }
                }
                int a = Character.digit(s.charAt(i + 1), 16);
                int b = Character.digit(s.charAt(i + 2), 16);
                if (a != -1 && b != -1) {
                    if (utf8) {
                        // In UTF-8 mode bytes are only gathered here and turned into text when a
                        // literal char or the end of the input flushes the run, so a multi-byte
                        // sequence is decoded as a whole.
                        run.write((a << 4) + b);
                    } else {
                        // unescape maps each byte straight to the char with that code, so "%E9"
                        // gives U+00E9 with no UTF-8 step.
                        buf.append((char) ((a << 4) + b));
                    }
                    i += 2;
                    continue;
                }
            }
            // Pending bytes are flushed before the literal char is appended, or that char would
            // land ahead of the text the bytes encode.
            appendUtf8(buf, run);
            buf.append(ch);
        }
        appendUtf8(buf, run);
        return buf.toString();
    }

    /**
     * Appends the bytes gathered in run as UTF-8 text and empties it.
     */
    private static void appendUtf8(StringBuffer buf, ByteArrayOutputStream run) {
        try {
            // Java platforms always support UTF-8, so the catch below is not expected to run.
            buf.append(new String(run.toByteArray(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        // Emptied so the same bytes are not appended again at the next flush.
        run.reset();
    }

    /**
     * The UTF-8 bytes of s, one char for each byte, so that each of them is percent-encoded.
     */
    private static String utf8Bytes(String s) {
        try {
            byte[] bytes = s.getBytes("UTF-8");
            char[] chars = new char[bytes.length];
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF undoes the sign of Java bytes: "é" gives bytes -61 and -87,
                // which become chars 195 and 169 and are then encoded as "%C3%A9".
                chars[i] = (char) (bytes[i] & 0xFF);
            }
            return new String(chars);
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    public final JsValue callMethod(String name, Vector args) {
        // A name that matches no branch returns this null.
        JsValue ret = null;
        String s;
        if (name.equals("escape")) {
            // With a null argument list the undefined value is converted to its string form and
            // encoded.
            s = (args != null ? ((JsValue) args.elementAt(0)) :
                    context.undefinedResult).toStringValue().getString();
            ret = new JsValue(context, encodeChars(s, escapeReserved));
        } else if (name.equals("encodeURI")) {
            s = (args != null ? ((JsValue) args.elementAt(0)) :
                    context.undefinedResult).toStringValue().getString();
            // After utf8Bytes every char is a byte value below 256, so encodeChars writes each
            // encoded byte as "%XY" rather than "%u".
            ret = new JsValue(context, encodeChars(utf8Bytes(s), uriReserved));
        } else if (name.equals("encodeURIComponent")) {
            s = (args != null ? ((JsValue) args.elementAt(0)) :
                    context.undefinedResult).toStringValue().getString();
            ret = new JsValue(context, encodeChars(utf8Bytes(s), componentReserved));
        } else if (name.equals("decodeURI") || 
                name.equals("decodeURIComponent") || name.equals("unescape")) {
            s = decodePercent((args != null ? ((JsValue) args.elementAt(0)) :
                    context.undefinedResult).toStringValue().getString(), !name.equals("unescape"));
            ret = new JsValue(context, s);
        } else if (name.equals("decodeReferences")) {
            s = (args != null ? ((JsValue) args.elementAt(0)) :
                    context.undefinedResult).toStringValue().getString();
            int len = s.length();
            StringBuffer buf = new StringBuffer(len);
            int start = 0;
            int end;
            while (true) {
                // Each pass copies the text before the next '&', then decodes or copies one
                // reference up to a ';'; start holds the ';' position until the increment at the
                // end of the pass moves past it.
                end = s.indexOf('&', start);
                buf.append(s.substring(start, end == -1 ? s.length() : end));
                if (end == -1) {
                    break;
                }
                // With no ';' after the '&', the rest is copied unchanged, so "a &b" stays as is.
                if ((start = s.indexOf(';', end)) == -1) {
                    buf.append(s.substring(end, s.length()));
                    break;
                }
                // The last '&' before the ';' starts the reference, so in "a & b &amp;" the text
                // "& b " is copied and only "&amp;" is decoded.
                int and = end + s.substring(end, start).lastIndexOf('&');
                if (and > end) {
                    buf.append(s.substring(end, and));
                    end = and;
                }
                // Numeric references skip "&#" (delta 2) or "&#x" (delta 3) and parse up to the
                // ';', so "&#65;" and "&#x41;" both give 'A'; an unparsable number copies the
                // whole reference including its ';'.
                if (s.charAt(end + 1) == '#') {
                    char ch;
                    int radix = 10;
                    int delta = 2;
                    if ((ch = s.charAt(end + 2)) == 'x' || ch == 'X') {
                        radix = 16;
                        delta++;
                    }
                    try {
                        int v = Integer.parseInt(s.substring(end + delta, start), radix);
                        buf.append((char) v);
                    } catch (NumberFormatException e) {
                        buf.append(s.substring(end, start + 1));
                    }
                } else {
                    // Entries begin with '|' and the name ends at ',', so "&amp;" matches
                    // "|amp,38" and only the whole name matches.
                    int p = entityTable.indexOf("|" +
                            s.substring(end + 1, start) + ",");
                    if (p != -1) {
                        // p moves past the '|' so the searches below stay inside this entry: the
                        // code runs from its ',' to the next '|', which for "&lt;" reads "60" and
                        // appends '<'.
                        p++;
                        int c = Integer.parseInt(entityTable.substring(entityTable.indexOf(',', p) + 1,
                                entityTable.indexOf('|', p)));
                        buf.append((char) c);
                    } else {
                        // An unknown name such as "&foo;" is copied through with its ';'.
                        buf.append(s.substring(end, start + 1));
                    }
                }
                start++;
            }
            ret = new JsValue(context, buf.toString());
        } else if (name.equals("isNaN")) {
            // Called with no argument, isNaN tests NaN itself and returns trueValue.
            JsValue n = (args != null && args.size() > 0) ? ((JsValue) args.elementAt(0)) :
                    context.nanValue;
            // A true numeric flag from toNumber() gives trueValue, otherwise falseValue.
            ret = n.toNumber().isNaN() ? context.trueValue : context.falseValue;
        } else if (name.equals("parseInt")) {
            // NaN stays the result whenever parsing fails: the catch swallows any exception,
            // including Integer.parseInt on an empty digit string or a value outside the int
            // range, and an out-of-range radix also leaves it.
            ret = context.nanValue;
            if (args != null && args.size() > 0) {
                try {
                    s = ((JsValue) args.elementAt(0)).toStringValue().getString().trim();
                    int len = s.length();
                    if (len > 0) {
                        // Only '-' counts as a sign; it is stripped here and put back just before
                        // Integer.parseInt.
                        boolean neg = s.charAt(0) == '-';
                        int start = (neg ? 1 : 0);
                        if (len > start) {
                            int radix = -1;
                            // A leading 0 guesses a radix before any explicit one is read: "0x"
                            // with a hex digit after it gives 16, anything else 8, so "010" parses
                            // as 8 when no radix is passed.
                            if (s.charAt(start) == '0') {
                                if (len > start + 2 &&
                                        Character.toLowerCase(s.charAt(start + 1)) == 'x' &&
                                        Character.digit(s.charAt(start + 2), 16) != -1)
                                {
                                    radix = 16;
                                } else {
                                    radix = 8;
                                }
                            }
                            JsValue number;
                            // A radix argument that converts to a number overrides the guess and
                            // is cut to an int, so 16.9 acts as 16; a NaN radix keeps the guess.
                            if (args.size() > 1 &&
                                    !((number = ((JsValue) args.elementAt(1)).toNumber()).isNaN()))
                            {
                                radix = (int) number.getNumber();
                            }
                            // The "0x" is skipped only in base 16, so "0x1A" in base 10 gives 0.
                            if (radix == 16 && len > start + 1 && s.charAt(start) == '0' &&
                                    Character.toLowerCase(s.charAt(start + 1)) == 'x') {
                                start += 2;
                            }
                            s = s.substring(start);
                            // -1 means no radix was guessed or given, so decimal is used.
                            if (radix == -1) {
                                radix = 10;
                            }
                            if (radix >= 2 && radix <= 36) {
                                // Parsing stops at the first char that is no digit in the radix,
                                // so "12px" gives 12, while "px" leaves an empty string and thus
                                // NaN.
                                for (int i = 0; i < s.length(); i++) {
                                    if (Character.digit(s.charAt(i), radix) == -1) {
                                        s = s.substring(0, i);
                                        break;
                                    }
                                }
                                // For "-0x10" the sign was dropped, radix 16 guessed and "0x"
                                // skipped, so "-10" parses to -16.
                                s = (neg ? "-" : "") + s;
                                ret = new JsValue(context, Integer.parseInt(s, radix));
                            }
                        }
                    }
                } catch (Throwable t) {
                }
            }
        } else if (name.equals("getGlobal")) {
            if (args == null || args.size() < 1) {
                ret = context.undefinedResult;
            } else {
                // The store is static, so one object, built by the runtime of the first getGlobal
                // or putGlobal call, is shared by every instance and every runtime that installs
                // these functions.
                if (sharedGlobals == null) {
                    sharedGlobals = context.getProperty("Object").construct(null);
                }
                String p = ((JsValue) args.elementAt(0)).toStringValue().getString();
                ret = sharedGlobals.findOrDefault(p);
            }
        } else if (name.equals("putGlobal")) {
            if (args != null && args.size() > 0) {
                if (sharedGlobals == null) {
                    sharedGlobals = context.getProperty("Object").construct(null);
                }
                String p = ((JsValue) args.elementAt(0)).toStringValue().getString();
                JsValue v = (args.size() < 2) ? context.undefinedResult :
                    (JsValue) args.elementAt(1);
                // A value whose getType() is 2 deletes the entry instead of storing it; a missing
                // second argument stores undefinedResult.
                if (v.getType() == 2) {
                    sharedGlobals.remove(p);
                } else {
                    sharedGlobals.getOrCreate(p).assign(v);
                }
            }
            // putGlobal yields undefinedResult in every case, including a call without arguments.
            ret = context.undefinedResult;
        }
        return ret;
    }

    /**
     * No properties of its own are exposed; every name gives null.
     */
    public final JsValue getProperty(String name) {
        return null;
    }

    public final void init(JsRuntime context, Vector args) {
    }

    /**
     * All these functions share one instance, and the name passed to HostMethod picks the branch
     * in callMethod.
     */
    public static void install(JsRuntime context) {
        GlobalFunctions f = new GlobalFunctions();
        // The runtime is set before any function is registered, since callMethod reads it on each
        // call.
        f.context = context;
        context.setProperty("escape", new JsValue(context,
                new HostMethod(context, f, "escape")));
        context.setProperty("unescape", new JsValue(context,
                new HostMethod(context, f, "unescape")));
        context.setProperty("encodeURI", new JsValue(context,
                new HostMethod(context, f, "encodeURI")));
        context.setProperty("decodeURI", new JsValue(context,
                new HostMethod(context, f, "decodeURI")));
        context.setProperty("encodeURIComponent", new JsValue(context,
                new HostMethod(context, f, "encodeURIComponent")));
        context.setProperty("decodeURIComponent", new JsValue(context,
                new HostMethod(context, f, "decodeURIComponent")));
        context.setProperty("decodeReferences", new JsValue(context,
                new HostMethod(context, f, "decodeReferences")));
        context.setProperty("isNaN", new JsValue(context,
                new HostMethod(context, f, "isNaN")));
        context.setProperty("parseInt", new JsValue(context,
                new HostMethod(context, f, "parseInt")));
        context.setProperty("getGlobal", new JsValue(context,
                new HostMethod(context, f, "getGlobal")));
        context.setProperty("putGlobal", new JsValue(context,
                new HostMethod(context, f, "putGlobal")));
    }

    /**
     * Null until the first getGlobal or putGlobal call with an argument creates it.
     */
    private static ScriptObject sharedGlobals;

    // HTML entity names and their code points, stored as "|name,code"
    static {
      entityTable += "|nbsp,160";
      entityTable += "|iexcl,161";
      entityTable += "|cent,162";
      entityTable += "|pound,163";
      entityTable += "|curren,164";
      entityTable += "|yen,165";
      entityTable += "|copy,169";
      entityTable += "|deg,176";
      entityTable += "|quot,34";
      entityTable += "|amp,38";
      entityTable += "|lt,60";
      entityTable += "|gt,62";
      entityTable += "|OElig,338";
      entityTable += "|oelig,339";
      entityTable += "|Scaron,352";
      entityTable += "|scaron,353";
      entityTable += "|Yuml,376";
      entityTable += "|circ,710";
      entityTable += "|tilde,732";
      entityTable += "|ensp,8194";
      entityTable += "|emsp,8195";
      entityTable += "|thinsp,8201";
      entityTable += "|zwnj,8204";
      entityTable += "|zwj,8205";
      entityTable += "|lrm,8206";
      entityTable += "|rlm,8207";
      entityTable += "|ndash,8211";
      entityTable += "|mdash,8212";
      entityTable += "|lsquo,8216";
      entityTable += "|rsquo,8217";
      entityTable += "|sbquo,8218";
      entityTable += "|ldquo,8220";
      entityTable += "|rdquo,8221";
      entityTable += "|bdquo,8222";
      entityTable += "|dagger,8224";
      entityTable += "|Dagger,8225";
      entityTable += "|permil,8240";
      entityTable += "|lsaquo,8249";
      entityTable += "|rsaquo,8250";
      entityTable += "|euro,8364";
      // The closing '|' ends the last entry, so reading the code of "euro" up to the next '|'
      // finds a terminator.
      entityTable += "|";
    }
}
