/*
 * Script RegExp object that holds a compiled pattern in a Tokenizer and implements test and exec.
 * Both go through match, which runs the matcher on the input, records the match span and up to
 * nine capture groups, and updates the interpreter's shared RegExpStatics. For a global expression
 * the matcher keeps its position between calls on the same string, so repeated exec calls walk
 * through successive matches. @reset clears that position.
 */
package unnamed;

import java.util.Vector;

class RegExpObject
  implements Scriptable
{
  private boolean global;
  private boolean ignoreCase;
  private boolean multiline;
  private int lastIndex;
  private String source;
  private String flags;
  private String lastInput;
  private Tokenizer matcher;
  private final Interpreter realm;

  RegExpObject(Interpreter paramInterpreter, String paramString1, String paramString2, char[] paramArrayOfChar, int[] paramArrayOfInt1, int[] paramArrayOfInt2, int[] paramArrayOfInt3, int[] paramArrayOfInt4, int[] paramArrayOfInt5, int[][] paramArrayOfInt)
  {
    this.realm = paramInterpreter;
    this.source = paramString1;
    this.flags = paramString2;
    // Flags are checked case-insensitively for 'i', 'g' and 'm', so "GI" sets ignoreCase and
    // global.
    this.ignoreCase = (paramString2.toLowerCase().indexOf(105) != -1);
    this.global = (paramString2.toLowerCase().indexOf(103) != -1);
    this.multiline = (paramString2.toLowerCase().indexOf(109) != -1);
    this.matcher = new Tokenizer(paramInterpreter, paramArrayOfChar, paramArrayOfInt1, paramArrayOfInt2, paramArrayOfInt3, paramArrayOfInt4, paramArrayOfInt5, paramArrayOfInt);
  }

  public final void init(JsRuntime paramJsRuntime, Vector paramVector)
  {
  }

  public final JsValue getProperty(String paramString)
  {
    if (paramString.equals("source"))
      return new JsValue(this.realm, this.source);

    if (paramString.equals("ignoreCase"))
      return new JsValue(this.realm, this.ignoreCase);

    if (paramString.equals("global"))
      return new JsValue(this.realm, this.global);

    if (paramString.equals("multiline"))
      return new JsValue(this.realm, this.multiline);

    if (paramString.equals("lastIndex"))
      return new JsValue(this.realm, this.lastIndex);

    if ((paramString.equals("toString")) || (paramString.equals("exec")) || (paramString.equals("@reset")) || (paramString.equals("test")))
      return new JsValue(this.realm, new HostMethod(this.realm, this, paramString));

    return null;
  }

  /**
   * Writes from script are ignored, so lastIndex and the flags change only through matching.
   */
  public final void setProperty(String paramString, JsValue paramJsValue)
  {
  }

  public final JsValue callMethod(String paramString, Vector paramVector)
  {
    Object localObject;
    if (paramString.equals("toString"))
      return new JsValue(this.realm, new StringBuffer().append("/").append(this.source).append("/").append(this.flags).toString());

    if (paramString.equals("test"))
    {
      // With no argument, test returns false and exec returns null, without touching the matcher.
      if ((paramVector == null) || (paramVector.size() == 0))
        return this.realm.falseValue;

      localObject = ((JsValue)paramVector.elementAt(0)).toStringValue().getString();
      return new JsValue(this.realm, match((String)localObject, null));
    }if (paramString.equals("@reset"))
    {
      // Resetting to an empty string and clearing lastInput makes the next match on any input
      // start from the beginning. This branch then returns null.
      Tokenizer.reset(this.matcher, "");
      this.lastInput = null;
    }
    else if (paramString.equals("exec"))
    {
      if ((paramVector == null) || (paramVector.size() == 0))
      {
        return this.realm.nullValue;
      }

      localObject = ((JsValue)paramVector.elementAt(0)).toStringValue().getString();
      Vector vector = new Vector();

      if (match((String)localObject, vector))
      {
        JsValue localJsValue;
        (localJsValue = this.realm.getProperty("Array").constructValue(vector)).toObject().getOrCreate("index").setNumber(Tokenizer.getCharCount(this.matcher));

        localJsValue.toObject().getOrCreate("input").setString((String)localObject);

        return localJsValue;
      }

      return this.realm.nullValue;
    }

    return null;
  }

  private boolean match(String paramString, Vector paramVector)
  {
    boolean bool = false;
    // a global expression continues from its last position on the same input
    if ((!this.global) || (!paramString.equals(this.lastInput)))
    {
      // Any other input, or a non-global expression, restarts matching from the beginning and
      // records the string as lastInput.
      Tokenizer.reset(this.matcher, this.lastInput = paramString);
    }
    RegExpStatics.setInput(this.realm.regExpStatics, paramString);
    // A fresh output vector collects the group slots for this attempt. It is set to null again at
    // the end, whether or not a match was found.
    Tokenizer.setOutput(this.matcher, new Vector());

    if (Tokenizer.advance(this.matcher))
    {
      if (paramVector != null)
        paramVector.addElement(new JsValue(this.realm, Tokenizer.getToken(this.matcher)));

      // lastIndex is the match end. For example, "bc" found at 1 in "abcd" gives 1+2=3, with left
      // context "a" and right context "d".
      this.lastIndex = (Tokenizer.getCharCount(this.matcher) + Tokenizer.getTokenLength(this.matcher));
      int i;
      Slot localSlot;
      // Statics are cleared only on a successful match. A failed attempt updates only their input
      // and leaves lastIndex unchanged.
      RegExpStatics.reset(this.realm.regExpStatics);

      // Only the first nine groups are stored in the statics and in the result. Each slot's index
      // and resolved bound its substring.
      for (i = 0; (i < 9) && (i < Tokenizer.getOutput(this.matcher).size()); i++)
      {
        localSlot = (Slot)Tokenizer.getOutput(this.matcher).elementAt(i);

        RegExpStatics.getGroups(this.realm.regExpStatics)[i] = paramString.substring(localSlot.index, localSlot.resolved);

        if (paramVector != null)
          paramVector.addElement(new JsValue(this.realm, paramString.substring(localSlot.index, localSlot.resolved)));
      }
      RegExpStatics.setIndex(this.realm.regExpStatics, Tokenizer.getCharCount(this.matcher));

      RegExpStatics.setLastIndex(this.realm.regExpStatics, this.lastIndex);

      RegExpStatics.setLastMatch(this.realm.regExpStatics, Tokenizer.getToken(this.matcher));

      // lastParen is the last group stored, and is left untouched when the pattern captured
      // nothing.
      if (i > 0) {
        RegExpStatics.setLastParen(this.realm.regExpStatics, RegExpStatics.getGroups(this.realm.regExpStatics)[(i - 1)]);
      }

      RegExpStatics.setLeftContext(this.realm.regExpStatics, paramString.substring(0, Tokenizer.getCharCount(this.matcher)));

      RegExpStatics.setRightContext(this.realm.regExpStatics, paramString.substring(this.lastIndex));

      bool = true;
    }
    Tokenizer.setOutput(this.matcher, (Vector)null);

    return bool;
  }
}
