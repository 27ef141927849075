package com.un.componentax.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * A dialog fragment whose content is the layout getResId() names. The dialog, its root view and its
 * window are set up by the ItfDialogSetting, ItfDialogViewSetting and ItfDialogWindowSetting given
 * before it shows. postShow and postClose may be called from any thread: they run on the main
 * thread and skip what can no longer be done (a finishing activity, a dialog already shown or gone).
 */
public abstract class DialogFragmentBase extends AppCompatDialogFragment {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected FragmentActivity mFragmentActivity;

    private boolean showPosted;
    private boolean closeAfterShow;
    public String dialogTag;
    public ItfDialogSetting dialogSetting;
    public ItfDialogViewSetting dialogViewSetting;
    public ItfDialogWindowSetting dialogWindowSetting;

    protected abstract int getResId();

    public void setDialogTag(String dialogTag) {
        this.dialogTag = dialogTag;
    }

    public String getDialogTag() {
        return dialogTag != null ? dialogTag : getClass().getSimpleName();
    }

    public void setDialogSetting(ItfDialogSetting dialogSetting) {
        this.dialogSetting = dialogSetting;
    }

    public void setDialogViewSetting(ItfDialogViewSetting dialogViewSetting) {
        this.dialogViewSetting = dialogViewSetting;
    }

    public void setDialogWindowSetting(ItfDialogWindowSetting dialogWindowSetting) {
        this.dialogWindowSetting = dialogWindowSetting;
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
        setStyle(STYLE_NO_TITLE, getTheme());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getResId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (dialogViewSetting != null) {
            dialogViewSetting.onViewCreated(view);
        }
        // Runs once, when the queue first goes idle after the views are set up.
        Looper.myQueue().addIdleHandler(() -> {
            onAfterUIInited();
            return false;
        });
    }

    public void onAfterUIInited() {
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        if (dialogSetting != null) {
            dialogSetting.onDialogSetting(dialog);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            // The layout draws its own background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (dialogWindowSetting != null) {
                applyWindowSetting(window, dialogWindowSetting);
            }
        }
    }

    public static void applyWindowSetting(Window window, ItfDialogWindowSetting setting) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = capped(setting.getWidth(), setting.getWidthMax());
        lp.height = capped(setting.getHeight(), setting.getHeightMax());
        lp.gravity = setting.getGravity();
        window.setAttributes(lp);
    }

    /**
     * A pixel size above a max over 0 comes down to the max; MATCH_PARENT and WRAP_CONTENT stay.
     */
    public static int capped(int size, int max) {
        if (size > 0 && max > 0 && size > max) {
            return max;
        }
        return size;
    }

    @Nullable
    public Window getWindow() {
        Dialog dialog = getDialog();
        return dialog == null ? null : dialog.getWindow();
    }

    public void clearDimFlag() {
        Window window = getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public void postShow(final FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                closeAfterShow = false; // a show asked after a close wins
                if (activity.isFinishing() || activity.isDestroyed() || isAdded() || showPosted) {
                    return;
                }
                FragmentManager fm = activity.getSupportFragmentManager();
                if (fm.isStateSaved() || fm.isDestroyed()) {
                    return;
                }
                // isAdded() turns true only once the transaction has run: a second postShow before
                // that would add the dialog twice
                showPosted = true;
                show(fm, getDialogTag());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showPosted = false;
                        if (closeAfterShow && isAdded()) {
                            closeAfterShow = false;
                            dismissAllowingStateLoss();
                        }
                    }
                });
            }
        });
    }

    public void postClose() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    dismissAllowingStateLoss();
                } else if (showPosted) {
                    // the show's transaction has not run yet: dismiss once it has
                    closeAfterShow = true;
                }
            }
        });
    }

    public static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
