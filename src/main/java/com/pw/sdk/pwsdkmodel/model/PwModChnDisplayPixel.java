/*
 * Records which channels, 0 to 4, have a display resolution and what those resolutions are.
 * addChnPixel sets the channel's bit in the chnOpt bitmask and appends the size to pixels, and
 * hasChnNoFlag and formatChnOpt read the bits back. The list keeps sizes in the order they were
 * added rather than by channel, so the bitmask shows which channels were seen but not which size
 * belongs to which.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * The channel displays the resolution model
 *
 */
public class PwModChnDisplayPixel {
    int chnOpt;
    ArrayList<PwModSize> pixels = new ArrayList<>();

    @NonNull
    @Override
    public String toString() {
        return "PwModChnDisplayPixel{" +
                "chnOpt=" + chnOpt + formatChnOpt() +
                ", pixelList=" + pixels +
                '}';
    }

    public String formatChnOpt() {
        return " CHN_NO_0_flag=" + hasChnNoFlag(ChnOptFlag.CHN_NO_0) +
                " CHN_NO_1_flag=" + hasChnNoFlag(ChnOptFlag.CHN_NO_1) +
                " CHN_NO_2_flag=" + hasChnNoFlag(ChnOptFlag.CHN_NO_2) +
                " CHN_NO_3_flag=" + hasChnNoFlag(ChnOptFlag.CHN_NO_3) +
                " CHN_NO_4_flag=" + hasChnNoFlag(ChnOptFlag.CHN_NO_4);
    }

    public int getChnOpt() {
        return chnOpt;
    }

    public ArrayList<PwModSize> getPixels() {
        return pixels;
    }

    /**
     * Tests one ChnOptFlag bit; for example, after channels 0 and 2 are added, chnOpt is 5, so
     * CHN_NO_2 (4) gives true and CHN_NO_1 (2) gives false.
     */
    public boolean hasChnNoFlag(@ChnOptFlag int flag) {
        //Whether to contain the option
        return (chnOpt & flag) != 0;
    }

    /**
     * Add the display resolution of a channel number (0-4)
     */
    public void addChnPixel(int channelId, int width, int height) {
        //Effective check
        if (channelId < 0 || channelId > 4 || width <= 0 || height <= 0) {
            // Invalid input changes neither the bitmask nor the list.
            return;
        }

        //Set channel options flag
        switch (channelId) {
            case 0: {
                chnOpt |= ChnOptFlag.CHN_NO_0;  //Channel 0
            }
            break;
            case 1: {
                chnOpt |= ChnOptFlag.CHN_NO_1;  //Channel 1
            }
            break;
            case 2: {
                chnOpt |= ChnOptFlag.CHN_NO_2;  //Channel 2
            }
            break;
            case 3:
                chnOpt |= ChnOptFlag.CHN_NO_3;  //Channel 3
                break;
            case 4: {
                chnOpt |= ChnOptFlag.CHN_NO_4;  //Channel 4
            }
            break;
        }

        //Add to display resolution list
        if (pixels == null) {
            // pixels can be null after setPixels(null), so it is recreated before the add.
            pixels = new ArrayList<>();
        }
        // Adding the same channel twice leaves its bit set once but appends a second size.
        pixels.add(new PwModSize(width, height));
    }

    public void setChnOpt(int chnOpt) {
        this.chnOpt = chnOpt;
    }

    public void setPixels(ArrayList<PwModSize> pixels) {
        this.pixels = pixels;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ChnOptFlag {
        /**
         * Each channel has one bit, giving 1, 2, 4, 8 and 16; with SOURCE retention the annotation
         * is dropped at compile time and only the int constants remain.
         */
        int CHN_NO_0 = 1;
        int CHN_NO_1 = 1 << 1;
        int CHN_NO_2 = 1 << 2;
        int CHN_NO_3 = 1 << 3;
        int CHN_NO_4 = 1 << 4;
    }
}
