/*
 * Request body naming which cloud recordings of one device to delete for a user and app, selected
 * by date, start and end time and an offset list. All fields are public. Strings that are not
 * filled stay null and ints stay 0. offsetList is a single string, so whatever list structure it
 * holds is encoded by the caller.
 */
package app.calviza.web.wisdomtree.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class ModelPostDeleteCloudInfo implements Serializable {

    public int appId;
    public int userId;
    public String userAccount;
    public String deviceUuid;
    public String deleteDate;
    public String startTime;
    public String endTime;
    public String offsetList;

    @Override
    @NonNull
    public String toString() {
        // Fields print in declaration order; offsetList is printed without quotes, unlike the
        // other strings.
        return "ModelPostDeleteCloudInfo{" +
                "appId=" + appId +
                ", userId=" + userId +
                ", userAccount='" + userAccount + '\'' +
                ", deviceUuid='" + deviceUuid + '\'' +
                ", deleteDate='" + deleteDate + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", offsetList=" + offsetList +
                '}';
    }
}
