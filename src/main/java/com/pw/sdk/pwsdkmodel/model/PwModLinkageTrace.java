/*
 * Serializable pair of a branch number and a list of integer targets, both public fields.
 */
package com.pw.sdk.pwsdkmodel.model;

import java.io.Serializable;
import java.util.List;

public class PwModLinkageTrace implements Serializable {
    public int branch;
    public List<Integer> target;

    /**
     * Treats a null list the same as an empty one, so callers need no separate null check.
     */
    public boolean isTargetEmpty() {
        return target == null || target.isEmpty();
    }

    @Override
    public String toString() {
        return "PwModLinkageTrace{" +
                "branch=" + branch +
                ", target=" + target +
                '}';
    }
}
