/*
 * Holds the coupon data of a native ad: a type code meant to be one of the TYPE_ constants, an
 * amount, a threshold, an expiry time and an extra string. Every field is public and also has a
 * plain getter and setter. The copy constructor copies each field from another instance, and with
 * null it keeps the defaults.
 */
package com.evvolin.ssp.open.nativee;

public class UBiXNativeAdDataCoupon {
    /**
     * 未知 unknown
     */
    public final static int TYPE_UNKNOWN = 0;
    /**
     * 无门槛券 no-threshold coupon
     */
    public final static int TYPE_NO_THRESHOLD = 1;
    /**
     * 满减券 threshold to reduce amount coupon
     */
    public final static int TYPE_FULL_REDUCTION = 2;
    /**
     * 折扣券 discount coupon
     */
    public final static int TYPE_DISCOUNT = 3;
    /**
     * Expected to hold one of the TYPE_ constants, but setType stores any int unchecked.
     */
    public int type;
    public int amount;
    public int threshold;
    public long expiredTime;
    /**
     * Starts as an empty string rather than null, though setExt or the copy constructor can still
     * store null.
     */
    public String ext = "";

    public UBiXNativeAdDataCoupon() {

    }

    public UBiXNativeAdDataCoupon(UBiXNativeAdDataCoupon data) {
        // A null source returns early, leaving type 0 (TYPE_UNKNOWN), zero amount, threshold and
        // expiry, and an empty ext.
        if (data == null) {
            return;
        }
        type = data.type;
        amount = data.amount;
        threshold = data.threshold;
        expiredTime = data.expiredTime;
        // The new object shares the same String instance, which is immutable.
        ext = data.ext;
    }

    public int getAmount() {
        return amount;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public String getExt() {
        return ext;
    }

    public int getThreshold() {
        return threshold;
    }

    public int getType() {
        return type;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "UBiXNativeAdDataCoupon{" +
                "type=" + type +
                ", amount=" + amount +
                ", threshold=" + threshold +
                ", expiredTime=" + expiredTime +
                ", ext=" + ext +
                '}';
    }
}
