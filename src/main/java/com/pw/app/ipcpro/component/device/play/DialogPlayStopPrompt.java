/*
 * Shows a centred, 270 dp wide prompt that counts down ten seconds before closing itself. Each
 * tick posts the remaining whole seconds to liveDataCountDown. The observer registered in onCreate
 * turns that number into the quit button's label. If the timer runs out, the dialog closes and the
 * timeout listener is called once and cleared. Confirm and quit both close the dialog and cancel
 * the timer, so timeout is not raised after either. Confirm then calls its listener once and
 * clears it, while quit calls its listener without clearing it.
 */
package com.pw.app.ipcpro.component.device.play;

import display.DisplayUtil;
import app.log2.AppLog;
import res.AttrResolver;
import viewutil.ViewUtils;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.ipc360home.R;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogPlayStopPrompt;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.componentax.dialog.DialogWindowSetting;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.Locale;

public class DialogPlayStopPrompt extends DialogFragmentPrompt {
    private static final String TAG = "DialogPlayStopPrompt";

    protected VhDialogPlayStopPrompt vh;

    private OnTimeoutListener eventTimeout;

    /**
     * Returns a new dialog on every call; the name does not mean a shared instance.
     */
    public static DialogPlayStopPrompt getInstance() {
        return new DialogPlayStopPrompt();
    }

    //region life cycle
    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_play_stop_prompt;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises DisplayUtil's window metrics from this activity before the window setting
        // below computes its width through DisplayUtil.
        DisplayUtil.initWindowMetrics(mFragmentActivity.getWindowManager());
        setDialogWindowSetting(new DialogWindowSetting() {
            @Override
            public int getGravity() {
                return Gravity.CENTER;
            }

            @Override
            public int getWidth() {
                return DisplayUtil.dpToPx(mFragmentActivity, 270.0F);
            }

            @Override
            public int getHeight() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            public int getWidthMax() {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }

            public int getHeightMax() {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }
        });
        // Bound to this dialog's lifecycle. Values are only posted by the timer started in
        // onViewCreated, so vh is set by the time this runs.
        liveDataCountDown.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long second) {
                // Appends the seconds to the quit label. Chinese locales get full-width
                // parentheses with no space, other locales a space and ASCII parentheses, e.g. 7
                // seconds gives "<label> (7)".
                String propertyText = AttrResolver.getString(mFragmentActivity, R.string.str_play_page_quit);
                String setText;
                String systemLang = Locale.CHINESE.getLanguage();
                String curLang = Locale.getDefault().getLanguage();
                if (systemLang.equals(curLang)) {
                    setText = String.format(Locale.getDefault(), "%s（%d）", propertyText, second);
                } else {
                    setText = String.format(Locale.getDefault(), "%s (%d)", propertyText, second);
                }
                AppLog.info("[DialogPlayStopPrompt]liveDataCountDown lang=[" + curLang + "], setText = [" + setText + "]");
                vh.vQuitText.setText(setText);
            }
        });
    }
    //endregion

    private View.OnClickListener mQuitListener;

    //region event
    private View.OnClickListener eventConfirm;

    /**
     * Set to null once cancelled, so the later button handlers can tell that the timer is already
     * stopped.
     */
    private CountDownTimer mTimer;

    private LiveDataSetDirect<Long> liveDataCountDown = new LiveDataSetDirect<>();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Takes the corner radius from the theme attribute instead of a fixed dp value.
        int radius = AttrResolver.resolveDimen(view.getContext(), R.attr.dimen_radius_middle);
        ViewUtils.setRadius(view, radius);
        vh = new VhDialogPlayStopPrompt(view);

        // Runs for 10000 ms and ticks every 1000 ms, so the label counts down from about 10 to 1.
        mTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onFinish() {
                // Closes, then calls and drops the timeout listener so it cannot fire a second
                // time.
                postClose();
                if (null != eventTimeout) {
                    eventTimeout.onTimeout();
                    eventTimeout = null;
                }
            }

            // millisUntilFinished is rounded to the nearest second: 8995 ms gives (8995+500)/1000
            // = 9, and 8400 ms gives 8.
            @Override
            public void onTick(long millisUntilFinished) {
                // remaining seconds, rounded
                liveDataCountDown.postValue((millisUntilFinished + 500) / 1000);
            }
        };
        mTimer.start();

        vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Cancelling the timer here stops onFinish from also reporting a timeout after the
                // user has confirmed.
                postClose();
                if (null != mTimer) {
                    mTimer.cancel();
                    mTimer = null;
                }
                if (null != eventConfirm) {
                    eventConfirm.onClick(v);
                    eventConfirm = null;
                }
            }
        });

        vh.vQuit.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                AppLog.debug("[DialogPlayStopPrompt]onThrottleClick() vQuit");
                // Quit also cancels the timer. Its listener is kept after the call, unlike the
                // confirm and timeout listeners.
                postClose();
                if (null != mTimer) {
                    mTimer.cancel();
                    mTimer = null;
                }
                if (null != mQuitListener) {
                    mQuitListener.onClick(v);
                }
            }
        });
    }

    /**
     * The listener setters return this for chaining; they should be called before the dialog is
     * shown, because the handlers read the fields when the events happen.
     */
    public DialogPlayStopPrompt setOnConfirmEvent(View.OnClickListener l) {
        this.eventConfirm = l;
        return this;
    }

    public DialogPlayStopPrompt setOnTimeoutEvent(OnTimeoutListener l) {
        this.eventTimeout = l;
        return this;
    }

    public DialogPlayStopPrompt setQuitListener(View.OnClickListener quitListener) {
        this.mQuitListener = quitListener;
        return this;
    }

    /**
     * Called from onFinish when the ten-second countdown ends without a button press.
     */
    public interface OnTimeoutListener {
        void onTimeout();
    }
    //endregion

}
