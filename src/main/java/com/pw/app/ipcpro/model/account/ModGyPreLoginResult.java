/*
 * Carries the outcome of a pre-login step in public fields: privacy text, privacy link, operator
 * and a validity flag. The no-argument constructor leaves the strings null and isValid false, so
 * an unfilled instance reads as invalid.
 */
package com.pw.app.ipcpro.model.account;

import androidx.annotation.NonNull;

public class ModGyPreLoginResult {

    public String privacyText;
    public String privacyUrl;
    public String operator;
    public boolean isValid;     //是否有效

    public ModGyPreLoginResult() {
    }

    public ModGyPreLoginResult(boolean valid, String privacyText, String privacyUrl, String operator) {
        // Callers should check isValid first; the constructor stores the three strings as given,
        // including null.
        isValid = valid;
        this.privacyText = privacyText;
        this.privacyUrl = privacyUrl;
        this.operator = operator;
    }

    @NonNull
    @Override
    public String toString() {
        return "ModGyPreLoginResult{" +
                "privacyText='" + privacyText + '\'' +
                ", privacyUrl='" + privacyUrl + '\'' +
                ", operator='" + operator + '\'' +
                ", isValid=" + isValid +
                '}';
    }

}
