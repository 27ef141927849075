/*
 * Shows one card per camera lens so the user can pick which lens's detection zones to edit. Data
 * comes from an activity-scoped VmDetectZoneSetting that other screens of the same activity also
 * use. initData loads the zones once, and initDataEvent redraws every card whenever the zone map
 * changes. onInitView builds the list of channel ids from the device's lens layout. Each card
 * draws its thumbnail and its enabled zones, and a tap stores the chosen channel in the ViewModel
 * and moves the ViewModel to step 1.
 */
package com.pw.app.ipcpro.presenter.device.setting.alarm;

import app.log2.Logger3;

import app.country.StoragePathUtil;

import app.display.DensityUtil;

import app.resource.ResourceUtils;

import app.image.ImageLoader;

import app.image.ScaleTypeIds;

import viewutil.ViewOutlines;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.calviza.shared_ui.widget.RvDividerItemDecoration;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.viewholder.VhDetectZoneSettingGuide;
import com.pw.app.ipcpro.viewmodel.device.setting.alarm.VmDetectZoneSetting;
import com.pw.app.ipcpro.widget.AlarmZoneView;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.pwsdkmodel.model.PwModDetectZone;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class PresenterDetectZoneSettingGuide extends AndroidPresenterBase {
    /**
     * Prefix for every log line from this presenter.
     */
    static final String TAG = "PresenterDetectZoneSettingGuide";
    int deviceId;
    VhDetectZoneSettingGuide vh;
    VmDetectZoneSetting vmDetectZone;
    /**
     * Corner radius in pixels, used when each card's view holder is created.
     */
    int itemRoundRadius;

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        // The ViewModel is scoped to the activity, not the fragment, so the device, zones and step
        // are shared with the other fragments of the same activity.
        this.vmDetectZone = new ViewModelProvider(this.mFragmentActivity).get(VmDetectZoneSetting.class);
        this.deviceId = vmDetectZone.getDeviceId();
        itemRoundRadius = DensityUtil.dpToPx(mFragmentActivity, 8.0F);
        // Zones are fetched only when nothing is loaded yet, so coming back to this screen does
        // not start a second load.
        if (vmDetectZone.liveDataChannelsZones.getValue() == null) {
            vmDetectZone.getAllChnDetectZonesAsync(mFragmentActivity);
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner fragment) {
        vmDetectZone.liveDataOnPressBack.observe(fragment, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean value) {
                if(!value) {
                    return;
                }
                // The flag is set back to false before finishing so that it does not stay true for
                // any later observer.
                vmDetectZone.liveDataOnPressBack.postValue(false);
                mFragmentActivity.finish();
            }
        });

        vmDetectZone.liveDataChannelsZones.observe(fragment, new ObserverCheck<ConcurrentHashMap<Integer, List<PwModDetectZone>>>() {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onChangeWithCheck(@NonNull ConcurrentHashMap<Integer, List<PwModDetectZone>> zones) {
                // Any zone change rebinds every card, because each card reads its zones from the
                // ViewModel in convert.
                if(vh.vRecyclerView.getAdapter() != null) vh.vRecyclerView.getAdapter().notifyDataSetChanged();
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
    public void onAfterInit() {
        super.onAfterInit();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onInitView() {
        super.onInitView();
        // Without a device there is nothing to list, so the RecyclerView gets no adapter and the
        // zone observer does nothing.
        if(vmDetectZone.getDevice() == null) {
            return;
        }

        List<Integer> channelIdList = new ArrayList<>();
        int lensNum = vmDetectZone.getDevice().getLensNum();
        int startIndex = 0;
        // Channel 0 is listed only for a unit-gun device, and a wide-angle device drops its last
        // lens. For example, lensNum 3 gives [0,1,2] for a unit gun, [1,2] for any other device,
        // and [1] if that other device is also wide-angle.
        if(!vmDetectZone.getDevice().isUnitGun()) {
            startIndex = 1;
        }
        if(vmDetectZone.getDevice().isWideAngle()) {
            lensNum = vmDetectZone.getDevice().getLensNum() - 1;
        }
        for (int index = startIndex; index < lensNum; index++) {
            channelIdList.add(index);
        }
        Logger3.log(TAG+" onInitView - startIndex:"+startIndex+" lensNum: "+lensNum+" channelIdList: "+channelIdList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mFragmentActivity, RecyclerView.VERTICAL, false);
        vh.vRecyclerView.setLayoutManager(layoutManager);
        vh.vRecyclerView.addItemDecoration(RvDividerItemDecoration.create(mFragmentActivity,
                ResourceUtils.readColor(mFragmentActivity, R.color.color_transparent), DensityUtil.dpToPx(mFragmentActivity, 16.0F)));
        AdapterChannelZoneGuide channelAdapter = new AdapterChannelZoneGuide(channelIdList);
        vh.vRecyclerView.setAdapter(channelAdapter);
        // When zones were already loaded, no load will finish and notify the observer. The current
        // value is therefore pushed to liveDataChannelsZones again after 500 ms, when the cards
        // have been laid out and their AlarmZoneViews have a size.
        if(vmDetectZone.liveDataChannelsZones.getValue() != null) {
            vh.vRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    vmDetectZone.liveDataChannelsZones.postValueDirect();
                }
            }, 500L);
        }
        vh.vZoneBottomTip.setVisibility(vmDetectZone.getDevice().isUnitGun() ? View.GONE : View.VISIBLE);
    }

    /**
     * Adapter whose items are raw channel ids. The zones for each card are looked up in the
     * ViewModel at bind time rather than stored in the list.
     */
    public class AdapterChannelZoneGuide extends BaseQuickAdapter<Integer, BaseViewHolder> {
        public AdapterChannelZoneGuide(@Nullable List<Integer> data) {
            super(R.layout.layout_item_channel_detect_zone_guide, data);
        }

        @Override
        public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder baseViewHolder = super.onCreateDefViewHolder(parent, viewType);
            // Corners are rounded once per created holder, not on every bind.
            ViewOutlines.setRoundedCorners(baseViewHolder.itemView, itemRoundRadius);
            return baseViewHolder;
        }

        @SuppressLint({"SetTextI18n", "StringFormatInvalid"})
        @Override
        public void convert(@NonNull BaseViewHolder helper, Integer channelId) {
            ImageView coverImageView = helper.getView(R.id.vCoverImageView);
            // The thumbnail is a local file keyed by user name, device id and channel, and the
            // placeholder drawable is shown while it loads.
            ImageLoader.loadUrlWithPlaceholder(mContext, coverImageView, ScaleTypeIds.CENTER_CROP_TYPE,
                    StoragePathUtil.getDeviceThumbnailFile(mContext,
                            AppClient.getInstance().getUserName(),
                            deviceId,
                            channelId),
                    R.drawable.thumbnail_device);

            TextView titleText = helper.getView(R.id.vTitleText);
            int showChannelId = channelId;
            // A unit gun's list starts at channel 0, so its title shows the id plus one (channel 0
            // is labelled 1). Other devices show the channel id as it is.
            if(vmDetectZone.getDevice().isUnitGun()) {
                showChannelId++;
            }
            titleText.setText(mContext.getString(R.string.str_lens_matching_camera_c_with_param, String.valueOf(showChannelId)));

            AlarmZoneView alarmZoneView = helper.getView(R.id.vZoneView);
            // Clearing first stops a recycled card from keeping the zones of the channel it showed
            // before.
            alarmZoneView.clearZones();
            // Zones are scaled to the view's width and height, so nothing is drawn before
            // measurement. The delayed re-post in onInitView triggers a redraw once the size is
            // known.
            if(alarmZoneView.getWidth() == 0 || alarmZoneView.getHeight() == 0) {
                // View还没有测量好时不显示
            } else {
                List<PwModDetectZone> list = vmDetectZone.getLdChannelZones(channelId);
                if (!list.isEmpty()) {
                    for (PwModDetectZone pwModDetectZone : list) {
                        // Only zones that are enabled and whose points are enabled are drawn.
                        // Their points are converted from the zone's image size to the view's
                        // pixel size.
                        if(pwModDetectZone.enable && pwModDetectZone.isPointsEnable()) {
                            alarmZoneView.addZone(vmDetectZone.transferZonePointsForPreview(
                                    pwModDetectZone.getPoints(),
                                    alarmZoneView.getWidth(),
                                    alarmZoneView.getHeight(),
                                    pwModDetectZone.getImgWidth(),
                                    pwModDetectZone.getImgHeight(),
                                    true));
                        }
                    }
                }
            }
            helper.getView(R.id.vJumpLayout).setOnClickListener(new ThrottleClickEventAbstract() {
                @SuppressLint("SourceLockedOrientationActivity")
                @Override
                public void onThrottleClick(View v) {
                    Logger3.log(TAG+" vJumpLayout.OnClick - channelId:"+ String.valueOf(channelId));
                    // The channel has to be set before the step changes, so that whatever reacts
                    // to step 1 already sees the chosen channel.
                    vmDetectZone.setZoneChannelId(channelId);
                    vmDetectZone.setFragmentStep(1);
                }
            });
        }
    }
}
