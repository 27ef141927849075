/*
 * Holds one ad unit read from JSON by Gson, with each field tied to a snake_case key through
 * @SerializedName and the unit's ad items kept as a list. Gson fills it through the no-argument
 * constructor, while the five-argument constructor and the setters let code build one by hand.
 * getFirstAdItem and getRotationTimeInt turn raw fields into values ready to use.
 */
package com.calviza.lib_common_base.base.model.http;

import app.util.collection.ListUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class H5AdUnitInfo {

    @SerializedName("id")
    private String id;

    @SerializedName("ad_position")
    private String adPosition;

    /**
     * Kept as the raw JSON string; getRotationTimeInt gives its numeric form.
     */
    @SerializedName("rotation_time")
    private String rotationTime ;

    @SerializedName("close_option")
    private String closeOption ;

    /**
     * Null when the JSON has no data key or setData is given null; getFirstAdItem reads index 0
     * through ListUtils.getOrNull rather than data.get(0).
     */
    @SerializedName("data")
    private List<H5AdItemInfo> data ;


    public H5AdUnitInfo() {
    }

    public H5AdUnitInfo(String id, String adPosition, String rotationTime, String closeOption, List<H5AdItemInfo> data) {
        this.id = id;
        this.adPosition = adPosition;
        this.rotationTime = rotationTime;
        this.closeOption = closeOption;
        this.data = data;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public String getCloseOption() {
        return closeOption;
    }

    public List<H5AdItemInfo> getData() {
        return data;
    }

    public H5AdItemInfo getFirstAdItem() {
        return ListUtils.getOrNull(data,0);
    }

    public String getId() {
        return id;
    }

    public String getRotationTime() {
        return rotationTime;
    }

    /**
     * Falls back to 0 for null or empty text and for any text Integer.parseInt rejects, so no
     * exception reaches the caller: "30" gives 30 and "-5" gives -5, but " 30", "1.5" and
     * "99999999999" (past int range) each throw NumberFormatException inside and give 0.
     */
    public int getRotationTimeInt(){
        if (rotationTime == null || rotationTime.isEmpty()){return 0;}
        try{
            int result = Integer.parseInt(rotationTime);
            return result;
        }catch (NumberFormatException e){
            return 0;
        }
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }

    public void setCloseOption(String closeOption) {
        this.closeOption = closeOption;
    }

    public void setData(List<H5AdItemInfo> data) {
        this.data = data;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRotationTime(String rotationTime) {
        this.rotationTime = rotationTime;
    }

    @NonNull
    @Override
    public String toString() {
        return "H5AdUnitConfig{" +
                "id='" + id + '\'' +
                ", adPosition='" + adPosition + '\'' +
                ", rotationTime='" + rotationTime + '\'' +
                ", closeOption='" + closeOption + '\'' +
                ", data=" + data +
                '}';
    }

}
