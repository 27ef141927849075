/*
 * Deprecated singleton that keeps cloud purchase records per device in a live map, and
 * subscription dialog info in a separate live holder. setData and setSubsData push new values in
 * with postValue. needShowCloudInfo reads the current map, keyed by device MAC, to decide whether
 * to show cloud info for a device, and deleteByUUID removes an entry from that same map.
 */
package com.calviza.lib_common_base.base.repo.device;

import app.log2.Logger3;

import androidx.annotation.Nullable;

import com.calviza.lib_common_base.base.net.purchase.CloudPurchase;
import com.calviza.lib_common_base.base.net.purchase.SubsCloudEventModel;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.Map;

@Deprecated
public class DataRepoCloudPurchases {

    //region init
    private static volatile DataRepoCloudPurchases sInstance = null;

    private DataRepoCloudPurchases() {
    }

    public static void clearInstance() {
        Logger3.log("clearInstance");
        if (sInstance != null) {
            synchronized (DataRepoCloudPurchases.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    public static DataRepoCloudPurchases getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoCloudPurchases.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoCloudPurchases();
                }
            }
        }
        return sInstance;
    }
    //endregion

    public LiveDataSetDirect<Map<String, CloudPurchase>> liveCloudPurchases = new LiveDataSetDirect<>();
    public LiveDataSetDirect<SubsCloudEventModel> liveSubCloudDialogInfo = new LiveDataSetDirect<>();

    /**
     * Edits the current map in place and posts no new value; returns true only if a non-null entry
     * was stored for uuid.
     */
    public boolean deleteByUUID(String uuid) {
        Map<String, CloudPurchase> map = liveCloudPurchases.getValue();
        if (map == null) return false;

        CloudPurchase item = map.get(uuid);
        if (item != null) {
            map.remove(uuid);

            return true;
        }
        return false;
    }

    /**
     * Shows info only for an online, non-shared device with a cloud record whose result code is 0.
     * For styles 1 and 3, function "B" shows it only while getIsCloudOk is not 1, and "R" always
     * shows it; styles 2 and 4, any other style and any other function return false. Since the
     * match ignores case, style 3 with function "b" and isCloudOk 0 gives true.
     */
    public boolean needShowCloudInfo(@Nullable PwDevice device) {
        if (device == null) return false;
        if (!device.isOnline()) return false;
        if (device.isShared()) return false;

        Map<String, CloudPurchase> map = liveCloudPurchases.getValue();
        if (map == null) return false;
        if (map.isEmpty()) return false;

        CloudPurchase item = map.get(device.getMac());
        if (item == null) return false;
        if (item.getCloud() == null) return false;
        if (item.getCloud().getResult_code() != 0) return false;

        int style = item.getCloud().getStyle();
        switch (style) {
            case 1:
                String func1 = item.getCloud().getFunction();
                if (func1.equalsIgnoreCase("B")) {
                    return device.getIsCloudOk() != 1;
                }
                if (func1.equalsIgnoreCase("R")) {
                    return true;
                }
                break;
            case 2:
                return false;
            case 3:
                String func3 = item.getCloud().getFunction();
                if (func3.equalsIgnoreCase("B")) {
                    return device.getIsCloudOk() != 1;
                }
                if (func3.equalsIgnoreCase("R")) {
                    return true;
                }
                break;
            case 4:
                return false;
        }
        return false;
    }

    public void setData(Map<String, CloudPurchase> dataMap) {
        liveCloudPurchases.postValue(dataMap);
    }

    public void setSubsData(SubsCloudEventModel subsCloudEventModel) {
        liveSubCloudDialogInfo.postValue(subsCloudEventModel);
    }
}
