/*
 * Shows a volume level as a horizontal row of small bars inside the llVolume container of an
 * inflated layout. setVolumeImg clears the container and picks one of five bands, and the matching
 * helper fills levelViews symmetrically through setLevelVolume. The non-null entries are then
 * added in order, so the taller middle bars form a peak.
 */
package com.pw.app.ipcpro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ipc360home.R;

//音量显示View

public class VolumeView extends FrameLayout {
    /**
     * Bar heights in pixels, one per position, passed to LayoutParams without density scaling; the
     * tallest is in the middle, so every symmetric subset still peaks at the center.
     */
    public final int[] levelHeights = {18, 18, 24, 30, 38, 46, 38, 30, 24, 18, 18};

    public View[] levelViews;
    public LinearLayout container;

    public VolumeView(Context context) {
        this(context, null);
    }

    public VolumeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VolumeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_page_volume_view, this);

        // If the layout has no llVolume view, container stays null and setVolumeImg does nothing.
        container = (LinearLayout) view.findViewById(R.id.llVolume);


    }

    /**
     * Rebuilds the bars on every call. 80 to 100 shows all 11 bars. Each lower band of 20 drops one
     * bar from each end, down to 3 bars for 0 to 19. Values outside 0 to 100 leave the container
     * empty.
     */
    public void setVolumeImg(int volume) {
        if (container != null) {
            container.setVisibility(VISIBLE);
            container.removeAllViews();
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.HORIZONTAL);

            //创建View
            levelViews = new View[11];
            if (volume <= 100 && volume >= 80) {
                setFirstLevelVolume();
            } else if (volume < 80 && volume >= 60) {
                setSecondLevelVolume();
            } else if (volume < 60 && volume >= 40) {
                setThirdLevelVolume();
            } else if (volume < 40 && volume >= 20) {
                setFourthLevelVolume();
            } else if (volume < 20 && volume >= 0) {
                setFifthLevelVolume();
            } else {
                container.removeAllViews();
            }

            // levelViews is recreated on every call, so only bars built in this call are added,
            // and positions left null are skipped.
            for (int i = 0; i < levelViews.length; i++) {
                View view = levelViews[i];
                if (view != null) {
                    container.addView(view);
                }
            }
        }
    }

    private void setFirstLevelVolume() {
        //(80%--100%),1-11
        setLevelVolume(0);
    }

    private void setSecondLevelVolume() {
        setLevelVolume(1);
        //(60%--80%),2-10
    }

    private void setThirdLevelVolume() {
        setLevelVolume(2);
        //(40%--60%),3-9
    }

    private void setFourthLevelVolume() {
        //(20%--40%),4-8
        setLevelVolume(3);
    }

    private void setFifthLevelVolume() {
        //(0%--20%),5-7
        setLevelVolume(4);
    }

    /**
     * Fills positions number to 10 - number, which gives 11 - 2 × number bars; for example, number
     * 2 builds positions 2 to 8, seven bars of heights 24, 30, 38, 46, 38, 30 and 24. Each bar is
     * 8 px wide, has a 5 px margin on every side and is centered vertically.
     */
    private void setLevelVolume(int number) {
        for (int i = number; i < levelViews.length - number; i++) {
            levelViews[i] = new FrameLayout(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(8, levelHeights[i]);
            params.gravity = Gravity.CENTER_VERTICAL;
            params.setMargins(5, 5, 5, 5);
            levelViews[i].setLayoutParams(params);
            levelViews[i].setBackgroundResource(R.drawable.shape_rect_volume);
        }
    }


}
