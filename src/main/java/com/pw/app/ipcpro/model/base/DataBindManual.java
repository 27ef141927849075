/*
 * Plain holder of values set one by one through setters; ints default to 0 and references to null.
 * getDrawableResIds returns the stored array itself, so changes made to it by a caller show up in
 * this object.
 */
package com.pw.app.ipcpro.model.base;

public class DataBindManual {
    private int manualDetail;
    private int titleResId;
    private String manualText;
    /**
     * The setter stores the caller's array reference rather than a copy.
     */
    private int[] drawableResIds;
    private int duration;

    public int[] getDrawableResIds() {
        return drawableResIds;
    }

    public int getDuration() {
        return duration;
    }

    public int getManualDetail() {
        return manualDetail;
    }

    public String getManualText() {
        return manualText;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public void setDrawableResIds(int[] drawableResIds) {
        this.drawableResIds = drawableResIds;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setManualDetail(int manualDetail) {
        this.manualDetail = manualDetail;
    }

    public void setManualText(String manualText) {
        this.manualText = manualText;
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }
}
