/*
 * Fragment that plays one device group. newInstance puts the group, device id, theme, full-screen
 * flag and group type into the arguments bundle. The GroupDelegate and group index are kept only
 * in fields, so they are not part of the saved arguments. Texture views are detached on pause and
 * attached again on resume, and most public methods forward to PresenterGroupPlay.
 */
package com.calviza.app.lib.play.component;

import GroupPlayCallbacks.GroupDelegate;

import app.log2.Logger;

import android.os.Bundle;

import com.calviza.app.lib.play.presenter.PresenterGroupPlay;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;
import com.pw.sdk.android.util.GroupType;
import com.pw.sdk.pwsdkmodel.model.PwDeviceGroup;

public class FragmentGroupPlay extends FragmentWithPresenter {

    public static final String INTENT_GROUP = "group";
    public static final String INTENT_GROUP_TYPE = "groupType";
    public final static String INTENT_DEVICE_ID = "deviceId";
    public static final String INTENT_THEME = "theme";
    public static final String INTENT_FULL_SCREEN = "fullScreen";

    private static final String TAG = "FragmentGroupPlay";

    private GroupDelegate groupDelegate;
    private PresenterGroupPlay presenter;
    private int groupIndex;


    /**
     * PwDeviceGroup goes in as a Parcelable and GroupType as a Serializable, read back under the
     * INTENT_ constants.
     */
    public static FragmentGroupPlay newInstance(PwDeviceGroup group, int deviceId, int theme, boolean isFullScreen, GroupType groupType, GroupDelegate groupCallback,int groupIndex) {
        Logger.debug("FragmentGroupPlay newInstance in FragmentGroupPlay, deviceId: %d", deviceId);
        Bundle arguments = new Bundle();
        FragmentGroupPlay fragment = new FragmentGroupPlay();
        arguments.putParcelable(INTENT_GROUP, group);
        arguments.putInt(INTENT_DEVICE_ID, deviceId);
        arguments.putInt(INTENT_THEME, theme);
        arguments.putBoolean(INTENT_FULL_SCREEN, isFullScreen);
        arguments.putSerializable(INTENT_GROUP_TYPE, groupType);
        fragment.setArguments(arguments);
        fragment.groupDelegate = groupCallback;
        fragment.groupIndex = groupIndex;
        return fragment;
    }

    public PwDeviceGroup getGroup() {
        if (presenter != null) {
            return presenter.getGroup();
        }
        // Returns null until a presenter exists, so callers must handle a missing group.
        return null;
    }

    public void addTextureViews() {
        presenter.addTextureViews();
    }

    /**
     * Does nothing when there is no presenter yet.
     */
    public void checkDevicesChanged() {
        if (presenter == null) return;
        presenter.checkGroupDevicesChanged();
    }

    public void removeTextureViews() {
        if (presenter == null) return;
        presenter.removeTextureViews();
    }

    public GroupDelegate getGroupDelegate() {
        return groupDelegate;
    }

    public void setGroupDelegate(GroupDelegate groupDelegate) {
        this.groupDelegate = groupDelegate;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }


    @Override
    public void onPause() {
        super.onPause();
        if (presenter == null) return;
        // Views are removed on pause and added back in onResume, so the two stay paired across
        // each pause and resume.
        presenter.removeTextureViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter == null) return;
        presenter.addTextureViews();
    }
}
