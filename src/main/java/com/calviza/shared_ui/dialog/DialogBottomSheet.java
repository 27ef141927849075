/*
 * Shows a list of text items in a centered bottom-sheet dialog and reports taps to the parent
 * fragment manager as a fragment result under a caller-supplied key. onCreate reads the
 * configuration from the arguments bundle and builds the adapter over the data list. onViewCreated
 * then sizes the window, binds the views and listeners, and refreshes the list once the main
 * thread is idle. The list survives recreation through the saved state, and onStart applies the
 * width computed in setupWindow to the sheet.
 */
package com.calviza.shared_ui.dialog;

import app.log.LogUtil;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.display.DensityUtil;
import app.resource.ResourceUtils;
import app.util.collection.ListUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.calviza.shared_ui.R;
import com.calviza.shared_ui.entity.EntitySheetItem;
import com.calviza.shared_ui.widget.RvDividerItemDecoration;
import com.pw.rv.lm.SafeLinearLayoutManager;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public final class DialogBottomSheet extends BottomSheetDialogFragment {
    /**
     * Set in onAttach. onCreate reads colors from it, and initView builds the layout manager and
     * divider with it.
     */
    public Context hostContext;

    /**
     * These white defaults are replaced in onCreate by colors read from resources.
     */
    public int titleColor = Color.WHITE;
    public int bottomButtonColor = Color.WHITE;
    public int normalTextColor = Color.WHITE;
    public int selectedTextColor = Color.WHITE;

    public String title;
    public boolean titleHidden;
    public String bottomButtonText;
    public boolean cancelable;
    /**
     * Fragment result key; when it is null or empty, no click posts a result.
     */
    public String requestKey;

    /**
     * Width in pixels. It stays 0 until setupWindow stores 90% of the screen width, and onStart
     * resizes nothing while it is 0 or less.
     */
    public int dialogWidth = 0;

    /**
     * The same list the adapter displays; it is saved in onSaveInstanceState and indexed on item
     * clicks.
     */
    public ArrayList<EntitySheetItem>  dataList;

    public DialogBottomSheet() {
    }

    /**
     * The sheet's layout; material 1.4.0's BottomSheetDialogFragment has no constructor taking it.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself.
        return inflater.inflate(R.layout.layout_dialog_bottom_sheet, container, false);
    }

    public AdapterBottomSheet adapter;

    public VhBottomSheet viewHolder;

    @Override
    public void onAttach(@NonNull Context context) {
        // Stored before super, so the context is ready by the time onCreate reads colors.
        hostContext  = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Arguments are required; without them, creation fails with IllegalArgumentException.
        if(arguments == null){
            throw new IllegalArgumentException("Arguments cannot be null");
        }
        // Defaults when a key is absent: empty title and button text, title shown, cancelable
        // true, and no request key.
        title = arguments.getString("titleText", "");
        titleHidden = arguments.getBoolean("titleHide", false);
        bottomButtonText = arguments.getString("bottomButtonText", "");
        cancelable = arguments.getBoolean("cancelable", true);
        requestKey = arguments.getString("request_key_value", null);
        dataList   = arguments.getParcelableArrayList("dataList");

        titleColor = ResourceUtils.readColor(hostContext, R.color.color_666666);
        bottomButtonColor = ResourceUtils.readColor(hostContext, R.color.color_333333);

        normalTextColor = ResourceUtils.readColor(hostContext, R.color.color_333333);
        selectedTextColor = ResourceUtils.readColor(hostContext, R.color.color_default_color);

        // On recreation, the saved list replaces the one from the arguments, keeping the same key
        // that onSaveInstanceState writes.
        if(savedInstanceState != null){
            dataList = savedInstanceState.getParcelableArrayList("DialogBottomSheet::DataList");
        }

        // If neither source provides a list, an empty one is used, so the adapter and the size log
        // never receive null.
        if(dataList == null){
            dataList = new ArrayList<>();
        }
        // The colors are passed to the adapter here, before any view binds; otherwise rows would
        // use the adapter's zero colors.
        adapter = new AdapterBottomSheet(dataList)
                .setNormalTextColor(normalTextColor)
                .setSelectedTextColor(selectedTextColor);
        LogUtil.info("[" + DialogBottomSheet.class.getSimpleName() + "]"
                + "onCreate: requestKey=[" + requestKey + "], dataList size=[" + dataList.size() + "].");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The same flag controls back-press cancelling and, on the next line, dismissal by touches
        // outside the sheet.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable); // 设置点击外部是否消失
        return dialog;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // This key must match the one onCreate reads when restoring.
        outState.putParcelableArrayList("DialogBottomSheet::DataList", dataList);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Nothing is resized when there is no dialog or before setupWindow has stored a positive
        // width.
        if(dialog == null || dialogWidth <= 0){
            return;
        }
        // The width goes to the container the material dialog creates under design_bottom_sheet.
        // If that view or its layout params are missing, the width is left unchanged.
        View bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if(bottomSheet != null) {
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            if(layoutParams != null) {
                layoutParams.width = this.dialogWidth;
                bottomSheet.requestLayout();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The window is set up before initView, so dialogWidth is already known when onStart runs
        // after the view is created.
        Window window = requireDialog().getWindow();
        if(window != null) {
            setupWindow(window);
        }
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
        initViewEvent(view);
        initDataEvent(getViewLifecycleOwner());
        // 主线程空闲后刷新列表
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                DialogBottomSheet.this.onAfterUiInit();
                // Returning false removes the idle handler after this run, so the list is
                // refreshed once, on the first idle pass after view setup.
                return false;
            }
        });
    }

    /**
     * 窗口参数初步初始化
     * @param window 指定的窗口
     */
    public void setupWindow(@NonNull Window window){
        // Transparent window background, with the dialog placed at the center of the screen.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        WindowManager windowManager = window.getWindowManager();
        int screenWidth;
        // API 30 and up read the current window bounds; older versions read the display's real
        // metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {// 30
            screenWidth = windowManager.getCurrentWindowMetrics().getBounds().width();
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            Display display = windowManager.getDefaultDisplay();
            display.getRealMetrics(metrics);
            screenWidth = metrics.widthPixels;
        }
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 90% of the screen width, truncated to an int; a 1080 px screen gives 972 px. The value
        // is also stored for onStart.
        layoutParams.width = dialogWidth = (int) (screenWidth * 0.9);
        window.setAttributes(layoutParams);

        LogUtil.info("[" + DialogBottomSheet.class.getSimpleName() + "]"
                + "setupWindow()"
                + " width=" + layoutParams.width
                + ", height=" + layoutParams.height
        );
    }

    public void initView(View rootView, Bundle savedInstanceState) {
        viewHolder = new VhBottomSheet(rootView);

        // The direct parent of the inflated layout is made transparent as well.
        ViewParent parent = rootView.getParent();
        if(parent instanceof ViewGroup){
            ViewGroup viewGroup = (ViewGroup) parent;
            viewGroup.setBackgroundResource(android.R.color.transparent);
        }
        viewHolder.titleView.setTextColor(titleColor);
        // The title is hidden when the hide flag is set or the title text is null or empty.
        if(titleHidden || TextUtils.isEmpty(title)) {
            viewHolder.titleView.setVisibility(View.GONE);
        } else {
            viewHolder.titleView.setText(title);
            viewHolder.titleView.setVisibility(View.VISIBLE);
        }

        viewHolder.bottomButton.setTextColor(bottomButtonColor);
        // Empty button text keeps the text defined in the layout.
        if(!TextUtils.isEmpty(bottomButtonText)){
            viewHolder.bottomButton.setText(bottomButtonText);
        }

        // Vertical list with a 0.5 dp divider in color_e4e4e4; the int cast drops the fractional
        // pixels.
        LinearLayoutManager linearLayoutManager = new SafeLinearLayoutManager(hostContext, LinearLayoutManager.VERTICAL, false);
        viewHolder.recyclerView.setLayoutManager(linearLayoutManager);
        viewHolder.recyclerView.addItemDecoration(RvDividerItemDecoration.create(
                hostContext
                , ResourceUtils.readColor(hostContext, R.color.color_e4e4e4)
                , (int) DensityUtil.dpToPx(hostContext, 0.5F)
        ));

        viewHolder.recyclerView.setAdapter(adapter);
    }

    /**
     * Values sent as event_id in the result bundle: 1 for an item tap and 2 for the bottom button.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            Event.ITEM_ON_CLICK,
            Event.BOTTOM_BUTTON_CLICK,
    })
    public @interface Event {
        int ITEM_ON_CLICK       = 1;
        int BOTTOM_BUTTON_CLICK = 2;
    }

    private void initViewEvent(View rootView) {
        // The button dismisses the dialog, then posts a result holding only event_id, and only
        // when a request key is set.
        viewHolder.bottomButton.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                LogUtil.info("[" + DialogBottomSheet.class.getSimpleName() + "]"
                        + "onThrottleClick: vh.vBottomButton.");
                DialogBottomSheet.this.dismiss();
                if(!TextUtils.isEmpty(requestKey)){
                    Bundle bundle = new Bundle();
                    bundle.putInt("event_id", Event.BOTTOM_BUTTON_CLICK);
                    getParentFragmentManager().setFragmentResult(requestKey, bundle);
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is looked up by position in the same dataList the adapter shows, so the
                // index and the item match.
                EntitySheetItem item = ListUtils.getOrNull(dataList, position);
                LogUtil.info("[" + DialogBottomSheet.class.getSimpleName() + "]"
                        + "onItemClick: index=[" + position + "], data=[" + item + "].");
                // The dialog is dismissed before the result is posted. The bundle carries
                // event_id, item_index and the item as a Parcelable.
                DialogBottomSheet.this.dismiss();
                if(!TextUtils.isEmpty(requestKey)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("event_id", Event.ITEM_ON_CLICK);
                    bundle.putInt("item_index", position);
                    bundle.putParcelable("item_data", item);
                    getParentFragmentManager().setFragmentResult(requestKey, bundle);
                }
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    private void onAfterUiInit() {
        // Rebinds every row from dataList; it is called once from the idle handler.
        adapter.notifyDataSetChanged();
    }

    private void initDataEvent(LifecycleOwner lifecycleOwner) {

    }
}
