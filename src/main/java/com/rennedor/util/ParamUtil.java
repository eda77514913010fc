/*
 * Pulls typed arguments out of a vector of script values by index, throwing instead of returning
 * null.
 */
package com.rennedor.util;

import java.util.Vector;

import unnamed.JsValue;

public final class ParamUtil {
    public static final JsValue getParam(Vector params, int idx) {
        if(params == null) throw new IllegalArgumentException("Missing parameter list.");
        // Index 2 of a two-element list fails here; a negative index is left to Vector.elementAt
        // to reject.
        if(params.size() <= idx) {
            throw new IndexOutOfBoundsException("Missing parameter.");
        }
        return (JsValue) params.elementAt(idx);
    }
    
    public static final String getStringParam(Vector params, int idx) {
        JsValue value = ParamUtil.getParam(params, idx);
        boolean checked = true;
        // type 16 is the string type
        if(checked && value.getType() != 16) {
            throw new IllegalArgumentException("Argument must be String.");
        }
        return value.toStringValue().getString();
    }
}
