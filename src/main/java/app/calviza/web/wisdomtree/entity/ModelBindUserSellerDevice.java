/*
 * Names the user, by ID and account, and the device UUID for a seller device binding. The three
 * public fields are set directly and start as 0 or null.
 */
package app.calviza.web.wisdomtree.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 用户经销商绑定设备模型
 */
public class ModelBindUserSellerDevice implements Serializable {

    /** 用户ID */
    public int userId;
    /** 用户账号 */
    public String userAccount;
    /** 设备UUID */
    public String uuid;

    @NonNull
    @Override
    public String toString() {
        return "ModelBindUserSellerDevice{" +
                "userId=" + userId +
                ", userAccount='" + userAccount + '\'' +
                ", uuid='" + uuid + '\'' +
                '}';
    }
}
