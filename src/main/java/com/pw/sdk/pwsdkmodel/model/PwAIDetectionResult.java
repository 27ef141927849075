/*
 * Holds an AI detection result as an int label and an optional list of RecoTargets, set through
 * either constructor or the setters.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class PwAIDetectionResult {
    /**
     * Package-private, so classes in this package can read and write these fields directly,
     * bypassing the setters.
     */
    int resultLabel;
    /**
     * Stored by reference, not copied, so later changes the caller makes to the list show up here.
     */
    ArrayList<RecoTargets> targets;

    public PwAIDetectionResult() {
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
    public java.lang.String toString() {
        // Prints the list's size instead of its elements, or null when no list is set, which keeps
        // the log line short.
        return "PwAIDetectionResult{" +
                "resultLabel=" + resultLabel +
                ", targets size=" + (targets==null?"null":targets.size()) +
                '}';
    }

    public PwAIDetectionResult(int resultLabel) {
        this.resultLabel = resultLabel;
    }

    public PwAIDetectionResult(int resultLabel, ArrayList<RecoTargets> targets) {
        this.resultLabel = resultLabel;
        this.targets = targets;
    }
}
