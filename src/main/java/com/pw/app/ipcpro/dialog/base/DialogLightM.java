/*
 * Shows a bottom dialog that lists three light modes (off, on, default) as setting rows built at
 * runtime into the holder's vSettings container. Each row gets a view id generated in ItemViews,
 * and modeViewIds maps each mode constant to that id. After the rows are built, bindViews looks
 * each row up by id and fires the unselectAll callback, which resets every row icon to the
 * unselected drawable. onCreateDialog fixes the order: capture the activity, size the window,
 * create the view holder, load the device id, build the rows, then attach the cancel handler.
 */
package com.pw.app.ipcpro.dialog.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import app.dynamiclayout.LayoutBuilder;
import app.resource.ResourceUtils;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.model.base.item.ModelAppSetting;
import com.pw.app.ipcpro.viewholder.VhDialogLightM;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitle;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.HashMap;
import java.util.Map;

public class DialogLightM extends PopupDialogFragment {

    public VhDialogLightM viewHolder;
    public FragmentActivity activity;
    public int deviceId;
    /**
     * Zero selects the default full-width, 1600-pixel window; any other value is used as the exact
     * window height in pixels, with a transparent background and no dimming.
     */
    public int dialogHeight;
    /**
     * These three values are the only keys of modeViewIds, so they are the modes that
     * resetAllIcons visits.
     */
    public final int modeOff=0;
    public final int modeOn=1;
    public final int modeDefault=2;
    /**
     * Passed into ItemViews so that binding the row views triggers a reset of all icons, without
     * ItemViews knowing about the dialog.
     */
    public final IUnselectAll unselectAll = () -> resetAllIcons();

    /**
     * Must be declared before modeViewIds, because field initializers run in order and the map
     * reads the ids generated here.
     */
    public ItemViews itemViews = new ItemViews(unselectAll);

    public final Map<Integer, Integer> modeViewIds = new HashMap<Integer, Integer>() {{
        put(modeOff, itemViews.idFirst);
        put(modeOn, itemViews.idSecond);
        put(modeDefault, itemViews.idThird);
    }};

    // Generated view ids of the three mode items; resets all icons once the views are bound.
    public static class ItemViews {
        public int idFirst = View.generateViewId();
        public int idSecond = View.generateViewId();
        public int idThird = View.generateViewId();
        public final Map<Integer, View> viewsById = new HashMap<>();
        public IUnselectAll callback;

        public ItemViews(IUnselectAll callback) {
            this.callback = callback;
        }

        /**
         * Call only after the rows exist under root; a missing id is stored as null, and
         * resetModeIcon skips nulls, so binding too early leaves every icon untouched.
         */
        public void bindViews(View root) {
            viewsById.put(idFirst, root.findViewById(idFirst));
            viewsById.put(idSecond, root.findViewById(idSecond));
            viewsById.put(idThird, root.findViewById(idThird));
            callback.onResult();

        }
        public View getView(int id) {
            return viewsById.get(id);
        }
    }

    /**
     * Unknown modes fall back to 0; for example, mode 5 gives id 0, getView(0) finds no entry, and
     * resetModeIcon returns without doing anything.
     */
    public final int getModeViewId(int mode) {
        Integer id = modeViewIds.get(mode);
        return id != null ? id : 0;
    }

    public void loadDeviceId() {
        this.deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
    }

    /**
     * Needs activity (for string lookup) and viewHolder set first. The three rows share padding,
     * bold title, text size and setting type, and differ only in strings and icon. Each row is
     * registered under its mode's generated id so it can be found again later.
     */
    public void setupSettingItems() {
        final LayoutBuilder layoutBuilder = new LayoutBuilder();
        layoutBuilder.newGroup();

        final ModelAppSetting firstSettingItem = new ModelAppSetting();
        firstSettingItem.setSettingName(ResourceUtils.readString(activity, R.string.str_off));
        firstSettingItem.setSubtitle(ResourceUtils.readString(activity, R.string.str_sentance_light_control_always_off));
        firstSettingItem.setDrawableResIds(null);
        firstSettingItem.setItemPadding(16);
        firstSettingItem.setTitleBold(true);
        firstSettingItem.setIconRes(R.drawable.vector_light_m_off);
        firstSettingItem.setContentTextSize(14);
        firstSettingItem.setSettingType(34);

        layoutBuilder.addItem(firstSettingItem,getModeViewId(modeOff));

        final ModelAppSetting secondSettingItem = new ModelAppSetting();
        secondSettingItem.setSettingName(ResourceUtils.readString(activity, R.string.str_on));
        secondSettingItem.setSubtitle(ResourceUtils.readString(activity, R.string.str_sentance_light_control_always_on));
        secondSettingItem.setDrawableResIds(null);
        secondSettingItem.setItemPadding(16);
        secondSettingItem.setTitleBold(true);
        secondSettingItem.setIconRes(R.drawable.vector_light_m_on);
        secondSettingItem.setContentTextSize(14);
        secondSettingItem.setSettingType(34);


        layoutBuilder.addItem(secondSettingItem,getModeViewId(modeOn));


        final ModelAppSetting thirdSettingItem = new ModelAppSetting();
        thirdSettingItem.setSettingName(ResourceUtils.readString(activity, R.string.str_light_m_default));
        thirdSettingItem.setSubtitle(ResourceUtils.readString(activity, R.string.str_ligt_default_intro));
        thirdSettingItem.setDrawableResIds(null);
        thirdSettingItem.setItemPadding(16);
        thirdSettingItem.setTitleBold(true);
        thirdSettingItem.setIconRes(R.drawable.vector_light_m_default);
        thirdSettingItem.setContentTextSize(14);
        thirdSettingItem.setSettingType(34);

        layoutBuilder.addItem(thirdSettingItem,getModeViewId(modeDefault));
        final AdapterDynamicItem generator = new AdapterDynamicItem(activity);
        generator.setGroupMargin(6);
        generator.setGroupRadius(8);
        generator.setPureBg();
        layoutBuilder.setGenerator(generator);
        // Rows are merged into vSettings here, so their ids only become findable after this call;
        // that is why binding comes next.
        layoutBuilder.buildMerge(viewHolder.vSettings);


        itemViews.bindViews(viewHolder.vSettings);

    }
    public interface IUnselectAll{
        void onResult();
    }
    /**
     * The row view is wrapped in a fresh holder on each call just to reach its icon view.
     */
    public final void resetModeIcon(int mode) {
        final int viewId = getModeViewId(mode);
        View view = itemViews.getView(viewId);
        if (view == null) {
            return;
        }
        VhItemAppSettingSubtitle vh = new VhItemAppSettingSubtitle(view);
        vh.vIcon.setImageResource(R.drawable.vector_setting_unselected);
    }

    /**
     * HashMap key order is unspecified, which does not matter here because each mode is reset on
     * its own.
     */
    public final void resetAllIcons() {
        for (int mode : modeViewIds.keySet()) {
            resetModeIcon(mode);
        }
    }

    public void initViewEvent() {
        viewHolder.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                dismiss();
            }
        });

    }

    /**
     * Receives the activity as lifecycle owner; the body is empty, so nothing is observed.
     */
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        activity = getActivity();

        dialog.getWindow().setGravity(Gravity.BOTTOM);

        // setLayout takes pixels, so the default height is 1600 pixels whatever the screen
        // density.
        if (dialogHeight == 0) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, 1600);
        }

        // The null check guards only the custom-height branch; the gravity and default-size calls
        // above use the window directly.
        final Window window = dialog.getWindow();
        if (window != null) {
            if (dialogHeight != 0) {
                window.setBackgroundDrawableResource(R.color.transparent);
                window.setDimAmount(0.0f);
                final WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = dialogHeight;
                window.setAttributes(lp);
            }
        }
        // activity must already be assigned, since setupSettingItems reads strings through it, and
        // the holder must exist before the rows are built into vSettings.
        viewHolder = new VhDialogLightM(mView);
        loadDeviceId();
        setupSettingItems();
        initViewEvent();
        initDataEvent(activity);
        return dialog;
    }

}
