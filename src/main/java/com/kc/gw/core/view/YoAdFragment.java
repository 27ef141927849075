/*
 * Runs one ad screen inside its host activity. onCreate looks up the ad data proxy by the intent's
 * "keyParamData" extra, builds an AdViewController with that proxy and a callback that closes the
 * activity, and registers for app foreground and background events. onCreateView asks the
 * controller for the ad view, and onResume reports the first display to the proxy once.
 * onDestroyView releases the controller, tells the proxy the view is gone and unregisters the
 * listener. The callbacks and the controller are created only while their fields are still null.
 */
package com.kc.gw.core.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.kc.ads.ActivityObserver;
import com.kc.ads.AdViewController;
import com.kc.ads.AdViewFactory;
import com.kc.ads.EventReporter;
import com.kc.ads.Logger3;
import com.kc.ads.UiCloseCallback;
import com.kc.gw.base.utils.ActivityUtil;
import com.kc.gw.core.impl.YoChannelDataManager;
import com.kc.gw.core.impl.view.YoDataProxy;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 广告Fragment
 */
@Keep
public class YoAdFragment extends Fragment {

    public YoDataProxy dataProxy;      // 广告数据代理
    public AdViewController contentController;     // 广告内容控制
    /**
     * Starts at 0 and is set to 3 by the first onResume, so notifyShow fires at most once per
     * fragment instance even when the fragment resumes again.
     */
    public final AtomicInteger showState = new AtomicInteger(0);
    public UiCloseCallback finishListener;        // UI关闭事件
    public ActivityObserver.ActivityLifecycleListener appStateListener;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig != null) {
            int orientation = newConfig.orientation;
            Logger3.log(new Object[]{"YoAdFragment.onConfigurationChanged：", orientation});
            if (contentController != null) {
                try {
                    // Re-applies the layout for the new orientation to the controller's container
                    // and ad style; failures are reported rather than thrown.
                    AdViewFactory.applyOrientation(contentController.container, contentController.adStyle, orientation);
                } catch (Throwable t) {
                    EventReporter.reportCrash(t);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                String uniId = intent.getStringExtra("keyParamData");
                // dataProxy stays null when there is no activity or intent, and the controller and
                // view below are still built with that null value.
                dataProxy = YoChannelDataManager.getInstance().getDataProxy(uniId);
            }
        }
        if (finishListener == null) {
            // Closing the ad finishes the host activity with no exit animation. It does nothing
            // once the fragment is detached and getActivity returns null.
            finishListener = new UiCloseCallback() {
                @Override
                public void onUiClose() {
                    final Activity activity = YoAdFragment.this.getActivity();
                    if (activity != null) {
                        activity.finish();
                        activity.overridePendingTransition(0, 0);
                    }
                }
            };
        }

        if (contentController == null) {
            contentController = new AdViewController(dataProxy, finishListener);
        }

        if (appStateListener == null) {
            appStateListener = new ActivityObserver.ActivityLifecycleListener() {
                @Override
                public void onForeground() {
                    Logger3.log(new Object[]{"YoAdFragment.onAppForeground"});
                    if (contentController != null) {
                        getActivity();
                        Logger3.log(new Object[]{"YoAdUi.doAppForeground"});
                    }
                }

                @Override
                public void onBackground(Activity activity) {
                    Logger3.log(new Object[]{"YoAdFragment.onAppBackground"});
                    if (contentController != null) {
                        // Only the background event reaches the controller; the foreground handler
                        // above just logs.
                        contentController.onAppBackground(getActivity());
                    }
                }
            };
        }
        // Registration runs in every onCreate and is paired with the unregister call in
        // onDestroyView.
        ActivityObserver.register(getContext(), appStateListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = null;
        try {
            contentView = contentController.createView(getActivity(), container, dataProxy);
        } catch (Throwable e) {
            EventReporter.reportCrash(e);
            if (dataProxy != null) {
                dataProxy.notifyShowFailure(868, "广告展示容器");
            }
        }

        // With no ad view, a still-alive activity is finished, and an empty FrameLayout is
        // returned so the fragment still gets a non-null view.
        if(contentView == null && ActivityUtil.isActivityAlive(getActivity())){
            getActivity().finish();
        }
        return contentView != null ? contentView : new FrameLayout(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger3.log(new Object[]{"YoAdFragment.onDestroyView"});
        // Teardown is tied to the view's destruction rather than to onDestroy.
        if (contentController != null) {
            contentController.release();
        }
        if (dataProxy != null) {
            dataProxy.notifyViewDestroy();
        }
        ActivityObserver.unregister(appStateListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger3.log(new Object[]{"YoAdFragment.onPause"});
        if (contentController != null) {
            contentController.onActivityCreated(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger3.log(new Object[]{"YoAdFragment.onResume"});
        if (contentController != null) {
            contentController.onActivityPaused(getActivity());
        }
        // 首次可见时通知展示，之后不再重复通知
        if (showState.get() == 0) {
            showState.set(3);
            if (dataProxy != null) {
                dataProxy.notifyShow();
            }
        }
    }

}
