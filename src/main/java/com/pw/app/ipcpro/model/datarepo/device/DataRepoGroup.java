/*
 * Process-wide store of the user's device groups, kept as a list of PwDeviceGroup plus a
 * device-to-group index. load reads the list as JSON from per-user preferences and rebuilds the
 * index. save rebuilds the index and writes the list back, and saveAsync does the same on a
 * background thread. addGroup, removeGroup and the lookups work on the in-memory data under one
 * lock, and only removeGroup posts a change event. A separate group play-mode flag is also held
 * here.
 */
package com.pw.app.ipcpro.model.datarepo.device;

import app.log.LogUtil;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.pw.app.ipcpro.biz.BizAccount;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.model.PwDeviceGroup;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public class DataRepoGroup {

    private static final String TAG = "DataRepoGroup";

    /**
     * Guards mGroupList and mDeviceGroupIds.
     */
    private final Object lock = new Object();

    public LiveDataSetDirect<GroupChangeEvent> liveDataGroupChanged = new LiveDataSetDirect<>();

    private boolean isGroupPlayMode = false;

    public void setGroupPlayMode(boolean isGroupPlayMode) {
        this.isGroupPlayMode = isGroupPlayMode;
    }

    public boolean isGroupPlayMode() {
        Logger3.log("DataRepoGroup " + "[Definition]isGroupPlayMode" +
                " - isGroupPlayMode: " + isGroupPlayMode);
        return isGroupPlayMode;
    }

    public static final int EVENT_CREATE = 0;
    public static final int EVENT_EDIT = 1;
    public static final int EVENT_DELETE = 2;

    private List<PwDeviceGroup> mGroupList = new ArrayList<>();
    /**
     * Maps device id to group id, so each device maps to at most one group; a device that is not
     * in the map reads as 0.
     */
    private final SparseIntArray mDeviceGroupIds = new SparseIntArray();

    private DataRepoGroup() {
    }

    /**
     * Payload for liveDataGroupChanged: one of the EVENT_ codes and the group it concerns.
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

    //===========================================================================
    // Singleton
    //===========================================================================
    private static volatile DataRepoGroup sInstance = null;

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

    public void load(Context context) {
        String strUserName = BizAccount.getLatestLoginUserName2();
        String groupStr = BizSpConfig.getUserDeviceGroupsInfo(context, strUserName);
        synchronized (lock) {
            // Replaces the whole list; a null parse result becomes an empty list, so later loops
            // never see a null list.
            mGroupList = GsonUtils.fromJson(groupStr,
                    new TypeToken<List<PwDeviceGroup>>() {
                    }.getType());
            if (mGroupList == null) {
                mGroupList = new ArrayList<>();
            }
        }

        updateAllId();
    }

    public void save(Context context) {
        // Only the list is serialized, and the index is rebuilt from it both here and in load.
        updateAllId();
        String strUserName = BizAccount.getLatestLoginUserName2();
        String json;
        synchronized (lock) {
            json = GsonUtils.toJson(mGroupList);
        }
        BizSpConfig.setUserDeviceGroupsInfo(context, strUserName, json);
    }

    public void saveAsync(Context context) {
        // The application context is captured so the background task does not hold the caller's
        // Activity.
        Context cxt = context.getApplicationContext();
        ThreadExecUtil.executeBackground("SaveDataGroup", new Runnable() {
            @Override
            public void run() {
                save(cxt);
            }
        });
    }

    public List<PwDeviceGroup> getGroupList() {
        // Returns the internal list itself, not a copy. load replaces the field, so a reference
        // obtained before a load does not see the reloaded groups.
        return mGroupList;
    }

    public int getGroupId(int deviceId) {
        synchronized (lock) {
            // 0 means the device is in no group; addGroup refuses groups with id 0, so no group
            // added through it has id 0.
            return mDeviceGroupIds.get(deviceId, 0);
        }
    }

    public PwDeviceGroup getGroup(int groupId) {
        synchronized (lock) {
            LogUtil.infoFormat("getGroup size:%d", mGroupList.size());
            for (PwDeviceGroup pwDeviceGroup : mGroupList) {
                if (pwDeviceGroup != null && groupId == pwDeviceGroup.getId()) {
                    return pwDeviceGroup;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first group whose name equals groupName, or null; TextUtils.equals treats two
     * nulls as equal.
     */
    public PwDeviceGroup hasGroupName(String groupName) {
        synchronized (lock) {
            LogUtil.infoFormat("hasGroupName size:%d", mGroupList.size());
            for (PwDeviceGroup group : mGroupList) {
                if (group != null && TextUtils.equals(groupName, group.getName())) {
                    return group;
                }
            }
        }
        LogUtil.infoFormat("couldn't find %s in mGroupList", groupName);
        return null;
    }

    public void addGroup(PwDeviceGroup info) {
        if (info == null || info.getId() == 0) {
            return;
        }
        synchronized (lock) {
            // New groups go to the front of the list. Each of their devices is mapped to this
            // group, replacing any earlier mapping for that device.
            mGroupList.add(0, info);
            for (int deviceId : info.getDeviceIds()) {
                mDeviceGroupIds.put(deviceId, info.getId());
            }
        }
    }

    public int generateGroupId() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        return generateGroupId(calendar.getTimeInMillis());
    }

    // seconds elapsed since a fixed epoch offset
    public int generateGroupId(long current) {
        // Converts milliseconds to whole seconds, subtracts a constant and narrows the result to
        // int. Example: current = 1609430405000 gives 1609430405 - 1609430400 = 5, and two calls
        // within the same second return the same id.
        return (int) (current / 1000 - 1609430400);
    }

    public void removeGroup(int groupId) {
        synchronized (lock) {
            LogUtil.infoFormat("removeGroup before size:%d", mGroupList.size());
            Iterator<PwDeviceGroup> iterable = mGroupList.iterator();
            PwDeviceGroup deviceGroup = null;
            while (iterable.hasNext()) {
                deviceGroup = iterable.next();
                if (deviceGroup != null && deviceGroup.getId() == groupId) {
                    iterable.remove();
                    break;
                }
            }

            // deviceGroup holds the last element examined, so the id is checked again to tell a
            // match from a search that ran off the end.
            if (deviceGroup != null && deviceGroup.getId() == groupId) {
                for (int deviceId : deviceGroup.getDeviceIds()) {
                    mDeviceGroupIds.delete(deviceId);
                }
            }
            LogUtil.infoFormat("removeGroup after size:%d", mGroupList.size());
        }
        // Posted even when no group had that id.
        liveDataGroupChanged.postValue(new GroupChangeEvent(DataRepoGroup.EVENT_DELETE, groupId));
    }

    public void updateAllId() {
        synchronized (lock) {
            mDeviceGroupIds.clear();
            for (PwDeviceGroup group : mGroupList) {
                // Rebuilt from scratch in list order, so when a device appears in several groups,
                // the group later in the list wins.
                int groupId = group.getId();
                for (int deviceId : group.getDeviceIds()) {
                    mDeviceGroupIds.put(deviceId, groupId);
                }
            }
        }
    }
}
