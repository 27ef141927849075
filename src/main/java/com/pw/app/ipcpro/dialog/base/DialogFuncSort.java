/*
 * Shows a bottom sheet where the user reorders a device's function entries by long-press dragging,
 * and hands the new order back on close. A caller fills the list through setFuncList, usually from
 * buildFunctionList, and sets the callback with setCloseResult before the dialog is created.
 * onCreateDialog then detaches the last entry as a fixed item and wraps the adapter for drag and
 * drop. On cancel it renumbers the remaining entries and returns them with the fixed item
 * appended. The reset button rebuilds the list from the device given to setInfo and reapplies
 * share permissions.
 */
package com.pw.app.ipcpro.dialog.base;

import app.storage.MmkvUtil;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.OnObjectResult;
import com.pw.app.ipcpro.component.device.play.AdapterPlayFunctionSort;
import com.pw.app.ipcpro.helper.PlayPreviewHelper;
import com.pw.app.ipcpro.model.base.item.ModelFunctionItem;
import com.pw.app.ipcpro.utils.CloudSupportUtils;
import com.pw.app.ipcpro.utils.ShareExpireUtils;
import com.pw.app.ipcpro.viewholder.VhDialogFuncSort;
import com.pw.rv.lm.SafeLinearLayoutManager;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModShareParamInfo;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能排序
 */

public class DialogFuncSort extends PopupDialogFragment {
    private OnObjectResult closeResult;
    private VhDialogFuncSort viewHolder;
    private AdapterPlayFunctionSort adapter;
    private List<ModelFunctionItem> funcList; //需调用setFuncList()传入，否则无法显示
    private ModelFunctionItem fixedItem; //列表最后一项，不参与排序，关闭时追加回结果
    /**
     * Passed to buildFunctionList as dev and to the share permission lookup when the list is
     * reset; it is set only through setInfo.
     */
    private int infoType;
    /**
     * Device used for the rebuild and the share checks on reset; setInfo has to run before reset
     * is pressed, because applySharePermission dereferences it directly.
     */
    private PwDeviceBase device;
    private boolean hor10DeviceTraceDisable;

    /**
     * Only changed through setShowing; the dialog never updates it itself, so callers keep it in
     * step with showing and dismissing.
     */
    private boolean showing = false;

    public static DialogFuncSort newInstance() {
        DialogFuncSort dialog = new DialogFuncSort();
        // The layout and bottom gravity go to the base class through setArgs; onCreateDialog also
        // sets bottom gravity on the window itself.
        dialog.setArgs(R.layout.layout_page_dialog_func_sort, Gravity.BOTTOM);
        return dialog;
    }

    /**
     * Builds the function entries for a device from its capabilities, its share state and local
     * mode. Each entry's third constructor argument rises with its position (1 to 15, then 999),
     * so a skipped entry leaves a gap rather than shifting the others. With a null context the
     * list is empty. With a null device, only the entries added without a device check can appear:
     * those built with first argument 0, 4, 5 and 6, the cloud-guarded one if isCloudSupported
     * accepts a null device, and the diagnostics one if requested.
     */
    public static List<ModelFunctionItem> buildFunctionList(
            Context context,
            int dev,
            PwDeviceBase item,
            boolean supportDevDiagnostics) {

        List<ModelFunctionItem> arrayList = new ArrayList<>();
        if (context == null) {
            return arrayList;
        }
        // Only read inside the non-shared block below, which also needs a non-null device, so the
        // empty fallback never reaches a check.
        String deviceFirmwarePureVersion = item != null ? PwSdkManager.getInstance()
                .getDeviceFirmwarePureVersionFromCache(item.getDeviceId()) : "";

        // 根据设备支持功能添加按钮
        if (item != null && !item.isShared() && item.isSupport4g()) {
            arrayList.add(new ModelFunctionItem(15, 1, 1));
        }
        arrayList.add(new ModelFunctionItem(0, 1, 2));
        //本地模式不支持云功能
        if (!PwSdk.PwModuleSystem.isLocalMode()) {
            if (CloudSupportUtils.isCloudSupported(context, item)) {
                arrayList.add(new ModelFunctionItem(1, 1, 3));
            }
        }
        if (item != null && item.hasPtz()) {
            arrayList.add(new ModelFunctionItem(2, 1, 4));
        }
        if (item != null && !item.isShared() && (item.isSupportLampW() || item.isSupportLampD())) {
            arrayList.add(new ModelFunctionItem(3, 1, 5));
        }
        arrayList.add(new ModelFunctionItem(4, 1, 6));
        //检查是否支持鱼眼矫正
        if (item != null && item.isSupportFishEye()) {
            arrayList.add(new ModelFunctionItem(13, 1, 7));
        }
        // 枪球预览模式选择
        if (item != null && (item.isUnitGun() || item.isSupportUnitGunBall() || item.isTriplePtzGunBall())) {
            // The second argument carries the saved preview mode for the non-sub view (isSub
            // false), instead of the constant 1 used by the other entries.
            boolean isSub = false;
            int value = PlayPreviewHelper.loadPreviewMode(item.getDeviceId(), isSub);
            arrayList.add(new ModelFunctionItem(14, value, 8));
        }

        arrayList.add(new ModelFunctionItem(5, 1, 9));
        arrayList.add(new ModelFunctionItem(6, 1, 10));
        // 仅非分享设备
        if (item != null && !item.isShared()) {
            // 枪球联动
            if (item.isPan() && item.isSupportGunBall() && !item.isSupportMonoGunBall() && !item.isLinkageDisabled()) {
                arrayList.add(new ModelFunctionItem(16, 1, 11));
            }

            //移动跟踪。购买了轨迹订单，orderValid为true，没有购买，但是已开启，即traceDisable为false
            if (item.isOption10()) {
                // The three branches below are exclusive, so at most one entry with first argument
                // 7 is added. Example for this branch: with no valid order for ability value 3 at
                // the current time and the preference key never written, traceDisable defaults to
                // false and the entry is shown. It is hidden only when the key is stored as true
                // and no order is valid.
                boolean orderValid = PwDevOrder.isAbilityOrderValid(
                        3,
                        PwSdkManager.getInstance().getDevOrderFromCache(item.getDeviceId()),
                        System.currentTimeMillis());
                // The preference key is suffixed with the dev argument, not the device id, so the
                // flag is stored per dev value.
                boolean traceDisable = MmkvUtil.getBoolean("key_appConfLinkageTracDisable_" + dev, false);
                if (orderValid || !traceDisable) {
                    arrayList.add(new ModelFunctionItem(7, 1, 12));
                }
            } else if (item.isSupportMoveTrack() && !item.isOption17()) {
                arrayList.add(new ModelFunctionItem(7, 1, 12));
            } else if (item.isSupportGunBall() || item.isTriplePtzGunBall()) {
                if (!item.isSupportMonoGunBall() && item.isPan() && !item.isOption17()) {
                    //判断是否显示移动跟踪
                    boolean showMoveTrack = BizFirmwareAbility.isSupportTrace(item);
                    if (showMoveTrack) {
                        arrayList.add(new ModelFunctionItem(7, 1, 12));
                    }
                }
            }
            arrayList.add(new ModelFunctionItem(8, 1, 13));

            // 暗光检测
            if (BizFirmwareAbility.isSupportNightVision(item, deviceFirmwarePureVersion)) {
                arrayList.add(new ModelFunctionItem(9, 1, 14));
            }
        }

        // Unlike the block above, this entry does not check isShared, so shared pan devices get it
        // too.
        if (item != null && item.isPan() && !item.isOption17()) {
            arrayList.add(new ModelFunctionItem(12, 1, 15));
        }

        // The diagnostics entry takes 999 so it follows every capability entry; buildFuncList
        // passes false, so on reset it never appears.
        if (supportDevDiagnostics) {
            arrayList.add(new ModelFunctionItem(100, 1, 999));
        }
        return arrayList;
    }

    // 必须调用才能有功能
    public void setFuncList(List<ModelFunctionItem> items) {
        // Keeps the caller's list object itself; onCreateDialog later removes its last element, so
        // the caller's list shrinks as well.
        funcList = items;
    }

    /**
     * Refills an existing funcList in place, so any holder of that same list sees the new
     * contents; the diagnostics entry is never requested here.
     */
    private void buildFuncList(int dev) {
        if (funcList != null) {
            funcList.clear();
        } else {
            funcList = new ArrayList<>();
        }
        List<ModelFunctionItem> itemList = buildFunctionList(getContext(), dev, device, false);
        funcList.addAll(itemList);
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean show) {
        showing = show;
    }

    public void setCloseResult(OnObjectResult closeResult) {
        this.closeResult = closeResult;
    }

    public void setInfo(PwDeviceBase device, int dev) {
        this.device = device;
        this.infoType = dev;
    }

    public void setHor10DeviceTraceDisable(boolean hor10DeviceTraceDisable) {
        this.hor10DeviceTraceDisable = hor10DeviceTraceDisable;
    }

    // 分享设备按分享权限设置功能项状态
    private void applySharePermission(int dev) {
        // Permissions are fetched even for non-shared devices but used only when
        // device.isShared(); otherwise newFuncList is dropped and funcList stays as built.
        PwModShareParamInfo info = PwSdkManager.getInstance()
                .getSharePermissionInfoFromCache(dev, device.getDeviceId());
        List<ModelFunctionItem> newFuncList = new ArrayList<>();
        // Entries with func id 0, 2 and 4 each depend on one flag (3, 4 and 0 respectively, as
        // tested by ShareExpireUtils.isFlagSet): a set flag gives status 1, a clear flag or
        // missing info gives status 2, and every other entry is copied unchanged. Example: if only
        // flag 4 is set, id 2 gets 1 while ids 0 and 4 get 2.
        if (device.isShared()) {
            for (int i = 0; i < funcList.size(); i++) {
                ModelFunctionItem functionItem = funcList.get(i);
                if (functionItem.getFuncId() == 0) {
                    if (info != null
                            && ShareExpireUtils.isFlagSet(info.getPermission(), 3)) {
                        functionItem.setStatus(1);
                    } else {
                        functionItem.setStatus(2);
                    }
                    newFuncList.add(functionItem);
                } else if (functionItem.getFuncId() == 2) {
                    if (info != null
                            && ShareExpireUtils.isFlagSet(info.getPermission(), 4)) {
                        functionItem.setStatus(1);
                    } else {
                        functionItem.setStatus(2);
                    }
                    newFuncList.add(functionItem);
                } else if (functionItem.getFuncId() == 4) {
                    if (info != null
                            && ShareExpireUtils.isFlagSet(info.getPermission(), 0)) {
                        functionItem.setStatus(1);
                    } else {
                        functionItem.setStatus(2);
                    }
                    newFuncList.add(functionItem);
                } else {
                    newFuncList.add(functionItem);
                }
            }
            // Replaces the reference, so funcList no longer points at the list the caller passed
            // in or the one the adapter was built on.
            funcList = newFuncList;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // 从底部弹出
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        // dragdrop 设置
        RecyclerViewDragDropManager dragDropManager = new RecyclerViewDragDropManager();
        // Dragging starts by long press only; touching and moving an item does not start it.
        dragDropManager.setInitiateOnMove(false);
        dragDropManager.setInitiateOnLongPress(true);

        // mView comes from the base class and has to be inflated by now, since the view holder
        // binds the buttons and the list from it.
        viewHolder = new VhDialogFuncSort(mView);
        viewHolder.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Without a callback the dialog just closes, and the new order is not reported
                // anywhere.
                if (closeResult != null) {
                    //序号变更
                    List<ModelFunctionItem> realItems = adapter.getDataSet();
                    List<ModelFunctionItem> dataItems = new ArrayList<>();
                    // Orders are rewritten from the final adapter positions, starting at 0.
                    // Example: after dragging three entries into C, A, B they get orders 0, 1, 2,
                    // and the fixed item is appended after them with its own order unchanged.
                    for (int i = 0; i < realItems.size(); i++) {
                        ModelFunctionItem curItem = realItems.get(i);
                        curItem.setOrder(i);
                        dataItems.add(curItem);
                    }
                    dataItems.add(fixedItem);
                    //回调重新排序后的方法
                    closeResult.onResult(dataItems);
                }
                // Dismisses whether or not a callback was set.
                dialog.dismiss();
            }
        });
        viewHolder.vReset.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Order matters here: the list is rebuilt first because applySharePermission reads
                // funcList and may replace it, and the adapter then receives whichever list
                // results.
                buildFuncList(DialogFuncSort.this.infoType);
                applySharePermission(DialogFuncSort.this.infoType);
                adapter.replaceData(funcList);
            }
        });

        // If setFuncList was never called, the RecyclerView gets no layout manager and no adapter.
        if (funcList != null) {
            //最后一个一定为fixedItem
            fixedItem = funcList.remove(funcList.size() - 1);
            LinearLayoutManager layoutManager = new SafeLinearLayoutManager(getActivity());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            viewHolder.vSortedFunc.setLayoutManager(layoutManager);
            adapter = new AdapterPlayFunctionSort(funcList);
            RecyclerView.Adapter wrappedAdapter = dragDropManager.createWrappedAdapter(adapter);
            viewHolder.vSortedFunc.setAdapter(wrappedAdapter);// requires *wrapped* adapter
            dragDropManager.attachRecyclerView(viewHolder.vSortedFunc);
        }
        return dialog;
    }
}
