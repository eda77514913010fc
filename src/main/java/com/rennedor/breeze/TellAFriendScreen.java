/*
 * Builds a tell-a-friend form screen as a tree of styled nodes: a header, an instruction
 * paragraph, three labelled text inputs, a Send button, a message box and a soft key bar with Home
 * and About keys. getDocument first checks the clock, then calls initStyles to fill the
 * normalStyles and alternateStyles arrays, builds the tree, and returns a PhoneTellAFriendScope
 * tied to this screen. Most inline Style objects built in getDocument repeat, pair for pair, a
 * selector rule from initStyles, so the two lists of values have to be kept alike by hand.
 * setDocument takes a JsRuntime, runs its unnamed section and sections s1 to s4, and binds the
 * name CMTAG between them. The handler names wired to the body, the button and the soft keys are
 * plain strings, and nothing in this class checks them against those script sections.
 */
package com.rennedor.breeze;

import unnamed.BaseCanvas;
import unnamed.SoftKeyBar;
import unnamed.Style;
import unnamed.Node;
import unnamed.Paragraph;
import unnamed.Control;
import unnamed.Button;
import unnamed.TellAFriendTag;
import unnamed.TextElement;
import unnamed.Colors;
import unnamed.JsRuntime;
import unnamed.PhoneTellAFriendScope;
import unnamed.PhraseElement;
import unnamed.Screen;
import unnamed.Block;
import unnamed.SoftKey;
import unnamed.Selector;

public final class TellAFriendScreen extends Screen  
{
	/**
	 * Nodes and style arrays are made in getDocument, not here; the constructor only calls the
	 * superclass constructor and sets the screen name, so a new instance has no tree until
	 * getDocument runs.
	 */
	public TellAFriendScreen ()
	{
		super();
		
		setName("tell-a-friend.html");
	}
	
	/**
	 * Returns a new PhoneTellAFriendScope bound to this screen once every node has been attached,
	 * or null when the clock check fails; returning it as JsRuntime only compiles because the
	 * scope type is assignable to JsRuntime. The scope is created before any node, but callers get
	 * it only after the soft keys are placed.
	 */
	public final JsRuntime getDocument ()
	{
		PhoneTellAFriendScope s;

		// The beta build refuses to run after a fixed point in time.
		long subd = System.currentTimeMillis();
		// The comparison is strict, so a reading equal to the constant still builds the form and
		// one millisecond later takes the expiry path. The clock is read on each call, so the same
		// instance can build the form on one call and take the expiry path on a later call.
		if (subd > 1229435388127L)
		{
			// On this path history receives a null Style and an unstyled TextElement, and
			// initStyles never runs, so normalStyles and alternateStyles keep whatever they held
			// before this call.
			this.history.a((Style) null);
			
			TextElement s1 = new TextElement("This beta application has expired.", null);
			this.history.a(s1);
			
			// Callers have to handle a null result: on this path no scope, form nodes or soft key
			// bar are made.
			return null;
		}
		
		// initStyles replaces both style arrays before any node is created, so each successful
		// call resets them to the same 25 normal and 4 alternate rules.
		initStyles();
		s = new PhoneTellAFriendScope(this);
		Style styless;
		
		// The body style repeats the property and value pairs of styles[18], the body rule in
		// initStyles, but tags them with 113 instead of 16384; each later inline Style likewise
		// carries its own short first argument.
		styless = new Style();
		styless.a((short)113, 20, "repeat-x");
    styless.a((short)113, 17, "assets/bg.png");
    styless.a((short)113, 65584, 0, 0);
    styless.a((short)113, 18, 10, 0);
    styless.a((short)113, 65582, 0, 0);
    styless.a((short)113, 19, 11, 0);
    styless.a((short)113, 65578, 0, 0);
    styless.a((short)113, 65580, 0, 0);
    styless.a((short)113, 16, new Colors(15462128));
    styless.a((short)113, 65583, 0, 0);
    styless.a((short)113, 65579, 0, 0);
    styless.a((short)113, 65585, 0, 0);
    styless.a((short)113, 65581, 0, 0);
    history.a(styless);
    history.a_(55);
    history.b_(7);
    // The handler is named as text only; renaming body_onload in the script sections that
    // setDocument runs would leave this binding pointing at a name nothing defines.
    history.a("onload", "body_onload");
    Style s3;
    // The header style copies styles[3], the headerBar rule, pair for pair: the same fifteen
    // property codes and values, in the same order.
    s3 = new Style();
    s3.a((short)356, 20, "repeat-x");
    s3.a((short)356, 196609, "small");
    s3.a((short)356, 17, "assets/headerbg.png");
    s3.a((short)356, 65584, 0, 7);
    s3.a((short)356, 18, 10, 0);
    s3.a((short)356, 65582, 0, 7);
    s3.a((short)356, 22, "solid");
    s3.a((short)356, 65559, 0, 1);
    s3.a((short)356, 131082, new Colors(18045));
    s3.a((short)356, 19, 11, 100);
    s3.a((short)356, 16, new Colors(16777215));
    s3.a((short)356, 65583, 0, 7);
    s3.a((short)356, 65585, 0, 7);
    s3.a((short)356, 131084, "center");
    s3.a((short)356, 21, new Colors(18045));
    Block block0;
    block0 = new Block(s3);
    block0.b_(3);
    // Strings given to c here that appear in initStyles (headerBar, appBody, messageBox, message)
    // match a rule's first Selector argument, while strings given to f (padded, row, entry,
    // controlHolder, input) match a rule's second argument.
    block0.c("headerBar");
    // Three blocks go straight to history, in this order: headerBar here, appBody below, and
    // messageBox near the end; every other block is nested under one of them.
    this.history.a(block0);
    // Every node built in this method gets a((short)0): tree nodes right after they are attached
    // to their parent, soft keys before they are placed on the bar.
    block0.a((short)0);
    s3 = new Style();
    // -32768 is Short.MIN_VALUE; it tags the inline styles of the header phrase, the instruction
    // paragraph and one message entry, unlike the positive tags used elsewhere.
    s3.a((short)-32768, 196609, "small");
    s3.a((short)-32768, 196611, "bold");
    s3.a((short)-32768, 131084, "center");
    s3.a((short)-32768, 131082, new Colors(18045));
    // PhraseElement is declared through its Block supertype so it can take children; it and the
    // TextElement below share the same Style instance.
    Block s4 = new PhraseElement(8, s3);
    block0.a(s4);
    s4.a((short)0);
    TextElement s5 = new TextElement("Tell-A-Friend", s3);
    s4.a(s5);
    s5.a((short)0);
    // Reassigning s3 leaves the objects already handed to s4 and s5 untouched, so later calls on
    // the new Style never change the header.
    s3 = new Style();
    // Copies the single pair of the appBody rule, styles[4].
    s3.a((short)340, 65585, 0, 3);
    Block block1;
    block1 = new Block(s3);
    block1.b_(18);
    block1.c("appBody");
    this.history.a(block1);
    block1.a((short)0);
    // Copies the padded rule, styles[13]; the block gets a class-style name through f rather than
    // an identity through c.
    s3 = new Style();
    s3.a((short)194, 196609, "small");
    s3.a((short)194, 65583, 0, 5);
    s3.a((short)194, 65585, 0, 5);
    s3.a((short)194, 65584, 0, 5);
    s3.a((short)194, 65582, 0, 5);
    s3.a((short)194, 131084, "left");
    Block block2;
    block2 = new Block(s3);
    block2.b_(3);
    block2.f("padded");
    block1.a(block2);
    block2.a((short)0);
    s3 = new Style();
    s3.a((short)-32768, 196609, "small");
    s3.a((short)-32768, 131084, "left");
    // Paragraph is also used through its Block supertype; it and its text node share one Style
    // object, as in the header.
    Block s6 = new Paragraph(false, s3);
    block2.a(s6);
    s6.a((short)0);
    TextElement s7 = new TextElement("To share this application with your friends, please provide your name and phone number and your friend's number then click 'Send'", s3);
    s6.a(s7);
    s7.a((short)0);
    s3 = new Style();
    // Each form field is built as two siblings inside appBody: a row block holding an entry block
    // with the label, then a controlHolder block holding the input. The holder is added to block1,
    // not to the row, so a label and its input are not nested together; this style copies the row
    // rule, styles[11].
    s3.a((short)226, 25, "none");
    s3.a((short)226, 28, "none");
    s3.a((short)226, 31, "none");
    s3.a((short)226, 22, "none");
    s3.a((short)226, 65577, 10, 100);
    Block block3;
    block3 = new Block(s3);
    block3.b_(1);
    block3.f("row");
    block1.a(block3);
    block3.a((short)0);
    s3 = new Style();
    // Copies the entry rule, styles[12], whose four 7-valued pairs match those on the header.
    s3.a((short)210, 65583, 0, 7);
    s3.a((short)210, 65585, 0, 7);
    s3.a((short)210, 65584, 0, 7);
    s3.a((short)210, 65582, 0, 7);
    s3.a((short)210, 131084, "left");
    Block block4;
    block4 = new Block(s3);
    block4.b_(1);
    block4.f("entry");
    block3.a(block4);
    block4.a((short)0);
    TextElement s8 = new TextElement("Your Name:", s3);
    block4.a(s8);
    s8.a((short)0);
    // Copies the controlHolder rule, styles[10]; unlike the entry rule it pairs 65585 with 0
    // rather than 3.
    s3 = new Style();
    s3.a((short)242, 65583, 0, 3);
    s3.a((short)242, 65585, 0, 0);
    s3.a((short)242, 65584, 0, 3);
    s3.a((short)242, 65582, 0, 3);
    s3.a((short)242, 131084, "center");
    Block s9;
    s9 = new Block(s3);
    s9.b_(1);
    s9.f("controlHolder");
    block1.a(s9);
    s9.a((short)0);
    s3 = new Style();
    // The input style carries the same pairs as the input rule, styles[8], with 65585 and 65579 in
    // swapped order, and is rebuilt in full for each of the three fields.
    s3.a((short)275, 65568, 0, 1);
    s3.a((short)275, 17, "assets/shadowdown.png");
    s3.a((short)275, 27, new Colors(11974326));
    s3.a((short)275, 22, "solid");
    s3.a((short)275, 65559, 0, 1);
    s3.a((short)275, 30, new Colors(11974326));
    s3.a((short)275, 19, 11, 0);
    s3.a((short)275, 65578, 0, 0);
    s3.a((short)275, 31, "solid");
    s3.a((short)275, 65581, 0, 0);
    s3.a((short)275, 131084, "left");
    s3.a((short)275, 65565, 0, 1);
    s3.a((short)275, 20, "repeat-x");
    s3.a((short)275, 196609, "small");
    s3.a((short)275, 24, new Colors(11974326));
    s3.a((short)275, 28, "solid");
    s3.a((short)275, 65584, 0, 3);
    s3.a((short)275, 18, 10, 0);
    s3.a((short)275, 65582, 0, 3);
    s3.a((short)275, 196611, "normal");
    s3.a((short)275, 65562, 0, 1);
    s3.a((short)275, 65580, 0, 0);
    s3.a((short)275, 25, "solid");
    s3.a((short)275, 65583, 0, 3);
    s3.a((short)275, 65579, 0, 0);
    s3.a((short)275, 65585, 0, 3);
    s3.a((short)275, 65577, 10, 90);
    s3.a((short)275, 21, new Colors(11974326));
    Node s10;
    // The control starts with an empty value; the name field is typed as Node and, unlike both
    // phone fields, receives neither c(20) nor g("phone").
    s10 = new Control("text", "", s3);
    s10.f("input");
    // The identities yourName, phoneNumber and friendPhoneNumber have no matching rule in
    // initStyles, so only the inline style and the input rule apply to these controls.
    s10.c("yourName");
    s9.a(s10);
    s10.a((short)0);
    s3 = new Style();
    s3.a((short)226, 25, "none");
    s3.a((short)226, 28, "none");
    s3.a((short)226, 31, "none");
    s3.a((short)226, 22, "none");
    s3.a((short)226, 65577, 10, 100);
    Block s11;
    s11 = new Block(s3);
    s11.b_(1);
    s11.f("row");
    block1.a(s11);
    s11.a((short)0);
    s3 = new Style();
    s3.a((short)210, 65583, 0, 7);
    s3.a((short)210, 65585, 0, 7);
    s3.a((short)210, 65584, 0, 7);
    s3.a((short)210, 65582, 0, 7);
    s3.a((short)210, 131084, "left");
    Block s12;
    s12 = new Block(s3);
    s12.b_(1);
    s12.f("entry");
    s11.a(s12);
    s12.a((short)0);
    TextElement s13 = new TextElement("Your Phone Number:", s3);
    s12.a(s13);
    s13.a((short)0);
    s3 = new Style();
    s3.a((short)242, 65583, 0, 3);
    s3.a((short)242, 65585, 0, 0);
    s3.a((short)242, 65584, 0, 3);
    s3.a((short)242, 65582, 0, 3);
    s3.a((short)242, 131084, "center");
    Block s14;
    s14 = new Block(s3);
    s14.b_(1);
    s14.f("controlHolder");
    block1.a(s14);
    s14.a((short)0);
    s3 = new Style();
    s3.a((short)275, 65568, 0, 1);
    s3.a((short)275, 17, "assets/shadowdown.png");
    s3.a((short)275, 27, new Colors(11974326));
    s3.a((short)275, 22, "solid");
    s3.a((short)275, 65559, 0, 1);
    s3.a((short)275, 30, new Colors(11974326));
    s3.a((short)275, 19, 11, 0);
    s3.a((short)275, 65578, 0, 0);
    s3.a((short)275, 31, "solid");
    s3.a((short)275, 65581, 0, 0);
    s3.a((short)275, 131084, "left");
    s3.a((short)275, 65565, 0, 1);
    s3.a((short)275, 20, "repeat-x");
    s3.a((short)275, 196609, "small");
    s3.a((short)275, 24, new Colors(11974326));
    s3.a((short)275, 28, "solid");
    s3.a((short)275, 65584, 0, 3);
    s3.a((short)275, 18, 10, 0);
    s3.a((short)275, 65582, 0, 3);
    s3.a((short)275, 196611, "normal");
    s3.a((short)275, 65562, 0, 1);
    s3.a((short)275, 65580, 0, 0);
    s3.a((short)275, 25, "solid");
    s3.a((short)275, 65583, 0, 3);
    s3.a((short)275, 65579, 0, 0);
    s3.a((short)275, 65585, 0, 3);
    s3.a((short)275, 65577, 10, 90);
    s3.a((short)275, 21, new Colors(11974326));
    Control s15;
    s15 = new Control("text", "", s3);
    // Both phone-number controls get c(20) and g("phone") before their f and c calls, so a change
    // to how phone fields are set up needs the same change on s15 and on s20.
    s15.c(20);
    s15.g("phone");
    s15.f("input");
    s15.c("phoneNumber");
    s14.a(s15);
    s15.a((short)0);
    s3 = new Style();
    s3.a((short)226, 25, "none");
    s3.a((short)226, 28, "none");
    s3.a((short)226, 31, "none");
    s3.a((short)226, 22, "none");
    s3.a((short)226, 65577, 10, 100);
    Block s16;
    s16 = new Block(s3);
    s16.b_(1);
    s16.f("row");
    block1.a(s16);
    s16.a((short)0);
    s3 = new Style();
    s3.a((short)210, 65583, 0, 7);
    s3.a((short)210, 65585, 0, 7);
    s3.a((short)210, 65584, 0, 7);
    s3.a((short)210, 65582, 0, 7);
    s3.a((short)210, 131084, "left");
    Block s17;
    s17 = new Block(s3);
    s17.b_(1);
    s17.f("entry");
    s16.a(s17);
    s17.a((short)0);
    TextElement s18 = new TextElement("Your Friend's Phone Number:", s3);
    s17.a(s18);
    s18.a((short)0);
    s3 = new Style();
    s3.a((short)242, 65583, 0, 3);
    s3.a((short)242, 65585, 0, 0);
    s3.a((short)242, 65584, 0, 3);
    s3.a((short)242, 65582, 0, 3);
    s3.a((short)242, 131084, "center");
    Block s19;
    s19 = new Block(s3);
    s19.b_(1);
    s19.f("controlHolder");
    block1.a(s19);
    s19.a((short)0);
    s3 = new Style();
    s3.a((short)275, 65568, 0, 1);
    s3.a((short)275, 17, "assets/shadowdown.png");
    s3.a((short)275, 27, new Colors(11974326));
    s3.a((short)275, 22, "solid");
    s3.a((short)275, 65559, 0, 1);
    s3.a((short)275, 30, new Colors(11974326));
    s3.a((short)275, 19, 11, 0);
    s3.a((short)275, 65578, 0, 0);
    s3.a((short)275, 31, "solid");
    s3.a((short)275, 65581, 0, 0);
    s3.a((short)275, 131084, "left");
    s3.a((short)275, 65565, 0, 1);
    s3.a((short)275, 20, "repeat-x");
    s3.a((short)275, 196609, "small");
    s3.a((short)275, 24, new Colors(11974326));
    s3.a((short)275, 28, "solid");
    s3.a((short)275, 65584, 0, 3);
    s3.a((short)275, 18, 10, 0);
    s3.a((short)275, 65582, 0, 3);
    s3.a((short)275, 196611, "normal");
    s3.a((short)275, 65562, 0, 1);
    s3.a((short)275, 65580, 0, 0);
    s3.a((short)275, 25, "solid");
    s3.a((short)275, 65583, 0, 3);
    s3.a((short)275, 65579, 0, 0);
    s3.a((short)275, 65585, 0, 3);
    s3.a((short)275, 65577, 10, 90);
    s3.a((short)275, 21, new Colors(11974326));
    Control s20;
    s20 = new Control("text", "", s3);
    s20.c(20);
    s20.g("phone");
    s20.f("input");
    s20.c("friendPhoneNumber");
    s19.a(s20);
    s20.a((short)0);
    // The Send button gets a holder of its own, built with the controlHolder pairs again but
    // passed 3 to b_ where the three field holders get 1.
    s3 = new Style();
    s3.a((short)242, 65583, 0, 3);
    s3.a((short)242, 65585, 0, 0);
    s3.a((short)242, 65584, 0, 3);
    s3.a((short)242, 65582, 0, 3);
    s3.a((short)242, 131084, "center");
    Block s21;
    s21 = new Block(s3);
    s21.b_(3);
    s21.f("controlHolder");
    block1.a(s21);
    s21.a((short)0);
    s3 = new Style();
    // The button style copies styles[19], the button rule, pair for pair, including the
    // modeselector_bg.png image.
    s3.a((short)97, 65568, 0, 1);
    s3.a((short)97, 17, "assets/modeselector_bg.png");
    s3.a((short)97, 27, new Colors(11974326));
    s3.a((short)97, 22, "solid");
    s3.a((short)97, 65559, 0, 1);
    s3.a((short)97, 30, new Colors(11974326));
    s3.a((short)97, 19, 11, 0);
    s3.a((short)97, 65578, 0, 2);
    s3.a((short)97, 31, "solid");
    s3.a((short)97, 65581, 0, 2);
    s3.a((short)97, 131084, "center");
    s3.a((short)97, 65565, 0, 1);
    s3.a((short)97, 20, "repeat-x");
    s3.a((short)97, 196609, "small");
    s3.a((short)97, 24, new Colors(11974326));
    s3.a((short)97, 28, "solid");
    s3.a((short)97, 65584, 0, 7);
    s3.a((short)97, 18, 10, 0);
    s3.a((short)97, 196611, "bold");
    s3.a((short)97, 65582, 0, 7);
    s3.a((short)97, 65562, 0, 1);
    s3.a((short)97, 131082, new Colors(0));
    s3.a((short)97, 65580, 0, 0);
    s3.a((short)97, 16, new Colors(16185078));
    s3.a((short)97, 65583, 0, 7);
    s3.a((short)97, 25, "solid");
    s3.a((short)97, 65579, 0, 0);
    s3.a((short)97, 65585, 0, 7);
    s3.a((short)97, 65577, 10, 90);
    s3.a((short)97, 21, new Colors(11974326));
    Node s22;
    // The three b calls give the button the same values as alternateStyles[1], the focused button
    // rule: property 16 set to Colors(1278160), property 17 set to the focus image, and property
    // 131082 set to Colors(16777215).
    s22 = new Button("button", "Send", s3);
    s22.b(16, new Colors(1278160));
    s22.b(17, "assets/modeselector_focus.png");
    s22.b(131082, new Colors(16777215));
    // u3_button1_onclick is the only action wired into the form body; like the soft key handlers
    // it is a plain string.
    s22.a("onclick", "u3_button1_onclick");
    s21.a(s22);
    s22.a((short)0);
    s3 = new Style();
    // Copies the messageBox rule, styles[5]; being added to history after appBody, this block is
    // the last of the three top-level blocks.
    s3.a((short)324, 19, 11, 0);
    s3.a((short)324, 196622, "hidden");
    s3.a((short)324, 20, "repeat");
    s3.a((short)324, 17, "assets/overlaybg.png");
    s3.a((short)324, 65588, 0, 0);
    s3.a((short)324, 65591, 0, 0);
    s3.a((short)324, 65572, 11, 100);
    s3.a((short)324, 65589, "fixed");
    s3.a((short)324, 18, 10, 0);
    s3.a((short)324, 65577, 10, 100);
    Block s23;
    s23 = new Block(s3);
    s23.b_(3);
    s23.c("messageBox");
    this.history.a(s23);
    s23.a((short)0);
    s3 = new Style();
    s3.a((short)308, 65568, 0, 1);
    s3.a((short)308, 24, new Colors(0));
    s3.a((short)308, 27, new Colors(0));
    s3.a((short)308, 65584, 0, 6);
    s3.a((short)308, 28, "solid");
    s3.a((short)308, 65582, 0, 6);
    s3.a((short)308, 22, "solid");
    s3.a((short)308, 65559, 0, 1);
    s3.a((short)308, 30, new Colors(0));
    s3.a((short)308, 65562, 0, 1);
    // This one pair uses -32768 instead of 308 and has no counterpart in the message rule,
    // styles[6]; every other pair here matches that rule.
    s3.a((short)-32768, 196622, "hidden");
    s3.a((short)308, 65578, 0, 10);
    s3.a((short)308, 65580, 0, 10);
    s3.a((short)308, 16, new Colors(16777215));
    s3.a((short)308, 25, "solid");
    s3.a((short)308, 65583, 0, 6);
    s3.a((short)308, 65579, 0, 10);
    s3.a((short)308, 65585, 0, 6);
    s3.a((short)308, 31, "solid");
    s3.a((short)308, 65581, 0, 10);
    s3.a((short)308, 65565, 0, 1);
    s3.a((short)308, 21, new Colors(0));
    Block s24;
    s24 = new Block(s3);
    s24.c("message");
    // The message block gets no children in this method, so it stays empty after getDocument
    // returns.
    s23.a(s24);
    s24.a((short)0);
    // Copies the softkeybar rule, styles[22].
    s3 = new Style();
    s3.a((short)49, 16, new Colors(1602485));
    s3.a((short)49, 131082, new Colors(16777215));
    SoftKeyBar s25;
    s25 = new SoftKeyBar();
    // The bar is attached to the screen before its style and soft keys are set; the keys below are
    // placed on this same instance.
    this.setSoftKeyBar(s25);
    s25.a(s3);
    s25.a((short)0);
    s3 = new Style();
    s3.a((short)33, 131082, new Colors(16777215));
    SoftKey s26;
    // Home goes to the left soft key and About to the right, with handler names key0_onclick and
    // key1_onclick; each key's style copies the leftsoftkey or rightsoftkey rule.
    s26 = new SoftKey("Home");
    s26.a(s3);
    s26.a((short)0);
    s26.a("onclick", "key0_onclick");
    s25.setSoftKey(s26, BaseCanvas.KEY_LEFT_SOFT);
    s3 = new Style();
    s3.a((short)17, 131082, new Colors(16777215));
    SoftKey s27;
    s27 = new SoftKey("About");
    s27.a(s3);
    s27.a((short)0);
    s27.a("onclick", "key1_onclick");
    s25.setSoftKey(s27, BaseCanvas.KEY_RIGHT_SOFT);
    // The scope from the start of the method is returned only here, so a failure partway through
    // the build returns no scope at all.
    return s;
		
	 }

	 /**
	  * This method builds the runtime's globals first (the null name) and then binds the name CMTAG to the class of
	  * TellAFriendTag. Two separate instances are made only to read the same class for both
	  * arguments.
	  */
	 public final void setDocument(JsRuntime doc)
	 {
		doc.runSection(null);
		doc.defineJavaFunction("CMTAG", new TellAFriendTag().getClass(), new TellAFriendTag().getClass());
		// The loop runs for j = 1, 2, 3, 4, so it runs exactly the sections "s1", "s2", "s3" and "s4".
		// Changing the bound to j < 4 would drop "s4".
		for (int j = 1; j <= 4; j++)
			doc.runSection(new StringBuffer().append("s").append(j).toString());
	  
	 }
	 
	 /**
	  * Fills normalStyles with 25 rules and alternateStyles with 4; each rule is a fresh Style
	  * that first receives a Selector and then property and value pairs, all tagged with the short
	  * 16384. Each field is assigned only after its array is fully filled.
	  */
	 private void initStyles()
	 {
		// Slots 0 to 24 are each assigned below; an entry removed without shrinking the array
		// would leave a null slot in normalStyles.
		Style styles[] = new Style[25];
		Style currstyle;
		
		currstyle = new Style();
		// The last Selector argument counts down through the array: styles[i] gets 25 - i, so
		// styles[0] gets 25, styles[3] (headerBar) gets 22 and styles[24] gets 1. A new entry
		// shifts this pattern for every rule after it.
		currstyle.a(new Selector("equals", null, "button", false, null, null, 25));
		currstyle.a((short) 16384, 65568, 0, 1);
		currstyle.a((short) 16384, 196609, "small");
		currstyle.a((short) 16384, 24, new Colors(11974326));
		currstyle.a((short) 16384, 27, new Colors(11974326));
		currstyle.a((short) 16384, 65584, 0, 3);
		currstyle.a((short) 16384, 28, "solid");
		currstyle.a((short) 16384, 196611, "normal");
		currstyle.a((short) 16384, 65582, 0, 3);
		currstyle.a((short) 16384, 22, "solid");
		currstyle.a((short) 16384, 65559, 0, 1);
		currstyle.a((short) 16384, 30, new Colors(11974326));
		currstyle.a((short) 16384, 65562, 0, 1);
		currstyle.a((short) 16384, 65580, 0, 0);
		currstyle.a((short) 16384, 65578, 0, 0);
		currstyle.a((short) 16384, 65583, 0, 3);
		currstyle.a((short) 16384, 25, "solid");
		currstyle.a((short) 16384, 65579, 0, 0);
		currstyle.a((short) 16384, 65585, 0, 3);
		currstyle.a((short) 16384, 31, "solid");
		currstyle.a((short) 16384, 65581, 0, 0);
		currstyle.a((short) 16384, 65577, 0, 10);
		currstyle.a((short) 16384, 131084, "center");
		currstyle.a((short) 16384, 65565, 0, 1);
		currstyle.a((short) 16384, 21, new Colors(11974326));
		styles[0] = currstyle;
		
		
		currstyle = new Style();
		// Entries 1 to 6 name their target only through the first Selector argument, entries 7 to
		// 17 through the second, and entries 18 to 24 through the third; the boolean is false in
		// all 25 rules.
		currstyle.a(new Selector("appBadge", null, null, false, null, null, 24));
		currstyle.a((short) 16384, 20, "repeat-x");
		currstyle.a((short) 16384, 17, "assets/badgebg.png");
		currstyle.a((short) 16384, 65584, 0, 5);
		currstyle.a((short) 16384, 18, 10, 0);
		currstyle.a((short) 16384, 65582, 0, 5);
		currstyle.a((short) 16384, 22, "solid");
		currstyle.a((short) 16384, 65559, 0, 1);
		currstyle.a((short) 16384, 19, 11, 0);
		currstyle.a((short) 16384, 16, new Colors(15463928));
		currstyle.a((short) 16384, 65583, 0, 5);
		currstyle.a((short) 16384, 65585, 0, 5);
		currstyle.a((short) 16384, 131084, "center");
		currstyle.a((short) 16384, 21, new Colors(18045));
		styles[1] = currstyle;
		
		currstyle = new Style();
		currstyle.a(new Selector("appBadgeImg", null, null, false, null, null, 23));
		currstyle.a((short) 16384, 65572, 0, 50);
		styles[2] = currstyle;
		
		currstyle = new Style();
		currstyle.a(new Selector("headerBar", null, null, false, null, null, 22));
		currstyle.a((short) 16384, 20, "repeat-x");
		currstyle.a((short) 16384, 196609, "small");
		currstyle.a((short) 16384, 17, "assets/headerbg.png");
		currstyle.a((short) 16384, 65584, 0, 7);
		currstyle.a((short) 16384, 18, 10, 0);
		currstyle.a((short) 16384, 65582, 0, 7);
		currstyle.a((short) 16384, 22, "solid");
		currstyle.a((short) 16384, 65559, 0, 1);
		currstyle.a((short) 16384, 131082, new Colors(18045));
		currstyle.a((short) 16384, 19, 11, 100);
		currstyle.a((short) 16384, 16, new Colors(16777215));
		currstyle.a((short) 16384, 65583, 0, 7);
		currstyle.a((short) 16384, 65585, 0, 7);
		currstyle.a((short) 16384, 131084, "center");
		currstyle.a((short) 16384, 21, new Colors(18045));
		styles[3] = currstyle;
		
		currstyle = new Style();
		currstyle.a(new Selector("appBody", null, null, false, null, null, 21));
		currstyle.a((short) 16384, 65585, 0, 3);
		styles[4] = currstyle;

		currstyle = new Style();
		currstyle.a(new Selector("messageBox", null, null, false, null, null, 20));
		currstyle.a((short) 16384, 19, 11, 0);
		currstyle.a((short) 16384, 20, "repeat");
		currstyle.a((short) 16384, 196622, "hidden");
		currstyle.a((short) 16384, 17, "assets/overlaybg.png");
		currstyle.a((short) 16384, 65588, 0, 0);
		currstyle.a((short) 16384, 65572, 11, 100);
		currstyle.a((short) 16384, 65591, 0, 0);
		currstyle.a((short) 16384, 18, 10, 0);
		currstyle.a((short) 16384, 65589, "fixed");
		currstyle.a((short) 16384, 65577, 10, 100);
		styles[5] = currstyle;

		currstyle = new Style();
		currstyle.a(new Selector("message", null, null, false, null, null, 19));
		currstyle.a((short) 16384, 65568, 0, 1);
		currstyle.a((short) 16384, 24, new Colors(0));
		currstyle.a((short) 16384, 27, new Colors(0));
		currstyle.a((short) 16384, 65584, 0, 6);
		currstyle.a((short) 16384, 28, "solid");
		currstyle.a((short) 16384, 65582, 0, 6);
		currstyle.a((short) 16384, 22, "solid");
		currstyle.a((short) 16384, 65559, 0, 1);
		currstyle.a((short) 16384, 30, new Colors(0));
		currstyle.a((short) 16384, 65562, 0, 1);
		currstyle.a((short) 16384, 65578, 0, 10);
		currstyle.a((short) 16384, 65580, 0, 10);
		currstyle.a((short) 16384, 16, new Colors(16777215));
		currstyle.a((short) 16384, 65583, 0, 6);
		currstyle.a((short) 16384, 25, "solid");
		currstyle.a((short) 16384, 65585, 0, 6);
		currstyle.a((short) 16384, 65579, 0, 10);
		currstyle.a((short) 16384, 31, "solid");
		currstyle.a((short) 16384, 65581, 0, 10);
		currstyle.a((short) 16384, 21, new Colors(0));
		currstyle.a((short) 16384, 65565, 0, 1);
		styles[6] = currstyle;

		currstyle = new Style();
		// Entries 7 and 8 set both the second and the third argument (change with button, input
		// with input), so they combine two of the patterns above.
		currstyle.a(new Selector(null,"change", "button", false, null, null, 18));
		currstyle.a((short) 16384, 65568, 0, 1);
		currstyle.a((short) 16384, 27, new Colors(11974326));
		currstyle.a((short) 16384, 65559, 0, 1);
		currstyle.a((short) 16384, 22, "solid");
		currstyle.a((short) 16384, 30, new Colors(11974326));
		currstyle.a((short) 16384, 65578, 0, 1);
		currstyle.a((short) 16384, 31, "solid");
		currstyle.a((short) 16384, 65581, 0, 1);
		currstyle.a((short) 16384, 131084, "center");
		currstyle.a((short) 16384, 65565, 0, 1);
		currstyle.a((short) 16384, 196609, "small");
		currstyle.a((short) 16384, 24, new Colors(11974326));
		currstyle.a((short) 16384, 28, "solid");
		currstyle.a((short) 16384, 65584, 0, 1);
		currstyle.a((short) 16384, 65582, 0, 1);
		currstyle.a((short) 16384, 65562, 0, 1);
		currstyle.a((short) 16384, 131082, new Colors(0));
		currstyle.a((short) 16384, 65580, 0, 0);
		currstyle.a((short) 16384, 16, new Colors(16185078));
		currstyle.a((short) 16384, 25, "solid");
		currstyle.a((short) 16384, 65583, 0, 1);
		currstyle.a((short) 16384, 65585, 0, 1);
		currstyle.a((short) 16384, 65579, 0, 0);
		currstyle.a((short) 16384, 65577, 10, 40);
		currstyle.a((short) 16384, 21, new Colors(11974326));
		styles[7] = currstyle;

		currstyle = new Style();
		currstyle.a(new Selector(null,"input", "input", false, null, null, 17));
		currstyle.a((short) 16384, 65568, 0, 1);
		currstyle.a((short) 16384, 17, "assets/shadowdown.png");
		currstyle.a((short) 16384, 27, new Colors(11974326));
		currstyle.a((short) 16384, 65559, 0, 1);
		currstyle.a((short) 16384, 22, "solid");
		currstyle.a((short) 16384, 30, new Colors(11974326));
		currstyle.a((short) 16384, 19, 11, 0);
		currstyle.a((short) 16384, 65578, 0, 0);
		currstyle.a((short) 16384, 31, "solid");
		currstyle.a((short) 16384, 65581, 0, 0);
		currstyle.a((short) 16384, 131084, "left");
		currstyle.a((short) 16384, 65565, 0, 1);
		currstyle.a((short) 16384, 20, "repeat-x");
		currstyle.a((short) 16384, 196609, "small");
		currstyle.a((short) 16384, 24, new Colors(11974326));
		currstyle.a((short) 16384, 28, "solid");
		currstyle.a((short) 16384, 65584, 0, 3);
		currstyle.a((short) 16384, 18, 10, 0);
		currstyle.a((short) 16384, 65582, 0, 3);
		currstyle.a((short) 16384, 196611, "normal");
		currstyle.a((short) 16384, 65562, 0, 1);
		currstyle.a((short) 16384, 65580, 0, 0);
		currstyle.a((short) 16384, 25, "solid");
		currstyle.a((short) 16384, 65583, 0, 3);
		currstyle.a((short) 16384, 65585, 0, 3);
		currstyle.a((short) 16384, 65579, 0, 0);
		currstyle.a((short) 16384, 65577, 10, 90);
		currstyle.a((short) 16384, 21, new Colors(11974326));
		styles[8] = currstyle;
		
		currstyle = new Style();
		// This rule sets 196614 to none and zeroes all eight of the 0-valued spacing codes that
		// the body rule also zeroes.
		currstyle.a(new Selector(null, "selector", null, false, null, null, 16));
		currstyle.a((short) 16384, 65580, 0, 0);
		currstyle.a((short) 16384, 65578, 0, 0);
		currstyle.a((short) 16384, 65583, 0, 0);
		currstyle.a((short) 16384, 65579, 0, 0);
		currstyle.a((short) 16384, 65585, 0, 0);
		currstyle.a((short) 16384, 196614, "none");
		currstyle.a((short) 16384, 65584, 0, 0);
		currstyle.a((short) 16384, 65582, 0, 0);
		currstyle.a((short) 16384, 65581, 0, 0);
		currstyle.a((short) 16384, 131082, new Colors(16711680));
		styles[9] = currstyle;

		currstyle = new Style();
		currstyle.a(new Selector(null, "controlHolder", null, false, null, null, 15));
		currstyle.a((short) 16384, 65583, 0, 3);
		currstyle.a((short) 16384, 65585, 0, 0);
		currstyle.a((short) 16384, 65584, 0, 3);
		currstyle.a((short) 16384, 65582, 0, 3);
		currstyle.a((short) 16384, 131084, "center");
		styles[10] = currstyle;

		currstyle = new Style();
		currstyle.a(new Selector(null, "row", null, false, null, null, 14));
		currstyle.a((short) 16384, 25, "none");
		currstyle.a((short) 16384, 28, "none");
		currstyle.a((short) 16384, 31, "none");
		currstyle.a((short) 16384, 22, "none");
		currstyle.a((short) 16384, 65577, 10, 100);
		styles[11] = currstyle;

		currstyle = new Style();
		currstyle.a(new Selector(null, "entry", null, false, null, null, 13));
		currstyle.a((short) 16384, 65583, 0, 7);
		currstyle.a((short) 16384, 65585, 0, 7);
		currstyle.a((short) 16384, 65584, 0, 7);
		currstyle.a((short) 16384, 65582, 0, 7);
		currstyle.a((short) 16384, 131084, "left");
		styles[12] = currstyle;

		currstyle = new Style();
		currstyle.a(new Selector(null, "padded", null, false, null, null, 12));
		currstyle.a((short) 16384, 196609, "small");
		currstyle.a((short) 16384, 65583, 0, 5);
		currstyle.a((short) 16384, 65585, 0, 5);
		currstyle.a((short) 16384, 65584, 0, 5);
		currstyle.a((short) 16384, 65582, 0, 5);
		currstyle.a((short) 16384, 131084, "left");
		styles[13] = currstyle;

		currstyle = new Style();
		// Entries 14 to 17 each set a single pair, property 131082, and differ only in the color
		// value passed to Colors.
		currstyle.a(new Selector(null, "error", null, false, null, null, 11));
		currstyle.a((short) 16384, 131082, new Colors(16711680));
		styles[14] = currstyle;

		currstyle = new Style();
		currstyle.a(new Selector(null, "warning", null, false, null, null, 10));
		currstyle.a((short) 16384, 131082, new Colors(16763904));
		styles[15] = currstyle;

		currstyle = new Style();
		currstyle.a(new Selector(null, "info", null, false, null, null, 9));
		currstyle.a((short) 16384, 131082, new Colors(204));
		styles[16] = currstyle;

		currstyle = new Style();
		currstyle.a(new Selector(null, "success", null, false, null, null, 8));
		currstyle.a((short) 16384, 131082, new Colors(39168));
		styles[17] = currstyle;

		currstyle = new Style();
		// The body rule is the one copied inline at the top of getDocument.
		currstyle.a(new Selector(null, null, "body", false, null, null, 7));
		currstyle.a((short) 16384, 20, "repeat-x");
		currstyle.a((short) 16384, 17, "assets/bg.png");
		currstyle.a((short) 16384, 65584, 0, 0);
		currstyle.a((short) 16384, 18, 10, 0);
		currstyle.a((short) 16384, 65582, 0, 0);
		currstyle.a((short) 16384, 19, 11, 0);
		currstyle.a((short) 16384, 65578, 0, 0);
		currstyle.a((short) 16384, 65580, 0, 0);
		currstyle.a((short) 16384, 16, new Colors(15462128));
		currstyle.a((short) 16384, 65583, 0, 0);
		currstyle.a((short) 16384, 65579, 0, 0);
		currstyle.a((short) 16384, 65585, 0, 0);
		currstyle.a((short) 16384, 65581, 0, 0);
		styles[18] = currstyle;

		currstyle = new Style();
		// The button rule is the one copied into the Send button's inline style; the select rule
		// below shares its image and most of its pairs but has no bold weight and 0 instead of 2
		// for 65578 and 65581.
		currstyle.a(new Selector(null, null, "button", false, null, null, 6));
		currstyle.a((short) 16384, 65568, 0, 1);
		currstyle.a((short) 16384, 17, "assets/modeselector_bg.png");
		currstyle.a((short) 16384, 27, new Colors(11974326));
		currstyle.a((short) 16384, 65559, 0, 1);
		currstyle.a((short) 16384, 22, "solid");
		currstyle.a((short) 16384, 30, new Colors(11974326));
		currstyle.a((short) 16384, 19, 11, 0);
		currstyle.a((short) 16384, 65578, 0, 2);
		currstyle.a((short) 16384, 31, "solid");
		currstyle.a((short) 16384, 65581, 0, 2);
		currstyle.a((short) 16384, 131084, "center");
		currstyle.a((short) 16384, 65565, 0, 1);
		currstyle.a((short) 16384, 20, "repeat-x");
		currstyle.a((short) 16384, 196609, "small");
		currstyle.a((short) 16384, 24, new Colors(11974326));
		currstyle.a((short) 16384, 28, "solid");
		currstyle.a((short) 16384, 65584, 0, 7);
		currstyle.a((short) 16384, 18, 10, 0);
		currstyle.a((short) 16384, 196611, "bold");
		currstyle.a((short) 16384, 65582, 0, 7);
		currstyle.a((short) 16384, 65562, 0, 1);
		currstyle.a((short) 16384, 131082, new Colors(0));
		currstyle.a((short) 16384, 65580, 0, 0);
		currstyle.a((short) 16384, 16, new Colors(16185078));
		currstyle.a((short) 16384, 25, "solid");
		currstyle.a((short) 16384, 65583, 0, 7);
		currstyle.a((short) 16384, 65585, 0, 7);
		currstyle.a((short) 16384, 65579, 0, 0);
		currstyle.a((short) 16384, 65577, 10, 90);
		currstyle.a((short) 16384, 21, new Colors(11974326));
		styles[19] = currstyle;

		currstyle = new Style();
		currstyle.a(new Selector(null, null, "select", false, null, null, 5));
		currstyle.a((short) 16384, 65568, 0, 1);
		currstyle.a((short) 16384, 17, "assets/modeselector_bg.png");
		currstyle.a((short) 16384, 27, new Colors(11974326));
		currstyle.a((short) 16384, 65559, 0, 1);
		currstyle.a((short) 16384, 22, "solid");
		currstyle.a((short) 16384, 30, new Colors(11974326));
		currstyle.a((short) 16384, 19, 11, 0);
		currstyle.a((short) 16384, 65578, 0, 0);
		currstyle.a((short) 16384, 31, "solid");
		currstyle.a((short) 16384, 65581, 0, 0);
		currstyle.a((short) 16384, 131084, "center");
		currstyle.a((short) 16384, 65565, 0, 1);
		currstyle.a((short) 16384, 20, "repeat-x");
		currstyle.a((short) 16384, 196609, "small");
		currstyle.a((short) 16384, 24, new Colors(11974326));
		currstyle.a((short) 16384, 28, "solid");
		currstyle.a((short) 16384, 65584, 0, 7);
		currstyle.a((short) 16384, 65582, 0, 7);
		currstyle.a((short) 16384, 18, 10, 0);
		currstyle.a((short) 16384, 65562, 0, 1);
		currstyle.a((short) 16384, 131082, new Colors(0));
		currstyle.a((short) 16384, 65580, 0, 0);
		currstyle.a((short) 16384, 16, new Colors(16185078));
		currstyle.a((short) 16384, 25, "solid");
		currstyle.a((short) 16384, 65583, 0, 7);
		currstyle.a((short) 16384, 65585, 0, 7);
		currstyle.a((short) 16384, 65579, 0, 0);
		currstyle.a((short) 16384, 65577, 10, 90);
		currstyle.a((short) 16384, 21, new Colors(11974326));
		styles[20] = currstyle;

		currstyle = new Style();
		// The option rule drops the border pairs that the button and select rules carry.
		currstyle.a(new Selector(null, null, "option", false, null, null, 4));
		currstyle.a((short) 16384, 20, "repeat-x");
		currstyle.a((short) 16384, 196609, "small");
		currstyle.a((short) 16384, 17, "assets/modeselector_bg.png");
		currstyle.a((short) 16384, 65584, 0, 7);
		currstyle.a((short) 16384, 196611, "normal");
		currstyle.a((short) 16384, 65582, 0, 7);
		currstyle.a((short) 16384, 18, 10, 0);
		currstyle.a((short) 16384, 131082, new Colors(0));
		currstyle.a((short) 16384, 19, 11, 0);
		currstyle.a((short) 16384, 65578, 0, 0);
		currstyle.a((short) 16384, 65580, 0, 0);
		currstyle.a((short) 16384, 16, new Colors(16185078));
		currstyle.a((short) 16384, 65583, 0, 7);
		currstyle.a((short) 16384, 65585, 0, 7);
		currstyle.a((short) 16384, 65579, 0, 0);
		currstyle.a((short) 16384, 65581, 0, 0);
		currstyle.a((short) 16384, 131084, "center");
		styles[21] = currstyle;

		currstyle = new Style();
		// The last three rules hold the soft key bar and soft key colors copied inline where the
		// bar and keys are built.
		currstyle.a(new Selector(null, null, "softkeybar", false, null, null, 3));
		currstyle.a((short) 16384, 16, new Colors(1602485));
		currstyle.a((short) 16384, 131082, new Colors(16777215));
		styles[22] = currstyle;

		currstyle = new Style();
		currstyle.a(new Selector(null, null, "leftsoftkey", false, null, null, 2));
		currstyle.a((short) 16384, 131082, new Colors(16777215));
		styles[23] = currstyle;

		currstyle = new Style();
		currstyle.a(new Selector(null, null, "rightsoftkey", false, null, null, 1));
		currstyle.a((short) 16384, 131082, new Colors(16777215));
		styles[24] = currstyle;

		// normalStyles is set only after all 25 slots hold a Style.
		this.normalStyles = styles;
		
		// Only the local variable is reassigned here, so normalStyles keeps referring to the
		// 25-rule array.
		styles = new Style[4];


		currstyle = new Style();
		// All four alternate selectors pass true where every normal rule passes false, and their
		// last argument counts down as 4 - i. Each sets property 16 to Colors(1278160) and
		// property 131082 to Colors(16777215), and the three rules other than change/button also
		// set property 17 to modeselector_focus.png.
		currstyle.a(new Selector(null,"change", "button", true, null, null, 4));
		currstyle.a((short) 16384, 16, new Colors(1278160));
		currstyle.a((short) 16384, 131082, new Colors(16777215));
		styles[0] = currstyle;

		currstyle = new Style();
		currstyle.a(new Selector(null, null, "button", true, null, null, 3));
		currstyle.a((short) 16384, 16, new Colors(1278160));
		currstyle.a((short) 16384, 17, "assets/modeselector_focus.png");
		currstyle.a((short) 16384, 131082, new Colors(16777215));
		styles[1] = currstyle;

		currstyle = new Style();
		currstyle.a(new Selector(null, null, "select", true, null, null, 2));
		currstyle.a((short) 16384, 16, new Colors(1278160));
		currstyle.a((short) 16384, 17, "assets/modeselector_focus.png");
		currstyle.a((short) 16384, 131082, new Colors(16777215));
		styles[2] = currstyle;

		currstyle = new Style();
		currstyle.a(new Selector(null, null, "option", true, null, null, 1));
		currstyle.a((short) 16384, 16, new Colors(1278160));
		currstyle.a((short) 16384, 17, "assets/modeselector_focus.png");
		currstyle.a((short) 16384, 131082, new Colors(16777215));
		styles[3] = currstyle;

		// alternateStyles is set last, so after an expiry-free call both fields are replaced
		// together.
		this.alternateStyles = styles;
		
	 }

}
