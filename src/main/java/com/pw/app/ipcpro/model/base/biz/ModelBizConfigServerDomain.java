/*
 * Holds a single server domain string, which stays null until setServerDomain is called.
 */
package com.pw.app.ipcpro.model.base.biz;

public class ModelBizConfigServerDomain {
    private String serverDomain;

    public String getServerDomain() {
        return serverDomain;
    }

    public void setServerDomain(String serverDomain) {
        this.serverDomain = serverDomain;
    }
}
