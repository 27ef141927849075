/*
 * Bundles the request to set up card information: account details under base_info, a device list
 * under device_list, a key string and a source tag. SOURCE_BIND and SOURCE_OTHER give two values
 * for source, but setSource itself accepts any string, including null.
 */
package com.calviza.lib_common_base.base.model.web.param;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class ParamInitCardInfo implements Serializable {

    public static final String SOURCE_BIND = "bind"; // 绑定
    public static final String SOURCE_OTHER = "other";
    /**
     * SOURCE retention drops this annotation at compile time, so it has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Source{

    }

    @SerializedName("base_info")
    private ParamAccountInfo baseInfo ;

    /**
     * Starts as an empty ArrayList, so code can add devices to a new instance through
     * getDeviceList().add without a null check; setDeviceList swaps in a whole new list object
     * rather than copying into the existing one.
     */
    @SerializedName("device_list")
    private List<ParamDevice> deviceList = new ArrayList<>();

    @SerializedName("key")
    private String key ;

    @SerializedName("source")
    private String source ;


    public ParamAccountInfo getBaseInfo() {
        return baseInfo;
    }

    public List<ParamDevice> getDeviceList() {
        return deviceList;
    }

    public String getKey() {
        return key;
    }

    public String getSource() {
        return source;
    }

    public void setBaseInfo(ParamAccountInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public void setDeviceList(List<ParamDevice> deviceList) {
        this.deviceList = deviceList;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @NonNull
    @Override
    public String toString() {
        return "ParamInitCardInfo{" +
                "baseInfo=" + baseInfo +
                ", deviceList=" + deviceList +
                ", key='" + key + '\'' +
                ", source='" + source + '\'' +
                '}';
    }
}
