/*
 * Shows a bottom sheet that lists the saved pan/tilt guard points of the device held by the shared
 * VmPlay view model in a two-column grid, and lets the user send the camera to one of them or
 * switch to an edit mode. onCreateDialog inflates the layout and wraps it in PtzGuardViews, reads
 * the device id, then runs initViews, which creates the adapter, before loadPtzGuard, which needs
 * that adapter. loadPtzGuard picks where device-side points come from: nowhere for low-power
 * devices, the view model's cached group when its id matches, or an asynchronous query. Every path
 * that has data ends in convertAdapterData, which merges those points into the phone-stored group,
 * saves it and fills the grid. onStart applies the peek height to the sheet, and any configuration
 * change closes the dialog.
 */
package com.pw.app.ipcpro.dialog.guard;

import threading.ThreadExecUtil;

import app.convert.CollectUtil;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log2.Logger3;
import app.calviza.util.callback.ICallbackP1;
import app.resource.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.model.device.ModGuardConfig;
import com.calviza.lib_common_base.base.model.device.ModGuardGroup;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.helper.AppMkvHelper;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewmodel.device.play.VmPlay;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.common.PwModelCommonVectorInt2;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.Collections;

/**
 * 一个可自定义的BottomSheet
 */
public class DialogPtzGuard extends BottomSheetDialogFragment {
    /**
     * Inflated in onCreateDialog and set as the dialog's content; PtzGuardViews looks its children
     * up from it.
     */
    public View contentView;
    /**
     * Activity-scoped, so it shares the device, the current pan/tilt and the cached guard group
     * with the play screen.
     */
    public VmPlay viewModel;
    public int deviceId;
    public int userId;

    /**
     * Assigned in onStart and stays null if design_bottom_sheet is not found, which is why the
     * item click checks it before collapsing.
     */
    public BottomSheetBehavior<FrameLayout> bottomSheetBehavior;
    /**
     * Passed both to BottomSheetBehavior.setPeekHeight, which takes pixels, and to the adapter's
     * constructor.
     */
    public int peekHeight;
    public AdapterPtzGuard adapter;
    public PtzGuardViews views;
    /**
     * Toggled by the edit button; while true, taps on items never move the camera and the adapter
     * shows its delete controls.
     */
    public boolean isEditing;
    /**
     * 手机本地存储的守护点
     */
    public ModGuardGroup localGroup;
    /**
     * 合并后的守护点（设备+手机存储）
     */
    public ModGuardGroup mergedGroup;

    /**
     * Private, so instances with a peek height come only from newInstance. userId is read once
     * here, when the dialog is created.
     */
    private DialogPtzGuard(int peekHeight) {
        this.peekHeight = peekHeight;
        this.userId = AppClient.getInstance().getUserId();
    }

    /**
     * Used by the system when it recreates the fragment; such an instance has lost its peek height
     * and closes itself.
     */
    public DialogPtzGuard() {
    }

    public static DialogPtzGuard newInstance(int peekHeight) {
        return new DialogPtzGuard(peekHeight);
    }

    /**
     * 转换生成数据源。将PTZ守护点（本地+设备存储的）转成recyclerView的数据源
     *
     * @param deviceQuickPointSet 设备存储的守护点
     */
    public void convertAdapterData(ModGuardGroup deviceQuickPointSet, boolean isAsync) {
        Logger3.debug("DialogMyPtzGuard:[ptzGuard]convertAdapterPtzGuardData - isAsync: " + isAsync + "\n, ipcPtzGuard: " + deviceQuickPointSet);
        // Reads the group stored on the phone for this device; null means nothing has been stored
        // yet.
        localGroup = AppMkvHelper.getUserDevLocalPtzGuardData(deviceId);
        if (localGroup == null) {
            // 手机本地没存储，则新建
            localGroup = new ModGuardGroup(deviceId);
        }
        // Only a non-null, non-empty device set changes the stored data. A null set (low-power
        // path) or an empty list leaves it untouched and skips the write.
        if (deviceQuickPointSet != null && deviceQuickPointSet.getGuardListSize() > 0) {
            // 将本地cache同步为最新的从设备端获取的设备最新守护点
            localGroup.currGuardsSync(deviceQuickPointSet.getGuardList());
            AppMkvHelper.setUserDevLocalPtzGuardData(deviceId, localGroup);
        }
        // Collections.sort uses ModGuardConfig's natural ordering on the list that
        // getGuardListWithNonNull returns, which sets the grid order.
        Collections.sort(localGroup.getGuardListWithNonNull());
        Logger3.debug("DialogMyPtzGuard:[ptzGuard]convertAdapterPtzGuardData - local.size: " + localGroup.getGuardListSize());
        // 将 守护点 合并到 mergedGroup（最多允许设置 LOCAL_PTZ_GUARD_NUM_MAX 个）
        if (localGroup.getGuardListSize() > 0) {
            for (ModGuardConfig guardItem : localGroup.getGuardList()) {
                // mergedGroup is replaced with an empty group in loadPtzGuard, so copying stops
                // once it holds LOCAL_PTZ_GUARD_NUM_MAX entries; later points in sorted order stay
                // in localGroup but are not shown.
                if (mergedGroup.getGuardListSize() >= ModGuardGroup.LOCAL_PTZ_GUARD_NUM_MAX) {
                    break;
                }
                mergedGroup.addGuard(guardItem);
            }
        }

        // The adapter keeps the whole phone-stored group, while its displayed data is the capped
        // mergedGroup list.
        this.adapter.setGuardGroup(localGroup);
        // 异步回调时，转到UI线程执行
        if (isAsync) {
            // With isAsync set, the call comes from the view model's fetch callback, so adapter
            // and view updates are posted to the UI thread.
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.setNewData(mergedGroup.getGuardList());
                    updateEmptyState();
                }
            });
        } else {
            adapter.setNewData(mergedGroup.getGuardList());
            updateEmptyState();
        }
    }

    /**
     * 更新当前是否显示正常守护点列表，还是显示空白。
     * 如果空白，则需要显示提示信息。并且隐藏右上角的编辑按钮。
     */
    public void updateEmptyState() {

        // Also runs from the adapter's count listener, so deleting the last item in edit mode
        // switches to the empty layout. INVISIBLE keeps the edit button's space in the header.
        if (adapter == null || CollectUtil.isListEmpty(adapter.getData())) {
            views.positionLayout.setVisibility(View.GONE);
            views.editButton.setVisibility(View.INVISIBLE);
            views.noPositionLayout.setVisibility(View.VISIBLE);
        } else {
            views.positionLayout.setVisibility(View.VISIBLE);
            views.editButton.setVisibility(View.VISIBLE);
            views.noPositionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 获取PTZ守护点数据集
     */
    public void loadPtzGuard() {
        // A fresh group on each load keeps a repeated load from adding to the previous merge.
        this.mergedGroup = new ModGuardGroup(deviceId);

        // 非低功耗设备，才查询设备PTZ守护点
        if (viewModel.getDevice() != null && viewModel.getDevice().isLowPower()) {
            // 睡眠设备，直接转换适配器数据，并且刷新
            convertAdapterData(null, false);
        } else {
            // The cached group may belong to another device, so it is used only when its id equals
            // deviceId; otherwise it is cleared and fetched again.
            ModGuardGroup ipcInfo = viewModel.liveDataIpcPtzGuard.getValue();
            if (ipcInfo != null && ipcInfo.getDeviceId() == deviceId) {
                // 使用View Model内存中缓存值，直接转换适配器数据，并且刷新
                convertAdapterData(ipcInfo.clone(), false);
            } else {
                // 清除View Model内存中的缓存值
                viewModel.liveDataIpcPtzGuard.clear();
                // 获取设备的PTZ守护点
                DialogProgressModal.getInstance().postShow(requireActivity());

                // The progress modal is closed first in the callback, so it goes away whether the
                // fetch failed or not.
                viewModel.getIpcPtzGuardAsync(deviceId, true, new ICallbackP1<ModGuardGroup>() {
                    @Override
                    public void onCallback(ModGuardGroup ipcPtzGuard) {
                        DialogProgressModal.getInstance().postClose();
                        // A null result means the fetch failed: after the toast the sheet closes
                        // on the UI thread instead of showing a partial list.
                        if (ipcPtzGuard == null) {
                            ToastUtils.showToastRes(requireActivity(), R.string.str_failed_get_data);
                            requireActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissAllowingStateLoss();
                                }
                            });
                        } else {
                            convertAdapterData(ipcPtzGuard.clone(), true);
                        }
                    }
                });
            }
        }
    }

    public void initViews() {
        // Must run before loadPtzGuard, because convertAdapterData and updateEmptyState read the
        // adapter.
        adapter = new AdapterPtzGuard(this.requireActivity(), peekHeight);

        GridLayoutManager recyclerViewLayoutManager = new GridLayoutManager(requireActivity().getApplicationContext(), 2);
        // 两列网格布局
        views.recyclerView.setLayoutManager(recyclerViewLayoutManager);

        adapter.bindToRecyclerView(views.recyclerView);

        // The adapter reports its item count here, which re-checks the empty state after edits.
        adapter.setCountListener(new ICallbackP1<Integer>() {
            @Override
            public void onCallback(Integer integer) {
                updateEmptyState();
            }
        });

        /*关闭按钮点击事件*/
        views.closeButton.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                dismiss();
            }
        });
        // 编辑按钮
        views.editButton.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Each tap flips the mode and the button label together, then pushes the new mode
                // to the adapter.
                if (isEditing) {
                    isEditing = false;
                    views.editButton.setText(R.string.str_edit);
                } else {
                    isEditing = true;
                    views.editButton.setText(R.string.str_finish);
                }
                adapter.setDeleteVisible(isEditing);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the outer adapter field, not the callback parameter.
                ModGuardConfig guardItem = DialogPtzGuard.this.adapter.getItem(position);
                Logger3.debug("DialogMyPtzGuard:[ptzGuard]guardAdapter.OnItemClick - position: " + position + ", isToEditState: " + isEditing + ", guardItem: " + guardItem);
                if (null == guardItem) return;
                if (isEditing) return;
                // 收起底部BottomPanel
                if (null != bottomSheetBehavior) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                // 判断设备是否已到达此点
                PwModelCommonVectorInt2 currXyz = viewModel.liveDataPanTilt.getValue();
                // Being within 2 units on both axes counts as already there. Current (100, 50) and
                // guard (102, 48) differ by 2 and 2, so only a toast shows; a gap of 3 on either
                // axis sends the move.
                if (null != currXyz && Math.abs(currXyz.getV0() - guardItem.getPan()) < 3 && Math.abs(currXyz.getV1() - guardItem.getTilt()) < 3) {
                    ToastUtils.showToastOnMainThread(getContext(), ResourceUtils.readString(requireActivity(), R.string.str_arrived_at_position) + "「" + guardItem.getGuardNameWithFirstLocal() + "」");
                    return;
                }
                // The SDK move runs on a background thread; the toast is posted to the main thread
                // before the call.
                ThreadExecUtil.executeBackground("putPtzCollectionMove", new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToastOnMainThread(getContext(), ResourceUtils.readString(requireActivity(), R.string.str_new_ui_moving) + "「" + guardItem.getGuardNameWithFirstLocal() + "」");
                        PwSdkManager.getInstance().putPtzCollectionMove(deviceId, guardItem.getPan(), guardItem.getTilt());
                    }
                });
            }
        });
    }

    /**
     * Shows through a transaction so the fade transition applies; returns this for chaining.
     */
    public DialogPtzGuard showDialog(@NonNull FragmentActivity context) {
        FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        this.show(transaction, "DialogMyPtzGuard");
        return this;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // Any configuration change, such as rotation, closes the sheet; a failure to dismiss
            // is only logged.
            dismissAllowingStateLoss();
        } catch (Exception ie) {
            Logger3.error("DialogMyPtzGuard :[ptzGuard]onConfigurationChanged exception:" + ie);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a dialog the system recreated has saved state.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
            return;
        }
        // Runs only for a dialog created through newInstance, after the recreated case has
        // returned.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.StyleBottomSheetDialogBg);
    }

    @SuppressLint({"InflateParams", "StringFormatInvalid"})
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog bottomSheetDialog = super.onCreateDialog(savedInstanceState);

        contentView = requireActivity().getLayoutInflater().inflate(PtzGuardViews.layoutRes, null);

        this.views = new PtzGuardViews(this.contentView);

        bottomSheetDialog.setContentView(contentView);

        // deviceId is read here, before initViews and loadPtzGuard, which both use it.
        viewModel = new ViewModelProvider(this.requireActivity()).get(VmPlay.class);
        deviceId = viewModel.getDeviceId();
        PwDeviceBase device = viewModel.getDevice();
        if (device != null) {
            String devName = device.getDeviceName();
            boolean isLowPower = device.isLowPower();
            Logger3.debug("DialogMyPtzGuard:[ptzGuard]onCreateDialog - deviceId: " + deviceId + ", dev name: " + devName + ", isLowPower: " + isLowPower);
        }

        // initViews must come before loadPtzGuard.
        initViews();

        loadPtzGuard();

        return bottomSheetDialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        // design_bottom_sheet is the Material container holding the content; its behavior controls
        // the peek and drag states.
        FrameLayout bottomSheet = ((BottomSheetDialog) getDialog()).getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet == null) {
            Logger3.debug("DialogMyPtzGuard:[ptzGuard]onStart - find design_bottom_sheet failed");
            return;
        }
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // 默认显示多高
        bottomSheetBehavior.setPeekHeight(peekHeight);
        // 高度铺满
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        // A full-height container lets the sheet expand to the whole screen, while the peek height
        // sets the collapsed size.
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // 禁止底部弹框被隐藏
        bottomSheetBehavior.setHideable(false);
    }

    /**
     * 底部PTZ守护点界面的View布局
     */
    public static class PtzGuardViews {
        public static int layoutRes = R.layout.layout_page_dialog_ptz_guard;
        /**
         * 关闭界面按钮
         */
        public AppCompatImageView closeButton;
        /**
         * 标题
         */
        public AppCompatTextView titleText;
        /**
         * 编辑按钮
         */
        public AppCompatTextView editButton;

        // current group position
        /**
         * 点位滚动条
         */
        public NestedScrollView positionScroll;
        /**
         * 点位布局
         */
        public LinearLayout positionLayout;
        /**
         * 点位
         */
        public RecyclerView recyclerView;


        // 没有数据的提示布局
        /**
         * 无点位布局
         */
        public LinearLayout noPositionLayout;
        /**
         * 没有点位
         */
        public AppCompatTextView noPositionText;

        /**
         * Every id must exist in layoutRes; a missing one leaves its field null and fails when
         * updateEmptyState or initViews uses it.
         */
        public PtzGuardViews(View view) {
            closeButton = view.findViewById(R.id.vDownClose);
            titleText = view.findViewById(R.id.vTitle);
            editButton = view.findViewById(R.id.vPositionEdit);

            positionScroll = view.findViewById(R.id.vNsPosition);
            positionLayout = view.findViewById(R.id.vLlPosition);
            recyclerView = view.findViewById(R.id.vRecyclerView);

            noPositionLayout = view.findViewById(R.id.vLlNoPosition);
            noPositionText = view.findViewById(R.id.vNoPositionText);
        }
    }
}
