/*
 * Runs a LAN discovery for wired cameras and lists what it finds, so the user can pick one to
 * bind. Two observable holders drive the screen: liveDataSearchState decides which views show, and
 * liveDataSearchDevices feeds the adapter. startSearch clears the list, arms a 15-second
 * SearchTimer and starts SDK discovery, whose callback passes parsed devices to addWireDevice. The
 * timer, the fragment's onStop, or confirming a device then ends the run through stopSearch or
 * stopSearchBack, which tear discovery down on a background thread. Confirming a device also
 * stores it in the activity-scoped VmBind and advances the shared workflow.
 */
package com.pw.app.ipcpro.presenter.bind.wire;

import app.log2.Logger3;

import app.play.InitializedStateHolder;

import threading.ThreadExecUtil;

import android.os.CountDownTimer;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.common.AdapterSearchedDevices;
import com.pw.app.ipcpro.dialog.base.DialogBindWireDeviceInfo;
import com.pw.app.ipcpro.viewholder.VhBindWireSearch;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.bind.PwBindUtil;
import com.pw.sdk.pwsdkmodel.cb.IBindLanDiscoverCallback;
import com.pw.sdk.pwsdkmodel.model.PwSearchedDevice;
import com.pw.sdk.pwsdkmodel.param.bind.ParamSearch;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utila.net.NetUtil;
import com.un.utilax.livedata.LiveDataSetDirect;
import app.resource.ResourceUtils;
import viewutil.ViewOutlines;

import java.util.ArrayList;
import java.util.List;

public class PresenterBindWireSearch extends AndroidPresenterBase {
    /**
     * These are the search states in the order a run moves through them. DOING is set at start and
     * RECEIVING once a device is added. FINISH and TIMEOUT are end states, and stopSearch and
     * addWireDevice check for them before acting.
     */
    public static final int STATE_DOING = 0;
    public static final int STATE_RECEIVING = 1;
    public static final int STATE_FINISH = 2;
    public static final int STATE_TIMEOUT = 3;

    private static final String TAG = "PresenterBindWireSearch";

    private VhBindWireSearch vh;
    private VmBind vm;
    private AdapterSearchedDevices adapter;

    private CountDownTimer searchTimer;

    /**
     * The observers registered in initDataEvent turn the values posted here into view changes;
     * posting code elsewhere never touches the progress views directly.
     */
    public LiveDataSetDirect<Integer> liveDataSearchState = new LiveDataSetDirect<>();
    public LiveDataSetDirect<List<PwSearchedDevice>> liveDataSearchDevices = new LiveDataSetDirect<>();
    /**
     * Guards the read, duplicate check and add sequence in addWireDevice against discovery
     * callbacks running at the same time.
     */
    public final Object syncSearchDevice = new Object();

    @Override
    public void initData(Fragment fragment) {
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        liveDataSearchState.observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // A null value, as before the first post, leaves the views unchanged.
                if (integer != null) {
                    switch (integer) {
                        // DOING restarts the scan animation and hides the tips, the retry buttons
                        // and the list, so a repeated search starts from a clean screen.
                        case STATE_DOING:
                            vh.ivScan.playAnimation();
                            vh.tvScanDevice.setText(R.string.str_bind_searching);
                            vh.nsvTip.setVisibility(View.GONE);
                            vh.vLayoutButton.setVisibility(View.GONE);
                            vh.tvFindDevice.setVisibility(View.GONE);
                            vh.vRecyclerView.setVisibility(View.GONE);
                            break;
                        case STATE_RECEIVING:
                            vh.nsvTip.setVisibility(View.GONE);
                            vh.vLayoutButton.setVisibility(View.GONE);
                            vh.tvFindDevice.setVisibility(View.VISIBLE);
                            vh.vRecyclerView.setVisibility(View.VISIBLE);
                            break;
                        // FINISH with an empty or missing list looks the same as TIMEOUT. With
                        // devices present, it only stops the animation and keeps the list visible
                        // so the user can still pick one.
                        case STATE_FINISH:
                            List<PwSearchedDevice> devices = liveDataSearchDevices.getValue();
                            if (devices == null || devices.size() == 0) {
                                vh.ivScan.cancelAnimation();
                                vh.tvScanDevice.setText(R.string.str_bind_device_not_found);
                                vh.nsvTip.setVisibility(View.VISIBLE);
                                vh.vLayoutButton.setVisibility(View.VISIBLE);
                                vh.tvFindDevice.setVisibility(View.GONE);
                                vh.vRecyclerView.setVisibility(View.GONE);
                            } else {
                                vh.ivScan.cancelAnimation();
                                vh.tvScanDevice.setText(R.string.str_bind_search_completed);
                            }
                            break;
                        case STATE_TIMEOUT:
                            vh.ivScan.cancelAnimation();
                            vh.tvScanDevice.setText(R.string.str_bind_device_not_found);
                            vh.nsvTip.setVisibility(View.VISIBLE);
                            vh.vLayoutButton.setVisibility(View.VISIBLE);
                            vh.tvFindDevice.setVisibility(View.GONE);
                            vh.vRecyclerView.setVisibility(View.GONE);
                            break;
                    }
                }
            }
        });

        liveDataSearchDevices.observe(lifecycleOwner, new Observer<List<PwSearchedDevice>>() {
            @Override
            public void onChanged(List<PwSearchedDevice> devices) {
                // The adapter is read back from the RecyclerView, so nothing happens if the list
                // has no adapter yet.
                if (devices != null) {
                    AdapterSearchedDevices adapterTemp = (AdapterSearchedDevices) vh.vRecyclerView.getAdapter();
                    if (adapterTemp != null) {
                        // replaceData swaps in the whole list, so the rows mirror the latest
                        // posted list rather than being appended to.
                        adapterTemp.replaceData(devices);
                    }
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        vh.vRecyclerView.setLayoutManager(new LinearLayoutManager(mFragmentActivity));
        vh.vRecyclerView.addItemDecoration(new DividerItemDecoration(mFragmentActivity, RecyclerView.VERTICAL));
        // The adapter starts empty; rows arrive only through liveDataSearchDevices.
        adapter = new AdapterSearchedDevices(new ArrayList<>());
        adapter.bindToRecyclerView(vh.vRecyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PwSearchedDevice device = (PwSearchedDevice) adapter.getItem(position);
                // A null item, for instance at a position no longer in the data, is ignored.
                if (device == null) {
                    return;
                }

                DialogFragment dialog = DialogBindWireDeviceInfo.newInstance()
                        .setMacAddress(device.getMac())
                        .setIpAddress(device.getIp())
                        .setGatewayAddress(device.getGateway())
                        .setOkClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // stopSearch marks the run FINISH, so later responses are dropped
                                // by addWireDevice, and it tears discovery down. The chosen device
                                // is stored in VmBind before state 41 moves the workflow on.
                                stopSearch();
                                vm.setWireDeviceInfo(device);
                                vm.workFlowBind.postValue(new InitializedStateHolder(41));
                            }
                        });
                FragmentTransaction ft = mFragmentActivity.getSupportFragmentManager().beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

                dialog.show(ft, "DialogBindWireDeviceInfo");
            }
        });

        // Background shape
        int dimen = ResourceUtils.resolveAttrDimension(mFragmentActivity, R.attr.dimen_radius_middle);
        ViewOutlines.setRoundedCorners(vh.tvSearchAgain, dimen);
        ViewOutlines.setRoundedCorners(vh.vRecyclerView, dimen);
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                // Back calls stopSearchBack, which tears down discovery without posting FINISH, so
                // the screen does not switch to its finished look while leaving.
                stopSearchBack();

                final int connectWay = vm.getBindProtocol();
                // Bind protocol 3 returns to state 1; any other value goes to state 51.
                if (connectWay == 3) {
                    vm.workFlowBind.postValue(new InitializedStateHolder(1));
                } else {
                    vm.workFlowBind.postValue(new InitializedStateHolder(51));
                }
            }
        });
        vh.tvSearchAgain.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                // Search again reruns startSearch, which clears the list and puts the screen back
                // into DOING.
                startSearch();
            }
        });
    }

    @Override
    public void onBeforeInit() {
        super.onBeforeInit();

        // Search is tied to the fragment lifecycle: discovery starts once on create and is stopped
        // on every stop, so leaving the screen does not leave LAN discovery running.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                startSearch();
            }

            @Override
            public void onStop() {
                stopSearch();
            }
        });
    }

    private void startSearch() {
        // Init
        clearWireDevices();

        // Set state
        liveDataSearchState.postValue(STATE_DOING);

        // Start search
        searchTimer = new SearchTimer(15 * 1000, 500);
        // The timer is started before discovery, so a discovery that never answers still ends in
        // TIMEOUT after 15 × 1000 = 15000 ms. The 500 ms tick has no effect because onTick is
        // empty.
        searchTimer.start();

        // A discovery object is created on each run, and stopSearchBack destroys it again.
        PwSdk.PwModuleBind.createLanDiscover();

        NetUtil netUtil = new NetUtil(mFragmentActivity);
        // The phone's own IP and subnet mask define the LAN range handed to discovery through
        // ParamSearch.
        final String ip = netUtil.getIp();
        final String subnetMask = netUtil.getSubnetMask();
        Logger3.log("[PresenterBindWireSearch][bind]startSearch() ip=[" + ip + "], subMask=[" + subnetMask + "].");

        PwSdk.PwModuleBind.setLanDiscoverCallback(new IBindLanDiscoverCallback() {
            @Override
            public void onLanDiscoverResp(String respJson) {
                Logger3.log("[PresenterBindWireSearch][bind]onLanDiscoverResp() respJson = [" + respJson + "]");
                PwSearchedDevice device = PwBindUtil.parseLanDiscoverResp(respJson);
                if (device != null) {
                    // Filter
                    final String mac = device.getMac();
                    // Devices whose MAC begins with this prefix are dropped and never listed. The
                    // comparison is case sensitive, and it assumes a parsed device always has a
                    // non-null MAC.
                    if (mac.startsWith("DC07C1")) {
                        return;
                    }
                    addWireDevice(device);
                }
            }
        });
        // The callback is set before startLanDiscover, so it is in place for any response the
        // discovery delivers.
        PwSdk.PwModuleBind.startLanDiscover(new ParamSearch(ip, subnetMask));
    }

    private void stopSearch() {
        final Integer state = liveDataSearchState.getValue();
        // Once the run is in FINISH or TIMEOUT, a second call keeps that state and does not tear
        // discovery down again.
        if (state != null && (state == STATE_FINISH || state == STATE_TIMEOUT)) {
            return;
        }
        liveDataSearchState.postValue(STATE_FINISH);
        stopSearchBack();
    }

    private void stopSearchBack() {
        // Cancelling the timer keeps onFinish from firing later and overwriting the state.
        if (searchTimer != null) {
            searchTimer.cancel();
        }

        // Stop and destroy run off the calling thread, in that order, because this method is
        // reached from click handlers and lifecycle callbacks on the main thread.
        ThreadExecUtil.executeBackground("StopSearch", new Runnable() {
            @Override
            public void run() {
                PwSdk.PwModuleBind.stopLanDiscover();
                PwSdk.PwModuleBind.destroyLanDiscover();
            }
        });
    }

    public void addWireDevice(PwSearchedDevice device) {
        final Integer state = liveDataSearchState.getValue();
        // Responses that arrive after the run ended are only logged, so a late device cannot grow
        // the list or put the state back to RECEIVING.
        if (state != null && (state == STATE_FINISH || state == STATE_TIMEOUT)) {
            Logger3.log("[PresenterBindWireSearch][bind]addWireDevice() currentState = " + state);
            return;
        }

        synchronized (syncSearchDevice) {
            List<PwSearchedDevice> devices = liveDataSearchDevices.getValue();
            if (devices == null) {
                devices = new ArrayList<>();
            }

            // Devices are unique by MAC, and the first entry wins. A repeated reply from the same
            // camera returns before anything is posted, so both the list and the state stay as
            // they were.
            for (PwSearchedDevice item : devices) {
                if (item.getMac().equals(device.getMac())) {
                    return;
                }
            }
            devices.add(device);

            // RECEIVING is posted for each new device. It switches the screen to the list and
            // makes SearchTimer end the run as FINISH rather than TIMEOUT.
            liveDataSearchState.postValue(STATE_RECEIVING);
            liveDataSearchDevices.postValue(devices);
        }
    }

    public void clearWireDevices() {
        // A new empty list is posted rather than the old one being cleared, so the adapter gets a
        // fresh object to replace its data with.
        liveDataSearchDevices.postValue(new ArrayList<>());
    }

    /**
     * Counts down the whole search window; only its end does anything.
     */
    public class SearchTimer extends CountDownTimer {

        public SearchTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            final Integer state = liveDataSearchState.getValue();
            // If any device arrived, the run ends as FINISH through stopSearch. Otherwise,
            // including when the state is null, it ends as TIMEOUT and discovery is stopped
            // directly.
            if (state != null && state == STATE_RECEIVING) {
                stopSearch();
            } else {
                liveDataSearchState.postValue(STATE_TIMEOUT);
                stopSearchBack();
            }
        }
    }
}
