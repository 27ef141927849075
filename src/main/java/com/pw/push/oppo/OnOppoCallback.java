/*
 * Declares no methods, so implementing it requires nothing.
 */
package com.pw.push.oppo;

public interface OnOppoCallback {
}
