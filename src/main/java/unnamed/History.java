/*
 * Exposes the navigator's screen list to scripts as an array-like object. length and item read
 * ScreenNavigator.screens, while back, forward, go and item are handed out as HostMethod values
 * that route back into callMethod by name. The screen list and current index are static in
 * ScreenNavigator, so every History instance sees the same list.
 */
package unnamed;

import java.util.Vector;

/**
 * Script history backed by the static screen list in ScreenNavigator; items and setters are read-only.
 */
public final class History implements ArrayLike {
  private JsRuntime owner;

  public History(ScreenNavigator navigator, JsRuntime runtime) {
    this.owner = runtime;
  }

  public final void init(JsRuntime engine, Vector arguments) {
  }

  /**
   * Returns the name of the screen at index as a script string; Vector.elementAt throws
   * ArrayIndexOutOfBoundsException for an index outside 0..size-1.
   */
  public final JsValue getItem(int index) {
    Screen screen = (Screen) ScreenNavigator.screens.elementAt(index);
    JsRuntime runtime = this.owner;
    runtime.getClass();

    return new JsValue(runtime, screen.getName());
  }

  public final void setItem(int index, JsValue value) {
  }

  public final int getLength() {
    return ScreenNavigator.screens.size();
  }

  /**
   * Any name other than length and the four method names gives null.
   */
  public final JsValue getProperty(String property) {
    if (property.equals("length")) {
      JsRuntime runtime = this.owner;
      runtime.getClass();

      return new JsValue(runtime, ScreenNavigator.screens.size());
    }

    if ((property.equals("back")) || (property.equals("forward")) || (property.equals("go")) || (property.equals("item"))) {
      JsRuntime runtime = this.owner;
      runtime.getClass();

      // The HostMethod carries the property name, which callMethod matches when the script calls
      // it.
      return new JsValue(runtime, new HostMethod(this.owner, this, property));
    }

    return null;
  }

  /**
   * back, forward, go and any unknown name all return undefinedResult; only item returns a value.
   */
  public final JsValue callMethod(String property, Vector arguments) {
    if (property.equals("back")) {
      ScreenNavigator.back();
    }
    else if (property.equals("forward")) {
      ScreenNavigator.forward();
    }
    else if (property.equals("item")) {
      if ((arguments == null) || (arguments.size() != 1)) {
        this.owner.throwError("Error", "Invalid arguments.");
      }

      JsValue index = ((JsValue) arguments.elementAt(0));
      JsValue indexNumber = index.toNumber();
      // The int cast truncates toward zero, so item(1.9) reads index 1.
      int indexInt = (int) indexNumber.getNumber();

      return getItem(indexInt);
    }
    else if (property.equals("go")) {
      if ((arguments == null) || (arguments.size() != 1)) {
        this.owner.throwError("Error", "Invalid arguments.");
      }

      JsValue index = ((JsValue) arguments.elementAt(0));

      // An argument whose type code is not 4 becomes a string and is searched for as a substring
      // of screen names; type 4 uses its number as the step count.
      if (index.getType() != 4) {
        String search = index.toStringValue().getString();
        int delta = 0;
        boolean found = false;

        // The search moves outward from currentIndex, checking the earlier screen before the later
        // one at each distance i, so a tie goes backward. E.g. currentIndex 2 with a match only at
        // index 4: i=0 checks 2 twice, i=1 checks 1 and 3, i=2 checks 0 and then 4, giving delta
        // 2.
        for (int i = 0; i < ScreenNavigator.screens.size(); i++) {
          int j = ScreenNavigator.currentIndex - i;
          if (j >= 0) {
            Screen screen = (Screen) ScreenNavigator.screens.elementAt(j);
            String capsURL = screen.getName();
            if (capsURL.indexOf(search) != -1) {
              delta = -i;
              found = true;
              break;
            }
          }

          j = ScreenNavigator.currentIndex + i;
          if (j < ScreenNavigator.screens.size()) {
            Screen screen = (Screen) ScreenNavigator.screens.elementAt(j);
            String capsURL = screen.getName();
            if (capsURL.indexOf(search) != -1) {
              delta = i;
              found = true;
              break;
            }
          }
        }

        // With no match, go does nothing.
        if (found) {
          ScreenNavigator.goTo(delta);
        }
      }
      else {
        // The int cast truncates the step before goTo.
        int delta = (int) index.getNumber();
        ScreenNavigator.goTo(delta);
      }
    }

    return this.owner.undefinedResult;
  }

  public final void setProperty(String property, JsValue newValue) {
  }
}
