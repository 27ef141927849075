/*
 * Carries the calibration result pushed with a linkage signal: a state code, which box it concerns
 * out of how many boxes, two image paths, a match flag and a PwLpCusCor correction. Callers fill
 * it through setters. Nothing in the class ties stateCode to matchSuc or boxIdx to boxNum, so each
 * field is set and read on its own.
 */
package com.pw.sdk.pwsdkmodel.param.linkage;

import com.pw.sdk.pwsdkmodel.jni.PwLpCusCor;
import com.pw.sdk.pwsdkmodel.param.ParamDeviceBase;

/**
 * 联动信号推送的定标数据
 */
public class ParamLinkageData extends ParamDeviceBase {
    private static final String TAG = "ParamLinkageData";
    /**
     * Callers compare stateCode against these two values; no other state codes are named in this
     * class.
     */
    public static final int STATE_MATCH_FAIL  = 2; /** 联动失败 */
    public static final int STATE_MATCH_RESULT = 3;/** 联动成功 */

    /**
     * Named values for boxIdx, so callers can test which box a result belongs to without writing
     * literal numbers.
     */
    public static final int BOX_IDX_LEFT  = 0;
    public static final int BOX_IDX_RIGHT = 1;
    private int stateCode;

    private int boxIdx; //0:左框 1:右框
    private int boxNum; //所有框数目

    private String boxImagePath;
    private String ptImagePath;

    private boolean matchSuc; //匹配成功标识
    /**
     * Null until setCorrect is called; string concatenation in toString then prints "null" for it
     * instead of throwing.
     */
    private PwLpCusCor correct;

    public int getBoxIdx() {
        return boxIdx;
    }

    public String getBoxImagePath() {
        return boxImagePath;
    }

    public int getBoxNum() {
        return boxNum;
    }

    public PwLpCusCor getCorrect() {
        return correct;
    }

    public String getPtImagePath() {
        return ptImagePath;
    }

    public int getStateCode() {
        return stateCode;
    }

    public boolean isMatchSuc() {
        return matchSuc;
    }

    public void setBoxIdx(int boxIdx) {
        this.boxIdx = boxIdx;
    }

    public void setBoxImagePath(String boxImagePath) {
        this.boxImagePath = boxImagePath;
    }

    public void setBoxNum(int boxNum) {
        this.boxNum = boxNum;
    }

    public void setCorrect(PwLpCusCor correct) {
        this.correct = correct;
    }

    public void setMatchSuc(boolean matchSuc) {
        this.matchSuc = matchSuc;
    }

    public void setPtImagePath(String ptImagePath) {
        this.ptImagePath = ptImagePath;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    @Override
    public String toString() {
        // deviceId comes from ParamDeviceBase; the two paths are wrapped in quotes, so a null path
        // prints as 'null'.
        return "ParamLinkageData{" +
                "deviceId=" + deviceId +
                ", stateCode=" + stateCode +
                ", boxIdx=" + boxIdx +
                ", boxNum=" + boxNum +
                ", boxImagePath='" + boxImagePath + '\'' +
                ", ptImagePath='" + ptImagePath + '\'' +
                ", matchSuc=" + matchSuc +
                ", correct=" + correct +
                '}';
    }
}
