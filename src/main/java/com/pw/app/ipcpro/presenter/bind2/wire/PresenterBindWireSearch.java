/*
 * Searches the local network for wired devices and lets the user pick one to bind. The fragment's
 * lifecycle drives it: on create startSearch clears the list, posts STATE_DOING, starts a
 * 15-second SearchTimer, creates the SDK's LAN discovery, registers a callback and starts
 * discovery with the phone's IP and subnet mask. Each response is parsed and filtered, then passed
 * to addWireDevice, which skips MACs already in the list and posts STATE_RECEIVING plus the list.
 * Two LiveDataSetDirect fields are observed: the state one switches the scan animation, texts and
 * visibilities, and the device one refills the adapter. When the timer ends, a search that
 * received something finishes, and one that did not times out. Confirming a device in the info
 * dialog stops the search, stores the device in vm and posts workflow event 41.
 */
package com.pw.app.ipcpro.presenter.bind2.wire;

import app.log2.AppLog;

import network.NetworkInfo;

import app.resource.ResourceStrings;

import viewutil.ViewUtils;

import workflow.WorkFlowEvent;

import android.os.CountDownTimer;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.calviza.app.lib.play.vm.VmBind;
import com.calviza.common.base.compose.LifecycleEventObserverBase;
import com.pw.app.ipcpro.component.common.AdapterSearchedDevices;
import com.pw.app.ipcpro.dialog.base.DialogBindWireDeviceInfo;
import com.pw.app.ipcpro.viewholder.VhBindWireSearch;
import com.pw.rv.itemdecorarion.CustomDividerItemDecoration;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.bind.PwBindUtil;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.cb.IBindLanDiscoverCallback;
import com.pw.sdk.pwsdkmodel.model.PwSearchedDevice;
import com.pw.sdk.pwsdkmodel.param.bind.ParamSearch;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.List;

/**
 * 有线绑定-设备搜索
 */
public class PresenterBindWireSearch extends PresenterAndroidBase
{
    private static final String TAG = "PresenterBindWireSearch";

    private VhBindWireSearch vh;
    private VmBind vm;

    private AdapterSearchedDevices adapter;

    /**
     * Each startSearch replaces it, and stopSearchBack cancels it.
     */
    private SearchTimer searchTimer;

    /**
     * Lock for the check-then-add in addWireDevice, so two responses for the same MAC can't both
     * pass the duplicate check.
     */
    public final Object syncSearchDevice = new Object();


    /**
     * The four values below are the only states liveDataSearchState is given. FINISH and TIMEOUT
     * are treated as terminal by stopSearch and addWireDevice.
     */
    public static final int STATE_DOING = 0;
    public static final int STATE_RECEIVING = 1;
    public static final int STATE_FINISH = 2;
    public static final int STATE_TIMEOUT = 3;

    public LiveDataSetDirect<Integer> liveDataSearchState = new LiveDataSetDirect<>();
    public LiveDataSetDirect<List<PwSearchedDevice>> liveDataSearchDevices = new LiveDataSetDirect<>();

    @Override
    public void initData(Fragment fragment)
    {
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner)
    {
        // Each state fully sets the visibility of the tip, the button bar, the found label and the
        // list, so the screen depends only on the latest state, not on the ones before it.
        liveDataSearchState.observe(owner, new Observer<Integer>()
        {
            @Override
            public void onChanged(Integer state)
            {
                // No state has been set yet, so the layout is left as inflated.
                if (state == null)
                {
                    return;
                }

                switch (state)
                {
                    case STATE_DOING:
                    {
                        vh.ivScan.startScanAnim();
                        vh.tvScanDevice.setText(R.string.str_bind_searching);

                        vh.nsvTip.setVisibility(View.GONE);
                        vh.vLayoutButton.setVisibility(View.GONE);
                        vh.tvFindDevice.setVisibility(View.GONE);
                        vh.vRecyclerView.setVisibility(View.GONE);
                    }
                    break;

                    // The scan animation and "searching" text from STATE_DOING keep running. Only
                    // the list and the found label appear.
                    case STATE_RECEIVING:
                    {
                        vh.nsvTip.setVisibility(View.GONE);
                        vh.vLayoutButton.setVisibility(View.GONE);
                        vh.tvFindDevice.setVisibility(View.VISIBLE);
                        vh.vRecyclerView.setVisibility(View.VISIBLE);
                    }
                    break;

                    case STATE_FINISH:
                    {
                        // A finished search with no devices gets the same not-found layout as a
                        // timeout. A search with devices keeps the list visible and only changes
                        // the text.
                        List<PwSearchedDevice> models = liveDataSearchDevices.getValue();

                        if (models == null || models.size() == 0)
                        {
                            vh.ivScan.stopScanAnim();
                            vh.tvScanDevice.setText(R.string.str_bind_device_not_found);

                            vh.nsvTip.setVisibility(View.VISIBLE);
                            vh.vLayoutButton.setVisibility(View.VISIBLE);
                            vh.tvFindDevice.setVisibility(View.GONE);
                            vh.vRecyclerView.setVisibility(View.GONE);
                        }
                        else
                        {
                            vh.ivScan.stopScanAnim();
                            vh.tvScanDevice.setText(R.string.str_bind_search_completed);
                        }

                    }
                    break;

                    case STATE_TIMEOUT:
                    {
                        vh.ivScan.stopScanAnim();
                        vh.tvScanDevice.setText(R.string.str_bind_device_not_found);

                        vh.nsvTip.setVisibility(View.VISIBLE);
                        vh.vLayoutButton.setVisibility(View.VISIBLE);
                        vh.tvFindDevice.setVisibility(View.GONE);
                        vh.vRecyclerView.setVisibility(View.GONE);
                    }
                    break;
                }
            }
        });

        liveDataSearchDevices.observe(owner, new Observer<List<PwSearchedDevice>>()
        {
            @Override
            public void onChanged(List<PwSearchedDevice> pwSearchedDevices)
            {
                if (pwSearchedDevices == null)
                {
                    return;
                }

                // The adapter is read from the RecyclerView rather than the field. Before
                // onInitView binds it, this is null and the update is dropped.
                AdapterSearchedDevices adapter = (AdapterSearchedDevices) vh.vRecyclerView.getAdapter();
                if (adapter == null) {
                    return;
                }

                adapter.replaceData(pwSearchedDevices);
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
                // Stops the timer and SDK discovery directly, without posting STATE_FINISH, since
                // the screen is being left.
                stopSearchBack();

                // Bind type 3 goes back with event 1, and every other type goes back with event
                // 51.
                if (vm.getBindType() == 3) {
                    vm.workFlowBind.postValue(new WorkFlowEvent(1));
                }
                else {
                    vm.workFlowBind.postValue(new WorkFlowEvent(51));
                }
            }
        });

        vh.tvSearchAgain.setOnClickListener(new ThrottleClickEventAbstract()
        {
            @Override
            public void onThrottleClick(View v)
            {
                // Restarts from scratch: the list is cleared, the state returns to DOING and a new
                // timer and discovery instance are created.
                startSearch();
            }
        });
    }

    @Override
    public void onBeforeInit()
    {
        super.onBeforeInit();

        // The observer is added before the view is set up. Its onCreate callback starts the first
        // search, and its onStop callback ends any search still running.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase()
        {
            @Override
            public void onCreate()
            {
                startSearch();
            }

            @Override
            public void onStop()
            {
                stopSearch();
            }
        });
    }

    @Override
    public void onInitView()
    {
        super.onInitView();

        vh.vRecyclerView.setLayoutManager(new LinearLayoutManager(this.mFragmentActivity));
        vh.vRecyclerView.addItemDecoration(new CustomDividerItemDecoration(this.mFragmentActivity, DividerItemDecoration.VERTICAL));

        // The adapter starts with an empty list, and liveDataSearchDevices fills it later through
        // replaceData.
        adapter = new AdapterSearchedDevices(new ArrayList<>());
        adapter.bindToRecyclerView(vh.vRecyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position)
            {
                PwSearchedDevice pwSearchedDevice = (PwSearchedDevice) baseQuickAdapter.getItem(position);
                // Guards against a tap that doesn't resolve to a device, for example while the
                // list is being replaced.
                if (pwSearchedDevice == null)
                {
                    return;
                }

                // The dialog shows the tapped device's MAC, IP and gateway. Only its confirm
                // button commits the choice.
                DialogFragment dialog = DialogBindWireDeviceInfo.getInstance().setMac(pwSearchedDevice.getMac()).setIp(pwSearchedDevice.getIp()).setGateway(pwSearchedDevice.getGateway()).setOnConfirmListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Stopping first moves the state to FINISH, so responses arriving
                        // afterwards are ignored by addWireDevice before the flow moves on.
                        stopSearch();
                        vm.setWireDeviceInfo(pwSearchedDevice);
                        vm.workFlowBind.postValue(new WorkFlowEvent(41));
                    }
                });
                FragmentTransaction ft = mFragmentActivity.getSupportFragmentManager().beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

                dialog.show(ft, DialogBindWireDeviceInfo.class.getSimpleName());
            }
        });

        int radius = ResourceStrings.getAttrDimen(mFragmentActivity, R.attr.dimen_radius_middle);
        ViewUtils.setRadius(vh.tvSearchAgain, radius);
        ViewUtils.setRadius(vh.vRecyclerView, radius);
    }

    /**
     * Only onFinish does any work. The tick interval has no effect because onTick is empty.
     */
    private class SearchTimer extends CountDownTimer
    {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public SearchTimer(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished)
        {

        }

        @Override
        public void onFinish()
        {
            // Trace: a device arrives at 4 s, so the state is RECEIVING and at 15 s stopSearch
            // posts FINISH and shows "search completed". If no device arrives, the state is still
            // DOING and TIMEOUT is posted.
            Integer state = liveDataSearchState.getValue();
            if (state != null && state == STATE_RECEIVING)
            {
                stopSearch();
            }
            else
            {
                liveDataSearchState.postValue(STATE_TIMEOUT);

                // Calls stopSearchBack rather than stopSearch, because stopSearch would post
                // FINISH over the TIMEOUT just posted.
                stopSearchBack();
            }
        }
    }

    private void startSearch()
    {
        // Empties the previous search's results before the new state is shown.
        clearWireDevices();
        liveDataSearchState.postValue(STATE_DOING);


        // 15 × 1000 = 15000 ms overall, with ticks every 500 ms.
        searchTimer = new SearchTimer(15 * 1000, 500);
        searchTimer.start();

        // stopSearchBack destroys the discovery instance, so each search must create a fresh one
        // before the callback is set and discovery starts.
        PwSdk.PwModuleBind.createLanDiscover();//创建局域网发现实例

        // The phone's current IP and subnet mask are what ParamSearch hands to startLanDiscover.
        NetworkInfo networkInfo = new NetworkInfo(mFragmentActivity);
        String ip = networkInfo.getIp();
        String subMask = networkInfo.getSubnetMask();

        AppLog.log("[PresenterBindWireSearch][bind]startSearch() ip=[" + ip + "]" + ", subMask=[" + subMask + "].");


        PwSdk.PwModuleBind.setLanDiscoverCallback(new IBindLanDiscoverCallback()
        {
            @Override
            public void onLanDiscoverResp(String respJson)
            {
                AppLog.log("[PresenterBindWireSearch][bind]onLanDiscoverResp() respJson = [" + respJson + "]");
                // A response that doesn't parse into a device is dropped.
                PwSearchedDevice pwSearchedDevice = PwBindUtil.parseLanDiscoverResp(respJson);
                if (pwSearchedDevice == null)
                {
                    return;
                }

                //过滤
                if (pwSearchedDevice.getMac().startsWith("DC07C1"))
                {
                    return;
                }

                addWireDevice(pwSearchedDevice);
            }
        });

        ParamSearch paramSearch = new ParamSearch(ip, subMask);
        PwSdk.PwModuleBind.startLanDiscover(paramSearch);
    }

    private void stopSearch()
    {
        // Makes repeated stops harmless. For example, confirming a device posts FINISH, and the
        // later onStop returns here without stopping the SDK a second time.
        Integer currentState = liveDataSearchState.getValue();
        if (currentState != null &&
                (currentState == STATE_FINISH || currentState == STATE_TIMEOUT))
        {//搜索结束或超时搜索完成后面逻辑就不执行
            return;
        }

        liveDataSearchState.postValue(STATE_FINISH);
        stopSearchBack();
    }

    private void stopSearchBack()
    {
        // Cancelling keeps onFinish from firing later and overwriting the state after a manual
        // stop or leaving the screen.
        if (searchTimer != null)
        {
            searchTimer.cancel();
        }

        // The SDK calls run on a background task. Discovery is stopped before its instance is
        // destroyed.
        ThreadExeUtil.execGlobal("StopSearch", new Runnable()
        {
            @Override
            public void run()
            {
                PwSdk.PwModuleBind.stopLanDiscover();
                PwSdk.PwModuleBind.destroyLanDiscover();
            }
        });
    }



    public void addWireDevice(PwSearchedDevice pwSearchedDevice)
    {
        // Late responses after the search has ended must not switch the screen back to RECEIVING.
        Integer currentState = liveDataSearchState.getValue();
        if (currentState != null &&
                (currentState == STATE_FINISH || currentState == STATE_TIMEOUT))
        {//搜索结束或超时搜索完成后面逻辑就不执行
            AppLog.log("[PresenterBindWireSearch][bind]addWireDevice() currentState = " + currentState);
            return;
        }

        synchronized (syncSearchDevice)
        {
            boolean contains = false;

            List<PwSearchedDevice> models = liveDataSearchDevices.getValue();
            if (models == null)
            {
                // Used when nothing has been posted yet.
                models = new ArrayList<>();
            }
            for (PwSearchedDevice model : models)
            {
                // Duplicates are matched by MAC only. A second response for MAC A leaves the list
                // and state untouched, while a new MAC B is appended.
                if (model.getMac().equals(pwSearchedDevice.getMac()))
                {//已经包含了此设备
                    contains = true;
                    break;
                }
            }

            if (!contains)
            {
                // The current list is changed in place and posted again. RECEIVING is posted on
                // each new device, not only the first.
                models.add(pwSearchedDevice);
                liveDataSearchState.postValue(STATE_RECEIVING);
                liveDataSearchDevices.postValue(models);
            }
        }
    }

    public void clearWireDevices()
    {
        // A new empty list is posted rather than clearing the old one, so the first addWireDevice
        // of a new search builds on an empty list.
        List<PwSearchedDevice> models = new ArrayList<>();
        liveDataSearchDevices.postValue(models);
    }


}
