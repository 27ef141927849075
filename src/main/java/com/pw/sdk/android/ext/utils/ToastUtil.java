/*
 * Builds short or long toasts through ToastUtils, taking the background and text colors from the
 * theme's default toast attributes. postShow hops to the main looper, so it can be called from any
 * thread. The showImmediately variants build and show the toast on the calling thread. A null
 * context makes the String overloads return without doing anything.
 */
package com.pw.sdk.android.ext.utils;

import ui.toast.ToastUtils;

import app.resource.ResourceStrings;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.pw.sdk.android.ext.R;

public class ToastUtil {
    /**
     * Lets toasts stack (none cancels the one before) in the shared ToastUtils settings, which
     * the toasts built here then use.
     */
    public static void init(){
        ToastUtils.ToastConfig.create()
                .setAllowMultipleToasts(true)
                .apply();
    }

    public static void postShow(final Context context, final String msg) {
        if(context == null){
            return;
        }
        // A new Handler on the main looper is created on each call. The context is captured now
        // and used later, when the runnable runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.createToast(context,
                        msg,
                        ResourceStrings.resolveColor(context, R.attr.color_default_toast),
                        ResourceStrings.resolveColor(context, R.attr.color_default_text),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The resource lookup runs before the String overload's null check, so context must be
     * non-null here.
     */
    public static void showImmediately(Context context, @StringRes int resId) {
        showImmediately(context, context.getResources().getString(resId));
    }

    public static void showLongImmediately(Context context, @StringRes int resId){
        showLongImmediately(context, context.getResources().getString(resId));
    }

    /**
     * A toast must be created on a thread that has a Looper, normally the main thread. Use
     * postShow when calling from a background thread.
     */
    public static void showImmediately(final Context context, final String msg) {
        if(context == null){
            return;
        }
        ToastUtils.createToast(context,
                msg,
                ResourceStrings.resolveColor(context, R.attr.color_default_toast),
                ResourceStrings.resolveColor(context, R.attr.color_default_text),
                Toast.LENGTH_SHORT).show();
    }

    public static void showLongImmediately(final Context context, final String msg){
        if(context == null){
            return;
        }
        ToastUtils.createToast(context,
                msg,
                ResourceStrings.resolveColor(context, R.attr.color_default_toast),
                ResourceStrings.resolveColor(context, R.attr.color_default_text),
                Toast.LENGTH_LONG).show();
    }

    /**
     * The string is resolved on the calling thread and only the display is deferred. context must
     * be non-null.
     */
    public static void postShow(Context context, int resId) {
        postShow(context, context.getResources().getString(resId));
    }
}
