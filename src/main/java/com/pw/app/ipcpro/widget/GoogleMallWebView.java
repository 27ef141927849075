/*
 * Hosts a web page and answers its JavaScript query for devices by building a JSON string from the
 * device repository and the firmware version cache. Only the attribute constructors store the
 * context and call init. The purchase goods id object is only stored and returned here, and it
 * starts empty.
 */
package com.pw.app.ipcpro.widget;

import app.log2.Logger3;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.product.ProductUtil;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.web.PwWebView;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

import java.util.List;


import org.json.JSONArray;
import org.json.JSONObject;

public class GoogleMallWebView extends PwWebView {

    JSONObject inAppPurchaseGoodsIdList = new JSONObject();

    public GoogleMallWebView(@NonNull Context context) {
        super(context);
    }

    public void setInAppPurchaseGoodsIdList(JSONObject inAppPurchaseGoodsIdList) {
        this.inAppPurchaseGoodsIdList = inAppPurchaseGoodsIdList;
    }

    public JSONObject getInAppPurchaseGoodsIdList() {
        return inAppPurchaseGoodsIdList;
    }

    public GoogleMallWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoogleMallWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(mContext, attrs, defStyleAttr);
    }

    /**
     * The result is a JSON object keyed by MAC. Each value is an array of the device id as a
     * string, the name, the firmware version, the product, the login server code and the online
     * flag. Shared devices, offline devices and devices with no cached firmware version are left
     * out, so every emitted online flag is true. A repeated MAC overwrites the earlier entry. An
     * exception stops the loop but still returns the entries added so far.
     */
    @Override
    @JavascriptInterface
    public String getDeviceListForAbilityMall() {
        List<PwDeviceBase> deviceList = DataRepoDevice.getInstance().getDeviceList();
        JSONObject obj = new JSONObject();
        try {
            for(PwDeviceBase device: deviceList) {
                if(device.isShared() || !device.isOnline()) {
                    continue;
                }
                int deviceId = device.getDeviceId();
                String version = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
                if(version == null) {
                    continue;
                }
                JSONArray deviceArray = new JSONArray();
                deviceArray.put("" + deviceId);
                deviceArray.put(device.getDeviceName());
                deviceArray.put(version);
                deviceArray.put(ProductUtil.getProduct(device.getDeviceParam()));
                deviceArray.put(device.getLoginServerCode());
                deviceArray.put(device.isOnline());
                obj.put(device.getMac(), deviceArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger3.log("AbilityMallWebView deviceList: " + obj);
        return obj.toString();
    }


}
