/*
 * Drives an offline screen with a two-tab bar, where tab key "0" shows a device-list fragment and
 * "1" shows an album fragment in one container. onBeforeInit registers a lifecycle observer that
 * runs the no-network setup on the activity's create event. onInitView builds both tabs with a
 * color adapter and adds both fragments, or adopts the instances the fragment manager restored.
 * initViewEvent reacts to tab changes by posting the key to the view model and swapping which
 * fragment is shown, and onAfterInit selects tab "0". Both fragments stay added and are only shown
 * or hidden.
 */
package com.pw.app.ipcpro.presenter.main;

import app.log2.AppLog;

import app.fragment.SystemBarUtil;
import app.resource.ResourceUtils;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.main.appsetting.album.FragmentNoNetAlbum;
import com.pw.app.ipcpro.component.main.devicelist.FragmentNoNetDeviceList;
import com.pw.app.ipcpro.viewholder.VhItemTab;
import com.pw.app.ipcpro.viewholder.VhNoNetLogin;
import com.pw.app.ipcpro.viewmodel.main.VmNoNetLogin;
import com.pw.sdk.android.local.PwNoNetManager;
import com.un.componentax.widget.tablayout.ItfTabViewStateAdapter;
import com.un.componentax.widget.tablayout.TabLayoutChangeAdapter;

public class PresenterNoNetLogin extends AndroidPresenterBase {

    private static String TAG = "PresenterNoNetLogin";
    VhNoNetLogin vh;
    VmNoNetLogin vm;
    /**
     * These same two instances are added (or taken from the restored state) in onInitView and
     * toggled in changeFragment. Replacing
     * either one would leave the added fragment unreachable.
     */
    FragmentNoNetDeviceList fragmentNoNetDeviceList = FragmentNoNetDeviceList.newInstance();
    FragmentNoNetAlbum fragmentNoNetAlbum = FragmentNoNetAlbum.getInstance();


    /**
     * Expects "0" or "1"; any other key commits an empty transaction and leaves visibility as it
     * was, and a null key throws on equals. Because commit is used, this must run before the
     * activity has saved its state.
     */
    public void changeFragment(String currentTab) {
        AppLog.debug("[" + TAG + "]" + "changeFragment() tag = [" + currentTab + "]");
        FragmentTransaction ft = mFragmentActivity.getSupportFragmentManager().beginTransaction();
        if (currentTab.equals("0")) {
            ft.show(fragmentNoNetDeviceList);
            ft.hide(fragmentNoNetAlbum);
        } else if (currentTab.equals("1")) {
            ft.show(fragmentNoNetAlbum);
            ft.hide(fragmentNoNetDeviceList);
        }
        ft.commit();
    }

    @Override
    public void initViewEvent() {
        vh.vTabLayout.setOnTabChange(new TabLayoutChangeAdapter() {
            @Override
            public void onAfter(View view, Object oldTab, Object newTab) {
                // Tapping the current tab does nothing. Otherwise the view model receives the key
                // asynchronously through postValue, the fragments switch at once, and the bar is
                // told which tab is selected. The casts rely on the tab data being the String keys
                // added in onInitView.
                if (!newTab.equals(oldTab)) {
                    vm.liveDataCurrentTab.postValue((String) newTab);
                    changeFragment((String) newTab);
                    vh.vTabLayout.selectTab(newTab);
                }
            }
        });

    }

    @Override
    public void onAfterInit() {
        // Uses the same "0" key that onInitView gives the device tab.
        vh.vTabLayout.selectTab("0");
    }

    @Override
    public void onBeforeInit() {
        super.onBeforeInit();
        // Setup is deferred to the activity's create event, and its result is only logged, so a
        // failed setup does not stop the screen from building.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {

            @Override
            public void onCreate() {
                // 设置免联网配置
                boolean b = PwNoNetManager.getInstance().setupNoNet();
                AppLog.debug("[" + TAG + "]" + "[Local]" + "onBeforeInit setupNoNet=" + b);
            }
        });

    }

    @Override
    public void onInitView() {
        super.onInitView();
        // Pads the tab bar by the bottom system inset so it stays clear of the navigation bar.
        SystemBarUtil.applyBottomInsetPadding(findViewById(R.id.vTabLayout));
        vh.vTabLayout.setTabViewAdapter(new ItfTabViewStateAdapter() {
            @Override
            public void changeState(View view, Object data, boolean state) {

                // state true marks the selected tab: its text color and icon tint use the accent
                // content attribute, otherwise the secondary content attribute, resolved from the
                // activity theme on every change.
                VhItemTab vhItemTab = new VhItemTab(view);
                int color;
                if (state) {
                    color = ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_accent);
                } else {
                    color = ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_secondary);
                }
                vhItemTab.vText.setTextColor(color);
                ImageViewCompat.setImageTintList(vhItemTab.vIcon, ColorStateList.valueOf(color));
            }
        });
        LayoutInflater inflater = LayoutInflater.from(mFragmentActivity);
        {
            View tabView = inflater.inflate(R.layout.layout_item_tab, null, false);
            VhItemTab vhItemTab = new VhItemTab(tabView);
            vhItemTab.vIcon.setImageResource(R.drawable.vector_no_net_device);
            vhItemTab.vText.setText(R.string.str_device);
            // The key passed here comes back as oldTab and newTab in the change listener and is
            // what changeFragment matches on.
            vh.vTabLayout.addTab(tabView, "0");
        }
        {
            View tabView = inflater.inflate(R.layout.layout_item_tab, null, false);
            VhItemTab vhItemTab = new VhItemTab(tabView);
            vhItemTab.vIcon.setImageResource(R.drawable.vector_no_net_gallery_unselect);
            vhItemTab.vText.setText(R.string.str_album);
            vh.vTabLayout.addTab(tabView, "1");
        }

        // After recreation, the fragment manager already holds fragments under these tags. Reusing
        // them, instead of adding the field instances, keeps a second pair from stacking in the
        // container. Both must be found with the expected types, or else the field instances are
        // added.
        FragmentManager fm = mFragmentActivity.getSupportFragmentManager();
        Fragment restoredDeviceList = fm.findFragmentByTag("noNetDeviceList");
        Fragment restoredAlbum = fm.findFragmentByTag("noNetAlbum");
        if (restoredDeviceList instanceof FragmentNoNetDeviceList && restoredAlbum instanceof FragmentNoNetAlbum) {
            fragmentNoNetDeviceList = (FragmentNoNetDeviceList) restoredDeviceList;
            fragmentNoNetAlbum = (FragmentNoNetAlbum) restoredAlbum;
        } else {
            FragmentTransaction ft = fm.beginTransaction();
            // These tags must stay the same as the lookups above, or restored fragments are never
            // found again.
            ft.add(R.id.vContainer, fragmentNoNetDeviceList, "noNetDeviceList");
            ft.add(R.id.vContainer, fragmentNoNetAlbum, "noNetAlbum");
            ft.commit();
        }
    }
}
