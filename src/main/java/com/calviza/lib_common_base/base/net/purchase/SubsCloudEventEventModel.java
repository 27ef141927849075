/*
 * Describes one subscription event: dialog text, a single image or a list of images, an event
 * type, a click action, a step mode, and the integers frequency, interval, limit and
 * reset_interval. Four constructors cover growing subsets of these fields, and any field a
 * constructor skips keeps null or 0. No toString is declared, so a containing object prints this
 * one as its class name and hash.
 */
package com.calviza.lib_common_base.base.net.purchase;

import java.io.Serializable;
import java.util.List;

@Deprecated
public class SubsCloudEventEventModel implements Serializable {
    private String dialog; // 说明
    private String dialog_img; // 图片数据
    /**
     * For Java serialization to succeed, the List implementation stored here must itself be
     * Serializable.
     */
    private List<String> dialog_img_list; // 图片数据列表
    private String event_type;
    private int frequency;
    private int interval;
    private int limit;
    private String onclick;
    private String step_mode;
    private int reset_interval; // 重置间隔

    public SubsCloudEventEventModel() {
    }

    /**
     * Only dialog is set; every int field stays 0.
     */
    public SubsCloudEventEventModel(String dialog) {
        this.dialog = dialog;
    }

    /**
     * Leaves dialog_img_list, step_mode and reset_interval at null, null and 0. The parameters run
     * limit, onclick, frequency, interval, which differs from the field order, and the three ints
     * can be swapped by mistake without a compile error.
     */
    public SubsCloudEventEventModel(String dialog, String event_type, String dialog_img, int limit, String onclick, int frequency, int interval) {
        this.dialog = dialog;
        this.event_type = event_type;
        this.dialog_img = dialog_img;
        this.limit = limit;
        this.onclick = onclick;
        this.frequency = frequency;
        this.interval = interval;
    }

    /**
     * Sets the image list but not dialog_img, which stays null. Here step_mode sits between
     * onclick and the int parameters.
     */
    public SubsCloudEventEventModel(String dialog, String event_type, List<String> dialog_img_list, int limit, String onclick, String step_mode, int frequency, int interval, int reset_interval) {
        this.dialog = dialog;
        this.event_type = event_type;
        this.dialog_img_list = dialog_img_list;
        this.limit = limit;
        this.onclick = onclick;
        this.step_mode = step_mode;
        this.frequency = frequency;
        this.interval = interval;
        this.reset_interval = reset_interval;
    }

    /**
     * The only constructor that sets both the single image and the image list.
     */
    public SubsCloudEventEventModel(String dialog, String event_type, String dialog_img, List<String> dialog_img_list, int limit, String onclick, String step_mode, int frequency, int interval, int reset_interval) {
        this.dialog = dialog;
        this.event_type = event_type;
        this.dialog_img = dialog_img;
        this.dialog_img_list = dialog_img_list;
        this.limit = limit;
        this.onclick = onclick;
        this.step_mode = step_mode;
        this.frequency = frequency;
        this.interval = interval;
        this.reset_interval = reset_interval;
    }

    public String getDialog() {
        return dialog;
    }

    public String getDialog_img() {
        return dialog_img;
    }

    public List<String> getDialog_img_list() {
        return dialog_img_list;
    }

    public String getEvent_type() {
        return event_type;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getInterval() {
        return interval;
    }

    public int getLimit() {
        return limit;
    }

    public String getOnclick() {
        return onclick;
    }

    public int getReset_interval() {
        return reset_interval;
    }

    public String getStep_mode() {
        return step_mode;
    }

    public void setDialog(String dialog) {
        this.dialog = dialog;
    }

    public void setDialog_img(String dialog_img) {
        this.dialog_img = dialog_img;
    }

    public void setDialog_img_list(List<String> dialog_img_list) {
        this.dialog_img_list = dialog_img_list;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOnclick(String onclick) {
        this.onclick = onclick;
    }

    public void setReset_interval(int reset_interval) {
        this.reset_interval = reset_interval;
    }

    public void setStep_mode(String step_mode) {
        this.step_mode = step_mode;
    }
}
