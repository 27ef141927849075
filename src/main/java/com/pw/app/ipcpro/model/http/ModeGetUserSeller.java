/*
 * Serializable record of one user's seller data: user id, account, uuid, a uuid-match flag, an
 * enable flag and a department id. Its toString lists every field for logging.
 */
package com.pw.app.ipcpro.model.http;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class ModeGetUserSeller implements Serializable {
    public int userId;
    public String userAccount;
    public String uuid;
    public int isUuidMatched;
    public int enable;
    public long deptId;

    @NonNull
    @Override
    public String toString() {
        return "ModeGetUserSeller{" +
                "userId=" + userId +
                ", userAccount='" + userAccount + '\'' +
                ", uuid='" + uuid + '\'' +
                ", isUuidMatched=" + isUuidMatched +
                ", enable=" + enable +
                ", deptId=" + deptId +
                '}';
    }
}
