/*
 * Holds the colors, drawable ids and strings that style one detection trial, together with its
 * vasCode. Values are collected on the nested Builder through chained setters, and the constructor
 * that takes the builder copies them in. After that, callers only read them through getters.
 * build() returns the same builder rather than a theme, so a theme is made with new
 * DetectAbilityTheme(builder). Any value never set keeps the Java default: 0 for ints, null for
 * strings.
 */
package com.pw.app.ipcpro.component.device.ability;

import android.content.Context;

import androidx.annotation.NonNull;

public class DetectAbilityTheme {
    private static final String TAG="DetectAbilityTheme";

    /**
     * Holds the application context taken from the builder; no getter exposes it.
     */
    @NonNull
    private final Context mContext;
    private final int mVasCode;
    private final String mTitle;
    /**
     * The factory fills this from ResourceUtils.readColor on an R.color id, so it holds the color
     * that call read, not the id. The same holds for mUpdateFwTextColor.
     */
    private int mAbilityMainColor;
    private int mUpdateFwTextColor;
    /**
     * This field and the Res fields below are drawable resource ids, each 0 when the builder never
     * set it.
     */
    private int mUpdateFwBackgroundRes;
    private int mDetectBackgroundRes;
    private int mDetectScanRes;
    private int mImageSelectedCoverRes;
    private int mImageSelectedRes;
    private int mDetectChangePictureBgRes;
    private int mDetectResultTrueImgRes;
    /**
     * This text and mDetectResultFalseText are the texts for a positive and a negative result. The
     * factory reads them from string resources; they are null if unset.
     */
    private String mDetectResultTrueText;
    private int mDetectResultFalseImgRes;
    private String mDetectResultFalseText;

    public int getAbilityMainColor() {
        return mAbilityMainColor;
    }

    public int getDetectBackgroundRes() {
        return mDetectBackgroundRes;
    }

    public int getDetectChangePictureBgRes() {
        return mDetectChangePictureBgRes;
    }

    public int getDetectResultFalseImgRes() {
        return mDetectResultFalseImgRes;
    }

    public String getDetectResultFalseText() {
        return mDetectResultFalseText;
    }

    public int getDetectResultTrueImgRes() {
        return mDetectResultTrueImgRes;
    }

    public String getDetectResultTrueText() {
        return mDetectResultTrueText;
    }

    public int getDetectScanRes() {
        return mDetectScanRes;
    }

    public int getImageSelectedCoverRes() {
        return mImageSelectedCoverRes;
    }

    public int getImageSelectedRes() {
        return mImageSelectedRes;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getUpdateFwBackgroundRes() {
        return mUpdateFwBackgroundRes;
    }

    public int getUpdateFwTextColor() {
        return mUpdateFwTextColor;
    }

    public int getVasCode(){
        return mVasCode;
    }

    /**
     * Copies every builder field once, so setter calls made on the builder afterwards don't reach
     * a theme that is already built.
     */
    public DetectAbilityTheme(@NonNull Builder builder) {
        mContext = builder.mContext;
        mVasCode=builder.mVasCode;
        mTitle=builder.mTitle;
        mAbilityMainColor=builder.mAbilityMainColor;
        mUpdateFwTextColor=builder.mUpdateFwTextColor;
        mUpdateFwBackgroundRes=builder.mUpdateFwBackgroundRes;
        mDetectBackgroundRes=builder.mDetectBackgroundRes;
        mImageSelectedCoverRes=builder.mImageSelectedCoverRes;
        mImageSelectedRes=builder.mImageSelectedRes;
        mDetectScanRes=builder.mDetectScanRes;
        mDetectChangePictureBgRes=builder.mDetectChangePictureBgRes;
        mDetectResultTrueImgRes=builder.mDetectResultTrueImgRes;
        mDetectResultTrueText=builder.mDetectResultTrueText;
        mDetectResultFalseImgRes=builder.mDetectResultFalseImgRes;
        mDetectResultFalseText=builder.mDetectResultFalseText;
    }

    /**
     * Collects theme values through setters that each return this for chaining. The vasCode and
     * context are fixed when the builder is constructed.
     */
    public static class Builder {
        private final int mVasCode;
        @NonNull
        private final Context mContext;
        private String mTitle;
        private int mAbilityMainColor;
        private int mUpdateFwTextColor;
        private int mUpdateFwBackgroundRes;
        private int mDetectBackgroundRes;
        private int mDetectScanRes;
        private int mImageSelectedCoverRes;
        private int mImageSelectedRes;
        private int mDetectChangePictureBgRes;
        private int mDetectResultTrueImgRes;
        private String mDetectResultTrueText;
        private int mDetectResultFalseImgRes;
        private String mDetectResultFalseText;

        /**
         * Keeps context.getApplicationContext() instead of the passed context, so a theme built
         * from an Activity doesn't hold that Activity. context must be non-null.
         */
        public Builder(@NonNull Context context, int vasCode) {
            this.mContext = context.getApplicationContext();
            this.mVasCode = vasCode;
        }

        /**
         * Returns this builder itself, so it only ends a setter chain. Pass the builder to the
         * DetectAbilityTheme constructor to get a theme.
         */
        public DetectAbilityTheme.Builder build() {
            return this;
        }

        /**
         * The factory passes the result of ResourceUtils.readColor here, not a raw R.color id.
         */
        public DetectAbilityTheme.Builder setAbilityMainColor(int mColor) {
            this.mAbilityMainColor = mColor;
            return this;
        }

        public DetectAbilityTheme.Builder setDetectBackgroundRes(int mDetectBackgroundRes) {
            this.mDetectBackgroundRes = mDetectBackgroundRes;
            return this;
        }

        public DetectAbilityTheme.Builder setDetectChangePictureBgRes(int mDetectChangePictureBgRes) {
            this.mDetectChangePictureBgRes = mDetectChangePictureBgRes;
            return this;
        }

        public DetectAbilityTheme.Builder setDetectResultFalseImgRes(int mDetectResultFalseImgRes) {
            this.mDetectResultFalseImgRes = mDetectResultFalseImgRes;
            return this;
        }

        public DetectAbilityTheme.Builder setDetectResultFalseText(String mDetectResultFalseText) {
            this.mDetectResultFalseText = mDetectResultFalseText;
            return this;
        }

        public DetectAbilityTheme.Builder setDetectResultTrueImgRes(int mDetectResultTrueImgRes) {
            this.mDetectResultTrueImgRes = mDetectResultTrueImgRes;
            return this;
        }

        public DetectAbilityTheme.Builder setDetectResultTrueText(String mDetectResultTrueText) {
            this.mDetectResultTrueText = mDetectResultTrueText;
            return this;
        }

        public DetectAbilityTheme.Builder setDetectScanRes(int mDetectScanRes) {
            this.mDetectScanRes = mDetectScanRes;
            return this;
        }

        public DetectAbilityTheme.Builder setImageSelectedCoverRes(int mImageSelectedCoverRes) {
            this.mImageSelectedCoverRes = mImageSelectedCoverRes;
            return this;
        }

        public DetectAbilityTheme.Builder setImageSelectedRes(int mImageSelectedRes) {
            this.mImageSelectedRes = mImageSelectedRes;
            return this;
        }

        public DetectAbilityTheme.Builder setTitle(String mTitle) {
            this.mTitle = mTitle;
            return this;
        }

        public DetectAbilityTheme.Builder setUpdateFwBackgroundRes(int mUpdateFwBackgroundRes) {
            this.mUpdateFwBackgroundRes = mUpdateFwBackgroundRes;
            return this;
        }

        /**
         * Takes a color the same way as setAbilityMainColor; the factory passes the same main
         * color to both.
         */
        public DetectAbilityTheme.Builder setUpdateFwTextColor(int mUpdateFwTextColor) {
            this.mUpdateFwTextColor = mUpdateFwTextColor;
            return this;
        }
    }
}
