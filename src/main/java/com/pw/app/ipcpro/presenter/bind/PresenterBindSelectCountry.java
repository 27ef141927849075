/*
 * Shows the stored region as a country name during device binding and lets the user change it. The
 * name goes into liveDataRegion, which the current-region text observes. When the region is RU,
 * onAfterInit starts checkRuServer. It probes the "ru" and "fr" servers in parallel, reports the
 * result through vm and may offer a switch to the fixed code "BY". Picking a country or accepting
 * that offer goes through switchRegionCode, which saves the code and refreshes the label, either
 * at once or after the SDK switches region. Back and next post workflow states 0 and 1 to
 * vm.workFlowBind.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.log2.Logger3;

import app.play.InitializedStateHolder;

import threading.ThreadExecUtil;

import app.resource.ResourceUtils;

import viewutil.ViewOutlines;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import app.calviza.util.callback.ICallbackP1;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.repo.DataRepoCountry;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.account.master.ActivityAccountLoginMaster;
import com.pw.app.ipcpro.component.common.countrychoice.ActivityCountryChoice;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhBindSelectCountry;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.BizIpUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.IOnActivityResult;
import com.un.componentax.component.ActivityLauncher;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class PresenterBindSelectCountry extends AndroidPresenterBase {
    private static final String TAG = "PresenterBindSelectRegion";

    /**
     * View holder whose region label, change-region link, back and next views are wired in
     * initDataEvent, initViewEvent and onInitView.
     */
    VhBindSelectCountry vh;
    /**
     * Set in initData; it carries the workflow state and receives the server-check report.
     */
    VmBind vm;

    /**
     * Display country name for the current region; postValue lets background workers and callbacks
     * update it, and the observer from initDataEvent copies each value into vh.vCurrentRegion.
     */
    private LiveDataSetDirect<String> liveDataRegion = new LiveDataSetDirect<>();

    /**
     * Shows a modal progress dialog, then does all work on a background thread: two probes run in
     * parallel, this thread waits for both, builds a JSON report, sends it with serverCode through
     * vm and lets onFinish close the dialog and decide on the prompt.
     */
    private void checkRuServer(AppClient appClient, String serverCode) {
        DialogProgressModal.getInstance().postShow(mFragmentActivity);

        ThreadExecUtil.executeBackground("CheckServer", new Runnable() {
            @Override
            public void run() {
                runOnWorkThread();
            }

            private void runOnWorkThread() {
                Logger3.log("[PresenterBindSelectRegion]CheckServer begin.");

                // Shared between the probe threads that write them and this thread, which reads
                // them after the latch. -1 means not measured: an address time is stored only when
                // the lookup returned an IP, and an average only after at least one successful
                // ping.
                final AtomicLong ruAddrTime = new AtomicLong(-1);
                final AtomicInteger ruSucCount = new AtomicInteger(0);
                final AtomicLong ruAvgTime = new AtomicLong(-1);
                final AtomicLong frAddrTime = new AtomicLong(-1);
                final AtomicInteger frSucCount = new AtomicInteger(0);
                final AtomicLong frAvgTime = new AtomicLong(-1);

                // One count per probe; each probe counts down at the end of its run(), so await
                // returns only after both have finished writing.
                CountDownLatch latch = new CountDownLatch(2);
                // Slot 0 holds the ru IP and slot 1 the fr IP, each written by one probe only; a
                // slot stays null or empty when no IP was found.
                final String[] strIps = new String[2];

                Runnable ruCheck = new Runnable() {
                    @Override
                    public void run() {
                        runOnWorkThread();
                        latch.countDown();
                    }

                    private void runOnWorkThread() {
                        long bTime = SystemClock.elapsedRealtime();
                        String ip = BizIpUtil.getServerInetAddress("ru");
                        // Times only the address lookup; if it returns nothing, the configured
                        // login server IP is used instead and ruAddrTime stays -1, so the report
                        // shows that the lookup failed even though a fallback IP was pinged.
                        long addrTime = SystemClock.elapsedRealtime() - bTime;
                        Logger3.log("[PresenterBindSelectRegion]CheckServerRu getIp ip=[" + ip + "],speed=[" + addrTime + "ms]");

                        if (TextUtils.isEmpty(ip)) {
                            ip = appClient.getConfigLoginServerIp("ru");
                        } else {
                            ruAddrTime.set(addrTime);
                        }
                        strIps[0] = ip;
                        if (TextUtils.isEmpty(ip)) {
                            Logger3.log("[PresenterBindSelectRegion]CheckServerRu getip ip=[" + ip + "] is empty.");
                        } else {
                            // Three pings, and only successful ones add to the sum. For example
                            // 30ms and 50ms successes and one failure give suc 2, sum 80 and an
                            // average of 40ms.
                            final int count = 3;
                            long sumTime = 0;
                            for (int i = count; i > 0; i--) {
                                bTime = SystemClock.elapsedRealtime();
                                boolean isSuc = PwSdk.PwModuleSystem.ping(ip, 1, false);
                                long cuTime = SystemClock.elapsedRealtime() - bTime;
                                if (isSuc) {
                                    ruSucCount.incrementAndGet();
                                    sumTime += cuTime;
                                }
                            }
                            int suc = ruSucCount.get();
                            // no successful ping leaves the average at 0
                            long avgTime = suc > 0 ? sumTime / suc : 0;
                            Logger3.log("[PresenterBindSelectRegion]CheckServerRu ping ip=[" + ip + "], suc=[" + suc + "],avg=[" + avgTime + "ms]");

                            // With no successful ping ruAvgTime keeps -1 rather than the 0 logged
                            // above.
                            if (suc > 0) {
                                ruAvgTime.set(avgTime);
                            }
                        }
                    }
                };

                ThreadExecUtil.executeBackground("CheckServerRu", ruCheck);

                // Same steps as the ru probe, for "fr", writing slot 1 and the fr counters.
                Runnable frCheck = new Runnable() {
                    @Override
                    public void run() {
                        runOnWorkThread();
                        latch.countDown();
                    }

                    private void runOnWorkThread() {
                        long bTime = SystemClock.elapsedRealtime();
                        String ip = BizIpUtil.getServerInetAddress("fr");
                        long addrTime = SystemClock.elapsedRealtime() - bTime;
                        Logger3.log("[PresenterBindSelectRegion]CheckServerFr getIp ip=[" + ip + "],speed=[" + addrTime + "ms]");

                        if (TextUtils.isEmpty(ip)) {
                            ip = appClient.getConfigLoginServerIp("fr");
                        } else {
                            frAddrTime.set(addrTime);
                        }
                        strIps[1] = ip;
                        if (TextUtils.isEmpty(ip)) {
                            Logger3.log("[PresenterBindSelectRegion]CheckServerFr getip ip=[" + ip + "] is empty.");
                        } else {
                            final int count = 3;
                            long sumTime = 0;
                            for (int i = count; i > 0; i--) {
                                bTime = SystemClock.elapsedRealtime();
                                boolean isSuc = PwSdk.PwModuleSystem.ping(ip, 1, false);
                                long cuTime = SystemClock.elapsedRealtime() - bTime;
                                if (isSuc) {
                                    frSucCount.incrementAndGet();
                                    sumTime += cuTime;
                                }
                            }
                            int suc = frSucCount.get();
                            // no successful ping leaves the average at 0
                            long avgTime = suc > 0 ? sumTime / suc : 0;
                            Logger3.log("[PresenterBindSelectRegion]CheckServerFr ping ip=[" + ip + "], suc=[" + suc + "],avg=[" + avgTime + "ms]");

                            if (suc > 0) {
                                frAvgTime.set(avgTime);
                            }
                        }
                    }
                };

                ThreadExecUtil.executeBackground("CheckServerFr", frCheck);

                try {
                    // Blocks this worker until both probes count down; on interrupt it logs and
                    // goes on with whatever the counters hold at that moment.
                    latch.await();
                } catch (InterruptedException e) {
                    Logger3.logError("[PresenterBindSelectRegion]CheckServer await interrupted.", e);
                }

                Logger3.log("[PresenterBindSelectRegion]CheckServer end.");

                // Matches the loop count of three in each probe; change both together or the
                // report misstates how many pings were tried.
                final int pingCount = 3;
                final JSONObject object = new JSONObject();
                final String ruIp = strIps[0];
                final String frIp = strIps[1];

                try {
                    // If a put fails, the object keeps the fields already added and is still sent
                    // below.
                    object.put("stateCode", 1);
                    object.put("pingCount", pingCount);
                    object.put("ruAddrTime", ruAddrTime.get());
                    object.put("ruIp", ruIp);
                    object.put("ruSucCount", ruSucCount.get());
                    object.put("ruAvgTime", ruAvgTime.get());
                    object.put("frAddrTime", frAddrTime.get());
                    object.put("frIp", frIp);
                    object.put("frSucCount", frSucCount.get());
                    object.put("frAvgTime", frAvgTime.get());
                } catch (JSONException e) {
                    Logger3.logError("[PresenterBindSelectRegion]CheckServer generate json fail.", e);
                }
                final String strResult = object.toString();

                // serverCode is the SDK connected server code read in onAfterInit, passed in
                // unchanged.
                vm.sendCheckServerResultAsync(serverCode, strResult);

                // Averages reach onFinish as -1 for a side with no successful ping.
                onFinish(ruIp, ruSucCount.get(), ruAvgTime.get(), frIp, frSucCount.get(), frAvgTime.get());
            }

            // Runs on the background worker, which is why the progress dialog and prompt use
            // postClose and postShow. When ru had no success its average is -1, so the ruSucCount
            // == 0 clause is what lets the prompt appear; frAvgTime < -1 can never hold.
            private void onFinish(final String ruIp, final int ruSucCount, final long ruAvgTime, final String frIp, final int frSucCount, final long frAvgTime) {
                Logger3.log("[PresenterBindSelectRegion]" + "onFinish() ruIp = [" + ruIp + "], ruSucCount = [" + ruSucCount + "], ruAvgTime = [" + ruAvgTime + "ms]," +
                        " frIp = [" + frIp + "], frSucCount = [" + frSucCount + "], frAvgTime = [" + frAvgTime + "ms]");

                DialogProgressModal.getInstance().postClose();

                // The switch is offered only when fr had at least one successful ping, at least as
                // many successes as ru, and either a lower average or an ru with no successful
                // ping. For example, fr with 3 successes
                // averaging 40ms against ru with 2 averaging 80ms shows the prompt; fr at 2
                // against ru at 3 does not, however fast fr is.
                if (frSucCount > 0 && frSucCount >= ruSucCount && (ruSucCount == 0 || frAvgTime < ruAvgTime)) {
                    DialogConfirmOrCancel.getInstance()
                            .setContentText(ResourceUtils.readString(mFragmentActivity, R.string.str_service_change_tip))
                            .setConfirmText(ResourceUtils.readString(mFragmentActivity, R.string.str_alexa_ok))
                            .setCancelText(ResourceUtils.readString(mFragmentActivity, R.string.str_decline_politely))
                            .setOnConfirmEvent(new ThrottleClickEventAbstract() {
                                @Override
                                public void onThrottleClick(View v) {
                                    Logger3.log("[PresenterBindSelectRegion]" + "ChangeRegionDialog ConfirmEvent.");
                                    // Accepting switches to the fixed code "BY" through the same
                                    // path as a picked country; declining only logs.
                                    switchRegionCode("BY");
                                }
                            }).setOnCancelEvent(new ThrottleClickEventAbstract() {
                        @Override
                        public void onThrottleClick(View v) {
                            Logger3.log("[PresenterBindSelectRegion]" + "ChangeRegionDialog CancelEvent.");
                        }
                    }).postShow(mFragmentActivity);
                }
            }
        });
    }

    /**
     * Empty or null codes return before the progress dialog appears, so nothing needs closing. The
     * other paths close the dialog themselves once the region is settled.
     */
    private void switchRegionCode(String regionCode) {
        Logger3.log("[PresenterBindSelectRegion]switchRegionCode() regionCode = [" + regionCode + "]");

        if (TextUtils.isEmpty(regionCode))
            return;

        DialogProgressModal.getInstance().postShow(mFragmentActivity);

        ThreadExecUtil.executeBackground("SwitchRegion", new Runnable() {
            @Override
            public void run() {
                // If the SDK already reports this region's server, the code is only saved and the
                // label refreshed, without a region switch.
                if (PwSdk.PwModuleUser.isSameRegionServer(regionCode)) {
                    DataRepoCountryCode.getInstance().savePost(regionCode);

                    String countryName = DataRepoCountry.getInstance().getCountryName(regionCode);
                    liveDataRegion.postValue(countryName);

                    DialogProgressModal.getInstance().postClose();
                } else {
                    // Otherwise the SDK switches region and the callback settles the result; the
                    // progress dialog stays open until that callback runs.
                    PwSdk.PwModuleUser.switchRegion(regionCode, true, new ICallbackP1<Boolean>() {
                        @Override
                        public void onCallback(Boolean aBoolean) {
                            Logger3.log("[PresenterBindSelectRegion]switchRegionCode onCallback() aBoolean = [" + aBoolean + "]");

                            // Re-checked after the switch, apart from the reported result, so the
                            // saved code and label change only when the SDK now reports the
                            // matching server.
                            if (PwSdk.PwModuleUser.isSameRegionServer(regionCode)) {
                                DataRepoCountryCode.getInstance().savePost(regionCode);

                                String countryName = DataRepoCountry.getInstance().getCountryName(regionCode);
                                liveDataRegion.postValue(countryName);
                            }

                            if (aBoolean) {
                                // On success the devices are moved to the server code the SDK now
                                // reports as connected.
                                AppClient appClient = AppClient.getInstance();
                                String sdkConnectServerCode = appClient.getSdkConnectedServerCode();
                                DataRepoDevice.getInstance().switchRegionForDevices(sdkConnectServerCode);
                            } else {
                                // On failure the user sees a toast and is sent to the login screen
                                // with the task cleared above it.
                                ToastUtils.showToastRes(mFragmentActivity, R.string.str_switch_region_failed);
                                ActivityAccountLoginMaster.startActClearTop(mFragmentActivity);
                            }

                            DialogProgressModal.getInstance().postClose();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void initData(Fragment fragment) {
        // The provider is keyed by the activity, so presenters created with the same
        // mFragmentActivity share one VmBind.
        this.vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        // Every name posted to liveDataRegion, from any thread, is shown in the current-region
        // label while owner is active.
        liveDataRegion.observe(owner, new ObserverCheck<String>() {
            @Override
            public void onChangeWithCheck(@NonNull String s) {
                vh.vCurrentRegion.setText(s);
            }
        });
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Back posts workflow state 0; next below posts 1.
                vm.workFlowBind.postValue(new InitializedStateHolder(0));
            }
        });

        vh.vChangeRegion.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Outside the CN region the picker gets "cn" to exclude; in the CN region the
                // bundle stays null, and onInitView hides this link then anyway.
                Bundle bundle = null;
                if (!DataRepoCountryCode.getInstance().isCnRegion()) {
                    bundle = new Bundle();
                    bundle.putString("key_exclude_country_code", "cn");
                }
                ActivityLauncher.launchWithExtrasForResult((ActivityBase) mFragmentActivity, ActivityCountryChoice.class, bundle, new IOnActivityResult() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        // Only result code 1 counts as a choice; any other code leaves the region
                        // unchanged.
                        if (resultCode != 1)
                            return;

                        // A missing extra gives null, which switchRegionCode ignores.
                        String countryCode = data.getStringExtra("key_country_code");
                        Logger3.logFormat("PresenterBindSelectRegion [Region]Change Country Code=%s", new Object[]{countryCode});

                        switchRegionCode(countryCode);
                    }
                });
            }
        });

        vh.vNext.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                vm.workFlowBind.postValue(new InitializedStateHolder(1));
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // The label starts from the stored country code before any probing, so it shows even when
        // no check runs.
        String region = DataRepoCountryCode.getInstance().get();

        String countryName = DataRepoCountry.getInstance().getCountryName(region);
        liveDataRegion.postValue(countryName);

        // check server.
        AppClient appClient = AppClient.getInstance();
        String serverCode = appClient.getSdkConnectedServerCode();
        Logger3.log("[PresenterBindSelectRegion]onAfterInit() serverCode=[" + serverCode + "],region=[" + region + "]");
        // The server probe runs only for the RU region, case-insensitively; other regions never
        // see the switch prompt.
        if ("RU".equalsIgnoreCase(region)) {
            checkRuServer(appClient, serverCode);
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // Radius comes from the theme attribute, so the next button's rounding follows the active
        // theme.
        final int radius = ResourceUtils.resolveAttrDimension(mFragmentActivity, R.attr.dimen_radius_middle);
        ViewOutlines.setRoundedCorners(vh.vNext, radius);

        // In the CN region the change link is hidden; otherwise it is shown, and setFlags replaces
        // the paint's flags with the underline flag alone.
        if (DataRepoCountryCode.getInstance().isCnRegion()) {
            vh.vChangeRegion.setVisibility(View.GONE);
        } else {
            vh.vChangeRegion.setVisibility(View.VISIBLE);
            vh.vChangeRegion.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
    }
}
