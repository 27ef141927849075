/*
 * A text view that shows an elapsed recording time and advances it by one second per tick on a
 * main-looper Handler. Starting or resuming sets the shown value and schedules the first tick a
 * second later. Each tick adds 1000 and schedules the next while recording and started are both
 * true. Pausing and stopping drop pending ticks, and stopping also zeroes the time. The two flags
 * and the time are kept across instance-state saves.
 */
package com.pw.app.ipcpro.widget;

import app.log2.Logger3;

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

import com.pw.sdk.android.util.commonutil.TimeUtil;

public class RecordingLengthView extends AppCompatTextView {

    public long recordTime;
    public volatile boolean recording;
    public boolean started;

    /**
     * A tick only acts while recording is true. With started true it adds 1000 and reschedules;
     * with started false it resets the time to 0 and ends the chain. Example: startRecording(5000)
     * shows 5000 ms formatted, then 6000 one second later and 7000 after two.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == KEY_MSG_TIMING && isRecording(RecordingLengthView.this)) {
                boolean first = isStarted(RecordingLengthView.this);
                updateUi(RecordingLengthView.this, !first);
                if (first) {
                    sendEmptyMessageDelayed(KEY_MSG_TIMING, 1000);
                }
            }
        }
    };

    private static final int KEY_MSG_TIMING = 11;

    public RecordingLengthView(@NonNull Context context) {
        this(context, null);
    }

    public RecordingLengthView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordingLengthView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void pauseRecording() {
        this.recording = false;
        uiHandler.removeMessages(KEY_MSG_TIMING);
    }

    public void resumeRecording() {
        this.started = true;
        this.recording = true;
        setRecordTime(recordTime);
        // Removing pending ticks first leaves exactly one queued, so repeated start or resume
        // calls do not make the count run faster.
        uiHandler.removeMessages(KEY_MSG_TIMING);
        uiHandler.sendEmptyMessageDelayed(KEY_MSG_TIMING, 1000);
    }

    public void startRecording(long time) {
        this.started = true;
        this.recording = true;
        setRecordTime(time);
        uiHandler.removeMessages(KEY_MSG_TIMING);
        uiHandler.sendEmptyMessageDelayed(KEY_MSG_TIMING, 1000);
    }

    public static boolean isRecording(RecordingLengthView view) {
        return view.recording;
    }

    public static boolean isStarted(RecordingLengthView view) {
        return view.started;
    }

    public static void updateUi(RecordingLengthView view, boolean reset) {
        view.updateUi2(reset);
    }

    /**
     * reset true zeroes the time; otherwise one second is added. The log line runs on every tick.
     */
    public final void updateUi2(boolean reset) {
        if (!reset) {
            recordTime += 1000L;
        } else {
            recordTime = 0L;
        }
        String timeText = TimeUtil.formatDurationToMmSs(recordTime);
        Logger3.warn("[RecordingLengthView]updateUi() called with: reset = [" + reset + "]" + ", str=" + timeText);
        this.setText(timeText);
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void stopRecording() {
        this.started = false;
        this.recording = false;
        this.recordTime = 0L;
        uiHandler.removeMessages(KEY_MSG_TIMING);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ticks stop when the view leaves the window and are not rescheduled when it is attached
        // again; startRecording or resumeRecording must be called again.
        uiHandler.removeMessages(KEY_MSG_TIMING);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only the fields are restored. No tick is scheduled and the text is not reformatted here,
        // even when recording was saved as true.
        if (state instanceof Bundle) {
            Bundle extra = (Bundle) state;
            this.started = extra.getBoolean("key_started");
            this.recording = extra.getBoolean("key_record_state");
            this.recordTime = extra.getLong("key_record_time");
            super.onRestoreInstanceState(extra.getParcelable("key_super"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable super_state = super.onSaveInstanceState();

        Bundle extra = new Bundle();
        extra.putBoolean("key_started", started);
        extra.putBoolean("key_record_state", recording);
        extra.putLong("key_record_time", recordTime);
        extra.putParcelable("key_super", super_state);

        return extra;
    }

    /**
     * Changes the shown value without touching the flags or the tick schedule.
     */
    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
        this.setText(TimeUtil.formatDurationToMmSs(recordTime));
    }

}
