/*
 * Links a user id to a third-party account and a department code; instances are the elements of
 * PwModUserPartnerList.
 */
package app.calviza.web.wisdomtree.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 通行证用户关系
 */
public class PwModUserPartner implements Serializable {

    /*用户id
     */
    public int userId;
    /*第3方用户与用户账号关联
     */
    public String userAccount;
    /*部门编码
     */
    public String deptCode;

    @Override
    @NonNull
    public String toString() {
        // Prints all three fields; a field that is not set shows as null.
        return "PwModUserPartner{" +
                "userId=" + userId +
                ", userAccount='" + userAccount + '\'' +
                ", deptCode='" + deptCode + '\'' +
                '}';
    }

}
