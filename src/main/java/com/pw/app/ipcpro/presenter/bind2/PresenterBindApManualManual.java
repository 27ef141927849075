/*
 * Runs a bind-flow screen that shows a four-page gallery with indicator dots, an inline
 * instructional video, and back, next and cancel buttons. All of these read and write the
 * activity-scoped VmBind that this screen shares with the other bind presenters. initData fetches
 * the view model, initViewEvent wires the buttons, and onInitView installs the gallery adapter and
 * configures the video view. onAfterInit registers a lifecycle observer and the page listener.
 * Pressing next sets needAutoJump and calls cleanScreen, so the next time the fragment resumes it
 * records a manual AP choice and posts workflow event 32. The video player is released on back and
 * in onDestroy, which then drops the view reference.
 */
package com.pw.app.ipcpro.presenter.bind2;

import app.log2.AppLog;

import ScreenUtil.CleanScreenHandler;

import app.resource.ResourceStrings;

import ViewUtil.ViewHelper;

import WorkFlow.WorkFlowEvent;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.MediaController;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.ipc360home.R;
import com.calviza.app.lib.play.vm.VmBind;
import com.calviza.common.base.compose.LifecycleEventObserverBase;
import com.pw.app.ipcpro.component.bind2.adapter.AdapterGallery;
import com.pw.app.ipcpro.viewholder.VhBindApManualManual;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.uicompenent.DialogNowOrThenWithoutTitle;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.Locale;

public class PresenterBindApManualManual extends PresenterAndroidBase {
    private static final String TAG = "PresenterBindApManual";
    VhBindApManualManual vh;
    VmBind vm;
    /**
     * Only the next button sets this, and nothing here clears it, so once it is true every later
     * onResume posts event 32.
     */
    boolean needAutoJump = false;

    /**
     * Stops playback and detaches both listeners so player callbacks no longer reach this
     * presenter. The null check matters because onDestroy nulls vh.vVideoView after calling this
     * method.
     */
    private void videoViewDestroy() {
        if (vh.vVideoView != null) {
            vh.vVideoView.stopPlayback();
            vh.vVideoView.setOnCompletionListener(null);
            vh.vVideoView.setOnPreparedListener(null);
        }

    }

    @Override
    public void initData(Fragment fragment) {
        // The provider is keyed on the activity, not the fragment, so every bind screen hosted by
        // that activity gets the same VmBind, and its values survive fragment replacement.
        vm = new ViewModelProvider(this.mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {

    }

    @Override
    public void initViewEvent() {
        Log.d(TAG, "initViewEvent: ");
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Back has two meanings here: while the video is visible it returns to the content
                // layout and releases the player; otherwise it leaves the screen by posting
                // workflow event 10.
                if (vh.vVideoView.getVisibility() == View.VISIBLE) {
                    DialogProgressModal.getInstance().postShow(mFragmentActivity);
                    vh.vVideoView.setVisibility(View.GONE);
                    vh.ll_content.setVisibility(View.VISIBLE);
                    // Clearing the prepared listener here means a preparation still in flight can
                    // no longer call start() on the hidden view.
                    videoViewDestroy();
                    DialogProgressModal.getInstance().postClose();
                } else {
                    vm.workFlowBind.postValue(new WorkFlowEvent(10));
                }
            }
        });
        vh.vNext.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The flag is set before cleanScreen so that the onResume observer registered in
                // onAfterInit acts on it when the fragment next resumes.
                needAutoJump = true;
                CleanScreenHandler.cleanScreen(mFragmentActivity);
            }
        });
        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {

                DialogNowOrThenWithoutTitle.getInstance()
                        .setTitleText(ResourceStrings.getString(mFragmentActivity, R.string.str_exit_conn))
                        .setConfirmText(ResourceStrings.getString(mFragmentActivity, R.string.str_OK))
                        .setCancelText(ResourceStrings.getString(mFragmentActivity, R.string.str_cancel))
                        .isSetLeftBold(true)
                        .isSetTextCenter(true)
                        .setOnConfirmEvent(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Confirming finishes the whole host activity, not just this
                                // fragment, which abandons the bind flow.
                                mFragmentActivity.finish();
                            }
                        })
                        .postShow(mFragmentActivity);
            }
        });
        vh.ll_video.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                // Only the language code picks the video. For example, zh_CN and zh_TW both get
                // the Chinese resource, and every other language gets the _en one.
                Locale locale = mFragmentActivity.getResources().getConfiguration().locale;
                String language = locale.getLanguage();
                vh.vVideoView.setVisibility(View.VISIBLE);
                vh.ll_content.setVisibility(View.GONE);
                Uri uri = null;
                if ("zh".equals(language)) {
                    uri = Uri.parse("android.resource://" + mFragmentActivity.getApplicationContext().getPackageName() + "/" + R.raw.action_two_needit);
                } else {
                    uri = Uri.parse("android.resource://" + mFragmentActivity.getApplicationContext().getPackageName() + "/" + R.raw.action_two_needit_en);
                }
                AppLog.log("setImgRes:uri : " + uri.toString());
                vh.vVideoView.setVideoURI(uri);
                vh.vVideoView.setMediaController(new MediaController(mFragmentActivity));
                vh.vVideoView.requestFocus();
                vh.vVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {


                    }
                });
                // Playback starts from the prepared callback, so the video begins as soon as the
                // player has loaded the resource.
                vh.vVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        vh.vVideoView.start();
                    }
                });
                // The progress dialog closes as soon as setup returns, not when preparation ends,
                // because preparation finishes later in the prepared callback.
                DialogProgressModal.getInstance().postClose();
            }
        });

    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // The observer follows this fragment's lifecycle, so its onResume also fires when the
        // fragment becomes visible again after the next button was pressed.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onResume() {
                if (needAutoJump) {
                    // The manual-AP flag is written to the shared view model before event 32 is
                    // posted, so whatever handles the event can already read it.
                    vm.setManualChooseAp(true);
                    vm.workFlowBind.postValue(new WorkFlowEvent(32));
                }
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                // The player is released first and the reference is then dropped, so any later
                // call to videoViewDestroy sees null and does nothing.
                videoViewDestroy();
                vh.vVideoView = null;
            }
        });
        Log.d(TAG, "onAfterInit: ");
        // onPageScrolled reports the leftmost visible page, so the lit dot tracks it during a
        // drag. For example, swiping from the second page to the third keeps dot 2 lit until the
        // third page fully settles. Positions 0 to 3 map to dots 1 to 4, and any other position
        // leaves the dots unchanged.
        vh.vGallery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Highlight the indicator dot matching the current page
                switch (position) {
                    case 0:
                        vh.vDot1.setBackground(mFragmentActivity.getDrawable(R.drawable.select_dot));
                        vh.vDot2.setBackground(mFragmentActivity.getDrawable(R.drawable.unselected_dot));
                        vh.vDot3.setBackground(mFragmentActivity.getDrawable(R.drawable.unselected_dot));
                        vh.vDot4.setBackground(mFragmentActivity.getDrawable(R.drawable.unselected_dot));
                        break;
                    case 1:
                        vh.vDot1.setBackground(mFragmentActivity.getDrawable(R.drawable.unselected_dot));
                        vh.vDot2.setBackground(mFragmentActivity.getDrawable(R.drawable.select_dot));
                        vh.vDot3.setBackground(mFragmentActivity.getDrawable(R.drawable.unselected_dot));
                        vh.vDot4.setBackground(mFragmentActivity.getDrawable(R.drawable.unselected_dot));
                        break;
                    case 2:
                        vh.vDot1.setBackground(mFragmentActivity.getDrawable(R.drawable.unselected_dot));
                        vh.vDot2.setBackground(mFragmentActivity.getDrawable(R.drawable.unselected_dot));
                        vh.vDot3.setBackground(mFragmentActivity.getDrawable(R.drawable.select_dot));
                        vh.vDot4.setBackground(mFragmentActivity.getDrawable(R.drawable.unselected_dot));
                        break;
                    case 3:
                        vh.vDot1.setBackground(mFragmentActivity.getDrawable(R.drawable.unselected_dot));
                        vh.vDot2.setBackground(mFragmentActivity.getDrawable(R.drawable.unselected_dot));
                        vh.vDot3.setBackground(mFragmentActivity.getDrawable(R.drawable.unselected_dot));
                        vh.vDot4.setBackground(mFragmentActivity.getDrawable(R.drawable.select_dot));
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        Log.d(TAG, "onInitView: ");
        vh.vGallery.setAdapter(new AdapterGallery());
        // setZOrderOnTop places the video's surface above the window's other content, so the video
        // is not hidden behind the layout drawn over it.
        vh.vVideoView.setZOrderOnTop(true);
        // The corner radius comes from a theme attribute, so the next button's rounding follows
        // the active theme.
        int radius = ResourceStrings.getDimenAttr(mFragmentActivity, R.attr.dimen_radius_small);
        ViewHelper.setRadius(vh.vNext, radius);
    }
}
