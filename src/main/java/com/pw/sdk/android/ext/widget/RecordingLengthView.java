/*
 * Shows elapsed recording time as text, counted by a main-looper Handler that fires MSG_UPDATE
 * every second while recording is true. startRecord and restartRecord set the flags, show the
 * given time and schedule the first tick; pauseRecord and stopRecord drop pending ticks, with
 * stopRecord also clearing the time. The started, recording and time values are saved into a
 * Bundle around the superclass state and read back on restore.
 */
package com.pw.sdk.android.ext.widget;

import app.log2.AppLog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.util.TimeUtil;

/**
 * 录制时长
 */

public class RecordingLengthView extends AppCompatTextView {

    private static final String TAG = "RecordingLengthView";
    private static final int UPDATE_PERIOD = 1000;
    private static final String KEY_RECORD_TIME = "key_record_time";
    private static final String KEY_RECORD_STATE = "key_record_state";
    private static final String KEY_STARTED = "key_started";
    private static final String KEY_SUPER = "key_super";
    public static final int MSG_UPDATE = 11;
    private boolean started;
    private volatile boolean recording;
    private long recordTime;
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // A tick arriving while not recording is dropped without rescheduling, which ends the
            // loop; when started is false the tick resets the time to zero and does not reschedule
            // either.
            if (msg.what == MSG_UPDATE) {
                if (!recording) {
                    return;
                }
                boolean firstUpdate = !started;
                updateUi(firstUpdate);
                if (!firstUpdate) {
                    sendEmptyMessageDelayed(MSG_UPDATE, UPDATE_PERIOD);
                }

            }
        }
    };

    public RecordingLengthView(@NonNull Context context) {
        this(context, null);
    }

    public RecordingLengthView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordingLengthView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    private void updateUi(boolean reset) {
        if (!reset) {
            // Time grows by a fixed 1000 per tick rather than by measured clock time, e.g.
            // startRecord(65000) reaches 68000 after three ticks.
            recordTime += UPDATE_PERIOD;
        } else {
            recordTime = 0L;
        }
        String str = TimeUtil.formatDurationToMmSs(recordTime);
        AppLog.log("[RecordingLengthView]updateUi() called with: reset = [" + reset + "], str=" + str);
        this.setText(str);
    }

    public long getRecordTime() {
        return recordTime;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending ticks are removed so the handler stops posting after detach; the recording flag
        // is left as is.
        mHandler.removeMessages(MSG_UPDATE);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle made by onSaveInstanceState is unpacked; restoring sets the flags and time
        // but posts no tick, so counting resumes only after startRecord or restartRecord.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            started = bundle.getBoolean(KEY_STARTED);
            recording = bundle.getBoolean(KEY_RECORD_STATE);
            recordTime = bundle.getLong(KEY_RECORD_TIME);
            Parcelable superData = bundle.getParcelable(KEY_SUPER);
            super.onRestoreInstanceState(superData);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superData = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_STARTED, started);
        bundle.putBoolean(KEY_RECORD_STATE, recording);
        bundle.putLong(KEY_RECORD_TIME, recordTime);
        bundle.putParcelable(KEY_SUPER, superData);
        return bundle;
    }

    public void pauseRecord() {
        recording = false;
        mHandler.removeMessages(MSG_UPDATE);
    }

    /**
     * Resumes from the time kept by pauseRecord, clearing any queued tick first so two tick loops
     * never run at once.
     */
    public void restartRecord() {
        started = true;
        recording = true;
        setRecordTime(recordTime);
        mHandler.removeMessages(MSG_UPDATE);
        mHandler.sendEmptyMessageDelayed(MSG_UPDATE, UPDATE_PERIOD);
    }

    /**
     * 恢复或设置当前录制时间
     * @param time
     */
    public void setRecordTime(long time) {
        recordTime = time;
        this.setText(TimeUtil.formatDurationToMmSs(time));
    }

    public void startRecord(long startTime) {
        this.started = true;
        recording = true;
        setRecordTime(startTime);
        mHandler.removeMessages(MSG_UPDATE);
        mHandler.sendEmptyMessageDelayed(MSG_UPDATE, UPDATE_PERIOD);
    }

    /**
     * The time is cleared but the text is not updated, so the last shown value stays until the
     * next setRecordTime or start.
     */
    public void stopRecord() {
        started = false;
        recording = false;
        recordTime = 0L;
        mHandler.removeMessages(MSG_UPDATE);
    }
}
