/*
 * Builds and shows a bottom-sheet list dialog with a title, a list of EntitySheetItem rows drawn
 * by AdapterDialogSheetList, and a bottom button. Callers fill the public fields or the chained
 * setters, call build to create the BottomSheetDialog and its views, and then call show, which
 * centers the window at 90 percent of the screen width. The title, colors, cancelable and items
 * are read only during build, but the two click listeners are read at click time. The row click
 * and the bottom button both dismiss the dialog before calling their listener.
 */
package com.pw.app.ipcpro.dialog.sheet;

import app.log.LogUtil;

import app.log2.Logger3;

import app.convert.CollectUtil;

import app.display.DensityUtil;

import app.resource.ResourceUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ipc360home.R;
import com.calviza.shared_ui.entity.EntitySheetItem;
import com.calviza.shared_ui.widget.RvDividerItemDecoration;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.List;

@Deprecated
public class DialogSheetList {
    /**
     * This is set only when the constructor gets an Activity, and both build and show read it.
     */
    public Context context;
    public BottomSheetDialog bottomSheetDialog;

    public View.OnClickListener bottomButtonClickListener;
    public ListOnItemClickListener itemClickListener;

    public String title, bottomButtonText;
    /**
     * Zero keeps the color from the layout. Like bottomButtonText and cancelable, these fields
     * have no setter and are assigned directly before build.
     */
    public int titleColor, bottomButtonColor;
    public int normalTextColor, selectedTextColor;
    /**
     * cancelable defaults to false, which blocks dismissal by both the back press and an outside
     * touch.
     */
    public boolean titleHidden, cancelable;

    public List<EntitySheetItem> items;

    public DialogSheetList(Context context) {
        // Any other context is logged and dropped, which leaves context null.
        if (!(context instanceof Activity)) {
            LogUtil.info("DialogBottomSheetList actContext is null or not Activity context");
            return;
        }

        this.context = context;
    }

    @SuppressLint("NotifyDataSetChanged")
    public DialogSheetList build() {
        // Each call creates a new dialog and view tree and replaces the reference held in
        // bottomSheetDialog.
        bottomSheetDialog = new BottomSheetDialog(this.context, R.style.SheetDialogStyle);
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_dialog_sheet_list, null, false);

        bottomSheetDialog.setContentView(view);
        // Clearing the backgrounds of the content parent and of the design_bottom_sheet container
        // leaves only the inflated layout's own background visible.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.setBackgroundResource(android.R.color.transparent);
        }
        View parentView = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        if (parentView != null) {
            parentView.setBackgroundResource(android.R.color.transparent);
        }

        bottomSheetDialog.setCancelable(cancelable);
        bottomSheetDialog.setCanceledOnTouchOutside(cancelable);

        AppCompatTextView vTitle = view.findViewById(R.id.vTitle);
        // The title shows only when titleHidden is false and title is non-empty. Otherwise it is
        // GONE.
        if (titleHidden) {
            vTitle.setVisibility(View.GONE);
        } else {
            if (titleColor != 0) {
                vTitle.setTextColor(titleColor);
            }

            if (!CollectUtil.isStringEmpty(title)) {
                vTitle.setText(title);
            } else {
                vTitle.setVisibility(View.GONE);
            }
        }

        AppCompatTextView vBottomButton = view.findViewById(R.id.vBottomButton);
        if (bottomButtonColor != 0) {
            vBottomButton.setTextColor(bottomButtonColor);
        }
        // An empty bottomButtonText keeps the text defined in the layout.
        if (!CollectUtil.isStringEmpty(bottomButtonText)) {
            vBottomButton.setText(bottomButtonText);
        }

        RecyclerView vList = view.findViewById(R.id.vList);
        vList.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false));
        // Sets the divider color and thickness. The cast truncates the px2dp result to an int.
        vList.addItemDecoration(RvDividerItemDecoration.create(
                this.context,
                ResourceUtils.readColor(this.context, R.color.color_e4e4e4),
                (int) DensityUtil.px2dp(this.context, 0.5f)
        ));
        // The adapter gets the items list as it stands at this moment, so setItems must be called
        // before build.
        AdapterDialogSheetList adapter = new AdapterDialogSheetList(R.layout.layout_item_dialog_sheet_list, items)
                .setNormalTextColor(normalTextColor)
                .setSelectedTextColor(selectedTextColor);
        vList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        vBottomButton.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Dismisses the dialog first, then calls whichever listener is set at the time of
                // the click, if any.
                dismissDialog();
                if (bottomButtonClickListener != null) {
                    bottomButtonClickListener.onClick(v);
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dismissDialog();
                if (itemClickListener != null) {
                    // Passes the tapped position together with the element at that position in
                    // items.
                    itemClickListener.onItemClickListener(position, items.get(position));
                }
            }
        });

        return this;
    }

    public void dismissDialog() {
        // Does nothing before build or when the dialog is not showing.
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
    }

    public DialogSheetList setBottomButtonClickListener(View.OnClickListener l) {
        this.bottomButtonClickListener = l;
        return this;
    }

    public DialogSheetList setItems(List<EntitySheetItem> items) {
        this.items = items;
        return this;
    }

    public DialogSheetList setItemClickListener(ListOnItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public DialogSheetList setTitleHidden(boolean hidden) {
        this.titleHidden = hidden;
        return this;
    }

    public DialogSheetList setTitle(String title) {
        this.title = title;
        return this;
    }

    public void show() {
        // Does nothing before build or while the dialog is already showing. The window settings
        // below are applied only after show.
        if (bottomSheetDialog != null && !bottomSheetDialog.isShowing()) {
            bottomSheetDialog.show();
            //修改dialog的背景
            Window window = bottomSheetDialog.getWindow();
            if (null != window) {
                try {
                    Logger3.debug("DialogBottomSheetList config window background and width");
                    window.setBackgroundDrawableResource(R.color.transparent);
                    window.setGravity(Gravity.CENTER);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    // The width is 90 percent of the display width in pixels, truncated, so a
                    // 1080-pixel-wide display gives 972.
                    lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
                    window.setAttributes(lp);
                    window.getDecorView().setBackground(new ColorDrawable(0));
                    window.getDecorView().setPadding(0, 0, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger3.debug("DialogBottomSheetList config window background and width Exception: " + e);
                }
            }
        }
    }

    /**
     * Receives the tapped row's position and its item after the dialog has been dismissed.
     */
    public interface ListOnItemClickListener {
        void onItemClickListener(int position, EntitySheetItem data);
    }
}
