/*
 * Mutable rectangle stored as four independent edge coordinates rather than origin plus size, so a
 * caller derives width as right minus left and height as bottom minus top.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

/**
 * A rectangle in pixels given by its left, top, right and bottom edges.
 */
public class PwModRect {
    private int left;
    private int top;
    private int right;
    private int bottom;

    public PwModRect() {
    }

    /**
     * Arguments go in left, top, right, bottom order, and nothing checks that right is at least
     * left or bottom at least top; for example (10, 20, 5, 40) is stored as given, which gives a
     * width of -5.
     */
    public PwModRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModRect{" +
                "left=" + left +
                ", top=" + top +
                ", right=" + right +
                ", bottom=" + bottom +
                '}';
    }
}
