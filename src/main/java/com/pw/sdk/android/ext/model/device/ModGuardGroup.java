/*
 * Holds the patrol points of one device as a list of ModGuardConfig, together with an enable flag
 * and a count. convert builds a group from the SDK's PwModPtzGuard. The add, update, sync and
 * remove methods then edit the list, matching points by equal pan and tilt rather than by name or
 * time. The list may be null, so most readers go through getGuardListSize or
 * getGuardListWithNonNull. num is set only by a constructor, convert or setNum, and it does not
 * follow later edits to the list.
 */
package com.pw.sdk.android.ext.model.device;

import app.log2.AppLog;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.pwsdkmodel.model.PwModGuardInfo;
import com.pw.sdk.pwsdkmodel.model.PwModPtzGuard;
import com.pw.sdk.core.util.FormatUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * 巡航组
 */
public class ModGuardGroup implements Serializable, Cloneable {
    /**
     * IPC_PTZ_GUARD_NUM_MAX bounds the device names tried by checkGetGuardApiSetName; both caps
     * are mutable static fields.
     */
    public static int LOCAL_PTZ_GUARD_NUM_MAX = 8;
    public static int IPC_PTZ_GUARD_NUM_MAX = 3;
    private static final String TAG = "ModGuardGroup";

    private int deviceId;

    private boolean enable;
    /**
     * The point count as reported by the SDK, or the size of the list given to the three-argument
     * constructor.
     */
    private int num;

    private boolean isLocal;
    private ArrayList<ModGuardConfig> guardList;

    public ModGuardGroup() {
        guardList = new ArrayList<>();
    }

    public ModGuardGroup(int deviceId) {
        this();
        this.deviceId = deviceId;
    }

    /**
     * Keeps the caller's list object itself, so later edits through either reference show in both;
     * num is the list size at this moment.
     */
    public ModGuardGroup(int deviceId, boolean enable, @NonNull ArrayList<ModGuardConfig> guardList) {
        this.deviceId = deviceId;
        this.enable = enable;
        this.num = guardList.size();
        this.guardList = guardList;
    }

    /**
     * Returns the first of guard1, guard2 and guard3 that is not used as a device name in the
     * group, or guard1 for an empty group. Example: with guard1 and guard3 present, the result is
     * guard2. If all three names are taken, the loop ends without a break and returns the last
     * name tried, guard3.
     */
    @NonNull
    public static String checkGetGuardApiSetName(@NonNull ModGuardGroup ptzGuard) {
        String guardName = "";
        if (ptzGuard.getGuardListSize() >= 1) {
            for (int i = 1; i <= IPC_PTZ_GUARD_NUM_MAX; i++) {
                guardName = FormatUtil.formatStr(Locale.getDefault(), "guard%d", i);
                if (!ptzGuard.isGuardNameExist(guardName)) {
                    break;
                }
            }
        } else {
            guardName = FormatUtil.formatStr(Locale.getDefault(), "guard%d", 1);
        }
        AppLog.d("ModGuardGroup:[ptzGuard]checkGetRealGuardName - guardName: " + guardName);
        return guardName;
    }

    /**
     * 转换为巡航组数据类.
     */
    @Nullable
    public static ModGuardGroup convert(PwModPtzGuard ptzGuard) {
        if (ptzGuard == null) {
            return null;
        }
        ModGuardGroup guard = new ModGuardGroup();
        guard.setDeviceId(ptzGuard.getDeviceId());
        guard.setEnable(ptzGuard.isEnable());
        // num comes from the SDK object, not from the converted list, so the two can differ when
        // null items are skipped.
        guard.setNum(ptzGuard.getNum());

        // A null SDK list leaves guardList null rather than empty.
        ArrayList<ModGuardConfig> guardList = null;
        ArrayList<PwModGuardInfo> guardInfoList = ptzGuard.getGuardList();
        if (guardInfoList != null) {
            guardList = new ArrayList<>();
            for (PwModGuardInfo item : guardInfoList) {
                ModGuardConfig guardCfg = ModGuardConfig.convertFromGuardInfo(item);
                if (guardCfg == null) {
                    continue;
                }
                guardList.add(guardCfg);
            }
        }
        guard.setGuardList(guardList);
        return guard;
    }

    public void addGuard(@NonNull ModGuardConfig guardCfg) {
        if (guardList == null) {
            guardList = new ArrayList<>();
        }
        guardList.add(guardCfg);
    }

    /**
     * Drops null entries and any point at the same pan and tilt, then appends guardCfg, so an
     * updated point moves to the end of the list. Example: [A(10,20), B(30,40)] plus a new
     * C(10,20) becomes [B, C].
     */
    public void addOrUpdateGuard(@NonNull ModGuardConfig guardCfg) {
        if (guardList == null) {
            guardList = new ArrayList<>();
        }
        if (guardList.isEmpty()) {
            guardList.add(guardCfg);
        } else {
            // 更新数据(过滤用户选择的数据)
            guardList.removeIf(new Predicate<ModGuardConfig>() {
                @Override
                public boolean test(ModGuardConfig guard) {
                    return guard == null || isGuardPanTiltEqual(guard, guardCfg);
                }
            });
            guardList.add(guardCfg);
        }
    }

    /**
     * 同步当前巡航点.
     */
    public void currGuardsSync(@NonNull List<ModGuardConfig> guardCurrList) {
        // An empty input leaves the list untouched.
        if (guardCurrList.isEmpty()) {
            return;
        }
        if (guardList == null) {
            guardList = new ArrayList<>();
            guardList.addAll(guardCurrList);
            return;
        }
        if (guardList.isEmpty()) {
            guardList.addAll(guardCurrList);
            return;
        }
        // Each incoming point that matches an existing one by pan and tilt overwrites that point's
        // name, time of day and timestamp, and marks it non-local. The local name and image path
        // are kept. Only the first match is updated for each incoming point. Unmatched incoming
        // points are appended as the same objects.
        for (ModGuardConfig guardCurr : guardCurrList) {
            boolean matchFlag = false;
            for (ModGuardConfig guard : guardList) {
                if (isGuardPanTiltEqual(guardCurr, guard)) {
                    matchFlag = true;
                    guard.setLocal(false);
                    guard.setName(guardCurr.getName());
                    guard.setHourInDay(guardCurr.getHourInDay());
                    guard.setMinuteInDay(guardCurr.getMinuteInDay());
                    guard.setTimestamp(guardCurr.getTimestamp());
                    break;
                }
            }
            if (!matchFlag) {
                guardList.add(guardCurr);
            }
        }
    }

    public int getDeviceId() {
        return deviceId;
    }

    /**
     * May return null; it returns the group's own list, so edits to it change the group.
     */
    public List<ModGuardConfig> getGuardList() {
        return guardList;
    }

    public int getGuardListSize() {
        if (guardList == null) {
            return 0;
        }
        return guardList.size();
    }

    /**
     * Creates and stores an empty list when none exists, so items added through the returned list
     * reach the group.
     */
    @NonNull
    public List<ModGuardConfig> getGuardListWithNonNull() {
        if (guardList == null) {
            guardList = new ArrayList<>();
        }
        return guardList;
    }

    public int getNum() {
        return num;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isGuardLocalNameExist(@NonNull String guardLocalName) {
        if (getGuardListSize() < 1) {
            return false;
        }
        for (ModGuardConfig guard : guardList) {
            if (TextUtils.equals(guardLocalName, guard.getLocalName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares against getName, which turns null into "", so an empty name matches any point whose
     * name is null or empty.
     */
    public boolean isGuardNameExist(@NonNull String name) {
        if (getGuardListSize() < 1) {
            return false;
        }
        for (ModGuardConfig guard : guardList) {
            if (TextUtils.equals(name, guard.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches either the local name or the device name of any point.
     */
    public boolean isGuardNameExistWithAll(@NonNull String guardName) {
        if (getGuardListSize() < 1) {
            return false;
        }
        for (ModGuardConfig guard : guardList) {
            if (TextUtils.equals(guardName, guard.getLocalName()) || TextUtils.equals(guardName, guard.getName())) {
                return true;
            }
        }
        return false;
    }

    public boolean isGuardPanTiltEqual(@NonNull ModGuardConfig guard1, @NonNull ModGuardConfig guard2) {
        return guard1.getPan() == guard2.getPan() && guard1.getTilt() == guard2.getTilt();
    }

    public boolean isGuardPointExist(int pan, int tilt) {
        if (getGuardListSize() < 1) {
            return false;
        }
        for (ModGuardConfig guard : guardList) {
            if (pan == guard.getPan() && tilt == guard.getTilt()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches hour and minute together; the same hour with a different minute does not count.
     */
    public boolean isGuardTimeExist(int hourInDay, int minuteInDay) {
        if (getGuardListSize() < 1) {
            return false;
        }
        for (ModGuardConfig guard : guardList) {
            if (hourInDay == guard.getHourInDay() && minuteInDay == guard.getMinuteInDay()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes every non-null point at this pan and tilt and returns true only if at least one was
     * removed; an empty or null list gives false.
     */
    public boolean removeGuard(int pan, int tilt) {
        boolean result = false;
        if (getGuardListSize() > 0) {
            result = guardList.removeIf(new Predicate<ModGuardConfig>() {
                @Override
                public boolean test(ModGuardConfig guard) {
                    return guard != null && guard.getPan() == pan && guard.getTilt() == tilt;
                }
            });
        }
        AppLog.d("ModGuardGroup:[ptzGuard]removeGuard - pan: " + pan + ", tilt: " + tilt + ", result: " + result);
        return result;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setGuardList(ArrayList<ModGuardConfig> ptzGuardList) {
        this.guardList = ptzGuardList;
    }

    public void setNum(int num) {
        this.num = num;
    }

    @Override
    @NonNull
    public String toString() {
        // guardList.value prints each point through its own toString.
        return "PwModPtzGuard{" +
                "deviceId=" + deviceId +
                ", enable=" + enable +
                ", num=" + num + "\n" +
                ", guardList.size=" + (guardList != null ? guardList.size() : "null") +
                ", guardList.value=" + guardList +
                '}';
    }

    @Override
    @NonNull
    public ModGuardGroup clone() {
        // super.clone is shallow, so the copy shares the guardList object with this group, and
        // adding or removing points on either one changes both. The setter-based fallback shares
        // the list as well.
        ModGuardGroup ptzGuard = null;
        try {
            ptzGuard = (ModGuardGroup) super.clone();
        } catch (Exception ex) {
            AppLog.d("PwModPtzGuard:[ptzGuard]clone - Exception: " + ex);
        }
        if (ptzGuard == null) {
            ptzGuard = new ModGuardGroup();
            ptzGuard.setDeviceId(deviceId);
            ptzGuard.setEnable(enable);
            ptzGuard.setNum(num);
            ptzGuard.setGuardList(guardList);
        }
        return ptzGuard;
    }
}
