/*
 * Base DialogFragment that builds a title-less dialog from a layout resource and places it by a
 * gravity. setArgs stores both values as fragment arguments, and onCreate reads them back, so they
 * survive when the fragment is recreated. onCreateDialog inflates the layout into mView, where
 * subclasses bind their views after calling super. The window is then sized from the gravity.
 */
package com.pw.app.ipcpro.dialog.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.ipc360home.R;

public class PopupDialogFragment extends DialogFragment {
    public static final String ARG_LAYOUT = "arg_layout";
    public static final String ARG_GRAVITY = "arg_gravity";
    protected View mView;
    int mLayout;
    /**
     * Stays CENTER only when the fragment has no arguments at all.
     */
    int mGravity = Gravity.CENTER;

    /**
     * Returns a plain PopupDialogFragment, typed as DialogFragment, with the given layout and
     * gravity.
     */
    public static DialogFragment newInstance(int layout, int gravity) {
        PopupDialogFragment fragment = new PopupDialogFragment();
        fragment.setArgs(layout, gravity);
        return fragment;
    }

    /**
     * Sizing reads the mGravity field. TOP or BOTTOM gives full width and wrapped height. LEFT,
     * RIGHT, START or END gives wrapped width and full height. Plain CENTER keeps the window's
     * default size.
     */
    public void initWindow(@NonNull Window window, int mGravity) {
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = this.mGravity;
        // The full mask is compared because the constants share bits. For example, BOTTOM (0x50) &
        // TOP (0x30) = 0x10, which does not equal TOP, so only the BOTTOM test matches.
        if ((this.mGravity & Gravity.TOP) == Gravity.TOP || (this.mGravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if ((this.mGravity & Gravity.LEFT) == Gravity.LEFT || (this.mGravity & Gravity.RIGHT) == Gravity.RIGHT || (this.mGravity & Gravity.START) == Gravity.START || (this.mGravity & Gravity.END) == Gravity.END) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        window.setAttributes(params);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle args = getArguments();
            this.mLayout = args.getInt("arg_layout", 0);
            // When arguments exist but lack a gravity key, gravity becomes 0, not CENTER.
            this.mGravity = args.getInt("arg_gravity", 0);
        }
    }

    /**
     * Requires an attached activity, because getActivity() is used to inflate the layout and build
     * the dialog. Subclasses may override the outside-touch setting after calling this.
     */
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflating with a null root means layout parameters on the layout's root view are not
        // applied.
        this.mView = getActivity().getLayoutInflater().inflate(this.mLayout, null);
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(this.mView);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            initWindow(window, this.mGravity);
        }
        return dialog;
    }

    /**
     * Replaces any earlier arguments and must be called before the fragment is shown.
     */
    public Bundle setArgs(int layout, int gravity) {
        Bundle args = new Bundle();
        args.putInt("arg_layout", layout);
        args.putInt("arg_gravity", gravity);
        setArguments(args);
        return args;
    }
}
