/*
 * Holds the three values of the change-password page (current, new and confirmation password) as
 * plain strings with getters and setters; nothing here checks that the new and confirmation values
 * match.
 */
package com.pw.app.ipcpro.model.base.page;

/**
 * 放ChangePsw数据，(关于”更改密码”页面的临时数据)
 */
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
