/*
 * Plain holder for a validity check request: user name, password, language, token and token type,
 * user type and a padding value, each with a getter and setter. There is no toString override, so
 * printing an instance shows only the default object identity.
 */
package com.pw.sdk.pwsdkmodel.param.sys;

public class ParamFreeClientValidCheck {

    private String userName;
    private String pass;
    private int lang;
    private String token;
    private int tokenType;
    /**
     * - 帐号 用户 类型
     */
    private int userType = 1;
    /**
     * userType starts at 1, while lang, tokenType and padding start at 0 and the strings at null
     * until set.
     */
    private int padding = 0;


    public int getLang() {
        return lang;
    }

    public int getPadding() {
        return padding;
    }

    public String getPass() {
        return pass;
    }

    public String getToken() {
        return token;
    }

    public int getTokenType() {
        return tokenType;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserType() {
        return userType;
    }

    public void setLang(int lang) {
        this.lang = lang;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokenType(int tokenType) {
        this.tokenType = tokenType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
