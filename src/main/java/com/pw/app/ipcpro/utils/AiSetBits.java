package com.pw.app.ipcpro.utils;

import com.pw.sdk.android.ext.utils.AICapSetUtil;

/**
 * Bit rules of the motion alarm's AI set and AI push set. Bits 0 to 3 are the categories
 * (0 human, 1 vehicle, 2 pet, 3 other, as in {@link AICapSetUtil}); the highest bit marks
 * server-side checking, which is the AI-detect master switch of the alarm page.
 */
public class AiSetBits {

    /** The four category bits. */
    public static final int CATEGORY_BITS = (1 << AICapSetUtil.PERSON) | (1 << AICapSetUtil.VEHICLE)
            | (1 << AICapSetUtil.ANIMAL) | (1 << AICapSetUtil.OTHERS);

    /** Server-side checking (the master switch) together with every category. */
    public static final int AI_DETECT_BITS = 0x80000000 | CATEGORY_BITS;

    // --- single categories

    public static boolean isBitSet(int set, int bit) {
        return AICapSetUtil.isSupportAICheck(set, bit);
    }

    public static boolean isAiBitSet(int set, int bit) {
        return isBitSet(set, bit);
    }

    public static boolean isBitEnabled(int set, int bit) {
        return isBitSet(set, bit);
    }

    public static int setBit(int set, int bit) {
        return AICapSetUtil.setAICheckEnable(set, bit);
    }

    public static int setAiBit(int set, int bit) {
        return setBit(set, bit);
    }

    public static int enableBit(int set, int bit) {
        return setBit(set, bit);
    }

    public static int clearBit(int set, int bit) {
        return AICapSetUtil.setAICheckUnable(set, bit);
    }

    public static int clearAiBit(int set, int bit) {
        return clearBit(set, bit);
    }

    public static int disableBit(int set, int bit) {
        return clearBit(set, bit);
    }

    // --- all categories (push set)

    public static boolean hasAnyBit(int set) {
        return (set & CATEGORY_BITS) != 0;
    }

    public static boolean hasAnyAiBit(int set) {
        return hasAnyBit(set);
    }

    public static int setAllBits(int set) {
        return set | CATEGORY_BITS;
    }

    public static int clearAllBits(int set) {
        return set & ~CATEGORY_BITS;
    }

    // --- the AI-detect switch: server check and every category at once

    public static boolean isSupportServerCheck(int set) {
        return AICapSetUtil.isSupportServerCheck(set);
    }

    public static int enableAll(int set) {
        return set | AI_DETECT_BITS;
    }

    public static int disableAll(int set) {
        return set & ~AI_DETECT_BITS;
    }

    public static int maskAiBits(int set) {
        return enableAll(set);
    }

    public static int unmaskAiBits(int set) {
        return disableAll(set);
    }
}
