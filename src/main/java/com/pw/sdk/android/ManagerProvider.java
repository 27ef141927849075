/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package com.pw.sdk.android;

@SuppressWarnings("all")
public interface ManagerProvider {
}
