/*
 * Empty interface with no methods, so implementing it requires nothing.
 */
package com.rennedor.util;

public interface Observer {
}
