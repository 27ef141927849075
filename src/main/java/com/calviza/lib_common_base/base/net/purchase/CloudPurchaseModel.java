/*
 * Holds one prompt configuration: URL, delay, function code, priority, style and the per-style
 * image and messages. It also declares constants for the function and style values the existing
 * comments point to. Every field is read and written through plain getters and setters, and
 * toString emits the fields as JSON through Gson.
 */
package com.calviza.lib_common_base.base.net.purchase;

import com.google.gson.Gson;

import java.io.Serializable;

@Deprecated
public class CloudPurchaseModel implements Serializable {
    public static final String CLOUD_FUNTION_BUY = "B"; // 购买相关的操作
    public static final String CLOUD_FUNTION_RENEWAL = "R"; // 续订相关的操作
    public static final int FORCE_POP_PRIORITY = 1; // 强烈弹窗的优先级
    public static final int Style_dialog = 1; // 弹窗
    public static final int Style_point = 2; // 氛围点
    public static final int Style_text = 3; // 文本
    public static final int Style_none = 4; // 不提醒
    /**
     * The product is computed in int arithmetic. 7 days gives 604,800,000 ms, which fits, but the
     * same formula overflows past 24 days: 25 days gives 2,160,000,000, above Integer.MAX_VALUE. A
     * longer span therefore needs long arithmetic.
     */
    public static final int FREE_TRAIL_DISPLAY_TIME_MS = 7 * 24 * 60 * 60 * 1000; // 免费试用信息展示的间隔时间(7天)
    private String URL;
    private int URL_set;
    private int delay;
    private String function; // 购买~续订, 见 CLOUD_FUNTION_*
    private String operation;
    private int priority; // 弹窗优先级
    private int result_code;
    private String server;
    /**
     * An unset style stays 0, which matches none of the Style_ values 1 to 4.
     */
    private int style; // 弹窗样式, 见 Style_*
    private String style_1_image; // 图片数据
    private String style_1_msg;
    private String style_3_msg;

    public int getDelay() {
        return delay;
    }

    public String getFunction() {
        return function;
    }

    public String getOperation() {
        return operation;
    }

    public int getPriority() {
        return priority;
    }

    public int getResult_code() {
        return result_code;
    }

    public String getServer() {
        return server;
    }

    public int getStyle() {
        return style;
    }

    public String getStyle_1_image() {
        return style_1_image;
    }

    public String getStyle_1_msg() {
        return style_1_msg;
    }

    public String getStyle_3_msg() {
        return style_3_msg;
    }

    public String getURL() {
        return URL;
    }

    public int getURL_set() {
        return URL_set;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setStyle_1_image(String style_1_image) {
        this.style_1_image = style_1_image;
    }

    public void setStyle_1_msg(String style_1_msg) {
        this.style_1_msg = style_1_msg;
    }

    public void setStyle_3_msg(String style_3_msg) {
        this.style_3_msg = style_3_msg;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public void setURL_set(int URL_set) {
        this.URL_set = URL_set;
    }

    @Override
    public String toString() {
        // Gson skips static fields, so the constants never appear in this output.
        return new Gson().toJson(this);
    }
}
