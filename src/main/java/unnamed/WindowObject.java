/*
 * Host object the script sees as the window. getProperty hands out a HostMethod for close, alert
 * and confirm, and those calls come back through callMethod. Each read of location or history
 * returns a new function value. confirm blocks its caller on this object's monitor until
 * commandAction records the choice and wakes it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import com.rennedor.util.AppContext;

/**
 * Script window object: close, alert, confirm, location and history.
 */
final class WindowObject extends BuiltinObject implements CommandListener {

	private final Browser host;
	private Command confirmOk;
	private boolean confirmed;
	private boolean answered;

	WindowObject(Browser host) {
		this.host = host;
	}

	public final void init(JsRuntime engine, Vector arguments) {
	}

	public final JsValue getProperty(String name) {
		JsRuntime runtime = host.getScriptEngine();
		if (name.equals("close") || name.equals("alert") || name.equals("confirm")) {
			return new JsValue(runtime, new HostMethod(runtime, this, name));
		}
		if (name.equals("location")) {
			return runtime.createFunction(new LocationObject(null, runtime));
		}
		if (name.equals("history")) {
			return runtime.createFunction(new History(null, runtime));
		}
		return null;
	}

	/**
	 * alert shows its message without waiting and returns undefined like close; only confirm
	 * returns a boolean.
	 */
	public final JsValue callMethod(String name, Vector arguments) {
		JsRuntime runtime = host.getScriptEngine();
		if (name.equals("close")) {
			Browser.exitApp();
		} else if (name.equals("alert")) {
			ScreenNavigator.showAlert("Alert", message(arguments), AlertType.INFO, ScreenNavigator.getReturnScreen());
		} else if (name.equals("confirm")) {
			return confirm(message(arguments)) ? runtime.trueValue : runtime.falseValue;
		}
		return runtime.undefinedResult;
	}

	private static String message(Vector arguments) {
		// With no argument the message is empty rather than an error.
		if (arguments == null || arguments.size() == 0) {
			return "";
		}
		return ((JsValue) arguments.elementAt(0)).toStringValue().getString();
	}

	/**
	 * Shows the question with OK and Cancel and waits on the script thread for the answer.
	 */
	private synchronized boolean confirm(String text) {
		Alert alert = new Alert("Confirm", text, null, AlertType.CONFIRMATION);
		alert.setTimeout(Alert.FOREVER);
		confirmOk = new Command("OK", Command.OK, 1);
		alert.addCommand(confirmOk);
		alert.addCommand(new Command("Cancel", Command.CANCEL, 1));
		alert.setCommandListener(this);
		// answered is reset before the alert appears, so an earlier answer cannot end this wait;
		// the loop re-checks it after every wakeup.
		answered = false;
		AppContext.getDisplay().setCurrent(alert);
		try {
			while (!answered) {
				wait();
			}
		} catch (InterruptedException e) {
		}
		return confirmed;
	}

	public final synchronized void commandAction(Command command, Displayable displayable) {
		// Any command other than the OK just created, such as Cancel, counts as a refusal; the
		// browser is made current before the waiting thread is woken.
		confirmed = command == confirmOk;
		answered = true;
		AppContext.getDisplay().setCurrent(host);
		notify();
	}
}
