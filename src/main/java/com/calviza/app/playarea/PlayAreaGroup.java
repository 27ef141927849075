/*
 * Shows device groups as swipeable pages and keeps the video surfaces on the page in view. Binding
 * a device builds a list of groups from the group repository, adding a one-device group at the
 * front when the device has no group. That list goes to a ViewPager2 adapter, and a
 * CircleIndicator3 tracks the pages. Each page selection resolves the page's group, moves texture
 * views so that only the current page's FragmentGroupPlay holds them, and reports the group to the
 * delegate. Page fragments are found through the host fragment's child FragmentManager and matched
 * to pager positions by their group index.
 */
package com.calviza.app.playarea;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.calviza.app.lib.play.component.FragmentGroupPlay;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoGroup;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwDeviceGroup;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator3;

public class PlayAreaGroup extends PlayArea {

    /**
     * Assigned in initView, so it and viewPager are null until the view has been inflated.
     */
    private CircleIndicator3 indicator;

    private ViewPager2 viewPager;
    private GroupPlayCallbacks.GroupDelegate groupDelegate;
    /**
     * Kept so that a later bindDeviceToSurface can unregister it; otherwise every rebind would add
     * another listener firing on each page change.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    /**
     * Built with no Looper argument, so posted work runs on the looper of the thread that created
     * this object.
     */
    private final Handler handler = new Handler();
    /**
     * Host fragment whose child FragmentManager owns the page fragments the adapter creates.
     */
    private final Fragment fragment;

    public PlayAreaGroup(@NonNull Context context, ViewGroup container, Fragment fragment) {
        super(context, container);
        this.fragment = fragment;
    }

    /**
     * Clears texture views from every FragmentGroupPlay child, including pages the pager keeps
     * alive off screen.
     */
    public void removeAllTextureViews() {
        List<Fragment> fragments = fragment.getChildFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f instanceof FragmentGroupPlay) {
                ((FragmentGroupPlay) f).removeTextureViews();
            }
        }
    }

    /**
     * Only the fragment whose group index equals the pager's current item gets its views back. The
     * loop stops at the first match, and checkDevicesChanged runs after the views are re-added.
     */
    public void recoverTextureViews() {
        List<Fragment> fragments = fragment.getChildFragmentManager().getFragments();
        int currentPageIndex = viewPager.getCurrentItem();

        Logs.Logger.log("recoverTextureViewElement, currentPageIndex: %d, fragments: %s", currentPageIndex, fragments);
        for (Fragment f : fragments) {
            if (f instanceof FragmentGroupPlay) {
                FragmentGroupPlay fp = (FragmentGroupPlay) f;
                if (fp.getGroupIndex() == currentPageIndex) {
                    fp.addTextureViews();
                    fp.checkDevicesChanged();
                    break;
                }
            }
        }
    }


    @Override
    public void showVideoCoverByChannelId(int channelId) {
        //no need
    }

    @Override
    protected View initView(Context context, ViewGroup container) {
        View result = LayoutInflater.from(context)
                .inflate(R.layout.layout_page_playarea_group, container, false);
        // The layout is inflated without attaching and then added by hand after clearing, so it
        // ends up as the container's only child.
        container.removeAllViews();
        container.addView(result);

        indicator = result.findViewById(R.id.vIndicator);
        viewPager = result.findViewById(R.id.vViewPager);
        return result;
    }

    @Override
    public void bindDeviceToSurface(PwDeviceBase device) {
        super.bindDeviceToSurface(device);
        int groupId = DataRepoGroup.getInstance().getGroupId(device.getDeviceId());
        Logs.Logger.log("PlayAreaGroup bindDeviceToSurface, groupId: %d", groupId);

        ArrayList<PwDeviceGroup> groupList = new ArrayList<>();
        // a device without a group gets its own single-device group as the first page
        if (groupId == 0) {
            PwDeviceGroup group = new PwDeviceGroup();
            ArrayList<Integer> deviceIds = new ArrayList<>();
            deviceIds.add(device.getDeviceId());
            group.setDeviceIds(deviceIds);
            groupList.add(0, group);
        }
        // Repository groups follow the optional one-device group, so that group, when present, is
        // always page 0.
        groupList.addAll(DataRepoGroup.getInstance().getGroupList());

        // The adapter keeps the delegate held at this moment. A later setGroupDelegate reaches
        // groupSelected in the callback below, but not the adapter.
        AdapterGroupPlay adp = new AdapterGroupPlay(fragment, groupList, groupDelegate);
        viewPager.setAdapter(adp);
        indicator.setViewPager(viewPager);
        if (pageChangeCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                int size = groupList.size();
                PlayAreaLog.Logger.log("PlayAreaGroup:onPageSelected() position=" + position + ",size=" + size);
                // Positions outside groupList are ignored, so the get below cannot throw.
                if (position >= size || position < 0) {
                    return;
                }
                PwDeviceGroup group = null;
                // The group held by the live page fragment is preferred, and the list entry is
                // used only when no fragment for this position exists yet.
                for (Fragment f : fragment.getChildFragmentManager().getFragments()) {
                    if (f instanceof FragmentGroupPlay) {
                        FragmentGroupPlay fp = (FragmentGroupPlay) f;
                        if (fp.getGroupIndex() == position) {
                            group = fp.getGroup();
                            break;
                        }
                    }
                }
                if (group == null) {
                    group = groupList.get(position);
                }
                if (group == null) {
                    PlayAreaLog.Logger.log("PlayAreaGroup:onPageSelected() group is null.");
                    return;
                }
                // Views must be detached from all pages before the current page re-adds them, or
                // one surface could be shared by two pages.
                removeAllTextureViews();
                recoverTextureViews();
                if (groupDelegate != null) {
                    groupDelegate.groupSelected(group);
                }
            }
        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);

        // Finds the page of the device's group; for groups with ids [5, 7] and groupId 7, setIndex
        // ends at 1. With no match, setIndex equals groupList.size().
        int setIndex = 0;
        for (PwDeviceGroup grp : groupList) {
            if (grp.getId() == groupId) {
                break;
            }
            setIndex++;
        }
        viewPager.setCurrentItem(setIndex, false);
    }

    @Override
    public void updateUIByTheme(final boolean isDark) {
        super.updateUIByTheme(isDark);
        // Deferred so the indicator is restyled after the current message finishes.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Logs.Logger.log("updateUIByTheme in PlayAreaGroup, isDark: %b", isDark);
                if (isDark) {
                    indicator.setBackgroundResource(R.drawable.shape_group_pager_indicator_bg);
                    me.relex.circleindicator.Config config =
                            new me.relex.circleindicator.Config.Builder()
                                    .animator(R.animator.anim_alpha)
                                    .drawable(R.drawable.shape_oval_main)
                                    .drawableUnselected(R.drawable.shape_oval_white_stoke)
                                    .width(DensityUtil2.dpToPx(mContext, 9))
                                    .height(DensityUtil2.dpToPx(mContext, 9))
                                    .build();
                    indicator.initialize(config);
                    // Recreating with the existing child count and current item keeps the dot
                    // count and selection while applying the new drawables.
                    indicator.createIndicators(indicator.getChildCount(), viewPager.getCurrentItem());
                } else {
                    // The light theme drops the background and uses gray-outlined unselected dots
                    // instead of white ones.
                    indicator.setBackgroundColor(Color.TRANSPARENT);
                    me.relex.circleindicator.Config config =
                            new me.relex.circleindicator.Config.Builder()
                                    .animator(R.animator.anim_alpha)
                                    .drawable(R.drawable.shape_oval_main)
                                    .drawableUnselected(R.drawable.shape_oval_gray_stoke)
                                    .width(DensityUtil2.dpToPx(mContext, 9))
                                    .height(DensityUtil2.dpToPx(mContext, 9))
                                    .build();
                    indicator.initialize(config);
                    indicator.createIndicators(indicator.getChildCount(), viewPager.getCurrentItem());
                }
            }
        });
    }

    @Override
    public void rebindPlayer() {
        //do nothing
    }

    public void setGroupDelegate(GroupPlayCallbacks.GroupDelegate groupDelegate) {
        this.groupDelegate = groupDelegate;
    }

    public GroupPlayCallbacks.GroupDelegate getGroupDelegate() {
        return groupDelegate;
    }
}
