/*
 * Shows a small non-modal menu with an add-device entry and an add-group entry, placed near the
 * top-end corner of the screen. Callers build it with newInstance, attach listeners through the
 * chained setters and then show it. onCreateDialog positions the window relative to the
 * vBindDevice view of the host activity, and onViewCreated binds both entries. Each entry runs its
 * listener, if one is set, and then dismisses the menu.
 */
package com.pw.app.ipcpro.dialog.base;

import app.log2.Logger3;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogAddMenu;
import com.un.componentax.dialog.DialogFragmentNoModal;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogAddMenu extends DialogFragmentNoModal {

    public final String TAG = "DialogAddMenu";
    public VhDialogAddMenu viewHolder;
    /**
     * Read when the entry is tapped, not when the view is built, so it may be set any time before
     * the tap. If it is null, the tap only dismisses.
     */
    public View.OnClickListener addDeviceClickListener;
    public View.OnClickListener addGroupClickListener;

    public static DialogAddMenu newInstance() {
        DialogAddMenu dialog = new DialogAddMenu();
        return dialog;
    }

    public DialogAddMenu setAddDeviceClickListener(View.OnClickListener addDeviceClickListener) {
        this.addDeviceClickListener = addDeviceClickListener;
        return this;
    }

    public DialogAddMenu setAddGroupClickListener(View.OnClickListener addGroupClickListener) {
        this.addGroupClickListener = addGroupClickListener;
        return this;
    }

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_add_menu;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The menu's view comes from onCreateView (getResId); the no-title style is requested on this
        // dialog after it is made, which fails once content is set here.
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Starts from a copy of the window's own attributes, so only size, gravity and position
        // change.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.TOP | Gravity.END;
            // A 16dp margin in pixels, so density 2.75 gives (int) 44.0 = 44 px. With END gravity,
            // layoutParams.x counts inward from the right edge, so this is the gap to the screen's
            // right side.
            int marginInPx = (int) (16 * getResources().getDisplayMetrics().density);
            int screenWidth = getResources().getDisplayMetrics().widthPixels;

            Logger3.log(TAG + " marginInPx : " + marginInPx + " screenWidth : " + screenWidth + " dialogWidth : " + measureDialogWidth(dialog));
            // The host activity must have a view with this id. Its screen position is only
            // meaningful once it has been laid out.
            View anchorView = requireActivity().findViewById(R.id.vBindDevice);

            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);

            Logger3.log(TAG + " location[1] : " + location[1] + " anchorView.getHeight() : " + anchorView.getHeight());
            // Place the menu 20dp below the anchor's top edge
            int offset = (int) (20 * getResources().getDisplayMetrics().density);
            layoutParams.x = marginInPx;
            // Example: an anchor top at 300 px and density 2.75 give offset 55 and y = 355,
            // counted from the top because of TOP gravity.
            layoutParams.y = location[1] + offset;

            window.setAttributes(layoutParams);
        }
        return dialog;
    }

    /**
     * Measures the dialog's decor view with no size limit and returns the width it asks for. This
     * forces a measure pass and needs the dialog to have a window.
     */
    public final int measureDialogWidth(Dialog dialog) {
        View decorView = dialog.getWindow().getDecorView();
        decorView.measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
        );
        return decorView.getMeasuredWidth();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewHolder = new VhDialogAddMenu(view);
        viewHolder.vAddDeviceLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                if(addDeviceClickListener != null) addDeviceClickListener.onClick(v);
                dismiss();
            }
        });
        viewHolder.vAddGroupLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                if(addGroupClickListener != null) addGroupClickListener.onClick(v);
                dismiss();
            }
        });
    }
}
