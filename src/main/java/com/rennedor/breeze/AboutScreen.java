/*
 * Builds the about page as styled element objects and wires it to a script runtime. getDocument
 * first compares the current time with a fixed millisecond cutoff; past it, it adds a single text
 * message and returns null. Otherwise it fills two style-sheet arrays on the screen and creates an
 * AboutScope over the screen. It then builds a header, help and credit text, a link and a button
 * under the screen's history container, attaches a two-key soft key bar, and returns the scope.
 * setDocument takes a runtime, runs its unnamed section, registers one Java function, and then
 * runs two numbered sections.
 */
package com.rennedor.breeze;

import unnamed.BaseCanvas;
import unnamed.BoxElement;
import unnamed.Button;
import unnamed.Block;
import unnamed.Colors;
import unnamed.SoftKey;
import unnamed.JsRuntime;
import unnamed.LinkElement;
import unnamed.Node;
import unnamed.PhraseElement;
import unnamed.Screen;
import unnamed.BrowseObject;
import unnamed.Selector;
import unnamed.SoftKeyBar;
import unnamed.Style;
import unnamed.TextElement;
import unnamed.AboutScope;

/*
 * About page: style sheets, element tree and soft keys.
 */
public final class AboutScreen extends Screen {

  /**
   * The constructor only sets the screen's name to about.html; the styles, elements and soft keys
   * are created later, in getDocument.
   */
  public AboutScreen() {
    this.setName("about.html");
  }

  /**
   * Returns the AboutScope as a JsRuntime, or null on the expired path. Each call creates new
   * Style, element and soft key objects and stores the two style arrays on this screen.
   */
  public final JsRuntime getDocument() {
    byte[] imageData = null;

    byte[] soundData = null;

    // Reads the wall-clock time once, in milliseconds, so whether the page builds depends on the
    // device clock compared with the constant below.
    long    evaluation = System.currentTimeMillis();

    //the beta build stops showing the page once its expiry time has passed
    if( evaluation > 1229435388127l ) {
      // The expired path builds only this one text node.
      String   expiredMsg = "This beta application has expired.";
      // The history container gets a null style here instead of bodyStyle. This branch returns
      // before either style sheet, the runtime or the soft key bar is created.
      history.setStyle((Style)null);
      TextElement message = new TextElement(expiredMsg,(Style)null);
      history.add(message);
      // The caller receives null rather than a runtime when the cutoff has passed.
      return null;
    }
    // document is this same screen. normalStyles, alternateStyles and the soft key bar are set on
    // the screen through this reference.
    Screen          document = this;
    BrowseObject    core = null;

    // Twenty-five entries, filled by index from 0 to 24. The last Selector argument of each entry
    // is 25 minus its index: index 0 gets 25, index 7 gets 18, and index 24 gets 1. An added entry
    // needs a larger array and a value that keeps this sequence intact.
    Style[] docBaseStyles = new Style[25];
    {
      // Every set call in both sheets passes 16384 as its first argument. The inline styles given
      // to the elements further down pass other first values, such as 113, 97, 49 or -32768.
      Style style1 = new Style();
      // Selector names fill three slots. The first slot holds names such as headerBar and appBody,
      // which match the later setId calls. The second holds padded and controlHolder, which match
      // setClassName. The third holds names such as button, body and select. This first entry also
      // puts equals in the first slot.
      style1.setSelector(new Selector("equals", null, "button",
                            false, null, null, 25));
      style1.setLength((short) 16384, 65568, 0, 1);
      style1.setValue((short) 16384, 196609, "small");
      style1.setColor((short) 16384, 24, new Colors(0xB6B6B6));
      style1.setColor((short) 16384, 27, new Colors(0xB6B6B6));
      style1.setLength((short) 16384, 65584, 0, 3);
      style1.setValue((short) 16384, 28, "solid");
      style1.setValue((short) 16384, 196611, "normal");
      style1.setLength((short) 16384, 65582, 0, 3);
      style1.setValue((short) 16384, 22, "solid");
      style1.setLength((short) 16384, 65559, 0, 1);
      style1.setColor((short) 16384, 30, new Colors(0xB6B6B6));
      style1.setLength((short) 16384, 65562, 0, 1);
      style1.setLength((short) 16384, 65580, 0, 0);
      style1.setLength((short) 16384, 65578, 0, 0);
      style1.setLength((short) 16384, 65583, 0, 3);
      style1.setValue((short) 16384, 25, "solid");
      style1.setLength((short) 16384, 65579, 0, 0);
      style1.setLength((short) 16384, 65585, 0, 3);
      style1.setValue((short) 16384, 31, "solid");
      style1.setLength((short) 16384, 65581, 0, 0);
      style1.setLength((short) 16384, 65577, 0, 10);
      style1.setValue((short) 16384, 131084, "center");
      style1.setLength((short) 16384, 65565, 0, 1);
      style1.setColor((short) 16384, 21, new Colors(0xB6B6B6));
      docBaseStyles[0] = style1;
    }
    {
      Style style2 = new Style();
      style2.setSelector(new Selector("appBadge",null,null,
                            false, null, null, 24));
      style2.setValue((short) 16384, 20, "repeat-x");
      // Every image reference in this class is a relative string under assets/. A path is passed
      // only as text here, so a renamed asset has to be renamed in every entry that names it.
      style2.setValue((short) 16384, 17, "assets/badgebg.png");
      style2.setLength((short) 16384, 65584, 0, 5);
      style2.setLength((short) 16384, 18, 10, 0);
      style2.setLength((short) 16384, 65582, 0, 5);
      style2.setValue((short) 16384, 22, "solid");
      style2.setLength((short) 16384, 65559, 0, 1);
      style2.setLength((short) 16384, 19, 11, 0);
      style2.setColor((short) 16384, 16, new Colors(0xEBF5F8));
      style2.setLength((short) 16384, 65583, 0, 5);
      style2.setLength((short) 16384, 65585, 0, 5);
      style2.setValue((short) 16384, 131084, "center");
      style2.setColor((short) 16384, 21, new Colors(0x00467D));
      docBaseStyles[1] = style2;
    }
    {
      Style style3 = new Style();
      style3.setSelector(new Selector("appBadgeImg",null,null,
                            false, null, null, 23));
      style3.setLength((short) 16384, 65572, 0, 50);
      docBaseStyles[2] = style3;
    }
    {
      // headerStyle further down repeats each of these fifteen calls in the same order, with its
      // own first argument. A visual change to the header has to be made in both places to keep
      // them alike.
      Style style4 = new Style();
      style4.setSelector(new Selector("headerBar",null,null,
                            false, null, null, 22));
      style4.setValue((short) 16384, 20, "repeat-x");
      style4.setValue((short) 16384, 196609, "small");
      style4.setValue((short) 16384, 17, "assets/headerbg.png");
      style4.setLength((short) 16384, 65584, 0, 7);
      style4.setLength((short) 16384, 18, 10, 0);
      style4.setLength((short) 16384, 65582, 0, 7);
      style4.setValue((short) 16384, 22, "solid");
      style4.setLength((short) 16384, 65559, 0, 1);
      style4.setColor((short) 16384, 131082, new Colors(0x00467D));
      style4.setLength((short) 16384, 19, 11, 100);
      style4.setColor((short) 16384, 16, new Colors(0xFFFFFF));
      style4.setLength((short) 16384, 65583, 0, 7);
      style4.setLength((short) 16384, 65585, 0, 7);
      style4.setValue((short) 16384, 131084, "center");
      style4.setColor((short) 16384, 21, new Colors(0x00467D));
      docBaseStyles[3] = style4;
    }
    {
      // Holds one length call, which appBodyStyle repeats exactly.
      Style style5 = new Style();
      style5.setSelector(new Selector("appBody",null,null,false,
                            null, null, 21));
      style5.setLength((short) 16384, 65585, 0, 3);
      docBaseStyles[4] = style5;
    }
    {
      // This is the only entry that passes hidden and fixed. It sets both size-style calls, the
      // ones with second argument 10 and 11, to 100.
      Style style6 = new Style();
      style6.setSelector(new Selector("messageBox",null,null,
                            false,null, null, 20));
      style6.setLength((short) 16384, 19, 11, 0);
      style6.setValue((short) 16384, 20, "repeat");
      style6.setValue((short) 16384, 196622, "hidden");
      style6.setValue((short) 16384, 17, "assets/overlaybg.png");
      style6.setLength((short) 16384, 65588, 0, 0);
      style6.setLength((short) 16384, 65572, 11, 100);
      style6.setLength((short) 16384, 65591, 0, 0);
      style6.setLength((short) 16384, 18, 10, 0);
      style6.setValue((short) 16384, 65589, "fixed");
      style6.setLength((short) 16384, 65577, 10, 100);
      docBaseStyles[5] = style6;
    }
    {
      Style style7 = new Style();
      style7.setSelector(new Selector("message", null, null, false,
                            null, null, 19));
      style7.setLength((short) 16384, 65568, 0, 1);
      style7.setColor((short) 16384, 24, new Colors(0x000000));
      style7.setColor((short) 16384, 27, new Colors(0x000000));
      style7.setLength((short) 16384, 65584, 0, 6);
      style7.setValue((short) 16384, 28, "solid");
      style7.setLength((short) 16384, 65582, 0, 6);
      style7.setValue((short) 16384, 22, "solid");
      style7.setLength((short) 16384, 65559, 0, 1);
      style7.setColor((short) 16384, 30, new Colors(0x000000));
      style7.setLength((short) 16384, 65562, 0, 1);
      style7.setLength((short) 16384, 65578, 0, 10);
      style7.setLength((short) 16384, 65580, 0, 10);
      style7.setColor((short) 16384, 16, new Colors(0xFFFFFF));
      style7.setLength((short) 16384, 65583, 0, 6);
      style7.setValue((short) 16384, 25, "solid");
      style7.setLength((short) 16384, 65585, 0, 6);
      style7.setLength((short) 16384, 65579, 0, 10);
      style7.setValue((short) 16384, 31, "solid");
      style7.setLength((short) 16384, 65581, 0, 10);
      style7.setColor((short) 16384, 21, new Colors(0x000000));
      style7.setLength((short) 16384, 65565, 0, 1);
      docBaseStyles[6] = style7;
    }
    {
      // This is the first entry with a name in both the class and tag slots: change and button.
      // The alternate sheet's index 0 entry uses the same names with the boolean set to true.
      Style style8 = new Style();
      style8.setSelector(new Selector(null,"change","button",false,null,null, 18));
      style8.setLength((short) 16384, 65568, 0, 1);
      style8.setColor((short) 16384, 27, new Colors(0xB6B6B6));
      style8.setLength((short) 16384, 65559, 0, 1);
      style8.setValue((short) 16384, 22, "solid");
      style8.setColor((short) 16384, 30, new Colors(0xB6B6B6));
      style8.setLength((short) 16384, 65578, 0, 1);
      style8.setValue((short) 16384, 31, "solid");
      style8.setLength((short) 16384, 65581, 0, 1);
      style8.setValue((short) 16384, 131084, "center");
      style8.setLength((short) 16384, 65565, 0, 1);
      style8.setValue((short) 16384, 196609, "small");
      style8.setColor((short) 16384, 24, new Colors(0xB6B6B6));
      style8.setValue((short) 16384, 28, "solid");
      style8.setLength((short) 16384, 65584, 0, 1);
      style8.setLength((short) 16384, 65582, 0, 1);
      style8.setLength((short) 16384, 65562, 0, 1);
      style8.setColor((short) 16384, 131082, new Colors(0x000000));
      style8.setLength((short) 16384, 65580, 0, 0);
      style8.setColor((short) 16384, 16, new Colors(0xF6F6F6));
      style8.setValue((short) 16384, 25, "solid");
      style8.setLength((short) 16384, 65583, 0, 1);
      style8.setLength((short) 16384, 65585, 0, 1);
      style8.setLength((short) 16384, 65579, 0, 0);
      style8.setLength((short) 16384, 65577, 10, 40);
      style8.setColor((short) 16384, 21, new Colors(0xB6B6B6));
      docBaseStyles[7] = style8;
    }
    {
      Style style9 = new Style();
      // input fills both the class slot and the tag slot here.
      style9.setSelector(new Selector(null,"input","input",false,null,null, 17));
      style9.setLength((short) 16384, 65568, 0, 1);
      style9.setValue((short) 16384, 17, "assets/shadowdown.png");
      style9.setColor((short) 16384, 27, new Colors(0xB6B6B6));
      style9.setLength((short) 16384, 65559, 0, 1);
      style9.setValue((short) 16384, 22, "solid");
      style9.setColor((short) 16384, 30, new Colors(0xB6B6B6));
      style9.setLength((short) 16384, 19, 11, 0);
      style9.setLength((short) 16384, 65578, 0, 0);
      style9.setValue((short) 16384, 31, "solid");
      style9.setLength((short) 16384, 65581, 0, 0);
      style9.setValue((short) 16384, 131084, "left");
      style9.setLength((short) 16384, 65565, 0, 1);
      style9.setValue((short) 16384, 20, "repeat-x");
      style9.setValue((short) 16384, 196609, "small");
      style9.setColor((short) 16384, 24, new Colors(0xB6B6B6));
      style9.setValue((short) 16384, 28, "solid");
      style9.setLength((short) 16384, 65584, 0, 3);
      style9.setLength((short) 16384, 18, 10, 0);
      style9.setLength((short) 16384, 65582, 0, 3);
      style9.setValue((short) 16384, 196611, "normal");
      style9.setLength((short) 16384, 65562, 0, 1);
      style9.setLength((short) 16384, 65580, 0, 0);
      style9.setValue((short) 16384, 25, "solid");
      style9.setLength((short) 16384, 65583, 0, 3);
      style9.setLength((short) 16384, 65585, 0, 3);
      style9.setLength((short) 16384, 65579, 0, 0);
      style9.setLength((short) 16384, 65577, 10, 90);
      style9.setColor((short) 16384, 21, new Colors(0xB6B6B6));
      docBaseStyles[8] = style9;
    }
    {
      // This entry zeroes every length it sets and gives the 131082 color the same 0xFF0000 value
      // as the error entry at index 14.
      Style style10 = new Style();
      style10.setSelector(new Selector(null,"selector",null,
                false,null, null, 16));
      style10.setLength((short) 16384, 65580, 0, 0);
      style10.setLength((short) 16384, 65578, 0, 0);
      style10.setLength((short) 16384, 65583, 0, 0);
      style10.setLength((short) 16384, 65579, 0, 0);
      style10.setLength((short) 16384, 65585, 0, 0);
      style10.setValue((short) 16384, 196614, "none");
      style10.setLength((short) 16384, 65584, 0, 0);
      style10.setLength((short) 16384, 65582, 0, 0);
      style10.setLength((short) 16384, 65581, 0, 0);
      style10.setColor((short) 16384, 131082, new Colors(0xFF0000));
      docBaseStyles[9] = style10;
    }
    {
      // controlHolderStyle below repeats these five calls. That includes the 0 in the 65585 call,
      // which differs from the 3 in the other three length calls.
      Style style11 = new Style();
      style11.setSelector(new Selector(null,"controlHolder",
                null,false,null, null, 15));
      style11.setLength((short) 16384, 65583, 0, 3);
      style11.setLength((short) 16384, 65585, 0, 0);
      style11.setLength((short) 16384, 65584, 0, 3);
      style11.setLength((short) 16384, 65582, 0, 3);
      style11.setValue((short) 16384, 131084, "center");
      docBaseStyles[10] = style11;
    }
    {
      // The four none values replace the solid values that the button and message entries use for
      // the same second arguments.
      Style style12 = new Style();
      style12.setSelector(new Selector(null,"row",null,false,null, null, 14));
      style12.setValue((short) 16384, 25, "none");
      style12.setValue((short) 16384, 28, "none");
      style12.setValue((short) 16384, 31, "none");
      style12.setValue((short) 16384, 22, "none");
      style12.setLength((short) 16384, 65577, 10, 100);
      docBaseStyles[11] = style12;
    }
    {
      Style style13 = new Style();
      style13.setSelector(new Selector(null,"entry",null,false,null,null, 13));
      style13.setLength((short) 16384, 65583, 0, 7);
      style13.setLength((short) 16384, 65585, 0, 7);
      style13.setLength((short) 16384, 65584, 0, 7);
      style13.setLength((short) 16384, 65582, 0, 7);
      style13.setValue((short) 16384, 131084, "left");
      docBaseStyles[12] = style13;
    }
    {
      // paddedStyle below repeats these six calls exactly, so the padded block gets the same
      // values inline as from this entry.
      Style style14 = new Style();
      style14.setSelector(new Selector(null,"padded",null,false,null, null, 12));
      style14.setValue((short) 16384, 196609, "small");
      style14.setLength((short) 16384, 65583, 0, 5);
      style14.setLength((short) 16384, 65585, 0, 5);
      style14.setLength((short) 16384, 65584, 0, 5);
      style14.setLength((short) 16384, 65582, 0, 5);
      style14.setValue((short) 16384, 131084, "left");
      docBaseStyles[13] = style14;
    }
    {
      // The error, warning, info and success entries differ only in the color passed for 131082
      // and in their priorities, 11 down to 8.
      Style style15 = new Style();
      style15.setSelector(new Selector(null,"error",null,false,null, null, 11));
      style15.setColor((short) 16384, 131082, new Colors(0xFF0000));
      docBaseStyles[14] = style15;
    }
    {
      Style style16 = new Style();
      style16.setSelector(new Selector(null,"warning",null,false,null,null,10));
      style16.setColor((short) 16384, 131082, new Colors(0xFFCC00));
      docBaseStyles[15] = style16;
    }
    {
      Style style17 = new Style();
      style17.setSelector(new Selector(null,"info",null,false,null, null,9));
      style17.setColor((short) 16384, 131082, new Colors(0x0000CC));
      docBaseStyles[16] = style17;
    }
    {
      Style style18 = new Style();
      style18.setSelector(new Selector(null,"success",null,false,null,null,8));
      style18.setColor((short) 16384, 131082, new Colors(0x009900));
      docBaseStyles[17] = style18;
    }
    {
      // Sits at index 18 with priority 7, which fits the 25-minus-index rule. bodyStyle, applied
      // to history, repeats all thirteen calls.
      Style style20 = new Style();
      style20.setSelector(new Selector(null,null,"body",false,null, null, 7));
      style20.setValue((short) 16384, 20, "repeat-x");
      style20.setValue((short) 16384, 17, "assets/bg.png");
      style20.setLength((short) 16384, 65584, 0, 0);
      style20.setLength((short) 16384, 18, 10, 0);
      style20.setLength((short) 16384, 65582, 0, 0);
      style20.setLength((short) 16384, 19, 11, 0);
      style20.setLength((short) 16384, 65578, 0, 0);
      style20.setLength((short) 16384, 65580, 0, 0);
      style20.setColor((short) 16384, 16, new Colors(0xEBEEF0));
      style20.setLength((short) 16384, 65583, 0, 0);
      style20.setLength((short) 16384, 65579, 0, 0);
      style20.setLength((short) 16384, 65585, 0, 0);
      style20.setLength((short) 16384, 65581, 0, 0);
      docBaseStyles[18] = style20;
    }
    {
      // This is the second entry with button in the tag slot. The first, at index 0, also has
      // equals in its first slot and priority 25 against 6 here. buttonStyle on the Tell-a-Friend
      // button repeats these calls, in a slightly different order.
      Style style21 = new Style();
      style21.setSelector(new Selector(null,null,"button",false,null,null, 6));
      style21.setLength((short) 16384, 65568, 0, 1);
      style21.setValue((short) 16384, 17, "assets/modeselector_bg.png");
      style21.setColor((short) 16384, 27, new Colors(0xB6B6B6));
      style21.setLength((short) 16384, 65559, 0, 1);
      style21.setValue((short) 16384, 22, "solid");
      style21.setColor((short) 16384, 30, new Colors(0xB6B6B6));
      style21.setLength((short) 16384, 19, 11, 0);
      style21.setLength((short) 16384, 65578, 0, 2);
      style21.setValue((short) 16384, 31, "solid");
      style21.setLength((short) 16384, 65581, 0, 2);
      style21.setValue((short) 16384, 131084, "center");
      style21.setLength((short) 16384, 65565, 0, 1);
      style21.setValue((short) 16384, 20, "repeat-x");
      style21.setValue((short) 16384, 196609, "small");
      style21.setColor((short) 16384, 24, new Colors(0xB6B6B6));
      style21.setValue((short) 16384, 28, "solid");
      style21.setLength((short) 16384, 65584, 0, 7);
      style21.setLength((short) 16384, 18, 10, 0);
      style21.setValue((short) 16384, 196611, "bold");
      style21.setLength((short) 16384, 65582, 0, 7);
      style21.setLength((short) 16384, 65562, 0, 1);
      style21.setColor((short) 16384, 131082, new Colors(0x000000));
      style21.setLength((short) 16384, 65580, 0, 0);
      style21.setColor((short) 16384, 16, new Colors(0xF6F6F6));
      style21.setValue((short) 16384, 25, "solid");
      style21.setLength((short) 16384, 65583, 0, 7);
      style21.setLength((short) 16384, 65585, 0, 7);
      style21.setLength((short) 16384, 65579, 0, 0);
      style21.setLength((short) 16384, 65577, 10, 90);
      style21.setColor((short) 16384, 21, new Colors(0xB6B6B6));
      docBaseStyles[19] = style21;
    }
    {
      // The select entry matches the button entry except that it has no bold call and passes 0
      // instead of 2 for the 65578 and 65581 lengths.
      Style style22 = new Style();
      style22.setSelector(new Selector(null,null,"select",false,null,null, 5));
      style22.setLength((short) 16384, 65568, 0, 1);
      style22.setValue((short) 16384, 17, "assets/modeselector_bg.png");
      style22.setColor((short) 16384, 27, new Colors(0xB6B6B6));
      style22.setLength((short) 16384, 65559, 0, 1);
      style22.setValue((short) 16384, 22, "solid");
      style22.setColor((short) 16384, 30, new Colors(0xB6B6B6));
      style22.setLength((short) 16384, 19, 11, 0);
      style22.setLength((short) 16384, 65578, 0, 0);
      style22.setValue((short) 16384, 31, "solid");
      style22.setLength((short) 16384, 65581, 0, 0);
      style22.setValue((short) 16384, 131084, "center");
      style22.setLength((short) 16384, 65565, 0, 1);
      style22.setValue((short) 16384, 20, "repeat-x");
      style22.setValue((short) 16384, 196609, "small");
      style22.setColor((short) 16384, 24, new Colors(0xB6B6B6));
      style22.setValue((short) 16384, 28, "solid");
      style22.setLength((short) 16384, 65584, 0, 7);
      style22.setLength((short) 16384, 65582, 0, 7);
      style22.setLength((short) 16384, 18, 10, 0);
      style22.setLength((short) 16384, 65562, 0, 1);
      style22.setColor((short) 16384, 131082, new Colors(0x000000));
      style22.setLength((short) 16384, 65580, 0, 0);
      style22.setColor((short) 16384, 16, new Colors(0xF6F6F6));
      style22.setValue((short) 16384, 25, "solid");
      style22.setLength((short) 16384, 65583, 0, 7);
      style22.setLength((short) 16384, 65585, 0, 7);
      style22.setLength((short) 16384, 65579, 0, 0);
      style22.setLength((short) 16384, 65577, 10, 90);
      style22.setColor((short) 16384, 21, new Colors(0xB6B6B6));
      docBaseStyles[20] = style22;
    }
    {
      Style style23 = new Style();
      style23.setSelector(new Selector(null,null,"option",false,null,null, 4));
      style23.setValue((short) 16384, 20, "repeat-x");
      style23.setValue((short) 16384, 196609, "small");
      style23.setValue((short) 16384, 17, "assets/modeselector_bg.png");
      style23.setLength((short) 16384, 65584, 0, 7);
      style23.setValue((short) 16384, 196611, "normal");
      style23.setLength((short) 16384, 65582, 0, 7);
      style23.setLength((short) 16384, 18, 10, 0);
      style23.setColor((short) 16384, 131082, new Colors(0x000000));
      style23.setLength((short) 16384, 19, 11, 0);
      style23.setLength((short) 16384, 65578, 0, 0);
      style23.setLength((short) 16384, 65580, 0, 0);
      style23.setColor((short) 16384, 16, new Colors(0xF6F6F6));
      style23.setLength((short) 16384, 65583, 0, 7);
      style23.setLength((short) 16384, 65585, 0, 7);
      style23.setLength((short) 16384, 65579, 0, 0);
      style23.setLength((short) 16384, 65581, 0, 0);
      style23.setValue((short) 16384, 131084, "center");
      docBaseStyles[21] = style23;
    }
    {
      // The bar's two colors are the same as softkey_style0 in softkeys. The leftsoftkey and
      // rightsoftkey entries that follow match softkey_style1 and softkey_style2.
      Style style24 = new Style();
      style24.setSelector(new Selector(null,null,"softkeybar",false,null,null, 3));
      style24.setColor((short) 16384, 16, new Colors(0x1873B5));
      style24.setColor((short) 16384, 131082, new Colors(0xFFFFFF));
      docBaseStyles[22] = style24;
    }
    {
      Style style25 = new Style();
      style25.setSelector(new Selector(null,null,"leftsoftkey",false,null,null, 2));
      style25.setColor((short) 16384, 131082, new Colors(0xFFFFFF));
      docBaseStyles[23] = style25;
    }
    {
      Style style26 = new Style();
      style26.setSelector(new Selector(null,null,"rightsoftkey",false,null,null, 1));
      style26.setColor((short) 16384, 131082, new Colors(0xFFFFFF));
      docBaseStyles[24] = style26;
    }
    // Stores the finished array on the screen. The AboutScope is created only after both this
    // array and the alternate array are stored.
    document.normalStyles = docBaseStyles;


    // Alternate style sheets
    Style[] docAltStyles = new Style[4];
    {
      // The second sheet has four entries with priorities 4 down to 1, so index i gets 4 minus i.
      // Each passes true as the fourth Selector argument, where every entry of the first sheet
      // passes false, and each sets color 0x1380D0 for 16 and white for 131082.
      Style style1 = new Style();
      style1.setSelector(new Selector(null,"change","button",true,null,null, 4));
      style1.setColor((short) 16384, 16, new Colors(0x1380D0));
      style1.setColor((short) 16384, 131082, new Colors(0xFFFFFF));
      docAltStyles[0] = style1;
    }
    {
      // These three calls match the arguments of tellButton's setFocusColor and setFocusValue
      // calls one for one, so the two stay in step only if they are edited together.
      Style style2 = new Style();
      style2.setSelector(new Selector(null,null,"button",true,null,null, 3));
      style2.setColor((short) 16384, 16, new Colors(0x1380D0));
      style2.setValue((short) 16384, 17, "assets/modeselector_focus.png");
      style2.setColor((short) 16384, 131082, new Colors(0xFFFFFF));
      docAltStyles[1] = style2;
    }
    {
      Style style3 = new Style();
      style3.setSelector(new Selector(null,null,"select",true,null,null, 2));
      style3.setColor((short) 16384, 16, new Colors(0x1380D0));
      style3.setValue((short) 16384, 17, "assets/modeselector_focus.png");
      style3.setColor((short) 16384, 131082, new Colors(0xFFFFFF));
      docAltStyles[2] = style3;
    }
    {
      Style style4 = new Style();
      style4.setSelector(new Selector(null,null,"option",true,null,null, 1));
      style4.setColor((short) 16384, 16, new Colors(0x1380D0));
      style4.setValue((short) 16384, 17, "assets/modeselector_focus.png");
      style4.setColor((short) 16384, 131082, new Colors(0xFFFFFF));
      docAltStyles[3] = style4;
    }
    // alternateStyles is assigned after normalStyles and before the runtime is created.
    document.alternateStyles = docAltStyles;

    // The runtime scope is built over this screen before any element exists. This object is the
    // value returned at the end.
    JsRuntime         core_ = new AboutScope(document);
    // Top-level element instances and text nodes.
    {
    // history is the root of the tree. It takes this style, options 36 and layout type 5, and then
    // receives the header block and the appBody block, in that order.
    Style bodyStyle = new Style();
    bodyStyle.setValue((short) 113, 20, "repeat-x");
    bodyStyle.setValue((short) 113, 17, "assets/bg.png");
    bodyStyle.setLength((short) 113, 65584, 0, 0);
    bodyStyle.setLength((short) 113, 18, 10, 0);
    bodyStyle.setLength((short) 113, 65582, 0, 0);
    bodyStyle.setLength((short) 113, 19, 11, 0);
    bodyStyle.setLength((short) 113, 65578, 0, 0);
    bodyStyle.setLength((short) 113, 65580, 0, 0);
    bodyStyle.setColor((short) 113, 16, new Colors(0xEBEEF0));
    bodyStyle.setLength((short) 113, 65583, 0, 0);
    bodyStyle.setLength((short) 113, 65579, 0, 0);
    bodyStyle.setLength((short) 113, 65585, 0, 0);
    bodyStyle.setLength((short) 113, 65581, 0, 0);
    history.setStyle(bodyStyle);
    history.setOptions(36);
    history.setLayoutType(5);

    Style headerStyle = new Style();
    headerStyle.setValue((short) 356, 20, "repeat-x");
    headerStyle.setValue((short) 356, 196609, "small");
    headerStyle.setValue((short) 356, 17, "assets/headerbg.png");
    headerStyle.setLength((short) 356, 65584, 0, 7);
    headerStyle.setLength((short) 356, 18, 10, 0);
    headerStyle.setLength((short) 356, 65582, 0, 7);
    headerStyle.setValue((short) 356, 22, "solid");
    headerStyle.setLength((short) 356, 65559, 0, 1);
    headerStyle.setColor((short) 356, 131082, new Colors(0x00467D));
    headerStyle.setLength((short) 356, 19, 11, 100);
    headerStyle.setColor((short) 356, 16, new Colors(0xFFFFFF));
    headerStyle.setLength((short) 356, 65583, 0, 7);
    headerStyle.setLength((short) 356, 65585, 0, 7);
    headerStyle.setValue((short) 356, 131084, "center");
    headerStyle.setColor((short) 356, 21, new Colors(0x00467D));
    // The header and controlHolder blocks use layout type 3, while history, appBody and padded use
    // 5.
    Block container2 = new Block(headerStyle);
    container2.setLayoutType(3);
    container2.setId("headerBar");
    history.add(container2);
    // Every node in this tree is added to its parent before setState((short)0) is called on it.
    container2.setState((short)0);

    // The same titleStyle object is passed to both the phrase element and its text node.
    Style titleStyle = new Style();
    titleStyle.setValue((short) -32768, 196609, "small");
    titleStyle.setValue((short) -32768, 196611, "bold");
    titleStyle.setValue((short) -32768, 131084, "center");
    titleStyle.setColor((short) -32768, 131082, new Colors(0x00467D));
    // PhraseElement is used through the Block type here, as is the help label below, so only add
    // and setState are called on it.
    Block title = new PhraseElement(8, titleStyle);
    container2.add(title);
    title.setState((short) 0);
    TextElement titleText = new TextElement("About Breeze Converter", titleStyle);
    title.add(titleText);
    titleText.setState((short) 0);

    // appBody holds the padded block first and the controlHolder block second, so the help and
    // credit text come above the button.
    Style appBodyStyle = new Style();
    appBodyStyle.setLength((short) 340, 65585, 0, 3);
    Block container3 = new Block(appBodyStyle);
    container3.setLayoutType(5);
    container3.setId("appBody");
    history.add(container3);
    container3.setState((short) 0);

    Style paddedStyle = new Style();
    paddedStyle.setValue((short) 194, 196609, "small");
    paddedStyle.setLength((short) 194, 65583, 0, 5);
    paddedStyle.setLength((short) 194, 65585, 0, 5);
    paddedStyle.setLength((short) 194, 65584, 0, 5);
    paddedStyle.setLength((short) 194, 65582, 0, 5);
    paddedStyle.setValue((short) 194, 131084, "left");
    Block container4 = new Block(paddedStyle);
    container4.setLayoutType(5);
    container4.setClassName("padded");
    container3.add(container4);
    container4.setState((short) 0);

    // The help and credit paragraphs are both BoxElements created with false. Each holds its own
    // text nodes inside the padded block.
    Style helpStyle = new Style();
    helpStyle.setValue((short) -32768, 196609, "small");
    helpStyle.setValue((short) -32768, 131084, "left");
    Block helpBox = new BoxElement(false, helpStyle);
    container4.add(helpBox);
    helpBox.setState((short) 0);
    Style helpLabelStyle = new Style();
    helpLabelStyle.setValue((short) -32768, 196609, "small");
    helpLabelStyle.setValue((short) -32768, 196611, "bold");
    helpLabelStyle.setValue((short) -32768, 131084, "left");
    Block helpLabel = new PhraseElement(11, helpLabelStyle);
    helpBox.add(helpLabel);
    helpLabel.setState((short) 0);
    TextElement helpLabelText = new TextElement("Help:", helpLabelStyle);
    helpLabel.add(helpLabelText);
    helpLabelText.setState((short) 0);
    TextElement helpText = new TextElement("\u00a0Select the type of conversion then your to and from types and enter the value to convert from. Click the '=' button or select 'Calculate'.",
        helpLabelStyle);
    helpBox.add(helpText);
    helpText.setState((short) 0);

    Style creditStyle = new Style();
    creditStyle.setValue((short) -32768, 196609, "small");
    creditStyle.setValue((short) -32768, 131084, "left");
    Block creditBox = new BoxElement(false, creditStyle);
    container4.add(creditBox);
    creditBox.setState((short) 0);
    // The credit sentence is split across three nodes: this text, the link, and a period added
    // after the link.
    TextElement creditText = new TextElement("Breeze Converter is brought to you by ", creditStyle);
    creditBox.add(creditText);
    creditText.setState((short) 0);
    // Adds underline and the library's Colors.LINK color to the small, left values. The period
    // text, which is added to creditBox outside the link, shares this style.
    Style linkStyle = new Style();
    linkStyle.setValue((short) -32768, 62, "underline");
    linkStyle.setValue((short) -32768, 196609, "small");
    linkStyle.setValue((short) -32768, 131084, "left");
    linkStyle.setColor((short) -32768, 131082, Colors.LINK);
    Block link = new LinkElement("#", linkStyle);
    // The link's href is # and its action is bound by the string name u2_a1_onclick. Handler names
    // here, on the button and on the soft keys are plain strings, so the compiler checks none of
    // them.
    link.setEventHandler("onclick", "u2_a1_onclick");
    creditBox.add(link);
    link.setState((short) 0);
    TextElement linkText = new TextElement("Sample Studio", linkStyle);
    link.add(linkText);
    linkText.setState((short) 0);
    TextElement periodText = new TextElement(".", linkStyle);
    creditBox.add(periodText);
    periodText.setState((short) 0);

    Style controlHolderStyle = new Style();
    controlHolderStyle.setLength((short) 242, 65583, 0, 3);
    controlHolderStyle.setLength((short) 242, 65585, 0, 0);
    controlHolderStyle.setLength((short) 242, 65584, 0, 3);
    controlHolderStyle.setLength((short) 242, 65582, 0, 3);
    controlHolderStyle.setValue((short) 242, 131084, "center");
    // controlHolder is the last block in appBody and holds only the button.
    Block container5 = new Block(controlHolderStyle);
    container5.setLayoutType(3);
    container5.setClassName("controlHolder");
    container3.add(container5);
    container5.setState((short) 0);

    Style buttonStyle = new Style();
    buttonStyle.setLength((short) 97, 65568, 0, 1);
    buttonStyle.setValue((short) 97, 17, "assets/modeselector_bg.png");
    buttonStyle.setColor((short) 97, 27, new Colors(0xB6B6B6));
    buttonStyle.setValue((short) 97, 22, "solid");
    buttonStyle.setLength((short) 97, 65559, 0, 1);
    buttonStyle.setColor((short) 97, 30, new Colors(0xB6B6B6));
    buttonStyle.setLength((short) 97, 19, 11, 0);
    buttonStyle.setLength((short) 97, 65578, 0, 2);
    buttonStyle.setValue((short) 97, 31, "solid");
    buttonStyle.setLength((short) 97, 65581, 0, 2);
    buttonStyle.setValue((short) 97, 131084, "center");
    buttonStyle.setLength((short) 97, 65565, 0, 1);
    buttonStyle.setValue((short) 97, 20, "repeat-x");
    buttonStyle.setValue((short) 97, 196609, "small");
    buttonStyle.setColor((short) 97, 24, new Colors(0xB6B6B6));
    buttonStyle.setValue((short) 97, 28, "solid");
    buttonStyle.setLength((short) 97, 65584, 0, 7);
    buttonStyle.setLength((short) 97, 18, 10, 0);
    buttonStyle.setValue((short) 97, 196611, "bold");
    buttonStyle.setLength((short) 97, 65582, 0, 7);
    buttonStyle.setLength((short) 97, 65562, 0, 1);
    buttonStyle.setColor((short) 97, 131082, new Colors(0x000000));
    buttonStyle.setLength((short) 97, 65580, 0, 0);
    buttonStyle.setColor((short) 97, 16, new Colors(0xF6F6F6));
    buttonStyle.setLength((short) 97, 65583, 0, 7);
    buttonStyle.setValue((short) 97, 25, "solid");
    buttonStyle.setLength((short) 97, 65579, 0, 0);
    buttonStyle.setLength((short) 97, 65585, 0, 7);
    buttonStyle.setLength((short) 97, 65577, 10, 90);
    buttonStyle.setColor((short) 97, 21, new Colors(0xB6B6B6));
    // This is the only node in the tree with focus values set directly on it, and it is the last
    // node added.
    Node tellButton = new Button("button", "Tell-a-Friend", buttonStyle);
    tellButton.setFocusColor(16, new Colors(0x1380D0));
    tellButton.setFocusValue(17, "assets/modeselector_focus.png");
    tellButton.setFocusColor(131082, new Colors(0xFFFFFF));
    // Bound by name, like the link, to u2_button1_onclick.
    tellButton.setEventHandler("onclick", "u2_button1_onclick");
    container5.add(tellButton);
    tellButton.setState((short) 0);

    // The soft keys are attached after the whole tree. The call is inside the same block, so it
    // runs only on the non-expired path.
    softkeys(document);
    }
    // Returns the AboutScope created before the tree was built.
    return core_;
  }
  /**
   * Creates a new SoftKeyBar and sets it on document before styling it. It then adds Back on the
   * left soft key with handler key0_onclick and Quit on the right with key1_onclick. The bar and
   * key colors repeat the softkeybar, leftsoftkey and rightsoftkey sheet entries, with different
   * first arguments.
   */
  private void softkeys(Screen document){
    {
      Style softkey_style0 = new Style();
      softkey_style0.setColor((short) 49, 16, new Colors(0x1873B5));
      softkey_style0.setColor((short) 49, 131082, new Colors(0xFFFFFF));
      SoftKeyBar softkey_container = new SoftKeyBar();
      document.setSoftKeyBar(softkey_container);
      softkey_container.setStyle(softkey_style0);
      softkey_container.setState((short)0);


      {
        Style softkey_style1 = new Style();
        softkey_style1.setColor((short) 33, 131082, new Colors(0xFFFFFF));
        SoftKey    softkey1 =  new SoftKey("Back"); 
        softkey1.setStyle(softkey_style1);
        softkey1.setState((short)0);
        softkey1.setEventHandler("onclick","key0_onclick");
        // Each key is placed by the BaseCanvas slot constant passed alongside it, so swapping the
        // constants swaps the keys' sides.
        softkey_container.addCommand(softkey1, BaseCanvas.KEY_LEFT_SOFT);

      }

      {
        Style softkey_style2 = new Style();
        softkey_style2.setColor((short) 17, 131082, new Colors(0xFFFFFF));
        SoftKey softkey2 = new SoftKey("Quit");
        softkey2.setStyle(softkey_style2);
        softkey2.setState((short)0);
        softkey2.setEventHandler("onclick","key1_onclick");
        softkey_container.addCommand(softkey2, BaseCanvas.KEY_RIGHT_SOFT);

      }
    }
  }
  /**
   * Works on the runtime in three steps: the unnamed section, the registration of CMBrowseUrl, and
   * then the numbered sections. A null argument throws NullPointerException at the first call.
   */
  public final void setDocument(JsRuntime core) {
    // The null name builds the runtime's globals, before the function is registered.
    core.runSection(null);
    // BrowseObject's class is passed in both class positions. Each argument comes from a newly
    // constructed BrowseObject, so every call to setDocument builds two of them.
    core.defineJavaFunction("CMBrowseUrl",(new BrowseObject()).getClass(),(new BrowseObject()).getClass());
    // This runs section "s1" and then "s2". The bounds are inclusive, so changing either one changes
    // how many sections run.
    for (int i=1; i<=2; i++) {
      core.runSection("s"+i);
    }
  }
}
