package unnamed;

import java.util.Stack;
import java.util.Vector;

final class Tokenizer {
	private char[] charClasses;
	private int[] stateKinds;
	private int[] stateBase;
	private int[] stateFlags;
	private int[] transitions;
	private int[] stateTable;

	private int[][] actionTable;
	private int tokenStart;
	private int tokenEnd;
	private int textLength;
	private char[] text;
	private int currentState;
	private int lastFlag;
	private int charCount;
	private boolean atLineStart;
	private Vector output;
	private final Interpreter owner;

	private int getAction(int state)
	{
		int kind;
		if (state < 0)
			kind = state;
		else
			kind = this.stateKinds[state];

		for (int i = 0; i < this.actionTable.length; i++)
		{
			if (kind == this.actionTable[i][0])
				return this.actionTable[i][1];
		}

		return -1;
	}

private Tokenizer(Interpreter interpreter, char[] charClasses, int[] stateKinds, int[] stateBase, int[] transitions, int[] stateFlags, int[] stateTable, int[][] actionTable, byte marker) {
  this.owner = interpreter;
  this.lastFlag = 0;
  this.atLineStart = true;
  this.charClasses = charClasses;
  this.stateKinds = stateKinds;
  this.stateBase = stateBase;
  this.transitions = transitions;
  this.stateFlags = stateFlags;
  this.stateTable = stateTable;
  this.actionTable = actionTable;
}

Tokenizer(Interpreter interpreter, char[] charClasses, int[] stateKinds, int[] stateBase, int[] transitions, int[] stateFlags, int[] stateTable, int[][] actionTable) {
  this(interpreter, charClasses, stateKinds, stateBase, transitions, stateFlags, stateTable, actionTable, (byte) 0);
}

static int getCharCount(Tokenizer tokenizer) {
  return tokenizer.charCount;
}

static void reset(Tokenizer tokenizer, String source) {
  tokenizer.atLineStart = true;
  tokenizer.charCount = 0;
  tokenizer.text = source.toCharArray();
  tokenizer.textLength = tokenizer.text.length;
  tokenizer.tokenStart = 0;
  tokenizer.tokenEnd = 0;
  tokenizer.lastFlag = 0;
}

static Vector setOutput(Tokenizer tokenizer, Vector output) {
  return tokenizer.output = output;
}

static boolean advance(Tokenizer tokenizer) {
  int ch = -1;
  int length = tokenizer.textLength;
  int markPos = -1;
  while (true) {
    if (tokenizer.output != null)
      tokenizer.output.removeAllElements();
    int end = tokenizer.tokenEnd;
    tokenizer.charCount += end - tokenizer.tokenStart;
    if (end > tokenizer.tokenStart) {
      switch (tokenizer.text[end - 1]) {
      case '\n':
      case '\u000B':
      case '\f':
      case '\u0085':
      case '\u2028':
      case '\u2029':
        tokenizer.atLineStart = true;
        break;
      case '\r':
        if (end < length) {
          tokenizer.atLineStart = (tokenizer.text[end] != '\n');
          break;
        }
        tokenizer.atLineStart = false;
        break;
      default:
        tokenizer.atLineStart = false;
      }
    }
    int acceptState = -1;
    tokenizer.tokenStart = end;
    int pos = end;
    if (tokenizer.atLineStart) {
      tokenizer.currentState = tokenizer.stateTable[1];
    } else {
      tokenizer.currentState = tokenizer.stateTable[0];
    }
    int useMark = 0;
    int pending = -1;
    Stack backtrack = new Stack();
    int[] groups = new int[tokenizer.stateFlags.length << 1];
    int groupCount = 0;
    String visited = "";
    int startState = tokenizer.currentState;
    if ((tokenizer.stateFlags[startState] & 0x10) == 16)
      pending = 1;
    while (true) {
      scan: {
        if (pending == -1) {
          if (pos < length) {
            ch = tokenizer.text[pos++];
          } else {
            if (ch == 3) break scan;
            ch = 3;
          }
        } else {
          ch = pending;
          pending = -1;
        }
        // characters outside ASCII share one class
        if ((ch & 0xFF80) != 0) ch = 31;

        int next;
        if ((next = tokenizer.transitions[tokenizer.stateBase[tokenizer.currentState] + tokenizer.charClasses[ch]]) == -1) {
          if ((ch != 3) || (tokenizer.currentState != startState)) {
            if (ch != 2) {
              if (ch != 1) {
                if (ch != 3)
                  pos--;
                pending = 1;
                continue;
              }
              pending = 2;
              continue;
            }
            if ((tokenizer.getAction(acceptState) != 1) && (!backtrack.empty())) {
              BacktrackPoint savedData = (BacktrackPoint)backtrack.pop();
              groupCount = savedData.integers;
              visited = savedData.label;
              pending = savedData.retryInput;
              tokenizer.currentState = savedData.intValue;
              acceptState = savedData.acceptState;
              end = savedData.word1;
              pos = savedData.integerValue;
              continue;
            }
          }
        }
        else {
          int pushKind = 0;
          if ((ch != 2) && (tokenizer.currentState != startState))
          {
            if ((ch != 1) && (tokenizer.transitions[(tokenizer.stateBase[tokenizer.currentState] + tokenizer.charClasses[1])] != -1))
              pushKind = 1;
            else if (tokenizer.transitions[(tokenizer.stateBase[tokenizer.currentState] + tokenizer.charClasses[2])] != -1)
              pushKind = 2;
          }
          else if ((ch == 1) && (tokenizer.currentState == startState) && ((tokenizer.stateFlags[tokenizer.currentState] & 0x10) == 16)) {
            pushKind = -1;
          }

          if (pushKind != 0)
          {
            BacktrackPoint savedData;
            backtrack.push(savedData = new BacktrackPoint(tokenizer));
            savedData.integers = groupCount;
            savedData.label = visited;
            savedData.retryInput = pushKind;
            savedData.intValue = tokenizer.currentState;
            savedData.acceptState = acceptState;
            savedData.word1 = end;
            savedData.integerValue = ((ch == 3) || (ch == 1) ? pos : pos - 1);
          }

          if ((((tokenizer.stateFlags[tokenizer.currentState] & 0x10) == 16)) && (ch == 1)) {
            String key = new StringBuffer().append("o").append(next).append(":").toString();
            int mark = 0;
            if (((tokenizer.stateFlags[tokenizer.currentState] & 0x40) != 0) || (visited.indexOf(key) != -1))
            {
              mark = 16384;
            }
            else {
              visited = new StringBuffer().append(visited).append(key).toString();
            }
            groups[(groupCount++)] = (pos | mark);
          }

          if (((tokenizer.stateFlags[tokenizer.currentState] & 0x10) == 16) && (ch != 1))
          {
            String key = new StringBuffer().append("o").append(next).append(":").toString();

            if (visited.indexOf(key) == -1) {
              visited = new StringBuffer().append(visited).append(key).toString();
              groups[(groupCount++)] = pos;
              groups[(groupCount++)] = (0x8000 | pos);
            }
          }

          if (((tokenizer.stateFlags[next] & 0x20) == 32) && (ch == 2)) {
            if ((groups[(groupCount - 1)] & 0x4000) == 16384)
              groupCount--;
            else
              groups[(groupCount++)] = (0x8000 | pos);
          }
          tokenizer.currentState = next;

          int flags = tokenizer.stateFlags[tokenizer.currentState];

          if ((flags & 0x2) == 2) {
            markPos = pos;
          }
          if ((flags & 0x1) != 1) continue;
          useMark = (flags & 0x4) == 4 ? 1 : 0;

          acceptState = tokenizer.currentState;
          end = pos;

          if ((flags & 0x8) != 8) continue;
        }
      }
      tokenizer.tokenEnd = end;
      if (useMark != 0)
        tokenizer.tokenEnd = markPos;
      int result;
      if ((result = tokenizer.getAction(acceptState)) == 1) {
        if (tokenizer.output != null) {
          for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
            int entry;
            if (((entry = groups[groupIndex]) & 0x8000) != 0) {
              for (int slotIndex = tokenizer.output.size() - 1; slotIndex >= 0; slotIndex--) {
                Slot slot;
                if ((slot = (Slot)tokenizer.output.elementAt(slotIndex)).resolved == -1) {
                  slot.resolved = (entry & 0xFFFF7FFF);
                  break;
                }
              }
            }
            else
            {
              tokenizer.output.addElement(new Slot(tokenizer.owner, entry));
            }
          }
        }

        return true;
      }

      if (result == 0) {
        if (ch == 3)
          return false;
        break;
      }
      return false;
    }
  }
}

static String getToken(Tokenizer tokenizer) {
  return new String(tokenizer.text, tokenizer.tokenStart, tokenizer.tokenEnd - tokenizer.tokenStart);
}

static int getTokenLength(Tokenizer tokenizer) {
  return tokenizer.tokenEnd - tokenizer.tokenStart;
}

static Vector getOutput(Tokenizer tokenizer) {
  return tokenizer.output;
}
}
