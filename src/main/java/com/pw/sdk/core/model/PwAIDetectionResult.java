/*
 * Pairs an int label from AI detection with a list of RecoTargets. The three constructors set
 * nothing, the label only, or both; targets stays null unless it is passed in or set. toString
 * reports only the list size, or "null" when no list is present.
 */
package com.pw.sdk.core.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * @brief AI检测结果
 */
public class PwAIDetectionResult {

    /**
     * android ai类型
     */
    int resultLabel;

    /**
     * 识别到的目标列表
     */
    ArrayList<RecoTargets> targets;

    public PwAIDetectionResult() {}

    /**
     * android ai类型
     */
    public PwAIDetectionResult(int resultLabel) {
        this.resultLabel = resultLabel;
    }

    /**
     * The list reference is stored as passed, so later changes the caller makes to that list show
     * through getTargets.
     */
    public PwAIDetectionResult(int resultLabel, ArrayList<RecoTargets> targets) {
        this.resultLabel = resultLabel;
        this.targets = targets;
    }

    public int getResultLabel() {
        return resultLabel;
    }

    public ArrayList<RecoTargets> getTargets() {
        return targets;
    }

    public void setResultLabel(int resultLabel) {
        this.resultLabel = resultLabel;
    }

    public void setTargets(ArrayList<RecoTargets> targets) {
        this.targets = targets;
    }

    @NonNull
    @Override
    public String toString() {
        // The entries themselves are not printed, only the count; for example, a three-element
        // list prints "targets size=3".
        return "PwAIDetectionResult{"
                + "resultLabel="
                + resultLabel
                + ", targets size="
                + (targets == null ? "null" : targets.size())
                + '}';
    }
}
