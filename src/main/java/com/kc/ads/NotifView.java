/*
 * Shows an ad banner at the top of a root frame and binds the icon, title and description from a
 * YoDataProxy. The banner slides down, and a DelayedCloser task removes it after a configured
 * number of seconds. slideIn animates the banner back up and hands off to AnimationEndListener,
 * which calls dismiss. dismiss detaches the view and clears every field, including the listener
 * and the duration provider, so a later show on the same instance inflates nothing and immediately
 * dismisses again. Of the lifecycle callbacks, only release does anything.
 */
package com.kc.ads;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kc.gw.base.utils.ContextUtil;
import com.kc.gw.base.utils.ThreadUtils;
import com.kc.gw.base.utils.ViewUtil;
import com.kc.gw.core.impl.view.YoDataProxy;
import com.kc.openset.R;
import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class NotifView implements ViewLifecycle {
    public YoDataProxy dataProxy;
    public View notifView;
    public ObjectAnimator slideAnimator;
    public int offsetPx;
    public DelayedCloser dismissTask;
    public ActionListener listener;
    public NotifConfig durationProvider;

    public NotifView(ActionListener actionListener, NotifConfig ownerAd) {
        this.listener = actionListener;
        this.durationProvider = ownerAd;
    }

    /**
     * The banner is attached directly inside the yo_view_root frame of viewGroup, and the method
     * returns null to callers.
     */
    public final View show(Activity activity, ViewGroup viewGroup, YoDataProxy ownerAd) {
        this.dataProxy = ownerAd;
        FrameLayout frameLayout = (FrameLayout) viewGroup.findViewById(R.id.yo_view_root);
        if (frameLayout != null) {
            Context context;
            View view;
            // Inflation needs a duration provider, and that provider is null after dismiss.
            if (this.durationProvider != null && (context = ContextUtil.getContext(frameLayout)) != null
                    && (view = LayoutInflater.from(context).inflate(R.layout.yo_motion_notif, frameLayout, false)) != null) {
                NativeAdBinder.bindIconUrl(this.dataProxy, view, R.id.yo_owner_img);
                NativeAdBinder.bindTitle(this.dataProxy, view, R.id.yo_owner_title);
                NativeAdBinder.bindDescription(this.dataProxy, view, R.id.yo_owner_summary);
                ViewUtil.setOnClickListener(view, new ContinueClickListener(this));
                ViewUtil.addToFrameLayoutCustom(frameLayout, view, -1, -2, 49, 0, -1, 10, 10);
                this.offsetPx = ViewUtil.dpToPx(context, 60.0f);
            } else {
                view = null;
            }
            // Any earlier banner is detached before the new one replaces it, so at most one is
            // attached per instance.
            if (this.notifView != null) {
                ViewUtil.removeParent(this.notifView);
            }
            this.notifView = view;
            if (view != null) {
                // Cancelling with listeners removed stops an older exit animation from dismissing
                // the new banner.
                cancelAnimator(this.slideAnimator);
                // offsetPx is 60dp. At density 3 that is 180 px, so the banner slides from -180 to
                // 90 px over 300 ms.
                view.setTranslationY((float) (-this.offsetPx));
                this.slideAnimator = ObjectAnimator.ofFloat(view, "translationY", new float[]{(float) (-this.offsetPx), ((float) this.offsetPx) * 0.5f});
                this.slideAnimator.setDuration(300);
                this.slideAnimator.start();
                // Auto-dismiss after the configured number of seconds, 10 seconds by default
                long j = 10000;
                if (this.durationProvider != null) {
                    int duration = this.durationProvider.getDuration();
                    if (duration > 0) {
                        // A configured duration of 5 gives 5000 ms, while 0 or a negative value
                        // keeps the 10000 ms default.
                        j = ((long) duration) * 1000;
                    }
                }
                // Removing the old task keeps at most one auto-dismiss pending.
                if (this.dismissTask != null) {
                    ThreadUtils.removeFromUiThread(this.dismissTask);
                }
                this.dismissTask = new DelayedCloser(this);
                ThreadUtils.runInUIThreadDelayed(this.dismissTask, j);
            }
        }
        // If nothing was animated, for example because there is no root frame or inflation was
        // skipped, the state is cleared right away.
        if (this.slideAnimator == null) {
            dismiss();
        }
        return null;
    }

    /**
     * The timer is removed first so it cannot fire during teardown, and then the animator and view
     * are released. The fields are cleared outside the try block, so they are cleared even when a
     * step throws.
     */
    public final void dismiss() {
        try {
            DelayedCloser closer = this.dismissTask;
            if (closer != null) {
                ThreadUtils.removeFromUiThread(closer);
            }
            cancelAnimator(this.slideAnimator);
            View view = this.notifView;
            if (view != null) {
                ViewUtil.removeParent(view);
                this.notifView.clearAnimation();
            }
        } catch (Throwable th) {
            // Cleanup continues even if the view is already detached
        }
        this.dismissTask = null;
        this.slideAnimator = null;
        this.notifView = null;
        this.listener = null;
        this.durationProvider = null;
    }

    @Override
    public final void onActivityResumed(Activity activity) {

    }

    @Override
    public final void release() {
        dismiss();
    }

    @Override
    public final void onActivityPaused(Activity activity) {

    }

    /**
     * Listeners are removed before cancel because cancel also triggers onAnimationEnd. Without
     * this, an attached AnimationEndListener would call dismiss again.
     */
    public final void cancelAnimator(ObjectAnimator animator) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    @Override
    public final void onActivityCreated(Activity activity) {

    }

    @Override
    public final void onVisibilityChanged(View view, int i) {

    }

    /**
     * Runs the entrance motion in reverse, from +0.5 offset back to -offset, which is 90 to -180
     * px in the example above. The dismiss happens only when the animation finishes.
     */
    public static void slideIn(NotifView view, View target) {
        if (target == null) {
            return;
        }
        view.cancelAnimator(view.slideAnimator);
        view.slideAnimator = ObjectAnimator.ofFloat(target, "translationY", new float[]{((float) view.offsetPx) * 0.5f, (float) (-view.offsetPx)});
        view.slideAnimator.setDuration(300);
        view.slideAnimator.addListener(new AnimationEndListener(view));
        view.slideAnimator.start();
    }
}
