/*
 * Drives the device message list page: a RecyclerView inside a pull-to-refresh layout whose rows
 * come from the view model's live list. onInitView shows a progress modal and installs the
 * adapter. onAfterInit stores the optional "tid" intent extra and requests the first load. After
 * that, every list the view model publishes closes the modal, stops the refresh spinner, replaces
 * the rows and picks an empty-state layout from network and load-failure state. Pushes from the
 * shared message repository and throttled manual pulls both end in vm.updatePageDataList(), and
 * the first delivered list also opens the page mapped to the pending tid.
 */
package com.pw.app.ipcpro.presenter.messagelist;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.common.adapter.AdapterMessage;
import com.pw.app.ipcpro.model.base.item.MessageMultiItemEntity;
import com.pw.app.ipcpro.model.datarepo.messagelist.DataRepoMessageList;
import com.pw.app.ipcpro.utils.TrackingUtils;
import com.pw.app.ipcpro.viewholder.VhDeviceMessage;
import com.pw.app.ipcpro.viewholder.VhLoadFailEnptyMessage;
import com.pw.app.ipcpro.viewmodel.messagelist.VmDeviceMessage;
import com.pw.app.ipcpro.widget.ItemDecorationOutline;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.un.componentax.widget.SuperSwipeRefreshLayout;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utila.net.NetUtil;

import java.util.ArrayList;
import java.util.List;

public class PresenterDeviceMessage extends AndroidPresenterBase {
    private static final String TAG = "PresenterDeviceMessage";
    VhDeviceMessage vh;
    VmDeviceMessage vm;
    /**
     * Id taken from the launching intent. It is cleared after the first list delivery, so its page
     * opens at most once per launch.
     */
    String tid;
    NetUtil mNetUtil;

    /**
     * Pull counter used by onRefresh. It is set to 0 after a forced reload and in onAfterInit, and
     * to 1 after a pull that was not forwarded.
     */
    private int continuousRefreshCount = 0;

    /**
     * Bound to the looper of the thread that constructs the presenter, so what = 1 reloads the
     * list on that thread even though it is posted from a background task.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1: {
                    vm.updatePageDataList();
                }
                break;
            }
            // Returning false also lets the Handler's own handleMessage see the message.
            return false;
        }
    });

    /**
     * Resolves the tid to a URL on a background task and opens the tracking page only for a
     * non-null, non-empty URL. A tid with no URL is silently dropped.
     */
    public void gotoPageAndTracking(String tid) {
        ThreadExecUtil.executeBackground("gotoPageAndTracking", new Runnable() {
            @Override
            public void run() {
                String url0 = vm.getUrlFromTid(tid);
                if (url0 != null && !url0.isEmpty()) {
                    TrackingUtils.gotoMessagePage(mFragmentActivity, url0);
                }
            }
        });
    }

    /**
     * Built in onInitView and bound to vh.vMessageList; the list observer reads it back from the
     * RecyclerView rather than from this field.
     */
    private AdapterMessage mAdapter;

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);

        mNetUtil = new NetUtil(mFragmentActivity);

        // Only the value 13 from the shared repository reacts here; null and every other value are
        // ignored.
        DataRepoMessageList.getInstance().liveDataMessageNumList.observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == null) {
                    return;
                }
                switch (integer) {
                    case 13:
                        ThreadExecUtil.executeBackground("refreshPushMessageList", new Runnable() {
                            @Override
                            public void run() {
                                Message message = new Message();
                                message.what = 1;
                                // Dropping any pending what = 1 before posting makes a burst of
                                // pushes collapse into one reload, 1000 ms after the last push.
                                handler.removeMessages(1);
                                handler.sendMessageDelayed(message, 1000);
                            }
                        });
                        break;
                }
            }
        });

        vm.liveDataList.observe(lifecycleOwner, new Observer<List<MessageMultiItemEntity>>() {
            @Override
            public void onChanged(List<MessageMultiItemEntity> messageMultiItemEntities) {
                // Both the initial modal and any pull spinner end here, whether the load succeeded
                // or failed.
                DialogProgressModal.getInstance().postClose();
                vh.vPullLayout.setRefreshing(false);
                Logger3.debug(TAG + ":[vMessageList]:run on uiAction ");
                // The adapter is the one installed in onInitView; if none is attached, the update
                // is logged and skipped, including the tid handling below.
                AdapterMessage messageAdapter = (AdapterMessage) vh.vMessageList.getAdapter();
                if (messageAdapter == null) {
                    Logger3.error(TAG + ":Unexpected:onChanged:AdapterMultiDevice is null");
                    return;
                }
                Logger3.debug(TAG + ":[STATE_GET_LIST]:before replace data");
                messageAdapter.replaceData(messageMultiItemEntities);
                // Counts as online if either check passes. Only when both report no network is the
                // offline layout shown, even if the load also failed.
                if (mNetUtil.isConnected() || NetUtil.isNetworkAvailable(mFragmentActivity)) {
                    // 网络已连接
                    if (vm.isLoadFail()) {
                        // A fresh reload listener is bound each time the failure layout is set.
                        // Its button calls the same load as the first page open.
                        messageAdapter.setEmptyView(R.layout.layout_page_load_fail_enpty_message);
                        View emptyView = messageAdapter.getEmptyView();
                        if (emptyView != null) {
                            VhLoadFailEnptyMessage vhLoadFailEnptyMessage = new VhLoadFailEnptyMessage(emptyView);
                            vhLoadFailEnptyMessage.reload.setOnClickListener(new ThrottleClickEventAbstract() {
                                @Override
                                public void onThrottleClick(View view) {
                                    vm.updatePageDataList();
                                }
                            });
                        }
                    } else {
                        messageAdapter.setEmptyView(R.layout.layout_page_empty_message);
                    }
                } else {
                    //无网络情况下才显示无网络空布局提示
                    messageAdapter.setEmptyView(R.layout.layout_page_not_net_empty_message);
                }

                // Runs after the first delivery whatever its content or load result, so the tid
                // page may open over an empty or failed list.
                if (tid != null) {
                    gotoPageAndTracking(tid);
                    tid = null;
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
                mFragmentActivity.finish();
            }
        });

        vh.vPullLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                AppClient appClient = AppClient.getInstance();

                long lastRefreshByABSTime = BizSpConfig.getLastRefreshMessageListTime(mFragmentActivity.getApplicationContext(), appClient.getUserId());
                long currentTimeMillis = System.currentTimeMillis();

                Logger3.debug(TAG + ":onRefresh currentTime: " + currentTimeMillis);
                Logger3.debug(TAG + ":onRefresh lastRefreshByABSTime: " + lastRefreshByABSTime);
                // Traced example: the first pull after opening moves the count from 0 to 1 and is
                // not forwarded. A second pull within 10 s makes it 2 and reloads, resetting to 0.
                // A third quick pull makes it 1 again and is skipped.
                continuousRefreshCount++;
                Logger3.debug(TAG + ":onRefresh continuousRefreshCount: " + continuousRefreshCount);

                boolean forceRefresh = false;
                // Both conditions must hold. The saved time is per user id and is overwritten
                // below on every pull, so a pull more than 10000 ms after the previous one never
                // reloads.
                if (currentTimeMillis - lastRefreshByABSTime < 10000 && continuousRefreshCount > 1) {
                    forceRefresh = true;
                }

                Logger3.debugFormat("%s:forceRefresh: %b", TAG, forceRefresh);
                if (forceRefresh) {
                    continuousRefreshCount = 0;
                    vm.updatePageDataList();
                } else {
                    // A skipped pull only hides the spinner, and the count of 1 lets the next
                    // quick pull through.
                    vh.vPullLayout.setRefreshing(false);
                    continuousRefreshCount = 1;
                }

                long currentTimeMillis1 = System.currentTimeMillis();
                // Stored after the decision, so the next pull measures from this pull whether or
                // not it reloaded.
                BizSpConfig.setLastRefreshMessageListTime(mFragmentActivity.getApplicationContext(), appClient.getUserId(), currentTimeMillis1);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });


    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // Read before the first load so the list observer can open the page once data arrives.
        tid = mFragmentActivity.getIntent().getStringExtra("tid");

        vm.updatePageDataList();
        // Reset after requesting the load, so the next pull again counts from zero.
        continuousRefreshCount = 0;
    }

    @Override
    public void onInitView() {
        super.onInitView();

        DialogProgressModal dialogProgressModal = DialogProgressModal.getInstance();
        // Closed by the list observer when the first list, success or failure, is delivered.
        dialogProgressModal.postShow(mFragmentActivity);

        mAdapter = new AdapterMessage(mFragmentActivity, new ArrayList<>());
        QuickRecycleHelper.bindLinearLayoutV(mFragmentActivity, vh.vMessageList, mAdapter);
        vh.vMessageList.addItemDecoration(new ItemDecorationOutline(mFragmentActivity, 10));
        vh.vPullLayout.setTargetScrollWithLayout(false);
    }


}
