/*
 * Pairs a help text with an image resource id for one guide page. The constructor takes both
 * values, and the setters can replace them later.
 */
package com.pw.app.ipcpro.model.base.item;

/**
 * 引索
 */
public class ModelItemGuidePage {

    /**
     * The content argument is stored as helpTextTip. Since this is the only constructor, every
     * instance starts with both values supplied.
     */
    public ModelItemGuidePage(String content, int imageId) {
        this.helpTextTip = content;
        this.imageId = imageId;
    }

    private String helpTextTip;
    private int imageId;

    public String getHelpTextTip() {
        return helpTextTip;
    }

    public void setHelpTextTip(String helpTextTip) {
        this.helpTextTip = helpTextTip;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }
}
