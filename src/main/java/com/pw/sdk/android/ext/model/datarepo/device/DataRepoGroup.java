/*
 * Keeps the current account's device groups in memory, with a reverse index from device id to
 * group id, and persists them as JSON in per-account preferences. load replaces the list from
 * preferences and rebuilds the index. save rebuilds the index, then writes the list. addGroup and
 * removeGroup update the list and index together, and only removal posts a change event. The list
 * and index are guarded by one lock object, while the group-play flag is a plain field. Group ids
 * come from the current time in seconds minus a fixed constant.
 */
package com.pw.sdk.android.ext.model.datarepo.device;

import app.log2.AppLog;

import app.log2.Logger;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.calviza.common.base.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.biz.BizAccount;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.model.PwDeviceGroup;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public class DataRepoGroup {
    public static final int EVENT_CREATE = 0;
    public static final int EVENT_EDIT = 1;
    public static final int EVENT_DELETE = 2;
    private static final String TAG = "DataRepoGroup";
    private static volatile DataRepoGroup sInstance;
    private final Object lock = new Object();
    /**
     * Posted only by removeGroup in this class, carrying EVENT_DELETE and the requested id.
     */
    public LiveDataSetDirect<GroupChangeEvent> liveDataGroupChanged = new LiveDataSetDirect<>();
    /**
     * Newest groups sit at the front because addGroup inserts at index 0; load replaces the whole
     * list.
     */
    private List<PwDeviceGroup> mGroupList;
    private boolean isGroupPlayMode;
    /**
     * Maps device id to group id; a device in several groups maps to whichever was put last, and 0
     * means no group.
     */
    private final SparseIntArray mDeviceGroupIds = new SparseIntArray();

    private DataRepoGroup() {
        mGroupList = new ArrayList<>();
    }

    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoGroup.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    public static DataRepoGroup getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoGroup.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoGroup();
                }
            }
        }
        return sInstance;
    }

    /**
     * Id 0 is rejected, matching the 0 that getGroupId returns for an ungrouped device. The index
     * is updated under the same lock as the insert, but nothing is persisted or posted here; save
     * or saveAsync stores it.
     */
    public void addGroup(PwDeviceGroup group) {
        if (group == null || group.getId() == 0) {
            return;
        }

        synchronized (lock) {
            mGroupList.add(0, group);
            for (int deviceId : group.getDeviceIds()) {
                mDeviceGroupIds.put(deviceId, group.getId());
            }
        }
    }

    public int generateGroupId() {
        long timestamp = Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTimeInMillis();
        return generateGroupId(timestamp);
    }

    /**
     * Converts milliseconds to whole seconds, subtracts the constant and truncates to int.
     * Example: 1609430460000 ms gives 1609430460 - 1609430400 = 60.
     */
    public int generateGroupId(long timestamp) {
        return (int) (timestamp / 1000 - 1609430400L);
    }

    public PwDeviceGroup getGroup(int groupId) {
        synchronized (lock) {
            Logger.log("getGroup size:%d", mGroupList.size());
            for (PwDeviceGroup group : mGroupList) {
                if (group == null) {
                    continue;
                }
                if (groupId == group.getId()) {
                    return group;
                }
            }
        }
        return null;
    }

    public int getGroupId(int deviceId) {
        synchronized (lock) {
            return mDeviceGroupIds.get(deviceId, 0);
        }
    }

    /**
     * Returns the list field itself without taking the lock, and a later load may swap in a
     * different list.
     */
    public List<PwDeviceGroup> getGroupList() {
        return mGroupList;
    }

    /**
     * Returns the first group whose name equals name, where null matches a null name, or null if
     * none matches.
     */
    public PwDeviceGroup hasGroupName(String name) {
        synchronized (lock) {
            Logger.log("hasGroupName size:%d", mGroupList.size());
            for (PwDeviceGroup group : mGroupList) {
                if (group == null) {
                    continue;
                }
                if (TextUtils.equals(name, group.getName())) {
                    return group;
                }
            }
        }
        Logger.log("couldn't find %s in mGroupList", name);
        return null;
    }

    public boolean isGroupPlayMode() {
        AppLog.log(TAG + " [Definition]isGroupPlayMode - isGroupPlayMode: " + isGroupPlayMode);
        return isGroupPlayMode;
    }

    public void load(Context context) {
        String account = BizAccount.getLatestLoginUserName();
        String json = BizSpConfig.getUserDeviceGroupsInfo(context, account);
        synchronized (lock) {
            // The parsed list replaces the old one outright; when parsing yields null, an empty
            // list is used instead.
            mGroupList = GsonUtils.fromJson(json,
                    new TypeToken<List<PwDeviceGroup>>() {
                    }.getType());

            if (mGroupList == null) {
                mGroupList = new ArrayList<>();
            }
        }
        // Called after the lock is released; updateAllId takes the lock itself.
        updateAllId();
    }

    public void removeGroup(int id) {
        PwDeviceGroup removedGroup = null;
        synchronized (lock) {
            Logger.log("removeGroup before size:%d", mGroupList.size());


            // The loop variable doubles as the result, so afterwards it holds either the match or
            // the last element checked, and the id check below tells which.
            Iterator<PwDeviceGroup> iterator = mGroupList.iterator();
            while (iterator.hasNext()) {
                removedGroup = iterator.next();
                if (removedGroup == null) {
                    continue;
                }
                if (removedGroup.getId() == id) {
                    iterator.remove();
                    break;
                }
            }

            if (removedGroup != null && removedGroup.getId() == id) {
                for (Integer deviceId : removedGroup.getDeviceIds()) {
                    mDeviceGroupIds.delete(deviceId);
                }
            }
            Logger.log("removeGroup after size:%d", mGroupList.size());
        }

        // Posted even when no group matched the id.
        liveDataGroupChanged.postValue(new GroupChangeEvent(EVENT_DELETE, id));
    }

    /**
     * Rebuilds the index, serialises under the lock, and writes the preferences outside it so the
     * write does not hold the lock.
     */
    public void save(Context context) {
        updateAllId();
        String account = BizAccount.getLatestLoginUserName();

        final String json;
        synchronized (lock) {
            json = GsonUtils.toJson(mGroupList);
        }

        BizSpConfig.setUserDeviceGroupsInfo(context, account, json);
    }

    public void saveAsync(Context context) {
        // Converts to the application context before handing off, so the background write holds no
        // activity.
        final Context appContext = context.getApplicationContext();
        ThreadExeUtil.execGlobal("SaveDataGroup", new Runnable() {
            @Override
            public void run() {
                DataRepoGroup.this.save(appContext);
            }
        });
    }

    public void setGroupPlayMode(boolean isGroupPlayMode) {
        this.isGroupPlayMode = isGroupPlayMode;
    }

    /**
     * Rebuilds the index from scratch in list order, so for a device in several groups the later
     * group in the list wins.
     */
    public void updateAllId() {
        synchronized (lock) {
            mDeviceGroupIds.clear();
            for (PwDeviceGroup group : mGroupList) {
                int id = group.getId();
                for (int deviceId : group.getDeviceIds()) {
                    mDeviceGroupIds.put(deviceId, id);
                }
            }
        }
    }

    /**
     * Value pair of an EVENT_ code and the affected group id, delivered through
     * liveDataGroupChanged.
     */
    public static class GroupChangeEvent {
        private int event;
        private int groupId;

        public GroupChangeEvent(int event, int groupId) {
            this.event = event;
            this.groupId = groupId;
        }

        public int getEvent() {
            return event;
        }

        public int getGroupId() {
            return groupId;
        }
    }
}
