/*
 * Shows short and long toasts through a UI toast library, colored from the theme's toast and text
 * attributes. The resource variants resolve the string first and then delegate to the string
 * variants. Only showToastOnMainThread hops to the main looper; the others show the toast on the
 * calling thread.
 */
package com.pw.app.ipcpro.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.ipc360home.R;

import app.resource.ResourceUtils;

public class ToastUtils {
    /**
     * Only configures the library so that a new toast does not stack with one already showing; it
     * displays nothing itself.
     */
    public static void showDefaultNotice() {
        ui.toast.ToastUtils.ToastConfig.create()
                .setAllowMultipleToasts(false)
                .apply();
    }

    /**
     * context is used to read the string before the null check in showToastOnMainThread, so it
     * must be non-null here.
     */
    public static void showToastRes(Context context, int resids) {
        showToastOnMainThread(context, context.getResources().getString(resids));
    }

    /**
     * 在主线程显示短时 toast
     */
    public static void showToastOnMainThread (final Context context, final String message) {
        if (context == null) {
            return;
        }
        // Posting to the main looper lets callers on worker threads show a toast; it appears once
        // the main thread reaches the posted task.
        Handler handler  = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                ui.toast.ToastUtils.createToast(context, message, ResourceUtils.resolveAttrValue(context, R.attr.color_default_toast),
                        ResourceUtils.resolveAttrValue(context, R.attr.color_default_text), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showShortToastRes(Context context,@StringRes int resids) {
        showShortToast(context, context.getResources().getString(resids));
    }

    /**
     * Creates and shows the toast directly, so it must be called from a thread that can show UI.
     */
    public static void showShortToast(Context context, String toast) {
        if (context == null) {
            return;
        }

        ui.toast.ToastUtils.createToast(context, toast, ResourceUtils.resolveAttrValue(context, R.attr.color_default_toast),
                ResourceUtils.resolveAttrValue(context, R.attr.color_default_text), Toast.LENGTH_SHORT).show();
    }

    public static void showLongToastRes(Context context,@StringRes int resids) {
        showLongToast(context, context.getResources().getString(resids));
    }

    public static void showLongToast(Context context, String toast) {
        if (context == null) {
            return;
        }

        ui.toast.ToastUtils.createToast(context, toast, ResourceUtils.resolveAttrValue(context, R.attr.color_default_toast),
                ResourceUtils.resolveAttrValue(context, R.attr.color_default_text), Toast.LENGTH_LONG).show();
    }
}
