/*
 * Holds one link between a user and a seller for a device. Fields are public and set directly,
 * each staying 0 or null until set. isUuidMatched and enable are int flags whose values this code
 * does not define.
 */
package app.calviza.web.wisdomtree.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 用户经销商信息模型
 */
public class ModeUserSeller implements Serializable {

    /** 用户ID */
    public int userId;
    /** 用户账号 */
    public String userAccount;
    /** 设备UUID */
    public String uuid;
    /** uuid是否匹配 */
    public int isUuidMatched;
    /** 是否生效 */
    public int enable;
    /** 所属部门ID */
    public long deptId;

    @NonNull
    @Override
    public String toString() {
        return "ModeUserSeller{" +
                "userId=" + userId +
                ", userAccount='" + userAccount + '\'' +
                ", uuid='" + uuid + '\'' +
                ", isUuidMatched=" + isUuidMatched +
                ", enable=" + enable +
                ", deptId=" + deptId +
                '}';
    }
}
