/*
 * Declares a single query: whether Google Pay is supported.
 */
package com.pw.app.ipcpro.handler;

public interface BaseHandlerRef {
    boolean isSupportGooglePay();
}
