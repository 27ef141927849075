/*
 * Shows a centred prompt that offers to turn on alarm suppression for one device, with the device
 * name and an optional encrypted preview image, and records when it was shown. Callers chain the
 * setters before showing it. onViewCreated saves the prompt time, builds the view holder, starts
 * the image load, wires the buttons and then reads the device's current settings on a background
 * thread. The image path runs from downloadImage through an async OkHttp call,
 * ImageDownloadCallback and ShowImageTask, which decrypts with the account's picture key and posts
 * the bitmap to the view. enableAlarmSuppression, promptAlarmSuppression and
 * alarmSuppressionLoaded are shared between the fetch thread and the thread that writes the
 * setting.
 */
package com.pw.app.ipcpro.uicompenent;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.display.DensityUtil;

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

import app.calviza.util.callback.ICallback;

import com.bumptech.glide.Glide;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.net.PwHttpClient;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.biz.BizAccount;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDialogAlarmSuppressionTip;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.BizBitmapUtil;
import com.pw.sdk.android.biz.BizCryptUtil;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.storage.DeviceStorage;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceAlarmSuppression;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.componentax.dialog.ItfDialogWindowSetting;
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

import org.jetbrains.annotations.NotNull;

import viewutil.ViewOutlines;

/**
 * AlarmSuppressionTip  Dialog
 *
 */
public class DialogAlarmSuppressionTip extends DialogFragmentPrompt {

    /**
     * Assigned in onViewCreated and read later from background threads, so it is null before the
     * view exists.
     */
    public VhDialogAlarmSuppressionTip viewHolder;

    private static final String TAG = "DialogAlarmSuppressionTip";

    /**
     * Used for the device lookup, both SDK calls and the picture key; a value of 0 skips saving
     * the prompt time.
     */
    public int deviceId;
    public String imageUrl;
    public boolean hideDeviceName;
    /**
     * Holds the last decoded preview so the posted UI lambda can pass it to Glide.
     */
    public Bitmap imageBitmap;
    /**
     * Server value, 0 until a fetch succeeds; the "Not yet" path writes it back unchanged.
     */
    public int enableAlarmSuppression;
    // 1-提醒 0-不提醒
    public int promptAlarmSuppression = 1;
    /**
     * Set by whichever fetch succeeds first. It is volatile so the fetch thread's write is seen by
     * the thread in setAlarmSuppression, which then skips its own fetch.
     */
    public volatile boolean alarmSuppressionLoaded;

    public static DialogAlarmSuppressionTip newInstance() {
        DialogAlarmSuppressionTip f = new DialogAlarmSuppressionTip();
        return f;
    }

    public DialogAlarmSuppressionTip setDeviceId(int deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public DialogAlarmSuppressionTip setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public DialogAlarmSuppressionTip setHideDeviceName(boolean hideDeviceName) {
        this.hideDeviceName = hideDeviceName;
        return this;
    }

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_alarm_suppression_tip;
    }

    @Override
    public void initDialogWindowSetting(Context context, DisplayMetrics metrics, int i) {
        // Width is 280dp, or 80% of the screen width when the fragment has no context, e.g. 1080px
        // wide gives 864px. Height in portrait wraps content for Chinese and is 500dp for other
        // languages; in landscape it is 80% of metrics.heightPixels.
        setDialogWindowSetting(new ItfDialogWindowSetting() {
            @Override
            public int getGravity() {
                return Gravity.CENTER;
            }

            @Override
            public int getWidth() {
                Context context = getContext();
                if (context == null) {
                    return (int) (metrics.widthPixels * 0.8);
                }
                return DensityUtil.dpToPx(getContext(), 280f);
            }

            @Override
            public int getHeight() {
                Configuration config = mFragmentActivity.getResources().getConfiguration();
                if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    Locale locale = Locale.getDefault();
                    if ("zh".equals(locale.getLanguage())) {
                        return ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                    return DensityUtil.dpToPx(requireContext(), 500f);
                }
                return (int) (metrics.heightPixels * 0.8);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a host the dialog closes at once and the rounded-corner view setting is never
        // installed.
        if (null == getContext() || null == getActivity()) {
            postClose();
            return;
        }
        final int radius = DensityUtil.dpToPx(getContext(), 14);
        setDialogViewSetting(view -> ViewOutlines.setRoundedCorners(view, radius));

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getContext() == null) {
            return;
        }
        // Saves the show time per device, presumably so callers can space out later prompts; a
        // device id of 0 saves nothing.
        if (deviceId != 0) {
            BizSpConfig.setAlarmSuppressionPromptTime(requireContext().getApplicationContext(), deviceId, System.currentTimeMillis());
        }
        viewHolder = new VhDialogAlarmSuppressionTip(view);
        DataRepoDevice dataRepoDevice = DataRepoDevice.getInstance();
        PwDeviceBase device = dataRepoDevice.getDevice(deviceId);
        // When device.isVer() is true the image is hidden and no download starts; an unknown
        // device (null) still tries the image.
        if (device != null && device.isVer()) {
            viewHolder.ivImage.setVisibility(View.GONE);
        } else {
            loadRichImage();
        }

        // The title and icon are filled only for a known device when the name is not hidden;
        // otherwise the layout defaults stay.
        if (!hideDeviceName && device != null) {
            String deviceName = device.getDeviceName();
            viewHolder.ivDeviceIcon.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setText(deviceName);
        }

        // The whole row toggles the checkbox, so a tap on the label flips it the same way as a tap
        // on the box.
        viewHolder.llNoMoreReminders.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                boolean isChecked = viewHolder.cbNoMoreReminders.isChecked();
                viewHolder.cbNoMoreReminders.setChecked(!isChecked);
            }
        });
        viewHolder.tvConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                setAlarmSuppression(true);
            }
        });
        // With the box unticked it closes without any network call; with it ticked it writes
        // prompt 0 and keeps the current enable value.
        viewHolder.tvNotYet.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                boolean isChecked = viewHolder.cbNoMoreReminders.isChecked();
                if (isChecked) {
                    setAlarmSuppression(false);
                } else {
                    postClose();
                }
            }
        });
        // The fetch starts after the listeners are set, so a confirm before it completes uses the
        // default prompt 1; "Not yet" fetches the values first.
        getAlarmSuppression();
    }

    /**
     * Tries the SDK read at most twice. Only a successful response with a non-null model copies
     * both values and sets the loaded flag. A failure only logs, leaving enable 0 and prompt 1.
     */
    private void getAlarmSuppression() {
        ThreadExecUtil.executeBackground("AlarmSuppression", new Runnable() {
            @Override
            public void run() {
                ResponseObject response = PwSdk.PwModuleDevice.getAlarmSuppression(deviceId);
                if (!response.isSuc()) {
                    response = PwSdk.PwModuleDevice.getAlarmSuppression(deviceId);
                }
                if (response.isSuc()) {
                    PwModDeviceAlarmSuppression alarmSuppression = (PwModDeviceAlarmSuppression) response.getResponseObject0();
                    if (alarmSuppression != null) {
                        enableAlarmSuppression = alarmSuppression.getEnableAlarmSuppression();
                        promptAlarmSuppression = alarmSuppression.getPromptAlarmSuppression();
                        alarmSuppressionLoaded = true;
                        Logger3.infoFormat("[%s]getAlarmSuppression mEnableAlarmSuppression=%d, mPromptAlarmSuppression=%d",
                                TAG, enableAlarmSuppression, promptAlarmSuppression);
                    }
                } else {
                    Logger3.infoFormat("[%s]getAlarmSuppression failed.", TAG);
                }
            }
        });
    }

    /**
     * Shows a modal progress indicator, then works on a background thread. For "Not yet" with no
     * loaded values it fetches once; on failure it closes the progress, shows a toast and writes
     * nothing. Otherwise it writes the derived pair, closes the dialog when the result is 0, and
     * on any other result shows a toast and stays open.
     */
    private void setAlarmSuppression(boolean isTurnOn) {
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("setAlarmSuppression", new Runnable() {
            @Override
            public void run() {
                if (!isTurnOn && !alarmSuppressionLoaded) {
                    ResponseObject response = PwSdk.PwModuleDevice.getAlarmSuppression(deviceId);
                    PwModDeviceAlarmSuppression alarmSuppression = response.isSuc() ? (PwModDeviceAlarmSuppression) response.getResponseObject0() : null;
                    if (alarmSuppression == null) {
                        DialogProgressModal.getInstance().postClose();
                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_set_data);
                        return;
                    }
                    enableAlarmSuppression = alarmSuppression.getEnableAlarmSuppression();
                    promptAlarmSuppression = alarmSuppression.getPromptAlarmSuppression();
                    alarmSuppressionLoaded = true;
                }
                // Confirm always sends 1. "Not yet" sends the server's value, so suppression is
                // never switched off from here.
                int realEnableAlarmSuppression = isTurnOn ? 1 : enableAlarmSuppression;
                // A ticked box sends 0 (no more prompts); otherwise the loaded value, or the
                // default 1. For example, Confirm with the box unticked before the fetch ends
                // sends (1, 1); "Not yet" with the box ticked and a server enable of 0 sends (0,
                // 0).
                int realPromptAlarmSuppression = viewHolder.cbNoMoreReminders.isChecked() ? 0 : promptAlarmSuppression;
                int result = PwSdk.PwModuleDevice.setAlarmSuppression(deviceId, realEnableAlarmSuppression, realPromptAlarmSuppression);
                Logger3.infoFormat("[%s]setAlarmSuppression() enableAlarmSuppression=%d, promptAlarmSuppression=%d, result=%d",
                        TAG, realEnableAlarmSuppression, realPromptAlarmSuppression, result);
                DialogProgressModal.getInstance().postClose();
                // The progress indicator is already closed above, so both branches leave it
                // hidden.
                if (result == 0) {
                    DialogAlarmSuppressionTip.this.postClose();
                } else {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_set_data);
                }
            }
        });
    }

    /**
     * An empty or null URL hides the image view and starts no request.
     */
    public final void loadRichImage() {
        if (TextUtils.isEmpty(imageUrl)) {
            viewHolder.ivImage.setVisibility(View.GONE);
            return;
        }
        ImageDownloadCallback imageDownloadCallback = new ImageDownloadCallback(this);
        downloadImage(imageUrl, imageDownloadCallback);
    }

    /**
     * Reports through the callback with code -2 when the URL cannot build a request, -3 on a
     * network failure, and 0 for any HTTP response, including error statuses. The bytes may still
     * be null when the body is missing or unreadable. OkHttp invokes the callbacks on its own
     * thread, not the UI thread.
     */
    public final void downloadImage(String url, @NonNull ICallback<byte[]> callback) {
        Request request = null;
        try {
            request = new Request.Builder()
                    .url(url)
                    .build();
        } catch (Exception e) {
            Logger3.errorThrowable(String.format("[Push]%s:onReceiverRich: url = %s create request failed.", TAG, url), e);
        }

        if (request == null) {
            Logger3.warn(String.format("[Push]%s:onReceiverRich: request is null. url = %s.", TAG, url));
            callback.onCallback(null, -2, null, null);
            return;
        }
        Callback okCallback = new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Logger3.warnThrowable(String.format("[Push]%s:onLoadFinish: url request failed. url = %s.", TAG, url), e);
                callback.onCallback(null, -3, null, null);
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) {
                Logger3.infoFormat("[Push]%s:onLoadFinish: url request success.", TAG);
                byte[] bytes = readBody(response);
                callback.onCallback(bytes, 0, null, null);
            }

            // Copies the body in 2 KB reads into a growable buffer. It returns null for a missing
            // body or any read exception, and closes the stream in every case.
            public final byte[] readBody(@NotNull Response response) {
                byte[] result = null;
                ResponseBody body = response.body();
                if (body == null) {
                    Logger3.infoFormat("[Push]%s:getResponseData: failed, body is null.", TAG);
                    return null;
                }
                InputStream is = null;
                try {
                    is = body.byteStream();
                    int lenTotal = 0;
                    // The body is gathered into a buffer that grows as needed.
                    ByteArrayOutputStream temp = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024 * 2];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        temp.write(buffer, 0, len);
                        lenTotal += len;
                    }
                    result = temp.toByteArray();
                    Logger3.debug("[Push]getResponseData: read end. read length = " + lenTotal);
                } catch (Exception e) {
                    Logger3.errorThrowable("[Push]getResponseData: failed.", e);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return result;
            }
        };
        // enqueue returns at once; the result arrives later through okCallback.
        PwHttpClient.getInstance().getHttpClient().newCall(request).enqueue(okCallback);
    }

    /**
     * Bridges the download result to a background decode task. tip is the same dialog that created
     * it, passed in explicitly.
     */
    public class ImageDownloadCallback implements ICallback<byte[]> {

        public final DialogAlarmSuppressionTip tip;

        public ImageDownloadCallback(DialogAlarmSuppressionTip tip) {
            this.tip = tip;
        }

        @Override
        public void onCallback(byte[] bytes, int statusCode, String uuid, Object user) {
            // The decrypt and decode run on the background executor rather than on the OkHttp
            // callback thread.
            ThreadExecUtil.executeBackground("PushNotify", new
                    ShowImageTask(this, bytes, statusCode));
        }

        public class ShowImageTask implements Runnable {

            public final byte[] bytes;
            public final int statusCode;
            public final ImageDownloadCallback callback;

            public ShowImageTask(ImageDownloadCallback callback, byte[] bytes, int statusCode) {
                this.callback = callback;
                this.bytes = bytes;
                this.statusCode = statusCode;
            }

            /**
             * Null bytes skip the decrypt. Otherwise the bytes are decrypted with the account's
             * key for tip.deviceId and decoded to a bitmap. Any null result hides the image view;
             * a bitmap is stored and loaded through Glide. Both UI changes are posted to the
             * view's thread because this runs in the background.
             */
            public final void decodeAndShow(byte[] bytes, int statusCode) {
                Bitmap image = null;
                if (bytes != null) {
                    String pictureKey = tip.getPictureKey3(tip.deviceId);
                    Logger3.infoFormat("[Push]%s:loadImage() getPictureKey(%d) key=%s", TAG, tip.deviceId, pictureKey);
                    byte[] decryptPicture = BizCryptUtil.decryptPicture(bytes, pictureKey);
                    image = BizBitmapUtil.decodeByteArray(decryptPicture);
                }
                if (image == null) {
                    viewHolder.ivImage.post(() -> viewHolder.ivImage.setVisibility(View.GONE));
                    Logger3.infoFormat("[Push]%s:%s:onCallback: bitmap is null. errorCode = %d.",
                            TAG, "PW_APP_ERROR_CODE_NO_IMAGE_WHEN_RECEIVE_RICH_NOTIFICATION", statusCode);
                    return;
                }
                imageBitmap = image;
                viewHolder.ivImage.post(() -> {
                    Glide.with(mFragmentActivity)
                            .load(imageBitmap)
                            .into(viewHolder.ivImage);
                });
            }

            @Override
            public void run() {
                decodeAndShow(bytes, statusCode);
            }
        }

    }

    /**
     * Returns null when the fragment is detached or no logged-in account name is available.
     * Otherwise it reads the key for this device from the storage scoped to that account.
     */
    public final String getPictureKey3(int deviceId) {
        Context context = getContext();
        String accountName = null;
        if (null != context) {
            accountName = BizAccount.getLatestLoginUserName2();
        }
        if (TextUtils.isEmpty(accountName)) {
            return null;
        }
        Context appContext = mFragmentActivity.getApplicationContext();
        DeviceStorage deviceStorage = new DeviceStorage(appContext, accountName);
        String pictureKey = deviceStorage.getPictureKey(deviceId);
        return pictureKey;
    }

}
