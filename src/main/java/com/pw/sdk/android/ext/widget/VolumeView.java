/*
 * Draws a voice-volume indicator as a row of up to eleven small bars whose heights rise to a peak
 * in the middle. setVolumeImg maps a 0–100 level to one of five bands and rebuilds the row each
 * call. Each band fills a centred run of bar views, and only those views are added to the inflated
 * horizontal container.
 */
package com.pw.sdk.android.ext.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.pw.sdk.android.ext.R;

/**
 * 语音音量
 */
public class VolumeView extends FrameLayout {
    /**
     * Container from the inflated layout that holds the bars; if it is null, setVolumeImg does
     * nothing.
     */
    LinearLayout llVolume;

    public VolumeView(Context context) {
        this(context, null);
    }

    public VolumeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VolumeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_page_volume_view, this);
        llVolume = findViewById(R.id.llVolume);
    }


    /**
     * Slots for the eleven bars, reallocated on each setVolumeImg call so bars from an earlier
     * level are not carried over; unfilled slots stay null.
     */
    private View[] views;
    /**
     * Bar heights in pixels by slot index, symmetric around index 5, so any centred run of bars
     * forms a peak.
     */
    private final int[] volumeHeight = {18, 18, 24, 30, 38, 46, 38, 30, 24, 18, 18};

    public void setVolumeImg(int volumeSize) {
        if (llVolume == null) {
            return;
        }
        llVolume.setVisibility(View.VISIBLE);
        llVolume.removeAllViews();
        LinearLayout line = new LinearLayout(getContext());
        line.setOrientation(LinearLayout.HORIZONTAL);

        views = new View[11];
        // Louder input trims fewer bars from each end. A value above 100, or below 0, leaves the
        // strip visible but empty.
        if (volumeSize <= 100 && volumeSize >= 80) {
            setFirstLevelVolume();
        } else if (volumeSize < 80 && volumeSize >= 60) {
            setSecondLevelVolume();
        } else if (volumeSize < 60 && volumeSize >= 40) {
            setThirdLevelVolume();
        } else if (volumeSize < 40 && volumeSize >= 20) {
            setFourthLevelVolume();
        } else if (volumeSize < 20 && volumeSize >= 0) {
            setFifthLevelVolume();
        } else {
            llVolume.removeAllViews();
        }
        // Only slots filled by the chosen level are added, so an out-of-range input adds nothing.
        for (int i = 0; i < views.length; i++) {
            if (views[i] != null) {
                llVolume.addView(views[i]);
            }
        }
    }

    private void setFifthLevelVolume() {
        setLevelVolume(4);
    }

    private void setFourthLevelVolume() {
        setLevelVolume(3);
    }

    private void setThirdLevelVolume() {
        setLevelVolume(2);
    }

    private void setSecondLevelVolume() {
        setLevelVolume(1);
    }

    private void setFirstLevelVolume() {
        setLevelVolume(0);
    }

    /**
     * Fills slots n through 10 - n, trimming n bars from each end. For example, n = 2 fills slots
     * 2..8, giving seven bars with heights 24, 30, 38, 46, 38, 30 and 24, while n = 4 leaves only
     * 38, 46 and 38.
     */
    private void setLevelVolume(int n) {
        for (int i = n; i < views.length - n; i++) {
            views[i] = new FrameLayout(getContext());
            // Each bar is 8 px wide with a 5 px margin on every side and is centred vertically in
            // the row.
            LayoutParams params = new LayoutParams(8, volumeHeight[i]);
            params.gravity = Gravity.CENTER_VERTICAL;
            params.setMargins(5, 5, 5, 5);
            views[i].setLayoutParams(params);
            views[i].setBackgroundResource(R.drawable.shape_rect_volume);
        }
    }

}
