/*
 * Builds one converter screen as a tree of styled nodes and returns the script interpreter bound
 * to it. getDocument first compares the clock with a fixed millisecond cutoff and, past it, shows
 * only an expiry message and returns null. Otherwise it calls defineStyles to fill the inherited
 * normalStyles and alternateStyles arrays, creates the Interpreter, and attaches a badge, three
 * select elements, an input/button/result row and a two-key soft key bar under the inherited
 * history node. Many nodes carry an inline Style that repeats the values of a matching rule from
 * defineStyles. setDocument then runs five runtime sections in a fixed order: the unnamed one,
 * then s1 to s4.
 */
package com.rennedor.breeze;

import unnamed.BaseCanvas;
import unnamed.Block;
import unnamed.Button;
import unnamed.Colors;
import unnamed.SoftKey;
import unnamed.Control;
import unnamed.SelectElement;
import unnamed.ImageElement;
import unnamed.Interpreter;
import unnamed.JsRuntime;
import unnamed.Node;
import unnamed.SpaceBox;
import unnamed.Screen;
import unnamed.Selector;
import unnamed.SoftKeyBar;
import unnamed.SpanBox;
import unnamed.Style;
import unnamed.Table;
import unnamed.TableCell;
import unnamed.TableRow;
import unnamed.TextElement;

/**
 * Page built from index.html: a converter with type/from/to selectors,
 * an input field, an "=" button and a result field.
 */
public final class ConverterPage extends Screen
{
	
	public ConverterPage()
	{
		// The constructor only sets the name. No node, style or interpreter is created here, so
		// none of the state that getDocument builds exists straight after construction.
		setName("index.html");
	}

	/**
	 * Builds the page and returns the interpreter, or returns null on the expiry path. The steps
	 * run in a fixed order: styles first, then the interpreter, then nodes from parent to child,
	 * then the soft key bar. Every node is attached to its parent before its handleShort((short)
	 * 0) call, so the parent chain exists when that call runs.
	 */
	public final JsRuntime getDocument()
	{
		// Generate the body
		if ( System.currentTimeMillis() > 1229435388127l )
		{
		  //beta expired message
		  history.setStyle((Style) null);
		  // Past the cutoff, the page shows only this text. Its style is null, history's own style
		  // was set to null just above, and defineStyles is skipped on this path.
		  TextElement node = new TextElement("This beta application has expired.", null);
		  history.addChild(node);
		  // Returning null means no interpreter, no stylesheet arrays and no soft key bar are set
		  // up for this page. A caller that passed this result to setDocument would get a
		  // NullPointerException at its first scripting.runSection call, so the result has to be
		  // checked for null first.
		  return null;
		}   		    
		// define styles 		
		defineStyles();

		// create scripting interface
		Interpreter jsr_ = new Interpreter(this);

		// create outer style
		Style mas$ = new Style();				
		// Every pair in this style carries the same tag, 113. The thirteen code/value pairs equal
		// the body rule in defineStyles one for one, where the tag is 16384. A change to one of
		// them has to be repeated in the other to keep them equal.
		mas$.setProperty((short) 113, 20, "repeat-x");
		mas$.setProperty((short) 113, 17, "assets/bg.png");
		mas$.setProperty((short) 113, 65584, 0, 0);
		mas$.setProperty((short) 113, 18, 10, 0);
		mas$.setProperty((short) 113, 65582, 0, 0);
		mas$.setProperty((short) 113, 19, 11, 0);
		mas$.setProperty((short) 113, 65578, 0, 0);
		mas$.setProperty((short) 113, 65580, 0, 0);
		mas$.setProperty((short) 113, 16, new Colors(15462128));
		mas$.setProperty((short) 113, 65583, 0, 0);
		mas$.setProperty((short) 113, 65579, 0, 0);
		mas$.setProperty((short) 113, 65585, 0, 0);
		mas$.setProperty((short) 113, 65581, 0, 0);

		// apply outer style to the document
		history.setStyle(mas$);
		// The weight 6 is the sum of the weights of the two children added below: appBadge 1 plus
		// appBody 5.
		history.setHeight(48);
		history.setWeight(6);
		
		// create 'appBadge' style
		Style mas2$ = new Style();				
		// Thirteen pairs, all tagged 388, with the same codes and values as the appBadge rule in
		// defineStyles, including "center" on 131084 and Colors(18045) on 21.
		mas2$.setProperty((short) 388, 20, "repeat-x");
		mas2$.setProperty((short) 388, 17, "assets/badgebg.png");
		mas2$.setProperty((short) 388, 65584, 0, 5);
		mas2$.setProperty((short) 388, 18, 10, 0);
		mas2$.setProperty((short) 388, 65582, 0, 5);
		mas2$.setProperty((short) 388, 22, "solid");
		mas2$.setProperty((short) 388, 65559, 0, 1);
		mas2$.setProperty((short) 388, 19, 11, 0);
		mas2$.setProperty((short) 388, 16, new Colors(15463928));
		mas2$.setProperty((short) 388, 65583, 0, 5);
		mas2$.setProperty((short) 388, 65585, 0, 5);
		mas2$.setProperty((short) 388, 131084, "center");
		mas2$.setProperty((short) 388, 21, new Colors(18045));

		// append appBadge to document
		Block appBadge = new Block(mas2$);
		// Together with appBody's weight of 5, this 1 makes up the 6 set on history.
		appBadge.setWeight(1);
		appBadge.setId("appBadge");
		history.addChild(appBadge);
		// Every node in this tree gets handleShort((short) 0) right after addChild, never before
		// it has a parent. Keep that order when inserting new nodes.
		appBadge.handleShort((short) 0);
				
		// create 'appBadgeImg' style
		Style mas5$ = new Style();				
		// The pair on 65572 is tagged 372, and the alignment is tagged -32768 (Short.MIN_VALUE).
		// Every wrapper node below uses that same tag for its single center alignment. The
		// appBadgeImg rule in defineStyles sets only 65572 to 0, 50, so the center alignment
		// exists only in this inline copy.
		mas5$.setProperty((short) 372, 65572, 0, 50);
		mas5$.setProperty((short) -32768, 131084, "center");

		// append appBadgeImg to appBadge
		ImageElement appBadgeImg = new ImageElement("assets/app-badge.png", mas5$);
		// altText is written straight to the field, not through a setter like the id on the next
		// line.
		appBadgeImg.altText = "Simple Converter";
		appBadgeImg.setId("appBadgeImg");
		appBadge.addChild(appBadgeImg);
		appBadgeImg.handleShort((short) 0);
				
		// create 'appBody' style
		Style mas8$ = new Style();				
		// One pair, 65585 set to 0, 3, tagged 340. It equals the appBody rule in defineStyles.
		mas8$.setProperty((short) 340, 65585, 0, 3);

		// append appBody to document
		Block appBody = new Block(mas8$);
		// Inside appBody, the two panels take weights 10 and 3.
		appBody.setWeight(5);
		appBody.setId("appBody");
		history.addChild(appBody);
		appBody.handleShort((short) 0);
				
		// create selector panel style
		Style mas10$ = new Style();				
		// Five pairs tagged 242 that equal the controlHolder rule. The panel also gets the class
		// name controlHolder, so the same values reach it both inline and through the class. The
		// entry panel below uses an identical set.
		mas10$.setProperty((short) 242, 65583, 0, 3);
		mas10$.setProperty((short) 242, 65585, 0, 0);
		mas10$.setProperty((short) 242, 65584, 0, 3);
		mas10$.setProperty((short) 242, 65582, 0, 3);
		mas10$.setProperty((short) 242, 131084, "center");

		// append selector panel to appBody
		Block selectorPanel = new Block(mas10$);
		selectorPanel.setWeight(10);
		selectorPanel.setClassName("controlHolder");
		appBody.addChild(selectorPanel);
		selectorPanel.handleShort((short) 0);
				
		// create 'sel_type' style
		Style mas12$ = new Style();				
		// These 29 pairs, tagged 81, repeat the select rule of defineStyles value for value.
		// sel_from and sel_to below build the same list again in their own Style objects, so a
		// change to the look has to be made in all three and in the rule.
		mas12$.setProperty((short) 81, 65568, 0, 1);
		mas12$.setProperty((short) 81, 17, "assets/modeselector_bg.png");
		mas12$.setProperty((short) 81, 27, new Colors(11974326));
		mas12$.setProperty((short) 81, 22, "solid");
		mas12$.setProperty((short) 81, 65559, 0, 1);
		mas12$.setProperty((short) 81, 30, new Colors(11974326));
		mas12$.setProperty((short) 81, 19, 11, 0);
		mas12$.setProperty((short) 81, 65578, 0, 0);
		mas12$.setProperty((short) 81, 31, "solid");
		mas12$.setProperty((short) 81, 65581, 0, 0);
		mas12$.setProperty((short) 81, 131084, "center");
		mas12$.setProperty((short) 81, 65565, 0, 1);
		mas12$.setProperty((short) 81, 20, "repeat-x");
		mas12$.setProperty((short) 81, 196609, "small");
		mas12$.setProperty((short) 81, 24, new Colors(11974326));
		mas12$.setProperty((short) 81, 28, "solid");
		mas12$.setProperty((short) 81, 65584, 0, 7);
		mas12$.setProperty((short) 81, 65582, 0, 7);
		mas12$.setProperty((short) 81, 18, 10, 0);
		mas12$.setProperty((short) 81, 65562, 0, 1);
		mas12$.setProperty((short) 81, 131082, new Colors(0));
		mas12$.setProperty((short) 81, 65580, 0, 0);
		mas12$.setProperty((short) 81, 16, new Colors(16185078));
		mas12$.setProperty((short) 81, 25, "solid");
		mas12$.setProperty((short) 81, 65583, 0, 7);
		mas12$.setProperty((short) 81, 65579, 0, 0);
		mas12$.setProperty((short) 81, 65585, 0, 7);
		mas12$.setProperty((short) 81, 65577, 10, 90);
		mas12$.setProperty((short) 81, 21, new Colors(11974326));

		// append sel_type to selector panel
		Node selType = new SelectElement(mas12$);
		// These three untagged calls give the node the values that the alternate select rule holds
		// for 16, 17 and 131082: Colors(1278160), modeselector_focus.png and Colors(16777215).
		selType.setProperty(16, new Colors(1278160));
		selType.setProperty(17, "assets/modeselector_focus.png");
		selType.setProperty(131082, new Colors(16777215));
		// Name and id are both sel_type. The other two selects follow the same pattern with
		// sel_from and sel_to.
		selType.setName("sel_type");
		selType.setId("sel_type");
		selectorPanel.addChild(selType);
		selType.handleShort((short) 0);
		
		// create spacer style
		Style mas15$ = new Style();				
		mas15$.setProperty((short) -32768, 131084, "center");

		// append spacer to selector panel
		Node typeSpacer = new SpaceBox(mas15$);
		selectorPanel.addChild(typeSpacer);
		typeSpacer.handleShort((short) 0);
		
		// create 'sel_from' style
		Style mas18$ = new Style();				
		// Identical to mas12$ pair for pair; the note on sel_type applies here too.
		mas18$.setProperty((short) 81, 65568, 0, 1);
		mas18$.setProperty((short) 81, 17, "assets/modeselector_bg.png");
		mas18$.setProperty((short) 81, 27, new Colors(11974326));
		mas18$.setProperty((short) 81, 22, "solid");
		mas18$.setProperty((short) 81, 65559, 0, 1);
		mas18$.setProperty((short) 81, 30, new Colors(11974326));
		mas18$.setProperty((short) 81, 19, 11, 0);
		mas18$.setProperty((short) 81, 65578, 0, 0);
		mas18$.setProperty((short) 81, 31, "solid");
		mas18$.setProperty((short) 81, 65581, 0, 0);
		mas18$.setProperty((short) 81, 131084, "center");
		mas18$.setProperty((short) 81, 65565, 0, 1);
		mas18$.setProperty((short) 81, 20, "repeat-x");
		mas18$.setProperty((short) 81, 196609, "small");
		mas18$.setProperty((short) 81, 24, new Colors(11974326));
		mas18$.setProperty((short) 81, 28, "solid");
		mas18$.setProperty((short) 81, 65584, 0, 7);
		mas18$.setProperty((short) 81, 65582, 0, 7);
		mas18$.setProperty((short) 81, 18, 10, 0);
		mas18$.setProperty((short) 81, 65562, 0, 1);
		mas18$.setProperty((short) 81, 131082, new Colors(0));
		mas18$.setProperty((short) 81, 65580, 0, 0);
		mas18$.setProperty((short) 81, 16, new Colors(16185078));
		mas18$.setProperty((short) 81, 25, "solid");
		mas18$.setProperty((short) 81, 65583, 0, 7);
		mas18$.setProperty((short) 81, 65579, 0, 0);
		mas18$.setProperty((short) 81, 65585, 0, 7);
		mas18$.setProperty((short) 81, 65577, 10, 90);
		mas18$.setProperty((short) 81, 21, new Colors(11974326));

		// append sel_from to selector panel
		Node selFrom = new SelectElement(mas18$);
		// Same three alternate-select values as on sel_type.
		selFrom.setProperty(16, new Colors(1278160));
		selFrom.setProperty(17, "assets/modeselector_focus.png");
		selFrom.setProperty(131082, new Colors(16777215));
		selFrom.setName("sel_from");
		selFrom.setId("sel_from");
		selectorPanel.addChild(selFrom);
		selFrom.handleShort((short) 0);
		
		// create spacer style
		Style mas21$ = new Style();				
		mas21$.setProperty((short) -32768, 131084, "center");

		// append spacer to selector panel
		Node fromSpacer = new SpaceBox(mas21$);
		selectorPanel.addChild(fromSpacer);
		fromSpacer.handleShort((short) 0);
		
		// create 'sel_to' style
		Style mas24$ = new Style();				
		// Third copy of the select property list, tagged 81 like the other two.
		mas24$.setProperty((short) 81, 65568, 0, 1);
		mas24$.setProperty((short) 81, 17, "assets/modeselector_bg.png");
		mas24$.setProperty((short) 81, 27, new Colors(11974326));
		mas24$.setProperty((short) 81, 22, "solid");
		mas24$.setProperty((short) 81, 65559, 0, 1);
		mas24$.setProperty((short) 81, 30, new Colors(11974326));
		mas24$.setProperty((short) 81, 19, 11, 0);
		mas24$.setProperty((short) 81, 65578, 0, 0);
		mas24$.setProperty((short) 81, 31, "solid");
		mas24$.setProperty((short) 81, 65581, 0, 0);
		mas24$.setProperty((short) 81, 131084, "center");
		mas24$.setProperty((short) 81, 65565, 0, 1);
		mas24$.setProperty((short) 81, 20, "repeat-x");
		mas24$.setProperty((short) 81, 196609, "small");
		mas24$.setProperty((short) 81, 24, new Colors(11974326));
		mas24$.setProperty((short) 81, 28, "solid");
		mas24$.setProperty((short) 81, 65584, 0, 7);
		mas24$.setProperty((short) 81, 65582, 0, 7);
		mas24$.setProperty((short) 81, 18, 10, 0);
		mas24$.setProperty((short) 81, 65562, 0, 1);
		mas24$.setProperty((short) 81, 131082, new Colors(0));
		mas24$.setProperty((short) 81, 65580, 0, 0);
		mas24$.setProperty((short) 81, 16, new Colors(16185078));
		mas24$.setProperty((short) 81, 25, "solid");
		mas24$.setProperty((short) 81, 65583, 0, 7);
		mas24$.setProperty((short) 81, 65579, 0, 0);
		mas24$.setProperty((short) 81, 65585, 0, 7);
		mas24$.setProperty((short) 81, 65577, 10, 90);
		mas24$.setProperty((short) 81, 21, new Colors(11974326));

		// append sel_to to selector panel
		Node selTo = new SelectElement(mas24$);
		// Same three alternate-select values as on the other two selects.
		selTo.setProperty(16, new Colors(1278160));
		selTo.setProperty(17, "assets/modeselector_focus.png");
		selTo.setProperty(131082, new Colors(16777215));
		selTo.setName("sel_to");
		selTo.setId("sel_to");
		selectorPanel.addChild(selTo);
		selTo.handleShort((short) 0);
		
		// create spacer style
		Style mas27$ = new Style();				
		mas27$.setProperty((short) -32768, 131084, "center");

		// append spacer to selector panel
		Node toSpacer = new SpaceBox(mas27$);
		selectorPanel.addChild(toSpacer);
		toSpacer.handleShort((short) 0);
				
		// create entry panel style
		Style mas30$ = new Style();				
		// The same five pairs as the selector panel and the controlHolder rule, tagged 242.
		mas30$.setProperty((short) 242, 65583, 0, 3);
		mas30$.setProperty((short) 242, 65585, 0, 0);
		mas30$.setProperty((short) 242, 65584, 0, 3);
		mas30$.setProperty((short) 242, 65582, 0, 3);
		mas30$.setProperty((short) 242, 131084, "center");

		// append entry panel to appBody
		Block entryPanel = new Block(mas30$);
		// Weight 3 here, against the selector panel's 10, inside appBody.
		entryPanel.setWeight(3);
		entryPanel.setClassName("controlHolder");
		appBody.addChild(entryPanel);
		entryPanel.handleShort((short) 0);
				
		// create table style
		Style mas33$ = new Style();				
		// Five pairs use the tag 16384, the tag every rule in defineStyles uses, while the
		// alignment uses -32768 like the wrapper nodes. The pair 10, 90 on 65577 also appears in
		// the select, input and button rules.
		mas33$.setProperty((short) 16384, 65568, 0, 0);
		mas33$.setProperty((short) 16384, 65559, 0, 0);
		mas33$.setProperty((short) -32768, 131084, "center");
		mas33$.setProperty((short) 16384, 65577, 10, 90);
		mas33$.setProperty((short) 16384, 65562, 0, 0);
		mas33$.setProperty((short) 16384, 65565, 0, 0);

		// append table to entry panel
		Table table = new Table(mas33$);
		entryPanel.addChild(table);
		table.handleShort((short) 0);
				
		// create row style
		Style mas37$ = new Style();				
		// The row, the three cells and fld_to each carry only the center alignment on 131084,
		// tagged -32768.
		mas37$.setProperty((short) -32768, 131084, "center");

		// append row to table
		TableRow row = new TableRow(mas37$);
		table.addChild(row);
		row.handleShort((short) 0);
				
		// create 'from' cell style
		Style mas40$ = new Style();				
		mas40$.setProperty((short) -32768, 131084, "center");

		// append 'from' cell to row
		Block fromCell = new TableCell(1, 1, mas40$);
		row.addChild(fromCell);
		fromCell.handleShort((short) 0);
				
		// create 'fld_from' style
		Style mas43$ = new Style();				
		// These 28 pairs, tagged 275, repeat the input.input rule, whose class name fldFrom
		// receives below. The alignment here is "left", where the selects and buttons use
		// "center".
		mas43$.setProperty((short) 275, 65568, 0, 1);
		mas43$.setProperty((short) 275, 17, "assets/shadowdown.png");
		mas43$.setProperty((short) 275, 27, new Colors(11974326));
		mas43$.setProperty((short) 275, 22, "solid");
		mas43$.setProperty((short) 275, 65559, 0, 1);
		mas43$.setProperty((short) 275, 30, new Colors(11974326));
		mas43$.setProperty((short) 275, 19, 11, 0);
		mas43$.setProperty((short) 275, 65578, 0, 0);
		mas43$.setProperty((short) 275, 31, "solid");
		mas43$.setProperty((short) 275, 65581, 0, 0);
		mas43$.setProperty((short) 275, 131084, "left");
		mas43$.setProperty((short) 275, 65565, 0, 1);
		mas43$.setProperty((short) 275, 20, "repeat-x");
		mas43$.setProperty((short) 275, 196609, "small");
		mas43$.setProperty((short) 275, 24, new Colors(11974326));
		mas43$.setProperty((short) 275, 28, "solid");
		mas43$.setProperty((short) 275, 65584, 0, 3);
		mas43$.setProperty((short) 275, 18, 10, 0);
		mas43$.setProperty((short) 275, 65582, 0, 3);
		mas43$.setProperty((short) 275, 196611, "normal");
		mas43$.setProperty((short) 275, 65562, 0, 1);
		mas43$.setProperty((short) 275, 65580, 0, 0);
		mas43$.setProperty((short) 275, 25, "solid");
		mas43$.setProperty((short) 275, 65583, 0, 3);
		mas43$.setProperty((short) 275, 65579, 0, 0);
		mas43$.setProperty((short) 275, 65585, 0, 3);
		mas43$.setProperty((short) 275, 65577, 10, 90);
		mas43$.setProperty((short) 275, 21, new Colors(11974326));

		// append fld_from to 'from' cell
		Control fldFrom = new Control("text", "1", mas43$);
		// Size 7 and the "decimal" input mode are set before the node is attached, as are the
		// class, name, id and onclick attribute that follow.
		fldFrom.setSize(7);
		fldFrom.setInputMode("decimal");
		fldFrom.setClassName("input");
		fldFrom.setName("fld_from");
		fldFrom.setId("fld_from");
		// The attribute value is a function-name string, and nothing in this class defines or
		// looks it up. The button and both soft keys set their onclick attributes the same way.
		fldFrom.setAttribute("onclick", "u1_input1_onclick");
		fromCell.addChild(fldFrom);
		fldFrom.handleShort((short) 0);		
				
		// create 'equals' cell style
		Style mas46$ = new Style();				
		mas46$.setProperty((short) -32768, 131084, "center");

		// append 'equals' cell to row
		Block equalsCell = new TableCell(1, 1, mas46$);
		row.addChild(equalsCell);
		equalsCell.handleShort((short) 0);
				
		// create TextNode
		TextElement leadingSpace = new TextElement("\u00a0", mas46$);
		equalsCell.addChild(leadingSpace);
		leadingSpace.handleShort((short) 0);
				
		// create 'equals' style
		Style mas49$ = new Style();				
		// Two tags are mixed here. The six pairs tagged 97 (codes 17, 19, 20, 18, 131082 and 16)
		// hold exactly the plain button rule's values, and none of those codes appears in the
		// equals rule. The pairs tagged 405 match the equals rule, including 196611 "normal",
		// where the button rule has "bold", and 65577 set to 0, 10, where most controls use 10,
		// 90.
		mas49$.setProperty((short) 405, 65568, 0, 1);
		mas49$.setProperty((short) 97, 17, "assets/modeselector_bg.png");
		mas49$.setProperty((short) 405, 27, new Colors(11974326));
		mas49$.setProperty((short) 405, 65559, 0, 1);
		mas49$.setProperty((short) 405, 22, "solid");
		mas49$.setProperty((short) 405, 30, new Colors(11974326));
		mas49$.setProperty((short) 97, 19, 11, 0);
		mas49$.setProperty((short) 405, 65578, 0, 0);
		mas49$.setProperty((short) 405, 31, "solid");
		mas49$.setProperty((short) 405, 65581, 0, 0);
		mas49$.setProperty((short) 405, 131084, "center");
		mas49$.setProperty((short) 405, 65565, 0, 1);
		mas49$.setProperty((short) 97, 20, "repeat-x");
		mas49$.setProperty((short) 405, 196609, "small");
		mas49$.setProperty((short) 405, 24, new Colors(11974326));
		mas49$.setProperty((short) 405, 28, "solid");
		mas49$.setProperty((short) 405, 65584, 0, 3);
		mas49$.setProperty((short) 97, 18, 10, 0);
		mas49$.setProperty((short) 405, 65582, 0, 3);
		mas49$.setProperty((short) 405, 196611, "normal");
		mas49$.setProperty((short) 405, 65562, 0, 1);
		mas49$.setProperty((short) 97, 131082, new Colors(0));
		mas49$.setProperty((short) 405, 65580, 0, 0);
		mas49$.setProperty((short) 97, 16, new Colors(16185078));
		mas49$.setProperty((short) 405, 65583, 0, 3);
		mas49$.setProperty((short) 405, 25, "solid");
		mas49$.setProperty((short) 405, 65579, 0, 0);
		mas49$.setProperty((short) 405, 65585, 0, 3);
		mas49$.setProperty((short) 405, 65577, 0, 10);
		mas49$.setProperty((short) 405, 21, new Colors(11974326));

		// append equals to 'equals' cell
		Node equalsButton = new Button("button", "=", mas49$);
		// The three values the alternate button rule holds for 16, 17 and 131082, set directly on
		// the node.
		equalsButton.setProperty(16, new Colors(1278160));
		equalsButton.setProperty(17, "assets/modeselector_focus.png");
		equalsButton.setProperty(131082, new Colors(16777215));
		// The id "equals" is the string in the first Selector slot of the first normal rule in
		// defineStyles.
		equalsButton.setId("equals");
		equalsButton.setAttribute("onclick", "u1_button1_onclick");
		equalsCell.addChild(equalsButton);
		equalsButton.handleShort((short) 0);
				
		// create TextNode
		TextElement trailingSpace = new TextElement("\u00a0", mas49$);
		// The trailing no-break space reuses mas49$, the button's Style, while the leading one
		// uses the cell's mas46$.
		equalsCell.addChild(trailingSpace);
		trailingSpace.handleShort((short) 0);
				
		// create 'to' cell style
		Style mas52$ = new Style();				
		mas52$.setProperty((short) -32768, 131084, "center");

		// append 'to' cell to row
		Block toCell = new TableCell(1, 1, mas52$);
		row.addChild(toCell);
		toCell.handleShort((short) 0);
				
		// create 'fld_to' style
		Style mas55$ = new Style();				
		mas55$.setProperty((short) -32768, 131084, "center");

		// append fld_to to 'to' cell
		Block fldTo = new SpanBox(mas55$);
		fldTo.setId("fld_to");
		toCell.addChild(fldTo);
		fldTo.handleShort((short) 0);
				
		// create TextNode
		TextElement fldToText = new TextElement("1", mas55$);
		fldTo.addChild(fldToText);
		fldToText.handleShort((short) 0);
				
		// create softkey bar style
		Style mas58$ = new Style();				
		// Two pairs tagged 49 that equal the softkeybar rule in defineStyles.
		mas58$.setProperty((short) 49, 16, new Colors(1602485));
		mas58$.setProperty((short) 49, 131082, new Colors(16777215));

		// create softkey element
		SoftKeyBar softKey = new SoftKeyBar();
		// add softkey bar as layout on the screen
		setSoftKeyBar(softKey);
		// apply style for softkeys
		softKey.setStyle(mas58$);
		// The bar is never passed to addChild. It is set on the screen through setSoftKeyBar,
		// styled, and only then given handleShort((short) 0).
		softKey.handleShort((short) 0);
		
		// create 'key0' style
		Style mas60$ = new Style();				
		// Tag 33 with the single pair of the leftsoftkey rule. The right key below uses tag 17
		// with the rightsoftkey pair.
		mas60$.setProperty((short) 33, 131082, new Colors(16777215));

		// generate left key ('key0')
		SoftKey leftKey = new SoftKey("Calculate");		
		leftKey.setStyle(mas60$);
		// For the soft keys, handleShort runs before the onclick attribute is set and before the
		// key is placed on the bar. This is the reverse of the order used for the nodes above.
		leftKey.handleShort((short) 0);
		leftKey.setAttribute("onclick", "key0_onclick");
		// The left soft slot gets "Calculate" with key0_onclick, and the right slot gets "About"
		// with key1_onclick.
		softKey.setSoftKey(leftKey, BaseCanvas.KEY_LEFT_SOFT);

		// create 'key1' style
		Style mas61$ = new Style();				
		mas61$.setProperty((short) 17, 131082, new Colors(16777215));

		// generate right key ('key1')
		SoftKey rightKey = new SoftKey("About");		
		rightKey.setStyle(mas61$);
		rightKey.handleShort((short) 0);
		rightKey.setAttribute("onclick", "key1_onclick");
		softKey.setSoftKey(rightKey, BaseCanvas.KEY_RIGHT_SOFT);
		
		// Returns the Interpreter created with this page right after defineStyles. Since
		// Interpreter is returned as a JsRuntime, it is of the type setDocument accepts.
		return jsr_;		
	}

	
	/**
	 * Passes the form name (none) and the select names s1 to s4 to the runtime.
	 * @param scripting the runtime environment
	 */	 
	public final void setDocument(JsRuntime scripting)
	{
		// The null name comes first and builds the runtime's globals. The order of the entries must
		// stay as it is.
		scripting.runSection(null);

		// The loop bound is inclusive, so exactly four sections run: s1, s2, s3, s4.
		for (int idx=1; idx<= 4; idx++ )
		{
			// Each pass builds the section name by appending the counter to "s": idx 1 gives "s1"
			// and idx 4 gives "s4". These sections run after the null section, in ascending order.
			scripting.runSection(new StringBuffer().append("s").append(idx).toString());
		}							
	}

	/**
	 * Fills two inherited arrays: normalStyles with 25 rules and alternateStyles with 4. Each
	 * Selector takes three string slots, two null slots, a boolean and a number. Normal rules pass
	 * false and alternate rules pass true. The number counts down with the array position: 25 at
	 * index 0 down to 1 at index 24, and 4 down to 1 in the alternate list, so index i holds 25 −
	 * i or 4 − i.
	 */
	private void defineStyles()
	{
		// The length 25 matches the assignments to indices 0 through 24. Adding a rule means
		// growing the array and renumbering the Selector counts, or the countdown no longer lines
		// up and any unassigned slot stays null.
		Style styleList[] = new Style[25];
		Style style;
		
		// set style: equals
		style = new Style();
		// Rules named after a node id from getDocument (equals, appBadge, appBadgeImg, appBody)
		// put that string in the first Selector slot. This one also puts "button" in the third
		// slot.
		style.setSelector(new Selector("equals", null, "button", false, null, null, 25));
		// Every property in both lists is tagged 16384. The inline styles in getDocument use other
		// tags, such as 113, 388, 81 and 275, for the same codes.
		style.setProperty((short) 16384, 65568, 0, 1);
		style.setProperty((short) 16384, 196609, "small");
		style.setProperty((short) 16384, 24, new Colors(11974326));
		style.setProperty((short) 16384, 27, new Colors(11974326));
		style.setProperty((short) 16384, 65584, 0, 3);
		style.setProperty((short) 16384, 28, "solid");
		style.setProperty((short) 16384, 196611, "normal");
		style.setProperty((short) 16384, 65582, 0, 3);
		style.setProperty((short) 16384, 22, "solid");
		style.setProperty((short) 16384, 65559, 0, 1);
		style.setProperty((short) 16384, 30, new Colors(11974326));
		style.setProperty((short) 16384, 65562, 0, 1);
		style.setProperty((short) 16384, 65580, 0, 0);
		style.setProperty((short) 16384, 65578, 0, 0);
		style.setProperty((short) 16384, 65583, 0, 3);
		style.setProperty((short) 16384, 25, "solid");
		style.setProperty((short) 16384, 65579, 0, 0);
		style.setProperty((short) 16384, 65585, 0, 3);
		style.setProperty((short) 16384, 31, "solid");
		style.setProperty((short) 16384, 65581, 0, 0);
		style.setProperty((short) 16384, 65577, 0, 10);
		style.setProperty((short) 16384, 131084, "center");
		style.setProperty((short) 16384, 65565, 0, 1);
		style.setProperty((short) 16384, 21, new Colors(11974326));
		styleList[0] = style;

		// set style: appBadge
		style = new Style();
		// Thirteen pairs that the appBadge inline style in getDocument repeats under tag 388.
		style.setSelector(new Selector("appBadge", null, null, false, null, null, 24));
		style.setProperty((short) 16384, 20, "repeat-x");
		style.setProperty((short) 16384, 17, "assets/badgebg.png");
		style.setProperty((short) 16384, 65584, 0, 5);
		style.setProperty((short) 16384, 18, 10, 0);
		style.setProperty((short) 16384, 65582, 0, 5);
		style.setProperty((short) 16384, 22, "solid");
		style.setProperty((short) 16384, 65559, 0, 1);
		style.setProperty((short) 16384, 19, 11, 0);
		style.setProperty((short) 16384, 16, new Colors(15463928));
		style.setProperty((short) 16384, 65583, 0, 5);
		style.setProperty((short) 16384, 65585, 0, 5);
		style.setProperty((short) 16384, 131084, "center");
		style.setProperty((short) 16384, 21, new Colors(18045));
		styleList[1] = style;

		// set style: appBadgeImg
		style = new Style();
		// Only the pair 0, 50 on 65572. The inline copy in getDocument adds a center alignment.
		style.setSelector(new Selector("appBadgeImg", null, null, false, null, null, 23));
		style.setProperty((short) 16384, 65572, 0, 50);
		styleList[2] = style;

		// set style: headerBar
		style = new Style();
		style.setSelector(new Selector("headerBar", null, null, false, null, null, 22));
		style.setProperty((short) 16384, 20, "repeat-x");
		style.setProperty((short) 16384, 196609, "small");
		style.setProperty((short) 16384, 17, "assets/headerbg.png");
		style.setProperty((short) 16384, 65584, 0, 7);
		style.setProperty((short) 16384, 18, 10, 0);
		style.setProperty((short) 16384, 65582, 0, 7);
		style.setProperty((short) 16384, 22, "solid");
		style.setProperty((short) 16384, 65559, 0, 1);
		style.setProperty((short) 16384, 131082, new Colors(18045));
		style.setProperty((short) 16384, 19, 11, 100);
		style.setProperty((short) 16384, 16, new Colors(16777215));
		style.setProperty((short) 16384, 65583, 0, 7);
		style.setProperty((short) 16384, 65585, 0, 7);
		style.setProperty((short) 16384, 131084, "center");
		style.setProperty((short) 16384, 21, new Colors(18045));
		styleList[3] = style;

		// set style: appBody
		style = new Style();
		style.setSelector(new Selector("appBody", null, null, false, null, null, 21));
		style.setProperty((short) 16384, 65585, 0, 3);
		styleList[4] = style;

		// set style: messageBox
		style = new Style();
		// messageBox is the only rule that sets 65589 ("fixed") and 196622 ("hidden").
		style.setSelector(new Selector("messageBox", null, null, false, null, null, 20));
		style.setProperty((short) 16384, 19, 11, 0);
		style.setProperty((short) 16384, 20, "repeat");
		style.setProperty((short) 16384, 196622, "hidden");
		style.setProperty((short) 16384, 17, "assets/overlaybg.png");
		style.setProperty((short) 16384, 65588, 0, 0);
		style.setProperty((short) 16384, 65572, 11, 100);
		style.setProperty((short) 16384, 65591, 0, 0);
		style.setProperty((short) 16384, 18, 10, 0);
		style.setProperty((short) 16384, 65589, "fixed");
		style.setProperty((short) 16384, 65577, 10, 100);
		styleList[5] = style;

		// set style: message
		style = new Style();
		// message uses Colors(0) on 24, 27, 30 and 21, and the value 6 on the 65584, 65582, 65583
		// and 65585 pairs, where the control rules use Colors(11974326) and 3 or 7.
		style.setSelector(new Selector("message", null, null, false, null, null, 19));
		style.setProperty((short) 16384, 65568, 0, 1);
		style.setProperty((short) 16384, 24, new Colors(0));
		style.setProperty((short) 16384, 27, new Colors(0));
		style.setProperty((short) 16384, 65584, 0, 6);
		style.setProperty((short) 16384, 28, "solid");
		style.setProperty((short) 16384, 65582, 0, 6);
		style.setProperty((short) 16384, 22, "solid");
		style.setProperty((short) 16384, 65559, 0, 1);
		style.setProperty((short) 16384, 30, new Colors(0));
		style.setProperty((short) 16384, 65562, 0, 1);
		style.setProperty((short) 16384, 65578, 0, 10);
		style.setProperty((short) 16384, 65580, 0, 10);
		style.setProperty((short) 16384, 16, new Colors(16777215));
		style.setProperty((short) 16384, 65583, 0, 6);
		style.setProperty((short) 16384, 25, "solid");
		style.setProperty((short) 16384, 65585, 0, 6);
		style.setProperty((short) 16384, 65579, 0, 10);
		style.setProperty((short) 16384, 31, "solid");
		style.setProperty((short) 16384, 65581, 0, 10);
		style.setProperty((short) 16384, 21, new Colors(0));
		style.setProperty((short) 16384, 65565, 0, 1);
		styleList[6] = style;

		// set style: button.change
		style = new Style();
		// The first slot is null, the class is "change" and the element is "button". Its alternate
		// counterpart at the end of the method sets only 16 and 131082, without the image on 17
		// that the alternate button rule adds.
		style.setSelector(new Selector(null, "change", "button", false, null, null, 18));
		style.setProperty((short) 16384, 65568, 0, 1);
		style.setProperty((short) 16384, 27, new Colors(11974326));
		style.setProperty((short) 16384, 65559, 0, 1);
		style.setProperty((short) 16384, 22, "solid");
		style.setProperty((short) 16384, 30, new Colors(11974326));
		style.setProperty((short) 16384, 65578, 0, 1);
		style.setProperty((short) 16384, 31, "solid");
		style.setProperty((short) 16384, 65581, 0, 1);
		style.setProperty((short) 16384, 131084, "center");
		style.setProperty((short) 16384, 65565, 0, 1);
		style.setProperty((short) 16384, 196609, "small");
		style.setProperty((short) 16384, 24, new Colors(11974326));
		style.setProperty((short) 16384, 28, "solid");
		style.setProperty((short) 16384, 65584, 0, 1);
		style.setProperty((short) 16384, 65582, 0, 1);
		style.setProperty((short) 16384, 65562, 0, 1);
		style.setProperty((short) 16384, 131082, new Colors(0));
		style.setProperty((short) 16384, 65580, 0, 0);
		style.setProperty((short) 16384, 16, new Colors(16185078));
		style.setProperty((short) 16384, 25, "solid");
		style.setProperty((short) 16384, 65583, 0, 1);
		style.setProperty((short) 16384, 65585, 0, 1);
		style.setProperty((short) 16384, 65579, 0, 0);
		style.setProperty((short) 16384, 65577, 10, 40);
		style.setProperty((short) 16384, 21, new Colors(11974326));
		styleList[7] = style;

		// set style: input.input
		style = new Style();
		// "input" fills both the class and the element slot. fld_from gets the class "input", and
		// its inline style repeats these 28 pairs.
		style.setSelector(new Selector(null, "input", "input", false, null, null, 17));
		style.setProperty((short) 16384, 65568, 0, 1);
		style.setProperty((short) 16384, 17, "assets/shadowdown.png");
		style.setProperty((short) 16384, 27, new Colors(11974326));
		style.setProperty((short) 16384, 65559, 0, 1);
		style.setProperty((short) 16384, 22, "solid");
		style.setProperty((short) 16384, 30, new Colors(11974326));
		style.setProperty((short) 16384, 19, 11, 0);
		style.setProperty((short) 16384, 65578, 0, 0);
		style.setProperty((short) 16384, 31, "solid");
		style.setProperty((short) 16384, 65581, 0, 0);
		style.setProperty((short) 16384, 131084, "left");
		style.setProperty((short) 16384, 65565, 0, 1);
		style.setProperty((short) 16384, 20, "repeat-x");
		style.setProperty((short) 16384, 196609, "small");
		style.setProperty((short) 16384, 24, new Colors(11974326));
		style.setProperty((short) 16384, 28, "solid");
		style.setProperty((short) 16384, 65584, 0, 3);
		style.setProperty((short) 16384, 18, 10, 0);
		style.setProperty((short) 16384, 65582, 0, 3);
		style.setProperty((short) 16384, 196611, "normal");
		style.setProperty((short) 16384, 65562, 0, 1);
		style.setProperty((short) 16384, 65580, 0, 0);
		style.setProperty((short) 16384, 25, "solid");
		style.setProperty((short) 16384, 65583, 0, 3);
		style.setProperty((short) 16384, 65585, 0, 3);
		style.setProperty((short) 16384, 65579, 0, 0);
		style.setProperty((short) 16384, 65577, 10, 90);
		style.setProperty((short) 16384, 21, new Colors(11974326));
		styleList[8] = style;

		// set style: selector
		style = new Style();
		// Sets 131082 to Colors(16711680), the same value as the error rule below. It is also the
		// only rule that uses code 196614, set to "none".
		style.setSelector(new Selector(null, "selector", null, false, null, null, 16));
		style.setProperty((short) 16384, 65580, 0, 0);
		style.setProperty((short) 16384, 65578, 0, 0);
		style.setProperty((short) 16384, 65583, 0, 0);
		style.setProperty((short) 16384, 65579, 0, 0);
		style.setProperty((short) 16384, 65585, 0, 0);
		style.setProperty((short) 16384, 196614, "none");
		style.setProperty((short) 16384, 65584, 0, 0);
		style.setProperty((short) 16384, 65582, 0, 0);
		style.setProperty((short) 16384, 65581, 0, 0);
		style.setProperty((short) 16384, 131082, new Colors(16711680));
		styleList[9] = style;

		// set style: controlHolder
		style = new Style();
		// The selector and entry panels carry this class name and repeat these five pairs inline.
		style.setSelector(new Selector(null, "controlHolder", null, false, null, null, 15));
		style.setProperty((short) 16384, 65583, 0, 3);
		style.setProperty((short) 16384, 65585, 0, 0);
		style.setProperty((short) 16384, 65584, 0, 3);
		style.setProperty((short) 16384, 65582, 0, 3);
		style.setProperty((short) 16384, 131084, "center");
		styleList[10] = style;

		// set style: row
		style = new Style();
		// Sets 25, 28, 31 and 22 to "none", the four codes that most control rules set to "solid".
		style.setSelector(new Selector(null, "row", null, false, null, null, 14));
		style.setProperty((short) 16384, 25, "none");
		style.setProperty((short) 16384, 28, "none");
		style.setProperty((short) 16384, 31, "none");
		style.setProperty((short) 16384, 22, "none");
		style.setProperty((short) 16384, 65577, 10, 100);
		styleList[11] = style;

		// set style: entry
		style = new Style();
		style.setSelector(new Selector(null, "entry", null, false, null, null, 13));
		style.setProperty((short) 16384, 65583, 0, 7);
		style.setProperty((short) 16384, 65585, 0, 7);
		style.setProperty((short) 16384, 65584, 0, 7);
		style.setProperty((short) 16384, 65582, 0, 7);
		style.setProperty((short) 16384, 131084, "left");
		styleList[12] = style;

		// set style: padded
		style = new Style();
		style.setSelector(new Selector(null, "padded", null, false, null, null, 12));
		style.setProperty((short) 16384, 196609, "small");
		style.setProperty((short) 16384, 65583, 0, 5);
		style.setProperty((short) 16384, 65585, 0, 5);
		style.setProperty((short) 16384, 65584, 0, 5);
		style.setProperty((short) 16384, 65582, 0, 5);
		style.setProperty((short) 16384, 131084, "left");
		styleList[13] = style;

		// set style: error
		style = new Style();
		// error, warning, info and success each set only 131082, each to a different Colors value.
		style.setSelector(new Selector(null, "error", null, false, null, null, 11));
		style.setProperty((short) 16384, 131082, new Colors(16711680));
		styleList[14] = style;

		// set style: warning
		style = new Style();
		style.setSelector(new Selector(null, "warning", null, false, null, null, 10));
		style.setProperty((short) 16384, 131082, new Colors(16763904));
		styleList[15] = style;

		// set style: info
		style = new Style();
		style.setSelector(new Selector(null, "info", null, false, null, null, 9));
		style.setProperty((short) 16384, 131082, new Colors(204));
		styleList[16] = style;

		// set style: success
		style = new Style();
		style.setSelector(new Selector(null, "success", null, false, null, null, 8));
		style.setProperty((short) 16384, 131082, new Colors(39168));
		styleList[17] = style;

		// set style: body
		style = new Style();
		// The same thirteen pairs as the outer style applied to history in getDocument, where they
		// are tagged 113.
		style.setSelector(new Selector(null, null, "body", false, null, null, 7));
		style.setProperty((short) 16384, 20, "repeat-x");
		style.setProperty((short) 16384, 17, "assets/bg.png");
		style.setProperty((short) 16384, 65584, 0, 0);
		style.setProperty((short) 16384, 18, 10, 0);
		style.setProperty((short) 16384, 65582, 0, 0);
		style.setProperty((short) 16384, 19, 11, 0);
		style.setProperty((short) 16384, 65578, 0, 0);
		style.setProperty((short) 16384, 65580, 0, 0);
		style.setProperty((short) 16384, 16, new Colors(15462128));
		style.setProperty((short) 16384, 65583, 0, 0);
		style.setProperty((short) 16384, 65579, 0, 0);
		style.setProperty((short) 16384, 65585, 0, 0);
		style.setProperty((short) 16384, 65581, 0, 0);
		styleList[18] = style;

		// set style: button
		style = new Style();
		// The plain button rule. Its six pairs on 17, 19, 20, 18, 131082 and 16 are the ones the
		// equals button's inline style tags with 97.
		style.setSelector(new Selector(null, null, "button", false, null, null, 6));
		style.setProperty((short) 16384, 65568, 0, 1);
		style.setProperty((short) 16384, 17, "assets/modeselector_bg.png");
		style.setProperty((short) 16384, 27, new Colors(11974326));
		style.setProperty((short) 16384, 65559, 0, 1);
		style.setProperty((short) 16384, 22, "solid");
		style.setProperty((short) 16384, 30, new Colors(11974326));
		style.setProperty((short) 16384, 19, 11, 0);
		style.setProperty((short) 16384, 65578, 0, 2);
		style.setProperty((short) 16384, 31, "solid");
		style.setProperty((short) 16384, 65581, 0, 2);
		style.setProperty((short) 16384, 131084, "center");
		style.setProperty((short) 16384, 65565, 0, 1);
		style.setProperty((short) 16384, 20, "repeat-x");
		style.setProperty((short) 16384, 196609, "small");
		style.setProperty((short) 16384, 24, new Colors(11974326));
		style.setProperty((short) 16384, 28, "solid");
		style.setProperty((short) 16384, 65584, 0, 7);
		style.setProperty((short) 16384, 18, 10, 0);
		style.setProperty((short) 16384, 196611, "bold");
		style.setProperty((short) 16384, 65582, 0, 7);
		style.setProperty((short) 16384, 65562, 0, 1);
		style.setProperty((short) 16384, 131082, new Colors(0));
		style.setProperty((short) 16384, 65580, 0, 0);
		style.setProperty((short) 16384, 16, new Colors(16185078));
		style.setProperty((short) 16384, 25, "solid");
		style.setProperty((short) 16384, 65583, 0, 7);
		style.setProperty((short) 16384, 65585, 0, 7);
		style.setProperty((short) 16384, 65579, 0, 0);
		style.setProperty((short) 16384, 65577, 10, 90);
		style.setProperty((short) 16384, 21, new Colors(11974326));
		styleList[19] = style;

		// set style: select
		style = new Style();
		// The select rule that the three selects in getDocument repeat inline under tag 81.
		style.setSelector(new Selector(null, null, "select", false, null, null, 5));
		style.setProperty((short) 16384, 65568, 0, 1);
		style.setProperty((short) 16384, 17, "assets/modeselector_bg.png");
		style.setProperty((short) 16384, 27, new Colors(11974326));
		style.setProperty((short) 16384, 65559, 0, 1);
		style.setProperty((short) 16384, 22, "solid");
		style.setProperty((short) 16384, 30, new Colors(11974326));
		style.setProperty((short) 16384, 19, 11, 0);
		style.setProperty((short) 16384, 65578, 0, 0);
		style.setProperty((short) 16384, 31, "solid");
		style.setProperty((short) 16384, 65581, 0, 0);
		style.setProperty((short) 16384, 131084, "center");
		style.setProperty((short) 16384, 65565, 0, 1);
		style.setProperty((short) 16384, 20, "repeat-x");
		style.setProperty((short) 16384, 196609, "small");
		style.setProperty((short) 16384, 24, new Colors(11974326));
		style.setProperty((short) 16384, 28, "solid");
		style.setProperty((short) 16384, 65584, 0, 7);
		style.setProperty((short) 16384, 65582, 0, 7);
		style.setProperty((short) 16384, 18, 10, 0);
		style.setProperty((short) 16384, 65562, 0, 1);
		style.setProperty((short) 16384, 131082, new Colors(0));
		style.setProperty((short) 16384, 65580, 0, 0);
		style.setProperty((short) 16384, 16, new Colors(16185078));
		style.setProperty((short) 16384, 25, "solid");
		style.setProperty((short) 16384, 65583, 0, 7);
		style.setProperty((short) 16384, 65585, 0, 7);
		style.setProperty((short) 16384, 65579, 0, 0);
		style.setProperty((short) 16384, 65577, 10, 90);
		style.setProperty((short) 16384, 21, new Colors(11974326));
		styleList[20] = style;

		// set style: option
		style = new Style();
		// option keeps select's image, colours and 7-unit pairs. It has none of the codes that the
		// select rule sets to "solid" or to Colors(11974326).
		style.setSelector(new Selector(null, null, "option", false, null, null, 4));
		style.setProperty((short) 16384, 20, "repeat-x");
		style.setProperty((short) 16384, 196609, "small");
		style.setProperty((short) 16384, 17, "assets/modeselector_bg.png");
		style.setProperty((short) 16384, 65584, 0, 7);
		style.setProperty((short) 16384, 196611, "normal");
		style.setProperty((short) 16384, 65582, 0, 7);
		style.setProperty((short) 16384, 18, 10, 0);
		style.setProperty((short) 16384, 131082, new Colors(0));
		style.setProperty((short) 16384, 19, 11, 0);
		style.setProperty((short) 16384, 65578, 0, 0);
		style.setProperty((short) 16384, 65580, 0, 0);
		style.setProperty((short) 16384, 16, new Colors(16185078));
		style.setProperty((short) 16384, 65583, 0, 7);
		style.setProperty((short) 16384, 65585, 0, 7);
		style.setProperty((short) 16384, 65579, 0, 0);
		style.setProperty((short) 16384, 65581, 0, 0);
		style.setProperty((short) 16384, 131084, "center");
		styleList[21] = style;

		// set style: softkeybar
		style = new Style();
		// softkeybar, leftsoftkey and rightsoftkey close the normal list with the counts 3, 2 and
		// 1. getDocument repeats their pairs on the soft key bar and on the two keys.
		style.setSelector(new Selector(null, null, "softkeybar", false, null, null, 3));
		style.setProperty((short) 16384, 16, new Colors(1602485));
		style.setProperty((short) 16384, 131082, new Colors(16777215));
		styleList[22] = style;

		// set style: leftsoftkey
		style = new Style();
		style.setSelector(new Selector(null, null, "leftsoftkey", false, null, null, 2));
		style.setProperty((short) 16384, 131082, new Colors(16777215));
		styleList[23] = style;

		// set style: rightsoftkey
		style = new Style();
		style.setSelector(new Selector(null, null, "rightsoftkey", false, null, null, 1));
		style.setProperty((short) 16384, 131082, new Colors(16777215));
		styleList[24] = style;

		// normalStyles is assigned only after all 25 slots are filled, so the field never holds a
		// partly filled array.
		normalStyles = styleList;

		// ################## ALTERNATE ########################
		styleList = new Style[4];

		// set style: button.change
		style = new Style();
		// The alternate list reuses the local styleList variable with a new array of 4. Each of
		// its Selectors passes true in the fourth slot and a count from 4 down to 1.
		style.setSelector( new Selector(null,"change","button",true,null,null,4));
		style.setProperty((short) 16384, 16, new Colors(1278160));
		style.setProperty((short) 16384, 131082, new Colors(16777215));
		styleList[0] = style;

		// set style: button
		style = new Style();
		// These are the three values that the equals button sets directly on itself in
		// getDocument.
		style.setSelector( new Selector(null,null,"button",true,null,null,3));
		style.setProperty((short) 16384, 16, new Colors(1278160));
		style.setProperty((short) 16384, 17, "assets/modeselector_focus.png");
		style.setProperty((short) 16384, 131082, new Colors(16777215));
		styleList[1] = style;

		// set style: select
		style = new Style();
		// These are the three values that each of the three selects sets directly on itself in
		// getDocument.
		style.setSelector( new Selector(null,null,"select",true,null,null,2));
		style.setProperty((short) 16384, 16, new Colors(1278160));
		style.setProperty((short) 16384, 17, "assets/modeselector_focus.png");
		style.setProperty((short) 16384, 131082, new Colors(16777215));
		styleList[2] = style;

		// set style: option
		style = new Style();
		// option gets the same three values as select.
		style.setSelector( new Selector(null,null,"option",true,null,null,1));
		style.setProperty((short) 16384, 16, new Colors(1278160));
		style.setProperty((short) 16384, 17, "assets/modeselector_focus.png");
		style.setProperty((short) 16384, 131082, new Colors(16777215));
		styleList[3] = style;
		// Assigned last, after normalStyles. Each call of defineStyles builds and assigns both
		// arrays anew.
		alternateStyles = styleList;
	}

	
}
