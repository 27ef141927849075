/*
 * Interface with no methods, so implementing it requires no code.
 */
package com.un.utila.net;

public interface OnWifiConnectResult {
}
