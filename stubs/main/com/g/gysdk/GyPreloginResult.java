// Stand-in for the Getui one-tap login SDK's prelogin result (vendor AAR not served).
package com.g.gysdk;

public class GyPreloginResult {
    final boolean valid;
    final String operator, privacyName, privacyUrl;

    public GyPreloginResult(boolean valid, String operator, String privacyName, String privacyUrl) {
        this.valid = valid;
        this.operator = operator;
        this.privacyName = privacyName;
        this.privacyUrl = privacyUrl;
    }

    public boolean isValid() { return valid; }
    public String getOperator() { return operator; }
    public String getPrivacyName() { return privacyName; }
    public String getPrivacyUrl() { return privacyUrl; }
}
