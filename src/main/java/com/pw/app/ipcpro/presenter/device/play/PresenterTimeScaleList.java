/*
 * Shows the time-scale videos held by the activity-scoped VmTimeScale in a three-column grid and
 * switches between loading, error and list views as its loading state changes. The view model
 * comes from the activity's provider, so the playback presenter that replaces this fragment in the
 * same container reads the same device, list and play item. Tapping a video stores it in the view
 * model, turns on play mode and swaps in the portrait play fragment. Other buttons reload the
 * list, open the time-scale use screen for the device, or close the activity.
 */
package com.pw.app.ipcpro.presenter.device.play;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.display.DensityUtils;

import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.model.cloud.ModelTimeScaleVideo;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.device.play.FragmentTimeScalePlayVer;
import com.pw.app.ipcpro.component.device.play.dialog.AdapterTimeScale;
import com.pw.app.ipcpro.component.device.setting.abilitymanager.ActivityAbilityDetailSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceTimeScale;
import com.pw.app.ipcpro.viewholder.VhTimeScaleList;
import com.pw.app.ipcpro.viewmodel.device.play.VmTimeScale;
import com.pw.app.ipcpro.widget.NpaGridLayoutManager;
import com.pw.sdk.android.init.AppClient;
import com.un.componentax.utils.StatusBarUtil;
import com.un.componentax.widget.GridSpacingItemDecoration;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import app.playback.event.LoadingEvent;
import app.util.collection.ListUtils;
import app.datetime.CalendarUtils;

import java.text.ParseException;
import java.util.ArrayList;

public class PresenterTimeScaleList extends AndroidPresenterBase {
    private static final String TAG = "PresenterTimeScaleList";
    /**
     * Values for quitPageSafely: only QUIT_TYPE_TO_USE opens the time-scale use screen before the
     * activity finishes, and any other value just finishes.
     */
    public static final int QUIT_TYPE_DEFAULT = 0;
    public static final int QUIT_TYPE_TO_USE = 1;

    VmTimeScale mActivityVm;
    VhTimeScaleList vh;
    private AdapterTimeScale mAdapter;

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmTimeScale.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);

        // Only states 3, 2 and 1 change the page, and any other state leaves the views as they
        // are. The adapter is filled only on state 2, so a state 3 result keeps whatever list was
        // shown before.
        mActivityVm.liveDataLoadingList.observe(lifecycleOwner, new ObserverCheck<LoadingEvent>() {
            @Override
            public void onChangeWithCheck(@NonNull LoadingEvent loadingEvent) {
                Logger3.debug("[PresenterTimeScaleList]liveDataLoadingList observe = [" + loadingEvent + "]");
                int loadState = loadingEvent.getLoadState();
                if (loadState == 3) {
                    vh.vInternetDisconnected.setVisibility(View.VISIBLE);
                    vh.vLoadingLayout.setVisibility(View.GONE);
                } else if (loadState == 2) {
                    mAdapter.replaceData(mActivityVm.getDataList());
                    vh.vLoadingLayout.setVisibility(View.GONE);
                    vh.vInternetDisconnected.setVisibility(View.GONE);
                } else if (loadState == 1) {
                    vh.vInternetDisconnected.setVisibility(View.GONE);
                    vh.vLoadingLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        DataRepoDeviceTimeScale.getInstance().liveDataDownloadCover
                .observe(lifecycleOwner, new ObserverCheck<ModelTimeScaleVideo>() {
                    @Override
                    public void onChangeWithCheck(@NonNull ModelTimeScaleVideo modelTimeScaleVideo) {
                        // A cover download anywhere in the repository only triggers a full redraw
                        // when that video is in the current list, so covers for other devices or
                        // pages cost nothing.
                        int index = ListUtils.indexOfOrNegative(mAdapter.getData(), modelTimeScaleVideo);
                        Logger3.debug("[PresenterTimeScaleList]liveDataDownloadCover observe = [" + modelTimeScaleVideo + "] index =[" + index + "].");
                        if (index >= 0) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.debug("[PresenterTimeScaleList]onThrottleClick() vBack.");
                quitPageSafely(QUIT_TYPE_DEFAULT);
            }
        });

        vh.vInternetDisconnected.setRetryClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.debug("[PresenterTimeScaleList]onThrottleClick() vInternetDisconnected.Retry.");
                // Passes true to the view model's refresh, and the result comes back through the
                // liveDataLoadingList observer above rather than here.
                mActivityVm.refreshList(true);// for retry.
            }
        });
        vh.vToUse.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.debug("[PresenterTimeScaleList]onThrottleClick() vToUse.");
                int deviceId = mActivityVm.getDeviceId();
                // The list stays empty when there is no play date or it fails to parse, and the
                // use screen is still opened for the device. Otherwise it holds one entry, the
                // start of that day in epoch milliseconds as a string, so any time on a given day
                // gives the same value.
                ArrayList<String> startTimestamps = new ArrayList<String>();
                String playDate = mActivityVm.getPlayDate();
                if (playDate != null) {
                    try {
                        startTimestamps.add(String.valueOf(
                                CalendarUtils.startOfDay(CalendarUtils.parseCalendar(playDate)).getTimeInMillis()
                        ));
                    } catch (ParseException e) {
                        Logger3.error("[PresenterTimeScaleList]onThrottleClick() vToUse. format[" + playDate + "] fail.", e);
                    }
                }
                ActivityAbilityDetailSetting.startTimeScaleUse(mFragmentActivity, deviceId, startTimestamps);
            }
        });
        // mAdapter must already exist when this runs, which is why it is built in onInitView.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position may be stale after a replaceData, so getOrNull turns an
                // out-of-range position into null and the tap is ignored.
                ModelTimeScaleVideo data = ListUtils.getOrNull(mAdapter.getData(), position);
                Logger3.debug("[PresenterTimeScaleList]onItemClick() i=[" + position + "], data=[" + data + "].");
                if (data == null) {
                    return;
                }
                // The item and play mode must be stored before the fragment swap, because the play
                // fragment reads them from the shared view model.
                mActivityVm.setPlayItem(data);
                mActivityVm.setPlayMode(true);

                //切换为竖屏模式
                toPortraitPlayPage();
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // Fills the list at once from data the view model already holds, so returning from the
        // play page does not wait for a new loading event.
        mAdapter.replaceData(mActivityVm.getDataList());
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onResume() {
                super.onResume();
                // Redraws every item on each resume so the cells reflect cover and item state that
                // may have changed while the page was not showing.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        String userServerName = AppClient.getInstance().getUserServerName();
        // The adapter starts empty and is filled later by onAfterInit or a state-2 loading event.
        // The user server name is passed once here and fixed for the adapter's life.
        mAdapter = new AdapterTimeScale(new ArrayList<ModelTimeScaleVideo>(), userServerName);
        mAdapter.bindToRecyclerView(vh.vVideoList);
        final NpaGridLayoutManager layoutManager = new NpaGridLayoutManager(mFragmentActivity, 3);
        // With 11 dp of spacing, a screen density of 2.0 gives 22 px. The decoration's column
        // count of 3 must match the layout manager's span count, or the gaps fall in the wrong
        // places.
        int spacing = DensityUtils.dpToPx(mFragmentActivity, 11);
        vh.vVideoList.addItemDecoration(new GridSpacingItemDecoration(3, spacing, false));
        vh.vVideoList.setLayoutManager(layoutManager);
        vh.vInternetDisconnected.setTitleVisible(false);
    }

    private void toPortraitPlayPage() {
        Logger3.debug("[PresenterTimeScaleList]toPortraitPlayPage() called");
        // Leaves fullscreen and darkens the status bar before the portrait play fragment replaces
        // this one under the shared tag.
        mFragmentActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FragmentTimeScalePlayVer fragmentTimeScale = FragmentTimeScalePlayVer.newInstance();
        StatusBarUtil.setDarkStatusBarMode(mFragmentActivity, true);
        mFragmentActivity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.vContainer, fragmentTimeScale, "time_scale_fragment").commit();
    }

    public void quitPageSafely(int type) {
        Logger3.debug("[PresenterTimeScaleList]quitPageSafely() type=[" + type + "].");
        // The modal shows before the background work starts and is closed on that thread just
        // before the activity finishes, so it covers the whole exit.
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("quitPageSafely", new Runnable() {
            @Override
            public void run() {
                if (type == QUIT_TYPE_TO_USE) {
                    int deviceId = mActivityVm.getDeviceId();
                    // Passes null for the start times, unlike the use button, which passes a list.
                    ActivityAbilityDetailSetting.startTimeScaleUse(mFragmentActivity, deviceId, null);
                }
                DialogProgressModal.getInstance().postClose();
                mFragmentActivity.finish();
                Logger3.debug("[PresenterTimeScaleList]quitPageSafely finish.");
            }
        });
    }
}
