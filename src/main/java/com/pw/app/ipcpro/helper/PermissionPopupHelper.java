/*
 * Shows a permission-explanation popup at the top of an activity's window while a permission
 * request made through PermissionUtils runs. showPermissionInstructPopup builds and shows the
 * popup. It returns null when the activity is finishing or destroyed, when the anchor view has no
 * window token, or when showing throws. Both request methods call it first and then start the
 * request. One dismisses the popup when its wrapped callback reports the result, and the other
 * dismisses it as soon as request() returns.
 */
package com.pw.app.ipcpro.helper;

import app.popup.PermissionUseInstructPopup;
import app.log2.Logger;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.PermissionUtils;

import java.util.List;

public final class PermissionPopupHelper {

    /**
     * 权限 请求 与 说明弹窗
     */
    public static void requestWithInstructPopup(@NonNull FragmentActivity activity, @NonNull View popupPaneView, @NonNull PermissionUtils.FullCallback callback, @NonNull String... permissions) {
        // The popup may be null when it could not be shown, hence the null checks before
        // dismissing.
        PopupWindow popupWindow = showPermissionInstructPopup(activity, popupPaneView, permissions);
        // The wrapper dismisses the popup before forwarding, so it is gone before the caller's
        // callback runs. Granted and denied lists are passed on unchanged.
        PermissionUtils.FullCallback wrappedCallback = new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(@NonNull List<String> granted) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                callback.onGranted(granted);
            }
            @Override
            public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                callback.onDenied(deniedForever, denied);
            }
        };
        PermissionUtils
                .permission(permissions)
                .callback(wrappedCallback)
                .request();

    }


    /**
     * 权限申请 与 说明弹窗
     */
    public static void requestPermissionsWithPopupNoCallback(@NonNull FragmentActivity activity, @NonNull View popupPaneView, @NonNull String... permissions) {
        PopupWindow popupWindow = showPermissionInstructPopup(activity, popupPaneView, permissions);
        PermissionUtils
                .permission(permissions)
                .request();
        // With no callback registered, the popup is dismissed right after request() returns rather
        // than when the user answers.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public static PermissionUseInstructPopup showPermissionInstructPopup(@NonNull FragmentActivity activity, @NonNull View popupPaneView, @NonNull String... permissions) {
        // Showing needs a live activity and an anchor view attached to a window, since
        // PopupWindow.showAtLocation uses that view's window token.
        if (activity.isFinishing()
                || activity.isDestroyed()
                || popupPaneView.getWindowToken() == null
                || !TextUtils.equals("othermarket", "othermarket")) {
            Logger.warn("[PatchHelper]permissionInstructPopup -not permit, return null, " + "\n" +
                    ", getWindowToken=" + popupPaneView.getWindowToken() + "\n" +
                    ", FLAVOR_MARKET=othermarket");
            return null;
        }
        try {
            PermissionUseInstructPopup popupWindow = new PermissionUseInstructPopup(activity, permissions);
            // Pinned to the top of the anchor view's window with no offset.
            popupWindow.showAtLocation(popupPaneView, Gravity.TOP, 0, 0);
            return popupWindow;
        } catch (Exception e) {
            Logger.error("[PatchHelper]permissionInstructPopup - Exception: " + e);
        }
        return null;
    }


}
