/*
 * Single-method source that callers query for a token string whenever needed.
 */
package com.un.lib_retrofit;

public interface TokenProvider {
    String getToken();
}
