/*
 * Hosts one page on a full-screen canvas, exposing the page to scripts as document, body,
 * navigator, screen, window, alert and confirm, and turning key and pointer input into events for
 * its nodes. The key and pointer callbacks only queue an InputEvent on the TaskScheduler;
 * handleKey and the onPointer methods later send events to the focused node or a soft key, then to
 * the body, and move focus or scroll. relayout and paint both run under paintLock and share the
 * dirty flags, scrollOffset, focused and focusables; relayout rebuilds what those flags mark and
 * paint draws the body shifted by scrollOffset. setPage must run before setScriptEngine and
 * activate, because both read the page's body.
 */
package unnamed;

import com.rennedor.util.AppContext;
import com.rennedor.util.CascadaMIDlet;
import com.rennedor.util.Predicate;
import com.rennedor.util.TaskScheduler;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Browser extends BaseCanvas {

	/**
	 * Set by setScriptEngine; every install method calls into it, so none of them works before
	 * that call.
	 */
	protected JsRuntime scriptEngine;
	protected Screen pageHost;

	/**
	 * Visible area in content coordinates: relayout moves top and bottom with scrollOffset, and
	 * findElementAt compares content y against bottom.
	 */
	protected Rect viewport = new Rect(0, 0, BaseCanvas.screenWidth, BaseCanvas.screenHeight);
	/**
	 * Screen height minus the footer, recomputed on each paint; until the first paint it is the
	 * full screen height.
	 */
	protected int viewHeight = BaseCanvas.screenHeight;

	/**
	 * Rebuilt and sorted into navigation order by relayout, and null until its first run.
	 */
	private Vector focusables = null; // vector of visible focusable nodes

	protected Node focused = null;
	private Node pressedElement = null;
	private int lastPointerY = -1;

	/**
	 * Held by both paint and relayout so layout never changes during drawing; waitForPaint waits
	 * on it.
	 */
	public static final Object paintLock = new Object();

	/**
	 * Content y shown at the top of the screen. For example, with an offset of 100, a node at
	 * content y 150 is drawn at screen y 50.
	 */
	protected int scrollOffset = 0;
	private int contentHeight = 0;

	/**
	 * Set by setFocus and cleared by relayout, which then scrolls the new focus into view.
	 */
	private boolean focusChanged = false;
	protected boolean bodyDirty = true;
	protected boolean layoutPending = true;
	protected boolean contentHeightDirty = true;
	protected boolean focusablesDirty = true;

	protected LineLayout layoutManager = null;
	protected LayoutContext rendererHost = null;

	protected boolean showScrollArrows = true;
	protected boolean footerEnabled = true;
	/**
	 * Created only when the platform does not double-buffer; paint then draws here and copies the
	 * image to the screen.
	 */
	private Image backBuffer;

	protected Rect clipArea = null;
	protected DocumentObject documentObject = null;
	private NavigatorObject navigatorObject = null;
	protected ScreenObject screenObject = null;
	private WindowObject windowObject = null;

	private Object busyLock = new Object();
	/**
	 * While above zero, paint returns without drawing.
	 */
	private int busyCount = 0;
	private boolean painting = false;
	private boolean modal = false;

	public Browser(){
		this(null);
	}

	private Browser(Screen screen){
		pageHost = null;
		// Without platform double buffering, frames are composed off screen to avoid flicker.
		if(!BaseCanvas.doubleBuffered){
			backBuffer = Image.createImage(BaseCanvas.screenWidth, BaseCanvas.screenHeight);
		}
		rendererHost = new LayoutContext(this);
		layoutManager = new LineLayout(rendererHost);
		viewport = new Rect(0,0,BaseCanvas.screenWidth,BaseCanvas.screenHeight);
	}

	// reset scrolling, focus and layout state
	public final void reset(){
		// Focus is dropped and every layout flag is raised, so the next relayout rebuilds all.
		scrollOffset = 0;
		focusChanged = false;
		bodyDirty = true;
		focusablesDirty = true;
		contentHeightDirty = true;
		layoutPending = true;
		focusables = null;
		focused = null;
		viewport = new Rect(0, 0, BaseCanvas.screenWidth, BaseCanvas.screenHeight);
	}

	/**
	 * Must come before setScriptEngine and activate, which both read this page's body.
	 */
	public final void setPage(Screen page){
		this.pageHost = page;
		this.setTitle(page.getTitle());
	}

	public final LayoutContext getRendererHost(){
		return rendererHost;
	}

	public final void setScriptEngine(JsRuntime engine){
		this.scriptEngine = engine;
		// Makes Image and Option callable as constructors in scripts; a throwaway instance
		// supplies each class.
		this.scriptEngine.defineJavaFunction("Image", new ImageElement().getClass(), null);
		this.scriptEngine.defineJavaFunction("Option", new OptionElement().getClass(), null);
		// document comes first: the page binds its element globals through it.
		installDocument();
		installBody();
		installNavigator();
		installScreen();
		installWindow();
		// alert and confirm run after installWindow because both wrap methods of windowObject.
		installAlert();
		installConfirm();
	}

	public final void installDocument(){
		documentObject = new DocumentObject(this);
		scriptEngine.setProperty("document", scriptEngine.createFunction(documentObject));
	}

	public final void installBody(){
		BodyPanel body = pageHost.getBody();
		scriptEngine.setProperty("body", scriptEngine.createFunction(body));
	}

	public final void installNavigator(){
		// navigator, screen and window objects are built once and kept; later calls only bind them
		// again in the current engine.
		if(navigatorObject==null){
			navigatorObject = new NavigatorObject(this);
		}
		scriptEngine.setProperty("navigator", scriptEngine.createFunction(navigatorObject));
	}

	public final void installScreen(){
		if(screenObject==null){
			screenObject = new ScreenObject(this);
		}
		scriptEngine.setProperty("screen", scriptEngine.createFunction(screenObject));
	}

	public final void installWindow(){
		if(windowObject==null){
			windowObject = new WindowObject(this);
		}
		scriptEngine.setProperty("window", scriptEngine.createFunction(windowObject));
	}

	public final void installAlert(){
		if(windowObject==null){
			installWindow();
		}
		// Wraps the window object's method named alert as a callable script value; confirm below
		// is built the same way.
		scriptEngine.setProperty("alert", new JsValue(scriptEngine, new HostMethod(scriptEngine, windowObject, "alert")));
	}

	public final void installConfirm(){
		if(windowObject==null){
			installWindow();
		}

		scriptEngine.setProperty("confirm", new JsValue(scriptEngine, new HostMethod(scriptEngine, windowObject, "confirm")));
	}

	public final void notifyPageReady(){
		pageHost.show(this);
	}

	/**
	 * Starts the page that was just built: scrolling, focus and layout state are reset, then the
	 * body's onload handler runs.
	 */
	public final void activate(){
		// Reset runs first, so any focus or scroll that the onload handler sets stays in place.
		reset();
		pageHost.getBody().fireEvent(0, "onload");
	}

	public final void setModal(boolean modal){
		this.modal = modal;
	}

	protected final void hideNotify(){
	}

	protected final void showNotify(){
		setFullScreenMode(true);
	}

	protected static void exitApp(){
		CascadaMIDlet midlet = (CascadaMIDlet)AppContext.getMidlet();
		midlet.exit();
	}

	/**
	 * Returns the new count; callers must balance every increase with a decrease, or paint stays
	 * blocked.
	 */
	public final int updateBusyCount(boolean increase){
		synchronized(busyLock){
			busyCount += increase ? 1 : -1;
			return busyCount;
		}
	}

	private boolean isIdle(){
		synchronized(busyLock){
			return busyCount<=0;
		}
	}

	private synchronized boolean isPainting(){
		return painting;
	}

	private synchronized void setPainting(boolean newValue){
		painting = newValue;
	}

	/**
	 * Blocks only if a paint is under way when called; paint's notifyAll releases it. Any
	 * throwable, including InterruptedException, is rethrown unchecked.
	 */
	public final void waitForPaint(){
		try{
			synchronized(paintLock){
				// wait if in the middle of painting
				if(isPainting()){
					paintLock.wait();
				}
			}
		}catch (Throwable t){
			throw rethrow(t);
		}
	}

	/**
	 * Draws the background unscrolled, the body shifted by scrollOffset, then the soft key bar and
	 * scroll arrows pinned to the screen. An error here shows an alert and exits the application.
	 */
	public final void paint(Graphics graphics){
		// do not paint while events are still being processed
		if(!isIdle()){
			return;
		}
		// Set before paintLock is taken, so waitForPaint already sees a paint as under way.
		setPainting(true);
		synchronized(paintLock){
			try{
				Graphics originalGraphics = graphics;
				int savedColor = graphics.getColor();
				Graphics usedGraphics = backBuffer != null ? backBuffer.getGraphics() : graphics;
				// clipArea holds the renderer bounds only while this paint runs and is set to null
				// at the end.
				clipArea = rendererHost.getBounds();
				BodyPanel body = pageHost.getBody();
				// Reads the body's style values again only when it has none or they are marked dirty.
				if(body.metrics==null||body.metrics.dirty){
					body.updateMetrics();
				}
				// The body is marked cached only for the length of this paint.
				body.setCached(true);
				final int bgWidth = BaseCanvas.screenWidth;
				final int bgHeight = BaseCanvas.screenHeight;
				// Undoes any leftover translation so the background covers the whole screen at the
				// origin.
				usedGraphics.translate(0 - usedGraphics.getTranslateX(), 0 - usedGraphics.getTranslateY());
				usedGraphics.setClip(0, 0, bgWidth, bgHeight);
				body.paintBackground(usedGraphics);
				// Moves the origin up by scrollOffset, so content coordinates map to screen
				// coordinates.
				usedGraphics.translate(0 - usedGraphics.getTranslateX(), -scrollOffset - usedGraphics.getTranslateY());
				body.paint(usedGraphics);
				body.paintChildren(usedGraphics, 0);
				// A focused SelectElement is painted again after all other children, so it is
				// drawn over them.
				if(focused != null && focused instanceof SelectElement){
					focused.paint(usedGraphics, 0xf);
				}
				body.setCached(false);
				// Back to the origin, so the soft key bar stays fixed while the content scrolls.
				usedGraphics.translate(0 - usedGraphics.getTranslateX(), 0 - usedGraphics.getTranslateY());
				SoftKeyBar bar = getSoftKeyBar();
				if (bar!=null)
					bar.paint(usedGraphics);
				final int footerHeight = getFooterHeight();
				viewHeight = BaseCanvas.screenHeight-footerHeight;
				if(showScrollArrows){
					int state = getScrollState();
					final int centerX = BaseCanvas.screenWidth/2;

					SoftKeyBar currentFrame = getSoftKeyBar();
					int arrowRowHeight = 0;
					// With no bar or the footer off, arrowRowHeight stays 0 and arrowWidth is -1,
					// so drawScrollArrow draws nothing. With a bar 20 pixels high, arrowWidth is 9
					// and the up arrow starts at screenHeight-19.
					if(!footerEnabled||currentFrame==null){
					}else{
						arrowRowHeight = currentFrame.getBarHeight();
					}
					final int arrowWidth = arrowRowHeight/2-1;
					final int yBottom = BaseCanvas.screenHeight-arrowRowHeight+1;
					final int yTop = yBottom-1;
					// Bit 1 of the scroll state means the view can scroll up, bit 2 that it can
					// scroll down; each arrow is drawn twice, one pixel apart, in two colors.
					if((state&1)>0){
						drawScrollArrow(usedGraphics, centerX, yBottom, arrowWidth, UPARROW, UserAgentStyles.LIST_ITEM_DISPLAY.getColor());
						drawScrollArrow(usedGraphics, centerX, yTop, arrowWidth, UPARROW, UserAgentStyles.HIDDEN_DISPLAY.getColor());
					}

					if((state&2)>0){
						drawScrollArrow(usedGraphics, centerX, BaseCanvas.screenHeight, arrowWidth, DOWNARROW, UserAgentStyles.LIST_ITEM_DISPLAY.getColor());
						drawScrollArrow(usedGraphics, centerX, BaseCanvas.screenHeight-1, arrowWidth, DOWNARROW, UserAgentStyles.HIDDEN_DISPLAY.getColor());
					}
				}
				clipArea = null;
				usedGraphics.setColor(savedColor);
				if(usedGraphics!=originalGraphics){
					originalGraphics.drawImage(backBuffer, 0, 0, Graphics.TOP|Graphics.LEFT);
				}
			}catch(OutOfMemoryError e){
				e.printStackTrace();
				ScreenNavigator.showAlert("Error", "Out of memory. The program will now exit.", AlertType.ERROR, this);
				exitApp();
			}catch(Throwable e){
				e.printStackTrace();
				ScreenNavigator.showAlert("Error", "An error was encountered that prevents further operation of the application. The program will now exit.", AlertType.ERROR, this);
				exitApp();
			}
			// Runs after either catch as well, so waiters are released even after an error.
			setPainting(false);
			paintLock.notifyAll();
		}
	}

	private final static int DOWNARROW = 2;
	private final static int UPARROW = 1;

	/**
	 * Draws arrowWidth horizontal lines, each two pixels wider than the last and one pixel further
	 * left. The rows go downward for an up arrow (tip on top) and upward for a down arrow. For
	 * example, xCenter 50 and width 3 give spans 50-50, 49-51 and 48-52. The default color leaves
	 * the current color unchanged.
	 */
	private static void drawScrollArrow(Graphics graphics, int xCenter, int yBottom, int arrowWidth, int direction, int color){
		// for up arrow, draw from top to bottom; for down arrow draw from bottom to top
		int x0 = xCenter;
		int y = 1;
		if(direction==DOWNARROW){
			y = -1;
		}
		if(color!=Colors.DEFAULT.getColor()){
			graphics.setColor(color);
		}
		for (int i=0;i<arrowWidth;i++){
			graphics.drawLine(x0, yBottom, x0+(i<<1), yBottom);
			x0--;
			yBottom+=y;
		}
	}

	/**
	 * Repeats are queued like presses.
	 */
	protected final void keyRepeated(int key){
		keyPressed(key);
	}

	protected final void keyPressed(int key){
		// Input is only queued here; the TaskScheduler delivers it later and off this callback,
		// and the pointer callbacks below do the same with their own codes.
		InputEvent event = new InputEvent(this, 1, key, 0);
		TaskScheduler.getInstance().enqueue(event);
	}

	protected final void keyReleased(int key){
	}

	protected final void pointerDragged(int x,int y){
		InputEvent event = new InputEvent(this, 3, x, y);
		TaskScheduler.getInstance().enqueue(event);
	}

	protected final void pointerPressed(int x,int y){
		InputEvent event = new InputEvent(this, 4, x, y);
		TaskScheduler.getInstance().enqueue(event);
	}

	protected final void pointerReleased(int x,int y){
		InputEvent event = new InputEvent(this, 5, x, y);
		TaskScheduler.getInstance().enqueue(event);
	}

	/**
	 * A null node lets the default action go ahead. keypress and click go to the node's own
	 * handlers. Any other event goes to fireEvent, with the arrow, fire, soft and clear keys
	 * turned into the negative codes -1 to -8 and all other keys passed as they are.
	 */
	private static boolean dispatchEvent(Node node, int key, String event){
		if(node==null) {
			return true;
		}
		if(event=="onkeypress"){
			return node.keyPress(key);
		}else if(event=="onclick"){
			return node.click(key);
		}else{
			int n;
			n = key;
			if(key==BaseCanvas.KEY_UP){
				n = -1;
			}else if(key==BaseCanvas.KEY_DOWN){
				n = -2;
			}else if(key==BaseCanvas.KEY_LEFT){
				n = -3;
			}else if(key==BaseCanvas.KEY_RIGHT){
				n = -4;
			}else if(key==BaseCanvas.KEY_LEFT_SOFT){
				n = -6;
			}else if(key==BaseCanvas.KEY_RIGHT_SOFT){
				n = -7;
			}else if(key==BaseCanvas.KEY_FIRE){
				n = -5;
			}else if(key==BaseCanvas.KEY_CLEAR){
				n = -8;
			}
			return node.fireEvent(n, event);
		}
	}

	// fire an event and return whether the default action associated with it should happen; false means the event is cancelled
	private boolean fireKeyEvent(int key, String event_name){
		boolean proceed = true;
		if(key==BaseCanvas.KEY_LEFT_SOFT || key==BaseCanvas.KEY_RIGHT_SOFT){
			SoftKeyBar bar = pageHost.getSoftKeyBar();
			if(bar!=null){
				SoftKey command = (key==BaseCanvas.KEY_LEFT_SOFT ? bar.leftSoftKey : bar.rightSoftKey);
				proceed = dispatchEvent(command, key, event_name);
			}
		}else{
			proceed = dispatchEvent(focused, key, event_name);
		}
		if(proceed==true){
			proceed = dispatchEvent(pageHost.getBody(), key, event_name);
		}
		return proceed;
	}

	/**
	 * Only the onkeypress result can cancel the default action; keydown, keyup and click results
	 * are ignored. The default action for up and down is to move focus to a nearby focusable or,
	 * failing that, scroll half a screen.
	 */
	protected final void handleKey(int key){
		fireKeyEvent(key, "onkeydown");
		boolean proceed = fireKeyEvent(key, "onkeypress");
		fireKeyEvent(key, "onkeyup");
		if(key==BaseCanvas.KEY_FIRE||key==0||key==BaseCanvas.KEY_LEFT_SOFT || key==BaseCanvas.KEY_RIGHT_SOFT){
			fireKeyEvent(key, "onclick");
		}
		if(proceed==false){
			return;
		}
		if(key==BaseCanvas.KEY_UP){
			Node target = null;
			// move focus to the nearest focusable above if it is close enough; otherwise scroll up
			if (focusables!=null && focusables.size()!=0){
				// When the first focusable already has focus, there is nowhere to go up, so the
				// view scrolls.
				if (focusables.firstElement()==focused){
					target = null;
				}else{
					int ind = focusables.indexOf(focused);
					int top = -1;
					if (null!=focused){
						top = focused.getScreenY();
						// A focused node whose top has scrolled above the view keeps focus while
						// the view scrolls up toward it.
						if (scrollOffset>top && top>=0){
							target = null;
						}else{
							for (int i=ind-1;i>=0;i--){
								Node next = (Node)focusables.elementAt(i);
								if (next.focusable){
									final int nextTop = next.getScreenY();
									if (nextTop>=0) {
										// For a node above, this is the gap between the two tops:
										// tops 300 and 250 give 50. Otherwise it is the gap from
										// the next node's top to the view bottom.
										int dist = top>=nextTop ? top-nextTop : (scrollOffset+viewHeight-nextTop);
										// The search stops only when both the gap and the next
										// node's distance above the view top exceed one view
										// height; target stays null and the view scrolls.
										if (dist>viewHeight && (scrollOffset-nextTop)>viewHeight){
											break;
										}
										target = next;
										break;
									}
								}
							}
						}
					}
				}
			}
			if (target!=null){
				setFocus(target);
				return;
			}else if (focused!=null && focused instanceof NonScrollingNode && focusables!=null && focusables.size()==1){
				setFocus(null);
			}
			scrollUp(BaseCanvas.screenHeight/2);
		}else if (key==BaseCanvas.KEY_DOWN){
			Node target = null;
			// same search as for KEY_UP above, downwards
			if (focusables!=null && focusables.size()!=0){
				if (focused==focusables.lastElement()){
					target = null;
				}else{
					int ind = focusables.indexOf(focused);
					int top = 0;
					if (null!=focused){
						top = focused.getScreenY();
					}
					// A focused node below the bottom of the view keeps focus while the view
					// scrolls down toward it.
					if (null!=focused && scrollOffset+viewHeight<top){
						target = null;
					}else{
						for (int i=ind+1;i<focusables.size();i++){
							Node next = (Node)focusables.elementAt(i);
							if (next.focusable){
								final int nextTop = next.getScreenY();
								if (nextTop>=0) {
									// Measured from the focused node, or from the view top once that
									// node has scrolled above it.
									int dist = top>=scrollOffset ? nextTop-top : nextTop-scrollOffset;
									// With viewHeight 300, top 100 and nextTop 450, dist is 350,
									// so the view scrolls instead. A NonScrollingNode is taken at
									// any distance.
									if (dist>viewHeight && !(next instanceof NonScrollingNode)){
										break;
									}
									target = next;
									break;
								}
							}
						}
					}
				}
			}
			if (target!=null){
				setFocus(target);
				return;
			}
			scrollDown(BaseCanvas.screenHeight/2);
		}
	}

	/**
	 * y is converted to content coordinates first. Checks run in order: the soft key area, the
	 * open popup, then the focusables from last to first. Returns null if nothing is hit.
	 */
	private Node findElementAt(int x, int y){
		y += scrollOffset;
		Node target = null;
		// below the view: look for soft key bar items and soft keys
		if(y>viewport.bottom){
			SoftKeyBar bar = getSoftKeyBar();
			if(bar.hasItems()){
				final int itemCount = bar.children.size();
				for(int i = 0; i<itemCount; i++){
					Node item = (Node)bar.children.elementAt(i);
					// The bar is pinned to the screen, so its items are hit in screen coordinates.
					if(item.contains(x, y-scrollOffset)){
						return item;
					}
				}
			}
			// A click below the view that hits no bar item picks a soft key by side, leaving a
			// 20-pixel dead band in the middle. With viewport.right 240, x below 110 gives the
			// left key and x above 130 the right key.
			final int softKeyMid = viewport.right/2;
			final int HALF_WIDTH = 10; // half of the gap between left and right softkeys
			if(x<softKeyMid-HALF_WIDTH && bar.leftSoftKey!=null){
				return bar.leftSoftKey;
			}else if(x>softKeyMid+HALF_WIDTH && bar.rightSoftKey!=null){
				return bar.rightSoftKey;
			}
		}

		// an open popup of the focused element takes the click first
		if(focused instanceof SelectElement){
			SelectElement currentFocus = (SelectElement)focused;
			if(currentFocus.visiblePopup && (currentFocus.popupRect)!=null){
				Rect popupRect = currentFocus.popupRect;
				if(popupRect.left<=x&&popupRect.right>=x&&popupRect.top<=y&&popupRect.bottom>=y){
					// Inside the popup the option is looked up with content coordinates and
					// returned even if it is null, so clicks under the popup never reach the nodes
					// beneath.
					return currentFocus.findOptionAt(x, y);
				}
			}
		}
		// The focusables reach the controls nested in blocks and tables; the bar items among them
		// were checked above.
		Vector children = focusables!=null ? focusables : new Vector();
		// The search runs from last to first, so the later of two overlapping focusables wins; a
		// NonScrollingNode is never hit here.
		for(int i = children.size()-1; i>=0; i--){
			Node node = (Node)children.elementAt(i);
			if(node.focusable && !(node instanceof NonScrollingNode) && node.contains(x, y)){
				return node;
			}
		}
		return target;
	}

	/**
	 * Stores the press position for dragging and the pressed node for the click check on release;
	 * -9 is the key code given to pointer events.
	 */
	protected final void onPointerDown(int x, int y){
		lastPointerY = y;
		pressedElement = findElementAt(x, y);
		dispatchEvent(pressedElement, -9, "onmousedown");
	}

	protected final void onPointerUp(int x, int y){
		lastPointerY = -1;
		Node element = findElementAt(x, y);
		// A click needs the press and release on the same node; the mouseup event is sent either
		// way, even when nothing was hit.
		if(element!=null&&element==pressedElement){
			if(!element.pendingFocus){
				setFocus(element);
			}
			dispatchEvent(element, -9, "onclick");
		}
		dispatchEvent(element, -9, "onmouseup");
	}

	/**
	 * The content follows the finger: moving from y 100 to y 130 gives dy 30 and calls
	 * scrollUp(30).
	 */
	protected final void onPointerDrag(int y){
		int dy = y-lastPointerY;
		if(dy>0){
			scrollUp(dy);
		}else if(dy<0){
			scrollDown(-dy);
		}
		lastPointerY = y;
	}

	private int getScrollState(){
		int state = 0;
		// if scrolled at least one pixel from the top, can go up
		if(scrollOffset>0){
			state = 1;
		}
		// if the content extends below the visible region, can go down
		if(scrollOffset+viewHeight<contentHeight){
			state |= 2;
		}
		return state;
	}

	/**
	 * Lays out the soft key bar once per pending request. If there is no bar, the request stays
	 * pending. Focusables are marked dirty because bar items join that list.
	 */
	public final void flushLayout(){
		if(!layoutPending){
			return;
		}
		SoftKeyBar bar = getSoftKeyBar();
		if(bar==null){
			return;
		}
		LayoutMetrics metrics = bar.getMetrics();
		metrics.layout(null, true);
		bar.invalidate();
		layoutPending = false;
		focusablesDirty = true;
	}

	/**
	 * Steps run in order: bar layout, body layout, rebuilding focusables, scrolling focus into
	 * view, then the viewport, which therefore sees the final scrollOffset, and last the content
	 * height.
	 */
	public final void relayout(){
		synchronized(paintLock){
			flushLayout();
			if(bodyDirty){
				LayoutMetrics metrics = pageHost.getBody().getMetrics();
				metrics.layout(null, true);
				bodyDirty = false;
			}
			if(focusablesDirty||focusables==null){
				focusablesDirty = false;
				
				// The first build sizes the list from the body's minimum height; later builds
				// reuse the previous list size.
				int initialCapacity = pageHost.getBody().getMinHeight();
				if(focusables!=null){
					initialCapacity = focusables.size();
					focusables.removeAllElements();
				}
				FocusableFilter filter = new FocusableFilter(this);
				// Top-level body children with display none are skipped, together with their
				// subtrees.
				focusables = collectElements(filter, initialCapacity, false);
				Block block = getSoftKeyBar();
				if(block!=null){
					// Bar items are added before sorting so they take part in navigation order.
					block.collectDescendants(focusables, filter);
				}
				// sort focusables into navigation order
				OrderComparator comparator = new OrderComparator(this);
				comparator.sort(focusables);
			}
			if(focusChanged){
				focusChanged = false;
				// scroll the newly focused element into view
				if(focused!=null){
					scrollIntoView(focused);
				}
			}

			viewport.top = (0+scrollOffset);
			viewport.bottom = rendererHost.getAvailableHeight()+scrollOffset;

			if(contentHeightDirty){
				BodyPanel body = pageHost.getBody();
				body.collectPlacedNodes(null);
				int computedContentHeight = body.computeContentHeight();
				contentHeight = computedContentHeight;
				contentHeightDirty = false;
			}
		}
	}

	// scroll to make a node visible
	private void scrollIntoView(Node node){
		if(null!=node){
			if(node instanceof NonScrollingNode){
				return;
			}
			else if(node.isHidden()){
				return;
			}
		}
		final int viewBottom = scrollOffset+viewHeight;

		// if the top of the node is not visible, scroll to show its first pixel
		final int viewTop = scrollOffset;
		int top = (node!=null) ? node.getTop() : 0;
		final int height = (node!=null) ? node.getHeight() : 0;
		final int bottom = top+height;
		boolean topNotVisible = (top<viewTop);
		boolean bottomNotVisible = (bottom>viewBottom);
		// Scrolls only when the top or the bottom of the node lies outside the view.
		if((!topNotVisible&&!bottomNotVisible)==false){
			if(top<viewTop){
				// A node cut off at the top is aligned to the view top.
				scrollOffset = top;
			}
			// a node at least as high as the view gets its top in the middle of the view, or at
			// most the content top at the view top
			else if(height>=viewHeight){
				// With viewHeight 300, top 1000 and height 400, scrollOffset becomes 850.
				scrollOffset = Math.max(0, top-viewHeight/2);
			}
			else{
				// A node cut off at the bottom is aligned to the view bottom: top 500, height 100
				// and view 300 give 300.
				scrollOffset = (bottom-viewHeight);
			}
		}
	}

	public final void ensureVisible(Node node){
		scrollIntoView(node);
	}

	// try to scroll up by up to the specified number of pixels and return whether scrolling up was possible
	protected final boolean scrollUp(int scroll){
		int state = getScrollState();
		if((state&1)>0){
			// Capped at zero: an offset of 50 and a step of 160 give 0.
			scrollOffset -= (scrollOffset>scroll) ? scroll : scrollOffset;
			return true;
		}
		return false;
	}

	// try to scroll down by up to the specified number of pixels and return whether scrolling down was possible
	protected final boolean scrollDown(int scroll){
		int state = getScrollState();
		if((state&2)>0){
			// Room left below the view; the step is capped to it. With content 1000, view 300 and
			// offset 600, the room is 100, so a step of 160 moves the offset only to 700.
			int scrolled = contentHeight-viewHeight-scrollOffset;
			scrolled = scroll-(scrolled>=scroll ? 0 : (scroll-scrolled));
			scrollOffset += scrolled;
			return true;
		}
		return false;
	}

	/**
	 * Walks only the body's direct children; each child's collect adds its own matches from its
	 * subtree to the shared vector.
	 */
	private Vector collectElements(Predicate filter, int initialSize, boolean onlyViewport){
		Vector children = pageHost.getBody().getChildNodes();
		final int nodeCount = children.size();
		Vector nodes = new Vector(initialSize, 1);
		for(int i = 0; i<nodeCount; i++){
			Node node = (Node)children.elementAt(i);
			if(node!=null){
				if(onlyViewport||node.style==null||node.style.display!="none"){
					node.collect(nodes, filter);
				}
			}
		}
		return nodes;
	}

	// collect the elements accepted by the filter from all body nodes, including those with display none
	protected final Vector collectVisibleElements(Predicate filter){
		return collectElements(filter, 10, true);
	}

	/**
	 * Calling it with the node that already has focus fires no events. Otherwise the old node is
	 * blurred before the new one is focused; the scroll into view waits for the next relayout.
	 */
	public final void setFocus(Node target){
		if(target==focused){
			return;
		}
		if(focused!=null){
			focused.onBlur();
		}
		focused = target;
		if(focused!=null){
			focused.onFocus();
			if(focused.layoutDirty){
				rendererHost.markLayoutDirty();
			}
		}
		focusChanged = true;
	}

	protected final int getFooterHeight(){
		Block block = getSoftKeyBar();
		if(!footerEnabled||block==null){
			return 0;
		}
		return block.getHeight();
	}

	public final JsRuntime getScriptEngine(){
		return scriptEngine;
	}

	public final Screen getPage(){
		return pageHost;
	}

	/**
	 * Returns null when there is no page or the footer is off, so the bar then takes no part in
	 * layout, painting, hit testing or soft key dispatch.
	 */
	public final SoftKeyBar getSoftKeyBar(){
		if(pageHost==null){
			return null;
		}
		if(!footerEnabled){
			return null;
		}
		return pageHost.getSoftKeyBar();
	}

	/**
	 * Fixed values shared by every Browser; getNavigatorProperties returns this same table.
	 */
	private static Hashtable navigatorProperties;

	static{
		navigatorProperties = new Hashtable();
		navigatorProperties.put("appCodeName", "Breeze");
		navigatorProperties.put("appMinorVersion", "build.35");
		navigatorProperties.put("appName", "Sample Web Client");
		navigatorProperties.put("appVersion", "1.0");
		navigatorProperties.put("browserLanguage", "en-us");
		navigatorProperties.put("cookieEnabled", new Boolean(true));
		navigatorProperties.put("cpuClass", "unknown");
		navigatorProperties.put("onLine", new Boolean(true));
		navigatorProperties.put("platform", "Sample Web Client");
		navigatorProperties.put("systemLanguage", "en-us");
		navigatorProperties.put("userAgent", "userAgent");
		navigatorProperties.put("userLanguage", "en-us");
	}

	static Hashtable getNavigatorProperties(){
		return navigatorProperties;
	}

	// rethrows a checked exception without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
