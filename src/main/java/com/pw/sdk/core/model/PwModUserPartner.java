/*
 * Serializable record of one partner user whose public id, account and dept code fields are set
 * directly; toString quotes the two strings for logs.
 */
package com.pw.sdk.core.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class PwModUserPartner implements Serializable {
    public int userId;
    public String userAccount;
    public String deptCode;

    @NonNull
    @Override
    public String toString() {
        return "PwModUserPartner{" +
                "userId=" + userId +
                ", userAccount='" + userAccount + '\'' +
                ", deptCode='" + deptCode + '\'' +
                '}';
    }
}
