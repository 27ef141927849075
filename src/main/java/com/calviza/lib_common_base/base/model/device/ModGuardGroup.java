/*
 * Holds a device's pan/tilt guard points as a list of ModGuardConfig, together with the device id,
 * an enable flag and a count. convert builds it from the SDK PwModPtzGuard; addGuard,
 * addOrUpdateGuard and currGuardsSync add points, and removeGuard removes them. A pan/tilt pair
 * identifies a point in addOrUpdateGuard, currGuardsSync, isGuardPointExist and removeGuard.
 * guardList can be null after convert or setGuardList, so members read the size through
 * getGuardListSize or create an empty list before use. num is stored as given and is not kept in
 * step with the list.
 */
package com.calviza.lib_common_base.base.model.device;

import app.log2.Logger3;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calviza.lib_common_model.util.FormatUtil;
import com.pw.sdk.pwsdkmodel.model.PwModGuardInfo;
import com.pw.sdk.pwsdkmodel.model.PwModPtzGuard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ModGuardGroup implements Serializable, Cloneable {

    private int deviceId;
    private boolean enable;
    private int num;
    private ArrayList<ModGuardConfig> guardList;
    private boolean isLocal;
    private static final String TAG = "ModGuardGroup";

    // IPC 类型设备，最多支持可使用的点位【辅助传参】
    public static int IPC_PTZ_GUARD_NUM_MAX = 3;
    // 本地记录点位，最多支持数量【辅助传参】
    public static int LOCAL_PTZ_GUARD_NUM_MAX = 8;

    public ModGuardGroup() {
        guardList = new ArrayList<>();
    }

    /**
     * Returns "guard1" for an empty group, otherwise the first of guard1 to guardN (N =
     * IPC_PTZ_GUARD_NUM_MAX) that no point uses as its name, checked with isGuardNameExist. If all
     * are taken the loop ends on guardN, so the returned name is one already in use. Example with
     * N = 3 and names guard1 and guard3: guard1 exists, guard2 is free, so the result is guard2.
     */
    @NonNull
    public static String checkGetGuardApiSetName(@NonNull ModGuardGroup ptzGuard) {
        String guardName = "";
        int ptzGuardListSize = ptzGuard.getGuardListSize();
        if (ptzGuardListSize < 1) {
            guardName = FormatUtil.formatWithLocale(Locale.getDefault(), "guard%d", 1);
        } else {
            // 获取一个尚未使用的 guard 名称，全部已用时取最后一个
            for (int i = 1; i <= ModGuardGroup.IPC_PTZ_GUARD_NUM_MAX; i++) {
                guardName = FormatUtil.formatWithLocale(Locale.getDefault(), "guard%d", i);
                boolean guardNameExist = ptzGuard.isGuardNameExist(guardName);
                if (!guardNameExist) {
                    // 该 guard 尚未使用
                    break;
                }
            }
        }
        Logger3.log("ModGuardGroup:[ptzGuard]checkGetRealGuardName - guardName: " + guardName);
        return guardName;
    }

    /**
     * SDK items that convert to null are skipped, and a null SDK list gives a null guardList, not
     * an empty one. num is copied from the SDK, not from the converted list size.
     */
    public static ModGuardGroup convert(PwModPtzGuard ptzGuard) {
        if (ptzGuard == null) {
            return null;
        }
        ModGuardGroup group = new ModGuardGroup();
        group.setDeviceId(ptzGuard.getDeviceId());
        group.setEnable(ptzGuard.isEnable());
        group.setNum(ptzGuard.getNum());
        ArrayList<PwModGuardInfo> guardList = ptzGuard.getGuardList();
        ArrayList<ModGuardConfig> guardList1 = null;
        if (guardList != null) {
            guardList1 = new ArrayList<>();
            for (PwModGuardInfo item : guardList) {
                ModGuardConfig convert = ModGuardConfig.convertFromGuardInfo(item);
                if (convert == null) {
                    continue;
                }
                guardList1.add(convert);
            }
        }
        group.setGuardList(guardList1);
        return group;
    }

    /**
     * No duplicate check: a point with an existing pan/tilt is appended as a second entry.
     */
    public void addGuard(@NonNull ModGuardConfig cfg) {
        if (this.guardList == null) {
            this.guardList = new ArrayList<>();
        }
        this.guardList.add(cfg);
    }

    /**
     * Removes every null entry and every entry with the same pan/tilt as cfg, then appends cfg at
     * the end, so an updated point moves to the tail. Example: [A(10,5), B(20,5)] with cfg at
     * (10,5) becomes [B, cfg].
     */
    public void addOrUpdateGuard(@NonNull ModGuardConfig cfg) {
        if (this.guardList == null) {
            this.guardList = new ArrayList<>();
        }
        if (this.guardList.isEmpty()) {
            this.guardList.add(cfg);
        } else {
            // 先移除原来的数据
            this.guardList.removeIf(item -> {
                if (item == null) {
                    return true;
                }
                // 是否为相同点位
                return isGuardPanTiltEqual(item, cfg);
            });
            this.guardList.add(cfg);
        }
    }

    /**
     * Merges app-side points into this list. A pan/tilt match updates the first matching entry in
     * place and keeps that entry's localName and imagePath. Unmatched app points are appended as
     * the same objects, not copies. When the list is null or empty, all app points are added with
     * no duplicate check among them.
     */
    public void currGuardsSync(@NonNull List<ModGuardConfig> appGuards) {
        if (appGuards.isEmpty()) {
            return;
        }
        if (this.guardList == null) {
            this.guardList = new ArrayList<>();
            this.guardList.addAll(appGuards);
            return;
        }
        if (this.guardList.isEmpty()) {
            this.guardList.addAll(appGuards);
            return;
        }
        for (ModGuardConfig app : appGuards) {
            boolean foundExist = false;
            for (ModGuardConfig dev : this.guardList) {
                // 以 pan、tilt 作为相同点位的判别依据
                boolean guardPanTiltEqual = isGuardPanTiltEqual(app, dev);
                if (guardPanTiltEqual) {
                    foundExist = true;
                    // 找到相同点位，更新部分属性
                    dev.setLocal(false);
                    dev.setName(app.getName());  // 名称更新
                    dev.setHourInDay(app.getHourInDay());  // 时间更新
                    dev.setMinuteInDay(app.getMinuteInDay());  // 时间更新
                    dev.setTimestamp(app.getTimestamp());  // 时间戳更新
                    break;
                }
            }
            // 点位不重复则添加
            if (!foundExist) {
                this.guardList.add(app);
            }
        }
    }

    public int getDeviceId() {
        return deviceId;
    }

    /**
     * Returns the live list, which may be null; changes made through it change this group.
     */
    public List<ModGuardConfig> getGuardList() {
        return guardList;
    }

    public int getGuardListSize() {
        return this.guardList == null ? 0 : this.guardList.size();
    }

    /**
     * Replaces a null list with an empty one so callers can add to the result directly.
     */
    @NonNull
    public List<ModGuardConfig> getGuardListWithNonNull() {
        if (guardList == null) {
            this.guardList = new ArrayList<>();
        }
        return guardList;
    }

    public int getNum() {
        return num;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isGuardLocalNameExist(@NonNull String checkName) {
        int ptzGuardListSize = this.getGuardListSize();
        if (ptzGuardListSize < 1) {
            return false;
        } else {
            for (ModGuardConfig item : this.guardList) {
                boolean equals = TextUtils.equals(checkName, item.getLocalName());
                if (equals) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Compares against getName, which turns null into "", so checking "" matches any unnamed
     * point.
     */
    public boolean isGuardNameExist(@NonNull String checkName) {
        int ptzGuardListSize = this.getGuardListSize();
        if (ptzGuardListSize < 1) {
            return false;
        } else {
            for (ModGuardConfig item : this.guardList) {
                boolean equals = TextUtils.equals(checkName, item.getName());
                if (equals) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Matches a point whose local name or device name equals checkName, so one check covers both
     * kinds of name.
     */
    public boolean isGuardNameExistWithAll(@NonNull String checkName) {
        int ptzGuardListSize = this.getGuardListSize();
        if (ptzGuardListSize < 1) {
            return false;
        } else {
            for (ModGuardConfig item : this.guardList) {
                boolean exist = TextUtils.equals(checkName, item.getLocalName());
                if (exist) {
                    return true;
                }
                exist = TextUtils.equals(checkName, item.getName());
                if (exist) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isGuardPanTiltEqual(@NonNull ModGuardConfig obj1, @NonNull ModGuardConfig obj2) {
        // 以 pan/tilt 作为相同点位的判别依据
        return obj1.getPan() == obj2.getPan() && obj1.getTilt() == obj2.getTilt();
    }

    public boolean isGuardPointExist(int pan, int tilt) {
        int ptzGuardListSize = this.getGuardListSize();
        if (ptzGuardListSize < 1) {
            return false;
        } else {
            for (ModGuardConfig item : this.guardList) {
                boolean equals = (pan == item.getPan() && tilt == item.getTilt());
                if (equals) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Matches hour and minute exactly; a point at 8:30 does not match a query for 8:00.
     */
    public boolean isGuardTimeExist(int hour, int minute) {
        int ptzGuardListSize = this.getGuardListSize();
        if (ptzGuardListSize < 1) {
            return false;
        } else {
            for (ModGuardConfig item : this.guardList) {
                boolean equals = (hour == item.getHourInDay() && minute == item.getMinuteInDay());
                if (equals) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes all non-null entries at that pan/tilt and returns true if any were removed; null
     * entries are left in place.
     */
    public boolean removeGuard(int pan, int tilt) {
        boolean result = false;
        if (getGuardListSize() > 0) {
            result = this.guardList.removeIf(item -> item != null && item.getPan() == pan && item.getTilt() == tilt);
        }
        Logger3.log("ModGuardGroup:[ptzGuard]removeGuard - pan: " + pan + ", tilt: " + tilt + ", result: " + result);
        return result;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setGuardList(ArrayList<ModGuardConfig> guardList) {
        this.guardList = guardList;
    }

    public void setNum(int num) {
        this.num = num;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModPtzGuard{" +
                "deviceId=" + deviceId +
                ", enable=" + enable +
                ", num=" + num +
                "\n" +
                ", guardList.size=" + (guardList != null ? guardList.size() : "null") +
                ", guardList.value=" + guardList +
                '}';
    }

    @NonNull
    @Override
    public ModGuardGroup clone() {
        ModGuardGroup clone = null;
        try {
            // super.clone copies fields only, so the clone and the original share one guardList
            // and the same ModGuardConfig objects, and adding or removing points through either is
            // seen by both. The fallback below shares the list as well.
            clone = (ModGuardGroup) super.clone();
        } catch (Exception e) {
            Logger3.log("PwModPtzGuard:[ptzGuard]clone - Exception: " + e);
        }
        if (clone == null) {
            clone = new ModGuardGroup();
            clone.setDeviceId(this.getDeviceId());
            clone.setEnable(this.isEnable());
            clone.setNum(this.getNum());
            clone.setGuardList(this.guardList);
        }
        return clone;
    }

    /**
     * Runs the no-argument constructor first, so the list starts empty rather than null.
     */
    public ModGuardGroup(int deviceId) {
        this();
        this.deviceId = deviceId;
    }

    /**
     * num is the list size at construction, and the given list is kept as is, so later changes to
     * it show up here without updating num.
     */
    public ModGuardGroup(int deviceId, boolean enable, @NonNull ArrayList<ModGuardConfig> guardList) {
        this.deviceId = deviceId;
        this.enable = enable;
        this.num = guardList.size();
        this.guardList = guardList;
    }
}
