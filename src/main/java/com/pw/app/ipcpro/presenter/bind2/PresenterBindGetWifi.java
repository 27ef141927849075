/*
 * Runs the Wi-Fi selection step of device binding. It connects to the device through the current
 * network's gateway address, asks the device which Wi-Fi networks it can see, and lets the user
 * pick one or type one in. A background search fills the VmBind list, and a LiveData observer
 * pushes that list into the RecyclerView adapter. Picking a list item, the footer row or the
 * manual button opens the same name-and-password dialog, which saves the entry to BizSpConfig and
 * posts workflow event 14. On failure the user is either warned and sent back to the hotspot step
 * or offered manual input.
 */
package com.pw.app.ipcpro.presenter.bind2;

import app.log2.AppLog;

import listener.JsonUtils;

import wifi.ApWifiCredential;

import network.CleanScreenHandler;

import collection.CollectionUtil;

import workflow.WorkFlowEvent;

import android.app.Application;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.calviza.app.lib.play.vm.VmBind;
import com.calviza.common.base.compose.LifecycleEventObserverBase;
import com.calviza.common.base.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.component.bind2.adapter.AdapterWifiList;
import com.pw.app.ipcpro.component.common.DialogFragmentInputWifiNameAndPassword;
import com.pw.app.ipcpro.dialog.base.DialogSingleButtonNoTitle;
import com.pw.app.ipcpro.viewholder.VhBindGetWifi;
import com.pw.app.ipcpro.viewholder.VhItemApWifi;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.cb.ICallbackP0;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.widget.ItemDecorationDivider;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.jni.bind.PwDeviceConnectResp;
import com.pw.sdk.pwsdkmodel.jni.bind.PwDeviceSearchWifiListPack;
import com.pw.sdk.pwsdkmodel.model.PwBindApDevice;
import com.pw.sdk.pwsdkmodel.model.PwModApWifi;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 说明：获取WIFI列表
 * </pre>
 */
public class PresenterBindGetWifi extends PresenterAndroidBase {
	
	private static final String TAG = "PresenterBindGetWifi";
	/**
	 * Inflated in onInitView as an extra last row of the list; it opens manual input instead of
	 * naming a network.
	 */
	View footerView;
	VhBindGetWifi vh;
	VmBind vm;
	/**
	 * Only the double-tap handler uses this instance; the search thread builds its own
	 * CleanScreenHandler from the application context.
	 */
	CleanScreenHandler mNetUtil;
	/**
	 * Holds the result of the last double-tap network check; nothing else in this class reads it.
	 */
	boolean isConnected;
	
	/**
	 * 0 - 无设备类型，1 - 有设备类型，2 - 双频设备
	 */
	private int mDualFrequencyDevice;
	
	/**
	 * 退回去设备热点连接
	 */
	private void backToConnectAp()
	{
		// The try counter is raised before event 10 is posted, whereas the networking-mode screen
		// calls initTryConnectionTimes before posting the same event.
		vm.addTryConnectionTimes();
		vm.workFlowBind.postValue(new WorkFlowEvent(10));
	}
	
	/**
	 * 刷新wifi列表
	 */
	private void refresh() {
		AppLog.info("[PresenterBindGetWifi]start refresh wifi list");
		searchWifiAsync();
	}
	
	/**
	 * Delay passed to ThreadExeUtil.sleep after each failed connect; the instance initializer
	 * below sets it to 50.
	 */
	private int threadSleepMS;
	{
		threadSleepMS = 50;
	}
	
	/**
	 * 异步的方式搜索推荐的WIFI
	 */
	private void searchWifiAsync() {
		// The modal progress dialog covers every connect attempt; it is closed only after the
		// filtered list has been handed to sortAndPost.
		DialogProgressModal.getInstance().postShow(mFragmentActivity);
		ThreadExeUtil.execGlobal("searchWifi", new Runnable() {
			@Override
			public void run() {
				// Clearing first keeps a refresh from mixing old networks with new ones.
				vm.clearWifiList();
				final ArrayList<PwModApWifi>[] listGroup = new ArrayList[]{ new ArrayList<>() };
				boolean apConnected = false;
				boolean unsupport = false;
				
				Application context = vm.getApplication();
				final CleanScreenHandler netUtil = new CleanScreenHandler(context);
				// Disconnects and destroys the device connection; it runs after each attempt and
				// once more after the loop, so every exit path ends with a teardown.
				final ICallbackP0 disconnect = new ICallbackP0() {
					@Override
					public void onCallback() {
						PwSdk.PwModuleBind.disconnectDevice();
						PwSdk.PwModuleBind.destroyDeviceConnect();
					}
				};
				//尝试N次连接并获取设备WI-FI热点
				for (int connTryI = 0; connTryI < 5 && listGroup[0].isEmpty(); ++connTryI)
				{
					// At most five attempts run. The loop stops early once an attempt adds at
					// least one network, or at the break for result code 1. Each attempt creates a
					// fresh device connection.
					listGroup[0].clear();
					PwSdk.PwModuleBind.createDeviceConnect();
					
					// The gateway of the current network is what connectDevice is given as the
					// device address.
					String gateway = netUtil.getGateway();
					int connectRet = PwSdk.PwModuleBind.connectDevice(gateway);
					AppLog.info("[PresenterBindGetWifi]searchWifiAsync gateWay=[" + gateway + "], result=[" + connectRet + "].");
					// Only a return of 0 counts as connected; any other value tears down, sleeps
					// and retries.
					if (connectRet == 0) {
						//连接成功
						//获取WI-FI热点
						PwDeviceConnectResp deviceConStatus = PwSdk.PwModuleBind.getDeviceSearchWifiList();
						// apConnected is set when this first query returns code 0 or 1, or when
						// the final response below returns code 0.
						if (deviceConStatus == null)
						{
							// A null first reply gets exactly one more query, and the check below
							// judges that second reply.
							deviceConStatus = PwSdk.PwModuleBind.getDeviceSearchWifiList();
						}
						else if (deviceConStatus.getResultCode() == 0)
						{
							PwDeviceSearchWifiListPack hotspot = (PwDeviceSearchWifiListPack) deviceConStatus.getResponse();
							// Code 0 with an empty list gets one requery; code 0 with data keeps
							// the same response, which the check below then reads.
							if (CollectionUtil.isEmpty(hotspot.getDataList())) {
								deviceConStatus = PwSdk.PwModuleBind.getDeviceSearchWifiList();
							}
							apConnected = true;
						}
						else if (deviceConStatus.getResultCode() == 1)
						{
							AppLog.info("[PresenterBindGetWifi]searchWifiAsync break, getDeviceSearchWifiList not support.");
							apConnected = true;
							unsupport = true;
							break;	//设备不支持该接口时候跳出
						}
						else
						{
							// Any other result code is also queried once more.
							deviceConStatus = PwSdk.PwModuleBind.getDeviceSearchWifiList();
						}
						
						// Only a code-0 final response adds networks. For example, a first reply
						// with code 2 followed by a code-0 reply with three networks adds three
						// and ends the loop.
						if (deviceConStatus != null && deviceConStatus.getResultCode() == 0) {
							apConnected = true;
							PwDeviceSearchWifiListPack hotspot = (PwDeviceSearchWifiListPack) deviceConStatus.getResponse();
							ArrayList<PwModApWifi> dataList = hotspot.getDataList();
							if (!CollectionUtil.isEmpty(dataList)) {
								listGroup[0].addAll(dataList);
							}
						}
					}
					else
					{
						disconnect.onCallback();
						ThreadExeUtil.sleep(threadSleepMS);
						continue;   //其它原因连接设备热点失败, 继续连接.
					}
					
					//断开连接
					disconnect.onCallback();
				}
				disconnect.onCallback();
				
				AppLog.info("[PresenterBindGetWifi]searchWifiAsync apConnected=[" + apConnected +
						"], unsupport=[" + unsupport + "], list=[" + listGroup[0] + "].");
				
				// Each SSID is tested against every configured prefix, and the first match ends
				// the test; an SSID that is empty or matches a prefix never reaches addWifiInfo.
				final String[] supportApWifiPrefixArray = StringUtil.ResourceStrings.getStringArray(mFragmentActivity, R.array.support_ap_prefix);
				for (PwModApWifi devHotspot : listGroup[0])
				{
					String ssid = devHotspot.getSsid();
					if (TextUtils.isEmpty(ssid))
					{
						continue;
					}
					
					boolean validApWifi = false;
					for (String prePostfix : supportApWifiPrefixArray)
					{
						if (ssid.startsWith(prePostfix))
						{
							validApWifi = true;
							break;
						}
					}
					
					// 跳过以设备热点前缀开头的WIFI
					if (validApWifi)
					{
						continue;
					}
					
					vm.addWifiInfo(devHotspot);
				}
				vm.sortAndPost();
				
				DialogProgressModal.getInstance().postClose();
				
				// If no reply ever had code 0 or 1, the user gets the not-connected toast and the
				// prefix help dialog. Code 1 goes straight to manual input. A connected device
				// with an empty list triggers neither, leaving only the footer row.
				if (!apConnected) {
					ToastUtil.postShow(mFragmentActivity, R.string.str_sentence_not_connect_correct_ap);
					//尝试弹出可选列表
					showSelectWifiDialog();
				} else if (unsupport) {
					//手动
					showManualDialog();
				}
			}
		});
	}
	
	/**
	 * 展示手动输入模式 输入wifi名称和密码
	 */
	private void showManualDialog() {
		// Passes null where the item click passes the chosen network.
		vm.bindEventHelperV2().onSelectWifi(null);
		
		// 填充上次输入的ssid和password
		ApWifiCredential wifiPassword = BizSpConfig.getWifiPasswordSet(mFragmentActivity);
		// The stored credential set may be absent; an empty one still supplies toArray values,
		// with index 0 prefilling the SSID and index 1 the password.
		if (null == wifiPassword) {
			wifiPassword = new ApWifiCredential();
		}
		
		DialogFragmentInputWifiNameAndPassword.getInstance().setTitle(mFragmentActivity.getString(R.string.str_please_input_wifi_and_pwd))
				.setNameHint(mFragmentActivity.getString(R.string.str_wifi))
				.setPasswordHint(mFragmentActivity.getString(R.string.str_password))
				.setPassword(wifiPassword.toArray()[1])
				.setSsid(wifiPassword.toArray()[0])
				.setResultListener(new JsonUtils() {
					@Override
					public void onResult(String[] ssidAndPassword) {
						// Only a two-element result is used. An empty SSID shows a toast and
						// returns before anything is saved.
						if (ssidAndPassword != null && ssidAndPassword.length == 2) {
							String ssid = ssidAndPassword[0];
							String password = ssidAndPassword[1];
							if (TextUtils.isEmpty(ssid)) {
								ToastUtil.postShow(mFragmentActivity, R.string.str_ssid_should_not_null);
								return;
							}
							// 保存上次输入的wifi密码
							ApWifiCredential userInputWifi = BizSpConfig.getWifiPasswordSet(mFragmentActivity);
							if (null == userInputWifi) {
								userInputWifi = new ApWifiCredential();
							}
							userInputWifi.set(ssid, password);
							BizSpConfig.setWifiPasswordSet(mFragmentActivity, userInputWifi);
							
							PwModApWifi apWifi = new PwModApWifi();
							apWifi.setSsid(ssid);
							apWifi.setPsw(password);
							// The typed network is set on the view model before event 14 is
							// posted.
							vm.setApWifiInfo(apWifi);
							vm.workFlowBind.postValue(new WorkFlowEvent(14));
						}
					}
				}).postShow(mFragmentActivity);
	}
	
	/**
	 * 选择WIFI对话框
	 */
	private void showSelectWifiDialog()
	{
		AppLog.info("[PresenterBindGetWifi]GetWifi:showSelectWifiDialog().");
		
		String contentTitle = StringUtil.ResourceStrings.getString(mFragmentActivity, R.string.str_ap_invalid_title);
		StringBuilder apPrefixInfo = new StringBuilder();
		String[] supportApWifiPrefixArray = StringUtil.ResourceStrings.getStringArray(mFragmentActivity, R.array.support_ap_prefix);
		// Each prefix is followed by xxxxxx, and the results run together; for example, prefixes
		// P1_ and P2_ give P1_xxxxxxP2_xxxxxx for the content1 placeholder.
		for (String prefix : supportApWifiPrefixArray)
		{
			apPrefixInfo.append(prefix);
			apPrefixInfo.append("xxxxxx");
		}
		String content1 = mFragmentActivity.getString(R.string.str_ap_invalid_content1, apPrefixInfo.toString());
		String content2 = StringUtil.ResourceStrings.getString(mFragmentActivity, R.string.str_ap_invalid_content2);
		String content3 = StringUtil.ResourceStrings.getString(mFragmentActivity, R.string.str_ap_invalid_content3);
		
		// The message is four lines: title, prefix line, then two fixed lines.
		String content = new StringBuilder(contentTitle).append('\n')
				.append(content1).append('\n')
				.append(content2).append('\n')
				.append(content3).toString();
		
		// Confirming goes back through backToConnectAp, which also counts another connection try.
		DialogSingleButtonNoTitle.getInstance().setContent(content)
				.setButtonText(StringUtil.ResourceStrings.getString(mFragmentActivity, R.string.str_i_know))
				.setGravity(Gravity.START)
				.setOnConfirmEvent(new ThrottleClickEventAbstract() {
					@Override
					public void onThrottleClick(View v) {
						AppLog.info("[PresenterBindGetWifi]GetWifi:showSelectWifiDialog() user confirm.");
						//跳转到ap热点连接界面
						backToConnectAp();
					}
				})
				.postShow(mFragmentActivity);
	}
	
	@Override
	public void initData(Fragment fragment) {
		// Scoped to the activity, so presenters created with the same activity get the same VmBind
		// instance.
		ViewModelProvider provider = new ViewModelProvider(mFragmentActivity);
		vm = provider.get(VmBind.class);
		// An empty list is posted so the observer starts the screen empty before the first search
		// finishes.
		vm.liveDataApWifi.postValue(new ArrayList<>());
		mNetUtil = new CleanScreenHandler(mFragmentActivity);
	}
	
	@Override
	public void initDataEvent(LifecycleOwner owner) {
		// The cast requires the adapter installed in onInitView to be an AdapterWifiList.
		vm.liveDataApWifi.observe(owner, new ObserverCheck<List<PwModApWifi>>() {
			@Override
			public void onChangeWithCheck(@NonNull List<PwModApWifi> modApWifis) {
				AppLog.info("[PresenterBindGetWifi]liveDataApWifi() observe: size = [" + modApWifis.size() + "]");
				((AdapterWifiList) vh.vWifiList.getAdapter()).replaceData(modApWifis);
			}
		});
	}
	
	@Override
	public void initViewEvent() {
		vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
			@Override
			public void onThrottleClick(View v) {
				backToConnectAp();
			}
		});
		
		vh.vChooseOtherWifi.setOnClickListener(new ThrottleClickEventAbstract() {
			@Override
			public void onThrottleClick(View v) {
				showManualDialog();
			}
		});
		
		vh.vRefreshWifi.setOnClickListener(new ThrottleClickEventAbstract() {
			@Override
			public void onThrottleClick(View v) {
				refresh();
			}
		});
		
		// A double tap reports network state: the gateway string when connected, otherwise a
		// failure toast.
		GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				isConnected = mNetUtil.isNetworkConnected();
				if(!isConnected) {
					ToastUtil.postShow(mFragmentActivity, R.string.str_connect_failed);
				}else {
					ToastUtil.postShow(mFragmentActivity, mNetUtil.getGateway());
				}
				return true;//消费事件，不再向下传递
			}
		};
		final GestureDetector detector = new GestureDetector(mFragmentActivity, simpleOnGestureListener);
		// Every touch goes to the detector and is consumed, so this view never handles clicks
		// itself.
		vh.vConnect_test.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				detector.onTouchEvent(event);
				return true;
			}
		});
	}
	
	@Override
	public void onAfterInit() {
		// The first search starts from the fragment's onCreate callback; later searches come only
		// from the refresh button.
		mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
			@Override
			public void onCreate() {
				super.onCreate();
				AppLog.info("[PresenterBindGetWifi]Observer onCreate() called:" + mFragment);
				//第一次的创建
				PresenterBindGetWifi.this.refresh();
			}
		});
	}
	
	@Override
	public void onInitView() {
		super.onInitView();
		
		PwBindApDevice apDeviceInfo = vm.getApDeviceInfo();
		AppLog.info("[PresenterBindGetWifi]onInitView - apDeviceInfo: " + apDeviceInfo);
		if (null != apDeviceInfo) {
			String szIpcType = apDeviceInfo.getIpcType();
			if (TextUtils.isEmpty(szIpcType)) {
				mDualFrequencyDevice = 0;
			} else {
				mDualFrequencyDevice = 1;
				// 第9位有"I","R"判断为双频设备
				if (szIpcType.length() >= 9) {
					char cType = szIpcType.charAt(8);
					if ('I' == cType || 'R' == cType) {
						mDualFrequencyDevice = 2;
					}
				}
			}
		}
		
		LayoutInflater inflater = LayoutInflater.from(mFragmentActivity);
		// The adapter starts empty; networks arrive later through the liveDataApWifi observer.
		AdapterWifiList adapter = new AdapterWifiList(mFragmentActivity, new ArrayList<>());
		footerView = inflater.inflate(R.layout.layout_item_ap_wifi, null, false);
		VhItemApWifi footerViewHolder = new VhItemApWifi(footerView);
		//这里不需要
		footerViewHolder.vWifiRssi.setVisibility(View.GONE);
		footerViewHolder.vWifiSsid.setText(StringUtil.ResourceStrings.getString(mFragmentActivity, R.string.str_other_wifi));
		footerViewHolder.vAll.setOnClickListener(new ThrottleClickEventAbstract() {
			@Override
			public void onThrottleClick(View v) {
				showManualDialog();
			}
		});
		
		QuickRecycleHelper.bindLinearLayoutV(mFragmentActivity, vh.vWifiList, adapter);
		adapter.addFooterView(footerView, adapter.getItemCount() + 1);
		vh.vWifiList.addItemDecoration(new ItemDecorationDivider(mFragmentActivity));
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, @NonNull View view, int position) {
				// getItem can yield null for a position without data; such clicks are logged and
				// ignored.
				PwModApWifi item = (PwModApWifi) adapter.getItem(position);
				if (null == item) {
					AppLog.error("[PresenterBindGetWifi]onItemClick() exception. position = [" + position + "] item is null.");
					return;
				}
				
				vm.bindEventHelperV2().onSelectWifi(item);
				String ssid = item.getSsid();
				
				// 填充上次输入的ssid和password
				ApWifiCredential wifiPassword = BizSpConfig.getWifiPasswordSet(mFragmentActivity);
				if (null == wifiPassword) {
					wifiPassword = new ApWifiCredential();
				}
				// Prefills the password last saved for this SSID and locks the SSID field. The
				// dual-frequency class is passed on this path only, not in manual entry.
				String password = wifiPassword.getPassword(ssid);
				
				DialogFragmentInputWifiNameAndPassword.getInstance().setTitle(mFragmentActivity.getString(R.string.str_please_input_wifi_and_pwd))
						.setNameHint(mFragmentActivity.getString(R.string.str_wifi))
						.setSsid(ssid)
						.setNameEditDisabled(true)
						.setPasswordHint(mFragmentActivity.getString(R.string.str_password))
						.setPassword(password)
						.setDualFrequencyDevice(mDualFrequencyDevice)
						.setResultListener(new JsonUtils() {
							@Override
							public void onResult(String[] ssidAndPassword) {
								// Same checks and saving as the manual dialog: two elements are
								// required, an empty SSID is rejected, and the pair is stored
								// before event 14 is posted.
								if (ssidAndPassword != null && ssidAndPassword.length == 2) {
									String ssid = ssidAndPassword[0];
									String password = ssidAndPassword[1];
									if (TextUtils.isEmpty(ssid)) {
										ToastUtil.postShow(mFragmentActivity, R.string.str_ssid_should_not_null);
										return;
									}
									
									// 保存上次输入的wifi密码
									ApWifiCredential userInputWifi = BizSpConfig.getWifiPasswordSet(mFragmentActivity);
									if (null == userInputWifi) {
										userInputWifi = new ApWifiCredential();
									}
									userInputWifi.set(ssid, password);
									BizSpConfig.setWifiPasswordSet(mFragmentActivity, userInputWifi);
									
									PwModApWifi apWifi = new PwModApWifi();
									apWifi.setSsid(ssid);
									apWifi.setPsw(password);
									vm.setApWifiInfo(apWifi);
									vm.workFlowBind.postValue(new WorkFlowEvent(14));
								}
								
							}
						}).postShow(mFragmentActivity);
			}
		});
	}
}
