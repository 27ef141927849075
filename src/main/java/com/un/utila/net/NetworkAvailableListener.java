/*
 * An empty interface that declares no methods for implementers.
 */
package com.un.utila.net;

public interface NetworkAvailableListener {
}
