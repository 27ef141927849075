/*
 * Feeds a ViewPager2 with one FragmentGroupPlay page per PwDeviceGroup, handing each page its
 * group, the adapter's group type, the shared selection delegate and its own position.
 */
package com.calviza.app.playarea;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.calviza.app.lib.play.component.FragmentGroupPlay;
import com.pw.sdk.android.util.GroupType;
import com.pw.sdk.pwsdkmodel.model.PwDeviceGroup;

import java.util.List;

// 屏幕预览界面，RecyclerView 的 Adapter
public class AdapterGroupPlay extends FragmentStateAdapter {

    /**
     * Kept by reference, so the page count follows any later change the caller makes to this same
     * list.
     */
    private List<PwDeviceGroup> groupList;
    private GroupType groupType;
    private GroupPlayCallbacks.GroupDelegate selectedAreaListener;

    public AdapterGroupPlay(@NonNull Fragment fragment, List<PwDeviceGroup> data, GroupPlayCallbacks.GroupDelegate selectedAreaListener) {
        super(fragment);
        this.groupList = data;
        groupType = GroupType.COMMON_GROUP;
        this.selectedAreaListener = selectedAreaListener;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Logs.Logger.debug("AdapterGroupPlay create Fragment, mGroupType: %s", groupType);
        // The position both selects the group and is passed on as the page's index; groupType is
        // COMMON_GROUP for every page, since nothing in this class reassigns it.
        return FragmentGroupPlay.newInstance(groupList.get(position), 0, 0, false, groupType, selectedAreaListener, position);
    }

    @Override
    public int getItemCount() {
        return groupList.size();
    }

}
