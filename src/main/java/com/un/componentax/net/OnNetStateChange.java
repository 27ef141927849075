/*
 * Empty interface that declares no methods, so implementers have nothing to provide.
 */
package com.un.componentax.net;

public interface OnNetStateChange {
}
