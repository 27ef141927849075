/*
 * Records which of channels 0 to 4 have a display resolution and what those resolutions are.
 * addChnPixel sets one bit per channel in chnOpt and appends the size to pixels, and hasChnNoFlag
 * and formatChnOpt read the bits back. The size list follows call order, not channel order, so the
 * list alone cannot tell which size belongs to which channel.
 */
package com.pw.sdk.core.model;

import android.annotation.SuppressLint;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * 通道码流显示分辨率
 */
public class PwModChnDisplayPixel {

    int chnOpt;
    ArrayList<PwModSize> pixels = new ArrayList<>();

    public void addChnPixel(int chn, int w, int h) {
        // Out-of-range channels and non-positive sizes are dropped and change neither field.
        // Example: channel 2 with 1280x720 ORs 4 into chnOpt and appends that size. Adding channel
        // 2 again leaves chnOpt unchanged but appends a second entry.
        if ((chn >= 0 && chn <= 4) && (w > 0 && h > 0)) {
            switch (chn) {
                case 0:
                    chnOpt |= ChnOptFlag.CHN_NO_0;//1
                    break;
                case 1:
                    chnOpt |= ChnOptFlag.CHN_NO_1;//2
                    break;
                case 2:
                    chnOpt |= ChnOptFlag.CHN_NO_2;//4
                    break;
                case 3:
                    chnOpt |= ChnOptFlag.CHN_NO_3;//8
                    break;
                case 4:
                    chnOpt |= ChnOptFlag.CHN_NO_4;//16
                    break;
            }
            // Needed because setPixels may have stored null.
            if (null == pixels) {
                pixels = new ArrayList<>();
            }
            pixels.add(new PwModSize(w, h));
        }
    }

    /**
     * The locale lint warning is suppressed because only %b is formatted, and its true or false
     * output does not depend on locale.
     */
    @SuppressLint("DefaultLocale")
    public String formatChnOpt() {
        return String.format(" CHN_NO_0_flag=%b" +
                        " CHN_NO_1_flag=%b" +
                        " CHN_NO_2_flag=%b" +
                        " CHN_NO_3_flag=%b" +
                        " CHN_NO_4_flag=%b",
                hasChnNoFlag(ChnOptFlag.CHN_NO_0), hasChnNoFlag(ChnOptFlag.CHN_NO_1), hasChnNoFlag(ChnOptFlag.CHN_NO_2),
                hasChnNoFlag(ChnOptFlag.CHN_NO_3), hasChnNoFlag(ChnOptFlag.CHN_NO_4));
    }

    public int getChnOpt() {
        return chnOpt;
    }

    public ArrayList<PwModSize> getPixels() {
        return pixels;
    }

    public boolean hasChnNoFlag(@ChnOptFlag int flag) {
        return (chnOpt & flag) != 0;
    }

    public void setChnOpt(int chnOpt) {
        this.chnOpt = chnOpt;
    }

    public void setPixels(ArrayList<PwModSize> pixels) {
        this.pixels = pixels;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModChnDisplayPixel{" +
                "chnOpt=" + chnOpt + formatChnOpt() +
                ", pixelList=" + pixels +
                '}';
    }

    /**
     * 通道配置标记
     */
    @IntDef(value = {ChnOptFlag.CHN_NO_0, ChnOptFlag.CHN_NO_1, ChnOptFlag.CHN_NO_2, ChnOptFlag.CHN_NO_3, ChnOptFlag.CHN_NO_4})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChnOptFlag {
        // Each value is 1 shifted left by its channel number, so the values combine with OR and
        // are tested with AND without overlap.
        int CHN_NO_0 = 1;
        int CHN_NO_1 = 2;
        int CHN_NO_2 = 4;
        int CHN_NO_3 = 8;
        int CHN_NO_4 = 16;
    }

}
