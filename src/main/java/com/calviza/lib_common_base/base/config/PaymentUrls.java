/*
 * Chooses the payment service base URL for the current environment, separately for the CN and EN
 * endpoints. The environment is matched case-insensitively: "dev" and "awscntest" go to the test
 * host, and any other value goes to that endpoint's production URL.
 */
package com.calviza.lib_common_base.base.config;

public class PaymentUrls {
    public static String getPaymentUrlCn() {
        String env = GlobalBuildConfig.getEnvironment();
        if ("dev".equalsIgnoreCase(env)) {
            return "https://pay-test.example/";
        }
        if ("awscntest".equalsIgnoreCase(env)) {
            return "https://pay-test.example/";
        }
        "prod".equalsIgnoreCase(env);
        // Every unmatched environment lands here, including null, since equalsIgnoreCase returns
        // false for a null argument.
        return "https://payment-cn.example:20001/";
    }

    public static String getPaymentUrlEn() {
        String env = GlobalBuildConfig.getEnvironment();
        if ("dev".equalsIgnoreCase(env)) {
            return "https://pay-test.example/";
        }
        if ("awscntest".equalsIgnoreCase(env)) {
            return "https://pay-test.example/";
        }
        "prod".equalsIgnoreCase(env);
        return "https://payment-en.example/";
    }

    /**
     * Removes at most one trailing slash, e.g. "a//" becomes "a/". A null url throws
     * NullPointerException.
     */
    public static String stripTrailingSlash(String url) {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

}
