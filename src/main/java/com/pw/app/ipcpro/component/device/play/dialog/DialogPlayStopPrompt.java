/*
 * Shows a centered 270 dp prompt whose quit label counts down from 10 seconds. A CountDownTimer
 * started in onViewCreated posts the rounded seconds left into a LiveData. An observer registered
 * in onCreate formats them into vh.vQuitText. When the timer finishes, the dialog closes and the
 * timeout listener is called once. The confirm and quit buttons each close the dialog, cancel the
 * timer and call their own listener. onCreate must run before onViewCreated so the observer exists
 * when the first tick is posted.
 */
package com.pw.app.ipcpro.component.device.play.dialog;

import app.log2.Logger3;

import app.display.DensityUtil;

import app.resource.ResourceUtils;

import viewutil.ViewOutlines;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogPlayStopPrompt;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.componentax.dialog.ItfDialogWindowSetting;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.Locale;

public class DialogPlayStopPrompt extends DialogFragmentPrompt {
    private static final String TAG = "DialogPlayStopPrompt";


    protected VhDialogPlayStopPrompt vh;
    /**
     * Called at most once: it is set to null right after being invoked.
     */
    private View.OnClickListener eventConfirm;
    /**
     * Also cleared after its one call, in onFinish.
     */
    private OnTimeoutListener eventTimeout;
    /**
     * Carries each tick's seconds value to the observer. LiveData delivers only while this
     * fragment is at least STARTED.
     */
    private LiveDataSetDirect<Long> liveDataCountDown = new LiveDataSetDirect<>();
    /**
     * Becomes null once a button cancels it, so a second button path skips the cancel.
     */
    private CountDownTimer mTimer;
    private View.OnClickListener mQuitListener;


    public static DialogPlayStopPrompt getInstance() {
        return new DialogPlayStopPrompt();
    }

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_play_stop_prompt;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DensityUtil.adjustDensity(mFragmentActivity.getWindowManager());
        setDialogWindowSetting(new ItfDialogWindowSetting() {
            @Override
            public int getGravity() {
                return Gravity.CENTER;
            }

            @Override
            public int getWidth() {
                // 270 dp in pixels, e.g. 810 px at a density of 3.0.
                return DensityUtil.dpToPx(mFragmentActivity, 270.0F);
            }

            public int getWidthMax() {
                return -1;
            }

            @Override
            public int getHeight() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            public int getHeightMax() {
                return -1;
            }
        });

        // Observed with this fragment as lifecycle owner. Values arrive only from the timer started
        // in onViewCreated, after vh is assigned.
        liveDataCountDown.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                String _str = ResourceUtils.readString(mFragmentActivity, R.string.str_play_page_quit);
                String _lang = Locale.CHINESE.getLanguage();
                Locale locale = Locale.getDefault();
                String _currentLang = locale.getLanguage();
                String _stat;
                // Chinese uses full-width parentheses around the countdown
                if (_lang.equals(_currentLang)) {
                    _stat = String.format(locale, "%s（%d）", _str, aLong);
                } else {
                    _stat = String.format(locale, "%s (%d)", _str, aLong);
                }
                Logger3.info("[DialogPlayStopPrompt]liveDataCountDown lang=["
                        + _currentLang + "], setText = [" + _stat + "]");
                vh.vQuitText.setText(_stat);
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int radius = ResourceUtils.resolveAttrDimension(view.getContext(), R.attr.dimen_radius_middle);
        ViewOutlines.setRoundedCorners(view, radius);
        vh = new VhDialogPlayStopPrompt(view);

        // Runs for 10 seconds in total, ticking about once per second.
        mTimer = new CountDownTimer(10 * 1000L, 1 * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds to the nearest second, because the tick times arrive slightly under whole
                // seconds. For example, 9998 ms gives (9998+500)/1000 = 10, and 8996 ms gives 9.
                long secondsRemaining = (millisUntilFinished + 500) / 1000;
                liveDataCountDown.postValue(secondsRemaining);
            }

            @Override
            public void onFinish() {
                // onFinish runs only if neither button cancelled the timer first. It closes the
                // dialog, then calls the timeout listener once.
                postClose();
                if (null != eventTimeout) {
                    eventTimeout.onTimeout();
                    eventTimeout = null;
                }
            }
        };
        mTimer.start();

        vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Cancels the timer so onFinish cannot later close the dialog again or fire the
                // timeout listener after a confirm.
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
                Logger3.debug("[DialogPlayStopPrompt]onThrottleClick() vQuit");
                postClose();
                if (null != mTimer) {
                    mTimer.cancel();
                    mTimer = null;
                }
                // Unlike the confirm listener, this one is kept after the call.
                if (null != mQuitListener) {
                    mQuitListener.onClick(v);
                }
            }
        });
    }


    /**
     * The setters return this so they can be chained, and they must be called before the matching
     * event fires.
     */
    public DialogPlayStopPrompt setOnConfirmEvent(View.OnClickListener click) {
        this.eventConfirm = click;
        return this;
    }

    public DialogPlayStopPrompt setOnTimeoutEvent(OnTimeoutListener listener) {
        this.eventTimeout = listener;
        return this;
    }

    public DialogPlayStopPrompt setQuitListener(View.OnClickListener click) {
        this.mQuitListener = click;
        return this;
    }

    public interface OnTimeoutListener {
        void onTimeout();
    }
}
