/*
 * Holds one template message as five strings: title, body, page to open, template state and image
 * url. Every field is null until set, and nothing is checked or parsed.
 */
package com.pw.sdk.pwsdkmodel.model;

/**
 * 功能描述：模版消息主体
 */

public class PwMsgTemplate {
    private String theme;//标题
    private String content;//内容
    private String redirect_url_real;//跳转页面
    private String t_state;//消息模版状态
    private String url_image;//图片(url)

    public PwMsgTemplate() {
    }

    /**
     * All five parameters are String, so swapping two of them in a call still compiles. The order
     * is theme, content, redirect_url_real, t_state, url_image.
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
