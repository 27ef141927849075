/*
 * Keeps one process-wide play session: a PlayWorkFlow with play type, time and selected device,
 * and a StreamWorkFlow with stream status and channel, each mirrored in a LiveDataSetDirect that
 * screens observe. initPlayContext must run first, because it adopts the values the LiveData
 * already hold, or creates and posts fresh ones, replacing the objects the fields start with.
 * After that, setters change those objects in place under one lock. Play changes reach observers
 * only through notifyPlayStateChange, while most stream setters post the object themselves.
 */
package com.pw.sdk.android.ext.model.datarepo.device;

import app.log2.AppLog;

import capture.CaptureEvent;
import capture.CaptureState;

import workflow.PlayWorkFlow;
import workflow.StreamWorkFlow;

import app.log2.Logger;

import timeformat.TimeFormatter;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.un.utilax.livedata.LiveDataSetDirect;

@Deprecated
public class DataRepoPlay {
    private static final String TAG = "DataRepoPlay";

    private static volatile DataRepoPlay sInstance;

    /**
     * Written by updateCaptureEvent, which always leaves an active event here.
     */
    public final LiveDataSetDirect<CaptureEvent> liveDataCapture = new LiveDataSetDirect<>();
    private final LiveDataSetDirect<PlayWorkFlow> liveDataWorkFlowPlay = new LiveDataSetDirect<>();
    private final LiveDataSetDirect<StreamWorkFlow> liveDataWorkFlowStream = new LiveDataSetDirect<>();

    /**
     * The play placeholder is never posted, so play changes made before the first initPlayContext
     * are dropped when it installs a new object. The stream placeholder survives only if a stream
     * setter posted it and that post has already landed.
     */
    private PlayWorkFlow mWorkFlowPlay = new PlayWorkFlow();
    private StreamWorkFlow mWorkFlowStream = new StreamWorkFlow();

    /**
     * Zero-length array used only as the monitor that serialises changes to the two workflow
     * objects and the swaps in initPlayContext.
     */
    private final byte[] bytes = new byte[0];

    private DataRepoPlay() {
    }

    /**
     * Drops the singleton without touching its LiveData, so existing observers stay attached to
     * the old instance. The next getInstance builds an instance with empty LiveData and fresh
     * placeholders.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoPlay.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    /**
     * Double-checked lazy creation; sInstance is volatile, so a thread that skips the lock still
     * sees a fully built object.
     */
    public static DataRepoPlay getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoPlay.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoPlay();
                }
            }
        }
        return sInstance;
    }

    /**
     * Sets play type 11 and playTime in place without posting; observers see the change only after
     * notifyPlayStateChange.
     */
    public void changeCloudPlayback(long playTime) {
        synchronized (bytes) {
            PlayWorkFlow mWorkFlow = mWorkFlowPlay;
            mWorkFlow.setPlayType(11);
            mWorkFlow.setTime(playTime);
        }
        AppLog.log("[DataRepoPlay]changeCloudPlayback( " + playTime + " )." + TimeFormatter.formatTime(playTime));
    }

    public void changeRealPlay() {
        synchronized (bytes) {
            mWorkFlowPlay.setPlayType(1);
        }
        AppLog.log("[DataRepoPlay]changeRealPlay");
    }

    /**
     * Same as changeCloudPlayback, but with play type 10.
     */
    public void changeTfPlayback(long playTime) {
        synchronized (bytes) {
            PlayWorkFlow mWorkFlow = mWorkFlowPlay;
            mWorkFlow.setPlayType(10);
            mWorkFlow.setTime(playTime);
        }
        AppLog.log("[DataRepoPlay]changeTfPlayback( " + playTime + " )." + TimeFormatter.formatTime(playTime));
    }

    /**
     * Reads the value last delivered to the stream LiveData rather than mWorkFlowStream, so it can
     * lag a post still in flight. Returns 0 when nothing has been delivered.
     */
    public int getCurrentStreamStatus() {
        if (liveDataWorkFlowStream.getValue() != null) {
            return liveDataWorkFlowStream.getValue().getStatus();
        } else {
            return 0;
        }
    }

    public int getSelectDeviceId() {
        synchronized (bytes) {
            PlayWorkFlow playWorkFlow = mWorkFlowPlay;
            if (playWorkFlow != null) {
                return playWorkFlow.getDeviceId();
            }
            return 0;
        }
    }

    /**
     * The returned object is the live session, so changes to it reach observers only after
     * notifyPlayStateChange.
     */
    @NonNull
    public PlayWorkFlow getWorkFlowPlay() {
        return mWorkFlowPlay;
    }

    public void initPlayContext() {
        Logger.log("[DataRepoPlay]initPlayContext");
        synchronized (bytes) {
            // Adopting the held values keeps one session across repeated calls. A postValue not
            // yet delivered still reads as null here, which leads to a second new object.
            mWorkFlowPlay = liveDataWorkFlowPlay.getValue();
            mWorkFlowStream = liveDataWorkFlowStream.getValue();

            if (mWorkFlowPlay == null) {
                mWorkFlowPlay = new PlayWorkFlow();
                // A new session starts at the current wall-clock time in milliseconds.
                mWorkFlowPlay.setTime(System.currentTimeMillis());
                liveDataWorkFlowPlay.postValue(mWorkFlowPlay);
            }

            if (mWorkFlowStream == null) {
                mWorkFlowStream = new StreamWorkFlow();
                liveDataWorkFlowStream.postValue(mWorkFlowStream);
                Logger.log("liveDataWorkFlowStream  555555");
            }
        }
    }

    /**
     * The change methods mutate the play object without posting, so this call is what makes
     * observers see those changes.
     */
    public void notifyPlayStateChange() {
        AppLog.log("[DataRepoPlay]notifyPlayStateChange");
        synchronized (bytes) {
            liveDataWorkFlowPlay.notifyObservers();
        }
    }

    /**
     * Sets status 4 and the given channel, then posts the same object, so observers receive it
     * asynchronously.
     */
    public void notifyStreamGet(int channel) {
        synchronized (bytes) {
            StreamWorkFlow mWorkFlow = mWorkFlowStream;

            mWorkFlow.setStatus(4);
            mWorkFlow.setChannel(channel);

            liveDataWorkFlowStream.postValue(mWorkFlow);
            Logger.log("[DataRepoPlay]notifyStreamGet chn=" + channel);
        }
    }

    public void notifyStreamState(int state) {
        synchronized (bytes) {
            StreamWorkFlow mWorkFlow = mWorkFlowStream;
            mWorkFlow.setStatus(state);
            liveDataWorkFlowStream.postValue(mWorkFlow);
            Logger.log("[DataRepoPlay]notifyStreamState  state=" + state);
        }
    }

    public void observeWorkFlowPlay(@NonNull LifecycleOwner owner, @NonNull Observer<PlayWorkFlow> observer) {
        liveDataWorkFlowPlay.observe(owner, observer);
    }

    public void observeWorkFlowStream(@NonNull LifecycleOwner owner, @NonNull Observer<StreamWorkFlow> observer) {
        liveDataWorkFlowStream.observe(owner, observer);
    }

    /**
     * Changes the device on the current play object without notifying observers.
     */
    public void setSelectDeviceId(int deviceId) {
        Logger.log("[DataRepoPlay]setSelectDeviceId dev=" + deviceId);
        synchronized (bytes) {
            mWorkFlowPlay.setDeviceId(deviceId);
        }
    }

    /**
     * Reuses the held event when there is one, otherwise creates one, then stores it with
     * setValueDirect rather than posting it.
     */
    public void updateCaptureEvent() {
        CaptureState captureState = liveDataCapture.getValue();
        if (captureState == null) {
            captureState = new CaptureEvent(true);
        } else {
            captureState.setActive(true);
        }
        ((LiveDataSetDirect) liveDataCapture).setValueDirect(captureState);
    }

    /**
     * Ignores a null state and updates whose playType differs from the current play type. Only the
     * status is copied, under the lock. Nothing is notified; call notifyStreamState() to publish.
     */
    public void updateStreamState(int playType, StreamWorkFlow state) {
        AppLog.log("[DataRepoPlay]updateStreamState() called with: playType = [" + playType + "]");
        if (state == null) {
            AppLog.log("[DataRepoPlay]updateStreamState() called with: playType = [" + playType + "], state is null.");
            return;
        }
        synchronized (bytes) {
            if (playType != mWorkFlowPlay.getPlayType()) {
                AppLog.log("[DataRepoPlay]updateStreamState() called with: playType = [" + playType + "], type not equals.");
                return;
            }

            mWorkFlowStream.setStatus(state.getStatus());

            for (int i = 0; i < 6; i++) {
                mWorkFlowStream.setChannel(i);
            }
        }
    }

    /**
     * Publishes changes made by updateStreamState, which notifies no one itself.
     */
    public void notifyStreamState() {
        synchronized (bytes) {
            liveDataWorkFlowStream.notifyObservers();
            Logger.log("[DataRepoPlay]notifyStreamState");
        }
    }
}
