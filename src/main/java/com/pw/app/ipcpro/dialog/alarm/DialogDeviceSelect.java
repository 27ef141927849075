/*
 * A bottom-sheet device picker. The constructor turns the device repository's owner devices into
 * selectable entries, and build inflates the sheet, fills a RecyclerView with those entries and
 * wires the close button and row clicks. show displays the sheet and resizes its window. A row
 * click dismisses the sheet and hands the row's device id and device to the callback given through
 * setCallback. Calls must go create, build, show, since show and dismiss do nothing while
 * bottomSheetDialog is still null.
 */
package com.pw.app.ipcpro.dialog.alarm;

import app.log2.Logger3;

import app.resource.ResourceUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calviza.util.callback.ICallbackP2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ipc360home.R;
import com.calviza.shared_ui.widget.RvDividerItemDecoration;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.base.PwModBaseStateData;
import com.un.utila.event.ThrottleClickEventAbstract;

import app.display.DensityUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class DialogDeviceSelect {
    /**
     * Passed by reference to the adapter, so the position of a clicked row indexes straight into
     * this list.
     */
    @NonNull
    public List<PwModBaseStateData<Integer, PwDeviceBase>> deviceList;
    public Context context;

    /**
     * Source-only marker for the type argument; it declares no constants of its own.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SelectDeviceType {
    }

    public int selectDeviceType;
    /**
     * The entry whose device id equals this value is marked selected and drawn in
     * color_default_color.
     */
    public int selectedDeviceId;

    public BottomSheetDialog bottomSheetDialog;

    /**
     * May stay null; a row click then only dismisses the sheet.
     */
    public ICallbackP2<Integer, PwDeviceBase> callback;

    /**
     * Any type other than 1 leaves deviceList empty, so the sheet shows no rows.
     */
    public DialogDeviceSelect(@NonNull Context context, @SelectDeviceType int selectDeviceType, int selectedDeviceId) {
        this.context = context;
        this.selectDeviceType = selectDeviceType;
        this.selectedDeviceId = selectedDeviceId;
        deviceList = new ArrayList<>();
        // type 1: only the devices the user owns
        if (selectDeviceType == 1) {
            List<PwDeviceBase> ownerDeviceList = DataRepoDevice.getInstance().getOwnerDeviceList();
            for (PwDeviceBase deviceBase : ownerDeviceList) {
                // Key is the device id and selected is true only for the id match. When no device
                // matches, no row is highlighted.
                PwModBaseStateData<Integer, PwDeviceBase> item = new PwModBaseStateData<>(deviceBase.getDeviceId(), deviceBase.getDeviceId() == selectedDeviceId, deviceBase);
                deviceList.add(item);
            }
        }
    }

    public static DialogDeviceSelect create(@NonNull Context context, @SelectDeviceType int selectDeviceType, int selectedDeviceId) {
        Logger3.log("DialogDeviceSelect initData - selectDeviceType: " + selectDeviceType + ", selectedDeviceId: " + selectedDeviceId);
        return new DialogDeviceSelect(context, selectDeviceType, selectedDeviceId);
    }


    /**
     * Each call creates a new BottomSheetDialog and adapter and stores the dialog in
     * bottomSheetDialog.
     */
    @SuppressLint("NotifyDataSetChanged")
    public DialogDeviceSelect build() {
        bottomSheetDialog = new BottomSheetDialog(context, R.style.SheetDialogStyle);
        @SuppressLint("InflateParams")
        View customView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_sheet_list, null, false);
        bottomSheetDialog.setContentView(customView);


        // The content's parent and the material design_bottom_sheet container are made transparent
        // so only the inflated layout's own background shows.
        ViewGroup parentView = (ViewGroup) customView.getParent();
        if (parentView != null) {
            parentView.setBackgroundResource(android.R.color.transparent);
        }
        View sheetView = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        if (sheetView != null) {
            sheetView.setBackgroundResource(android.R.color.transparent);
        }

        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        AppCompatTextView vTitle = customView.findViewById(R.id.vTitle);
        vTitle.setText(R.string.str_device);
        vTitle.setTextColor(context.getColor(R.color.color_333333));


        AppCompatTextView vBottomButton = customView.findViewById(R.id.vBottomButton);
        RecyclerView vList = customView.findViewById(R.id.vList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        vList.setLayoutManager(layoutManager);
        // The divider is 0.5 dp converted to pixels, rounded to the nearest pixel: 2 px at density 3.0.
        vList.addItemDecoration(RvDividerItemDecoration.create(context, ResourceUtils.readColor(context, R.color.color_e4e4e4), DensityUtil.dpToPx(context, 0.5f)));

        AdapterDialogDeviceList adapter = new AdapterDialogDeviceList(R.layout.layout_item_dialog_select_device, deviceList);
        vList.setAdapter(adapter);
        // The list is complete before the adapter is attached, so this refresh only repeats the
        // first bind.
        adapter.notifyDataSetChanged();


        vBottomButton.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                dismiss();
            }
        });


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dismisses before reporting. A row whose data is null, or a missing callback,
                // ends the click there.
                dismiss();
                PwModBaseStateData<Integer, PwDeviceBase> item = deviceList.get(position);
                if (null != item.data && null != callback) {
                    callback.onCallback(item.data.getDeviceId(), item.data);
                }
            }
        });

        return this;
    }

    /**
     * Does nothing before build or when the sheet is already hidden.
     */
    public void dismiss() {
        if (null != bottomSheetDialog && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
    }

    public DialogDeviceSelect setCallback(ICallbackP2<Integer, PwDeviceBase> callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Window settings are applied after show, on a shown sheet only. Width is 90% of the screen
     * width, truncated: 1080 px gives 972. Any exception while styling is logged, and the sheet
     * stays visible with whatever settings were already applied.
     */
    public void show() {
        if (null != bottomSheetDialog && !bottomSheetDialog.isShowing()) {
            bottomSheetDialog.show();

            Window window = bottomSheetDialog.getWindow();
            if (null != window) {
                try {
                    Logger3.log("DialogDeviceSelect config window background and width");
                    window.setBackgroundDrawableResource(R.color.transparent);

                    window.setGravity(Gravity.CENTER);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
                    lp.width = width;
                    window.setAttributes(lp);

                    window.getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
                    window.getDecorView().setPadding(0, 0, 0, 0);
                } catch (Exception e) {
                    Logger3.log("DialogDeviceSelect config window background and width Exception: " + e);
                }
            }
        }
    }


    /**
     * Binds each row to the device name, or "--" when the entry has no device, and colors the
     * selected row differently.
     */
    public static class AdapterDialogDeviceList extends BaseQuickAdapter<PwModBaseStateData<Integer, PwDeviceBase>, BaseViewHolder> {
        public AdapterDialogDeviceList(int layoutResId, @Nullable List<PwModBaseStateData<Integer, PwDeviceBase>> data) {
            super(layoutResId, data);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void convert(@NonNull BaseViewHolder helper, @NonNull PwModBaseStateData<Integer, PwDeviceBase> item) {
            AppCompatTextView vText = helper.getView(R.id.vText);

            if (null == item.data) {
                vText.setText("--");
            } else {
                vText.setText(item.data.getDeviceName());
            }
            if (item.selected) {
                vText.setTextColor(ResourceUtils.readColor(mContext, R.color.color_default_color));
            } else {
                vText.setTextColor(ResourceUtils.readColor(mContext, R.color.color_333333));
            }
        }
    }
}
