/*
 * Holds the three strings entered on a password-change page: the current password, the new one and
 * its confirmation. The setters store values as given and never check that the new password and
 * its confirmation match.
 */
package com.pw.sdk.android.ext.model.base.page;

public class ModelPageModifyPassword {
    private String curPsw;
    private String newPsw;
    private String confirmPsw;

    public String getConfirmPsw() {
        return confirmPsw;
    }

    public String getCurPsw() {
        return curPsw;
    }

    public String getNewPsw() {
        return newPsw;
    }

    public void setConfirmPsw(String confirmPsw) {
        this.confirmPsw = confirmPsw;
    }

    public void setCurPsw(String curPsw) {
        this.curPsw = curPsw;
    }

    public void setNewPsw(String newPsw) {
        this.newPsw = newPsw;
    }
}
