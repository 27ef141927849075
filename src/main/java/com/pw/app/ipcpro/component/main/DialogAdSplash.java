/*
 * Shows a full-screen splash ad as a dialog fragment with a five-second countdown and reports how
 * it ended to its parent through a fragment result. newInstance packs the request key and ad info
 * into arguments, initData restores them and dismisses at once when no ad is present, and
 * initViewEvent loads the image, starts the countdown and wires the skip and image clicks. A
 * main-looper handler holding the dialog weakly drives the once-per-second ticks. Every exit path
 * stops the ticks, posts EVENT_DIALOG_CLOSED under the request key and dismisses with state loss
 * allowed.
 */
package com.pw.app.ipcpro.component.main;

import app.log.LogUtil;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calviza.lib_common_base.base.model.http.H5AdItemInfo;
import com.pw.app.ipcpro.utils.TrackingUtils;
import com.pw.app.ipcpro.viewholder.VhDialogAdSplash;
import com.pw.sdk.android.trackingevent.DefaultTrackingEventBuilder;
import com.pw.sdk.android.trackingevent.TrackingEventManager;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.LogEventES;
import com.un.componentax.dialog.CustomDialogFragment;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class DialogAdSplash extends CustomDialogFragment {

    public static final String EVENT_DIALOG_CLOSED = "event_dialog_closed";
    public static final String RESULT_KEY_EVENT = "event";

    public static final String ARG_REQUEST_KEY = "arg_request_key";
    public static final String ARG_AD_ITEM_INFO = "arg_ad_item_info";

    public static final int HANDLER_MSG_UPDATE_SPLASH_COUNTDOWN = 17;


    private static final String TAG = "DialogAdSplash";


    private String mRequestKey;
    private H5AdItemInfo mH5AdItemInfo;

    /**
     * Total display time in milliseconds; the ticks count it down from the moment the view events
     * are set up.
     */
    public static final long COUNT_DOWN_TIME = 5 * 1000;
    public static final int COUNTDOWN_INTERVAL = 1000;
    private long mCountdownTime = COUNT_DOWN_TIME;

    private InternalUiHandler mUiHandler;

    private VhDialogAdSplash mViewHolder;

    public DialogAdSplash() {
        super(VhDialogAdSplash.LAYOUT_RES);
    }

    /**
     * Both values are required, and the null checks throw before any fragment is built.
     */
    public static DialogAdSplash newInstance(@NonNull String requestKey, @NonNull H5AdItemInfo adItemInfo) {
        Objects.requireNonNull(requestKey);
        Objects.requireNonNull(adItemInfo);

        LogUtil.info("[" + TAG + "]newInstance() requestKey=[" + requestKey + "], adItemInfo=[" + adItemInfo + "].");

        Bundle arguments = new Bundle();
        arguments.putString(ARG_REQUEST_KEY, requestKey);
        arguments.putParcelable(ARG_AD_ITEM_INFO, adItemInfo);

        DialogAdSplash fragment = new DialogAdSplash();
        fragment.setArguments(arguments);
        return fragment;
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState, @Nullable Bundle arguments) {
        super.initData(savedInstanceState, arguments);

        mUiHandler = new InternalUiHandler(this);

        // The fields are filled from saved state only when it is present; whatever leaves the ad
        // info null ends the dialog immediately below.
        if (savedInstanceState != null) {
            mRequestKey = savedInstanceState.getString(ARG_REQUEST_KEY);
            mH5AdItemInfo = savedInstanceState.getParcelable(ARG_AD_ITEM_INFO);
        }

        LogUtil.info("[" + TAG + "]initData() mRequestKey=[" + mRequestKey + "], "
                + "mH5AdItemInfo=[" + mH5AdItemInfo + "].");

        if (mH5AdItemInfo == null) {
            setFragmentResult(EVENT_DIALOG_CLOSED);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        mViewHolder = new VhDialogAdSplash(view);
    }


    @Override
    public void initViewEvent(View view) {
        super.initViewEvent(view);

        LogUtil.info("[" + TAG + "]initViewEvent() h5AdItemInfo=[" + mH5AdItemInfo + "].");

        // Both Glide listeners only log and return false, so Glide still places the loaded image
        // or applies its failure handling to the target view.
        String imageUrl = mH5AdItemInfo != null ? mH5AdItemInfo.getImage() : null;
        if (imageUrl != null) {
            Glide.with(this).load(imageUrl).addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                    LogUtil.errorWithTrace("[" + TAG + "]onLoadFailed: model=[" + model + "].", e);
                    return false;
                }

                @Override
                public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                    LogUtil.info("[" + TAG + "]onResourceReady: model=[" + model + "].");
                    return false;
                }
            }).into(mViewHolder.vAdImage);
        } else {
            LogUtil.error("[" + TAG + "]initViewEvent() "
                    + "load ad image fail, url is null.");
        }

        // The start time travels inside each tick message, so every tick measures elapsed time
        // from the same origin and late deliveries do not add up.
        long splashStartTime = SystemClock.elapsedRealtime();
        // The first text shows before any tick arrives, for example 5000 ms renders as 5.
        updateCountdownText(mCountdownTime);

        if (mUiHandler != null) {
            Message msg = Message.obtain();
            msg.what = HANDLER_MSG_UPDATE_SPLASH_COUNTDOWN;
            msg.obj = splashStartTime;
            mUiHandler.sendMessageDelayed(msg, COUNTDOWN_INTERVAL);
        }

        mViewHolder.vAdSkipLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                LogUtil.info("[" + TAG + "]onThrottleClick() vSplashAdSkipLayout.");
                closeDialog();
            }
        });

        mViewHolder.vAdImage.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // With no ad info there is nowhere to redirect, so the dialog just posts the
                // closed result and dismisses; the click report returns early in this case.
                if (mH5AdItemInfo == null) {
                    reportClickEvent();
                    removeUiHandlerMessage(HANDLER_MSG_UPDATE_SPLASH_COUNTDOWN);
                    setFragmentResult(EVENT_DIALOG_CLOSED);
                    dismissAllowingStateLoss();
                    return;
                }

                LogUtil.info("[" + TAG + "]onThrottleClick() vSplashAdImage. "
                        + "h5AdItemInfo=[" + mH5AdItemInfo + "].");

                removeUiHandlerMessage(HANDLER_MSG_UPDATE_SPLASH_COUNTDOWN);
                // The ticks are stopped before navigation so the countdown cannot close the dialog
                // during the redirect; an image click reports a click event but no close event.
                TrackingUtils.gotoPageWithAdFrom(
                        mFragmentActivity, "", mH5AdItemInfo.getRedirect(), TrackingUtils.HOME_FULL_AD_KEY
                );

                reportClickEvent();
                removeUiHandlerMessage(HANDLER_MSG_UPDATE_SPLASH_COUNTDOWN);

                setFragmentResult(EVENT_DIALOG_CLOSED);
                dismissAllowingStateLoss();
            }
        });

    }


    @Override
    public void onDestroyView() {
        if (mUiHandler != null) {
            mUiHandler.removeCallbacksAndMessages(null);
            mUiHandler = null;
        }

        super.onDestroyView();
    }

    @Override
    public void setupWindow(@NonNull Window window) {
        super.setupWindow(window);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

    }

    /**
     * The remaining milliseconds are rounded to whole seconds and floored at 1: 3499 shows 3, 3500
     * shows 4, and 0 or less shows 1, so the text never reads 0 before the dialog closes.
     */
    private void updateCountdownText(long countdown) {
        if (mViewHolder == null) {
            LogUtil.error("[" + TAG + "]updateCountdownText() fail, mViewHolder is null." + LogUtil.dumpStackTrace());
            return;
        }

        double dCountdown = countdown / 1000.0;
        long lCountdown = Math.round(dCountdown);
        lCountdown = Math.max(lCountdown, 1);

        String countdownText = String.valueOf(lCountdown);
        LogUtil.debug("[" + TAG + "]updateCountdownText() countdown=[" + countdown + "], "
                + "text=[" + countdownText + "].");
        mViewHolder.vAdSkipCountdown.setText(countdownText);
    }

    private void setFragmentResult(String event) {
        LogUtil.info("[" + TAG + "]setFragmentResult() event=[" + event + "], requestKey=[" + mRequestKey + "].");
        Bundle result = new Bundle();
        result.putString(RESULT_KEY_EVENT, event);
        // Without a request key the result is only logged, and the parent receives nothing.
        if (mRequestKey != null) {
            getParentFragmentManager().setFragmentResult(mRequestKey, result);
        }
    }

    /**
     * The order matters: the close event is reported while the ad info is available, and the
     * pending tick is removed before dismissal so it cannot call this method a second time.
     */
    private void closeDialog() {
        LogUtil.info("[" + TAG + "]closeDialog() called.");
        reportCloseEvent();
        removeUiHandlerMessage(HANDLER_MSG_UPDATE_SPLASH_COUNTDOWN);
        setFragmentResult(EVENT_DIALOG_CLOSED);
        dismissAllowingStateLoss();
    }

    private void removeUiHandlerMessage(int what) {
        if (mUiHandler != null) {
            mUiHandler.removeMessages(what);
        }
    }

    private void handleMsgUpdateSplashCountdown(long splashStartTime) {
        long now = SystemClock.elapsedRealtime();
        long elapsedTime = now - splashStartTime;
        // Example: a tick delivered 1,003 ms after the start leaves 3,997 ms and shows 4; once
        // elapsed time reaches 5,000 ms the left time is 0 or less and the dialog closes.
        long leftTime = mCountdownTime - elapsedTime;

        updateCountdownText(leftTime);
        if (leftTime <= 0) {
            closeDialog();
            return;
        }

        // A tick landing just short of the end, such as 2 ms left, shows 1 and schedules one more
        // tick, which then closes the dialog.
        Message msg = Message.obtain();
        msg.what = HANDLER_MSG_UPDATE_SPLASH_COUNTDOWN;
        msg.obj = splashStartTime;
        // The handler is not null-checked here, because onDestroyView clears its queued messages
        // before nulling it, so no tick can run after that.
        mUiHandler.sendMessageDelayed(msg, COUNTDOWN_INTERVAL);
    }

    private void reportCloseEvent() {
        if (mH5AdItemInfo == null) {
            LogUtil.info("[" + TAG + "]reportCloseEvent() fail, mH5AdItemInfo is null.");
            return;
        }

        // The close event carries fixed ad-type and page labels plus the ad's cid, stamped with
        // the current wall-clock time.
        LogEventES logEventES = new DefaultTrackingEventBuilder(mFragmentActivity)
                .putString("pw_ad_type", "开屏广告")
                .putString("pw_ad_page","主页")
                .putString("pw_ad_id", mH5AdItemInfo.getCid())
                .build("pw_ad_close", System.currentTimeMillis());

        LogUtil.info("[" + TAG + "]reportCloseEvent() mH5AdItemInfo=[" + mH5AdItemInfo + "].");
        TrackingEventManager.getInstance().reportEvent(logEventES.getEventType(), logEventES);
    }

    private void reportClickEvent() {
        if (mH5AdItemInfo == null) {
            LogUtil.info("[" + TAG + "]reportClickEvent() fail, mH5AdItemInfo is null.");
            return;
        }

        // The click event uses the same fields as the close event and adds pw_result set to true.
        LogEventES logEventES = new DefaultTrackingEventBuilder(mFragmentActivity)
                .putString("pw_ad_type", "开屏广告")
                .putString("pw_ad_page","主页")
                .putString("pw_ad_id", mH5AdItemInfo.getCid())
                .putBoolean("pw_result", true)
                .build("pw_ad_click", System.currentTimeMillis());

        LogUtil.info("[" + TAG + "]reportClickEvent() mH5AdItemInfo=[" + mH5AdItemInfo + "].");
        TrackingEventManager.getInstance().reportEvent(logEventES.getEventType(), logEventES);
    }

    /**
     * Runs on the main looper and holds the dialog only weakly, so queued ticks do not keep a
     * destroyed dialog in memory; ticks that arrive after it is collected are ignored.
     */
    public static class InternalUiHandler extends Handler {
        private WeakReference<DialogAdSplash> mWeakRef;

        public InternalUiHandler(DialogAdSplash dialog) {
            super(Looper.getMainLooper());

            mWeakRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            DialogAdSplash dialog = mWeakRef.get();
            if (dialog == null) {
                return;
            }

            switch (msg.what) {
                case HANDLER_MSG_UPDATE_SPLASH_COUNTDOWN: {
                    // The start time was boxed into msg.obj when the tick was posted and is
                    // unboxed back to a long here.
                    dialog.handleMsgUpdateSplashCountdown((long) msg.obj);
                }
                break;
                default:
                    break;
            }
        }
    }
}
