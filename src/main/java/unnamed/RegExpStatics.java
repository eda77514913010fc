/*
 * Holds the state of the latest regular-expression match and shows it to scripts as read-only
 * properties, including the short $ aliases. Other code fills it through the static setters, each
 * of which returns the value it stores so a call can sit inside an expression. reset clears the
 * state to empty strings and zero indexes. Writes and method calls from scripts do nothing.
 */
package unnamed;

import java.util.Vector;

class RegExpStatics implements Scriptable {
  /**
   * Nine slots, one for each of $1 through $9.
   */
  private String[] groups;

  private String rightContext;
  private String leftContext;
  private String lastParen;
  private String lastMatch;

  private String input;

  private int index;
  private int lastIndex;

  private final Interpreter runtime;

  private RegExpStatics(Interpreter runtime, byte b) {
    this.runtime = runtime;

    this.groups = new String[9];
  }

  public final JsValue getProperty(String property) {
    char c;
    // A two-character name made of $ and a digit from 1 to 9 maps to groups[c - '1'], so "$3"
    // reads groups[2]. "$0" and "$10" fall through to the name checks and give null.
    if ((property.length() == 2) && (property.charAt(0) == '$') && (((c = property.charAt(1)) >= '1') && (c <= '9'))) {
      return new JsValue(runtime, this.groups[(c - '1')]);
    }

    if (property.equals("index")) {
      return new JsValue(runtime, this.index);
    }
    if (property.equals("input") || property.equals("$_")) {
      return new JsValue(runtime, this.input);
    }
    if (property.equals("lastIndex")) {
      return new JsValue(runtime, this.lastIndex);
    }
    if (property.equals("lastMatch") || property.equals("$&")) {
      return new JsValue(runtime, this.lastMatch);
    }
    if (property.equals("lastParen") || property.equals("$+")) {
      return new JsValue(runtime, this.lastParen);
    }
    if (property.equals("leftContext") || property.equals("$`")) {
      return new JsValue(runtime, this.leftContext);
    }
    if (property.equals("rightContext") || property.equals("$'")) {
      return new JsValue(runtime, this.rightContext);
    }

    return null;
  }

  public final void init(JsRuntime engine, Vector arguments) {
  }

  public final void setProperty(String property, JsValue newValue) {
  }

  public final JsValue callMethod(String property, Vector arguments) {
    return null;
  }

  RegExpStatics(Interpreter runtime) {
    this(runtime, (byte) 0);
  }

  static String setInput(RegExpStatics statics, String value) {
    return statics.input = value;
  }

  /**
   * reset leaves input untouched; until reset first runs, the string fields hold null.
   */
  static void reset(RegExpStatics statics) {
    statics.lastIndex = 0;
    statics.index = 0;

    statics.rightContext = "";
    statics.leftContext = "";
    statics.lastParen = "";
    statics.lastMatch = "";

    for (int i = 0; i < statics.groups.length; i++) {
      statics.groups[i] = "";
    }
  }

  /**
   * Returns the array itself, so callers fill the groups by writing into it.
   */
  static String[] getGroups(RegExpStatics statics) {
    return statics.groups;
  }

  static int setIndex(RegExpStatics statics, int value) {
    return statics.index = value;
  }

  static int setLastIndex(RegExpStatics statics, int value) {
    return statics.lastIndex = value;
  }

  static String setLastMatch(RegExpStatics statics, String value) {
    return statics.lastMatch = value;
  }

  static String setLastParen(RegExpStatics statics, String value) {
    return statics.lastParen = value;
  }

  static String setLeftContext(RegExpStatics statics, String value) {
    return statics.leftContext = value;
  }

  static String setRightContext(RegExpStatics statics, String value) {
    return statics.rightContext = value;
  }
}
