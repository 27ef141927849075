/*
 * Keeps a single IpcGroupView player and moves it between list row containers, so at most one item
 * plays at a time. Both play overloads detach the view from any earlier parent, attach it to the
 * given container, give it a device id or a group's device ids, and start it. stop halts the view,
 * detaches it and keeps it for reuse. mPlayEntity is the current item, and onPlayStateChanged
 * writes its playing flag and notifies the ItemPlayStateListener. isItemPlaying lets a rebound row
 * take the view back; onActivityPaused and onPlayStopBySdk stop playback on lifecycle and SDK
 * events.
 */
package com.pw.app.ipcpro.component.common;

import android.content.ComponentName;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import b.app.main.core.data.local.model.ModelDevice;
import b.app.main.core.data.local.model.ModelDeviceGroup;
import b.app.main.core.data.local.model.PlayEntity;
import b.common.log.Logger;
import b.kit.base.activity.StartedComponentActivity;

import com.pw.app.ipcpro.component.device.play.ActivityPlay;
import com.pw.app.ipcpro.widget.IpcGroupView;

/**
 * 视频播放控制类：用于封装列表中单个视频播放（同一时间只能播放一个视频）
 */
public class ListPlayerController implements ListPlayerControllerInterface {

    private static final String TAG = "ListPlayerController";

    /** 当前Activity */
    private FragmentActivity mActivity;
    /** 视频播放器 */
    private IpcGroupView mIpcGroupView;
    /** 当前播放的播放项 */
    private PlayEntity mPlayEntity;
    /** 播放项被点击回调 */
    private IpcGroupView.ItemClickListener mOnItemClick;
    /** 播放项状态变化 */
    private ItemPlayStateListener mItemChangedListener;

    /**
     * 构造方法
     * @param activity Activity
     * @param itemChangedListener 播放项状态变化回调
     */
    public ListPlayerController(FragmentActivity activity, ItemPlayStateListener itemChangedListener) {
        mActivity = activity;
        mItemChangedListener = itemChangedListener;
    }

    /**
     * 创建视频播放器
     * @return 视频播放器
     */
    private IpcGroupView createIpcGroupView() {
        IpcGroupView ipcGroupView = new IpcGroupView(mActivity);
        // The listener set at creation time is passed in here; setOnItemClick also updates an
        // existing view, so the two calls can come in either order.
        ipcGroupView.setOnItemClick(mOnItemClick);
        return ipcGroupView;
    }

    /**
     * 判断当前播放项是否正在播放
     * @param data 当前播放项
     * @param viewGroup 当前播放项的视频容器
     * @return true 播放中；false 未播放
     */
    public boolean isItemPlaying(PlayEntity data, FrameLayout viewGroup){
        boolean result = false;
        // When the ids differ, data's own playing flag is left unchanged and false is returned.
        if(data != null && isPlaying() && mPlayEntity != null){
            // A rebound row whose entity has the same play id as mPlayEntity copies its flag, so
            // it reports true while that item plays.
            if(data.getPlayId() == mPlayEntity.getPlayId()){
                data.setPlaying(mPlayEntity.isPlaying());
                result = data.isPlaying();
            }

            Logger.log("isItemPlaying: " + result);
            if(result && viewGroup != null){
                // A recycled or rebuilt row container gets the single player view moved into it; a
                // View can have only one parent, so addView would throw without the removal above.
                if(mIpcGroupView != null && viewGroup.indexOfChild(mIpcGroupView) < 0){
                    if(mIpcGroupView.getParent() instanceof ViewGroup){
                        ((ViewGroup) mIpcGroupView.getParent()).removeView(mIpcGroupView);
                    }

                    viewGroup.addView(mIpcGroupView);

                    Logger.log("isItemPlaying: add View");
                }
            }
        }
        return result;
    }

    /**
     * 获取视频播放状态： true 播放中；false 未播放
     * @return true 播放中；false 未播放
     */
    public boolean isPlaying(){
        // After stop the entity's flag is false, so this returns false even though the view object
        // still exists.
        return mIpcGroupView != null
               && mPlayEntity != null
               && mPlayEntity.isPlaying();
    }

    /** 当前Activity运行生命周期回调 Activity#onPause */
    @Override
    public void onActivityPaused() {
        if (mIpcGroupView != null) {
            // isStop is passed to stopPlay; it becomes false only when the recorded started
            // component is ActivityPlay, but the view is still detached and the item marked not
            // playing.
            boolean isStop = true;
            // 若启动的页面为 ActivityPlay，则 isStop 为 false
            if (mActivity instanceof StartedComponentActivity) {
                StartedComponentActivity componentActivity = (StartedComponentActivity) mActivity;
                ComponentName startedName = componentActivity.getStartedComponentName();
                // With no started component recorded, isStop stays true.
                if (startedName != null) {
                    String activityName = ActivityPlay.class.getName();
                    boolean isAtPlay = TextUtils.equals(startedName.getClassName(), activityName);
                    isStop = !isAtPlay;
                }
            }
            stop(isStop);
        }
    }

    /**
     * 视频播放状态变化，同步播放项状态
     * @param isPlay 播放状态：true=》播放中；false=》未播放
     */
    protected void onPlayStateChanged(boolean isPlay){
        // With no current entity, nothing is updated or notified.
        if(mPlayEntity != null){
            mPlayEntity.setPlaying(isPlay);
            if (mItemChangedListener != null) {
                mItemChangedListener.onItemPlayStateChanged(mPlayEntity);
            }
        }
    }

    /** 播放停止回调 - SDK */
    @Override
    public void onPlayStopBySdk(int command) {
        Logger.log("ListPlayerController:onWanVideoOutTime() called.");
        // Skipped while the activity is finishing; the stop is posted with runOnUiThread because
        // removing views must happen on the UI thread.
        if(!mActivity.isFinishing()){
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // This check runs when the posted task executes, not when it is posted.
                    if(mIpcGroupView != null){
                        stop();
                    }
                }
            };
            mActivity.runOnUiThread(runnable);
        }
    }

    /**
     * 播放：多设备
     * @param viewGroup 当前Item的视频容器
     * @param data 播放项
     */
    public void play(FrameLayout viewGroup, ModelDeviceGroup data){
        Logger.log("ListPlayerController:play() called with: data = [ModelDeviceGroup] start.");
        if(viewGroup != null
                && data != null){
            // Only the new entity is marked playing and reported to the listener; the previous
            // entity's flag is not reset here.
            mPlayEntity = data;
            onPlayStateChanged(true);

            if(mIpcGroupView == null){
                mIpcGroupView = createIpcGroupView();
            }else{
                // An existing view is fully stopped before it is reused for the new source.
                mIpcGroupView.stopPlay(true);
            }

            ViewParent viewParent = mIpcGroupView.getParent();
            if(viewParent instanceof ViewGroup){
                ((ViewGroup) viewParent).removeView(mIpcGroupView);
            }
            viewGroup.addView(mIpcGroupView);
            // Group playback passes the group id together with its list of device ids.
            mIpcGroupView.setGroupData(data.getId(), data.getDeviceIds());
            mIpcGroupView.startPlay();

            Logger.log("ListPlayerController:play() called with: data = [ModelDeviceGroup] end.");
        }
    }

    /**
     * 设置设备播放项被点击监听器
     * @param onItemClick 设备播放项被点击监听器
     */
    public void setOnItemClick(IpcGroupView.ItemClickListener onItemClick) {
        mOnItemClick = onItemClick;

        if(mIpcGroupView != null){
            mIpcGroupView.setOnItemClick(mOnItemClick);
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        // The public stop always asks for a full stop.
        stop(true);
    }

    /**
     * 停止播放
     * @param isStop 是否停止播放
     */
    private void stop(boolean isStop) {
        Logger.log("ListPlayerController:stop() called start.");
        if (mIpcGroupView == null) {
            return;
        }

        // The order is: stop the player, detach it, then mark the entity not playing; the view
        // object is kept for the next play call.
        mIpcGroupView.stopPlay(isStop);

        ViewParent viewParent = mIpcGroupView.getParent();
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(mIpcGroupView);
        }
        onPlayStateChanged(false);

        Logger.log("ListPlayerController:stop() called end.");
    }

    /**
     * 播放：单设备
     * @param viewGroup 当前Item的视频容器
     * @param data 当前Item
     */
    public void play(FrameLayout viewGroup, FrameLayout lastView, ModelDevice data){
        Logger.log("ListPlayerController:play() called with: data = [ModelDevice] start.");
        if(viewGroup != null
                && data != null){
            mPlayEntity = data;
            onPlayStateChanged(true);

            if(mIpcGroupView == null){
                mIpcGroupView = createIpcGroupView();
            }else{
                mIpcGroupView.stopPlay(true);
            }

            ViewParent viewParent = mIpcGroupView.getParent();
            if(viewParent instanceof ViewGroup){
                ((ViewGroup) viewParent).removeView(mIpcGroupView);
            }
            viewGroup.addView(mIpcGroupView);
            // Single-device playback needs only the device id.
            mIpcGroupView.setData(data.getDeviceId());
            mIpcGroupView.startPlay();

            Logger.log("ListPlayerController:play() called with: data = [ModelDevice] end.");
        }
    }

    /**
     * Other playback state commands are ignored.
     */
    @Override
    public void onStateChanged(int command, int param) {}

}
