/*
 * Builds a two-row settings list for choosing hardware or software video decoding, and keeps a
 * check mark on the chosen row. onInitView creates both rows in the group "codec" under the keys
 * "id_hard" and "id_soft". Clicking a row posts 0 (hard) or 1 (soft) to vm.liveDataDecode and
 * saves the same code with BizSpConfig.setVideoDecodeType. initDataEvent observes that LiveData,
 * finds each row through the builder's extras map, and shows one mark while hiding the other. The
 * observer reads items, so onInitView must build the list before a value reaches it.
 */
package com.pw.app.ipcpro.presenter.main.appsetting;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.ipc360home.R;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.common.adapter.AdapterSetting;
import com.pw.app.ipcpro.model.base.item.ModelAppSetting;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitle;
import com.pw.app.ipcpro.viewholder.VhMediaAdvanced;
import com.pw.app.ipcpro.viewmodel.main.appsetting.VmMediaAdvanced;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.un.componentax.widget.LinearLayoutGroup;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.util.Map;

public class PresenterMediaAdvanced extends AndroidPresenterBase {

    //fields
    VhMediaAdvanced vh;
    VmMediaAdvanced vm;
    /**
     * Builder extras: the observer looks up "id_hard" and "id_soft" here and uses each value as
     * the view tag for finding that row.
     */
    Map<String, Object> items;

    //region overrides

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        vm.liveDataDecode.observe(lifecycleOwner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer integer) {
                VhItemAppSettingSubtitle hardSub, softSub;
                View viewSoft, viewHard;
                Object softId, hardId;
                softId = items.get("id_soft");
                // Each change wraps the found row views again in VhItemAppSettingSubtitle, so
                // vIcon must exist in the layout AdapterSetting builds for setting type 9.
                viewSoft = vh.vSettings.findViewWithTag(softId);
                softSub = new VhItemAppSettingSubtitle(viewSoft);
                hardId = items.get("id_hard");
                viewHard = vh.vSettings.findViewWithTag(hardId);
                hardSub = new VhItemAppSettingSubtitle(viewHard);
                // Both icons get the same image on every change, so only visibility shows which
                // row is selected.
                hardSub.vIcon.setImageResource(R.drawable.vector_check_mark);
                softSub.vIcon.setImageResource(R.drawable.vector_check_mark);
                // 0 selects hard decoding; any other value, such as the 1 posted by the soft row,
                // selects soft. INVISIBLE keeps the hidden icon's space, so the rows do not shift.
                if (integer == 0) {
                    hardSub.vIcon.setVisibility(View.VISIBLE);
                    softSub.vIcon.setVisibility(View.INVISIBLE);
                } else {
                    hardSub.vIcon.setVisibility(View.INVISIBLE);
                    softSub.vIcon.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        //返回按钮
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                mFragmentActivity.finish();
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        final int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        DataRepoDevice.getInstance().getDevice(deviceId);

        LinearLayoutGroup.Builder builder = new LinearLayoutGroup.Builder();
        builder.setAdapter(new AdapterSetting(mFragmentActivity));

        //硬解码
        ModelAppSetting hardAs = new ModelAppSetting();
        hardAs.setGroupName("codec");
        hardAs.setSettingName(mFragmentActivity.getString(R.string.str_hard_decode));
        hardAs.setSubtitle(mFragmentActivity.getString(R.string.str_hard_decode_content));
        // Both rows use type 9, the type the observer assumes when it reads vIcon from the row
        // view.
        hardAs.setSettingType(9);
        hardAs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // postValue delivers the value later on the main thread, so the mark changes in
                // the observer, not here; the preference is written at once with the same code.
                vm.liveDataDecode.postValue(0);
                BizSpConfig.setVideoDecodeType(mFragmentActivity, 0);
            }
        });
        builder.addItem("codec", "id_hard", hardAs);

        //软解码
        ModelAppSetting softAs = new ModelAppSetting();
        softAs.setGroupName("codec");
        softAs.setSettingName(mFragmentActivity.getString(R.string.str_soft_decode));
        softAs.setSubtitle(mFragmentActivity.getString(R.string.str_soft_decode_content));
        softAs.setSettingType(9);
        softAs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vm.liveDataDecode.postValue(1);
                BizSpConfig.setVideoDecodeType(mFragmentActivity, 1);
            }
        });
        builder.addItem("codec", "id_soft", softAs);

        // Must be set before any decode value is observed, or the observer's items.get calls fail.
        items = builder.getExtras();
        vh.vSettings.addView(builder.build(mFragmentActivity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    //endregion
}
