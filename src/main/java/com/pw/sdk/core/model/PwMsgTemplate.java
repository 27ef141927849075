/*
 * Holds the text, link and image address of a message template as five strings with getters and
 * setters and no checks. With the empty constructor every field starts null, and each accessor
 * returns exactly what was stored.
 */
package com.pw.sdk.core.model;

public class PwMsgTemplate{
    private String theme;//文字信息
    private String content;//文字信息
    private String redirect_url_real;//系统消息超链接
    private String t_state;//预留字段
    private String url_image;//系统消息图片地址

    public PwMsgTemplate() {
    }

    /**
     * All five parameters are Strings in the order theme, content, redirect_url_real, t_state,
     * url_image, so swapping two arguments still compiles and silently misplaces values.
     */
    public PwMsgTemplate(String theme, String content, String redirect_url_real, String t_state, String url_image) {
        this.theme = theme;
        this.content = content;
        this.redirect_url_real = redirect_url_real;
        this.t_state = t_state;
        this.url_image = url_image;
    }

    public String getContent() {
        return content;
    }

    public String getRedirect_url_real() {
        return redirect_url_real;
    }

    public String getT_state() {
        return t_state;
    }

    public String getTheme() {
        return theme;
    }

    public String getUrl_image() {
        return url_image;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRedirect_url_real(String redirect_url_real) {
        this.redirect_url_real = redirect_url_real;
    }

    public void setT_state(String t_state) {
        this.t_state = t_state;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setUrl_image(String url_image) {
        this.url_image = url_image;
    }
}
