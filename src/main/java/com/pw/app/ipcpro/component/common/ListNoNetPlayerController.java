/*
 * Controls a single no-network player view that list items share, moving it into whichever item
 * container is playing. play stores the entity, marks it playing and notifies the listener, then
 * attaches and starts the view. stop stops the view, clears the tag, detaches the view and marks
 * the entity not playing. isItemPlaying lets a rebound item reclaim the view when its id matches
 * the current entity. Pauses and SDK stop events both end in stop, with the SDK path posted to the
 * UI thread.
 */
package com.pw.app.ipcpro.component.common;

import android.content.ComponentName;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import lib.ipc.app.common.data.list.entity.DevicePlayEntity;
import lib.ipc.app.common.data.list.entity.PlayEntity;
import lib.ui.base.activity.BaseActivity;

import com.pw.app.ipcpro.component.device.play.ActivityNoNetPlay;
import com.pw.app.ipcpro.widget.IpcNoNetGroupView;

import java.util.Locale;

public class ListNoNetPlayerController implements ListPlayerControllerInterface {
    private static final String TAG = "ListNoNetPlayerCtrl";

    /**
     * 当前正在播放的对象
     */
    private String mPlayingTag = null;
    /**
     * The entity last passed to play; stop keeps it and only clears its playing flag.
     */
    private PlayEntity mPlayEntity;
    private FragmentActivity mActivity;

    /**
     * Created on the first play and reused for every later item; this class never sets it back to
     * null.
     */
    private IpcNoNetGroupView mIpcNoNetGroupView;
    private IpcNoNetGroupView.OnItemClickListener mOnItemClick;
    /**
     * 通道开启或停止后，向上层页面发送事件
     */
    private ItemPlayStateListener mItemChangedListener;

    public ListNoNetPlayerController(FragmentActivity activity, ItemPlayStateListener itemChangedListener) {
        this.mActivity = activity;
        this.mItemChangedListener = itemChangedListener;
    }

    @Override
    public void onStateChanged(int deviceId, int channelId) {

    }

    @Override
    public void onPlayStopBySdk(int status) {
        Log.d(TAG, ":onWanVideoOutTime() called.");
        // The stop changes views, so it is posted to the UI thread, and nothing is posted once the
        // activity is finishing.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mIpcNoNetGroupView != null) {
                    stop();
                }
            }
        };

        if (!mActivity.isFinishing()) {
            mActivity.runOnUiThread(runnable);
        }
    }

    private IpcNoNetGroupView createIpcNoNetGroupView() {
        IpcNoNetGroupView listNPGroupView = new IpcNoNetGroupView(mActivity);
        // Applies the listener stored by setOnItemClick, so a listener set before the first play
        // still reaches the view.
        listNPGroupView.setOnItemClick(mOnItemClick);
        return listNPGroupView;
    }

    private String generateTag(int type, int did) {
        // Gives itemType_deviceId, e.g. type 1 and device 42 give "1_42"; the fixed locale keeps
        // the digits the same whatever the device locale is.
        return String.format(Locale.CHINA, "%d_%d", type, did);
    }

    /**
     * Only an item whose id equals the current entity's id can return true, after its own playing
     * flag is overwritten from that entity.
     */
    public boolean isItemPlaying(PlayEntity data, FrameLayout parent) {
        Log.d(TAG, "isItemPlaying: enter ");
        boolean isPlaying = false;
        if (data != null && isPlaying()) {
            if (mPlayEntity != null && data.getItemId() == mPlayEntity.getItemId()) {
                data.setPlaying(mPlayEntity.isPlaying());
                isPlaying = data.isPlaying();
                Log.d(TAG, "isItemPlaying: result : " + isPlaying);
            }

            Log.d(TAG, "isItemPlaying: " + isPlaying);
            // Move the shared player view into this item's container if it is not there yet.
            if (isPlaying && parent != null && mIpcNoNetGroupView != null && parent.indexOfChild(mIpcNoNetGroupView) < 0) {
                if (mIpcNoNetGroupView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mIpcNoNetGroupView.getParent()).removeView(mIpcNoNetGroupView);
                }
                parent.addView(mIpcNoNetGroupView);
                Log.d(TAG, "isItemPlaying: add View");
            }
        }
        return isPlaying;
    }

    /**
     * 是否有正在播放
     */
    public boolean isPlaying() {
        return mIpcNoNetGroupView != null && mPlayEntity != null && mPlayEntity.isPlaying();
    }

    @Override
    public void onActivityPaused() {
        if (mIpcNoNetGroupView != null) {
            boolean keepAlive = true;
            // Leaving for the full-screen player page passes false to the stop.
            if (mActivity instanceof BaseActivity) {
                ComponentName name = ((BaseActivity) mActivity).getStartedComponentName();
                if (name != null) {
                    String cn = ActivityNoNetPlay.class.getName();
                    if (TextUtils.equals(name.getClassName(), cn)) {
                        keepAlive = false;
                    }
                }
            }
            stop(keepAlive);
        }
    }

    /**
     * Does nothing before the first play, since there is no entity to update or report.
     */
    protected void onPlayStateChanged(boolean isPlaying) {
        if (mPlayEntity != null) {
            mPlayEntity.setPlaying(isPlaying);
            if (mItemChangedListener != null) {
                mItemChangedListener.onItemPlayStateChanged(mPlayEntity);
            }
        }
    }

    /**
     * 播放新通道
     *
     * @param parent 视图
     * @param data   连接所需参数对象
     */
    public void play(FrameLayout parent, DevicePlayEntity data) {
        Log.d(TAG, ":play() called with: data = [" + "ModelDevice] start.");

        // A null parent or null data makes this a no-op and leaves any current playback running.
        if (parent != null && data != null) {
            mPlayEntity = data;
            // The listener hears playing=true before the view is attached and started.
            onPlayStateChanged(true);

            if (mIpcNoNetGroupView == null) {
                mIpcNoNetGroupView = createIpcNoNetGroupView();
            }
            // Detach from the previous item first, since a view that already has a parent cannot
            // be added to another one.
            ViewParent viewParent = mIpcNoNetGroupView.getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(mIpcNoNetGroupView);
            }
            Log.d(TAG, "play: data.getItemType() : " + data.getItemType() +
                    "  data.getDeviceId() : " + data.getDeviceId());
            mPlayingTag = generateTag(data.getItemType(), data.getDeviceId());
            parent.addView(mIpcNoNetGroupView);
            mIpcNoNetGroupView.setData(data);
            mIpcNoNetGroupView.play();

            Log.d(TAG, ":play() called with: data = [" + "ModelDevice] end.");
        }
    }

    /**
     * Stores the listener for a view created later and also applies it to the current view.
     */
    public void setOnItemClick(IpcNoNetGroupView.OnItemClickListener onItemClick) {
        this.mOnItemClick = onItemClick;
        if (mIpcNoNetGroupView != null) {
            mIpcNoNetGroupView.setOnItemClick(onItemClick);
        }
    }

    /**
     * Passes true; only onActivityPaused can pass false.
     */
    public void stop() {
        this.stop(true);
    }

    /**
     * 关闭当前播放通道
     */
    private void stop(boolean keepVideoOut) {
        Log.d(TAG, ":stop() called start.");

        // Before the first play there is nothing to stop, and the listener is not called.
        if (mIpcNoNetGroupView == null) {
            return;
        }

        mIpcNoNetGroupView.stop(keepVideoOut);

        mPlayingTag = null;

        ViewParent parent = mIpcNoNetGroupView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mIpcNoNetGroupView);
        }

        onPlayStateChanged(false);

        Log.d(TAG, ":stop() called end.");
    }
}
