/*
 * Holds cloud purchase records per device in a live map keyed by a string identifier, plus the
 * latest subscription dialog event. setData() and setSubsData() post replacement values.
 * deleteByUUID() edits the map currently held, and needShowCloudInfo() reads it to decide, device
 * by device, whether cloud information should appear. clearInstance() drops the singleton so the
 * next getInstance() starts with empty channels.
 */
package com.pw.sdk.android.ext.model.datarepo.device;

import app.log2.AppLog;

import androidx.annotation.Nullable;

import com.pw.sdk.android.ext.net.cloud_purchase_dialog.CloudPurchase;
import com.pw.sdk.android.ext.net.cloud_purchase_dialog.SubsCloudEventModel;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.Map;

public class DataRepoCloudPurchases {

    private static volatile DataRepoCloudPurchases sInstance;

    private DataRepoCloudPurchases() {
    }

    /**
     * needShowCloudInfo looks entries up by device.getMac(), and deleteByUUID by the uuid it is
     * given.
     */
    public LiveDataSetDirect<Map<String, CloudPurchase>> liveCloudPurchases = new LiveDataSetDirect<>();

    public LiveDataSetDirect<SubsCloudEventModel> liveSubCloudDialogInfo = new LiveDataSetDirect<>();


    public static void clearInstance() {
        AppLog.log("clearInstance");
        if (sInstance != null) {
            synchronized (DataRepoCloudPurchases.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    public static DataRepoCloudPurchases getInstance() {
        if (null == sInstance) {
            synchronized (DataRepoCloudPurchases.class) {
                if (null == sInstance) {
                    sInstance = new DataRepoCloudPurchases();
                }
            }
        }
        return sInstance;
    }


    /**
     * Removes the entry straight from the map currently held, without posting a new value. It
     * returns false when no map is held or the key has no entry, and true only after a removal.
     */
    public boolean deleteByUUID(String uuid){
        Map<String, CloudPurchase> value = liveCloudPurchases.getValue();
        if (value == null) {
            return false;
        }

        CloudPurchase cloudPurchase = value.get(uuid);
        if (cloudPurchase == null) {
            return false;
        }
        
        value.remove(uuid);
        return true;
    }

    /**
     * 是否应该展示云存储信息
     */
    public boolean needShowCloudInfo(@Nullable PwDevice device) {
        // The result is true only for an online, non-shared device whose entry has a cloud record
        // with result code 0 and style 1 or 3. In that case function "R" (any case) gives true,
        // and "B" gives true only when getIsCloudOk() is not 1. Every other style or function, and
        // any missing piece along the way, gives false.
        if (device == null) {
            return false;
        }
        if (!device.isOnline()) {
            return false;
        }
        if (device.isShared()) {
            return false;
        }
        Map<String, CloudPurchase> value = liveCloudPurchases.getValue();
        if (value == null) {
            return false;
        }
        if (value.isEmpty()) {
            return false;
        }
        CloudPurchase cloudPurchase = value.get(device.getMac());
        if (cloudPurchase == null) {
            return false;
        }
        if (cloudPurchase.getCloud() == null) {
            return false;
        }

        if (cloudPurchase.getCloud().getResult_code() != 0) {
            return false;
        }
        int style = cloudPurchase.getCloud().getStyle();
        if (style == 4) {
            return false;
        } else if (style == 2) {
            return false;
        }

        if ((style == 3) || (style == 1)) {
            String function = cloudPurchase.getCloud().getFunction();
            if (function.equalsIgnoreCase("B")) {
                return !(device.getIsCloudOk() == 1);
            } else if (function.equalsIgnoreCase("R")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the whole map rather than merging into the current one.
     */
    public void setData(Map<String, CloudPurchase> cloudPurchases) {
        liveCloudPurchases.postValue(cloudPurchases);
    }

    public void setSubsData(SubsCloudEventModel eventModel) {
        liveSubCloudDialogInfo.postValue(eventModel);
    }
}
