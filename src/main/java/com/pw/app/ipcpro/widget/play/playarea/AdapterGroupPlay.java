/*
 * Supplies a ViewPager2 with one FragmentGroupPlay page per device group in mGroups. Each page is
 * built from its group, its position, the shared delegate and the current mGroupType, which starts
 * as COMMON_GROUP.
 */
package com.pw.app.ipcpro.widget.play.playarea;

import app.log.LogUtil;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.pw.app.ipcpro.component.device.play.FragmentGroupPlay;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaGroupDelegate;
import com.pw.sdk.android.util.commonutil.GroupType;
import com.pw.sdk.pwsdkmodel.model.PwDeviceGroup;

import java.util.List;

public class AdapterGroupPlay extends FragmentStateAdapter {

    public List<PwDeviceGroup> mGroups;

    public GroupType mGroupType;

    public PlayAreaGroupDelegate delegate;

    public AdapterGroupPlay(@NonNull Fragment fragment, List<PwDeviceGroup> groups, PlayAreaGroupDelegate delegate) {
        super(fragment);
        mGroups = groups;
        mGroupType = GroupType.COMMON_GROUP;
        this.delegate = delegate;
    }

    /**
     * Reads mGroupType each time a page is built, so a change to the public field reaches only
     * fragments built after it. The position must be below getItemCount, which is the size of
     * mGroups.
     */
    @NonNull
    @Override
    public Fragment createFragment(int position) {
        LogUtil.infoFormat("AdapterGroupPlay create Fragment, mGroupType: %s", mGroupType);
        return FragmentGroupPlay.newInstance(mGroups.get(position), 0, 0, false, mGroupType, delegate, position);
    }

    @Override
    public int getItemCount() {
        return mGroups.size();
    }
}
