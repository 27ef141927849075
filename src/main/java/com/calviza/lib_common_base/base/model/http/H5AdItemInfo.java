/*
 * One ad entry inside an ad unit: image, redirect target, ad and campaign ids, a close-button flag
 * and the list of matched device ids. Gson fills it from JSON, and it implements Parcelable so it
 * can travel in an Android Intent or Bundle. writeToParcel and the Parcel constructor must keep
 * the same field order.
 */
package com.calviza.lib_common_base.base.model.http;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 数据类说明：广告信息，一个广告位可以配置多个广告
 *
 */
public class H5AdItemInfo implements Parcelable {

    /**
     * 广告图片
     */
    @SerializedName("image")
    private String image;
    /**
     * 点击广告之后的跳转链接
     */
    @SerializedName("redirect")
    private String redirect;
    /**
     * 广告 id
     */
    @SerializedName("aid")
    private String aid;
    /**
     * 广告 CampaignId
     */
    @SerializedName("cid")
    private String cid;

    /**
     * 是否开启右上角关闭
     */
    @SerializedName("support_close")
    private String supportClose;

    /**
     * 关联的设备列表
     */
    @SerializedName("matched_devices")
    private List<String> matchedDevices;

    /**
     * Required by the Parcelable contract. Android calls it to rebuild single instances and typed
     * arrays when unparceling.
     */
    public static final Creator<H5AdItemInfo> CREATOR = new Creator<H5AdItemInfo>() {
        @Override
        public H5AdItemInfo createFromParcel(Parcel in) {
            return new H5AdItemInfo(in);
        }

        @Override
        public H5AdItemInfo[] newArray(int size) {
            return new H5AdItemInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Reports no special content, such as file descriptors, in the parcel.
        return 0;
    }


    public String getAid() {
        return aid;
    }

    public String getCid() {
        return cid;
    }

    public String getImage() {
        return image;
    }

    public List<String> getMatchedDevices() {
        return matchedDevices;
    }

    public String getRedirect() {
        return redirect;
    }

    public String getSupportClose() {
        return supportClose;
    }

    /**
     * Only the exact string "1" counts as closable; null, "0" or any other value gives false.
     */
    public boolean isSupportClose() {
        return "1".equals(supportClose);
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMatchedDevices(List<String> matchedDevices) {
        this.matchedDevices = matchedDevices;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }

    public void setSupportClose(String supportClose) {
        this.supportClose = supportClose;
    }

    @NonNull
    @Override
    public String toString() {
        return "H5AdItemInfo{" +
                "image='" + image + '\'' +
                ", redirect='" + redirect + '\'' +
                ", aid='" + aid + '\'' +
                ", cid='" + cid + '\'' +
                ", supportClose='" + supportClose + '\'' +
                ", matchedDevices=" + matchedDevices +
                '}';
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        // Write order is image, redirect, aid, cid, supportClose, then matchedDevices. The Parcel
        // constructor reads in this same order, so adding or reordering a field in one place but
        // not the other shifts every value after it.
        parcel.writeString(image);
        parcel.writeString(redirect);
        parcel.writeString(aid);
        parcel.writeString(cid);
        parcel.writeString(supportClose);
        // writeStringList records a null list as null, and createStringArrayList reads that back
        // as null.
        parcel.writeStringList(matchedDevices);
    }

    public H5AdItemInfo() {

    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them.
     */
    public H5AdItemInfo(Parcel in) {
        image = in.readString();
        redirect = in.readString();
        aid = in.readString();
        cid = in.readString();
        supportClose = in.readString();
        // Builds a new ArrayList, so the restored list is a separate object from the sender's
        // list.
        matchedDevices = in.createStringArrayList();
    }

}
