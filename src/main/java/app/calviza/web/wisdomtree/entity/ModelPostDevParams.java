/*
 * Upload body carrying device parameters for one user and device: app code, user and device ids,
 * user name, device UUID, timezone and a params string. The timezone and params values are plain
 * strings, so their format is set by whoever fills them.
 */
package app.calviza.web.wisdomtree.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class ModelPostDevParams implements Serializable {

    /*应用编码
     */
    public int appCode;

    /*用户ID
     */
    public int userId;

    /*用户名
     */
    public String userName;

    /*设备ID
     */
    public int deviceId;

    /*设备UUID
     */
    public String deviceUuid;

    /*时区
     */
    public String timezone;

    /*上报的参数
     */
    public String params;

    @Override
    @NonNull
    public String toString() {
        // Every value, including the three ints, is wrapped in single quotes, so appCode 7 prints
        // as appCode='7'.
        return "ModelPostDevParams{" +
                "appCode='" + appCode + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceUuid='" + deviceUuid + '\'' +
                ", timezone='" + timezone + '\'' +
                ", params='" + params + '\'' +
                '}';
    }
}
