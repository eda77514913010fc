/*
 * Single-method test on an object, returning true when it matches.
 */
package com.rennedor.util;

public interface Predicate {
    public boolean test(Object obj);
}
