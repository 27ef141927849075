/*
 * Shows the current region during device binding and lets the user change it through a country
 * picker unless the region is fixed. Back and Next post workflow events 0 and 1 to an
 * activity-scoped view model. A region name reaches the screen only through liveDataRegion: it is
 * posted from the main or worker threads and observed in initDataEvent. When the stored region
 * code is "RU", onAfterInit starts a background check that resolves and pings the "ru" and "fr"
 * servers in parallel, reports the figures to the view model, and may offer a switch to region
 * code "BY". Every region change goes through switchRegionCode.
 */
package com.pw.app.ipcpro.presenter.bind2;

import app.log2.AppLog;

import RegionUtil.RegionHelper;
import RegionUtil.RegionNames;

import app.resource.ResourceStrings;

import DeviceCache.DeviceCacheManager;

import WorkFlow.WorkFlowEvent;

import viewutil.ViewUtils;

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

import com.ipc360home.R;
import com.calviza.app.lib.play.vm.VmBind;
import com.pw.app.ipcpro.component.account.master.ActivityAccountLoginMaster;
import com.pw.app.ipcpro.component.common.countrychoice.ActivityCountryChoice;
import com.pw.app.ipcpro.viewholder.VhBindSelectCountry;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.BizIpUtil;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.IOnActivityResult;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class PresenterBindSelectCountry extends PresenterAndroidBase
{
    /**
     * Prefix used in every log line from this presenter.
     */
    private static final String TAG = "PresenterBindSelectRegion";

    VmBind         vm;
    VhBindSelectCountry vh;

    /**
     * Holds the display name of the current region, not the code; postValue lets worker threads
     * and SDK callbacks update it safely.
     */
    private LiveDataSetDirect<String> liveDataRegion = new LiveDataSetDirect<>();

    /**
     * Runs the whole comparison off the main thread; currentServer is only forwarded in the result
     * report and never changes the decision.
     */
    private void checkRuServer(final AppClient appClient, final String currentServer)
    {
        // Opened here and closed in onFinish, so the modal stays up until both server checks are
        // done.
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("CheckServer", new Runnable()
        {
            @Override
            public void run()
            {
                runOnWorkThread();
            }

            private void runOnWorkThread()
            {
                AppLog.log("[" + TAG + "]CheckServer begin.");
                // Each side calls ping this many times, asking for one packet per call.
                final int pingCount = 3;
                // In these timing holders -1 means not measured: an address lookup that fell back
                // to config, or no successful ping, leaves it at -1 in the report.
                final AtomicLong  ruAddrTime = new AtomicLong(-1);
                final AtomicInteger ruSucCount = new AtomicInteger(0);
                final AtomicLong ruAvgTime = new AtomicLong(-1);
                final AtomicLong frAddrTime = new AtomicLong(-1);
                final AtomicInteger frSucCount = new AtomicInteger(0);
                final AtomicLong frAvgTime = new AtomicLong(-1);
                // One count per server task; each task counts down after its body returns, even on
                // its early empty-IP return.
                final CountDownLatch latch = new CountDownLatch(2);
                // Slot 0 is written by the ru task and slot 1 by the fr task; the reads after
                // latch.await see those writes because countDown happens-before await returning.
                final String []strIps = new String[2];

                Runnable ruTask = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        runOnWorkThread();
                        latch.countDown();
                    }

                    private void runOnWorkThread()
                    {
                        // Times only the address lookup, separately from the pings.
                        long tmpTime = SystemClock.elapsedRealtime();
                        String ruIp = BizIpUtil.getIntelAddressServerIp("ru");
                        long fIpSpeed = SystemClock.elapsedRealtime() - tmpTime;
                        AppLog.log("[" + TAG + "]CheckServerRu getIp ip=[" + ruIp + "],speed=[" + fIpSpeed + "ms]");
                        // An empty lookup falls back to the configured login server IP, and
                        // ruAddrTime then stays -1.
                        if(TextUtils.isEmpty(ruIp))
                        {
                            ruIp = appClient.getConfigLoginServerIp("ru");
                        }
                        else
                        {
                            ruAddrTime.set(fIpSpeed);
                        }

                        strIps[0] = ruIp;
                        // With no usable IP the task stops with zero successes, which rules the ru
                        // side out in the later comparison.
                        if(TextUtils.isEmpty(ruIp))
                        {
                            AppLog.log("[" + TAG + "]CheckServerRu getip ip=[" + ruIp + "] is empty.");
                            return;
                        }

                        // ping
                        long ruTotalTime = 0;
                        boolean pingSuc = false;
                        long pingSpeed = -1;
                        int remaining = pingCount;
                        // Runs exactly pingCount times; only successful pings add to the total.
                        // For example, pings taking 40 ms (ok), 300 ms (failed) and 60 ms (ok)
                        // give 2 successes, total 100 and average 50.
                        while(remaining-- > 0)
                        {
                            tmpTime = SystemClock.elapsedRealtime();
                            pingSuc = PwSdk.PwModuleSystem.ping(ruIp, 1, false);
                            pingSpeed = SystemClock.elapsedRealtime() - tmpTime;
                            if(pingSuc)
                            {
                                ruSucCount.incrementAndGet();
                                ruTotalTime += pingSpeed;
                            }
                        }

                        int sucCount = ruSucCount.get();
                        // no successful ping leaves no average
                        long avgTime = sucCount > 0 ? ruTotalTime/sucCount : -1;
                        AppLog.log("[" + TAG + "]CheckServerRu ping ip=[" + ruIp + "], suc=[" + sucCount + "],avg=[" + avgTime + "ms]");
                        if(sucCount > 0)
                        {
                            ruAvgTime.set(avgTime);
                        }
                    }
                };
                // Starts the ru task on another thread so both servers are measured at the same
                // time.
                ThreadExeUtil.execGlobal("CheckServerRu", ruTask);

                // Mirrors the ru task for "fr", writing strIps[1] and the fr counters.
                Runnable frTask = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        runOnWorkThread();
                        latch.countDown();
                    }

                    private void runOnWorkThread()
                    {
                        long tmpTime = SystemClock.elapsedRealtime();
                        String frIp = BizIpUtil.getIntelAddressServerIp("fr");
                        long fAddrTime = SystemClock.elapsedRealtime() - tmpTime;
                        AppLog.log("[" + TAG + "]CheckServerFr getIp ip=[" + frIp + "],speed=[" + fAddrTime + "ms]");
                        if(TextUtils.isEmpty(frIp))
                        {
                            frIp = appClient.getConfigLoginServerIp("fr");
                        }
                        else
                        {
                            frAddrTime.set(fAddrTime);
                        }

                        strIps[1] = frIp;
                        if(TextUtils.isEmpty(frIp))
                        {
                            AppLog.log("[" + TAG + "]CheckServerFr getip ip=[" + frIp + "] is empty.");
                            return;
                        }

                        // ping
                        long frTotalTime = 0;
                        boolean pingSuc = false;
                        long pingSpeed = -1;
                        int remaining = pingCount;
                        while(remaining-- > 0)
                        {
                            tmpTime = SystemClock.elapsedRealtime();
                            pingSuc = PwSdk.PwModuleSystem.ping(frIp, 1, false);
                            pingSpeed = SystemClock.elapsedRealtime() - tmpTime;
                            if(pingSuc)
                            {
                                frSucCount.incrementAndGet();
                                frTotalTime += pingSpeed;
                            }
                        }

                        int sucCount = frSucCount.get();
                        // no successful ping leaves no average
                        long avgTime = sucCount > 0 ? frTotalTime/sucCount : -1;
                        AppLog.log("[" + TAG + "]CheckServerFr ping ip=[" + frIp + "], suc=[" + sucCount + "],avg=[" + avgTime + "ms]");
                        if(sucCount > 0)
                        {
                            frAvgTime.set(avgTime);
                        }
                    }
                };
                ThreadExeUtil.execGlobal("CheckServerFr", frTask);

                try
                {
                    // Blocks this worker thread, never the UI, until both tasks have counted down.
                    latch.await();
                }
                catch (InterruptedException e)
                {
                    // When interrupted, the report and decision go on with whatever values the
                    // tasks have set so far.
                    AppLog.logError("[" + TAG + "]CheckServer await interrupted.", e);
                }

                AppLog.log("[" + TAG + "]CheckServer end.");

                // Builds the report sent to the view model; a put failure is only logged, and the
                // JSON built so far is still sent.
                JSONObject jsonObject  = new JSONObject();
                String ruIp = strIps[0];
                String frIp = strIps[1];

                //Publish event
                try
                {
                    // stateCode is always 1 here.
                    jsonObject.put("stateCode", 1);
                    jsonObject.put("pingCount", pingCount);
                    jsonObject.put("ruAddrTime", ruAddrTime.get());
                    jsonObject.put("ruIp", ruIp);
                    jsonObject.put("ruSucCount", ruSucCount.get());
                    jsonObject.put("ruAvgTime", ruAvgTime.get());
                    jsonObject.put("frAddrTime", frAddrTime.get());
                    jsonObject.put("frIp", frIp);
                    jsonObject.put("frSucCount", frSucCount.get());
                    jsonObject.put("frAvgTime", frAvgTime.get());
                }
                catch(JSONException e)
                {
                    AppLog.logError("[" + TAG + "]CheckServer generate json fail.", e);
                }

                String eventData = jsonObject.toString();
                // Reports before deciding, so the figures are sent whether or not a switch is
                // offered.
                vm.sendCheckServerResultAsync(currentServer, eventData);

                // Passes snapshots of the atomics so onFinish works on fixed numbers.
                onFinish(ruIp, ruSucCount.get(), ruAvgTime.get(), frIp, frSucCount.get(), frAvgTime.get());
            }

            // Runs on the worker thread, which is why it uses the post variants of the dialog
            // calls.
            private void onFinish(String ruIp, int ruSucCount, long ruAvgTime, String frIp, int frSucCount, long frAvgTime)
            {
                AppLog.log("[" + TAG + "]onFinish() ruIp = [" + ruIp + "], ruSucCount = [" + ruSucCount + "], ruAvgTime = [" + ruAvgTime + "ms]" + ", frIp = [" + frIp + "], frSucCount = [" + frSucCount + "], frAvgTime = [" + frAvgTime + "ms]");
                // Closed before the decision so it never stays on behind the choice dialog.
                // Example: ru 3 successes at 80 ms and fr 3 at 50 ms offers the switch; ru 3 and
                // fr 2 offers nothing even if fr is faster.
                DialogProgressModal.getInstance().postClose();
                // An fr offer needs at least one fr success, no fewer successes than ru, and a
                // strictly lower fr average when ru had any success. Otherwise nothing is offered
                // after the progress dialog closes.
                if(frSucCount > 0 && frSucCount >= ruSucCount && (ruSucCount == 0 || frAvgTime < ruAvgTime))
                {
                    //DialogChangeServer
                    DialogConfirmOrCancel.getInstance().setContentText(ResourceStrings.getString(mFragmentActivity, R.string.str_service_change_tip))
                            .setConfirmText(ResourceStrings.getString(mFragmentActivity, R.string.str_alexa_ok)).setCancelText(ResourceStrings.getString(mFragmentActivity, R.string.str_decline_politely)).setOnConfirmEvent(new ThrottleClickEventAbstract()
                            {
                                @Override
                                public void onThrottleClick(View v)
                                {
                                    AppLog.log("[" + TAG + "]ChangeRegionDialog ConfirmEvent.");
                                    // Goes through the normal switch path, which opens its own
                                    // progress dialog.
                                    switchRegionCode("BY");
                                }
                            }).setOnCancelEvent(new ThrottleClickEventAbstract()
                            {
                                @Override
                                public void onThrottleClick(View v)
                                {
                                    // Declining only logs; the region stays as it was.
                                    AppLog.log("[" + TAG + "]ChangeRegionDialog CancelEvent.");

                                }
                            }).postShow(mFragmentActivity);
                }
            }
        });
    }

    /**
     * Applies a region code picked by the user or accepted in the server dialog.
     */
    private void switchRegionCode(final String regionCode)
    {
        AppLog.log("[" + TAG + "]switchRegionCode() regionCode = [" + regionCode + "]");
        // A null or empty code returns before any dialog is shown, so there is nothing to close.
        if(TextUtils.isEmpty(regionCode))
        {
            return;
        }

        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("SwitchRegion", new Runnable()
        {
            @Override
            public void run()
            {
                // If the SDK already uses the matching server, only the local code and the label
                // change, with no server request.
                if(PwSdk.PwModuleUser.isSameRegionServer(regionCode))
                {
                    RegionHelper.getInstance().saveRegionCode(regionCode);
                    String regionName = RegionNames.getInstance().getRegionName(regionCode);
                    liveDataRegion.postValue(regionName);
                    DialogProgressModal.getInstance().postClose();
                    return;
                }

                //MUST: change server request
                PwSdk.PwModuleUser.switchRegion(regionCode, true, new ICallbackP1<Boolean>()
                {
                    // Called by the SDK when the switch request ends; aBoolean reports whether it
                    // succeeded.
                    @Override
                    public void onCallback(Boolean aBoolean)
                    {
                        AppLog.log("[" + TAG + "]switchRegionCode onCallback() aBoolean = [" + aBoolean + "]");
                        // Re-checked rather than trusting aBoolean, so the code is saved only when
                        // the SDK really ended on the matching server.
                        if(PwSdk.PwModuleUser.isSameRegionServer(regionCode))
                        {
                            RegionHelper.getInstance().saveRegionCode(regionCode);
                            String regionName = RegionNames.getInstance().getRegionName(regionCode);
                            liveDataRegion.postValue(regionName);
                        }

                        // On success the device cache is rebuilt for the server now connected; on
                        // failure the user sees a toast and is sent to the login screen with the
                        // activities above it cleared.
                        if(aBoolean)
                        {
                            AppClient appClient = AppClient.getInstance();
                            String serverCode = appClient.getSdkConnectedServerCode();
                            DeviceCacheManager.getInstance().refreshForServer(serverCode);
                        }
                        else
                        {
                            ToastUtil.postShow(mFragmentActivity, R.string.str_switch_region_failed);
                            ActivityAccountLoginMaster.startActClearTop(mFragmentActivity);
                        }

                        // Closes the progress dialog on both the success and the failure path.
                        DialogProgressModal.getInstance().postClose();
                    }
                });


            }
        });
    }

    @Override
    public void initData(Fragment fragment)
    {
        // Taken from the activity's ViewModelProvider, so other screens of the same activity share
        // it; later methods that use vm rely on this running first.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner)
    {
        // Tied to the owner's lifecycle, so updates posted while the view is gone are not applied
        // to it.
        liveDataRegion.observe(owner, new ObserverCheck<String>()
        {
            @Override
            public void onChangeWithCheck(@NonNull String regionText)
            {
                vh.vCurrentRegion.setText(regionText);
            }
        });

    }

    @Override
    public void initViewEvent()
    {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract()
        {
            @Override
            public void onThrottleClick(View v)
            {
                // Back posts event 0 to the shared workFlowBind; whatever observes it decides
                // where to go.
                vm.workFlowBind.postValue(new WorkFlowEvent(0));
            }
        });

        vh.vChangeRegion.setOnClickListener(new ThrottleClickEventAbstract()
        {
            @Override
            public void onThrottleClick(View v)
            {
                // When the region is not fixed, the picker gets extras that leave "cn" out of the
                // choices; when it is fixed, it gets no extras, though this button is hidden then
                // anyway.
                final Bundle bnd = RegionHelper.getInstance().isRegionFixed() ? null : new Bundle();
                if(bnd != null)
                {
                    bnd.putString("key_exclude_country_code", "cn");
                }

                ActivityNavigation.Starter.start((ActivityBase)mFragmentActivity, ActivityCountryChoice.class, bnd, new IOnActivityResult()
                {
                    @Override
                    public void onActivityResult(int resultCode, int actCode, Intent data)
                    {
                        // Only result code 1 is taken as a choice; any other result is ignored
                        // before data is read.
                        if(actCode != 1)
                        {
                            return;
                        }

                        // A missing extra gives null, which switchRegionCode ignores.
                        String regionCode = data.getStringExtra("key_country_code");
                        AppLog.logFormat(TAG+" [Region]Change Country Code=%s", regionCode);
                        switchRegionCode(regionCode);
                    }
                });
            }
        });

        vh.vNext.setOnClickListener(new ThrottleClickEventAbstract()
        {
            @Override
            public void onThrottleClick(View v)
            {
                // Next posts event 1 to the same workflow live data as Back.
                vm.workFlowBind.postValue(new WorkFlowEvent(1));
            }
        });
    }

    @Override
    public void onAfterInit()
    {
        super.onAfterInit();

        // Seeds the label from the stored region code before any check or switch changes it.
        String regionCode = RegionHelper.getInstance().getRegionCode();
        String regionName = RegionNames.getInstance().getRegionName(regionCode);
        liveDataRegion.postValue(regionName);

        AppClient appClient = AppClient.getInstance();
        String serverCode = appClient.getSdkConnectedServerCode();
        AppLog.log("[" + TAG + "]onAfterInit() serverCode=[" + serverCode + "],region=[" + regionCode + "]");
        // The comparison runs only for the "RU" code, in any letter case; any other region skips
        // it.
        if("RU".equalsIgnoreCase(regionCode))
        {
            checkRuServer(appClient, serverCode);
        }
    }

    @Override
    public void onInitView()
    {
        super.onInitView();

        // The corner radius comes from a theme attribute, so it follows the current theme.
        int radius = ResourceStrings.getAttrDimension(mFragmentActivity, R.attr.dimen_radius_middle);
        ViewUtils.setCornerRadius(vh.vNext, radius);

        // The change-region link appears, underlined, only when the region is not fixed; otherwise
        // it is removed from the layout.
        if(!RegionHelper.getInstance().isRegionFixed())
        {
            vh.vChangeRegion.setVisibility(View.VISIBLE);
            vh.vChangeRegion.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
        else
        {
            vh.vChangeRegion.setVisibility(View.GONE);
        }

    }
}
