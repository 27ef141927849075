/*
 * Serializable set of detected targets: a count, a list of target regions and a list of target
 * times. Nothing ties targetNum to either list size or keeps the two lists the same length, so any
 * index read from both lists has to stay below both sizes, whatever targetNum says.
 */
package com.pw.sdk.pwsdkmodel.jni;

import com.pw.sdk.pwsdkmodel.model.PwModPwTime;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 目标信息
 */
public class PwmpFRInfo implements Serializable {
    /**
     * 目标个数
     */
    private int targetNum;
    /**
     * 目标区域
     */
    private ArrayList<TargetROI> targetRoiList;
    /**
     * 目标时间
     */
    private ArrayList<PwModPwTime> targetTimeList;

    public int getTargetNum() {
        return targetNum;
    }

    public ArrayList<TargetROI> getTargetRoiList() {
        return targetRoiList;
    }

    public ArrayList<PwModPwTime> getTargetTimeList() {
        return targetTimeList;
    }

    public void setTargetNum(int targetNum) {
        this.targetNum = targetNum;
    }

    /**
     * Both list setters store the list by reference, not a copy, and accept null.
     */
    public void setTargetRoiList(ArrayList<TargetROI> targetRoiList) {
        this.targetRoiList = targetRoiList;
    }

    public void setTargetTimeList(ArrayList<PwModPwTime> targetTimeList) {
        this.targetTimeList = targetTimeList;
    }

    @Override
    public String toString() {
        return "PwmpFRInfo{" +
                "targetNum=" + targetNum +
                ", targetRoiList=" + targetRoiList +
                ", targetTimeList=" + targetTimeList +
                '}';
    }
}
