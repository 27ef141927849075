/*
 * Shows a given layout as a dialog with no title that spans the screen width, sits at a given
 * gravity and closes when the user touches outside it. newInstance or setArgs stores the layout id
 * and the gravity in the fragment arguments, onCreate copies them into fields, and onCreateDialog
 * builds the window from those fields, so the arguments must be set before the fragment is shown.
 */
package com.pw.app.ipcpro.component.device.setting.cloud;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.ipc360home.R;

public class PopupDialogFragment extends DialogFragment {
    public static final String ARG_LAYOUT = "arg_layout";
    public static final String ARG_GRAVITY = "arg_gravity";
    int mLayout;
    int mGravity = Gravity.CENTER;
    protected View mView;

    public static DialogFragment newInstance(@LayoutRes int layout, int gravity) {
        PopupDialogFragment fragment = new PopupDialogFragment();
        fragment.setArgs(layout, gravity);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            // When arguments exist, both fields are replaced, and a missing key reads as 0, so a
            // bundle with no gravity entry yields gravity 0 instead of the CENTER default.
            mLayout = arguments.getInt(ARG_LAYOUT, 0);
            mGravity = arguments.getInt(ARG_GRAVITY, 0);

        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        FragmentActivity activity = getActivity();
        // The layout is inflated with no parent, so the root's own layout params are dropped, and
        // the window attributes set below decide the size.
        mView = activity.getLayoutInflater().inflate(mLayout, null);
        Dialog mDialog = new Dialog(activity);
        /* 不显示dialog的标题 */
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(mView);
        mDialog.setCanceledOnTouchOutside(true);

        Window dialogWindow = mDialog.getWindow();

        if (dialogWindow != null) {
            // The transparent window background lets the layout's own background show; the
            // attributes then make the window full width and as tall as its content, placed at
            // mGravity.
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = mGravity;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
        return mDialog;
    }

    public void setArgs(@LayoutRes int layout, int gravity) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_LAYOUT, layout);
        bundle.putInt(ARG_GRAVITY, gravity);
        setArguments(bundle);
    }
}
