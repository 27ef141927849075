/*
 * Answers a web page's file-input request with either a picked file or a fresh camera photo.
 * attach must run in the host activity's onCreate to register the result launcher.
 * handleFileChooser then asks for CAMERA permission, and on grant launchChooser creates a
 * FileProvider output uri and launches a chooser offering the content picker plus the camera. The
 * contract keeps the request between createIntent and parseResult so the result reaches the right
 * callback. The launcher callback then scans a camera photo into the media store and delivers the
 * uris, or null, to the web view. release unregisters the launcher.
 */
package com.pw.app.ipcpro.web;

import app.country.StoragePathUtil;
import app.log2.Logger3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.PermissionUtils;
import com.calviza.lib_common_base.base.web.PwWebView;
import com.ipc360home.R;
import com.pw.app.ipcpro.helper.PermissionPopupHelper;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class WebViewPictureChooser {


    // Attributes
    public ActivityResultLauncher<ChooserRequest> launcher;
    /**
     * Host set by attach; while it is null, handleFileChooser answers null.
     */
    public FragmentActivity activity;

    public WebViewPictureChooser() {
        Logger3.debug("[WebViewPictureChooser]WebViewPictureChooser() new Instance@" + Integer.toHexString(this.hashCode()));
    }

    /**
     * Static entry used by the permission callback to launch the chooser.
     */
    public static void startChooser(WebViewPictureChooser mContext, ValueCallback callback) {
        mContext.launchChooser(callback);
    }

    /**
     * 挂载到Activity
     * 调用方需要在 {@link androidx.fragment.app.FragmentActivity#onCreate(android.os.Bundle)} 方法内挂载
     * @return 处理逻辑
     */
    public boolean attach(@NonNull FragmentActivity ctx) {
        // requireNonNull rejects a null host before anything is registered.
        Logger3.debug("[WebViewPictureChooser]onCreate() activity = [" + (this.activity = Objects.requireNonNull(ctx)) + "]");
        // registerForActivityResult must be called before the activity is started, which is why
        // attach belongs in onCreate.
        this.launcher = this.activity.registerForActivityResult(new ActivityResultContractPictureChoose(), value -> {
            Logger3.debug("[WebViewPictureChooser]onActivityResult() value = [" + value + "]");
            if (value != null) {
                // Scans the camera output only when the photo was taken and returned.
                if (ChooserResult.getUris(value) != null
                        && Objects.equals(ChooserResult.getUri(value), ChooserResult.getUris(value)[0])) {
                    scanMediaFile(ChooserResult.getUri(value));
                }
                // 返回回调
                if (null != ChooserResult.getCallback(value)) {
                    // The callback gets null on any non-OK result, which tells the web view the
                    // selection was cancelled.
                    ChooserResult.getCallback(value).onReceiveValue(ChooserResult.getUris(value));
                }
            }
        });
        return true;
    }

    /**
     * 释放逻辑
     * 调用方只要确认自己无需 activity 的时候就要调用，最好是宿主 {@link android.app.Activity#onDestroy()} 中。
     */
    public void release() {
        Logger3.debug("[WebViewPictureChooser]onDestroy() called");
        // After release, launchChooser answers null instead of launching.
        if (null != this.launcher) {
            this.launcher.unregister();
            this.launcher = null;
        }
    }
    /**
     * @param webView          网页容器
     * @param valueCallback    回调值
     * @param fileChooserParams 文件选择需要的参数
     * @return true - 该逻辑已处理
     */
    public boolean handleFileChooser(@NonNull PwWebView webView,
                                     ValueCallback<Uri[]> valueCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        // activity 为空的话，不处理
        if (this.activity == null) {
            // The pending callback is answered with null so the page's request ends instead of
            // waiting.
            valueCallback.onReceiveValue(null);
            Logger3.error("[WebViewPictureChooser]onShowFileChooser() activity is null.");
            return true;
        }

        Logger3.debug("[WebViewPictureChooser]onShowFileChooser() valueCallback = [" + valueCallback + "]" + ", fileChooserParams = [" + fileChooserParams + "]");

        // Camera permission is requested whatever the chooser params say, since they are only
        // logged. The outcome arrives in CameraPermissionCallback.
        PermissionPopupHelper.requestWithInstructPopup(this.activity, webView,
                new CameraPermissionCallback(this, valueCallback), "CAMERA");
        return true;
    }

    /**
     * 创建输出地址
     * @return Uri
     */
    public static Uri createImageUri(FragmentActivity mActivity) {
        // Names the file by the current time in millis, so 12345 gives app-root/12345.jpg. The
        // file itself is not created here.
        File file = new File(StoragePathUtil.getAppRootDir(mActivity)
                + File.separator
                + System.currentTimeMillis()
                + ".jpg");

        // The authority must match a FileProvider the app declares, or getUriForFile throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(mActivity, "com.ipc360home.fileProvider", file);
    }

    public final void launchChooser(ValueCallback<Uri[]> valueCallback) {
        // Without a registered launcher the callback is answered with null at once, so the page is
        // not left waiting.
        if (null != launcher) launcher.launch(new ChooserRequest(createImageUri(activity), valueCallback));
        else valueCallback.onReceiveValue(null);
    }

    /**
     * 通知图库更新
     * @param mOutputPhotoUri 照片地址
     */
    public final void scanMediaFile(Uri mOutputPhotoUri) {
        if (this.activity != null && mOutputPhotoUri != null) {
            // Rebuilds the path from the app root and the uri's last segment, which relies on that
            // segment being the file name createImageUri chose.
            File file = new File(StoragePathUtil.getAppRootDir(activity)
                    + File.separator
                    + mOutputPhotoUri.getLastPathSegment());
            MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, null);
        }
    }

    /**
     * 拍照,文件管理器Activity 资源获取器。
     */
    public static class ActivityResultContractPictureChoose extends ActivityResultContract<ChooserRequest, ChooserResult> {
        /**
         * Request of the latest launch. parseResult reads it, and a later launch replaces it.
         */
        public ChooserRequest request;

        @Override
        public @NonNull Intent createIntent(@NonNull Context context, ChooserRequest input) {
            // 系统相册
            Intent mIntentAlbum = new Intent(Intent.ACTION_GET_CONTENT);
            // The picker accepts any openable content type; the camera is offered beside it as an
            // extra initial choice.
            mIntentAlbum.addCategory(Intent.CATEGORY_OPENABLE);
            mIntentAlbum.setType("*/*");

            // 系统相机
            Intent mIntentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Read and write grants let the camera app write to the FileProvider uri.
            mIntentCamera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            mIntentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            this.request = input;
            mIntentCamera.putExtra(MediaStore.EXTRA_OUTPUT, input.getUri());

            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, mIntentAlbum);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{mIntentCamera});

            return chooserIntent;
        }

        @Override
        public ChooserResult parseResult(int resultCode, @Nullable Intent intent) {
            // Defaults to the camera output uri. A uri returned by the picker replaces it, and on
            // any other result code uris stays null. Without a request (e.g. after recreation)
            // there is no callback to answer, so null is returned.
            if (this.request == null) return null;
            Uri dataUri = this.request.getUri();
            ChooserResult result = new ChooserResult(ChooserRequest.getCallback(this.request), dataUri, null);

            if (resultCode == Activity.RESULT_OK) {
                if (intent != null && intent.getData() != null) dataUri = intent.getData();
                result.setUris(new Uri[]{dataUri});
            }

            return result;
        }
    }

    /**
     * Returns null before attach.
     */
    public static FragmentActivity getActivity(WebViewPictureChooser mContext) {
        return mContext.activity;
    }

    /**
     * Pairs the camera output uri with the web callback for one launch.
     */
    public static class ChooserRequest {
        // 系统相机要保存的Uri
        public Uri uri;
        public ValueCallback<Uri[]> callback;

        public ChooserRequest(Uri imageUri, ValueCallback<Uri[]> valueCallback) {
            this.uri = imageUri;
            this.callback = valueCallback;
        }

        public static ValueCallback getCallback(ChooserRequest mContext) {
            return mContext.callback;
        }

        public Uri getUri() {
            return this.uri;
        }

    }

    /**
     * Launch outcome: the callback and camera uri are carried over from the request, and uris
     * stays null unless the result code was OK.
     */
    public static class ChooserResult {
        // 系统相机要保存的Uri
        public ValueCallback<Uri[]> callback;
        public Uri uri;
        // 返回结果
        public Uri[] uris;

        public ChooserResult(ValueCallback<Uri[]> valueCallback, Uri imageUri, Uri[] uris) {
            this.callback = valueCallback;
            this.uri = imageUri;
            this.uris = uris;
        }

        public static Uri getUri(ChooserResult mContext) {
            return mContext.uri;
        }

        public static ValueCallback getCallback(ChooserResult mContext) {
            return mContext.callback;
        }

        public static Uri[] getUris(ChooserResult mContext) {
            return mContext.uris;
        }

        public void setUris(Uri[] uris) {
            this.uris = uris;
        }

        @Override
        public @NonNull String toString() {
            return "PictureChooseOutput{" +
                    "mValueCallback=" + callback +
                    ", mPhotoUri=" + uri +
                    ", mOutUriArr=" + Arrays.toString(uris) +
                    '}';
        }
    }

    /**
     * Receives the CAMERA permission outcome for one file request and forwards it to the chooser
     * or to a denial dialog.
     */
    public static class CameraPermissionCallback implements PermissionUtils.FullCallback {
        public final WebViewPictureChooser mContext;
        public final ValueCallback mCallback;

        public CameraPermissionCallback(WebViewPictureChooser context, ValueCallback callback) {
            this.mContext = context;
            this.mCallback = callback;
        }

        @Override
        public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {
            // Denial shows a confirm dialog. Confirming opens the app's system settings page, and
            // both buttons answer the callback with null.
            DialogConfirmOrCancel.getInstance()
                    .setContentText(WebViewPictureChooser.getActivity(mContext).getString(R.string.str_permission_camera_denied))
                    .isShowPrompt(false)
                    .setContentCenter(true)
                    .setOnConfirmEvent(v -> {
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
            // On grant the chooser is launched, and the launcher callback answers the web callback
            // when the result arrives.
            WebViewPictureChooser.startChooser(this.mContext, this.mCallback);
        }

    }
}
