/*
 * Reads and edits an int bitmask of AI capabilities, where bits 0 to 3 mark person, vehicle,
 * animal and other detection and bit 31 marks server-side checking. The methods keep no state: the
 * setters return a new mask, and the caller has to store it.
 */
package com.pw.sdk.android.ext.utils;

public class AICapSetUtil {

    public static final int PERSON = 0;
    public static final int VEHICLE = 1;
    public static final int ANIMAL = 2;
    public static final int OTHERS = 3;
    public static final int FIRE = 4;
    public static final int AI_DETECT = 30;
    public static final int LABEL_MAX = 31;

    /**
     * Only types 0 to 3 map to bits, so FIRE, AI_DETECT, LABEL_MAX and any other value return
     * false. For example, mask 5 (binary 101) gives true for ANIMAL and false for VEHICLE.
     */
    public static boolean isSupportAICheck(int aiCapSet, int aiType) {
        switch (aiType) {
            case PERSON:
                return ((aiCapSet >> PERSON) & 1) == 1;
            case VEHICLE:
                return ((aiCapSet >> VEHICLE) & 1) == 1;
            case ANIMAL:
                return ((aiCapSet >> ANIMAL) & 1) == 1;
            case OTHERS:
                return ((aiCapSet >> OTHERS) & 1) == 1;
            default:
                return false;
        }
    }

    // server check support is stored in the highest bit
    public static boolean isSupportServerCheck(int aiCapSet) {
        return ((aiCapSet >> 31) & 1) == 1;
    }

    /**
     * Sets the type's bit, and returns the mask unchanged for unknown types. For example, 5 with
     * VEHICLE becomes 7.
     */
    public static int setAICheckEnable(int aiCapSet, int aiType) {
        switch (aiType){
            case PERSON:
                return aiCapSet | (1 << PERSON);
            case VEHICLE:
                return aiCapSet | (1 << VEHICLE);
            case ANIMAL:
                return aiCapSet | (1 << ANIMAL);
            case OTHERS:
                return aiCapSet | (1 << OTHERS);
            default:
                return aiCapSet;
        }
    }

    /**
     * Clears the type's bit, and unknown types leave the mask unchanged. For example, 7 with
     * PERSON becomes 6.
     */
    public static int setAICheckUnable(int aiCapSet, int aiType){
        switch (aiType){
            case PERSON:
                return aiCapSet & ~(1 << PERSON);
            case VEHICLE:
                return aiCapSet & ~(1 << VEHICLE);
            case ANIMAL:
                return aiCapSet & ~(1 << ANIMAL);
            case OTHERS:
                return aiCapSet & ~(1 << OTHERS);
            default:
                return aiCapSet;
        }
    }

    /**
     * 0x80000000 is bit 31, so the resulting int is negative.
     */
    public static int setServerCheckSupport(int aiCapSet){
        return aiCapSet | (0x80000000);
    }

    public static int setServerCheckUnsupported(int aiCapSet){
        // 0x7fffffff keeps every bit except 31, so the AI type bits are untouched.
        return aiCapSet & (0x7fffffff);
    }
}
