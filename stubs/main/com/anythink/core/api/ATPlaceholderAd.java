// Part of the TopOn/AnyThink stand-in (not a vendor class): what every ad format of the stand-in
// shares. An ad loads once the SDK stand-in is initialised, shows as a plain full-screen "Ad" view
// over the activity (or inside the given container), and closes when tapped or after showMillis.
package com.anythink.core.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public abstract class ATPlaceholderAd {
    public static final long showMillis = 3000L;

    protected final String placementId;
    protected final Handler main = new Handler(Looper.getMainLooper());
    protected final Map<String, Object> localExtra = new HashMap<>();
    protected boolean ready;
    protected ATAdInfo shownInfo;
    protected ATAdSourceStatusListener sourceStatusListener;
    protected ATAdRevenueListener revenueListener;
    private View shownView;

    protected ATPlaceholderAd(String placementId) {
        this.placementId = placementId;
    }

    public void setLocalExtra(Map<String, Object> extra) {
        localExtra.clear();
        if (extra != null) {
            localExtra.putAll(extra);
        }
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
        this.sourceStatusListener = listener;
    }

    public void setAdRevenueListener(ATAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public boolean isAdReady() {
        return ready;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(ready);
    }

    /** Answers on the main thread: loaded when the SDK stand-in is initialised, else failed. */
    protected void requestLoad() {
        main.post(() -> {
            ATAdInfo info = new ATAdInfo(placementId, "placeholder");
            if (sourceStatusListener != null) {
                sourceStatusListener.onAdSourceAttempt(info);
            }
            if (!ATSDK.isInitialized()) {
                AdError error = new AdError("2002", "SDK not initialised");
                if (sourceStatusListener != null) {
                    sourceStatusListener.onAdSourceLoadFail(info, error);
                }
                onLoadFailed(error);
                return;
            }
            ready = true;
            if (sourceStatusListener != null) {
                sourceStatusListener.onAdSourceLoadFilled(info);
            }
            onLoaded();
        });
    }

    /** Shows the placeholder; false when no ad is ready. */
    protected boolean showPlaceholder(Activity activity, ViewGroup container) {
        if (!ready || activity == null) {
            return false;
        }
        ready = false;
        shownInfo = new ATAdInfo(placementId, "placeholder");
        TextView view = new TextView(activity);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.DKGRAY);
        view.setTextColor(Color.WHITE);
        // A tap reports a click and closes the ad at once, whereas an AnyThink ad stays up after a
        // click.
        view.setOnClickListener(v -> {
            onClicked(shownInfo);
            close();
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (container != null) {
            container.addView(view, lp);
        } else {
            activity.addContentView(view, lp);
        }
        shownView = view;
        onShown(shownInfo);
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(shownInfo);
        }
        // The ad closes by itself after showMillis (3000 ms), whereas an AnyThink ad stays until
        // the user closes it.
        main.postDelayed(this::close, showMillis);
        return true;
    }

    protected void close() {
        View view = shownView;
        if (view == null) {
            return;
        }
        shownView = null;
        main.removeCallbacksAndMessages(null);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        onClosed(shownInfo);
    }

    protected abstract void onLoaded();

    protected abstract void onLoadFailed(AdError error);

    protected abstract void onShown(ATAdInfo info);

    protected abstract void onClicked(ATAdInfo info);

    protected abstract void onClosed(ATAdInfo info);
}
