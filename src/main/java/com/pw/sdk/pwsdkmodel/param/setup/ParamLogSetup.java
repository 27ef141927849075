/*
 * Holds a log tag and one on/off switch per log level; debug starts off while info, warning and
 * error start on.
 */
package com.pw.sdk.pwsdkmodel.param.setup;

/**
 * log 开关 配置
 */
public class ParamLogSetup {

    private String tag;
    /**
     * Only debug defaults to false, so a fresh instance logs every level except debug.
     */
    private boolean isDEnable = false;
    private boolean isIEnable = true;
    private boolean isWEnable = true;
    private boolean isEEnable = true;

    public String getTag() {
        return tag;
    }

    public boolean isDEnable() {
        return isDEnable;
    }

    public boolean isEEnable() {
        return isEEnable;
    }

    public boolean isIEnable() {
        return isIEnable;
    }

    public boolean isWEnable() {
        return isWEnable;
    }

    public void setDEnable(boolean DEnable) {
        isDEnable = DEnable;
    }

    public void setEEnable(boolean EEnable) {
        isEEnable = EEnable;
    }

    public void setIEnable(boolean IEnable) {
        isIEnable = IEnable;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setWEnable(boolean WEnable) {
        isWEnable = WEnable;
    }

    public ParamLogSetup() {

    }

    /**
     * Sets only the tag and the debug switch; info, warning and error keep their default true.
     */
    public ParamLogSetup(String tag, boolean DEnable) {
        this.tag = tag;
        isDEnable = DEnable;
    }
}
