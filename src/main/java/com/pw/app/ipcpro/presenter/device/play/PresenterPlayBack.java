/*
 * Drives the playback screen by keeping the timeline, the time and date labels and the loading
 * overlay in step with the playback position, stream time and recording index live data, and by
 * turning timeline gestures and calendar picks into stop, seek and start calls on the view model
 * and the playback singletons. The field isTimeLineMoveState is shared by the touch callbacks, the
 * stream-time observer and the delayed handler, so while the user holds the timeline or a seek is
 * pending, stream updates cannot pull the timeline back. onBeforeInit registers a lifecycle
 * observer whose onCreate starts or resumes playback on a background thread and creates
 * handlerTimeLine. Timeline seeks are only posted once that handler exists, and onDestroy drops
 * its pending messages.
 */
package com.pw.app.ipcpro.presenter.device.play;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import support.app.ipc.biz.device.stream.playback.PlaybackManager;
import support.app.ipc.biz.device.stream.session.StreamSession;
import support.app.ipc.biz.model.PlaybackPosition;
import support.app.ipc.biz.model.PlaybackSource;
import support.app.ipc.biz.toast.ToastUtil;
import support.common.arch.observer.ValueObserver;
import com.un.utila.event.ThrottleClickEventAbstract;
import support.common.ui.res.ResourceUtil;
import viewutil.ViewUtils;
import support.common.util.time.TimeFormat;
import support.common.util.time.TimeUtil;
import support.logging.core.Logger;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.device.setting.cloud.CalendarDialogFragment;
import com.pw.app.ipcpro.presenter.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.presenter.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewholder.VhPlayBack;
import com.pw.app.ipcpro.viewmodel.device.play.VmPlay;
import com.pw.app.ipcpro.widget.ViewPlayBackTimeLine;
import com.pw.sdk.android.biz.AlarmIndexUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmIndex;

import java.util.Calendar;

public class PresenterPlayBack extends PresenterAndroidBase {

    private static final String TAG = "PresenterPlayBack";

    /**
     * The only message code used on handlerTimeLine. Each post first removes any pending MSG_LOAD,
     * so at most one seek waits at a time and rapid timeline changes collapse into the last one.
     */
    private final int MSG_LOAD = 0;
    /**
     * Read by nearly every callback but never assigned in this class, so it must be set before
     * initDataEvent, initViewEvent or onInitView run.
     */
    VhPlayBack vh;
    VmPlay vm;

    private Handler handlerTimeLine;
    /**
     * Copy of the timeline's shown day, taken on touch-down. The handler compares the seek target
     * against it to choose between a plain restart and a playAtTime call. It is cloned so it keeps
     * the touch-down day even if the timeline's own calendar object changes later.
     */
    Calendar timelineDownCalendar;
    /**
     * Timeline states: MOVEABLE goes to DOWN on touch, DOWN goes to WAIT when a time change is
     * posted, and WAIT goes back to MOVEABLE when the handler processes the seek. A message that
     * arrives while DOWN is dropped.
     */
    private final static int STATE_TIMELINE_MOVEABLE = 0;
    private final static int STATE_TIMELINE_DOWN = 1;
    private final static int STATE_TIMELINE_WAIT = 2;
    int isTimeLineMoveState = STATE_TIMELINE_MOVEABLE;
    boolean isDark = false;

    @Override
    public void initData(FragmentActivity activity) {
        // Scoped to the activity, so every component asking the same activity's store receives
        // this same VmPlay instance.
        vm = new ViewModelProvider(activity).get(VmPlay.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        //当前播放时间(需要做渲染)
        PlaybackManager.getInstance().positionData.observe(lifecycleOwner, new Observer<PlaybackPosition>() {
            @Override
            public void onChanged(PlaybackPosition playbackPosition) {
                // A null position leaves the screen as it was.
                if (playbackPosition == null) {
                    return;
                }
                int state = playbackPosition.getState();
                // 0: ready, 1: loading
                if (state == 0) {
                    vh.vInfoLayout.setVisibility(View.GONE);

                    // Holds the alarm index for the active source's type, 10 or 11. A null source
                    // or any other type leaves it null, and that null is what getLastAlarmTime
                    // receives.
                    PwModAlarmIndex type11 = null;
                    PlaybackSource source = StreamSession.getInstance().getPlaybackSource();
                    if (source != null) {
                        int sourceType = source.getType();
                        if (sourceType == 10) {
                            type11 = PlaybackManager.getInstance().getAlarmIndexType10();
                        } else if (sourceType == 11) {
                            type11 = PlaybackManager.getInstance().getAlarmIndexType11();
                        }
                    }
                    long lastAlarmTime = AlarmIndexUtil.getLastAlarmTime(type11);

                    long playbackTime = playbackPosition.getTime();

                    // skip to lastAlarmTime if playbackTime is after it
                    if (lastAlarmTime > 0 && playbackTime > lastAlarmTime) {
                        // Clamps a position that runs past the last alarm. For example, with the
                        // last alarm at 10:00:00 and a position of 10:05:00, the position and
                        // session time become 10:00:00 and playback restarts there. A non-positive
                        // lastAlarmTime disables the clamp.
                        playbackPosition.setTime(lastAlarmTime);
                        StreamSession.getInstance().setPlaybackTime(lastAlarmTime);
                        vm.startPlay();
                    } else {
                        // From here lastAlarmTime holds the time to display: either the clamped
                        // value or the reported playback time unchanged.
                        lastAlarmTime = playbackTime;
                    }
                    // The day, timeline cursor and both labels are all derived from the same
                    // value, so they cannot disagree.
                    Calendar tempCalendar = Calendar.getInstance();
                    tempCalendar.setTimeInMillis(lastAlarmTime);

                    vh.vTimeLine.setShowDay(tempCalendar);
                    vh.vTimeLine.setCurrentTime(lastAlarmTime);
                    vh.vCurrentTime.setText(TimeFormat.formatDateTime(lastAlarmTime));
                    vh.vCurrentDate.setText(TimeFormat.formatDate(lastAlarmTime));
                } else if (state == 1) {
                    // Any state other than 0 or 1 changes nothing.
                    vh.vInfoLayout.setVisibility(View.VISIBLE);
                    vh.vInfoText.setText(R.string.str_loading);
                }
            }
        });

        //表示当前播放时间
        vm.currentStreamTimeEvent().observe(lifecycleOwner, new Observer<Long>() {
            @Override
            public void onChanged(Long time) {
                if (time == null) {
                    return;
                }
                // Null and non-positive stream times are ignored.
                if (time<=0){
                    return;
                }

                // The stream clock moves the timeline only in the MOVEABLE state. During a drag or
                // a pending seek these updates are dropped, so the cursor is not yanked back to
                // the old stream position.
                if (isTimeLineMoveState == STATE_TIMELINE_MOVEABLE) {
                    String timeStr = TimeFormat.formatFullDate(time);
                    // A timestamp whose formatted date starts with 1970 or 2017 is only logged and
                    // never reaches the timeline.
                    if (timeStr.startsWith("1970") || timeStr.startsWith("2017")) {
                        Logger.withTag(TAG).warn("INVALID_TIME_YEAR time %s", timeStr);
                    } else {
                        vm.liveDataTimelineTime.h(time);
                    }
                }
            }
        });

        // recording index for source type 11
        PlaybackManager.getInstance().alarmIndexDataType11.observe(lifecycleOwner, new Observer<PwModAlarmIndex>() {
            @Override
            public void onChanged(PwModAlarmIndex items) {
                // A null index clears the markers whatever the active source type is.
                if (items == null) {
                    vh.vTimeLine.clearIndexData();
                    return;
                }

                // Both index live data feed the same timeline, so each applies only when its type
                // matches the active source, and an update for the other type cannot overwrite the
                // shown markers.
                if (StreamSession.getInstance().getPlaybackSource().getType() == 11) {
                    vh.vTimeLine.setIndexData(items);
                }
            }
        });

        // recording index for source type 10
        PlaybackManager.getInstance().alarmIndexDataType10.observe(lifecycleOwner, new Observer<PwModAlarmIndex>() {
            @Override
            public void onChanged(PwModAlarmIndex items) {
                if (items == null) {
                    vh.vTimeLine.clearIndexData();
                    return;
                }

                if (StreamSession.getInstance().getPlaybackSource().getType() == 10) {
                    vh.vTimeLine.setIndexData(items);
                }
            }
        });

        vm.liveDataTimelineTime.observe(lifecycleOwner, new ValueObserver<Long>() {
            @Override
            public void onChangeWithCheck(Long time) {
                // The timeline cursor and the time label follow vm.liveDataTimelineTime here. That
                // live data is fed both by the stream-time observer and by onTimeMove during a
                // drag.
                vh.vTimeLine.setCurrentTime(time);
                vh.vCurrentTime.setText(TimeFormat.formatDateTime(time));
            }
        });

        //当前位置不支持回访
        PlaybackManager.getInstance().notPlayableData.observe(lifecycleOwner, new ValueObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean flag) {
                // A null or false flag does nothing. A true flag shows the toast once, and the
                // flag is then reset.
                if (flag != null) {

                    if (flag) {
                        ToastUtil.show(mFragmentActivity, ResourceUtil.getString(mFragmentActivity, R.string.str_the_current_position_does_not_play_back_the_file));
                        //重置为false
                        PlaybackManager.getInstance().notPlayableData.h(false);
                    }
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        vh.vTimeLine.setOnTimeLineEvent(new ViewPlayBackTimeLine.OnTimeLineEvent() {
            @Override
            public void onOpeDown() {
                // A second touch during a pending seek keeps the calendar from the earlier touch,
                // so the handler still compares against the day shown before the first move.
                if (isTimeLineMoveState != STATE_TIMELINE_WAIT) {
                    timelineDownCalendar = (Calendar) vh.vTimeLine.getShowDay().clone();
                    Logger.debug("[Timeline]onOpeDown time=%s", TimeFormat.formatDateTime(timelineDownCalendar.getTimeInMillis()));
                }
                // The state is set to DOWN on every touch, which blocks stream-time updates and
                // makes the handler drop any seek it receives until the next time change.
                isTimeLineMoveState = STATE_TIMELINE_DOWN;
            }

            @Override
            public void onTimeChangeInDay(long timeInMillis) {
                Logger.debug("[Timeline]onTimeChangeInDay time=%s", TimeFormat.formatDateTime(timeInMillis));
                // The stop, cache clear and zoom reset run on a background thread, and the seek is
                // then posted to the main-thread handler.
                ThreadExeUtil.execGlobal("TimelineChange", new Runnable() {
                    @Override
                    public void run() {
                        isTimeLineMoveState = STATE_TIMELINE_WAIT;
                        vm.liveDataNeedResetZoom.h(true);
                        vm.stopPlay();
                        vm.clearMediaCache(vm.getDeviceId());
                        if (handlerTimeLine != null) {
                            handlerTimeLine.removeMessages(MSG_LOAD);
                            Message msg = handlerTimeLine.obtainMessage(MSG_LOAD, timeInMillis);
                            // A 500 ms delay debounces in-day scrubbing. For example, changes at 0
                            // ms and 300 ms leave only the second message, which fires about 800
                            // ms after the first change.
                            handlerTimeLine.sendMessageDelayed(msg, 500);
                        }
                    }
                });
            }

            @Override
            public void onTimeChangeOutDay(long timeInMillis) {
                Logger.debug("[Timeline]onTimeChangeOutDay time=%s", TimeFormat.formatDateTime(timeInMillis));
                // The old day's markers are cleared at once on the calling thread, before the new
                // day's index arrives.
                vh.vTimeLine.clearIndexData();
                ThreadExeUtil.execGlobal("TimelineChange", new Runnable() {
                    @Override
                    public void run() {
                        isTimeLineMoveState = STATE_TIMELINE_WAIT;
                        vm.liveDataNeedResetZoom.h(true);
                        vm.stopPlay();
                        vm.clearMediaCache(vm.getDeviceId());
                        if (handlerTimeLine != null) {
                            handlerTimeLine.removeMessages(MSG_LOAD);
                            Message msg = handlerTimeLine.obtainMessage(MSG_LOAD, timeInMillis);
                            // A day change seeks after only 10 ms, but it still goes through
                            // removeMessages, so only the latest seek survives.
                            handlerTimeLine.sendMessageDelayed(msg, 10);
                        }
                    }
                });
            }

            @Override
            public void onTimeMove(long timeInMillis) {
                // During a drag the cursor and label follow the finger through the view model
                // rather than the stream.
                vm.liveDataTimelineTime.h(timeInMillis);
            }

        });
        vh.vClipCard.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The calendar opens on the current playback position. If there is no position
                // yet, the click does nothing.
                PlaybackPosition old = PlaybackManager.getInstance().positionData.getValue();
                if (old == null) {
                    return;
                }
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(old.getTime());
                CalendarDialogFragment
                        .newInstance(c)
                        .setOnDateChange(new CalendarDialogFragment.IOnDateChange() {
                            @Override
                            public void onDateChange(int mode, Calendar date) {
                                vm.stopPlay();
                                // Uses the same mapping as onCreate: source type 11 gives type 2,
                                // and anything else gives 1.
                                int type = 1;
                                if (StreamSession.getInstance().getPlaybackSource().getType() == 11) {
                                    type = 2;
                                }
                                // Playback is stopped first, then the date, type and session time
                                // are set, and only then does playback start, so startPlay reads
                                // the new values.
                                PlaybackManager.getInstance().selectDate(date.getTimeInMillis());
                                PlaybackManager.getInstance().setPlaybackType(type);
                                StreamSession.getInstance().setPlaybackTime(date.getTimeInMillis());
                                vm.startPlay();
                            }
                        })
                        .show(mFragmentActivity.getSupportFragmentManager(), "calendar");
            }
        });

    }


    @Override
    public void onBeforeInit() {

        mFragment.getLifecycle().a(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                super.onCreate();
                // Maps source type 11 to 2 and type 10 to 1, and anything else to 0. A null source
                // throws NullPointerException here, which is swallowed and leaves the type at 0.
                PlaybackSource recordSource = StreamSession.getInstance().getPlaybackSource();
                int playbackType = 0;
                try {
                    if (recordSource.getType() == 11) {
                        playbackType = 2;
                    } else if (recordSource.getType() == 10) {
                        playbackType = 1;
                    }
                } catch (Exception e) {
                }
                final int finalPlaybackType = playbackType;
                ThreadExeUtil.execGlobal("RefreshPlayback", new Runnable() {
                    @Override
                    public void run() {
                        final int channelId = StreamSession.getInstance().getChannelId();
                        if (PlaybackManager.getInstance().isPlaybackRunning() == false) {
                            // When no playback is running, it starts 100000 ms (100 s) before the
                            // current time. Otherwise the existing playback is resumed on the
                            // channel.
                            PlaybackManager.getInstance().startPlayback(channelId, System.currentTimeMillis() - 100000);
                        } else {
                            PlaybackManager.getInstance().resumePlayback(channelId);
                        }
                        long time = 0;
                        try {
                            //播放时间
                            time = StreamSession.getInstance().getPlaybackSource().getTime();
                            // The session's source time is applied only if it is positive. An
                            // exception leaves time at 0, and in that case only the playback type
                            // is set below.
                            if (time > 0) {
                                vm.setCurrentStreamTime(channelId, time, true);
                            }
                        } catch (Exception ex) {
                        }

                        // Type 2 sets stream mode 2 and type 1 clears it. Type 0 leaves the mode
                        // untouched.
                        if (finalPlaybackType == 2) {
                            StreamSession.getInstance().getPlaybackController().setStreamMode(2);
                        } else if (finalPlaybackType == 1) {
                            StreamSession.getInstance().getPlaybackController().clearStreamMode(2);
                        }

                        if (time > 0) {
                            PlaybackManager.getInstance().playAtTime(time, finalPlaybackType);
                        } else {
                            PlaybackManager.getInstance().setPlaybackType(finalPlaybackType);
                        }

                        Logger.log("Playback, finalTime = " + TimeUtil.formatLogTime(time));
                        long finalTime = time;
                        // The scroll touches a view, so it is posted back to the UI thread.
                        mFragmentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Calendar tempC = Calendar.getInstance();
                                tempC.setTimeInMillis(finalTime);
                                vh.vTimeLine.scrollToTime(tempC);
                            }
                        });
                    }
                });

                // This Handler is built inside onCreate, which runs on the main thread, so it
                // binds to that looper. Messages posted from the background runnables are
                // therefore handled in order on the main thread.
                handlerTimeLine = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(final Message msg) {
                        // No seek is started once the activity is finishing or destroyed.
                        if (mFragmentActivity.isFinishing() || mFragmentActivity.isDestroyed()) {
                            return false;
                        }

                        // If the finger is still down, the message is dropped without seeking. The
                        // next time change after release posts a new one.
                        if (isTimeLineMoveState == STATE_TIMELINE_DOWN) {
                            return false;
                        }

                        // Returning to MOVEABLE lets stream-time updates drive the timeline again
                        // for the new seek.
                        if (isTimeLineMoveState == STATE_TIMELINE_WAIT) {
                            isTimeLineMoveState = STATE_TIMELINE_MOVEABLE;
                        }


                        long time = (long) msg.obj;


                        long now = System.currentTimeMillis();

                        final long finalPlayTime;

                        // Future times are clamped to now. For example, dragging to 23:00 when it
                        // is 15:00 plays from 15:00.
                        if (time >= now) {
                            finalPlayTime = now;
                        } else {
                            finalPlayTime = time;
                        }

                        ThreadExeUtil.execGlobal("TimelineChange", new Runnable() {
                            @Override
                            public void run() {
                                Logger.debug("start play back,time=%s", TimeUtil.formatLogTime(finalPlayTime));

                                Calendar o = Calendar.getInstance();
                                o.setTimeInMillis(finalPlayTime);
                                // On the touch-down day, setting the session time and restarting
                                // is enough. On another day, playAtTime with the type chosen in
                                // onCreate runs first, much as the calendar picker calls
                                // selectDate before restarting.
                                if (TimeUtil.isSameDay(o, timelineDownCalendar)) {
                                    StreamSession.getInstance().setPlaybackTime(finalPlayTime);
                                    vm.startPlay();
                                } else {
                                    Logger.info("timeline not same day");
                                    PlaybackManager.getInstance().playAtTime(finalPlayTime, finalPlaybackType);
                                    StreamSession.getInstance().setPlaybackTime(finalPlayTime);
                                    vm.startPlay();
                                }
                            }
                        });

                        // Returning false lets the Handler's own handleMessage run too, and a
                        // plain Handler does nothing there.
                        return false;
                    }
                });
            }

            @Override
            public void onDestroy() {
                super.onDestroy();


                if (handlerTimeLine != null) {
                    // Drops any pending seek so none starts after the screen is destroyed.
                    handlerTimeLine.removeCallbacksAndMessages(null);
                }
            }

        });

    }

    @Override
    public void onInitView() {
        super.onInitView();
        ViewUtils.setRadius(vh.vClipCard, ResourceUtil.getDimen(mFragmentActivity, R.attr.dimen_radius_small));
        vh.vDirectView.setNestedScrollingEnabled(true);
        // Hands the scroll view to the timeline so the timeline can coordinate its scrolling with
        // it. Nested scrolling is enabled on the scroll view first.
        vh.vTimeLine.setDirectScrollView(vh.vDirectView);
    }

    public void setIsDark(boolean isDark) {
        this.isDark = isDark;
    }

    @Override
    public void initData(Fragment owner) {
        // This variant is also scoped to the activity rather than the fragment, so it yields the
        // same VmPlay as initData(FragmentActivity).
        vm = new ViewModelProvider(mFragmentActivity).get(VmPlay.class);
    }
}
