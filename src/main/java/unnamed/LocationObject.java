/*
 * Script-facing location object backed by the name of ScreenNavigator's current screen. Reads of
 * href, pathname, search and hash come from that name or its split parts. assign, reload and
 * replace are exposed as host methods that callMethod handles, and writes rebuild a URL and
 * navigate to it.
 */
package unnamed;

import java.util.Vector;

public final class LocationObject implements Scriptable
{
	private JsRuntime owner;
	
	public LocationObject(ScreenNavigator browser, JsRuntime in) {
		owner = in;
	}
	
	/**
	 * Initialization does nothing; state is read from ScreenNavigator on each access.
	 */
	public final void init(JsRuntime owner, Vector args) {
		
	}
	
	public final JsValue getProperty(String string) {
		// Unknown property names give null; the three method names return a HostMethod bound to
		// this object.
		if (!string.equals("hash") && !string.equals("href") && !string.equals("pathname") && !string.equals("search")) {
			if (string.equals("assign") || string.equals("reload") || string.equals("replace")) {
				return new JsValue(owner, new HostMethod(owner, this, string));
			}
			return null;
		}
		JsValue jsvalue = null;
		String sHREF = ((Screen) ScreenNavigator.screens.elementAt(ScreenNavigator.currentIndex)).getName();
		// A current name of length 0 or 1 yields null for all four properties, href included.
		if(sHREF.length() > 1){
			if (string.equals("href")) {
				jsvalue = new JsValue(owner, sHREF);
			} else {
				int partIndex;
				// splitUrl's result is indexed 0 for pathname, 1 for search and 2 for hash.
				if (string.equals("pathname")) {
					partIndex = 0;
				} else if (string.equals("search")) {
					partIndex = 1;
				} else if (string.equals("hash")) {
					partIndex = 2;
				} else {
					partIndex = -1;
				}
				if (-1 != partIndex) {
					String[] parsedURL = ScreenNavigator.splitUrl(sHREF);
					jsvalue = new JsValue(owner, parsedURL[partIndex]);
				}
			}
		}
		return jsvalue;
	}
	
	public final JsValue callMethod(String method, Vector args) {
		if (method.equals("assign")) {
			// assign and replace need exactly one argument and reload needs none, with a null list
			// counting as none; a mismatch raises a script Error.
			if (args == null || args.size() != 1) {
				owner.throwError("Error", "Invalid arguments.");
			}
			JsValue jsval = (JsValue) args.elementAt(0);
			String sURL = jsval.getString();
			ScreenNavigator.navigate(sURL);
		} else if (method.equals("reload")) {
			if (args != null && args.size() != 0) {
				owner.throwError("Error", "Invalid arguments.");
			}
			ScreenNavigator.load(ScreenNavigator.currentUrl());
		} else if (method.equals("replace")) {
			if (args == null || args.size() != 1) {
				owner.throwError("Error", "Invalid arguments.");
			}
			JsValue jsval = (JsValue) args.elementAt(0);
			String sURL = jsval.getString();
			// replace is called with true, and a false result is reported as an "Invalid URL."
			// error.
			if (!ScreenNavigator.replace(sURL, true)) {
				owner.throwError("Error", "Invalid URL.");
			}
		}
		// Every method call returns null.
		return null;
	}
	
	public final void setProperty(String attrib, JsValue val) {
		String sURL = null;
		// A null value raises an error before the value is converted to a string.
		if(val == null) owner.throwError("Error", "Invalid arguments.");
		String newAttribute = val.toStringValue().getString();
		if (attrib.equals("href")) {
			sURL = newAttribute;
		} else {
			String current = ((Screen) ScreenNavigator.screens.elementAt(ScreenNavigator.currentIndex)).getName();
			String[] parts = ScreenNavigator.splitUrl(current);
			// hash and search gain a leading "#" or "?" when it is missing, so setting hash to
			// "top" stores "#top"; pathname replaces part 0 as given.
			if(attrib.equals("hash")) {
				String sPrefix = "";
				if(!newAttribute.startsWith("#")) {
					sPrefix = "#";
				}
				parts[2] = sPrefix + newAttribute;
			} else if(attrib.equals("search")) {
				String sPrefix = "";
				if(!newAttribute.startsWith("?")) {
					sPrefix = "?";
				}
				parts[1] = sPrefix + newAttribute;
			} else if(attrib.equals("pathname")) {
				parts[0] = newAttribute;
			}
			// Any other attribute name leaves the parts unchanged, so the current URL is rebuilt
			// from its three parts and navigated to again.
			sURL = parts[0] + parts[1] + parts[2];
		}
		ScreenNavigator.navigate(sURL);
	}
}
