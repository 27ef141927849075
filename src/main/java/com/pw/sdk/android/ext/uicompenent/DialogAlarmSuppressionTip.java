/*
 * Offers to turn on alarm suppression for one device and lets the user opt out of future prompts.
 * When the view is created it stores the prompt time and fills the title with the cached device's
 * name unless playing. It downloads, decrypts and shows a picture for non-isVer devices, then
 * fetches the device's current enable and prompt values on a worker thread. "Yes" writes enable 1,
 * and "not yet" with the box checked writes the current enable value with prompt 0; either way a
 * progress modal covers the write, a success closes the dialog and a failure shows a toast. The
 * fetch thread and the click threads share the two setting fields and the loaded flag.
 */
package com.pw.sdk.android.ext.uicompenent;

import app.log2.AppLog;

import viewutil.ViewUtils;

import app.display.DensityUtil;

import device.DeviceCacheManager;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.calviza.common.base.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.BizBitmapUtil;
import com.pw.sdk.android.biz.BizCryptUtil;
import app.calviza.util.callback.ICallback;
import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.biz.BizAccount;
import com.pw.app.ipcpro.viewholder.VhDialogAlarmSuppressionTip;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.http.PwHttpClient;
import com.pw.sdk.android.storage.DeviceStorage;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceAlarmSuppression;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.componentax.dialog.DialogWindowSetting;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DialogAlarmSuppressionTip extends DialogFragmentPrompt {

    public static final String TAG = "DialogAlarmSuppressionTip";
    /**
     * Stays 0 until a fetch succeeds; only the "not yet" path sends it.
     */
    private int mEnableAlarmSuppression;
    /**
     * These defaults apply until getAlarmSuppression finishes, or for good if it fails. A "yes"
     * click before then sends prompt 1. "Not yet" fetches the values first.
     */
    private int mPromptAlarmSuppression = 1;
    /**
     * Volatile because it is set on the fetch thread and read on the thread that writes the
     * settings.
     */
    private volatile boolean mAlarmSuppressionLoaded;
    private int mDeviceId;
    private Bitmap mBitmap;
    private String mImageUrl;
    /**
     * When true, the device icon and name are not shown in the title.
     */
    private boolean mPlaying;
    private VhDialogAlarmSuppressionTip vh;

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_alarm_suppression_tip;
    }

    public static DialogAlarmSuppressionTip newInstance() {
        return new DialogAlarmSuppressionTip();
    }

    @Override
    protected void initDialogWindowSetting(Context context, DisplayMetrics dm, int mScreenOrientation) {
        DialogAlarmSuppressionTip.this.setDialogWindowSetting(new DialogWindowSetting() {
            // Falls back to 80% of the screen width when the fragment has no context, otherwise
            // 280 dp.
            @Override
            public int getWidth() {
                if (getContext() == null) {
                    return (int) (dm.widthPixels * 0.8);
                }
                return DensityUtil.dpToPx(getContext(), 280f);
            }

            @Override
            public int getHeight() {
                // In portrait, a Chinese default locale wraps content and other languages get a
                // fixed 500 dp. Landscape uses 80% of the screen height, e.g. 864 px on a 1080 px
                // tall screen.
                if (mFragmentActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    return "zh".equals(Locale.getDefault().getLanguage()) ? ViewGroup.LayoutParams.WRAP_CONTENT : DensityUtil.dpToPx(requireContext(), 500f);
                } else {
                    return (int) (dm.heightPixels * 0.8);
                }
            }

            @Override
            public int getGravity() {
                return Gravity.CENTER;
            }

            public int getWidthMax() {
                return -1;
            }

            public int getHeightMax() {
                return -1;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an attached context and activity, the dialog posts its own close and skips the
        // corner setup.
        if (getContext() == null || getActivity() == null) {
            postClose();
            return;
        }
        final int radius = DensityUtil.dpToPx(getContext(), 14f);
        DialogAlarmSuppressionTip.this.setDialogViewSetting(view -> ViewUtils.setCornerRadius(view, radius));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getContext() == null) return;
        // The prompt time is a millisecond timestamp stored per device, and only for a non-zero
        // id.
        if (mDeviceId != 0) {
            BizSpConfig.setAlarmSuppressionPromptTime(requireContext().getApplicationContext(), mDeviceId, System.currentTimeMillis());
        }
        vh = new VhDialogAlarmSuppressionTip(view);
        PwDevice device = DeviceCacheManager.getInstance().getDevice(mDeviceId);
        // isVer devices hide the picture without downloading. A device missing from the cache
        // still tries the download.
        if (device != null && device.isVer()) {
            vh.ivImage.setVisibility(View.GONE);
        } else {
            loadImage();
        }
        if (!mPlaying && device != null) {
            String deviceName = device.getDeviceName();
            vh.ivDeviceIcon.setVisibility(View.VISIBLE);
            vh.tvTitle.setText(deviceName);
        }
        vh.llNoMoreReminders.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                boolean checked = vh.cbNoMoreReminders.isChecked();
                vh.cbNoMoreReminders.setChecked(!checked);
            }
        });
        vh.tvConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                setAlarmSuppression(true);
            }
        });
        vh.tvNotYet.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                // With the box unchecked, "not yet" closes without any network call.
                if (vh.cbNoMoreReminders.isChecked()) {
                    setAlarmSuppression(false);
                } else {
                    postClose();
                }
            }
        });
        // Started after the listeners are attached, so a click can arrive before the fetch ends;
        // the loaded flag and the field defaults cover that case.
        getAlarmSuppression();
    }

    private void getAlarmSuppression() {
        ThreadExeUtil.execGlobal("AlarmSuppression", new Runnable() {
            @Override
            public void run() {
                // One retry on failure. Only a successful response with a non-null payload updates
                // the fields and sets the flag.
                ResponseObject res = PwSdk.PwModuleDevice.getAlarmSuppression(mDeviceId);
                if (!res.isSuc()) {
                    res = PwSdk.PwModuleDevice.getAlarmSuppression(mDeviceId);
                }
                if (res.isSuc()) {
                    PwModDeviceAlarmSuppression info = (PwModDeviceAlarmSuppression) res.getResponseObject0();
                    if (info != null) {
                        mEnableAlarmSuppression = info.getEnableAlarmSuppression();
                        mPromptAlarmSuppression = info.getPromptAlarmSuppression();
                        mAlarmSuppressionLoaded = true;
                        AppLog.d("[%s]getAlarmSuppression mEnableAlarmSuppression=%d, mPromptAlarmSuppression=%d", TAG, mEnableAlarmSuppression, mPromptAlarmSuppression);
                    }
                } else {
                    AppLog.d("[%s]getAlarmSuppression failed.", TAG);
                }
            }
        });
    }


    private void setAlarmSuppression(boolean isClickYes) {
        // The modal is shown from the clicking thread before the worker starts, and every path in
        // the worker closes it.
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("setAlarmSuppression", new Runnable() {
            @Override
            public void run() {
                // "Not yet" must send the server's own enable value, so an unloaded value is
                // fetched once here. If that fails, a toast is shown and nothing is written. "Yes"
                // skips this because it sends 1 regardless.
                if (!isClickYes && !mAlarmSuppressionLoaded) {
                    ResponseObject res = PwSdk.PwModuleDevice.getAlarmSuppression(mDeviceId);
                    PwModDeviceAlarmSuppression info = res.isSuc() ? (PwModDeviceAlarmSuppression) res.getResponseObject0() : null;
                    if (info == null) {
                        DialogProgressModal.getInstance().postClose();
                        ToastUtil.postShow(mFragmentActivity, R.string.str_failed_set_data);
                        return;
                    }
                    mEnableAlarmSuppression = info.getEnableAlarmSuppression();
                    mPromptAlarmSuppression = info.getPromptAlarmSuppression();
                    mAlarmSuppressionLoaded = true;
                }
                // Examples: "yes" with the box checked sends (1, 0); "not yet" checked with a
                // loaded enable of 0 sends (0, 0); "yes" unchecked before loading sends (1, 1)
                // from the defaults.
                int enableAlarmSuppression = isClickYes ? 1 : mEnableAlarmSuppression;
                int promptAlarmSuppression = vh.cbNoMoreReminders.isChecked() ? 0 : mPromptAlarmSuppression;
                int result = PwSdk.PwModuleDevice.setAlarmSuppression(mDeviceId, enableAlarmSuppression, promptAlarmSuppression);
                AppLog.d("[%s]setAlarmSuppression() enableAlarmSuppression=%d, promptAlarmSuppression=%d, result=%d", TAG, enableAlarmSuppression, promptAlarmSuppression, result);
                DialogProgressModal.getInstance().postClose();
                // Only 0 counts as success. On failure the dialog stays open so the user can try
                // again.
                if (result == 0) {
                    postClose();
                } else {
                    ToastUtil.postShow(mFragmentActivity, R.string.str_failed_set_data);
                }
            }
        });
    }


    public DialogAlarmSuppressionTip setDeviceId(int deviceId) {
        this.mDeviceId = deviceId;
        return this;
    }

    public DialogAlarmSuppressionTip setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
        return this;
    }

    private void loadImage() {
        // A null or empty URL hides the picture without a request.
        if (TextUtils.isEmpty(mImageUrl)) {
            vh.ivImage.setVisibility(View.GONE);
            return;
        }
        ICallback<byte[]> onLoadFinish = new ICallback<byte[]>() {
            @Override
            public void onCallback(byte[] data, int errorCode, String s1, Object o) {
                // Whatever thread delivers the callback, decryption and decoding run on the global
                // executor, and view changes are posted back to the image view.
                ThreadExeUtil.execGlobal("PushNotify", new Runnable() {
                    // Decrypts the downloaded picture and shows it, or hides the image view on failure.
                    private void notify(byte[] bytesImage, int errorCode) {
                        Bitmap bitmap = null;
                        if (bytesImage != null) {
                            String imgKey;
                            // The key comes from the stored data of the last logged-in user and is
                            // null when there is no such user or no context.
                            imgKey = getPictureKey(mDeviceId);
                            AppLog.d("[Push]%s:loadImage() getPictureKey(%d)", TAG, mDeviceId);

                            // The download is decrypted with the device key and then decoded. A
                            // null download, or bytes that fail to decode, take the hide branch.
                            final byte[] bytesIpcData = BizCryptUtil.decryptPicture(bytesImage, imgKey);
                            bitmap = BizBitmapUtil.decodeByteArray(bytesIpcData);
                        }
                        if (bitmap == null) {
                            vh.ivImage.post(() -> {
                                vh.ivImage.setVisibility(View.GONE);
                            });
                            AppLog.d("[Push]%s:%s:onCallback: bitmap is null. errorCode = %d.",
                                    TAG,
                                    "PW_APP_ERROR_CODE_NO_IMAGE_WHEN_RECEIVE_RICH_NOTIFICATION",
                                    errorCode);
                        } else {
                            // Kept in a field so the posted lambda loads the decoded bitmap with
                            // Glide.
                            mBitmap = bitmap;
                            vh.ivImage.post(() -> {
                                Glide.with(mFragmentActivity)
                                        .load(mBitmap)
                                        .into(vh.ivImage);
                            });
                        }
                    }

                    @Override
                    public void run() {
                        notify(data, errorCode);
                    }
                });
            }
        };
        requestBitmapUseOkHttp(mImageUrl, onLoadFinish);
    }

    private void requestBitmapUseOkHttp(String imageUrl, @NonNull ICallback<byte[]> onLoadFinish) {
        Request request = null;
        // OkHttp's builder throws on a null or malformed URL. That failure ends here as error code
        // -2 with no data, while a network failure reports -3 and any response reports 0.
        try {
            request = new Request.Builder().url(imageUrl).build();
        } catch (Exception e) {
            AppLog.e(String.format("[Push]%s:onReceiverRich: url = %s create request failed.", TAG, imageUrl), e);
        }

        if (request == null) {
            AppLog.w(String.format("[Push]%s:onReceiverRich: request is null. url = %s.", TAG, imageUrl));
            onLoadFinish.onCallback(null, -2, null, null);
            return;
        }

        Callback callback = new Callback() {
            private byte[] getResponseData(Response response) {
                ResponseBody body = response.body();
                if (body == null) {
                    AppLog.d("[Push]%s:getResponseData: failed, body is null.", TAG);
                    return null;
                }
                byte[] result = null;

                InputStream inputStream = null;
                try {
                    inputStream = body.byteStream();
                    // Staging grows with the body.
                    ByteArrayOutputStream bufferAll = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024 * 2];
                    int length;
                    int index = 0;

                    // Reads the body in 2 KiB chunks until end of stream, counting the bytes for
                    // the log.
                    while ((length = inputStream.read(buffer)) != -1) {
                        bufferAll.write(buffer, 0, length);
                        index += length;
                    }
                    // Exactly the bytes read, e.g. 3 reads of 2048 bytes and 1 of 100 give 6,244.
                    result = bufferAll.toByteArray();

                    AppLog.i("[Push]getResponseData: read end. read length = " + index);
                } catch (Exception e) {
                    AppLog.e("[Push]getResponseData: failed.", e);
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return result;
            }

            @Override
            public void onFailure(Call call, IOException e) {
                AppLog.w(String.format("[Push]%s:onLoadFinish: url request failed. url = %s.", TAG, imageUrl), e);
                onLoadFinish.onCallback(null, -3, null, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                AppLog.d("[Push]%s:onLoadFinish: url request success.", TAG);
                final byte[] bytesImage = getResponseData(response);
                onLoadFinish.onCallback(bytesImage, 0, null, null);
            }
        };
        // Enqueued on the shared client, so both callbacks run asynchronously on OkHttp's threads.
        PwHttpClient.getInstance().getHttpClient().newCall(request).enqueue(callback);
    }

    private String getPictureKey(int deviceId) {
        String key = null;
        // Returns null when the fragment is detached or no user name is stored.
        String userName = getContext() != null ? BizAccount.getLatestLoginUserName() : null;
        if (!TextUtils.isEmpty(userName)) {
            DeviceStorage deviceStorage = new DeviceStorage(mFragmentActivity.getApplicationContext(), userName);
            key = deviceStorage.getPictureKey(deviceId);
        }
        return key;
    }

    /**
     * Must be set before the view is created, because the title is chosen only then.
     */
    public DialogAlarmSuppressionTip setPlaying(boolean playing) {
        this.mPlaying = playing;
        return this;
    }
}
