package com.pw.app.ipcpro.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.PermissionUtils;
import com.ipc360home.R;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;

import java.util.List;

/**
 * Every path ends with the WebView callback getting either the chooser result or null.
 */
public class WebViewPictureChooser$CameraPermissionCallback implements PermissionUtils.FullCallback {
    public final WebViewPictureChooser mContext;
    public final ValueCallback mCallback;

    public WebViewPictureChooser$CameraPermissionCallback(WebViewPictureChooser context, ValueCallback callback) {
        this.mContext = context;
        this.mCallback = callback;
    }

    @Override
    public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {
        // On denial, shows a dialog offering the app settings. Both buttons answer null so the
        // page's request ends.
        DialogConfirmOrCancel.getInstance()
                .setContentText(WebViewPictureChooser.getActivity(mContext).getString(R.string.str_permission_camera_denied))
                .isShowPrompt(false)
                .setContentCenter(true)
                .setOnConfirmEvent(v -> {
                    // Opens this app's details page in system settings.
                    Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.fromParts("package", WebViewPictureChooser.getActivity(this.mContext).getPackageName(), null));
                    WebViewPictureChooser.getActivity(this.mContext).startActivity(localIntent);
                    this.mCallback.onReceiveValue(null);
                })
                .setOnCancelEvent(v -> {
                    this.mCallback.onReceiveValue(null);
                })
                .postShow(WebViewPictureChooser.getActivity(this.mContext));
    }

    @Override
    public void onGranted(@NonNull List<String> grantedList) {
        // Permission granted: opens the chooser, or answers null if not attached.
        WebViewPictureChooser.startChooser(this.mContext, this.mCallback);
    }

}
