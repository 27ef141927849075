/*
 * Base dialog fragment whose subclasses override hooks that run in a fixed order. onCreate applies
 * initStyle and then initData with the arguments; onCreateDialog hands the dialog to setupDialog;
 * and onCreateView inflates contentLayoutId when it is nonzero. onViewCreated sizes the window
 * through setupWindow, then calls initView, initViewEvent and initDataEvent with the view
 * lifecycle owner. It then queues onAfterUIInited to run once when the looper next goes idle.
 */
package com.un.componentax.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

public class CustomDialogFragment extends AppCompatDialogFragment {
    private final static String TAG = "CustomDialogFragment";
    private static final String PW_LOG = "PwLog";
    /**
     * Set before super.onAttach, and stays null when the context is not a FragmentActivity.
     */
    protected FragmentActivity mFragmentActivity;
    private int contentLayoutId;

    /**
     * FragmentManager uses this no-argument constructor when it recreates the fragment, and such
     * an instance has contentLayoutId 0, so onCreateView falls back to super.
     */
    public CustomDialogFragment() {
    }

    /**
     * The layout resource is inflated by onCreateView (appcompat 1.3.1's AppCompatDialogFragment
     * has no constructor taking it).
     */
    public CustomDialogFragment(int layout_resource) {
        contentLayoutId = layout_resource;
    }

    public void initStyle() {
        // Theme 0 keeps the default dialog theme. setStyle must run before onCreateDialog, which
        // is why onCreate calls it.
        setStyle(STYLE_NO_TITLE, 0);
    }

    public void initData(@Nullable Bundle args, @Nullable Bundle savedInstanceState) {
        Log.d(PW_LOG, "[CustomDialogFragment]initData() args = [" + args + "], "
                + "savedInstanceState = [" + savedInstanceState + "]");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        if (context instanceof FragmentActivity) {
            mFragmentActivity = (FragmentActivity) context;
        }
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStyle();
        initData(getArguments(), savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        setupDialog(dialog);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Zero means no layout was given.
        if (contentLayoutId != 0) {
            return inflater.inflate(contentLayoutId, container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // requireDialog throws IllegalStateException if this fragment has no dialog. The window is
        // sized before the subclass hooks run.
        Window window = requireDialog().getWindow();
        if (window != null) {
            setupWindow(window);
        }
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
        initViewEvent(view);
        initDataEvent(getViewLifecycleOwner());

        // The idle handler returns false, so it is removed after its first call and
        // onAfterUIInited runs once, after the current thread's queue has drained its pending
        // messages.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                onAfterUIInited();
                return false;
            }
        });
    }

    public void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    public void initViewEvent(View view) {
    }

    public void initDataEvent(LifecycleOwner lifecycleOwner) {
    }

    public void onAfterUIInited() {
    }

    public void setupDialog(@NonNull Dialog dialog) {
        Log.d(PW_LOG, "[CustomDialogFragment]setupDialog() dialog = [" + dialog + "]");
        // The default of false keeps outside touches from dismissing the dialog unless a subclass
        // overrides it; cancellation by the back key is left unchanged.
        dialog.setCanceledOnTouchOutside(isDialogCanceledOnTouchOutside());
    }

    public boolean isDialogCanceledOnTouchOutside() {
        return false;
    }

    public void setupWindow(@NonNull Window window) {
        Log.d(PW_LOG, "[CustomDialogFragment]setupWindow() window = [" + window + "]");
        // A transparent background lets the inflated layout's own background show. The window
        // spans the full width and wraps its content in height.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }
}
