/*
 * Carries one free-use count for an ability; the int reads 0 until it is set.
 */
package com.pw.sdk.core.web.ability;

import androidx.annotation.NonNull;

public class AbilityFreeCountData {

    private int freeCount;

    public int getFreeCount() {
        return freeCount;
    }

    public void setFreeCount(int freeCount) {
        this.freeCount = freeCount;
    }

    @NonNull
    @Override
    public String toString() {
        return "TimeScaleFreeCountData{" +
                "freeCount=" + freeCount +
                '}';
    }
}
