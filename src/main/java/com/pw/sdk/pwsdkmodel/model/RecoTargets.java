package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

/**
 * One recognised target of an AI picture recognition: its box as left-top and right-bottom corners (percent of
 * the picture as the server sends them, pixels once scaled), its kind and the confidence of it.
 */
public class RecoTargets {
    private int leftTopX;
    private int leftTopY;
    private int rightBottomX;
    private int rightBottomY;
    private int kindNo;
    private float kindScore;

    public RecoTargets() {
    }

    public int getLeftTopX() {
        return leftTopX;
    }

    public void setLeftTopX(int leftTopX) {
        this.leftTopX = leftTopX;
    }

    public int getLeftTopY() {
        return leftTopY;
    }

    public void setLeftTopY(int leftTopY) {
        this.leftTopY = leftTopY;
    }

    public int getRightBottomX() {
        return rightBottomX;
    }

    public void setRightBottomX(int rightBottomX) {
        this.rightBottomX = rightBottomX;
    }

    public int getRightBottomY() {
        return rightBottomY;
    }

    public void setRightBottomY(int rightBottomY) {
        this.rightBottomY = rightBottomY;
    }

    public int getKindNo() {
        return kindNo;
    }

    public void setKindNo(int kindNo) {
        this.kindNo = kindNo;
    }

    public float getKindScore() {
        return kindScore;
    }

    public void setKindScore(float kindScore) {
        this.kindScore = kindScore;
    }

    @NonNull
    @Override
    public String toString() {
        return "RecoTargets{" +
                "leftTopX=" + leftTopX +
                ", leftTopY=" + leftTopY +
                ", rightBottomX=" + rightBottomX +
                ", rightBottomY=" + rightBottomY +
                ", kindNo=" + kindNo +
                ", kindScore=" + kindScore +
                '}';
    }
}
