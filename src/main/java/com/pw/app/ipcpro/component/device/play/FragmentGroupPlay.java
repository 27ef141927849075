/*
 * Hosts playback for one device group. newInstance puts the group, device id, theme, full-screen
 * flag and group type into the argument Bundle, and sets the delegate and group index as plain
 * fields. onPause removes the texture views and onResume adds them back, so the views follow the
 * fragment's visibility. The public helpers forward to the same presenter calls so a parent can
 * drive them directly, and all of them except addTextureViews return early when there is no
 * presenter.
 */
package com.pw.app.ipcpro.component.device.play;

import app.log.LogUtil;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.play.PresenterGroupPlay;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaGroupDelegate;
import com.pw.sdk.android.util.commonutil.GroupType;
import com.pw.sdk.pwsdkmodel.model.PwDeviceGroup;

public class FragmentGroupPlay extends FragmentWithPresenter {
    private final static String TAG = "FragmentGroupPlay";

    /**
     * Argument keys written by newInstance: the group goes in as a Parcelable, GroupType as a
     * Serializable, and the rest as primitives.
     */
    public final static String INTENT_GROUP = "group", INTENT_DEVICE_ID = "deviceId", INTENT_THEME = "theme", INTENT_FULL_SCREEN = "fullScreen", INTENT_GROUP_TYPE = "groupType";


    private PresenterGroupPlay presenter;
    private PlayAreaGroupDelegate groupDelegate;
    /**
     * Caller-supplied position, set through newInstance or setGroupIndex and returned unchanged by
     * getGroupIndex.
     */
    private int groupIndex;

    /**
     * Returns null while there is no presenter, so callers must handle a missing group.
     */
    public PwDeviceGroup getGroup() {
        if (presenter != null) {
            return presenter.getGroup();
        }
        return null;
    }

    public PlayAreaGroupDelegate getGroupDelegate() {
        return groupDelegate;
    }

    public void setGroupDelegate(PlayAreaGroupDelegate groupDelegate) {
        this.groupDelegate = groupDelegate;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public void addTextureViews() {
        presenter.addTextureViews();
    }

    public void removeTextureViews() {
        if (presenter == null) return;
        presenter.removeTextureViews();
    }

    public void checkDevicesChanged() {
        if (presenter == null) return;
        presenter.checkGroupDevicesChanged();
    }

    public static FragmentGroupPlay newInstance(PwDeviceGroup group, int deviceId, int theme, boolean fullScreen,
                                                GroupType groupType, PlayAreaGroupDelegate groupDelegate, int groupIndex){
        LogUtil.infoFormat("FragmentGroupPlay newInstance in FragmentGroupPlay, deviceId: %d", deviceId);
        Bundle bundle = new Bundle();
        FragmentGroupPlay fragmentGroupPlay = new FragmentGroupPlay();
        bundle.putParcelable(INTENT_GROUP, group);
        bundle.putInt(INTENT_DEVICE_ID, deviceId);
        bundle.putInt(INTENT_THEME, theme);
        bundle.putBoolean(INTENT_FULL_SCREEN, fullScreen);
        bundle.putSerializable(INTENT_GROUP_TYPE, groupType);
        fragmentGroupPlay.setArguments(bundle);
        // The delegate and index are held only on this object, not in the argument Bundle like the
        // other values.
        fragmentGroupPlay.setGroupDelegate(groupDelegate);
        fragmentGroupPlay.setGroupIndex(groupIndex);
        return fragmentGroupPlay;
    }

    public FragmentGroupPlay() {
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter == null) return;
        // Pairs with onResume, so texture views are attached only while the fragment is resumed;
        // the null check lets pause and resume run with no presenter.
        presenter.removeTextureViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter == null) return;
        presenter.addTextureViews();
    }
}
