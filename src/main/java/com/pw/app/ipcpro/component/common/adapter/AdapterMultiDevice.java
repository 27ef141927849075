/*
 * Binds every row of the home device list to its views and routes taps on those rows to the play,
 * settings, cloud, share, alarm and group screens. The rows are ad banners, empty-state and
 * add-device entries, device groups, online device cards and no-network device cards.
 * onCreateDefViewHolder picks a holder class for each item type, and convert casts the holder and
 * entity back by that same type, so both switches must list the same types. Device state is read
 * from SDK and repository caches at bind time. The adapter itself keeps banner page-change
 * callbacks, per-slot auto-scroll runnables, one shared SettingOptionsView overlay and a click
 * timestamp; onDestroy stops the banner loops.
 */
package com.pw.app.ipcpro.component.common.adapter;

import app.log.LogUtil;
import app.log2.Logger3;

import app.check.BooleanUtil;

import app.country.StoragePathUtil;

import app.display.DensityUtil;
import app.display.DensityUtils;
import app.display.ScreenUtils2;

import app.fileio.FileUtils2;

import app.image.ImageLoader;
import app.image.ScaleTypeIds;

import app.resource.ResourceUtils;

import app.util.collection.ListUtils;

import threading.ThreadExecUtil;

import viewutil.ViewOutlines;

import device.list.item.AdItemEntity;
import device.list.item.DeviceEntity;
import device.list.item.DeviceInfoEntity;
import device.list.item.GroupEntity;

import ad.model.IntValueHolder;
import ad.model.NativeAdItem;
import ad.model.NativeAdSlot;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.calviza.util.callback.ICallbackP1;

import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.biz.BizWeb;
import com.calviza.lib_common_base.base.itf.Camera4GTraffic;
import com.calviza.lib_common_base.base.itf.OnStringResult;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.biz.LedStateIconHelper;
import com.pw.app.ipcpro.biz.UpgradeProgressUi;
import com.pw.app.ipcpro.biz.BizDevice4g;
import com.pw.app.ipcpro.component.account.master.ActivityAccountLoginMaster;
import com.pw.app.ipcpro.component.bind.ActivityBind;
import com.pw.app.ipcpro.component.bind.ActivityNoNetGuide;
import com.pw.app.ipcpro.component.common.ActivityWebVideo;
import com.pw.app.ipcpro.component.device.ActivityGroupDevices;
import com.pw.app.ipcpro.component.device.play.ActivityCloudVideoList;
import com.pw.app.ipcpro.component.device.play.ActivityPlay;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevSetting;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityMatchTwoLens;
import com.pw.app.ipcpro.component.device.setting.share.ActivityShare;
import com.pw.app.ipcpro.component.main.alarm.ActivityAlarm;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMall;
import com.pw.app.ipcpro.component.main.devicelist.SettingOptionsView;
import com.pw.app.ipcpro.constant.PwMapServerCode2ContryCode;
import com.pw.app.ipcpro.dialog.base.DialogLight;
import com.pw.app.ipcpro.dialog.base.DialogSnoozeAlarmClose;
import com.pw.app.ipcpro.dialog.base.DialogSnoozeAlarmSetting;
import com.pw.app.ipcpro.entity.ui.item.ItemDeviceListEntity;
import com.pw.app.ipcpro.entity.ui.item.ItemDeviceListType;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarm;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoGroup;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.app.ipcpro.uicompenent.DialogGroupName;
import com.pw.app.ipcpro.uicompenent.DialogSingleButton;
import com.pw.app.ipcpro.utils.CloudSupportUtils;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhItemAdBanner;
import com.pw.app.ipcpro.viewholder.VhItemDeviceListDeviceAdd;
import com.pw.app.ipcpro.viewholder.VhItemEmptyDevice;
import com.pw.app.ipcpro.viewholder.VhItemEmptyDeviceBannerAdd;
import com.pw.app.ipcpro.viewholder.VhItemIpc;
import com.pw.app.ipcpro.viewholder.VhItemIpcGroup;
import com.pw.app.ipcpro.viewholder.VhItemIpcNoNet;
import com.pw.app.ipcpro.viewholder.VhUpgradeProgress;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.account.AccountClient;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.biz.BizDevice;
import com.pw.sdk.android.biz.BizDeviceLight;
import com.pw.sdk.android.biz.BizGroupUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.jni.CloudOrderInfo;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwDeviceGroup;
import com.pw.sdk.pwsdkmodel.model.PwFirmwareUpgradeRecord;
import com.pw.sdk.pwsdkmodel.model.PwMod4GDeviceParams;
import com.pw.sdk.pwsdkmodel.model.PwModDevWifiInfo;
import com.pw.sdk.pwsdkmodel.model.PwModLedState;
import com.pw.sdk.pwsdkmodel.model.PwModLowPowerState;
import com.pw.sdk.pwsdkmodel.model.PwModNetCfg;
import com.rd.animation.type.AnimationType;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.IOnActivityResult;
import com.un.componentax.component.ActivityLauncher;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdapterMultiDevice extends BaseMultiItemQuickAdapter<ItemDeviceListEntity, BaseViewHolder> {
    private static final String TAG = "AdapterMultiDevice";
    public static final boolean DEBUG = false;
    /**
     * Builds the device summary sent with the offline-help page. The result is a one-key JSON
     * object: the MAC maps to an array of device id, name, firmware version, device param, login
     * server code, "on"/"off" and "share"/"owner". For example, device 12 that is online and owned
     * gives {"<mac>":["12","<name>","<version>","<param>","<code>","on","owner"]}. The array is
     * built as a list of strings, so the id and the param are written as text.
     */
    public static String getDeviceInfo(DeviceEntity deviceEntity) {
        JSONObject jsonObject = new JSONObject();
        ArrayList<String> list = new ArrayList<>();

        int d_id = deviceEntity.getDeviceId();

        list.add("" + d_id);
        list.add(deviceEntity.getDeviceName());
        PwModDevWifiInfo wifiInfo = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(d_id);
        // With no cached Wi-Fi info an empty string still takes the version slot, so the later
        // entries keep the same array positions.
        if (wifiInfo == null) {
            list.add("");
        } else {
            list.add(wifiInfo.getVersion());

        }
        list.add(deviceEntity.getDevice().getDeviceParam() + "");
        list.add(deviceEntity.getDevice().getLoginServerCode());
        list.add(deviceEntity.isOnlineLocal() ? "on" : "off");
        list.add(deviceEntity.isShared() ? "share" : "owner");
        JSONArray jsonArray = new JSONArray(list);

        // If put fails, the exception is only printed and the object stays empty, so the method
        // returns "{}" instead of throwing.
        try {
            jsonObject.put(deviceEntity.getMac(), jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Receives banner events; it may be null. Each handler reads it into a local before the null
     * check, so the check and the call use the same reference.
     */
    private AdapterCallback mAdapterCallback;
    public void setAdapterCallback(AdapterCallback adapterCallback) {
        this.mAdapterCallback = adapterCallback;
    }

    private final FragmentActivity mFragmentActivity;
    /**
     * Elapsed-realtime time of the last accepted selectCamera call. selectCamera uses it to ignore
     * repeat taps within one second; the clock is monotonic, so wall-clock changes don't affect
     * it.
     */
    private long mLastSelectCameraElapsedTime = 0;

    /**
     * Holds one page-change callback per banner pager. The key is the IntValueHolder kept in that
     * pager's tag, so a rebind of the same pager finds its old callback, unregisters it and reuses
     * it instead of stacking another.
     */
    private final HashMap<IntValueHolder, ViewPager2.OnPageChangeCallback> mBannerPageChangeCallbackMap =
            new HashMap<>();

    /** 存储所有Banner的自动轮播任务对象 key是slot，值是ExitedRunn对象,App退出时需要全部停止 */
    private final HashMap<Integer, ExitedRunn> mBannerAutoScrollRunnableMap =
            new HashMap<>();

    /**
     * Creates the single SettingOptionsView that every card shares and wires its menu actions.
     * Device actions receive a device id and group actions a group id; each action resolves fresh
     * data from the repositories at click time.
     */
    public AdapterMultiDevice(FragmentActivity activity, List<ItemDeviceListEntity> data) {
        super(data);
        mFragmentActivity = activity;

        // Only one overlay exists. showSettingOptionsView moves it between card containers, and
        // ctrlSettingOptionsVisible hides it when a recycled card still hosts it for other data.
        mSettingOptionsView = new SettingOptionsView(mFragmentActivity);
        mSettingOptionsView.setCallback(new SettingOptionsView.Callback() {
            // Detaches the overlay from whatever card currently hosts it. It is a no-op when the
            // view has no ViewGroup parent.
            private void closeView(View itemView) {
                if (itemView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) itemView.getParent()).removeView(itemView);
                }
            }

            @Override
            public void onAlarmClick(View itemView, int did) {
                // Group menus are bound with device id 0, so device-only actions return early on
                // 0. The same guard appears in every device action below.
                if (did == 0) {
                    return;
                }

                ActivityAlarm.startAct(mFragmentActivity, 3, did);
                closeView(itemView);

                // The device's alarms are marked read after the alarm screen is launched, which
                // clears the badge source that bindNormalDeviceViewHolder checks through
                // getDeviceLastAlarmTime on the next bind.
                DataRepoAlarm.getInstance().setDeviceAlarmInfoRead(did);
            }

            @Override
            public void onCloseClick(View itemView) {
                closeView(itemView);
            }

            @Override
            public void onCloudClick(View itemView, int did) {
                if (did == 0) {
                    return;
                }
                PwDeviceBase deviceBase = DataRepoDevice.getInstance().getDevice(did);
                onCloudClickEvent(deviceBase, "mSettingOptionsView - onCloudClick");
                closeView(itemView);
            }

            @Override
            public void onGroupDisbandClick(View itemView, int gid) {
                GroupEntity groupEntity = findGroupItemData(gid);
                if (groupEntity == null) {
                    Logger3.debug("onGroupDisbandClick() findGroupItemData = null. groupId = " + gid);
                    return;
                }
                // The adapter position is the index in the data plus the header count; for
                // example, one header and data index 3 give position 4. disbandGroup passes this
                // position to notifyItemRemoved.
                int index = getData().indexOf(groupEntity);
                int position = getHeaderLayoutCount() + index;
                disbandGroup(groupEntity, position);
                closeView(itemView);
            }

            @Override
            public void onGroupRenameClick(View itemView, int gid) {
                GroupEntity groupEntity = findGroupItemData(gid);
                if (groupEntity == null) {
                    return;
                }
                int index = getData().indexOf(groupEntity);
                int position = getHeaderLayoutCount() + index;
                renameGroup(groupEntity, position);
                closeView(itemView);
            }

            @Override
            public void onGroupSelectDeviceClick(View itemView, int gid) {
                GroupEntity groupEntity = findGroupItemData(gid);
                if (groupEntity == null) {
                    return;
                }
                int index = getData().indexOf(groupEntity);
                int position = getHeaderLayoutCount() + index;
                selectCamera(groupEntity, position);
                closeView(itemView);
            }

            @Override
            public void onLensMatching(View itemView, int did) {
                if (did == 0) {
                    return;
                }
                ActivityMatchTwoLens.start(mFragmentActivity, did);
            }

            @Override
            public void onMallClick(View itemView, int did) {
                if (did == 0) {
                    return;
                }
                PwDeviceBase deviceBase = DataRepoDevice.getInstance().getDevice(did);
                if (deviceBase == null) {
                    Logger3.debug("[AdapterMultiDevice]onMallClick() deviceId = [" + did + "] info is null.");
                    return;
                } else if (deviceBase.isSupportOnlyThird4gCard()) {
                    Logger3.debug(
                            "[AdapterMultiDevice]onMallClick() deviceId = [" + did + "] OnlyThird4gCard postShow tip.");
                    String msg = mFragmentActivity.getString(R.string.str_please_inquire_about_data_usage_and_perform_top_ups_according_to_the_method_specified_by_the_merchant);
                    DialogSingleButton.newInstance()
                            .contextText(msg)
                            .confirmText(ResourceUtils.readString(mFragmentActivity, R.string.str_confirm))
                            .postShow(mFragmentActivity);
                    return;
                }

                // The modal progress dialog is shown before the background task starts and is
                // closed from that task once gotoBuy4GTrafficMall returns.
                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                ThreadExecUtil.executeBackground("vShop4g.setOnClickListener", new Runnable() {
                    @Override
                    public void run() {
                        BizDevice4g.gotoBuy4GTrafficMall(mFragmentActivity, 0, 0, did, false, null, null);
                        DialogProgressModal.getInstance().postClose();
                    }
                });
            }

            @Override
            public void onSettingClick(View itemView, final int did) {
                if (did == 0) {
                    return;
                }

                // Requires the hosting activity to be an ActivityBase, or the cast throws. When
                // settings returns, the whole list is redrawn because settings may change any
                // card.
                ActivityLauncher.launchIntentForResult((ActivityBase) mFragmentActivity,
                        ActivityDevSetting.newIntent(mFragmentActivity, did, 0), new IOnActivityResult() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                notifyDataSetChanged();
                            }
                        });
                closeView(itemView);
            }

            @Override
            public void onShareClick(View itemView, int did) {
                if (did == 0) {
                    return;
                }
                ActivityShare.start(mFragmentActivity, did);
                closeView(itemView);
            }

            @Override
            public void onSnoozeClick(View itemView, int did) {
                if (did == 0) {
                    return;
                }

                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                // The snooze state is fetched off the UI thread. The chosen dialog is then shown
                // on the UI thread: the close dialog if snooze is on, otherwise the snooze setting
                // dialog with a fade transition.
                ThreadExecUtil.executeBackground("getState", new Runnable() {
                    @Override
                    public void run() {
                        boolean state = PwSdkManager.getInstance().getSnoozeAlarmState(did);
                        DialogProgressModal.getInstance().postClose();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (state) {
                                    DialogSnoozeAlarmClose.newInstance().setDeviceKey(did)
                                            .postShow(mFragmentActivity);
                                } else {
                                    DialogFragment fragment =
                                            DialogSnoozeAlarmSetting.create(mFragmentActivity).setDeviceId(did);
                                    FragmentTransaction transaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
                                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                                    fragment.show(transaction, "snoozeAlarmSetting");
                                }
                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * Inflates the layout for each item type and applies rounded clipping. Types 100 and 101 use
     * the header and footer banner layouts, 102 the empty-state banner, 103 the empty-state add
     * entry, 3 the group card, 1 the add-device entry, 0 the empty state, 2, 4, 6, 7 and 8 the
     * device card, and 30 and 31 the no-network card.
     */
    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, @ItemDeviceListType int viewType) {
        Logger3.debug("AdapterMultiDevice onCreateDefViewHolder - viewType: " + viewType);
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        // Card corner radius in pixels from a dimension resource. Group, device and no-network
        // cards clip their vClipCard to it; the add-device entry uses a fixed 12 dp instead.
        int radius = mFragmentActivity.getResources().getDimensionPixelSize(R.dimen.dm_device_list_item_radius);

        switch (viewType) {
            case 100: {
                View view =
                        inflater.inflate(R.layout.layout_item_device_list_header_banner, parent, false);
                H5AdBannerViewHolder holder = new H5AdBannerViewHolder(view);

                // Banner holders clip the whole item view to the theme's small radius attribute,
                // resolved for the current theme.
                int topCorner =
                        ResourceUtils.resolveAttrDimension(mFragmentActivity, R.attr.dimen_radius_small);

                ViewOutlines.setRoundedCorners(holder.itemView, topCorner);
                return holder;
            }
            case 101: {
                View view =
                        inflater.inflate(R.layout.layout_item_device_list_footer_banner, parent, false);
                H5AdBannerViewHolder holder = new H5AdBannerViewHolder(view);

                int topCorner =
                        ResourceUtils.resolveAttrDimension(mFragmentActivity, R.attr.dimen_radius_small);
                ViewOutlines.setRoundedCorners(holder.itemView, topCorner);
                return holder;
            }
            case 102: {
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_page_item_empty_device_banner, parent, false);
                return new H5AdBannerViewHolder(view);
            }
            case 103: {
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_page_item_empty_device_banner_add, parent, false);
                return new VhItemEmptyDeviceBannerAdd(view);
            }
            case 3: {
                View view = inflater.inflate(R.layout.layout_item_ipc_group, parent, false);
                final VhItemIpcGroup holder = new VhItemIpcGroup(view);
                ViewOutlines.setRoundedCorners(holder.vClipCard, radius);
                return holder;
            }
            case 1: {
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_device_list_device_add, parent, false);
                final VhItemDeviceListDeviceAdd holder = new VhItemDeviceListDeviceAdd(view);
                ViewOutlines.setRoundedCorners(holder.itemView, DensityUtils.dpToPx(mContext, 12));
                return holder;
            }
            case 0: {
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_page_item_empty_device, parent, false);
                return new VhItemEmptyDevice(view);
            }
            case 2:
            case 4:
            case 6:
            case 7:
            case 8: {
                View view = inflater.inflate(R.layout.layout_item_ipc, parent, false);
                final VhItemIpc holder = new VhItemIpc(view);
                ViewOutlines.setRoundedCorners(holder.vClipCard, radius);
                return holder;
            }
            case 30:
            case 31: {
                View view = inflater.inflate(R.layout.layout_item_ipc_no_net, parent, false);
                final VhItemIpcNoNet holder = new VhItemIpcNoNet(view);
                ViewOutlines.setRoundedCorners(holder.vClipCard, radius);
                return holder;
            }
        }

        // A type missing from the switch yields a null holder, so any new type in
        // ItemDeviceListType needs a case here and in convert.
        return null;
    }

    /**
     * Dispatches each item to its bind method by item type. The casts rely on
     * onCreateDefViewHolder having made the matching holder class, and on the data holding the
     * matching entity subclass for that type.
     */
    @Override
    public void convert(BaseViewHolder holder, ItemDeviceListEntity item) {
        // The user name is used by the thumbnail helpers as the id that picks the thumbnail
        // directory. No-network cards instead use AccountClient.getLocalUserName.
        String displayName = AppClient.getInstance().getUserName();
        final int itemViewType = item.getItemType();

        Logger3.debug("AdapterMultiDevice convert - position: " + holder.getLayoutPosition() + " tagId: " + item.getKey() + " itemType: " + itemViewType);

        switch (itemViewType) {
            case 0: {
                bindEmptyDevice((VhItemEmptyDevice) holder);
                break;
            }
            case 100: {
                bindAdBanner(100, (H5AdBannerViewHolder) holder, (AdItemEntity) item);
                break;
            }
            case 101: {
                bindAdBanner(101, (H5AdBannerViewHolder) holder, (AdItemEntity) item);
                break;
            }
            case 102: {
                bindAdBanner(102, (H5AdBannerViewHolder) holder, (AdItemEntity) item);
                break;
            }
            case 103: {
                bindEmptyDeviceAdd((VhItemEmptyDeviceBannerAdd) holder);
                break;
            }
            case 3: {
                bindGroupViewHolder((VhItemIpcGroup) holder, (GroupEntity) item, displayName);
                break;
            }
            case 1: {
                bindAddDevice((VhItemDeviceListDeviceAdd) holder);
                break;
            }
            case 30:
            case 31: {
                String accountOwner = AccountClient.getLocalUserName();
                bindLocalViewHolder((VhItemIpcNoNet) holder, (DeviceInfoEntity) item, accountOwner);
                ((VhItemIpcNoNet) holder).vMenuLayout.requestLayout();
                break;
            }
            case 2:
            case 4:
            case 6:
            case 7:
            case 8: {
                bindNormalDeviceViewHolder((VhItemIpc) holder, (DeviceEntity) item, displayName);
                ((VhItemIpc) holder).vStateLayout.requestLayout();
                break;
            }
        }
    }

    /**
     * Only logs the position and view type before the base adapter routes to convert.
     */
    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        Logger3.debug("AdapterMultiDevice:onBindViewHolder: position=" + position + ",type=" + holder.getItemViewType());
        super.onBindViewHolder(holder, position);
    }

    /**
     * Sets up one banner slot's pager. The steps are: reuse or create the page-change callback,
     * stop any previous auto-scroll loop for this slot type, set the indicator, attach a new page
     * adapter, restore the last page, report completion, then start a new auto-scroll loop when
     * the slot rotates. The last selected page is kept in the IntValueHolder in the pager's tag,
     * so a rebind returns to it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindAdBanner(@ItemDeviceListType final int itemType, @NonNull final H5AdBannerViewHolder vh,
                              @NonNull final AdItemEntity itemModAd) {
        vh.getAbsoluteAdapterPosition();

        NativeAdSlot slot = itemModAd.getAdInfo();
        List<NativeAdItem> visibleItemList = slot.getVisibleItems();
        final int devItemCount = visibleItemList.size();

        // A recycled holder already has an IntValueHolder in its tag. A new holder gets a fresh
        // one, which the page callback and the auto-scroll loop then share.
        final Object lastValueHolder = vh.vViewPager.getTag();

        final IntValueHolder bannerStore = lastValueHolder instanceof IntValueHolder
                ? (IntValueHolder) lastValueHolder
                : new IntValueHolder();

        ViewPager2.OnPageChangeCallback lastPageChangeCallback =
                mBannerPageChangeCallbackMap.get(bannerStore);
        // Unregistering first keeps the pager from holding two copies of the same callback after
        // the register call below.
        if (lastPageChangeCallback != null) {
            vh.vViewPager.unregisterOnPageChangeCallback(lastPageChangeCallback);
        }

        ViewPager2.OnPageChangeCallback tmpPageChangeCallback = lastPageChangeCallback;
        if (null == tmpPageChangeCallback) {
            // Created only when no callback is stored for this pager's value holder.
            tmpPageChangeCallback =
                    new ViewPager2.OnPageChangeCallback() {
                        @Override
                        public void onPageScrollStateChanged(int state) {
                            super.onPageScrollStateChanged(state);
                            // While the user drags or the pager settles, the parent is told not to
                            // intercept touches, so the vertical list doesn't take a horizontal
                            // swipe. The flag is released when the pager becomes idle again.
                            boolean disallowIntercept = state != ViewPager2.SCROLL_STATE_IDLE;

                            vh.vViewPager.getParent().requestDisallowInterceptTouchEvent((disallowIntercept));

                            AdapterCallback adapterCallback = mAdapterCallback;
                            if (null != adapterCallback) {
                                adapterCallback.onBannerPageScrollStateChanged(vh, itemModAd, state);
                            }
                        }

                        @Override
                        public void onPageSelected(int position) {
                            super.onPageSelected(position);

                            LogUtil.info("[AdapterMultiDevice]onPageSelected() position=["
                                    + position + "], slot=["
                                    + itemType + "]");

                            // The selected page is stored for two uses: the auto-scroll loop
                            // advances from it, and a later rebind restores it.
                            bannerStore.setValue(position);
                            vh.vIndicatorView.setSelected(position);

                            RecyclerView.Adapter bannerList = vh.vViewPager.getAdapter();

                            if (bannerList instanceof AdapterH5AdBanner && mAdapterCallback != null) {
                                AdapterH5AdBanner adapterH5AdBanner = (AdapterH5AdBanner) bannerList;
                                // The ad is looked up by page index with ListUtils.getOrNull, so a
                                // position outside the list passes null to the callback instead of
                                // throwing.
                                NativeAdItem adItem = ListUtils.getOrNull(adapterH5AdBanner.getDataList(), position);
                                mAdapterCallback.onBannerPageSelected(itemType, adapterH5AdBanner, position, adItem);
                            }
                        }
                    };
        }

        // Only one loop runs per slot type. The previous loop is stopped and removed before a new
        // one may be created, so a rebind doesn't start a second loop.
        ExitedRunn lastRunnable =
                mBannerAutoScrollRunnableMap.get(itemType);
        if (null != lastRunnable) {
            lastRunnable.stop();
            mBannerAutoScrollRunnableMap.remove(itemType);
        }

        // The indicator shows only when there are two or more visible ads; a single-ad slot also
        // gets no auto-scroll.
        boolean multiItem = devItemCount > 1;
        boolean isShowIndicator = multiItem;
        vh.vIndicatorView.setVisibility(isShowIndicator ? View.VISIBLE : View.GONE);
        vh.vIndicatorView.setAnimationType(AnimationType.NONE);
        vh.vIndicatorView.setCount(devItemCount);
        vh.vViewPager.registerOnPageChangeCallback(tmpPageChangeCallback);
        vh.vViewPager.setTag(bannerStore);
        mBannerPageChangeCallbackMap.put(bannerStore, tmpPageChangeCallback);

        // A new page adapter is built on each bind from the slot's visible items. Its item, close
        // and close-all events are forwarded to mAdapterCallback together with this slot's type
        // and entity.
        AdapterH5AdBanner adapter =
                new AdapterH5AdBanner(mContext, visibleItemList, slot.isCloseEnabled());

        adapter.setAdapterCallback(new AdapterH5AdBanner.AdapterCallback() {
            @Override
            public void onItemAdClick(AdapterH5AdBanner adapter, int position, VhItemAdBanner vh, NativeAdItem item) {
                AdapterCallback adapterCallback = mAdapterCallback;
                if (null != adapterCallback) {
                    adapterCallback.onBannerAdItemClick(itemType, itemModAd, adapter, position, item);
                }
            }

            @Override
            public void onItemCloseClick(AdapterH5AdBanner adapter, int position, VhItemAdBanner vh, NativeAdItem item) {
                AdapterCallback adapterCallback = mAdapterCallback;
                if (null != adapterCallback) {
                    adapterCallback.onBannerAdItemCloseClick(itemType, itemModAd, adapter, position, item);
                }
            }

            @Override
            public void onCloseAllClick(AdapterH5AdBanner adapter, int position, VhItemAdBanner vh, NativeAdItem item) {
                AdapterCallback adapterCallback = mAdapterCallback;
                if (null != adapterCallback) {
                    adapterCallback.onBannerAdCloseAllClick(itemType, itemModAd, adapter, position, item);
                }
            }
        });

        vh.vViewPager.setAdapter(adapter);

        // Restores the stored page but clamps it to the last index. For example, a stored page 4
        // with 3 visible ads opens page 2.
        final int recoverPosition = Math.min(bannerStore.getValue(), devItemCount - 1);

        vh.vViewPager.setCurrentItem(recoverPosition, false);

        AdapterCallback adapterCallback = mAdapterCallback;
        if (null != adapterCallback) {
            adapterCallback.onBannerBindComplete(vh, itemModAd, multiItem);
        }

        // The slot interval is in seconds; 5 gives a 5000 ms delay. A zero interval disables
        // rotation.
        final long autoLoopDelay = slot.getRotateIntervalSeconds() * 1000L;

        // 如果有2个及以上的H5广告项目
        if (autoLoopDelay != 0 && multiItem) {
            ExitedRunn newRunnable = new ExitedRunn() {
                @Override
                public void execute() {
                    final int itemCount = adapter.getItemCount();
                    if (itemCount <= 1) {
                        return;
                    }

                    // Advances from the stored page and wraps. For example, page 2 of 3 gives (2 +
                    // 1) % 3 = 0.
                    final int currentPosition = bannerStore.getValue() + 1;
                    final int nextPosition =
                            currentPosition % itemCount;

                    // Each run posts itself again after the same delay. The chain ends only when
                    // stop() makes run() skip execute, because execute is what reposts.
                    if (vh.vViewPager.getScrollState() != ViewPager2.SCROLL_STATE_IDLE) {
                        // 如果用户正在操作，就不自动滚动，但要 "重排队" 能够持续轮播
                        vh.vViewPager.postDelayed(this, autoLoopDelay);
                    } else {
                        // 当前不处于滑动、拖动状态，自动安全切换页面
                        vh.vViewPager.setCurrentItem(nextPosition, true);
                        vh.vViewPager.postDelayed(this, autoLoopDelay);
                    }
                }
            };

            // The loop is registered under the slot type so that stopBannerAutoLoop, onDestroy and
            // the next bind of this slot can stop it.
            mBannerAutoScrollRunnableMap.put(itemType, newRunnable);

            vh.vViewPager.postDelayed(newRunnable, autoLoopDelay);
        }
    }

    /**
     * Stops and forgets the auto-scroll loop of one slot type; nothing happens if none is
     * registered. A runnable that is already posted still runs once but returns at its stop check.
     */
    public void stopBannerAutoLoop(@ItemDeviceListType int itemType) {
        ExitedRunn runn = mBannerAutoScrollRunnableMap.get(itemType);

        if (runn != null) {
            runn.stop();
            mBannerAutoScrollRunnableMap.remove(itemType);
        }
    }

    /**
     * Stops every banner loop and clears the map. The owner must call it when the list goes away,
     * because the posted runnables otherwise keep reposting.
     */
    public void onDestroy() {
        LogUtil.info("[AdapterMultiDevice]onDestroy() called.");
        for (Map.Entry<Integer, ExitedRunn> entry : mBannerAutoScrollRunnableMap.entrySet()) {
            ExitedRunn runn = entry.getValue();
            if (runn != null) {
                runn.stop();
            }
        }
        mBannerAutoScrollRunnableMap.clear();
    }

    /**
     * The add-device entry and both empty-state layouts all open the bind flow through goBind. The
     * throttled listener filters rapid repeat taps.
     */
    private void bindAddDevice(VhItemDeviceListDeviceAdd vh) {
        vh.vItemView.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                goBind();
            }
        });
    }

    private void bindEmptyDevice(VhItemEmptyDevice vh) {
        vh.vAdd.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                goBind();
            }
        });
    }

    private void bindEmptyDeviceAdd(VhItemEmptyDeviceBannerAdd vh) {
        vh.vAdd.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                goBind();
            }
        });
    }

    private void goBind() {
        ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityBind.class);
    }

    /**
     * Opens live play for one device. The flag tells ActivityPlay whether to open in group mode.
     */
    private void enterPlay(int did, boolean isGroup) {
        Logger3.debug("[Lifecycle]enterPlay: " + (did) + ", split: " + isGroup);

        ActivityPlay.start(mFragmentActivity, did, isGroup);
    }

    /**
     * Checks the group, or the single device when groupId is 0, for devices with too little 4G
     * traffic. If any are found, the reminder is shown for the first one and camera4GTraffic's
     * iEnterPlay continues to play later. If none are found, play opens directly on the tapped
     * device.
     */
    private void doubleClickGroupDeviceEntryPlayPage(Camera4GTraffic camera4GTraffic, int groupId, int clickDid) {
        boolean isGroup = groupId != 0;
        List<PwDeviceBase> poorTrafficDevices = BizDevice4g.getPoorTrafficDevices(mFragmentActivity, groupId);
        if (!poorTrafficDevices.isEmpty()) {
            PwDeviceBase pwDeviceBase = poorTrafficDevices.get(0);
            int deviceId = pwDeviceBase.getDeviceId();
            BizDevice4g.remindPoorTraffic(mFragmentActivity, groupId, deviceId, camera4GTraffic, true, isGroup);
        } else {
            enterPlay(clickDid, isGroup);
        }
    }

    /**
     * Binds a group card with up to four tiles. Each tile shows a device or channel thumbnail, a
     * name and an offline label; empty tiles show an add-device image that opens device selection
     * for the group. It also binds the play button and the group setting menu.
     */
    public void bindGroupViewHolder(VhItemIpcGroup vh, GroupEntity item, String accountOwner) {
        vh.vGroupName.setText(item.getGroupName());

        // Callback passed to the 4G traffic reminder; when the user proceeds it enters play with
        // the group flag chosen by the caller.
        Camera4GTraffic camera4GTraffic = new Camera4GTraffic() {
            @Override
            public void iEnterPlay(int clickDid, boolean isGroup) {
                runOnUiThreadWithDialog(new Runnable() {
                    @Override
                    public void run() {
                        enterPlay(clickDid, isGroup);
                    }
                });
            }
        };

        setupPlayCtrlEvent(vh, item, camera4GTraffic);

        // Group menus are bound with type 1 and device id 0, matching the showSettingOptionsView
        // call in the click listener below.
        ctrlSettingOptionsVisible(vh.vSettingContainer, 1,
                item.getGroupId(), 0);

        vh.vSetting.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                showSettingOptionsView(vh.vSettingContainer,
                        1, item.getGroupId(), 0);
            }
        });

        vh.vGoPlay.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                runOnUiThreadWithDialog(new Runnable() {
                    @Override
                    public void run() {
                        onGroupPlayClick();
                    }
                });
            }

            private void onGroupPlayClick() {
                // Refuses play when no member can play; see isGroupItemCanPlay. After that check
                // the id list is known to be non-empty, so get(0) is safe and the first member
                // becomes the tapped device.
                if (!isGroupItemCanPlay(item.getDeviceIds())) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_offline);
                    return;
                }

                int groupId = item.getGroupId();
                int clickDid = item.getDeviceIds().get(0);
                doubleClickGroupDeviceEntryPlayPage(camera4GTraffic, groupId, clickDid);
            }
        });

        // The four tile view sets are indexed by tile position, so tile n always uses the nth
        // icon, name, offline label and small icon.
        AppCompatImageView[] thumbIvs = {
                vh.vIcon0,
                vh.vIcon1,
                vh.vIcon2,
                vh.vIcon3
        };
        AppCompatTextView[] deviceNameTvs = {
                vh.vName0,
                vh.vName1,
                vh.vName2,
                vh.vName3
        };
        AppCompatTextView[] tvOfflines = {
                vh.vOffline0,
                vh.vOffline1,
                vh.vOffline2,
                vh.vOffline3
        };
        AppCompatImageView[] smallIconIvs = {
                vh.vSmallIcon0,
                vh.vSmallIcon1,
                vh.vSmallIcon2,
                vh.vSmallIcon3
        };
        ArrayList<BizGroupUtil.GroupItemShow> gpItemShowList =
                BizGroupUtil.convertToGroupChannelList2(item.getDeviceIds());
        // Always fills four tiles. When the group resolves to fewer entries than four, the
        // remaining tiles get an empty entry with device id 0.
        for (int position = 0; position < 4; position++) {
            BizGroupUtil.GroupItemShow data = BizGroupUtil.newEmptyGroupItemShow();

            int mode;
            int did, channelId;
            if (position < gpItemShowList.size()) {
                data = gpItemShowList.get(position);
            }

            mode = data.getMode();
            did = data.getDeviceId();
            channelId = data.getChannelId();

            ImageView iv = thumbIvs[position];
            AppCompatImageView ivSmallIcon = smallIconIvs[position];
            Logger3.debug("[Adapter]convert: group deviceId : " + did);
            // Device id 0 marks an empty tile: the offline label and small icon are hidden and the
            // add-device image is loaded.
            if (did == 0) {
                tvOfflines[position].setVisibility(View.GONE);
                ivSmallIcon.setVisibility(View.GONE);
                ImageLoader.loadResource(mContext, iv,
                        ScaleTypeIds.CENTER_CROP_TYPE, R.drawable.ic_device_list_item_add_device);
            } else {
                iv.setBackgroundColor(Color.TRANSPARENT);
                // Mode 1 shows both channels of one device in a single tile, channel 1 as the main
                // thumbnail and channel 0 in the small overlay. Other modes show only the entry's
                // channel.
                if (mode == 1) {
                    // 显示单个设备的两个通道：
                    setThumbnail(iv, did, 1, accountOwner);
                    setThumbnail(ivSmallIcon, did, 0, accountOwner);
                    ivSmallIcon.setVisibility(View.VISIBLE);
                } else {
                    setThumbnail(iv, did, channelId, accountOwner);
                    ivSmallIcon.setVisibility(View.GONE);
                }
            }

            setupSingleThumbClickEvent(vh, item, camera4GTraffic, did, iv);

            // The offline label changes only when the device is found in the repository. The name
            // is still resolved, with a null device passed through to BizDevice.getDeviceName.
            PwDeviceBase deviceBase = DataRepoDevice.getInstance().getDevice(did);
            if (deviceBase == null && did != 0) {
                Logger3.debug("[Adapter]convert: group device(" + did + ") info is null.");
            }
            if (deviceBase != null) {
                if (deviceBase.isOnline())
                    tvOfflines[position].setVisibility(View.GONE);
                else {
                    tvOfflines[position].setVisibility(View.VISIBLE);
                }
            }

            String name = BizDevice.getDeviceName(mFragmentActivity, deviceBase, channelId, true);
            deviceNameTvs[position].setText(name);
        }
    }

    /**
     * Binds a tap on one group tile. An empty tile opens device selection at the card's current
     * adapter position. A device tile checks the server and online state before play, with the
     * same 4G traffic check as the group play button.
     */
    private void setupSingleThumbClickEvent(final VhItemIpcGroup vh, final GroupEntity item,
                                            final Camera4GTraffic camera4GTraffic,
                                            final int did, final ImageView thumbIV) {
        thumbIV.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                runOnUiThreadWithDialog(new Runnable() {
                    @Override
                    public void run() {
                        if (did == 0) {
                            int position = vh.getAbsoluteAdapterPosition();
                            selectCamera(item, position);
                        } else
                            onDeviceClick();
                    }
                });
            }

            // Unknown devices do nothing. A device on another server asks to switch servers, and
            // an offline device only shows a toast.
            private void onDeviceClick() {
                if (did != 0) {
                    int gId = item.getGroupId();
                    PwDeviceBase deviceBase = DataRepoDevice.getInstance().getDevice(did);
                    if (deviceBase != null) {
                        if (deviceBase.isDifServer()) { // 设备不在对应服务器.
                            showSwitchServerDialog(deviceBase.getDeviceId(), deviceBase.getLoginServerCode());
                            return;
                        } else if (!deviceBase.isOnline()) {
                            ToastUtils.showToastRes(mContext, R.string.str_camera_is_not_online);
                            return;
                        }
                        doubleClickGroupDeviceEntryPlayPage(camera4GTraffic, gId, did);
                    }
                }
            }
        });
    }

    /**
     * Binds an online-mode device card from the entity and the cached SDK and repository state:
     * thumbnails, server mismatch, alarm badge, light, network icon, play control, share, help,
     * snooze, cloud, battery, upgrade, offline layout, refresh and the setting menu. Several steps
     * write the same view, so their order decides the result; vHelp, for example, can only be
     * hidden again by the later steps.
     */
    public void bindNormalDeviceViewHolder(VhItemIpc vh, DeviceEntity itemDev, String accountOwner) {
        if (null == itemDev) {
            LogUtil.error("convert for ModelDevice, item is null");
            return;
        }

        int did = itemDev.getDeviceId();
        String mac = itemDev.getMac();
        LogUtil.info("[DeviceList]bindNormalDeviceViewHolder name=[" + itemDev.getDeviceName()
                + "],id=[" + itemDev.getDeviceId() + "],mac=[" + mac + "],online=[" + itemDev.isOnlineLocal() + "]");
        vh.vProgressBar.setVisibility(View.GONE);
        vh.vDeviceName.setText(itemDev.getDeviceName());

        // The thumbnail layout depends on the lens type; see setCameraThumbnailUi.
        setCameraThumbnailUi(vh, itemDev, accountOwner);

        // show different server tip.
        boolean isDifServer = itemDev.isOnDifferentServer();
        if (isDifServer)
            vh.vServerDiffLayout.setVisibility(View.VISIBLE);
        else
            vh.vServerDiffLayout.setVisibility(View.GONE);

        // show new alarm tip if has new alarm.
        if (isDifServer)
            vh.vNewAlarm.setVisibility(View.GONE);
        else if (DataRepoAlarm.getInstance().getDeviceLastAlarmTime(did) != 0)
            vh.vNewAlarm.setVisibility(View.VISIBLE);
        else
            vh.vNewAlarm.setVisibility(View.GONE);

        // light state
        if (itemDev.isOnlineLocal() && itemDev.getDevice().isOwner()
                && itemDev.getDevice().isSupportLampW()) {
            // The lamp icon is shown only for online owned devices that support the lamp. It reads
            // the repository's LED state, falls back to BizDeviceLight.readLedState, and stays
            // hidden when neither has a state.
            PwModLedState ledState = DataRepoDeviceSetting.getInstance().getLedState(did);
            if (ledState == null)
                ledState = BizDeviceLight.readLedState(did);
            if (ledState == null) {
                vh.vLightLayout.setVisibility(View.GONE);
                Logger3.debug("[AdapterMultiDevice]bindNormalDeviceViewHolder() dev=["
                        + mac + "] ledState is null, not show.");
            } else {
                vh.vLightLayout.setVisibility(View.VISIBLE);
                vh.vLightIcon.setImageResource(LedStateIconHelper.getLedIconRes(ledState));
            }
        } else
            vh.vLightLayout.setVisibility(View.GONE);
        // The click listener is attached whatever the lamp visibility. The dialog gets the LED
        // state read at tap time rather than at bind time.
        vh.vLightLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                int screenRealHeight = ScreenUtils2.getScreenRealHeight(mContext);
                int dialogMaxHeight = DensityUtils.dpToPx(mContext, 608);
                int dialogHeight = screenRealHeight > 0 ?
                        screenRealHeight - DensityUtils.dpToPx(mContext, 170) : dialogMaxHeight;
                Logger3.debug("[AdapterMultiDevice]"
                        + "onThrottleClick() vLightLayout, Height{screen=" + screenRealHeight
                        + ", dialog=" + dialogHeight + "}");
                PwModLedState ledState = DataRepoDeviceSetting.getInstance().getLedState(did);
                DialogFragment fragment =
                        DialogLight.newInstance(did, ledState);
                FragmentTransaction transaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                fragment.show(transaction, "lightW");
            }
        });

        // Online 4G devices show 4G strength. Other online devices show the wired icon when the
        // cached net config says wired, and Wi-Fi strength otherwise, which includes the case with
        // no cached config.
        if (itemDev.isOnlineLocal()) {
            if (itemDev.getDevice().isSupport4g())
                set4gSignalStrength(vh.vNetworkState, itemDev);
            else {
                PwModNetCfg dev4gParams = PwSdkManager.getInstance().getDeviceNetConfigDataFromCache(did);
                if (dev4gParams != null) {
                    vh.vNetworkState.setVisibility(View.VISIBLE);
                    if (dev4gParams.isWiredNetwork())
                        vh.vNetworkState.setImageResource(R.drawable.vector_ic_wired_network);
                    else
                        setWifiSigStrength(vh.vNetworkState, itemDev);
                } else {
                    vh.vNetworkState.setVisibility(View.VISIBLE);
                    setWifiSigStrength(vh.vNetworkState, itemDev);
                }
            }
        } else {
            // Offline devices get the offline version of the same icon family: 4G, wired or Wi-Fi.
            // Wi-Fi is the fallback when no net config is cached.
            if (itemDev.getDevice().isSupport4g()) {
                vh.vNetworkState.setImageResource(R.drawable.vector_4g_offline);
            } else {
                vh.vNetworkState.setVisibility(View.VISIBLE);
                PwModNetCfg dev4gParams = PwSdkManager.getInstance().getDeviceNetConfigDataFromCache(did);
                if (dev4gParams != null) {
                    if (dev4gParams.isWiredNetwork())
                        vh.vNetworkState.setImageResource(R.drawable.vector_ic_wired_network_offline);
                    else
                        vh.vNetworkState.setImageResource(R.drawable.vector_wifi_offline);
                } else {
                    vh.vNetworkState.setImageResource(R.drawable.vector_wifi_offline);
                }
            }
        }

        // 更新播放控件的 状态
        if (itemDev.isOnlineLocal()) {
            vh.vPlayCtrl.setVisibility(View.VISIBLE);
        } else {
            vh.vPlayCtrl.setVisibility(View.GONE);
        }

        // update for share state.
        if (itemDev.isShared()) {
            vh.vShareState.setVisibility(View.VISIBLE);
        } else {
            vh.vShareState.setVisibility(View.GONE);
        }

        // update help display stated
        if (itemDev.isOnlineLocal()) {
            // Help shows only for offline devices on the current server. Below, shared devices, a
            // pending upgrade, an active upgrade and the support_offline_help_doc flag can each
            // hide it again.
            vh.vHelp.setVisibility(View.GONE);
        } else if (itemDev.isOnDifferentServer()) {
            vh.vHelp.setVisibility(View.GONE);
        } else {
            vh.vHelp.setVisibility(View.VISIBLE);
        }

        // shared hide help button
        if (itemDev.isShared()) {
            vh.vHelp.setVisibility(View.GONE);
        }

        // update snooze alarm state.
        if (itemDev.isOnlineLocal()) {
            Boolean snoozeState = PwSdkManager.getInstance().getSnoozeAlarmStateFromCache(itemDev.getDeviceId());
            if (BooleanUtil.isTrue(snoozeState)) {
                vh.vSnoozeState.setVisibility(View.VISIBLE);
            } else {
                vh.vSnoozeState.setVisibility(View.GONE);
            }
        } else {
            vh.vSnoozeState.setVisibility(View.GONE);
        }

        // The cloud entry shows when the device supports cloud, and either the SDK is connected to
        // the "sh" server or the device isn't a 4G model. The icon reflects the cached validity;
        // both icon branches keep vCloudText hidden.
        String loginServerCode = AppClient.getInstance().getSdkConnectedServerCode();

        if (CloudSupportUtils.isCloudSupported(mFragmentActivity, itemDev.getDevice())) {
            if ("sh".equals(loginServerCode) || !itemDev.getDevice().isSupport4g()) {
                vh.llCloud.setVisibility(View.VISIBLE);

                vh.llCloud.setOnClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        onCloudClickEvent(itemDev.getDevice(), "item vCloudState icon click");
                    }
                });

                if (PwSdkManager.getInstance().isCloudValidityFromCache(itemDev.getDeviceId())) {
                    vh.vCloudState.setBackgroundResource(R.drawable.vector_have_cloud_icon);
                    vh.vCloudText.setVisibility(View.GONE);
                } else {
                    vh.vCloudState.setBackgroundResource(R.drawable.vector_not_have_cloud_icon);
                    vh.vCloudText.setVisibility(View.GONE);
                }
            } else {
                vh.llCloud.setVisibility(View.GONE);
            }
        } else {
            vh.llCloud.setVisibility(View.GONE);
        }

        setLowPowerBattery(vh, itemDev);

        // The three upgrade flags come from DataRepoDeviceUpgrade. They drive the upgrade badge
        // here and the offline layout below; setupUpgradeStatus reads them again for its own
        // views.
        DataRepoDeviceUpgrade dataRepoDeviceUpgrade = DataRepoDeviceUpgrade.getInstance();
        boolean needUpgrade = dataRepoDeviceUpgrade.isNeedUpgrade(did);
        boolean isUpdateTimeOut = dataRepoDeviceUpgrade.isUpdateTimeOut(did);
        boolean isUpgrading = dataRepoDeviceUpgrade.isUpgrading(did);

        if (itemDev.isOnlineLocal() && needUpgrade && !isUpdateTimeOut) {
            // 在线、需要升级并且未超过升级预期等待时间
            vh.vHelp.setVisibility(View.GONE);
            vh.vNeedUpgrade.setVisibility(View.VISIBLE);
        } else {
            vh.vNeedUpgrade.setVisibility(View.GONE);
        }

        setupUpgradeStatus(vh, itemDev);

        // The offline layout stays hidden during an upgrade that hasn't timed out, even when the
        // device reports offline.
        if (itemDev.isOnlineLocal() || (isUpgrading && !isUpdateTimeOut)) {
            // 在线或者正在升级中并且未超时
            vh.llOffline.setVisibility(View.GONE);
        } else {
            vh.llOffline.setVisibility(View.VISIBLE);
        }

        setupHelpStatusAndEvent(vh, itemDev);

        // Manual refresh: the button is swapped for a spinner, the background task waits 2 s and
        // then asks the device repository to refresh the online state, and the button is restored
        // on the UI thread.
        vh.vRefreshDev.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                vh.vRefreshDev.setVisibility(View.GONE);
                vh.vProgressBar.setVisibility(View.VISIBLE);
                ThreadExecUtil.executeBackground("", new Runnable() {
                    @Override
                    public void run() {
                        try {
                            TimeUnit.MILLISECONDS.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        DataRepoDevice.getInstance().notifyDeviceRefreshOnlineState(itemDev.getDeviceId(), false);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                vh.vRefreshDev.setVisibility(View.VISIBLE);
                                vh.vProgressBar.setVisibility(View.GONE);
                            }
                        });
                    }
                });
            }
        });

        ctrlSettingOptionsVisible(vh.vSettingContainer, 0, 0, itemDev.getDeviceId());
        vh.vSetting.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // A shared device that belongs to a group opens device settings directly and
                // redraws the list on return. Every other device opens the shared setting overlay
                // in this card.
                if (itemDev.isShared() && DataRepoGroup.getInstance().getGroupId(did) != 0) {
                    IOnActivityResult listener = new IOnActivityResult() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            notifyDataSetChanged();
                        }
                    };

                    ActivityBase activityBase = (ActivityBase) mFragmentActivity;
                    Intent intent = ActivityDevSetting.newIntent(activityBase, did, 0);
                    ActivityLauncher.launchIntentForResult(activityBase, intent, listener);
                } else {
                    Logger3.debug("[DeviceList]bindNormalDeviceViewHolder showSettingOptionsView");
                    showSettingOptionsView(vh.vSettingContainer, 0, 0, itemDev.getDeviceId());
                }
            }
        });

        setupPlayCtrlEvent(vh, itemDev);
    }

    // 电池改下状态
    private void setLowPowerBattery(VhItemIpc vh, DeviceEntity itemDev) {
        // The battery shows only for low-power devices that are online and not shared.
        boolean showBattery = itemDev.getDevice().isLowPower() && itemDev.isOnlineLocal() && !itemDev.isShared();
        if (!showBattery) {
            vh.vBatteryBar.setVisibility(View.GONE);
            vh.vBatteryPercent.setVisibility(View.GONE);
        } else {
            int did = itemDev.getDeviceId();
            PwModLowPowerState powerState = PwSdkManager.getInstance().getDevicePowerStateFormCache(did);
            // When the SDK cache has no power state, the persisted battery configuration is read
            // through PwMkvSdkHelper.getDevBatteryConfWithValidity. With neither, the bar shows 0
            // and the percent text is hidden.
            if (powerState == null) {
                powerState = PwMkvSdkHelper.getDevBatteryConfWithValidity(did);
            }
            Logger3.debug("AdapterMultiDevice setLowPowerBattery - cache PwModLowPowerState : " + powerState);
            vh.vBatteryBar.setVisibility(View.VISIBLE);
            if (powerState == null) {
                vh.vBatteryBar.setBatteryProgress(0);
                vh.vBatteryPercent.setVisibility(View.GONE);
            } else {
                int percent = powerState.getBatteryPercent();
                // Charging maps to bar state 1 and not charging to 2. The text is the percent with
                // a sign, so 73 shows "73%".
                vh.vBatteryBar.setBatteryStateAndPercent(powerState.isCharging() ? 1 : 2, percent);
                vh.vBatteryPercent.setVisibility(View.VISIBLE);
                vh.vBatteryPercent.setText(percent + "%");
            }
        }
    }

    /**
     * Binds a no-network device card; its name is the device MAC, and its thumbnail directory
     * comes from the given user name. Play works only when the device is online. The card also
     * wires delete, settings and the no-network guide.
     */
    public void bindLocalViewHolder(VhItemIpcNoNet vh, DeviceInfoEntity item, @NonNull String fileDirUserName) {
        if (item == null) {
            Logger3.warn("[AdapterMultiDevice]bindLocalViewHolder() fail, item is null, vh = ["+vh+"].");
            return;
        }
        final int did = item.getDeviceId();
        setLocalCameraThumbnailUi(vh, item, fileDirUserName);
        setLocalDeviceUi(vh, item);
        vh.vNewAlarm.setVisibility(View.GONE);
        // Both play views share one throttled listener, which tests the device's online state at
        // tap time.
        ThrottleClickEventAbstract throttleDoubleClick2 = new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.debug("[Lifecycle][GroupItem]onDoubleTap() called.");
                if (!item.isOnline()) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_camera_is_not_online);
                } else {
                    noNetEnterPlay(did);
                }
            }
        };
        vh.vPlayCtrl.setOnClickListener(throttleDoubleClick2);
        vh.vPlayCtrlCover.setOnClickListener(throttleDoubleClick2);
        ThrottleClickEventAbstract throttleClick = new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                int id = v.getId();
                if (id == R.id.vDelete) {
                    DialogConfirmOrCancel.getInstance()
                            .setContentText(mFragmentActivity.getResources()
                                    .getString(R.string.str_continue_to_unbind_the_camera))
                            .setOnConfirmEvent(new ThrottleClickEventAbstract() {
                                @Override
                                public void onThrottleClick(View v) {
                                    // On confirm the entry at data index 0 is removed and
                                    // announced. BizSpConfig then deletes the saved no-network
                                    // device.
                                    getData().remove(0);
                                    notifyItemRemoved(0);
                                    BizSpConfig.deleteNoNetDev(mFragmentActivity);
                                }
                            }).postShow(mFragmentActivity);

                } else if (id == R.id.vSetting) {
                    ActivityBase activityBase = (ActivityBase) mFragmentActivity;

                    Intent intent = ActivityDevSetting.newIntent(activityBase, did, 0);

                    // Settings is launched with no result listener, so this card isn't redrawn
                    // when settings returns.
                    ActivityLauncher.launchIntentForResult(activityBase, intent, null);
                } else if (id == R.id.vHelpGuide) {
                    Intent intent = new Intent(mFragmentActivity, ActivityNoNetGuide.class);
                    mFragmentActivity.startActivity(intent);
                }
            }

        };
        vh.vHelpGuide.setOnClickListener(throttleClick);
        vh.vDelete.setOnClickListener(throttleClick);
        vh.vSetting.setOnClickListener(throttleClick);
    }

    private void noNetEnterPlay(int did) {
        Logger3.debug("[Lifecycle]enterPlay: " + (did));

        ActivityPlay.start(mFragmentActivity, did, false);
    }

    /**
     * Sets the no-network card's text and state views: snooze only while online, the upgrade
     * views, the offline layout, the online or offline tint, and refresh. Online devices show
     * settings and hide delete; offline devices show delete.
     */
    @SuppressLint("SetTextI18n")
    private void setLocalDeviceUi(VhItemIpcNoNet vh, DeviceInfoEntity item) {
        if (null == item) {
            LogUtil.error("setLocalDeviceUi, ModelNoNetDevice is null");
            return;
        }
        vh.vDeviceName.setText(item.getDevice().getMac());
        vh.vProgressBar.setVisibility(View.GONE);

        // update snooze alarm state.
        if (item.isOnline()) {
            Boolean snoozeState = PwSdkManager.getInstance().getSnoozeAlarmStateFromCache(item.getDeviceId());
            if (BooleanUtil.isTrue(snoozeState)) {
                vh.vSnoozeState.setVisibility(View.VISIBLE);
            } else {
                vh.vSnoozeState.setVisibility(View.GONE);
            }
        } else {
            vh.vSnoozeState.setVisibility(View.GONE);
        }

        int did = item.getDeviceId();

        DataRepoDeviceUpgrade dataRepoDeviceUpgrade = DataRepoDeviceUpgrade.getInstance();
        boolean needUpgrade = dataRepoDeviceUpgrade.isNeedUpgrade(did);
        boolean isUpdateTimeOut = dataRepoDeviceUpgrade.isUpdateTimeOut(did);
        boolean isUpgrading = dataRepoDeviceUpgrade.isUpgrading(did);

        if (item.isOnline() && needUpgrade && !isUpdateTimeOut) {
            vh.vNeedUpgrade.setVisibility(View.VISIBLE);
        } else {
            vh.vNeedUpgrade.setVisibility(View.GONE);
        }

        setupUpgradeStatus(vh, item);

        // 在线或者正在升级中并且未超时
        if (item.isOnline() || (isUpgrading && !isUpdateTimeOut)) {
            vh.llOffline.setVisibility(View.GONE);
        } else {
            vh.llOffline.setVisibility(View.VISIBLE);
        }

        // The online tint is a fixed green; the offline tint comes from the theme's
        // invalid-content color attribute.
        if (item.isOnline()) {
            vh.vSetting.setVisibility(View.VISIBLE);
            vh.vDelete.setVisibility(View.GONE);

            vh.vNetworkStateText.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_online));
            vh.vNetworkState.setImageResource(R.drawable.vector_device_online_no_net);
            ColorStateList consist =
                    ColorStateList.valueOf(Color.parseColor("#11E21F"));
            ImageViewCompat.setImageTintList(vh.vNetworkState, consist);
        } else {
            vh.vSetting.setVisibility(View.GONE);
            vh.vDelete.setVisibility(View.VISIBLE);

            vh.vNetworkStateText.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_offline));
            vh.vNetworkState.setImageResource(R.drawable.vector_device_online_no_net);
            int color = ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_invalid);
            ColorStateList consist =
                    ColorStateList.valueOf(color);
            ImageViewCompat.setImageTintList(vh.vNetworkState, consist);
        }

        // Same refresh flow as on online cards: a 2 s wait in the background, a repository
        // refresh, then the button is restored on the UI thread.
        vh.vRefreshDev.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                vh.vRefreshDev.setVisibility(View.GONE);
                vh.vProgressBar.setVisibility(View.VISIBLE);
                ThreadExecUtil.executeBackground("", new Runnable() {
                    @Override
                    public void run() {
                        ThreadExecUtil.sleep(2000L);
                        DataRepoDevice.getInstance().notifyDeviceRefreshOnlineState(item.getDeviceId(), false);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                vh.vRefreshDev.setVisibility(View.VISIBLE);
                                vh.vProgressBar.setVisibility(View.GONE);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Posts to the activity's UI thread. A null runnable is ignored, and so is a runnable sent
     * after the activity started finishing, so late background results don't touch a closing
     * screen.
     */
    public void runOnUiThread(Runnable run) {
        if (null == run) {
            return;
        }

        if (mFragmentActivity == null || mFragmentActivity.isFinishing()) {
            return;
        }

        mFragmentActivity.runOnUiThread(run);
    }

    public void showDialog() {
    }

    public void dismissDialog() {
    }

    /**
     * Runs a click action on the UI thread, in the order showDialog, action, dismissDialog. It
     * does nothing if the adapter is no longer attached to a RecyclerView. The dismiss hops
     * through a background task and back to the UI thread, so it runs after the action's own
     * posts.
     */
    public synchronized void runOnUiThreadWithDialog(final Runnable runnable) {
        if (null == runnable) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getRecyclerView() == null) {
                    return;
                }

                showDialog();

                final Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        runnable.run();

                        ThreadExecUtil.executeBackground("dismissDialog", new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Logger3.debug("runOnUiThreadWithDialog() dismissDialog.");
                                        dismissDialog();
                                    }
                                });
                            }
                        });
                    }
                };

                // Posting with zero delay to the main looper runs the action in a later message,
                // after the current tap handling and showDialog have finished.
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(run, 0);
            }
        });
    }

    /**
     * Binds play on a device card. Both play views go through runOnUiThreadWithDialog and
     * singleEnterPlayWithCheck. The reminder callback always enters play in single mode, whatever
     * isGroup it receives.
     */
    private void setupPlayCtrlEvent(VhItemIpc vhDeviceItem, final DeviceEntity item) {
        Camera4GTraffic camera4GTraffic = new Camera4GTraffic() {
            @Override
            public void iEnterPlay(int clickDid, boolean isGroup) {
                Logger3.info("[Play]camera4GTraffic iEnterPlay");
                runOnUiThreadWithDialog(new Runnable() {
                    @Override
                    public void run() {
                        enterPlay(clickDid, false);
                    }
                });
            }
        };
        ThrottleClickEventAbstract throttleDoubleClick = new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                runOnUiThreadWithDialog(new Runnable() {
                    @Override
                    public void run() {
                        singleEnterPlayWithCheck(item, camera4GTraffic);
                    }
                });
            }
        };
        vhDeviceItem.vPlayCtrl.setOnClickListener(throttleDoubleClick);
        vhDeviceItem.vPlayCtrlCover.setOnClickListener(throttleDoubleClick);
    }

    /**
     * Binds the group card's play overlay. It refuses play when no member can play, and otherwise
     * enters group play from the first member.
     */
    private void setupPlayCtrlEvent(VhItemIpcGroup vh, GroupEntity item, Camera4GTraffic camera4GTraffic) {
        ThrottleClickEventAbstract throttleDoubleClick = new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                if (!isGroupItemCanPlay(item.getDeviceIds())) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_offline);
                    return;
                }

                int groupId = item.getGroupId();
                int clickDid = item.getDeviceIds().get(0);
                doubleClickGroupDeviceEntryPlayPage(camera4GTraffic, groupId, clickDid);
            }
        };
        vh.vPlayCtrl.setOnClickListener(throttleDoubleClick);
    }

    /**
     * A group can play only when every member resolves in the device repository, and at least one
     * member is online and on the current server. For example, ids [5, 9] with 5 offline and 9
     * online give true; if 9 isn't in the repository the result is false. An empty list gives
     * false.
     */
    private boolean isGroupItemCanPlay(List<Integer> devIds) {
        List<PwDeviceBase> deviceList = new ArrayList<>();
        for (Integer did : devIds) {
            PwDeviceBase deviceBase = DataRepoDevice.getInstance().getDevice(did);
            if (deviceBase == null) {
                Logger3.debug("AdapterMultiDevice:playGroupItemWithCheck: " + did + " info is null.");
                return false;
            }
            deviceList.add(deviceBase);
        }
        // as long as there is an online device can play group entry page.
        for (PwDeviceBase deviceBase : deviceList) {
            if (deviceBase.isOnline() && !deviceBase.isDifServer())
                return true;
        }
        return false;
    }

    /**
     * Online devices may first need the 4G traffic reminder before play. Offline devices on
     * another server offer a server switch, and any other offline device only shows a toast.
     */
    private void singleEnterPlayWithCheck(DeviceEntity item, Camera4GTraffic camera4GTraffic) {
        Logger3.debug("[Lifecycle][SLOW]singleEnterPlayWithCheck: start.");
        if (item.isOnlineLocal()) {
            int did = item.getDeviceId();
            boolean showDialog = BizDevice4g.needsSingleCamera4gRemind(mFragmentActivity,
                    did);
            Logger3.debug("[Lifecycle][SLOW]singleEnterPlayWithCheck: singleCamera4GIsShowDialog end. showDialog = " + showDialog);
            if (showDialog) {
                BizDevice4g.remindPoorTraffic(mContext, 0, did, camera4GTraffic, true, false);
            } else
                enterPlay(did, false);
        } else if (item.isOnDifferentServer()) {
            showSwitchServerDialog(item.getDeviceId(), item.getDevice().getLoginServerCode());
        } else {
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_offline);
        }
    }

    /**
     * Routes a cloud tap by the device's cloud order. A cached order is handled at once. Otherwise
     * the order is fetched in the background behind the modal dialog and handled on the UI thread.
     */
    private void onCloudClickEvent(PwDeviceBase deviceBase, String fromTag) {
        Logger3.debug("AdapterMultiDevice onCloudClickEvent - fromTag: " + fromTag);
        if (deviceBase == null) {
            Logger3.error("[AdapterMultiDevice]onCloudClickEvent - device = null.");
            return;
        }
        final int did = deviceBase.getDeviceId();
        final ICallbackP1<CloudOrderInfo> orderCallback = new ICallbackP1<CloudOrderInfo>() {
            @Override
            public void onCallback(CloudOrderInfo orderInfo) {
                Logger3.debug("AdapterMultiDevice onCloudClickEvent - deviceId: " + did + ", mac: " + deviceBase.getMac()
                        + ", value: " + orderInfo);
                // No order at all opens device settings with the extra arguments 1 and 0.
                if (orderInfo == null) {
                    Intent intent = ActivityDevSetting.newIntent(mFragmentActivity, did, 1, 0);
                    mFragmentActivity.startActivity(intent);
                    return;
                }
                if (orderInfo.isCloudValidity()) {
                    // A valid order opens the cloud video list from ten seconds before now.
                    ActivityCloudVideoList.start(mFragmentActivity, did, System.currentTimeMillis() - 10000L, false);
                    return;
                }
                // An expired order resets the subscription-request flag for this user. It then
                // opens the mall page, with the device MAC as the page id and an empty page URL.
                BizSpConfig.setSpKeySubsRequestAgain(mFragmentActivity, AppClient.getInstance().getUserId(), false);
                Intent intent = new Intent(mFragmentActivity, ActivityAppSettingMall.class);
                intent.putExtra("pageSign", 1);
                intent.putExtra("page_url", "");
                intent.putExtra("page_uuid", deviceBase.getMac());
                mFragmentActivity.startActivity(intent);
            }
        };
        CloudOrderInfo cachedOrder = PwSdkManager.getInstance().getCloudOrderFromCache(did);
        if (cachedOrder != null) {
            orderCallback.onCallback(cachedOrder);
            return;
        }
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("CloudOrder", new Runnable() {
            @Override
            public void run() {
                CloudOrderInfo orderInfo = PwSdkManager.getInstance().getCloudOrder(did);
                // ThreadExecUtil.postOrRun hands the result back so that the modal is closed
                // before the order is handled.
                ThreadExecUtil.postOrRun(new Runnable() {
                    @Override
                    public void run() {
                        DialogProgressModal.getInstance().postClose();
                        orderCallback.onCallback(orderInfo);
                    }
                });
            }
        });
    }

    /**
     * Asks for confirmation, then switches the app's region to the device's server in the
     * background. The device's server code is read and mapped to a country code before the region
     * switch is requested. The modal closes once the switch callback finishes, on success or
     * failure.
     */
    private void showSwitchServerDialog(final int deviceId, final String serverCode) {
        DialogConfirmOrCancel.getInstance().setContentText(mFragmentActivity.getString(R.string.str_switch_server_prompt))
                .setOnConfirmEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogProgressModal.getInstance().postShow(mFragmentActivity);
                        ThreadExecUtil.executeBackground("SwitchServer", new Runnable() {
                            @Override
                            public void run() {
                                String deviceServerCode = PwSdk.PwModuleDevice.getDeviceServerCode(deviceId);
                                String devRegionCode = PwMapServerCode2ContryCode.toCountryCode(deviceServerCode);
                                Logger3.debug("AdapterMultiDevice[accountOperate]switchRegionByDevice - devServerCode: " + deviceServerCode + ", devRegionCode: " + devRegionCode + ", serverCode: " + serverCode);
                                PwSdk.PwModuleDevice.switchRegionByDevice(deviceServerCode, devRegionCode, new ICallbackP1<Boolean>() {
                                    @Override
                                    public void onCallback(Boolean arg) {
                                        String loginServerCode = AppClient.getInstance().getSdkConnectedServerCode();
                                        Logger3.debug("AdapterMultiDevice[accountOperate]switchRegionByDevice - onCallback: " + arg + ", loginServerCode: " + loginServerCode);
                                        // The region is saved only when the connected server now
                                        // equals the server code recorded for the device and the
                                        // mapped region isn't empty.
                                        if (TextUtils.equals(serverCode, loginServerCode)) {
                                            if (!TextUtils.isEmpty(devRegionCode)) {
                                                DataRepoCountryCode.getInstance().savePost(devRegionCode);
                                            }
                                        }
                                        // On success the device repository moves devices to the
                                        // connected server and the overlay is closed. On failure
                                        // the login screen is restarted with clear-top and a
                                        // failure toast is shown.
                                        if (arg) {
                                            DataRepoDevice.getInstance().switchRegionForDevices(loginServerCode);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    dismissSettingOptionsView();
                                                }
                                            });

                                        } else {
                                            ActivityAccountLoginMaster.startActClearTop(mFragmentActivity);
                                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_switch_server_failed);
                                        }
                                        DialogProgressModal.getInstance().postClose();
                                    }
                                });
                            }
                        });
                    }
                }).postShow(mFragmentActivity);
    }


    /**
     * Shows or clears the upgrade overlay on a no-network card. Any animator left from an earlier
     * bind of this holder is cancelled first. A new looping animator is then started whenever an
     * upgrade record exists and hasn't timed out.
     */
    private void setupUpgradeStatus(VhItemIpcNoNet vh, @NonNull DeviceInfoEntity item) {
        int did = item.getDeviceId();
        // The animator is stored in a view tag keyed by R.id.vUpgradeState, so a recycled holder
        // cancels the previous card's animator before a second one writes to the same views.
        Object lastAnim = vh.vUpgrading.getTag(R.id.vUpgradeState);
        if (lastAnim instanceof ValueAnimator) {
            ((ValueAnimator) lastAnim).cancel();
        }
        DataRepoDeviceUpgrade dataRepoDeviceUpgrade = DataRepoDeviceUpgrade.getInstance();
        boolean needUpgrade = dataRepoDeviceUpgrade.isNeedUpgrade(did);
        boolean isUpdateTimeOut = dataRepoDeviceUpgrade.isUpdateTimeOut(did);

        if (item.isOnline() && needUpgrade && !isUpdateTimeOut) {
            vh.vNeedUpgrade.setVisibility(View.VISIBLE);
        } else {
            vh.vNeedUpgrade.setVisibility(View.GONE);
        }
        PwFirmwareUpgradeRecord firmwareUpgradeRecord = dataRepoDeviceUpgrade.getUpgradeInfo(did);

        // The overlay needs an upgrade record that hasn't timed out. When it isn't shown, the
        // setting button comes back.
        boolean showUpgrade = firmwareUpgradeRecord != null && !isUpdateTimeOut;
        Logger3.debug("AdapterMultiDevice setupUpgradeStatus - no net showUpgrade: " + showUpgrade);
        if (!showUpgrade) {
            vh.vUpgrading.setVisibility(View.GONE);
            vh.vSetting.setVisibility(View.VISIBLE);
        } else {
            View vUpgradeState = vh.itemView.findViewById(R.id.vUpgradeState);
            VhUpgradeProgress vHolder = new VhUpgradeProgress(vUpgradeState);
            // Devices that report progress get the progress panel and a two-line notice. The
            // others get the "please wait" text with animated dots.
            boolean isSupportUpdateProgress = firmwareUpgradeRecord.isSupportUpdateProgress();
            if (isSupportUpdateProgress) {
                vUpgradeState.setVisibility(View.VISIBLE);
                vh.vUpdatingText.setText(R.string.str_device_upgrading);
                String warm = String.format("%s\n%s",
                        mContext.getString(R.string.str_upgrade_new_notice_1),
                        mContext.getString(R.string.str_upgrade_new_notice_2));
                vh.vUpgradeNotice.setText(warm);
                vh.vUpdating.setVisibility(View.GONE);
            } else {
                vUpgradeState.setVisibility(View.GONE);
                vh.vUpdatingText.setText(R.string.str_upgrade_please_wait);
                vh.vUpgradeNotice.setText(R.string.str_in_upgrade_warning);
                vh.vUpdating.setVisibility(View.VISIBLE);
            }

            WindowManager wm = ContextCompat.getSystemService(mFragmentActivity, WindowManager.class);
            if (null != wm) {
                // The text width is the screen width minus 130 dp. For example, a 1080 px screen
                // at density 3 leaves 1080 - 390 = 690 px.
                int screenWidth = DensityUtil.getScreenMetrics(wm).widthPixels;
                int marginStartAndEndSum = DensityUtils.dpToPx(mFragmentActivity, 130);
                int textMaxWidth = screenWidth - marginStartAndEndSum;
                vHolder.vUpgradeDownloadText.setMaxWidth(textMaxWidth);
                vHolder.vUpgradeRefreshText.setMaxWidth(textMaxWidth);
            }

            // The animator runs 0..59 over one second and repeats forever. It stops through the
            // end branch in the listener, once the upgrade is no longer in progress, or when the
            // card is bound again.
            ValueAnimator updateAnim = ValueAnimator.ofInt(0, 59).setDuration(1000L);
            Logger3.verbose("[AdapterMultiDevice]setupUpgradeStatus: new Animator=" + updateAnim);
            updateAnim.setRepeatCount(ValueAnimator.INFINITE);
            updateAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                final String[] eli = new String[]{
                        "   ",
                        ".  ",
                        ".. ",
                        "..."
                };
                // Per-animator flag. Once teardown has run, later updates return at once.
                boolean end = false;

                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    if (end) {
                        return;
                    }
                    int cur = (int) animation.getAnimatedValue();
                    DataRepoDeviceUpgrade dataRepoDeviceUpgrade = DataRepoDeviceUpgrade.getInstance();
                    boolean isUpgrading = dataRepoDeviceUpgrade.isUpgrading(did);
                    PwFirmwareUpgradeRecord firmwareUpgradeRecord = dataRepoDeviceUpgrade.getUpgradeInfo(did);
                    boolean isUpdateTimeOut = dataRepoDeviceUpgrade.isUpdateTimeOut(did);
                    if (isUpgrading && firmwareUpgradeRecord != null && !isUpdateTimeOut) {
                        if (!isSupportUpdateProgress) {
                            // Each 0..59 cycle of the animator is split into blocks of 12: values
                            // 0-11 give entry 0, 12-23 entry 1, 24-35 entry 2, 36-47 entry 3, and
                            // 48-59 wrap to entry 0.
                            int idx = (cur / 12) % 4;
                            vh.vUpdating.setText(eli[idx]);
                        } else {
                            UpgradeProgressUi.updateUpgradeProgress(vHolder, firmwareUpgradeRecord, cur, 1);
                        }
                    } else if (!end) {
                        end = true;
                        Logger3.debug("[AdapterMultiDevice]onAnimationUpdate: dev=" + item.getDeviceId() + " upgrade timeout.");
                        // ValueAnimator.end() delivers one more update to this listener, and the
                        // end flag set just above makes that update return instead of running the
                        // teardown again.
                        updateAnim.end();
                        vh.vUpgrading.setVisibility(View.GONE);
                        vh.vSetting.setVisibility(View.VISIBLE);
                    }
                }
            });
            updateAnim.start();
            vh.vUpgrading.setTag(R.id.vUpgradeState, updateAnim);
            vh.vUpgrading.setVisibility(View.VISIBLE);
            vh.vUpgrading.setClickable(true);
            vh.vSetting.setVisibility(View.GONE);
        }
    }
    /**
     * Device-card variant of the upgrade overlay. It also hides help while upgrading and makes the
     * cloud entry unclickable until the upgrade ends or times out.
     */
    private void setupUpgradeStatus(VhItemIpc vh, @NonNull DeviceEntity item) {
        int did = item.getDeviceId();
        Object lastAnim = vh.vUpgrading.getTag(R.id.vUpgradeState);
        if (lastAnim instanceof ValueAnimator) {
            ((ValueAnimator) lastAnim).cancel();
        }
        DataRepoDeviceUpgrade dataRepoDeviceUpgrade = DataRepoDeviceUpgrade.getInstance();
        boolean needUpgrade = dataRepoDeviceUpgrade.isNeedUpgrade(did);
        boolean isUpdateTimeOut = dataRepoDeviceUpgrade.isUpdateTimeOut(did);
        if (item.isOnlineLocal() && needUpgrade && !isUpdateTimeOut) {
            vh.vNeedUpgrade.setVisibility(View.VISIBLE);
        } else {
            vh.vNeedUpgrade.setVisibility(View.GONE);
        }

        PwFirmwareUpgradeRecord firmwareUpgradeRecord = dataRepoDeviceUpgrade.getUpgradeInfo(did);
        boolean showUpgrade = firmwareUpgradeRecord != null && !isUpdateTimeOut;
        Logger3.debug("AdapterMultiDevice setupUpgradeStatus - showUpgrade: " + showUpgrade);
        if (!showUpgrade) {
            vh.vUpgrading.setVisibility(View.GONE);
            vh.vSetting.setVisibility(View.VISIBLE);
            // Clickability is restored here and in the teardown branch, because a recycled card
            // may have been upgrading before.
            vh.llCloud.setClickable(true);
        } else {
            View vUpgradeState = vh.itemView.findViewById(R.id.vUpgradeState);
            VhUpgradeProgress vHolder = new VhUpgradeProgress(vUpgradeState);
            boolean isSupportUpdateProgress = firmwareUpgradeRecord.isSupportUpdateProgress();
            if (isSupportUpdateProgress) {
                vUpgradeState.setVisibility(View.VISIBLE);
                vh.vUpdatingText.setText(R.string.str_device_upgrading);
                String warm = String.format("%s\n%s",
                        mContext.getString(R.string.str_upgrade_new_notice_1),
                        mContext.getString(R.string.str_upgrade_new_notice_2));
                vh.vUpgradeNotice.setText(warm);
                vh.vUpdating.setVisibility(View.GONE);
            } else {
                vUpgradeState.setVisibility(View.GONE);
                vh.vUpdatingText.setText(R.string.str_upgrade_please_wait);
                vh.vUpgradeNotice.setText(R.string.str_in_upgrade_warning);
                vh.vUpdating.setVisibility(View.VISIBLE);
            }

            WindowManager wm = ContextCompat.getSystemService(mFragmentActivity, WindowManager.class);
            if (null != wm) {
                int screenWidth = DensityUtil.getScreenMetrics(wm).widthPixels;
                int marginStartAndEndSum = DensityUtils.dpToPx(mFragmentActivity, 130);
                int textMaxWidth = screenWidth - marginStartAndEndSum;
                vHolder.vUpgradeDownloadText.setMaxWidth(textMaxWidth);
                vHolder.vUpgradeRefreshText.setMaxWidth(textMaxWidth);
            }

            ValueAnimator updateAnim = ValueAnimator.ofInt(0, 59).setDuration(1000L);
            Logger3.verbose("[AdapterMultiDevice]setupUpgradeStatus: new Animator=" + updateAnim);
            updateAnim.setRepeatCount(ValueAnimator.INFINITE);
            updateAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                final String[] eli = new String[]{
                        "   ",
                        ".  ",
                        ".. ",
                        "..."
                };
                boolean end = false;

                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    if (end) {
                        return;
                    }
                    int cur = (int) animation.getAnimatedValue();
                    DataRepoDeviceUpgrade dataRepoDeviceUpgrade = DataRepoDeviceUpgrade.getInstance();
                    boolean isUpgrading = dataRepoDeviceUpgrade.isUpgrading(did);
                    PwFirmwareUpgradeRecord firmwareUpgradeRecord = dataRepoDeviceUpgrade.getUpgradeInfo(did);
                    boolean isUpdateTimeOut = dataRepoDeviceUpgrade.isUpdateTimeOut(did);
                    if (isUpgrading && firmwareUpgradeRecord != null && !isUpdateTimeOut) {
                        if (!isSupportUpdateProgress) {
                            int idx = (cur / 12) % 4;
                            vh.vUpdating.setText(eli[idx]);
                        } else {
                            UpgradeProgressUi.updateUpgradeProgress(vHolder, firmwareUpgradeRecord, cur, 1);
                        }
                    } else if (!end) {
                        end = true;
                        Logger3.debug("[AdapterMultiDevice]onAnimationUpdate: dev=" + item.getDeviceId() + " upgrade timeout.");
                        updateAnim.end();
                        vh.vUpgrading.setVisibility(View.GONE);
                        vh.vSetting.setVisibility(View.VISIBLE);
                        vh.llCloud.setClickable(true);
                    }
                }
            });
            updateAnim.start();
            vh.vUpgrading.setTag(R.id.vUpgradeState, updateAnim);
            vh.vUpgrading.setVisibility(View.VISIBLE);
            vh.vUpgrading.setClickable(true);
            vh.vHelp.setVisibility(View.GONE);
            vh.vSetting.setVisibility(View.GONE);
            vh.llCloud.setClickable(false);
        }
    }

    /**
     * Help is hidden when the support_offline_help_doc flag is false. Otherwise a tap opens the
     * web help page with the device and user details as parameters.
     */
    private void setupHelpStatusAndEvent(final VhItemIpc vh, final DeviceEntity item) {
        if (!ResourceUtils.readBoolean(mFragmentActivity, R.bool.support_offline_help_doc)) {
            vh.vHelp.setVisibility(View.GONE);
            return;
        }
        vh.vHelp.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                AppClient appClient = AppClient.getInstance();
                StringBuilder paramBuilder = new StringBuilder();
                String helpUrlPre = "https://support.vendor.example";
                // Devices on the "SH" server, matched case-insensitively, use the other help host;
                // the path is the same on both.
                if ("SH".equalsIgnoreCase(item.getDevice().getLoginServerCode())) {
                    helpUrlPre = "https://support.vendor-cn.example:20443";
                }
                String helpUrl = helpUrlPre + "/Survey/event";

                String deviceInfo = getDeviceInfo(item);
                // Free-text values, the user name and the device JSON, are URI-encoded before they
                // join the query. The app version is a fixed string turned into an int by
                // BizAppUtil.versionToInt, and the key comes from BizWeb.currentWebKey.
                paramBuilder
                        .append("name=").append(Uri.encode(appClient.getUserName()))
                        .append("&user_id=").append(appClient.getUserId())
                        .append("&app_id=").append(165)
                        .append("&region=").append(DataRepoCountryCode.getInstance().get())
                        .append("&lan=").append(Locale.getDefault().getLanguage())
                        .append("&app_version=").append(BizAppUtil.versionToInt("8.12.0.6"))
                        .append("&event_type=").append("home_offline_help")
                        .append("&device_info_list=").append(Uri.encode(deviceInfo))
                        .append("&key=").append(BizWeb.currentWebKey());
                Uri uri = Uri.parse(helpUrl);
                // 启动显示帮助Web的Activity
                Intent intent = new Intent(mFragmentActivity, ActivityWebVideo.class);
                intent.putExtra("title", ResourceUtils.readString(mFragmentActivity, R.string.str_offline_help));
                intent.putExtra("uri", uri);
                intent.putExtra("param", paramBuilder.toString());
                mFragmentActivity.startActivity(intent);
            }
        });
    }

    /**
     * Redraws the device cards whose ids are in the list. It scans a copy of the data from the
     * end, so the collected positions are in descending order, and shifts each position by the
     * header count. Null or empty lists do nothing.
     */
    private void notifyGroupDevicesChanged(List<Integer> devIdArray) {
        Logger3.debug("notifyGroupDevicesChanged() devices = [" + devIdArray + "]");

        if (devIdArray == null || devIdArray.isEmpty()) {
            return;
        }

        List<ItemDeviceListEntity> originData = new ArrayList<>(getData());

        // Notify item to refresh
        ArrayList<Integer> positionList = new ArrayList<>();
        for (int i = originData.size() - 1; i >= 0; i--) {
            ItemDeviceListEntity item = originData.get(i);
            if (item instanceof DeviceEntity) {
                int did = ((DeviceEntity) item).getDeviceId();
                for (Integer temp : devIdArray) {
                    if (did == temp) {
                        positionList.add(i);
                        break;
                    }
                }
            }
        }

        int headerViewCount = getHeaderLayoutCount();
        for (Integer position : positionList) {
            notifyItemChanged(position + headerViewCount);
        }
    }

    /**
     * Returns the first group entity with this id, or null for id 0 or no match. It scans a copy
     * of the data.
     */
    @Nullable
    private GroupEntity findGroupItemData(int gId) {
        if (gId == 0) {
            return null;
        }

        ArrayList<ItemDeviceListEntity> tmp = new ArrayList<>(getData());

        for (ItemDeviceListEntity item : tmp) {
            if (item instanceof GroupEntity) {
                GroupEntity groupEntity = (GroupEntity) item;
                if (groupEntity.getGroupId() == gId) {
                    return groupEntity;
                }
            }
        }

        return null;
    }

    /**
     * Runs while a card is bound. If the shared overlay sits in this card's container, it stays
     * visible only when it holds this card's data, so a recycled card doesn't show another card's
     * menu. Type 1 is used for groups and 0 for devices.
     */
    private void ctrlSettingOptionsVisible(FrameLayout container, int type, int gid, int did) {
        if (mSettingOptionsView.isAddedParent(container)) {
            if (mSettingOptionsView.isBindData(type, gid, did)) {
                mSettingOptionsView.setVisibility(View.VISIBLE);
                Logger3.info("[AdapterMultiDevice]ctrlSettingOptionsVisible() groupId = [" + gid + "], deviceId = [" + did + "] setting visible.");
            } else {
                mSettingOptionsView.setVisibility(View.GONE);
                Logger3.info("[AdapterMultiDevice]ctrlSettingOptionsVisible() groupId = [" + gid + "], deviceId = [" + did + "] setting gone.");
            }
        }
    }

    /**
     * The group name loses every "%" so that it can't break the String.format template. Names
     * longer than 60 characters are cut to 60 plus "...", so 75 characters become 63.
     */
    private void disbandGroup(final GroupEntity item, final int position) {
        String groupName = item.getGroupName().replace("%", "");
        if (groupName.length() > 60) {
            groupName = groupName.substring(0, 60) + "...";
        }

        String format = ResourceUtils.readString(mFragmentActivity, R.string.str_group_disband);
        String contentText = String.format(Locale.getDefault(), format, groupName);

        DialogConfirmOrCancel.getInstance().setContentText(contentText)
                .setOnConfirmEvent(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {

                        Logger3.debugFormat("removeGroup, name:%s", item.getGroupName());

                        DataRepoGroup.getInstance().removeGroup(item.getGroupId());
                        DataRepoGroup.getInstance().saveAsync(mFragmentActivity);

                        notifyGroupDevicesChanged(item.getDeviceIds());

                        getData().remove(item);

                        // The position comes from the caller, already shifted by the header count.
                        // The data entry is removed by object rather than by index.
                        notifyItemRemoved(position);
                    }
                }).postShow(mFragmentActivity);
    }

    private final SettingOptionsView mSettingOptionsView;
    /**
     * Shows the shared overlay in the given card container. Device menus need the device to exist
     * in the repository. If the overlay is already in this container it is only made visible;
     * otherwise it is detached from its old card and added here at full size.
     */
    private void showSettingOptionsView(ViewGroup container, int type, int gid, int did) {
        PwDeviceBase device = null;
        if (type != 1) {
            device = DataRepoDevice.getInstance().getDevice(did);
            if (device == null) {
                Logger3.debug("[AdapterMultiDevice][DeviceList]showSettingOptionsView device == null");
                return;
            }
        }
        mSettingOptionsView.setData(type, gid, did);

        ViewParent parent = mSettingOptionsView.getParent();
        if (parent != null && parent == container) {
            Logger3.debug("[AdapterMultiDevice]showSettingOptionsView gId=[" + gid + "], dId=["
                    + (did) + "], parent=[" + container + "].");
            mSettingOptionsView.setVisibility(View.VISIBLE);
            return;
        } else if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mSettingOptionsView);
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(mSettingOptionsView, lp);
        mSettingOptionsView.setVisibility(View.VISIBLE);
        Logger3.debug("[AdapterMultiDevice]showSettingOptionsView  gId=[" + gid + "], dId=["
                + (did) + "].");
    }

    /**
     * Detaches the shared overlay from its current card; the next showSettingOptionsView adds it
     * again.
     */
    public void dismissSettingOptionsView() {
        if (mSettingOptionsView != null) {
            if (mSettingOptionsView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mSettingOptionsView.getParent()).removeView(mSettingOptionsView);
            }
        }
    }

    /**
     * Opens device selection for a group, at most once per second. For example, taps at 5000 ms
     * and 5600 ms open it once, and a tap at 6100 ms opens it again. On a successful result the
     * group is looked up again by name to find what changed.
     */
    private void selectCamera(final GroupEntity item, final int position) {
        Logger3.debug("selectCamera() item = [" + item.getGroupId() + "], position = [" + position + "]");
        long now = SystemClock.elapsedRealtime();
        if (now - mLastSelectCameraElapsedTime < 1000) {
            // in click time 1000ms
            LogUtil.verbose("AdapterMultiDevice:selectCamera in 1000ms.");
            return;
        }
        mLastSelectCameraElapsedTime = now;

        // select device or group.
        Intent intent = ActivityGroupDevices.newIntent(mFragmentActivity, item.getGroupName());

        // select old device list to compare to get changed
        final List<Integer> ggbeforeChangeList = new ArrayList<>(item.getDeviceIds());

        IOnActivityResult listener = new IOnActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    PwDeviceGroup group = DataRepoGroup.getInstance().hasGroupName(item.getGroupName());

                    Logger3.info("onActivityResult: " + position);
                    // group == null means the group has been deleted, so update ui.
                    if (group != null) {
                        List<Integer> cds = new ArrayList<>(group.getDeviceIds());

                        // get id list after operating and intersect with id list before changing.
                        final List<Integer> remainId = new ArrayList<>(ggbeforeChangeList);

                        // The changed ids form the symmetric difference of the member lists.
                        // Before [1,2,3] and after [2,3,4]: the kept ids are [2,3], removed [1],
                        // added [4], so the cards for 1 and 4 are redrawn.
                        ggbeforeChangeList.retainAll(cds);

                        final List<Integer> changeIdList = new ArrayList<>(remainId);
                        changeIdList.removeAll(ggbeforeChangeList);

                        cds.removeAll(ggbeforeChangeList);
                        changeIdList.addAll(cds);

                        notifyGroupDevicesChanged(changeIdList);
                        // The card's own group takes the new member list before it is redrawn.
                        item.getGroup().setDeviceIds(group.getDeviceIds());
                        notifyItemChanged(position);
                    } else {
                        // No group with that name means it was removed, so its former members are
                        // redrawn and the group card is removed.
                        notifyGroupDevicesChanged(item.getDeviceIds());
                        getData().remove(item);
                        notifyItemRemoved(position);
                    }
                }
            }
        };

        ActivityBase activity = (ActivityBase) mFragmentActivity;
        // start activity for activity result.
        ActivityLauncher.launchIntentForResult(activity, intent, listener);
    }

    /**
     * The renamed group is saved when it still exists in the repository. The card's group name and
     * row are updated in any case.
     */
    private void renameGroup(final GroupEntity item, final int position) {
        final int gId = item.getGroupId();
        DialogGroupName.newInstance().formatTitle(ResourceUtils.readString(mFragmentActivity, R.string.str_please_rename_group))
                .formatHint(item.getGroupName()).setResultListener(new OnStringResult() {
                    @Override
                    public void onResult(@NonNull String s) {
                        PwDeviceGroup group = DataRepoGroup.getInstance().getGroup(gId);
                        if (group != null) {
                            group.setName(s);
                            DataRepoGroup.getInstance().saveAsync(mFragmentActivity);
                        }
                        item.getGroup().setName(s);
                        notifyItemChanged(position);
                    }
                }).postShow(mFragmentActivity);
    }

    /**
     * The thumbnail path comes from the user id, device and channel. The file's last-modified time
     * is passed to ImageLoader with the path, and thumbnail_device is the default image.
     */
    public void setThumbnail(ImageView imageView, int deviceId, int channelId, String id) {
        final String imgPath = StoragePathUtil.getDeviceThumbnailFile(mFragmentActivity, id, deviceId, channelId);
        long lastModify = FileUtils2.getLastModified(imgPath);
        ImageLoader.loadSignedUrl(mFragmentActivity, imageView, ImageView.ScaleType.CENTER_CROP.ordinal(), imgPath, lastModify, R.drawable.thumbnail_device);
    }

    /**
     * Shows the combined-lens thumbnail when the file exists and decodes. Otherwise the default
     * preview is shown and the combined view is hidden.
     */
    public void setUnitThumbnail(ImageView preview, ImageView unit, int deviceId, int channelId, String id) {
        final String imgPath = StoragePathUtil.getDeviceThumbnailFile(mFragmentActivity, id, deviceId, channelId);
        boolean isThumbFileExist = FileUtils.isFileExists(imgPath);
        Logger3.debug("AdapterMultiDevice setUnitThumbnail - deviceId: " + deviceId + " channelId: " + channelId + "\n thumbnailPath: " + imgPath + " isThumbFileExist: " + isThumbFileExist);
        if (isThumbFileExist) {
            preview.setVisibility(View.GONE);
            unit.setVisibility(View.VISIBLE);
            Bitmap thumpBm = BitmapFactory.decodeFile(imgPath);
            if (null != thumpBm) {
                int tempDp = DensityUtil.dpToPx(mFragmentActivity, 96.0F);
                Logger3.debug("AdapterMultiDevice setUnitThumbnail - thumpBm.getWidth: " + thumpBm.getWidth() + " thumpBm.getHeight: " + thumpBm.getHeight() + " tempDp: " + tempDp);
                try {
                    int bmWidth = thumpBm.getWidth();
                    // Images wider than 30 px lose 30 px on the right. For example, 640 px wide
                    // becomes 610 px, at full height.
                    int cropBmWidth = bmWidth > 30 ? bmWidth - 30 : bmWidth;
                    Bitmap InCaseUnitThumbTooBig = Bitmap.createBitmap(thumpBm, 0, 0, cropBmWidth, thumpBm.getHeight());
                    unit.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    unit.setImageBitmap(InCaseUnitThumbTooBig);
                    return;
                } catch (Exception exception) {
                    exception.printStackTrace();
                } finally {
                    // The decoded source is recycled after the crop, on success and on failure;
                    // the finally block runs before the return.
                    thumpBm.recycle();
                }
            }
        }
        // no usable thumbnail: fall back to the default image
        preview.setVisibility(View.VISIBLE);
        unit.setVisibility(View.GONE);
        preview.setImageResource(R.drawable.thumbnail_device);
    }

    /**
     * Maps cached Wi-Fi intensity to an icon: 2 or less gives bad, 3 gives weak, and 4 or more
     * gives strong. Strong is also used when no Wi-Fi info is cached.
     */
    private void setWifiSigStrength(AppCompatImageView vNetworkState, DeviceEntity deviceEntity) {
        int did = deviceEntity.getDeviceId();
        PwModDevWifiInfo dev4gParams = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(did);
        int wifiLevel = R.drawable.vector_wifi_online_strong;
        if (dev4gParams != null) {
            int level = dev4gParams.getWifiIntensity();
            if (level < 4) {
                if (level <= 3) {
                    if (level <= 2) {
                        wifiLevel = R.drawable.vector_wifi_online_bad;
                    } else {
                        wifiLevel = R.drawable.vector_wifi_online_weak;
                    }
                }
            }
        }
        vNetworkState.setImageResource(wifiLevel);
    }

    /**
     * Same mapping for the cached 4G RSSI: 2 or less gives bad, 3 gives weak, and anything higher
     * or no cached info gives strong.
     */
    private void set4gSignalStrength(AppCompatImageView vNetworkState, DeviceEntity deviceEntity) {
        int did = deviceEntity.getDeviceId();
        PwMod4GDeviceParams dev4gParams = PwSdkManager.getInstance().getDevice4gInfoFromCache(did);
        int signalLevel = R.drawable.vector_4g_online_strong;
        if (dev4gParams != null) {
            int level = dev4gParams.getRSSI();
            if (level < 4) {
                if (level <= 3) {
                    if (level <= 2) {
                        signalLevel = R.drawable.vector_4g_online_bad;
                    } else {
                        signalLevel = R.drawable.vector_4g_online_weak;
                    }
                }
            }
        }

        vNetworkState.setImageResource(signalLevel);
    }

    /**
     * Lays out a device card's thumbnails by lens type. A combined-lens device with merging on
     * shows channel 2 in the combined view; with merging off it shows channels 0 and 1. Other
     * devices show channel 0, plus channel 1 for gun-ball, unit gun-ball or triple PTZ gun-ball
     * models.
     */
    private void setCameraThumbnailUi(VhItemIpc vHolder, DeviceEntity modelDevice, String displayName) {
        final int did = modelDevice.getDeviceId();
        Logger3.debug("[AdapterMultiDevice]setCameraThumbnailUi()"
                + " " + did + ", " + modelDevice.getMac()
                + ", lens=" + modelDevice.getDevice().getLensNum()
                + ", MonoGunBall=" + modelDevice.getDevice().isSupportMonoGunBall());

        if (modelDevice.getDevice().isUnitGun()) {
            if (modelDevice.getDevice().isUnitEnabled()) {
                // 合体机是否开启合体
                vHolder.vLayoutChannelUnit.setVisibility(View.VISIBLE);
                vHolder.vLayoutChannel.setVisibility(View.GONE);
                vHolder.vLayoutChannel2.setVisibility(View.GONE);
                setUnitThumbnail(vHolder.vDefThumbnailUnit, vHolder.vThumbnailUnit, did, 2, displayName);
            } else {
                vHolder.vLayoutChannelUnit.setVisibility(View.GONE);
                vHolder.vLayoutChannel.setVisibility(View.VISIBLE);
                vHolder.vLayoutChannel2.setVisibility(View.VISIBLE);
                setThumbnail(vHolder.vThumbnail, did, 0, displayName);
                setThumbnail(vHolder.vThumbnail2, did, 1, displayName);
            }
        } else {
            vHolder.vLayoutChannelUnit.setVisibility(View.GONE);

            vHolder.vLayoutChannel.setVisibility(View.VISIBLE);
            setThumbnail(vHolder.vThumbnail, did, 0, displayName);

            if (modelDevice.getDevice().isSupportGunBall() || modelDevice.getDevice().isSupportUnitGunBall()
                    || modelDevice.getDevice().isTriplePtzGunBall()) {
                vHolder.vLayoutChannel2.setVisibility(View.VISIBLE);
                setThumbnail(vHolder.vThumbnail2, did, 1, displayName);
            } else {
                vHolder.vLayoutChannel2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * No-network version of the same layout. The second channel is added for gun-ball models only.
     */
    private void setLocalCameraThumbnailUi(VhItemIpcNoNet vHolder, @NonNull DeviceInfoEntity item, @NonNull String displayName) {
        final int did = item.getDeviceId();

        if (item.getDevice().isUnitGun()) {
            if (item.getDevice().isUnitEnabled()) {
                vHolder.vLayoutChannelUnit.setVisibility(View.VISIBLE);
                vHolder.vLayoutChannel.setVisibility(View.GONE);
                vHolder.vLayoutChannel2.setVisibility(View.GONE);
                setUnitThumbnail(vHolder.vDefThumbnailUnit, vHolder.vThumbnailUnit, did, 2, displayName);
            } else {
                vHolder.vLayoutChannelUnit.setVisibility(View.GONE);
                vHolder.vLayoutChannel.setVisibility(View.VISIBLE);
                vHolder.vLayoutChannel2.setVisibility(View.VISIBLE);
                setThumbnail(vHolder.vThumbnail, did, 0, displayName);
                setThumbnail(vHolder.vThumbnail2, did, 1, displayName);
            }
        } else {
            vHolder.vLayoutChannelUnit.setVisibility(View.GONE);
            vHolder.vLayoutChannel.setVisibility(View.VISIBLE);
            setThumbnail(vHolder.vThumbnail, did, 0, displayName);

            if (item.getDevice().isSupportGunBall()) {
                vHolder.vLayoutChannel2.setVisibility(View.VISIBLE);
                setThumbnail(vHolder.vThumbnail2, did, 1, displayName);
            } else {
                vHolder.vLayoutChannel2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only logs the visible range and the header count it receives.
     */
    public void onUpdateItemVisiblePosition(int firstVisibleItemPosition, int lastVisibleItemPosition, int headerLayoutCount) {
        LogUtil.info("[AdapterMultiDevice][AdBannerTag]onUpdateItemVisiblePosition firstVisiblePosition: " + firstVisibleItemPosition + ", lastVisiblePosition: " + lastVisibleItemPosition + ", headCount: " + headerLayoutCount);
    }

    /**
     * Turns a ViewPager2 scroll state into a log label. Unknown values keep their number, for
     * example "UNKNOWN:5".
     */
    public String viewPager2ScrollStateToString(int state) {
        switch (state) {
            case ViewPager2.SCROLL_STATE_IDLE:
                return "IDLE";
            case ViewPager2.SCROLL_STATE_DRAGGING:
                return "DRAGGING";
            case ViewPager2.SCROLL_STATE_SETTLING:
                return "SETTLING";
            default:
                return "UNKNOWN:" + state;
        }
    }

    /**
     * Banner events sent to the list's owner. Every call is made only when a callback has been set
     * with setAdapterCallback.
     */
    public interface AdapterCallback {
        // 指定广告项关闭按钮点击后的行为
        void onBannerAdItemCloseClick(@ItemDeviceListType int itemType, AdItemEntity item, AdapterH5AdBanner adapter, int position, NativeAdItem mo);

        // 指定广告项点击后的行为
        void onBannerAdItemClick(@ItemDeviceListType int itemType, AdItemEntity item, AdapterH5AdBanner adapter, int position, NativeAdItem mo);

        // 指定广告位内的【所有】广告被关闭后的行为
        void onBannerAdCloseAllClick(@ItemDeviceListType int itemType, AdItemEntity item, AdapterH5AdBanner adapter, int position, NativeAdItem mo);

        // 指定广告位【内】已切换广告
        void onBannerPageSelected(@ItemDeviceListType int itemType, AdapterH5AdBanner adapter, int position, NativeAdItem mo);

        // 指定广告位【内】滑动状态变更时
        void onBannerPageScrollStateChanged(H5AdBannerViewHolder vh, AdItemEntity item, int state);

        // 指定广告位已完全创建（包含无广告的空广告位）。
        void onBannerBindComplete(H5AdBannerViewHolder vh, AdItemEntity item, boolean multiItem);
    }

    /**
     * A posted task that can be turned off. stop() doesn't remove the task from the handler; it
     * makes the next run() skip execute. Because the banner loop reposts only from inside execute,
     * the loop then ends.
     */
    public abstract static class ExitedRunn implements Runnable {
        boolean stop = false;

        public abstract void execute();

        @Override
        public final void run() {
            if (stop) {
                // 已停止则不再执行
                return;
            }

            execute();
        }

        /**
         * Sets the flag only; a run() that is already in progress isn't interrupted.
         */
        public void stop() {
            LogUtil.info("[AdapterMultiDevice]ExitedRunn.stop() called, this=0x" + Integer.toHexString(this.hashCode()));
            stop = true;
        }

        public boolean isStop() {
            return stop;
        }
    }
}
