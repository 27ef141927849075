/*
 * Shows playback position as a start-time label, a progress bar scaled to 0–1000 and an end-time
 * label, all inflated from one layout and reached through a view holder. updateStreamDuration is
 * the single path that changes the display. setCurrentDuration and setMaxDuration each pass the
 * other stored value back into it. Both durations survive instance-state saves in a Bundle, but
 * restoring them does not redraw the labels or the bar until the next update call.
 */
package com.pw.app.ipcpro.widget;

import app.log2.Logger3;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhPlayerTimeProgress;
import com.pw.sdk.android.util.commonutil.TimeUtil;

public class PlayerTimeProgress extends LinearLayout {
    public final Context context;
    public VhPlayerTimeProgress viewHolder;

    public long currentDuration;
    /**
     * Holds 10 * 1000 until the first update; onRestoreInstanceState falls back to the same value
     * when the key is absent.
     */
    public long maxDuration = 10 * 1000L;

    public PlayerTimeProgress(Context context) {
        this(context, null);
    }

    public PlayerTimeProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerTimeProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.currentDuration = 0L;
        initView(context, attrs, defStyleAttr);
    }

    public final void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        View.inflate(context, R.layout.layout_page_player_time_progress, this);
        viewHolder = new VhPlayerTimeProgress(this);
        bindViews(viewHolder);
    }

    public final void bindViews(VhPlayerTimeProgress vh) {
        // The bar works in thousandths, so updateStreamDuration can map any duration ratio onto
        // 0–1000.
        vh.vTimeProgressBar.setMax(1000);
        vh.vStartTime.setText(TimeUtil.formatDurationToMmSs(0L));

    }

    public void setProgress(int p) {
        viewHolder.vTimeProgressBar.setProgress(p, true);
    }

    public void updateStreamDuration(long duration, long totalDuration) {
        Logger3.debug("[PlayerTimeProgress]updateStreamDuration() enter duration = [" + duration + "]" +
                ", totalDuration = [" + totalDuration + "]");
        // 超过一小时视为异常时长
        if (duration > 3600000L) {
            // A rejected value leaves both stored durations and the whole display untouched.
            Logger3.error("[PlayerTimeProgress]updateStreamDuration() [MAX_TIME] Overflow duration = [" + duration + "]" +
                    ", totalDuration = [" + totalDuration + "]");
            return;
        }
        // The raw duration is stored before the clamp below, so currentDuration can exceed
        // maxDuration while the display shows the clamped value.
        currentDuration = duration;
        maxDuration = totalDuration;

        int progress;
        if (duration > totalDuration) {
            Logger3.warn("[PlayerTimeProgress]updateStreamDuration() [duration > totalDuration] duration = [" + duration + "]" +
                    ", totalDuration = [" + totalDuration + "]");
            duration = totalDuration;
        }

        // Example: duration 4500 and total 10000 give 0.45 * 1000 = 450. Equal values take the
        // else branch and show a full bar of 1000, and so does a zero total with zero duration.
        if (duration < totalDuration) {
            progress = (int) (((double) duration / totalDuration) * 1000.0D);
        } else {
            progress = 1000;
        }
        // The start label shows the clamped value, so it matches the bar.
        viewHolder.vStartTime.setText(TimeUtil.formatDurationToMmSs(duration));

        setProgress(progress);

        viewHolder.vEndTime.setText(TimeUtil.formatDurationToMmSs(totalDuration));
    }

    public long getMaxDuration() {
        return maxDuration;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof Bundle)) {
            super.onRestoreInstanceState(state);
            return;
        }
        Bundle bundle = (Bundle) state;
        // Keys and defaults mirror onSaveInstanceState; the parent's own state is unwrapped from
        // key_parent before being handed to super.
        currentDuration = bundle.getLong("key_current_duration", 0L);
        maxDuration = bundle.getLong("key_max_duration", 10 * 1000L);
        super.onRestoreInstanceState(bundle.getParcelable("key_parent"));
    }

    @Nullable
    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        Parcelable parcelable = super.onSaveInstanceState();
        bundle.putParcelable("key_parent", parcelable);
        bundle.putLong("key_current_duration", currentDuration);
        bundle.putLong("key_max_duration", maxDuration);
        return bundle;
    }

    public void setCurrentDuration(long currentDuration) {
        // Reuses the stored total, so the one-hour rejection and the clamping apply to this setter
        // too.
        updateStreamDuration(currentDuration, maxDuration);
    }

    public void setMaxDuration(long maxDuration) {
        updateStreamDuration(currentDuration, maxDuration);
    }

}
