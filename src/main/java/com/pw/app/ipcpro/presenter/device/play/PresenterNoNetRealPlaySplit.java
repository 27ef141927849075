/*
 * Presenter for a screen that shows one device's video, either live or from its TF card, without
 * network access. initData reads the selected device id from StreamSession and primes the view
 * model. onInitView sizes the video views and applies the theme. initDataEvent then subscribes to
 * the stream workflow, the device mode, the extra-panel state, the selected device id and
 * split-mode events, and each rebuilds part of the page. Shared fields tie these together:
 * mDeviceId, isSplit, isDark, isReturning and mLandVideoHeight. mLandVideoHeight is set in
 * onInitView before setSplitPlay reads it there.
 */
package com.pw.app.ipcpro.presenter.device.play;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import base.app.biz.ipc.holder.data.device.DeviceSession;
import base.app.biz.ipc.holder.data.device.LocalDeviceHolder;
import base.app.biz.ipc.holder.data.device.PlaybackController;
import base.app.biz.ipc.holder.data.device.StreamSession;
import base.app.biz.ipc.holder.data.user.UserSession;
import base.app.biz.ipc.model.DeviceMode;
import base.app.biz.ipc.model.StreamState;
import base.app.biz.ipc.model.WorkFlowStream;
import base.app.biz.ipc.path.UnionPathHelper;
import base.app.biz.ipc.repo.LampController;
import base.app.biz.ipc.repo.RepoDeviceSetting;
import base.app.media.image.ImageLoadOptions;
import base.app.media.image.ImageLoader;
import base.kit.app.launch.ActivityNavigator;
import base.kit.data.observer.ValueObserver;
import base.kit.io.file.DirectoryUtil;
import com.un.utila.event.ThrottleClickEventAbstract;
import base.kit.ui.res.ResourceUtil;
import viewutil.ViewUtils;
import app.display.DensityUtil;
import base.logging.core.Logger;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.device.play.FragmentNoNetPlayBack;
import com.pw.app.ipcpro.component.device.play.FragmentNoNetPlayFunction;
import com.pw.app.ipcpro.component.device.setting.ActivityNoNetDeviceSetting;
import com.pw.app.ipcpro.viewholder.VhItemTab;
import com.pw.app.ipcpro.viewholder.VhNoNetRealPlaySplit;
import com.pw.sdk.android.PwSdk;
import app.check.ObjectUtil;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwModClientInfo;
import com.un.componentax.widget.tablayout.LinearLayoutTab;
import com.un.componentax.widget.tablayout.TabViewAdapter;

import me.relex.circleindicator.Config;

/****
 * 1，  单通播放界面
 * 2,  分屏界面
 * 3，  union 播放界面*/

public class PresenterNoNetRealPlaySplit extends PresenterNoNetRealPlayBase {


    /**
     * Holder for every view this presenter touches; each layout and theme method writes through
     * it.
     */
    VhNoNetRealPlaySplit vh;
    /**
     * Id of the device on screen. The liveDataDevice observer compares incoming ids against it,
     * and changeSelectedDevice replaces it.
     */
    private int mDeviceId;
    private RepoDeviceSetting repoDeviceSetting;

    /**
     * Height of the non-rotated video box. onInitView derives it from the width, and
     * setSinglePlayView later gives it to vPlaceHolder when isDark is false.
     */
    private int mLandVideoHeight = 0;

    private int alertLowPowerPercent = 2;
    private int lowPowerBatteryPersent = -1;
    int batteryPersent = 0;
    int isCharging = 0;

    /**
     * Whether split play is requested. splitModeSetEvent changes it; it is passed to vm.initData,
     * and the workflow observer reads it to hide the status text.
     */
    boolean isSplit = false;



    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);

        // The device id comes from the stream session's selection, not from the fragment, so it
        // matches whatever StreamSession will play.
        mDeviceId = StreamSession.getInstance().getSelectedDeviceId();

        PwDevice device = LocalDeviceHolder.getInstance().liveDataDevice.d();
        // Without a device nothing on the page can be filled in, so the activity is closed before
        // the view model is touched.
        if (device == null) {
            mFragmentActivity.finish();
            return;
        }

        vm.initData(mDeviceId,device.getMac(), isSplit);
        // isDark is taken from the view model for this device. It selects the theme, the surface
        // (portrait or land) and the 90-degree rotation used elsewhere.
        isDark = vm.isDark(device);

        repoDeviceSetting = LampController.getDeviceSettingRepo(mDeviceId);
    }

    /**
     * Set when the back button is clicked. Once true, the workflow observer ignores every later
     * state change, so the overlay is not redrawn while leaving.
     */
    boolean isReturning = false;

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);

        StreamSession.getInstance().observeWorkFlowStream(lifecycleOwner, new ValueObserver<WorkFlowStream>() {
            // Maps a state code to the overlay. Codes 1, 2 and 3 show the connecting text. Code 4
            // makes the surfaces transparent and hides the overlay. Code 11 shows the stopped
            // text. Any other code leaves the overlay as it was.
            private void showStreamState(int workFlowStream, LinearLayout vPlayInfoLayout, AppCompatTextView vPlayInfo) {
                if (workFlowStream == 1) {
                    vPlayInfoLayout.setVisibility(View.VISIBLE);
                    vPlayInfo.setText(R.string.str_sentence_start_connect_media_server);
                } else if (workFlowStream == 2) {
                    vPlayInfoLayout.setVisibility(View.VISIBLE);
                    vPlayInfo.setText(R.string.str_sentence_start_connect_media_server);
                } else if (workFlowStream == 3) {
                    vPlayInfoLayout.setVisibility(View.VISIBLE);
                    vPlayInfo.setText(R.string.str_sentence_start_connect_media_server);
                } else if (workFlowStream == 4) {
                    setSurfaceViewBackgroundColor(Color.TRANSPARENT);
                    vPlayInfoLayout.setVisibility(View.GONE);
                    vPlayInfo.setText("");
                } else if (workFlowStream == 11) {
                    vPlayInfoLayout.setVisibility(View.VISIBLE);
                    vPlayInfo.setText(R.string.str_sentence_play_stop);
                }
            }


            @Override
            public void onChangeWithCheck(WorkFlowStream workFlowStream) {

                if (!isReturning) {

                    int workFlow = workFlowStream.getValue();
                    Logger.debug("liveDataWorkFlowStream->onChanged() called with: workFlowStream = [" + workFlow + "]");

                    LinearLayout vPlayInfoLayout = vh.vPlayInfoLayout;
                    AppCompatTextView vPlayInfo = vh.vPlayInfo;

                    // The views may not be bound yet; returning here leaves the overlay untouched
                    // for this change.
                    if (vPlayInfoLayout == null || vPlayInfo == null) {
                        return;
                    }

                    //分屏且播放状态为1时, 不显示提示信息
                    if (isSplit) {
                        // This check uses the session-wide stream state, whereas the lookup below
                        // uses the per-device state.
                        StreamState streamInfo = StreamSession.getInstance().getStreamState();
                        if (streamInfo != null && streamInfo.getState() == 1) {
                            vPlayInfoLayout.setVisibility(View.GONE);
                            vPlayInfo.setText("");
                            return;
                        }
                    }

                    //返回每个设备自己的播放信息
                    StreamState streamInfo = PlaybackController.getInstance().getStreamState(vm.getDeviceId());
                    if (streamInfo != null) {
                        // When the playback controller has a state for this device, that value
                        // replaces the workflow value. For example, a workflow value of 1 with a
                        // device state of 4 hides the overlay.
                        workFlow = streamInfo.getState();
                    }

                    //显示设备的播放状态

                    showStreamState(workFlow, vPlayInfoLayout, vPlayInfo);

                }
            }
        });

        StreamSession.getInstance().observeDeviceMode(lifecycleOwner, new Observer<DeviceMode>() {
            @Override
            public void onChanged(DeviceMode deviceModel) {
                // A null mode carries nothing to show, so the layout is left as is.
                if (deviceModel == null) {
                    return;
                }


                StreamSession session = StreamSession.getInstance();
                int selectedDeviceId = session.getSelectedDeviceId();

                PwDevice device = LocalDeviceHolder.getInstance().liveDataDevice.d();
                if (device == null) {
                    mFragmentActivity.finish();
                    return;
                }

                int modeDevice = deviceModel.getMode();
                //显示界面
                if (modeDevice == 1) {
                    setSplitPlay(false);

                    setLiveSettingView(device);

                    vh.vSplitSwitch.setVisibility(View.GONE);
                    vh.vLiveOrPlayback.setText(R.string.str_live);

                    vh.vInfoKb.setVisibility(View.VISIBLE);

                    vh.vDefinitionLayout.setVisibility(View.VISIBLE);
                    // Tab tags "0" and "1" are the ones assigned in initTabLayout, so this
                    // highlights the live tab.
                    vh.vTabLayout.selectTab("0");

                    //联合推送
                    vh.vUnionFrame.setVisibility(View.GONE);
                    // Re-evaluated on every switch to live, because whether the union picture
                    // shows depends on the current stream state and on the file existing.
                    initUnionFrame();

                    // The child fragment manager's transaction pairs vFuncContainer with
                    // FragmentNoNetPlayFunction, built for the current isDark, so the function
                    // area under the video matches the live page.
                    FragmentTransaction transaction = mFragment.getChildFragmentManager().i();
                    transaction.q(R.id.vFuncContainer, FragmentNoNetPlayFunction.getInstance(isDark));
                    transaction.i();

                    sendShowMsg();
                    sendCleanMsg();
                } else if (modeDevice == 10) {
                    //显示界面
                    setSplitPlay(false);
                    vh.vSplitSwitch.setVisibility(View.GONE);
                    vh.vLiveOrPlayback.setText(R.string.str_loc_tf);
                    vh.vInfoKb.setVisibility(View.VISIBLE);

                    vh.vDefinitionLayout.setVisibility(View.GONE);
                    vh.vTabLayout.selectTab("1");

                    //联合推送----->
                    vh.vUnionFrame.setVisibility(View.GONE);

                    //替换界面----->
                    FragmentTransaction transaction = mFragment.getChildFragmentManager().i();
                    // Same container, filled instead with the playback fragment for the current
                    // isDark.
                    transaction.q(R.id.vFuncContainer, FragmentNoNetPlayBack.getInstance(isDark));
                    transaction.i();

                    //云台操作
                    vh.vLayoutPtz.setVisibility(View.GONE);
                    //设置按钮
                    vh.vSetting.setVisibility(View.INVISIBLE);
                    //变焦
                    vh.vZoomControl.setVisibility(View.GONE);
                }

                // Reads the held device again rather than the local variable. The battery layout
                // is visible only for low-power devices.
                if (!LocalDeviceHolder.getInstance().liveDataDevice.d().isLowPower()) {
                    vh.vLayoutBattery.setVisibility(View.GONE);
                } else {
                    vh.vLayoutBattery.setVisibility(View.VISIBLE);
                }

            }
        });

        // Drives the extra panel. Value 2 slides the union frame out to the right and lifts
        // vExtraLayout into place. Value 1 does the reverse. Value 0 runs no animation and only
        // sets the arrow and label.
        vm.extraState.e(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == null) {
                    return;
                }

                AnimatorSet animator = null;
                //完全展开动画
                if (integer == 2) {
                    animator = new AnimatorSet();
                    animator.playTogether(
                            ObjectAnimator.ofFloat(vh.vUnionFrame, "translationX", 0, vh.vUnionFrame.getWidth()),
                            ObjectAnimator.ofFloat(vh.vExtraLayout, "translationY",
                                    vh.vFuncContainer.getHeight() + vh.vTabLayout.getHeight(), 0)
                    );
                }

                //半展开动画
                else if (integer == 1) {
                    animator = new AnimatorSet();
                    animator.playTogether(
                            ObjectAnimator.ofFloat(vh.vUnionFrame, "translationX", vh.vUnionFrame.getWidth(), 0),
                            ObjectAnimator.ofFloat(vh.vExtraLayout, "translationY", 0,
                                    vh.vFuncContainer.getHeight() + vh.vTabLayout.getHeight())
                    );

                }

                if (animator != null) {
                    animator.setDuration(500);

                    // Unboxed copy so the end listener compares the state by value.
                    int localInteger = integer;

                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (localInteger == 1) {
                                // Called only after the value-1 animation has finished, not at its
                                // start.
                                vm.liveDataPtzGuard.m();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animator.start();
                }


                //文本显示----->
                if (integer == 2) {
                    vh.vIconMore.setImageResource(R.drawable.vector_arrow_down);
                    vh.vTextMore.setText(R.string.str_collapse);

                } else if (integer == 1) {
                    vh.vIconMore.setImageResource(R.drawable.vector_arrow_up);
                    vh.vTextMore.setText(R.string.str_expand);
                } else if (integer == 0) {
                    vh.vIconMore.setImageResource(R.drawable.vector_arrow_down);
                    vh.vTextMore.setText(R.string.str_collapse);

                }


            }
        });


        vm.liveDataDeviceId.e(lifecycleOwner, new ValueObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer deviceId) {
                // Integer unboxes here. A repeat of the current id does nothing. Any other id
                // stops a recording first and then switches device.
                if (mDeviceId != deviceId) {
                    checkStopRecord();
                    changeSelectedDevice(deviceId, isSplit);
                }
            }
        });

        vm.splitModeSetEvent().e(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isSplitArg) {
                if (isSplitArg == null) {
                    return;
                }

                // Boolean unboxes for this comparison, so only a real change of split mode
                // rebuilds the layout.
                if (isSplitArg == isSplit) {
                    return;
                }

                // Only the flag is stored. setSplitPlay is still given false, so the
                // single-surface layout is rebuilt whichever way the flag moved.
                isSplit = isSplitArg;
                setSplitPlay(false);
            }
        });

    }


    @Override
    public void initViewEvent() {
        super.initViewEvent();
        Log.d("AdapterMultiDevice", "initViewEvent: ");

        //设置
        vh.vSetting.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                vm.getDeviceId();
                PwDevice pwDevice = LocalDeviceHolder.getInstance().liveDataDevice.d();
                // The device session is cleared first so no earlier id or mode carries over. Id
                // and mode 0 are then set before the settings activity starts.
                DeviceSession.getInstance().clear();
                DeviceSession.getInstance().setDeviceId(pwDevice.getDeviceId());
                DeviceSession.getInstance().setMode(0);

                ActivityNavigator.start(mFragmentActivity, ActivityNoNetDeviceSetting.class);
            }
        });
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Must be set before goBack so the workflow observer stops updating the overlay
                // during the exit.
                isReturning = true;
                Log.d("AdapterMultiDevice", "onThrottleClick: vh.vBack click  ");
                goBack();
            }
        });


        vh.vMore.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Chooses the next panel state: 2 becomes 1, 1 becomes 2, and 0 or any other value
                // becomes 1. A null state ignores the click.
                Integer extraState = vm.extraState.d();
                if (extraState == null) {
                    return;
                }

                if (extraState == 2) {
                    vm.extraState.h(1);
                } else if (extraState == 1) {
                    vm.extraState.h(2);
                } else {
                    vm.extraState.h(1);
                }
            }
        });
    }

    @Override
    public void onBeforeInit() {
        super.onBeforeInit();
        // The no-argument Handler constructor binds to the Looper of the thread that runs
        // onBeforeInit, so its messages run on that thread.
        handlerCleanScreen = new HandlerCleanScreen();
    }

    @Override
    public void onInitView() {
        super.onInitView();

        PwDevice device = LocalDeviceHolder.getInstance().liveDataDevice.d();

        ViewGroup.LayoutParams layoutParams;

        //recycle view 现在是用来播放的, 调整其布局
        layoutParams = vh.vViewPager.getLayoutParams();
        //使用组件的尺寸来定义视频显示尺寸
        int componentWidth = com.blankj.utilcode.util.k.d();

        // Height is 0.5625 of the width, which is a 16:9 box, and the cast truncates. For example,
        // a width of 1080 gives 607.5, stored as 607.
        mLandVideoHeight = layoutParams.height = (int) (componentWidth * 0.5625f);
        layoutParams.width = componentWidth;
        vh.vViewPager.setLayoutParams(layoutParams);

        //vh.vViewPager 外层parent layout
        layoutParams = vh.vViewPagerParent.getLayoutParams();
        layoutParams.height = mLandVideoHeight;
        layoutParams.width = componentWidth;
        // The pager's parent gets the same box so it neither clips nor stretches the pager.
        vh.vViewPagerParent.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams landSurfaceParams = vh.vSurfaceLand.getLayoutParams();
        landSurfaceParams.width = componentWidth;
        landSurfaceParams.height = mLandVideoHeight;
        vh.vSurfaceLand.setLayoutParams(landSurfaceParams);

        // Starts in single-surface mode: the pager is removed and the surface for the current
        // isDark is bound.
        setSplitPlay(false);

        int radius = ResourceUtil.getAttrDimension(mFragmentActivity, R.attr.dimen_radius_small);
        ViewUtils.setRadius(vh.vPlayInfo, radius);


        initUnionFrame();
        initTabLayout(vh.vTabLayout);

        setPageTheme(isDark);
        // Uses the id of the held device rather than mDeviceId, which is the same value only when
        // both sources agree.
        setPageViewData(device.getDeviceId());

        asyncTimeZone(mDeviceId);

        vh.vBatteryChargeingImg.setVisibility(View.GONE);

        // Reapplies the base class's surface colour now that both surfaces exist in the holder.
        setSurfaceViewBackgroundColor(this.mSurfaceViewColor);

    }

    @Override
    protected void setSurfaceViewBackgroundColor(int color) {
        super.setSurfaceViewBackgroundColor(color);
        // Either surface may be absent from the holder, so each is coloured only when present.
        if (ObjectUtil.isNotNull(vh.vSurfaceLand))
            vh.vSurfaceLand.setBackgroundColor(color);

        if (ObjectUtil.isNotNull(vh.vSurfacePortrait))
            vh.vSurfacePortrait.setBackgroundColor(color);

    }

    public void setTitleText(String title) {
        vh.vDeviceName.setText(title);
    }


    /*****
     * 变更选中的设备
     * */
    private void changeSelectedDevice(int deviceId, boolean isSplit) {
        // The liveDataDevice observer has already checked this, but the guard keeps the method
        // safe to call directly with the current id.
        if (deviceId == mDeviceId) {
            return;
        }

        mDeviceId = deviceId;
        // The device object comes from LocalDeviceHolder, not from a lookup by deviceId, so it
        // reflects whatever that holder currently has.
        PwDevice device = LocalDeviceHolder.getInstance().liveDataDevice.d();
        if (device == null) {
            mFragmentActivity.finish();
            return;
        }

        StreamSession session = StreamSession.getInstance();
        // The session is released and reset before the new id is selected. That way the stream
        // state read later by initUnionFrame and setSinglePlayView belongs to the new selection.
        session.release();
        session.reset();
        session.selectDevice(deviceId);

        isDark = vm.isDark(device);
        vm.initData(deviceId, device.getMac(), isSplit);


        initUnionFrame();
        // Always rebuilt as non-split, using the theme flag of the new device.
        changeFullOrHalfLayout(false, isDark);
        setPageTheme(isDark);
        setPageViewData(deviceId);
    }


    private void setPageViewData(int deviceId) {
        PwDevice device = LocalDeviceHolder.getInstance().liveDataDevice.d();
        if (device == null) {
            mFragmentActivity.finish();
            return;
        }
        setDeviceView(device, vh.vAll);

        //镜头旋转方向
        if (device.isSupportRotate()) {
            // Supported devices get lens rotation 90 when isDark is true and 0 otherwise, matching
            // the stream rotation set in setSinglePlayView.
            PwSdk.PwModuleDevice.setLensRotation(deviceId, isDark ? 90 : 0);
        }

        setLiveSettingView(device);
        // The title shows the device MAC, not a user-given name.
        setTitleText(device.getMac());
    }

    private void setLiveSettingView(PwDevice device) {

        Logger.info("setLiveSettingView--------> " + Thread.currentThread().getName());

        // Settings are offered only for devices that are owned by this account and online; shared
        // or offline devices hide the button.
        if (device.isShared() || !device.isOnline()) {
            vh.vSetting.setVisibility(View.GONE);
        } else {
            vh.vSetting.setVisibility(View.VISIBLE);
        }
    }

    /*****
     * 1,更改 昼夜模式
     * */
    private void setPageTheme(boolean isDark) {
        Logger.debug("setPageTheme() called with: isDark = [" + isDark + "]");

        int titleBarColor = Color.WHITE;
        int bgColor;
        ColorStateList priIconColorStatus;
        int priColor;
        int subColor;
        int extraColor;
        // The dark branch uses fixed white content colours, a transparent title bar and
        // half-transparent panels over the video. The light branch reads every colour from theme
        // attributes.
        if (isDark) {

            bgColor = ResourceUtil.getColor(mFragmentActivity, R.color.color_primary_black);
            priIconColorStatus = ColorStateList.valueOf(Color.WHITE);


            //状态栏, 标题栏
            vh.vTitleSeparator.setVisibility(View.GONE);

            //横屏, 标题
            vh.vUnionFrame.setBackgroundColor(ResourceUtil.getAttrColor(mFragmentActivity, R.attr.color_half_transparent));
            vh.vFunction.setBackgroundColor(ResourceUtil.getAttrColor(mFragmentActivity, R.attr.color_half_transparent));

            //*横线空间容器背景
            vh.vFuncContainer.setBackgroundColor(ResourceUtil.getAttrColor(mFragmentActivity, R.attr.color_half_transparent));
            vh.vTabLayout.setBackgroundColor(ResourceUtil.getAttrColor(mFragmentActivity, R.attr.color_half_transparent));

            //竖直时, 不需要分屏, 切换功能
            vh.vMore.setVisibility(View.VISIBLE);
            vh.vSplitSwitch.setVisibility(View.GONE);


            //横屏, 滚动圆点
            vh.vIndicator.setBackgroundResource(R.drawable.shape_group_pager_indicator_bg);

            Config.Builder indicatorBuilder = new Config.Builder();
            indicatorBuilder.a(R.animator.anim_alpha);
            indicatorBuilder.c(R.drawable.shape_oval_main);
            indicatorBuilder.d(R.drawable.shape_oval_white_stoke);
            indicatorBuilder.f(DensityUtil.dpToPx(mFragmentActivity, 9));
            indicatorBuilder.e(DensityUtil.dpToPx(mFragmentActivity, 9));
            Config indicatorConfig = indicatorBuilder.b();
            vh.vIndicator.h(indicatorConfig);

            titleBarColor = Color.TRANSPARENT;
            priColor = Color.WHITE;
            subColor = Color.WHITE;
            extraColor = Color.TRANSPARENT;

        } else {

            bgColor = ResourceUtil.getAttrColor(mFragmentActivity, R.attr.color_default_secondary_background);
            // priColor is assigned inside this call so the icon tint and the text colour come from
            // the same attribute.
            priIconColorStatus = ColorStateList.valueOf(priColor = ResourceUtil.getAttrColor(mFragmentActivity,
                R.attr.color_default_content_primary));
            subColor = ResourceUtil.getAttrColor(mFragmentActivity, R.attr.color_default_content_secondary);
            extraColor = ResourceUtil.getAttrColor(mFragmentActivity, R.attr.color_default_main_background);

            //状态栏
            vh.vTitleSeparator.setVisibility(View.VISIBLE);

            //横屏容器背景颜色
            vh.vUnionFrame.setBackgroundColor(Color.TRANSPARENT);
            vh.vFunction.setBackgroundColor(Color.WHITE);

            vh.vFuncContainer.setBackgroundColor(ResourceUtil.getAttrColor(mFragmentActivity, R.attr.color_default_secondary_background));
            vh.vTabLayout.setBackgroundColor(ResourceUtil.getAttrColor(mFragmentActivity, R.attr.color_default_main_background));

            //竖直时, 不需要分屏, 切换功能
            vh.vMore.setVisibility(View.GONE);
            vh.vSplitSwitch.setVisibility(View.GONE);

            //横屏Background
            vh.vIndicator.setBackgroundColor(Color.TRANSPARENT);
            Config.Builder indicatorBuilder = new Config.Builder();
            indicatorBuilder.a(R.animator.anim_alpha);
            indicatorBuilder.c(R.drawable.shape_oval_main);
            indicatorBuilder.d(R.drawable.shape_oval_gray_stoke);
            indicatorBuilder.f(DensityUtil.dpToPx(mFragmentActivity, 9));
            indicatorBuilder.e(DensityUtil.dpToPx(mFragmentActivity, 9));
            Config indicatorConfig = indicatorBuilder.b();
            vh.vIndicator.h(indicatorConfig);

        }

        //竖屏图标
        ImageViewCompat.setImageTintList(this.vh.vSettingIconMore, priIconColorStatus);

        vh.vAll.setBackgroundColor(bgColor);

        //竖屏头部
        vh.vTitleBar.setBackgroundColor(titleBarColor);
        ImageViewCompat.setImageTintList(vh.vIconBack, priIconColorStatus);
        ImageViewCompat.setImageTintList(vh.vSecurity, priIconColorStatus);
        vh.vDeviceName.setTextColor(priColor);
        vh.vLiveOrPlayback.setTextColor(subColor);

        vh.vTime.setTextColor(subColor);
        vh.vBps.setTextColor(subColor);
        vh.vKb.setTextColor(subColor);
        vh.vDefinition.setTextColor(subColor);
        ImageViewCompat.setImageTintList(vh.vDefinitionArrow, ColorStateList.valueOf(subColor));

        //竖屏功能区域
        vh.vExtraLayout.setBackgroundColor(extraColor);
        ImageViewCompat.setImageTintList(vh.vSplitSwitchIcon, priIconColorStatus);
        vh.vSplitSwitchText.setTextColor(priColor);
        ImageViewCompat.setImageTintList(vh.vIconSwitchVoice, priIconColorStatus);
        vh.vTextSwitchVoice.setTextColor(priColor);
        ImageViewCompat.setImageTintList(vh.vIconCapture, priIconColorStatus);
        vh.vTextCapture.setTextColor(priColor);
        ImageViewCompat.setImageTintList(vh.vIconRecord, priIconColorStatus);
        vh.vTextRecord.setTextColor(priColor);
        ImageViewCompat.setImageTintList(vh.vFullScreenIcon, priIconColorStatus);
        vh.vFullScreenText.setTextColor(priColor);


        //展开/收起
        vm.extraState.h(0);

    }

    private void changeFullOrHalfLayout(boolean isSplit, boolean isDark) {
        Logger.debug("changeFullOrHalfLayout() called with: isSplit = [" + isSplit + "], isDark = [" + isDark + "]");
        LinearLayout.LayoutParams layoutParams;

        //横屏不是分屏, 则隐藏中间一块, 只留影像和底部菜单相连
        if (!isSplit && isDark) {
            //排布横屏尺寸布局
            //视频区域, 沾满剩余屏幕
            layoutParams = (LinearLayout.LayoutParams) vh.vLayoutVideoHolder.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = 0;
            // Height 0 with weight 1 lets the video holder take whatever vertical space the other
            // children leave.
            layoutParams.weight = 1;
            vh.vLayoutVideoHolder.setLayoutParams(layoutParams);

            //获取需要显示的fragment的布局
            View fragmentView;
            LayoutInflater inflater = LayoutInflater.from(mFragmentActivity);

            if (isDark) {
                fragmentView = inflater.inflate(R.layout.layout_page_play_back_dark, vh.vFuncContainer, false);
            } else {
                fragmentView = inflater.inflate(R.layout.layout_page_play_back, vh.vFuncContainer, false);
            }
            // The playback layout is inflated only to measure it. Its unconstrained measured
            // height becomes the function area height, so the area fits that layout exactly.
            fragmentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            Logger.debugFormat("play back size:width=%d,height=%d", fragmentView.getMeasuredWidth(), fragmentView.getMeasuredHeight());
            //底部功能区域, 适应fragment
            layoutParams = (LinearLayout.LayoutParams) vh.vFuncContainer.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = fragmentView.getMeasuredHeight();
            layoutParams.weight = 0;

            //收缩按钮放置底部
            layoutParams = (LinearLayout.LayoutParams) vh.vExtraLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // In this layout the extra panel wraps its content and sits at the bottom, over the
            // video.
            layoutParams.gravity = Gravity.BOTTOM;
            vh.vExtraLayout.setLayoutParams(layoutParams);

        } else {
            //竖屏状态,  实时测量就行了
            layoutParams = (LinearLayout.LayoutParams) vh.vLayoutVideoHolder.getLayoutParams();
            // The holder is measured unconstrained and fixed at that height with no weight, so the
            // remaining space goes to the function area computed below.
            vh.vLayoutVideoHolder.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = vh.vLayoutVideoHolder.getMeasuredHeight();
            layoutParams.weight = 0;
            vh.vLayoutVideoHolder.setLayoutParams(layoutParams);

            //重定向按钮----->
            layoutParams = (LinearLayout.LayoutParams) vh.vExtraLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.NO_GRAVITY;
            vh.vExtraLayout.setLayoutParams(layoutParams);

            //布局完成后, 按实际位置重新计算功能区高度
            ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                // The first layout pass is skipped because the views have not reached their final
                // positions yet. Only a later pass is used for the calculation.
                boolean initUnion = false;

                @Override
                public void onGlobalLayout() {
                    if (!initUnion) {
                        initUnion = true;
                        return;
                    }

                    Rect videoFrameRect = new Rect();
                    vh.vFuncContainer.getGlobalVisibleRect(videoFrameRect);

                    Rect frameLayoutRect = new Rect();
                    vh.vExtraLayout.getGlobalVisibleRect(frameLayoutRect);

                    Logger.debug("changeFullOrHalfLayout: rect:" + videoFrameRect + "，" + frameLayoutRect);

                    // A zero bottom means a view is not on screen yet. The listener stays
                    // registered and tries again on the next layout.
                    if (videoFrameRect.bottom == 0 || frameLayoutRect.bottom == 0) {
                        return;
                    }
                    // Removed once a valid measurement is found, so the height is computed only
                    // once per call.
                    vh.vFuncContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    //竖屏时Fragment控件布局, 需要计算
                    vh.vTabLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                          View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    // The function area runs from its own top to the bottom of the extra panel,
                    // minus the tab bar. For example, 2000 − 900 − 150 gives 950 pixels.
                    int targetHeight = frameLayoutRect.bottom - videoFrameRect.top - vh.vTabLayout.getMeasuredHeight();

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vh.vFuncContainer.getLayoutParams();
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.height = targetHeight;
                    layoutParams.weight = 0;
                    vh.vFuncContainer.setLayoutParams(layoutParams);
                }
            };
            vh.vFuncContainer.getViewTreeObserver().addOnGlobalLayoutListener(listener);

        }

    }

    private void initTabLayout(LinearLayoutTab vTabLayout) {
        vTabLayout.setTabViewAdapter(new TabViewAdapter() {
            // Runs for each tab on a state change. A checked tab gets the accent colour on its
            // text and icon; unchecked tabs get the secondary content colour.
            @Override
            public void changeState(View tabView, Object data, boolean isCheck) {
                VhItemTab vhItemTab = new VhItemTab(tabView);
                int color;
                if (isCheck) {
                    color = ResourceUtil.getAttrColor(mFragmentActivity, R.attr.color_default_content_accent);
                } else {
                    color = ResourceUtil.getAttrColor(mFragmentActivity, R.attr.color_default_content_secondary);
                }
                vhItemTab.vText.setTextColor(color);
                vhItemTab.vIcon.setImageTintList(ColorStateList.valueOf(color));
            }
        });

        LayoutInflater layoutInflater = LayoutInflater.from(mFragmentActivity);

        View tabLive = layoutInflater.inflate(R.layout.layout_item_tab, null, false);
        VhItemTab vhLive = new VhItemTab(tabLive);
        vhLive.vIcon.setImageResource(R.drawable.vector_live);
        vhLive.vText.setText(R.string.str_live);
        // Tag "0" marks the live tab; the device-mode observer selects tabs by these tags.
        vTabLayout.addTab(tabLive, "0");

        View tabPlayBack = layoutInflater.inflate(R.layout.layout_item_tab, null, false);
        VhItemTab vhPlayBack = new VhItemTab(tabPlayBack);
        vhPlayBack.vIcon.setImageResource(R.drawable.vector_playback);
        vhPlayBack.vText.setText(R.string.str_playback_tf);
        vTabLayout.addTab(tabPlayBack, "1");
    }

    private void initUnionFrame() {
        StreamSession streamSession = StreamSession.getInstance();
        int deviceId = streamSession.getSelectedDeviceId();
        StreamState streamInfo = streamSession.getStreamState();
        //联合推送
        // The union frame is shown only while the session stream state is 1, and only if the union
        // picture file exists.
        if (streamInfo == null || streamInfo.getState() != 1) {
            this.vh.vUnionFrame.setVisibility(View.GONE);
            return;
        }
        PwModClientInfo clientInfo = UserSession.getInstance().liveDataClientInfo.d();
        if (clientInfo == null) {
            Logger.warn("initUnionFrame: clientInfo is null, finish activity.");
            // The union picture path needs the account name, so missing client info closes the
            // screen.
            mFragmentActivity.finish();
            return;
        }
        String unionPicLoc = UnionPathHelper.getUnionPicPath(mFragmentActivity, clientInfo.getAccount(), deviceId);

        if (!DirectoryUtil.isFileExists(unionPicLoc)) {
            vh.vUnionFrame.setVisibility(View.GONE);
            return;
        }

        //获取显示图片的尺寸
        BitmapFactory.Options option = new BitmapFactory.Options();
        // Only the image bounds are read here; no pixels are decoded.
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(unionPicLoc, option);

        final int screenWidth = com.blankj.utilcode.util.k.b();
        // Keeps the picture's aspect ratio at full screen width using integer math. For example, a
        // 1000×500 picture on a 1080-wide screen gives 500×1080/1000 = 540.
        int screenShowHeight = option.outHeight * screenWidth / option.outWidth;
        // The edge margin is doubled to cover the top and bottom, so the frame is the scaled
        // picture height plus that space.
        int margin = ResourceUtil.getAttrDimension(mFragmentActivity, R.attr.dimen_edge_middle) * 2;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, screenShowHeight + margin);


        vh.vPicUnion.setLayoutParams(params);
        vh.vUnionFrame.setVisibility(View.VISIBLE);

        ImageLoader.load(mFragmentActivity, vh.vPicUnion, ImageLoadOptions.DEFAULT, unionPicLoc);
        // A fresh params object is created because the picture view already owns the first one.
        // The PTZ guard and the plan layout then share this second object.
        params = new FrameLayout.LayoutParams(screenWidth, screenShowHeight + margin);
        vh.vPtzGuard.setLayoutParams(params);
        vh.vPlanLayout.setLayoutParams(params);

    }


    /**
     * 切换普通播放模式 或者 分屏模式
     */
    private void setSplitPlay(boolean message) {

        // The button icon and text are set before the layout changes, from the same flag.
        setSplitSwitchState(message);

        // The layout is always recomputed as non-split, whatever message is.
        changeFullOrHalfLayout(false, isDark);     //动态计算布局容器的高度

        if (message) {  //切换分屏状态


            int chileCount = 0;
            if (vh.vViewPager.getAdapter() != null) {
                chileCount = vh.vViewPager.getAdapter().getItemCount();
            }

            // The pager is added back to its parent only if it is missing, since the single branch
            // removes it.
            if (vh.vViewPagerParent.indexOfChild(vh.vViewPager) < 0) {
                vh.vViewPagerParent.addView(vh.vViewPager);
            }


            vh.vViewPager.setVisibility(View.VISIBLE);

            //少于两个时不显示底部
            vh.vLayoutVideoBottom.setVisibility(chileCount < 2 ? View.GONE : View.VISIBLE);


            //播放提示信息隐藏
            vh.vPlayInfoLayout.setVisibility(View.GONE);
            vh.vPlayInfo.setText("");


        } else {    //切换单通


            //隐藏滚动圆点
            vh.vIndicator.setVisibility(View.INVISIBLE);

            // In single mode the pager is removed from the hierarchy, not just hidden.
            vh.vViewPagerParent.removeView(vh.vViewPager);

            //隐藏单通滚动
            vh.vViewPager.setVisibility(View.GONE);

            vh.vLayoutVideoBottom.setVisibility(View.GONE);

            //底层显示SurfaceView, 播放视频
            setSinglePlayView(isDark);

        }

        // Surface visibility is the inverse of the split flag: single mode shows a surface, split
        // mode hides both.
        setSinglePlayViewShow(!message);

    }

    /**
     * 设置单通播放的view实例
     */
    private void setSinglePlayView(boolean isDark) {


        // isDark decides which surface is bound; the same rule picks the surface in
        // showSecurityTip and setSinglePlayViewShow.
        SurfaceView surface = isDark ? vh.vSurfacePortrait : vh.vSurfaceLand;
        // paramPlayer is added as a holder callback on every call and is bound to the view model's
        // current device id.
        surface.getHolder().addCallback(paramPlayer);
        paramPlayer.bindDevice(vm.getDeviceId());

        if (isDark) {

            // The player view and the device stream are both rotated 90 degrees so the picture
            // matches that surface.
            paramPlayer.setRotation(90);
            PwSdk.PwModuleMedia.setStreamRotation(vm.getDeviceId(), 90);

            ViewGroup.LayoutParams portraitHolderParams = vh.vPlaceHolder.getLayoutParams();
            portraitHolderParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            vh.vPlaceHolder.setLayoutParams(portraitHolderParams);

        } else {

            ViewGroup.LayoutParams landVideoHolderParams = vh.vPlaceHolder.getLayoutParams();
            // Uses mLandVideoHeight, so onInitView must have set it first; before that it is still
            // 0.
            landVideoHolderParams.height = mLandVideoHeight;
            vh.vPlaceHolder.setLayoutParams(landVideoHolderParams);

        }


        // Touch handling on the surface goes through EventTouch with argument 0.
        surface.setOnTouchListener(new EventTouch(0));

        //播放状态不为1时, 隐藏 union 界面
        StreamState streamInfo = StreamSession.getInstance().getStreamState();
        // A null stream state leaves the union frame visibility as it was; only a known state
        // other than 1 hides it.
        if (streamInfo != null && streamInfo.getState() != 1) {
            vh.vUnionFrame.setVisibility(View.GONE);
        }
    }

    /**
     * 根据当前播放的模式是 单屏还是多屏状态,  显示对应的surface view.
     */
    private void setSinglePlayViewShow(boolean isShow) {


        // When showing, only the surface chosen by isDark is made visible, and the other keeps its
        // previous visibility. The placeholder becomes visible in both cases.
        if (isShow) {

            //需要显示的时候, 显示指定的.
            if (isDark) {
                vh.vSurfacePortrait.setVisibility(View.VISIBLE);
            } else {
                vh.vSurfaceLand.setVisibility(View.VISIBLE);
            }

            vh.vPlaceHolder.setVisibility(View.VISIBLE);

        } else {
            //恢复初始状态

            vh.vSurfacePortrait.setVisibility(View.GONE);
            vh.vSurfaceLand.setVisibility(View.GONE);

            // The placeholder is made invisible rather than gone, so it still takes up its space.
            vh.vPlaceHolder.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * ***
     * 设置 双通--- 单通 切换时候的按钮状态
     */
    private void setSplitSwitchState(boolean splitState) {

        int iconId;
        String iconText;
        // True means the page is in split mode, so the button offers the single view; false offers
        // the split view.
        if (splitState) {   //isShowSplitMode 显示--->单通

            iconId = R.drawable.group_single_view;
            iconText = ResourceUtil.getString(mFragmentActivity, R.string.str_single_view);
        } else {
            iconId = R.drawable.group_add;
            iconText = ResourceUtil.getString(mFragmentActivity, R.string.str_split_view);
        }

        // The views are found by id each time and null-checked, so a missing view skips its update
        // instead of failing.
        AppCompatImageView vSplitSwitchIcon = (AppCompatImageView) this.findViewById(R.id.vSplitSwitchIcon);
        if (vSplitSwitchIcon != null) {
            vSplitSwitchIcon.setImageResource(iconId);
        }

        TextView vSplitSwitchText = (AppCompatTextView) this.findViewById(R.id.vSplitSwitchText);
        if (vSplitSwitchText != null) {
            vSplitSwitchText.setText(iconText);
        }


    }



    //==================================================================================

    @Override
    protected void showSecurityTip() {

        // Chooses the surface with the same isDark rule used when binding the player, so the
        // prompt animates over the visible video.
        SurfaceView binded = isDark ? vh.vSurfacePortrait : vh.vSurfaceLand;

        startSecurityPromptAnimation(vh.vSecurityPrompt, binded);
    }

    /**
     * Switches between the PTZ controls and the zoom level. Message 1 shows zoom, 3 shows PTZ, and
     * 5 swaps whichever is visible. Other message codes change nothing.
     */
    private class HandlerCleanScreen extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            Logger.verbose("handleMessage() called with: msg = [" + msg.what + "]");
            switch (what) {
                case 1:
                    vh.vLayoutPtz.setVisibility(View.GONE);
                    setZoomLevelVisibility(View.VISIBLE);
                    break;

                case 3:
                    vh.vLayoutPtz.setVisibility(View.VISIBLE);
                    setZoomLevelVisibility(View.GONE);
                    break;

                case 5:
                    // The toggle reads the current PTZ visibility, so two messages of code 5
                    // return to the starting state.
                    if (vh.vLayoutPtz.getVisibility() == View.VISIBLE) {
                        vh.vLayoutPtz.setVisibility(View.GONE);
                        setZoomLevelVisibility(View.VISIBLE);
                    } else {
                        vh.vLayoutPtz.setVisibility(View.VISIBLE);
                        setZoomLevelVisibility(View.GONE);
                    }
                    break;

            }
        }
    }

}
