/*
 * Groups a point with the screen size, the image size and a shown rectangle. No conversion between
 * them happens here: callers set the four parts and read them back unchanged.
 */
package com.pw.sdk.pwsdkmodel.model;

public class PwModPointInFrame {
    private PwModSize mScreen;  //屏幕尺寸
    private PwModGPoint mPoint;  //坐标点
    private PwModSize mImage;   //图片尺寸
    private PwModRect mShowRoi;

    /**
     * Leaves all four references null until the setters or the four-argument constructor set them,
     * so readers must handle null.
     */
    public PwModPointInFrame() {
    }

    public PwModSize getmImage() {
        return mImage;
    }

    public PwModGPoint getmPoint() {
        return mPoint;
    }

    public PwModSize getmScreen() {
        return mScreen;
    }

    public PwModRect getmShowRoi() {
        return mShowRoi;
    }

    public void setmImage(PwModSize mImage) {
        this.mImage = mImage;
    }

    public void setmPoint(PwModGPoint mPoint) {
        this.mPoint = mPoint;
    }

    public void setmScreen(PwModSize mScreen) {
        this.mScreen = mScreen;
    }

    public void setmShowRoi(PwModRect mShowRoi) {
        this.mShowRoi = mShowRoi;
    }

    public PwModPointInFrame(PwModSize mScreen, PwModGPoint mPoint, PwModSize mImage, PwModRect mShowRoi) {
        this.mScreen = mScreen;
        this.mPoint = mPoint;
        this.mImage = mImage;
        this.mShowRoi = mShowRoi;
    }
}
