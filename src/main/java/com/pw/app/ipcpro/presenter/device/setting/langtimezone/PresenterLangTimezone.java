/*
 * Builds the language and timezone settings screen as a three-row list and keeps the text of two
 * rows in step with the view model. onInitView creates the rows, stores the builder's item map in
 * items and adds the built view to the container. The observers set up in initDataEvent look rows
 * up by tag through that map, so onInitView must have run before any value arrives. The sync row
 * turns the phone's default time zone into a supported timezone number, sends it through the SDK
 * and refreshes the view model only on success.
 */
package com.pw.app.ipcpro.presenter.device.setting.langtimezone;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import lib.app.ipc.core.data.device.session.DeviceSession;
import lib.app.ipc.core.data.setting.item.SettingItem;
import lib.app.ipc.core.text.LanguageNames;
import lib.app.ipc.core.toast.ToastUtil;
import com.un.utila.event.ThrottleClickEventAbstract;
import app.log2.Logger;
import threading.ThreadExecUtil;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.common.adapter.AdapterSetting;
import com.pw.app.ipcpro.component.device.setting.langtimezone.DialogLangSelect;
import com.pw.app.ipcpro.component.device.setting.langtimezone.DialogTimezoneSelect;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingString;
import com.pw.app.ipcpro.viewholder.VhLangTimezone;
import com.pw.app.ipcpro.viewmodel.device.setting.langtimezone.VmLangTimezone;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.pwsdkmodel.constant.setting.ConstantSupportTimezone;
import com.pw.sdk.pwsdkmodel.model.PwModLanguage;
import com.pw.sdk.pwsdkmodel.model.PwModTimeZone;
import com.un.componentax.widget.SettingLayout;

import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class PresenterLangTimezone extends PresenterAndroidBase {
    VhLangTimezone vh;
    VmLangTimezone vm;
    /**
     * Filled from builder.getItems in onInitView; the observers read the tags stored under
     * "id_lang" and "id_timezone" from it, and a null map here would throw on the first change.
     */
    Map<String, Object> items;


    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        vm.language.observe(lifecycleOwner, new Observer<PwModLanguage>() {
            @Override
            public void onChanged(PwModLanguage mod) {
                Object tag = items.get("id_lang");
                // The row view is found by tag on every change rather than cached, and a fresh
                // VhItemAppSettingString is wrapped around it each time.
                View vItem = vh.vContainer.findViewWithTag(tag);
                VhItemAppSettingString vhItem = new VhItemAppSettingString(vItem);
                if (mod == null) {
                    vhItem.vContent.setText("");
                } else {
                    // A language with a mapped name gives a positive string resource; any other
                    // result, such as 0, blanks the row instead of being passed to setText(int).
                    int text=LanguageNames.getNameRes(mod.getmLanguage());
                    if(text>0){
                        vhItem.vContent.setText(text);
                    }else{
                        vhItem.vContent.setText("");
                    }
                }
            }
        });
        vm.timezone.observe(lifecycleOwner, new Observer<PwModTimeZone>() {
            @Override
            public void onChanged(PwModTimeZone mod) {
                Object tag = items.get("id_timezone");
                View vItem = vh.vContainer.findViewWithTag(tag);
                VhItemAppSettingString vhItem = new VhItemAppSettingString(vItem);
                // A null value clears the text so an earlier zone name is not left on screen.
                if (mod == null) {
                    vhItem.vContent.setText("");
                } else {
                    vhItem.vContent.setText(mod.getmTimeName());
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // Rows are added in order: language, timezone, then sync; the observers later look up
        // "id_lang" and "id_timezone" in items, the same strings given as the second argument to
        // addItem.
        final SettingLayout.Builder builder=new SettingLayout.Builder();
        builder.setAdapter(new AdapterSetting(mFragmentActivity));
        //lang item
        {
            SettingItem item = new SettingItem();
            item.setName(mFragmentActivity.getString(R.string.str_device_notice_lang));
            item.setType(10000);
            item.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogLangSelect.getInstance().show(mFragmentActivity);
                }
            });
            builder.addItem("lang","id_lang",item);
        }
        //timezone item
        {
            SettingItem item = new SettingItem();
            item.setName(mFragmentActivity.getString(R.string.str_timezone_setting));
            item.setType(10000);
            item.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogTimezoneSelect.getInstance().show(mFragmentActivity);
                }
            });
            builder.addItem("time","id_timezone",item);
        }
        //timezone sync item
        {
            SettingItem item = new SettingItem();
            item.setName(mFragmentActivity.getString(R.string.str_sync_timezone));
            item.setType(10000);
            item.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int deviceId= DeviceSession.getInstance().getDeviceId();
                    // The first match tries the zone's long standard-time display name in
                    // Locale.ROOT against the supported timezone table.
                    final String zoneName= TimeZone.getDefault().getDisplayName(Locale.ROOT);
                    int timezone= ConstantSupportTimezone.getTimezoneNumber(zoneName);
                    if(timezone<0){
                        // When the name is not in the table, the raw offset in milliseconds is
                        // used instead, for example 28800000 for UTC+8; getRawOffset ignores
                        // daylight saving, so a zone on summer time is matched by its standard
                        // offset.
                        timezone=ConstantSupportTimezone.getTimeZoneNumberByOffset(TimeZone.getDefault().getRawOffset());
                    }
                    // Both lookups negative means no supported number exists; the zone name is
                    // logged, a failure toast is shown and no SDK call is made.
                    if(timezone<0){
                        Logger.printf("Timezone sync fail,unknown timezone=%s",zoneName);
                        ToastUtil.show(mFragmentActivity,R.string.str_failed);
                        return;
                    }
                    // Copied into a final local because the anonymous Runnable can only capture
                    // effectively final variables, and timezone may be reassigned above.
                    final int timezoneNo = timezone;
                    ThreadExecUtil.executeBackground("setTimeZoneNo", new Runnable() {
                        @Override
                        public void run() {
                            final boolean isSetTimezoneSuc = PwSdk.PwModuleDevice.setTimeZoneNo(deviceId, timezoneNo);
                            // The boolean result is carried back with runOnUiThread so the toast
                            // and vm.refreshAll run on the main thread; a failed call only shows
                            // the failure toast.
                            mFragmentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(isSetTimezoneSuc){
                                        vm.refreshAll();
                                        ToastUtil.show(mFragmentActivity, R.string.str_success);
                                    }else{
                                        ToastUtil.show(mFragmentActivity, R.string.str_failed);
                                    }
                                }
                            });
                        }
                    });
                }
            });
            builder.addItem("time","id_timezone_sync",item);
        }
        items=builder.getItems();
        final View vContent = builder.build(mFragmentActivity);
        // -1 and -2 are ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT, so the list fills
        // the container's width and takes only the height it needs.
        vh.vContainer.addView(vContent,-1,-2);
    }
}
