/*
 * Holds one recognition result: a kind number and score, a box given by left, top, right and
 * bottom edges plus width and height, and three class numbers with matching scores. Fields are
 * package-private with getters and setters. The array getters return the stored arrays themselves,
 * so changing them changes this object. cllassNoIsExists reports whether any class slot is filled,
 * treating -1 as empty.
 */
package com.pw.sdk.core.model;

import java.util.Arrays;

public class PwRecognitionResult {
    int lKindNo;
    float fKindScore;
    int lLft;//最左端
    int lTop;//顶端
    int lRgt;//最右边
    int lBtm;//最下面
    int lWid;
    int lHei;
    /**
     * Both arrays start as three zeros, not -1, so a fresh object already counts as having a class
     * in cllassNoIsExists.
     */
    int[] lClassNo = new int[3];
    float[] fScoreNo = new float[3];

    public int getlKindNo() {
        return lKindNo;
    }

    public void setlKindNo(int lKindNo) {
        this.lKindNo = lKindNo;
    }

    public float getfKindScore() {
        return fKindScore;
    }

    public void setfKindScore(float fKindScore) {
        this.fKindScore = fKindScore;
    }

    public int getlLft() {
        return lLft;
    }

    public void setlLft(int lLft) {
        this.lLft = lLft;
    }

    public int getlTop() {
        return lTop;
    }

    public void setlTop(int lTop) {
        this.lTop = lTop;
    }

    public int getlRgt() {
        return lRgt;
    }

    public void setlRgt(int lRgt) {
        this.lRgt = lRgt;
    }

    public int getlBtm() {
        return lBtm;
    }

    public void setlBtm(int lBtm) {
        this.lBtm = lBtm;
    }

    public int getlWid() {
        return lWid;
    }

    public void setlWid(int lWid) {
        this.lWid = lWid;
    }

    public int getlHei() {
        return lHei;
    }

    public void setlHei(int lHei) {
        this.lHei = lHei;
    }

    public int[] getlClassNo() {
        return lClassNo;
    }

    /**
     * Stores the given reference without checking its length, so an array of any size, or null, is
     * accepted.
     */
    public void setlClassNo(int[] lClassNo) {
        this.lClassNo = lClassNo;
    }

    public float[] getfScoreNo() {
        return fScoreNo;
    }

    public void setfScoreNo(float[] fScoreNo) {
        this.fScoreNo = fScoreNo;
    }

    /**
     * E.g. {-1, -1, -1} gives false, {-1, 5, -1} gives true, and a null or empty array gives
     * false.
     */
    public boolean cllassNoIsExists(){
        if(lClassNo != null && lClassNo.length > 0){
            for(int i = 0; i < lClassNo.length; i++){
                if(lClassNo[i] != -1){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // Arrays.toString prints null for a null array, so toString works even after the setters
        // store null.
        return "PwRecognitionResult{" +
                "lKindNo=" + lKindNo +
                ", fKindScore=" + fKindScore +
                ", lLft=" + lLft +
                ", lTop=" + lTop +
                ", lRgt=" + lRgt +
                ", lBtm=" + lBtm +
                ", lWid=" + lWid +
                ", lHei=" + lHei +
                ", lClassNo=" + Arrays.toString(lClassNo) +
                ", fScoreNo=" + Arrays.toString(fScoreNo) +
                '}';
    }
}
