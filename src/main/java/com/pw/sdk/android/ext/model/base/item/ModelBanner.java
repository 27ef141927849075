/*
 * Wraps a non-null ad as a list item whose item type is the position type passed in, such as
 * ITEM_TYPE_TOP_BANNER or ITEM_TYPE_BOTTOM_BANNER. Two banners are equal when both the type and
 * the ad match.
 */
package com.pw.sdk.android.ext.model.base.item;

import androidx.annotation.NonNull;

import java.util.Objects;

public class ModelBanner implements PlayMultiItemEntity {

    /**
     * banner 所在项目的位置
     */
    private final int type;
    /**
     * 广告实体类
     */
    private final ModelAd mModelAd;

    public ModelBanner(int type, @NonNull ModelAd modelAd) {
        // Fails fast with NullPointerException; the @NonNull annotation alone does not stop a null
        // at run time.
        Objects.requireNonNull(modelAd, "ModelBanner modelAd must not null.");
        this.type = type;
        mModelAd = modelAd;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ModelBanner that = (ModelBanner) o;
        return type == that.type && Objects.equals(mModelAd, that.mModelAd);
    }

    @Override
    public int getItemType() {
        return type;
    }

    public ModelAd getModelAd() {
        return mModelAd;
    }

    @Override
    public long getTagLongId() {
        // The tag is the type itself, for example 101 for a top banner, so two banners of the same
        // type share a tag.
        return type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, mModelAd);
    }
}
