/*
 * Drives a manual access-point binding guide screen with a four-page picture pager, an inline help
 * video, and back, next and cancel buttons. Workflow steps go out as numbered
 * InitializedStateHolder values posted to the shared VmBind. The needAutoJump flag links the Next
 * button to the fragment's resume. Next opens the system Wi-Fi settings, and the next onResume
 * marks the AP as manually chosen and posts step 32. The video is torn down both by the back
 * button and when the fragment is destroyed.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.log2.Logger3;

import app.play.InitializedStateHolder;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.bind.adapter.AdapterGallery;
import com.pw.app.ipcpro.uicompenent.DialogNowOrThenWithoutTitle;
import com.pw.app.ipcpro.viewholder.VhBindApManualGuide;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.un.componentax.component.SystemIntents;
import com.un.utila.event.ThrottleClickEventAbstract;

import app.resource.ResourceUtils;
import viewutil.ViewOutlines;

public class PresenterBindApManualGuide extends AndroidPresenterBase {

    private static final String TAG = "PresenterBindApManualGuide";
    /**
     * Obtained from the activity-scoped provider, so every fragment of the same activity shares
     * this instance and its workFlowBind.
     */
    VmBind vm;
    VhBindApManualGuide vh;

    /**
     * Set only by the Next button and read in onResume.
     */
    boolean needAutoJump = false;

    @Override
    public void initData(Fragment fragment) {
        // The provider is keyed on the activity rather than the fragment, so this VmBind outlives
        // this screen's fragment.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void initViewEvent() {
        Log.d(TAG, "initViewEvent: ");
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Back has two roles: while the video is showing it only closes the video and
                // restores the guide content; otherwise it posts workflow value 10 to the view
                // model.
                if (vh.vVideoView.getVisibility() == View.VISIBLE) {
                    DialogProgressModal.getInstance().postShow(mFragmentActivity);

                    vh.vVideoView.setVisibility(View.GONE);
                    vh.ll_content.setVisibility(View.VISIBLE);
                    videoViewDestroy();

                    DialogProgressModal.getInstance().postClose();
                } else {
                    // postValue delivers asynchronously on the main thread, so observers react
                    // after this click handler returns.
                    vm.workFlowBind.postValue(new InitializedStateHolder(10));
                }
            }
        });
        vh.vNext.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Must be set before leaving for settings, because the resume that follows the
                // user's return is what reads it.
                needAutoJump = true;
                SystemIntents.openWifiSettings(mFragmentActivity);
            }
        });
        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Only the confirm button has a listener here, and it finishes the whole activity
                // rather than just this screen.
                DialogNowOrThenWithoutTitle.newInstance().withTitle(ResourceUtils.readString(mFragmentActivity, R.string.str_exit_conn)).withConfirmText(ResourceUtils.readString(mFragmentActivity, R.string.str_OK)).withCancelText(ResourceUtils.readString(mFragmentActivity, R.string.str_cancel)).withBoldCancel(true).withTitleFormat(true).withConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mFragmentActivity.finish();
                    }
                }).postShow(mFragmentActivity);
            }
        });
        vh.ll_video.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                DialogProgressModal.getInstance().postShow(mFragmentActivity);

                // Uses the language of the configuration's primary locale, so a zh_TW or zh_CN
                // locale both yield "zh".
                String language = mFragmentActivity.getResources().getConfiguration().locale.getLanguage();
                vh.vVideoView.setVisibility(View.VISIBLE);
                vh.ll_content.setVisibility(View.GONE);
                //使用这个API设置播放uri视频
                Uri uri;
                // Any language other than "zh" falls through to the second raw resource.
                if ("zh".equals(language))
                    uri = Uri.parse("android.resource://" + mFragmentActivity.getApplicationContext().getPackageName() + "/2131886083");
                else
                    uri = Uri.parse("android.resource://" + mFragmentActivity.getApplicationContext().getPackageName() + "/2131886084");

                Logger3.log("setImgRes:uri : " + uri.toString());
                //设置显示视频显示在VideoView上
                vh.vVideoView.setVideoURI(uri);
                //设置视频控制器
                vh.vVideoView.setMediaController(new MediaController(mFragmentActivity));
                // Playback starts in the prepared listener rather than here, because setVideoURI
                // loads the source asynchronously.
                vh.vVideoView.requestFocus();
                // Completion is left empty, so the video stays visible on its last frame until
                // Back hides it.
                vh.vVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                    }
                });
                vh.vVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        vh.vVideoView.start();
                    }
                });

                // Closed as soon as the video is configured, without waiting for onPrepared.
                DialogProgressModal.getInstance().postClose();
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        Log.d(TAG, "onInitView: ");
        vh.vGallery.setAdapter(new AdapterGallery());
        // Puts the video surface above the window so it draws over the other views rather than
        // behind them.
        vh.vVideoView.setZOrderOnTop(true);
        // Radius comes from the theme attribute, so it follows the active theme.
        int radius = ResourceUtils.resolveAttrDimension(mFragmentActivity, R.attr.dimen_radius_small);
        ViewOutlines.setRoundedCorners(vh.vNext, radius);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {


    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // The observer follows the fragment's lifecycle, so onResume also runs on returns from the
        // Wi-Fi settings.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onResume() {
                if (needAutoJump) {
                    // 发现返回后自动跳转下一步
                    vm.setManualChooseAp(true);
                    // Marks the AP as manually chosen before posting step 32, so whatever handles
                    // that step can read the flag.
                    vm.workFlowBind.postValue(new InitializedStateHolder(32));
                }
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                videoViewDestroy();
                // Cleared after teardown; videoViewDestroy's null check keeps later calls
                // harmless.
                vh.vVideoView = null;
            }
        });
        Log.d(TAG, "onAfterInit: ");
        vh.vGallery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position here is the leftmost visible page, so while swiping from page 0 toward
                // page 1 the first dot stays selected until page 1 fills the screen. Only
                // positions 0 to 3 are handled, matching the four dots.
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

    private void videoViewDestroy() {
        // Reads the field into a local because onDestroy may have nulled it.
        VideoView videoView = vh.vVideoView;
        if (videoView != null) {
            // Releases the underlying media player before the listeners are detached.
            videoView.stopPlayback();
            vh.vVideoView.setOnCompletionListener(null);
            vh.vVideoView.setOnPreparedListener(null);
        }
    }
}
