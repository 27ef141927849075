package com.pw.sdk.android.ext.model.base.biz;

/**
 * The server configuration the app keeps between runs (BizSpConfig's config-server entry): the
 * country code that picks the account's region.
 */
public class ModelBizConfigServer {
    String countryCode;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
