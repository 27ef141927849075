/*
 * Mutable draw area given as origin plus size in view pixels, so its right edge is displayX +
 * displayWidth and its bottom edge is displayY + displayHeight.
 */
package com.pw.sdk.pwsdkmodel.param.player;

import androidx.annotation.NonNull;

/**
 * The area of a surface that a player draws its picture into, in view pixels.
 */
public class PlayerDisplay {
    private int displayX;
    private int displayY;
    private int displayWidth;
    private int displayHeight;

    public PlayerDisplay() {
    }

    /**
     * Arguments go x, y, width, height. For example, (0, 100, 1080, 608) draws a 1080 by 608 area
     * that starts 100 pixels down and ends at y 708; none of the values are checked.
     */
    public PlayerDisplay(int displayX, int displayY, int displayWidth, int displayHeight) {
        this.displayX = displayX;
        this.displayY = displayY;
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
    }

    public int getDisplayX() {
        return displayX;
    }

    public void setDisplayX(int displayX) {
        this.displayX = displayX;
    }

    public int getDisplayY() {
        return displayY;
    }

    public void setDisplayY(int displayY) {
        this.displayY = displayY;
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    public void setDisplayWidth(int displayWidth) {
        this.displayWidth = displayWidth;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }

    public void setDisplayHeight(int displayHeight) {
        this.displayHeight = displayHeight;
    }

    @NonNull
    @Override
    public String toString() {
        // All four values are printed as stored, which shows zeros for an instance built by the
        // empty constructor.
        return "PlayerDisplay{" +
                "displayX=" + displayX +
                ", displayY=" + displayY +
                ", displayWidth=" + displayWidth +
                ", displayHeight=" + displayHeight +
                '}';
    }
}
