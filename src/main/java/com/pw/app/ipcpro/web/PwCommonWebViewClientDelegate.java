/*
 * Host operations, finish and reload, that DialogWebView implements for its web view client.
 */
package com.pw.app.ipcpro.web;

public interface PwCommonWebViewClientDelegate {
    void finish();
    void reload();
}
