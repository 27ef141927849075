/*
 * Lets the user view and change a device's work mode in a list, and for mode 4 pick sleep and
 * record durations from bottom sheet lists. initData reads the device id and start point from the
 * fragment arguments, looks up the device first in DataRepoDevice and then in DeviceManager's data
 * source, and passes it to the view model. If neither has it, the activity finishes. onInitView
 * binds the adapter to the view model's list, and onAfterInit shows a progress dialog and requests
 * the current mode. Get and set results come back through two LiveData observers that close the
 * dialog and either refresh the list or show a toast.
 */
package com.pw.app.ipcpro.presenter.device.setting.workmode;

import app.log2.Logger3;
import app.check.BooleanUtil;
import app.display.DensityUtil;

import android.annotation.SuppressLint;
import android.os.BaseBundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.calviza.shared_ui.entity.EntitySheetItem;
import com.calviza.shared_ui.widget.RvDividerItemDecoration;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.device.setting.workmode.AdapterWorkModeSetting;
import com.pw.app.ipcpro.dialog.sheet.DialogSheetList;
import com.pw.app.ipcpro.model.device.ModelWorkModeSetting;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhWorkModeSetting;
import com.pw.app.ipcpro.viewmodel.device.setting.workmode.VmWorkModeSetting;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

public class PresenterWorkModeSetting extends AndroidPresenterBase {

	private static final String TAG = "PresenterWorkModeSetting";

	VhWorkModeSetting vh;
	VmWorkModeSetting vm;
	int startFrom;

	AdapterWorkModeSetting adapterWorkModeSetting;
	/**
	 * Holds at most one open sheet; closeSheetDialog dismisses it before a new one is built and
	 * again when the activity is destroyed.
	 */
	DialogSheetList dialogSheetList;

	/**
	 * Nulls the field after dismissing, so a second call does nothing.
	 */
	public void closeSheetDialog() {
		if (dialogSheetList != null) {
			dialogSheetList.dismissDialog();
			dialogSheetList = null;
		}
	}

	@Override
	public void initData(Fragment fragment) {
		super.initData(fragment);
		final BaseBundle arguments = fragment.getArguments();
		// Without arguments, vm.initData is never called and startFrom stays 0.
		if (arguments == null)
			return;

		int deviceId = arguments.getInt("key_device_id", 0);
		startFrom = arguments.getInt("key_start_from", 0);
		Logger3.log(TAG + " initData deviceId: " + deviceId + " startFrom: " + startFrom);
		PwDeviceBase pwDevice = DataRepoDevice.getInstance().getDevice(deviceId);
		// Falls back to the SDK data source when the app repository does not hold the device.
		if (pwDevice == null)
			pwDevice = DeviceManager.getDataSource().getDevice(deviceId);

		// If neither source has the device, the screen shows a failure toast and closes, and vm is
		// never initialised.
		if (pwDevice == null) {
			Logger3.log(TAG + " initData device is null, activity finished.");
			ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
			mFragmentActivity.finish();
			return;
		}

		vm.initData(deviceId, pwDevice);
	}

	/**
	 * 自定义的数据监听器加在这里
	 */
	@Override
	public void initDataEvent(@NonNull LifecycleOwner owner) {

		// initDataEvent and initViewEvent both use adapterWorkModeSetting, so they rely on
		// onInitView having created it first.
		vm.liveDataGetWorkMode.observe(owner, new ObserverCheck<Boolean>() {
			@SuppressLint("NotifyDataSetChanged")
			@Override
			public void onChangeWithCheck(@NonNull Boolean value) {
				Logger3.log(TAG + " liveDataGetWorkMode.observe value: " + value);
				// The progress dialog is closed whatever the result, matching each postShow before
				// a get or set request.
				DialogProgressModal.getInstance().postClose();
				if (BooleanUtil.isTrue(value)) {
					adapterWorkModeSetting.notifyDataSetChanged();
				} else {
					ToastUtils.showShortToastRes(mFragmentActivity, R.string.str_iot_get_fail);
				}
			}
		});

		vm.liveDataSetWorkMode.observe(owner, new ObserverCheck<Boolean>() {
			@SuppressLint("NotifyDataSetChanged")
			@Override
			public void onChangeWithCheck(@NonNull Boolean value) {
				Logger3.log(TAG + " liveDataGetWorkMode.observe value: " + value);
				DialogProgressModal.getInstance().postClose();
				if (BooleanUtil.isTrue(value)) {
					ToastUtils.showShortToastRes(mFragmentActivity, R.string.str_set_success);
					adapterWorkModeSetting.notifyDataSetChanged();
				} else {
					ToastUtils.showShortToastRes(mFragmentActivity, R.string.str_set_fail);
				}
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

		vh.vSkip.setOnClickListener(new ThrottleClickEventAbstract() {
			@Override
			public void onThrottleClick(View v) {
				mFragmentActivity.finish();
			}
		});

		adapterWorkModeSetting.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

				ModelWorkModeSetting clickItem = adapterWorkModeSetting.getData().get(position);
				Logger3.log(TAG + " adapterWorkModeSetting onItemClick-clickItem: " + clickItem);
				// Tapping the mode that is already selected sends no request and shows no dialog.
				if (clickItem.isSelect) {
					return;
				}

				// For mode 4 the row's current sleepDuration and recordDuration go with the
				// request; any other mode sends 0, 0, 0. Example: a mode 4 row holding sleep s and
				// record r calls setDevWorkMode(row, 0, s, r).
				DialogProgressModal.getInstance().postShow(mFragmentActivity);
				// 如果选中的是定时模式4，要传入定时录制时间，其他传0
				if (clickItem.modeType == 4) {
					vm.setDevWorkMode(clickItem,
							0,
							clickItem.sleepDuration,
							clickItem.recordDuration);
				} else {
					vm.setDevWorkMode(clickItem,
							0,
							0,
							0);
				}
			}
		});

		// position is captured by the sheet listener, and the row is read again when a sheet item
		// is picked, so the check sees its selection state at that moment.
		adapterWorkModeSetting.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@SuppressLint("NotifyDataSetChanged")
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				if (view != null) {
					if (view.getId() == R.id.vExtItemLayout1) {
						closeSheetDialog();
						dialogSheetList = new DialogSheetList(mFragmentActivity)
								.setTitleHidden(true)
								.setItems(vm.getSleepDurationList())
								.setItemClickListener(new DialogSheetList.ListOnItemClickListener() {
									// Acts only when the row is mode 4, is the selected mode, and
									// the picked sheet item is not already selected; otherwise
									// nothing is sent.
									@Override
									public void onItemClickListener(int checkedIdx, EntitySheetItem item) {
										// 获取点击的item
										ModelWorkModeSetting clickItem = adapterWorkModeSetting.getData().get(position);
										// 如果不是定时模式点击item的选中事件，不做处理
										if (clickItem.modeType != 4 ||
												!clickItem.isSelect ||
												item.isSelect) {
											return;
										}
										// 如果是的话，传入被选中项的数据，修改对应的休眠时间，录制时长保持原选中的不变
										DialogProgressModal.getInstance().postShow(mFragmentActivity);
										// The second argument is 1 for a sleep change and 2 for a
										// record change. Example: picking sleep key k on the
										// selected mode 4 row with record r sends (row, 1, k, r).
										vm.setDevWorkMode(clickItem,
												1,
												item.key,
												clickItem.recordDuration);
									}
								})
								.build();
						dialogSheetList.show();
					} else if (view.getId() == R.id.vExtItemLayout2) {
						closeSheetDialog();
						dialogSheetList = new DialogSheetList(mFragmentActivity)
								.setTitleHidden(true)
								.setItems(vm.getRecordDurationList())
								.setItemClickListener(new DialogSheetList.ListOnItemClickListener() {
									@Override
									public void onItemClickListener(int checkedIdx, EntitySheetItem item) {
										// 获取点击的item
										ModelWorkModeSetting clickItem = adapterWorkModeSetting.getData().get(position);
										// 如果不是定时模式点击item的选中事件，不做处理
										if (clickItem.modeType != 4 ||
												!clickItem.isSelect ||
												item.isSelect) {
											return;
										}
										// 如果是的话，传入被选中项的数据，录制时长，休眠时间保持原选中的不变
										DialogProgressModal.getInstance().postShow(mFragmentActivity);
										// Only the record duration changes: (row, 2,
										// row.sleepDuration, item.key).
										vm.setDevWorkMode(clickItem,
												2,
												clickItem.sleepDuration,
												item.key);
									}
								})
								.build();
						dialogSheetList.show();
					}
				}
			}
		});

	}

	@SuppressLint("NotifyDataSetChanged")
	@Override
	public void onAfterInit() {
		super.onAfterInit();

		// On activity destroy, the sheet and progress dialog are closed and the view model's
		// pending work is cancelled.
		mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
			@Override
			public void onDestroy() {
				closeSheetDialog();
				DialogProgressModal.getInstance().postClose();
				vm.cancelExec();
			}
		});
		// presenter初始拿一次工作模式
		DialogProgressModal.getInstance().postShow(mFragmentActivity);
		// The progress dialog shown just before stays up until liveDataGetWorkMode delivers a
		// result.
		vm.getDevWorkMode();
	}


	@SuppressLint("NotifyDataSetChanged")
	@Override
	public void onInitView() {
		super.onInitView();
		// 根据规则隐藏/显示部件
		vh.vStep.setVisibility(View.GONE);
		// Skip is made INVISIBLE rather than GONE, so it keeps its layout space; step, tip, auto
		// update and next are removed entirely.
		vh.vSkip.setVisibility(View.INVISIBLE);
		// 隐藏提示用户设置工作模式的文本
		vh.vWorkModeTip.setVisibility(View.GONE);
		// 隐藏自动设备更新的开关的布局
		vh.vLayoutAutoUpdate.setVisibility(View.GONE);
		vh.vNextButton.setVisibility(View.GONE);

		// 初始化RvList
		LinearLayoutManager layoutManager11 = new LinearLayoutManager(mFragmentActivity);
		// A vertical list with a divider whose 12.0F dp size is converted to pixels for the
		// decoration.
		layoutManager11.setOrientation(LinearLayoutManager.VERTICAL);
		vh.vList.setLayoutManager(layoutManager11);

		vh.vList.addItemDecoration(RvDividerItemDecoration.create(mFragmentActivity, 0,
				DensityUtil.dpToPx(mFragmentActivity, 12.0F)));

		// The adapter is built on the view model's work mode list, so refreshing it redraws what
		// the view model holds.
		adapterWorkModeSetting = new AdapterWorkModeSetting(R.layout.layout_item_work_mode_setting, vm.getWorkModeSettingList());
		vh.vList.setAdapter(adapterWorkModeSetting);
		// 先刷新一次
		adapterWorkModeSetting.notifyDataSetChanged();
	}
}
