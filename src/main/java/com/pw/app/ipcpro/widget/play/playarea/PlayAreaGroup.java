/*
 * Shows device groups as pages of a ViewPager2 with a circle indicator. initView inflates the
 * layout and finds the pager and indicator. bindDeviceToSurface builds the group list, installs an
 * AdapterGroupPlay, swaps in a fresh page callback and jumps to the device's group. On each page
 * selection, texture views are removed from every FragmentGroupPlay child of the host fragment and
 * restored only on the current page; the delegate is then told which group was selected.
 * updateUIByTheme restyles the indicator for dark or light mode.
 */
package com.pw.app.ipcpro.widget.play.playarea;

import app.log.LogUtil;

import app.log2.Logger3;

import app.display.DensityUtils;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.device.play.FragmentGroupPlay;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoGroup;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaGroupDelegate;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwDeviceGroup;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.Config;
import me.relex.circleindicator.CircleIndicator3;

public class PlayAreaGroup extends PlayArea {

    /**
     * Created with the object; the theme update posts its indicator restyling through it.
     */
    public final Handler handler = new Handler();

    public ViewPager2 viewPager;
    public CircleIndicator3 indicator;
    /**
     * Its child fragment manager holds the page fragments that the texture view methods walk.
     */
    public final Fragment fragment;

    public PlayAreaGroupDelegate delegate;
    /**
     * Kept so a later bindDeviceToSurface can unregister it, rather than stacking one callback per
     * bind.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    public PlayAreaGroup(@NonNull Context context, ViewGroup parentLayout, Fragment fragment) {
        super(context, parentLayout);
        this.fragment = fragment;
    }

    public static Fragment getFragment(PlayAreaGroup group) {
        return group.fragment;
    }

    public static PlayAreaGroupDelegate getGroupDelegate(PlayAreaGroup group) {
        return group.delegate;
    }

    public static CircleIndicator3 getIndicator(PlayAreaGroup group) {
        return group.indicator;
    }

    public static ViewPager2 getViewPager(PlayAreaGroup group) {
        return group.viewPager;
    }

    /**
     * Covers are handled by the page fragments, so there is nothing to do here.
     */
    @Override
    public void showVideoCoverByChannelId(int channelId) {
        //不需要实现。
    }

    @Override
    public void rebindPlayer() {
        //不需要实现。
    }

    public void removeAllTextureViews() {
        // Child fragments that are not FragmentGroupPlay are skipped.
        List<Fragment> fragments = fragment.getChildFragmentManager().getFragments();
        for (Fragment child : fragments) {
            if (child instanceof FragmentGroupPlay) {

                ((FragmentGroupPlay) child).removeTextureViews();

            }
        }
    }

    public void recoverTextureViews() {
        List<Fragment> fragments = fragment.getChildFragmentManager().getFragments();
        // Pages are matched by their group index against the pager position; only the first match
        // is restored, and it then checks for device changes.
        int currentPageIndex = viewPager.getCurrentItem();
        LogUtil.infoFormat("recoverTextureViewElement, currentPageIndex: %d, fragments: %s", currentPageIndex, fragments);

        for (Fragment child : fragments) {
            if (child instanceof FragmentGroupPlay) {
                FragmentGroupPlay fragmentGroupPlay = ((FragmentGroupPlay) child);
                if (fragmentGroupPlay.getGroupIndex() == currentPageIndex) {
                    fragmentGroupPlay.addTextureViews();
                    fragmentGroupPlay.checkDevicesChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void bindDeviceToSurface(PwDeviceBase device) {
        super.bindDeviceToSurface(device);

        int groupId = DataRepoGroup.getInstance().getGroupId(device.getDeviceId());
        LogUtil.infoFormat("PlayAreaGroup bindDeviceToSurface, groupId: %d", groupId);

        ArrayList<PwDeviceGroup> groupList = new ArrayList<>();
        // Group id 0 means the device has no group, so a one-device group is placed at index 0,
        // shifting the stored groups one page to the right.
        if (groupId == 0) {
            PwDeviceGroup defaultGroup = new PwDeviceGroup();
            ArrayList<Integer> ids = new ArrayList<>();
            ids.add(device.getDeviceId());
            defaultGroup.setDeviceIds(ids);
            groupList.add(0, defaultGroup);
        }
        groupList.addAll(DataRepoGroup.getInstance().getGroupList());

        //根据群组数据创建adapter，并将adapter设置到ViewPager
        AdapterGroupPlay groupPlayAdapter = new AdapterGroupPlay(fragment, groupList, delegate);
        viewPager.setAdapter(groupPlayAdapter);
        // The indicator is attached only after the adapter is set, so it can read the page count.
        indicator.setViewPager(viewPager);

        if (pageChangeCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Uses the list built in this bind call, which the adapter was also given.
                final int size = groupList.size();
                Logger3.debug("PlayAreaGroup:onPageSelected() position=" + position + ",size=" + size);
                // Out-of-range positions are ignored.
                if (position >= size || position < 0) {
                    return;
                }
                PwDeviceGroup group = null;
                // Prefers the group held by an existing page fragment with this index, falling
                // back to the list entry.
                List<Fragment> fragments = fragment.getChildFragmentManager().getFragments();
                for (Fragment child : fragments) {
                    if (child instanceof FragmentGroupPlay) {
                        FragmentGroupPlay play = (FragmentGroupPlay) child;
                        if (play.getGroupIndex() == position) {
                            group = play.getGroup();//从现有Fragment中找和position一样的
                            break;
                        }
                    }
                }

                if (group == null) {
                    group = groupList.get(position);//从我们获取到的所有group中取第position个
                }

                if (group == null) {
                    Logger3.debug("PlayAreaGroup:onPageSelected() group is null.");
                    return;
                }

                // Removing from all pages before restoring the current one leaves texture views
                // only on the visible page.
                removeAllTextureViews();
                recoverTextureViews();

                if (null != PlayAreaGroup.this.delegate) {
                    PlayAreaGroup.this.delegate.groupSelected(group);
                }
            }
        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);

        // Finds the index of the first group whose id equals groupId; for example, ids 5, 7 and 9
        // with groupId 7 give index 1. If nothing matches, the index ends at the list size.
        int currentPositionIndex = 0;
        for (PwDeviceGroup next : groupList) {
            if (next.getId() == groupId) {
                break;
            }
            currentPositionIndex++;
        }
        // Jumps to the page without a smooth-scroll animation.
        viewPager.setCurrentItem(currentPositionIndex, false);
    }

    /**
     * Must be set before bindDeviceToSurface, because the adapter receives the delegate value at
     * that moment; the page callback, by contrast, reads the field each time.
     */
    public void setGroupDelegate(PlayAreaGroupDelegate delegate) {
        this.delegate = delegate;
    }

    public PlayAreaGroupDelegate getGroupDelegate() {
        return delegate;
    }

    @Override
    public View initView(Context context, ViewGroup parentLayout) {
        // Inflated without attaching, then added in place of the parent's existing children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_page_playarea_group, parentLayout, false);
        parentLayout.removeAllViews();
        parentLayout.addView(view);
        indicator = view.findViewById(R.id.vIndicator);
        viewPager = view.findViewById(R.id.vViewPager);

        return view;
    }


    @Override
    public void updateUIByTheme(boolean isDark) {
        super.updateUIByTheme(isDark);

        // Posted, so the restyle runs later through the handler, using the captured isDark value.
        handler.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.infoFormat("updateUIByTheme in PlayAreaGroup, isDark: %b", isDark);

                // Dark mode uses a drawable background and white-outlined unselected dots; light
                // mode uses a transparent background and gray outlines. Both use 9 dp dots.
                if (isDark) {
                    indicator.setBackgroundResource(R.drawable.shape_group_pager_indicator_bg);
                    Config build = new Config.Builder()
                            .animator(R.animator.anim_alpha)
                            .drawable(R.drawable.shape_oval_main)
                            .drawableUnselected(R.drawable.shape_oval_white_stoke)
                            .width(DensityUtils.dpToPx(mContext, 9))
                            .height(DensityUtils.dpToPx(mContext, 9)).build();
                    indicator.initialize(build);
                    // Rebuilds the dots with the new config, keeping the current dot count and the
                    // pager's current selection.
                    indicator.createIndicators(indicator.getChildCount(), viewPager.getCurrentItem());
                } else {
                    indicator.setBackgroundColor(Color.TRANSPARENT);
                    Config build = new Config.Builder()
                            .animator(R.animator.anim_alpha)
                            .drawable(R.drawable.shape_oval_main)
                            .drawableUnselected(R.drawable.shape_oval_gray_stoke)
                            .width(DensityUtils.dpToPx(mContext, 9))
                            .height(DensityUtils.dpToPx(mContext, 9)).build();
                    indicator.initialize(build);
                    indicator.createIndicators(indicator.getChildCount(), viewPager.getCurrentItem());
                }
            }
        });

    }
}
