/*
 * Marker interface declaring no methods, so implementing it requires nothing.
 */
package com.un.componentax.widget.tablayout;

public interface ItfTabLayout {
}
