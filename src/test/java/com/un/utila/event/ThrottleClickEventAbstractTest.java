package com.un.utila.event;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;

/** A button reacts to the first tap and then not again until its interval has passed. */
public class ThrottleClickEventAbstractTest {

    static class Counting extends ThrottleClickEventAbstract {
        int clicks;

        Counting(int intervalMillis) {
            super(intervalMillis);
        }

        @Override
        public void onThrottleClick(View v) {
            clicks++;
        }
    }

    @Test
    public void aSecondTapWithinTheIntervalIsDropped() {
        Counting listener = new Counting(500);
        listener.onClick(null);
        listener.onClick(null);
        assertEquals(1, listener.clicks);

        // as if the interval had passed since the accepted tap
        listener.lastClickTime -= 500;
        listener.onClick(null);
        assertEquals(2, listener.clicks);
    }
}
