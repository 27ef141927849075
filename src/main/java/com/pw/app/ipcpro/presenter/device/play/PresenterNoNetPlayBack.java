/*
 * Ties a playback timeline to the session of a no-network device. On fragment create, a background
 * task loads or refreshes the alarm index, sets controller mode 2, plays from the session's known
 * time and scrolls to that day. Repository LiveData drive the index marks, loading layer and
 * not-playable toast, and stream time moves the timeline only while no drag is active. Drags pass
 * through a three-value state and a debounced MSG_LOAD message: a target on the day shown at touch
 * replays the current session there, and other days go through playAt. The calendar card restarts
 * play at a picked date.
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

import common.ipc.app.base.data.device.playback.PlaybackRepository;
import common.ipc.app.base.data.device.stream.LocalDeviceHolder;
import common.ipc.app.base.data.device.stream.StreamSession;
import common.ipc.app.base.model.PlaybackState;
import common.ipc.app.base.model.SessionInfo;
import common.ipc.app.base.ui.ToastUtil;
import app.log2.Logger;
import common.util.data.observer.ValueObserver;
import common.util.text.time.TimeFormat;
import common.util.text.time.TimeUtil;
import com.un.utila.event.ThrottleClickEventAbstract;
import common.util.view.res.ResourceUtil;
import viewutil.ViewUtils;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.device.setting.cloud.CalendarDialogFragment;
import com.pw.app.ipcpro.presenter.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.presenter.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewholder.VhNoNetPlayBack;
import com.pw.app.ipcpro.viewmodel.device.play.VmNoNetPlay;
import com.pw.app.ipcpro.widget.ViewPlayBackTimeLine;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.AlarmIndexUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmIndex;

import java.util.Calendar;

public class PresenterNoNetPlayBack extends PresenterAndroidBase {

    /**
     * Both initData overloads obtain VmNoNetPlay from an activity-level ViewModelProvider, so the
     * instance is shared with anything else using that activity's store.
     */
    VmNoNetPlay vm;
    VhNoNetPlayBack vh;

    @Override
    public void initData(FragmentActivity storeOwner) {
        vm = new ViewModelProvider(storeOwner).get(VmNoNetPlay.class);
    }

    /**
     * MOVEABLE lets stream time drive the timeline. DOWN is set on touch and makes the handler
     * drop a delivered seek. WAIT is set once a seek is queued and is turned back into MOVEABLE
     * when the handler runs it.
     */
    private static final int STATE_TIMELINE_MOVEABLE = 0;
    private static final int STATE_TIMELINE_DOWN = 1;
    private static final int STATE_TIMELINE_WAIT = 2;

    int isTimeLineMoveState = STATE_TIMELINE_MOVEABLE;


    @Override
    public void initDataEvent(LifecycleOwner owner) {

        PlaybackRepository.getInstance().stateLiveData.observe(owner, new Observer<PlaybackState>() {
            @Override
            public void onChanged(PlaybackState state) {
                int deviceId = StreamSession.getInstance().getDeviceId();
                if (state == null) {
                    return;
                }
                // State 0 hides the loading layer and positions the timeline; state 1 shows the
                // loading text; any other state changes nothing here.
                if (state.getState() == 0) {
                    vh.vInfoLayout.setVisibility(View.GONE);
                    SessionInfo sessionInfo = StreamSession.getInstance().getCurrentInfo();

                    // The alarm index is only used for play type 10
                    long time = AlarmIndexUtil.getLastAlarmTime(sessionInfo != null && sessionInfo.getPlayType() == 10
                            ? PlaybackRepository.getInstance().getAlarmIndex() : null);

                    // When the last alarm time is positive and earlier than the state's time, the
                    // state, session and display all move to the alarm time. For example, a state
                    // at 12:00 and a last alarm at 11:30 restart playback from 11:30, and the
                    // timeline shows 11:30.
                    long firstTime = state.getTime();
                    if (time > 0 && firstTime > time) {
                        PwDevice device = LocalDeviceHolder.getInstance().deviceData.d();
                        state.setTime(time);
                        StreamSession.getInstance().setPlayTime(time);
                        StreamSession.getInstance().play(device.getMac());
                        firstTime = time;
                    }
                    // Only this branch sets the date label and the shown day; the
                    // liveDataTimelineTime observer changes just the position and the clock text.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(firstTime);

                    vh.vTimeLine.setShowDay(calendar);
                    vh.vTimeLine.setCurrentTime(firstTime);
                    vh.vCurrentTime.setText(TimeFormat.formatTime(firstTime));
                    vh.vCurrentDate.setText(TimeFormat.formatDate(firstTime));
                } else if (state.getState() == 1) {
                    vh.vInfoLayout.setVisibility(View.VISIBLE);
                    vh.vInfoText.setText(R.string.str_loading);
                }
            }
        });
        PlaybackRepository.getInstance().indexLiveData.observe(owner, new Observer<PwModAlarmIndex>() {
            @Override
            public void onChanged(PwModAlarmIndex data) {
                // A null index clears every mark instead of keeping those of the previous day.
                if (data == null) {
                    vh.vTimeLine.clearIndex();
                } else {
                    vh.vTimeLine.setIndexData(data);
                }
            }
        });
        vm.currentStreamTimeEvent().observe(owner, new Observer<Long>() {
            @Override
            public void onChanged(Long newTime) {
                // Null and non-positive times are dropped, and while a drag is active or a seek is
                // pending, stream time leaves the timeline where the user put it.
                if (newTime == null) {
                    return;
                }
                if (newTime <= 0) {
                    return;
                }
                if (isTimeLineMoveState == STATE_TIMELINE_MOVEABLE) {
                    // A time whose formatted date begins with 1970 is also dropped, so values this
                    // close to the epoch never reach the timeline.
                    if (TimeFormat.formatDateTime(newTime).startsWith("1970")) {
                        return;
                    }
                    vm.liveDataTimelineTime.h(newTime);

                }

            }
        });
        // ValueObserver's onChangeWithCheck moves the timeline and rewrites the clock text for
        // each accepted value, whether it came from stream time or from onTimeMove.
        vm.liveDataTimelineTime.observe(owner, new ValueObserver<Long>() {
            @Override
            public void onChangeWithCheck(Long newTime) {
                vh.vTimeLine.setCurrentTime(newTime);
                vh.vCurrentTime.setText(TimeFormat.formatTime(newTime));
            }
        });

        PlaybackRepository.getInstance().notPlayableLiveData.observe(owner, new ValueObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean data) {
                // Only a true value shows the toast; FALSE is then passed back to the same
                // LiveData.
                if (data != null && data) {
                    ToastUtil.show(mFragmentActivity, ResourceUtil.getString(mFragmentActivity, R.string.str_the_current_position_does_not_play_back_the_file));
                    PlaybackRepository.getInstance().notPlayableLiveData.h(Boolean.FALSE);
                }
            }
        });
    }




    @Override
    public void initViewEvent() {

        vh.vTimeLine.setOnTimeLineEvent(new ViewPlayBackTimeLine.OnTimeLineEvent() {
            @Override
            public void onOpeDown() {
                // The shown day is copied only when no seek is pending. A second touch during a
                // pending seek therefore keeps the day from the first touch, and the handler
                // compares the target against that day.
                if (isTimeLineMoveState != STATE_TIMELINE_WAIT) {
                    timelineDownCalendar = (Calendar) vh.vTimeLine.getShowDay().clone();
                    Logger.infof("[Timeline]onOpeDown time=%s", TimeFormat.formatTime(timelineDownCalendar.getTimeInMillis()));
                }
                // A seek message delivered while this state holds is dropped, so the target is
                // lost until the next time change queues a new one.
                isTimeLineMoveState = STATE_TIMELINE_DOWN;
            }

            @Override
            public void onTimeChangeInDay(final long time) {
                // when move time line in the same day
                ThreadExeUtil.execGlobal("TimelineChange", new Runnable() {
                    @Override
                    public void run() {
                        isTimeLineMoveState = STATE_TIMELINE_WAIT;
                        vm.liveDataNeedResetZoom.h(Boolean.TRUE);
                        StreamSession.getInstance().pause();
                        PwSdk.PwModuleMedia.clearMediaCache(StreamSession.getInstance().getDeviceId());
                        if (handlerTimeLine != null) {
                            handlerTimeLine.removeMessages(MSG_LOAD);
                            Message message = handlerTimeLine.obtainMessage(MSG_LOAD, time);
                            handlerTimeLine.sendMessageDelayed(message, 500);
                        }
                    }
                });

            }

            @Override
            public void onTimeChangeOutDay(final long time) {
                Logger.infof("[Timeline]onTimeChangeOutDay time=%s", TimeFormat.formatTime(time));
                // Marks are cleared at once because the old index belongs to the previous day, and
                // the seek is queued after only 10 ms instead of 500.
                vh.vTimeLine.clearIndex();

                ThreadExeUtil.execGlobal("TimelineChange", new Runnable() {
                    @Override
                    public void run() {
                        isTimeLineMoveState = STATE_TIMELINE_WAIT;
                        vm.liveDataNeedResetZoom.h(Boolean.TRUE);
                        StreamSession.getInstance().pause();
                        PwSdk.PwModuleMedia.clearMediaCache(StreamSession.getInstance().getDeviceId());
                        if (handlerTimeLine != null) {
                            handlerTimeLine.removeMessages(MSG_LOAD);
                            Message message = handlerTimeLine.obtainMessage(MSG_LOAD, time);
                            handlerTimeLine.sendMessageDelayed(message, 10);
                        }
                    }
                });

            }

            @Override
            public void onTimeMove(long time) {
                // Dragging only updates the displayed time; no seek is queued until a time-change
                // callback fires.
                vm.liveDataTimelineTime.h(time);
            }
        });
        vh.vClipCard.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The card needs a known playback state, whose time preselects the date in the
                // dialog; with no state nothing opens.
                PlaybackState state = PlaybackRepository.getInstance().stateLiveData.d();
                if (state == null) {
                    return;
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(state.getTime());
                CalendarDialogFragment dialog = CalendarDialogFragment.newInstance(calendar);
                dialog.setOnDateChange(new CalendarDialogFragment.IOnDateChange() {
                    @Override
                    public void onDateChange(int year, Calendar calendar) {

                        // A picked date stops the session, records the selected time, sets play
                        // mode 1, and then plays the device's MAC from that time.
                        int iDeviceId = StreamSession.getInstance().getDeviceId();
                        PwDevice device = LocalDeviceHolder.getInstance().deviceData.d();
                        StreamSession.getInstance().stop();
                        PlaybackRepository.getInstance().setSelectedTime(calendar.getTimeInMillis());
                        PlaybackRepository.getInstance().setPlayMode(1);

                        StreamSession.getInstance().setPlayTime(calendar.getTimeInMillis());
                        StreamSession.getInstance().play(device.getMac());
                    }
                });
                dialog.show(mFragmentActivity.getSupportFragmentManager(), "calendar");
            }
        });
    }

    /**
     * MSG_LOAD carries a boxed target time in msg.obj. handlerTimeLine stays null until the
     * fragment's onCreate, which is why the timeline callbacks check it before posting.
     */
    private final int MSG_LOAD = 0;
    private Handler handlerTimeLine;
    Calendar timelineDownCalendar;

    @Override
    public void onBeforeInit() {
        mFragment.getLifecycle().a(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                super.onCreate();
                ThreadExeUtil.execGlobal("RefreshPlayback", new Runnable() {
                    @Override
                    public void run() {
                        int deviceId = StreamSession.getInstance().getDeviceId();
                        //First , load event index
                        if (!PlaybackRepository.getInstance().hasIndex()) {
                            // With no index yet, loading starts from 100 seconds before now (100 *
                            // 1000L = 100000 ms); an existing index is refreshed for the device.
                            PlaybackRepository.getInstance().loadIndex(deviceId, System.currentTimeMillis() - 100 * 1000L);
                            //If has, refresh index
                        } else {
                            PlaybackRepository.getInstance().refreshIndex(deviceId);
                        }
                        long time = 0;
                        // A missing session info throws on getTime, is caught, and leaves time at
                        // 0; a positive time is pushed to the view model with the true flag.
                        try {
                            SessionInfo info = StreamSession.getInstance().getCurrentInfo();
                            time =  info.getTime();
                            if (time > 0) {
                                vm.setCurrentStreamTime(time, true);
                            }
                        } catch (Exception ignored) {

                        }
                        //For timeline , set playback control mode
                        StreamSession.getInstance().getController().setMode(2);
                        //If a stream time is known, play back from it
                        if (time > 0) {
                            // A known time starts playback there in mode 1; otherwise only mode 1
                            // is set and nothing plays yet.
                            PlaybackRepository.getInstance().playAt(time, 1);
                        } else {
                            PlaybackRepository.getInstance().setPlayMode(1);
                        }

                        Logger.debug("Playback, finalTime = " + TimeUtil.formatTime(time));
                        final long finalTime = time;
                        //Scroll the timeline to that day
                        mFragmentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTimeInMillis(finalTime);
                                vh.vTimeLine.scrollToDay(calendar);
                            }
                        });



                    }
                });
                // Built with only a Callback, so it uses the looper of the thread running this
                // onCreate.
                handlerTimeLine = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        // Seeks that arrive after the activity is finishing or destroyed are
                        // ignored.
                        if(mFragmentActivity.isFinishing() || mFragmentActivity.isDestroyed()){
                            return false;
                        }
                        if (isTimeLineMoveState == STATE_TIMELINE_DOWN) {
                            return false;
                        }
                        if (isTimeLineMoveState == STATE_TIMELINE_WAIT) {
                            isTimeLineMoveState = STATE_TIMELINE_MOVEABLE;
                        }
                        // The target is clamped to the current time. For example, a target ten
                        // minutes in the future plays from now, while any past target is used as
                        // is.
                        long targetTime = (long) (msg.obj);
                        long currentTime = System.currentTimeMillis();
                        final long finalPlayTime = targetTime >= currentTime ? currentTime : targetTime;
                        ThreadExeUtil.execGlobal("TimelineChange", new Runnable() {
                            @Override
                            public void run() {
                                Logger.infof("start play back,time=%s", TimeUtil.formatTime(finalPlayTime));

                                Calendar calendar = Calendar.getInstance();
                                calendar.setTimeInMillis(finalPlayTime);
                                //Same day as when the timeline was touched: play in the current stream
                                //Otherwise play at the time on the other day
                                if (TimeUtil.isSameDay(calendar, timelineDownCalendar)) {
                                    int iDeviceId = StreamSession.getInstance().getDeviceId();
                                    PwDevice device = LocalDeviceHolder.getInstance().deviceData.d();
                                    StreamSession.getInstance().setPlayTime(finalPlayTime);
                                    StreamSession.getInstance().play(device.getMac());
                                } else {
                                    Logger.info("timeline not same day");
                                    PlaybackRepository.getInstance().playAt(finalPlayTime, 1);
                                }

                            }
                        });
                        // Returning false lets Handler's own handleMessage run as well, which does
                        // nothing for a plain Handler.
                        return false;
                    }
                });
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                if (handlerTimeLine != null) {
                    // Removes any pending MSG_LOAD so that no seek runs after the fragment is
                    // destroyed.
                    handlerTimeLine.removeCallbacksAndMessages(null);
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // The card's corner radius is read from a theme attribute, and the timeline is linked to
        // the scroll view with nested scrolling enabled.
        ViewUtils.setRadius(vh.vClipCard, ResourceUtil.getDimension(mFragmentActivity, R.attr.dimen_radius_small));

        vh.vDirectView.setNestedScrollingEnabled(true);
        vh.vTimeLine.setDirectScrollView(vh.vDirectView);
    }

    boolean isDark = false;

    public void setIsDark(boolean isDark) {
        this.isDark = isDark;
    }

    @Override
    public void initData(Fragment fragment) {
        // The fragment argument is not used: the view model comes from the activity, so every
        // fragment of that activity gets the same instance.
        vm = new ViewModelProvider(mFragmentActivity).get(VmNoNetPlay.class);
    }
}
