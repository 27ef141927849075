/*
 * Builds a two-row settings screen for TF-card recording, one row for the recording time range and
 * one for the storage way, and keeps the rows' value texts in step with the tfRecord LiveData of a
 * VmTfRecordSetting. Tapping a row opens a selection dialog. The back button closes the screen,
 * and the save button asks the view model to apply the record, closing the screen only when that
 * returns true. The vm and items fields are set in onInitView, so the observer and click handlers
 * depend on it having run first.
 */
package com.pw.app.ipcpro.presenter.device.setting.tfrecord;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import lib.app.base.core.format.RecordTimeModels;
import lib.app.base.core.format.RecordTypeNames;
import lib.app.base.core.format.TimeRangeFormatter;
import lib.app.base.core.module.setting.item.SettingItem;
import com.un.utila.event.ThrottleClickEventAbstract;
import app.resource.ResourceStrings;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.common.adapter.AdapterSetting;
import com.pw.app.ipcpro.component.device.setting.tfrecord.DialogAlarmRecordTimeSelect;
import com.pw.app.ipcpro.component.device.setting.tfrecord.DialogAlarmStoreWaySelect;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingString;
import com.pw.app.ipcpro.viewholder.VhTfRecordSetting;
import com.pw.app.ipcpro.viewmodel.device.setting.tfrecord.VmTfRecordSetting;
import com.pw.sdk.pwsdkmodel.model.PwModTfRecord;
import com.un.componentax.widget.SettingListBuilder;

import java.util.Map;

public class PresenterTfRecordSetting extends PresenterAndroidBase {

    VhTfRecordSetting vh;
    VmTfRecordSetting vm;
    /**
     * Items returned by the builder, looked up by row key such as "id_time" so the observer can
     * find each row's view.
     */
    Map<String, Object> items;

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {

        // Rewrites both row texts on every change; a null record blanks both rows instead of
        // leaving stale values.
        vm.tfRecord.observe(lifecycleOwner, tfRecord -> {

            // the item objects are used as tags of the rows in the settings list
            Object adapterItem = items.get("id_time");
            View itemView = vh.vSettings.findViewWithTag(adapterItem);

            VhItemAppSettingString vhTfRecodData = new VhItemAppSettingString(itemView);


            if (tfRecord == null) {
                vhTfRecodData.vContent.setText("");
            } else {

                int hourStart = tfRecord.getmHourStart();
                int minuteStart = tfRecord.getmMinStart();

                int hourEnd = tfRecord.getmHourEnd();
                int minuteEnd = tfRecord.getmMinEnd();

                // Start and end hour and minute go to TimeRangeFormatter with the activity as
                // context; for example, a record from 8:00 to 18:30 passes (8, 0, 18, 30).
                String timeText = TimeRangeFormatter.format(mFragmentActivity,
                        hourStart, minuteStart, hourEnd, minuteEnd);

                vhTfRecodData.vContent.setText(timeText);
            }

            Object itemStoreWay = items.get("id_store_way");
            View itemView2 = vh.vSettings.findViewWithTag(itemStoreWay);
            VhItemAppSettingString vh2 = new VhItemAppSettingString(itemView2);
            if (tfRecord == null) {
                vh2.vContent.setText("");
            } else {
                int type = tfRecord.getmType();
                vh2.vContent.setText(RecordTypeNames.getName(type));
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

        vh.vSave.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                PwModTfRecord tfRecord = vm.tfRecord.getValue();
                // The screen stays open when setTfRecord returns false, so the user can try again.
                boolean ret =
                        vm.setTfRecord();

                if (ret) {
                    mFragmentActivity.finish();
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        SettingListBuilder.Builder builder = new SettingListBuilder.Builder();
        builder.setAdapter(new AdapterSetting(mFragmentActivity));

        // 存储时间
        SettingItem item3 = new SettingItem();
        item3.setTag("tfalarm");
        item3.setTitle(mFragmentActivity.getString(R.string.str_tf_record_time));
        item3.setType(1);
        item3.setOnClick(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                PwModTfRecord model = vm.tfRecord.getValue();

                Bundle bd = new Bundle();
                bd.putInt("requestCode", 1);

                // The dialog is seeded with the current start and end hours only; minutes are not
                // passed, and both hours fall back to 0 when no record has been loaded yet.
                bd.putParcelable("recordTimeModel",
                        RecordTimeModels.create(mFragmentActivity,
                                model == null ? 0 : model.getmHourStart(),
                                model == null ? 0 : model.getmHourEnd())
                );

                DialogAlarmRecordTimeSelect.getInstance()
                        .setBundle(bd)
                        .setTitle(ResourceStrings.getString(mFragmentActivity, R.string.str_tf_record_time)).show(mFragmentActivity);

            }
        });
        // The row is registered under group "tfalarm" with key "id_time", the key the observer
        // later uses to read it back from items.
        builder.addItem("tfalarm", "id_time", item3);


        // 存储方式
        SettingItem item4 = new SettingItem();
        item4.setTag("tfalarm");
        item4.setTitle(mFragmentActivity.getString(R.string.str_tf_record_mode));
        item4.setType(1);
        item4.setOnClick(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {

                DialogAlarmStoreWaySelect.getInstance().show(mFragmentActivity);
            }
        });
        builder.addItem("tfalarm", "id_store_way", item4);

        // Read only after both addItem calls, so the map holds both rows.
        items = builder.getItems();

        vh.vSettings.addView(builder.build(mFragmentActivity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        // Scoped to the activity, so any code that asks this activity's ViewModelProvider for
        // VmTfRecordSetting gets this same instance.
        vm = new ViewModelProvider(mFragmentActivity).get(VmTfRecordSetting.class);


    }

}
