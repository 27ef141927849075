/*
 * Keeps the shared play context for the selected device in two objects, each mirrored in a
 * LiveData that observers subscribe to: a CounterState holding a play mode code, a timestamp and
 * the device id in its count, and a WorkFlowStream holding a stream state and per-channel ready
 * marks. The change and set methods change the held objects under the lock on bytes without
 * posting, so observers hear of it only when notifyPlayStateChange or the no-argument
 * notifyStreamState runs. notifyStreamGet and notifyStreamState(int) post at once. initPlayContext
 * ties the held objects to the LiveData values, so the objects changed here are the ones the
 * LiveData holds.
 */
package com.pw.app.ipcpro.model.datarepo.device;

import app.datetime.DateFormatUtils;

import app.log.LogUtil;
import app.log2.Logger3;

import app.datetime.CalendarUtils;
import app.livedata.BooleanLiveValue;

import app.play.CounterState;
import app.play.WorkFlowStream;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.un.utilax.livedata.LiveDataSetDirect;

/**
 * 播放数据仓库
 *
 */
@Deprecated
public class DataRepoPlay {
    private static final String TAG = "DataRepoPlay";

    /**
     * volatile is needed for the double-checked locking in getInstance, so a thread that sees a
     * non-null sInstance also sees a fully built object.
     */
    private static volatile DataRepoPlay sInstance = null;

    private final LiveDataSetDirect<CounterState> liveDataWorkFlowPlay = new LiveDataSetDirect<>();
    private final LiveDataSetDirect<WorkFlowStream> liveDataWorkFlowStream = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<BooleanLiveValue> liveDataCapture = new LiveDataSetDirect<>();



    /**
     * Replaced by initPlayContext with the LiveData's value; until then this default is not the
     * object the LiveData holds.
     */
    private WorkFlowStream mWorkFlowStream = new WorkFlowStream();

    private CounterState mWorkFlowPlay = new CounterState();

    /**
     * Zero-length array used only as the monitor for mWorkFlowPlay and mWorkFlowStream;
     * getCurrentStreamStatus and getWorkFlowPlay don't take it.
     */
    private final byte[] bytes = new byte[0];


    private DataRepoPlay() {

    }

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
     * 清理Instance
     */
    public static void clearInstance() {
        // Only drops the reference: observers on the old instance keep its LiveData, while the
        // next getInstance builds an instance with empty LiveData that needs initPlayContext
        // again.
        if (sInstance != null) {
            synchronized (DataRepoPlay.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    /**
     * 实时视频
     */
    public void changeRealPlay(){
        synchronized(bytes){
            // Sets mode 1 and leaves the timestamp as it was.
            mWorkFlowPlay.setState(1);
        }
        Logger3.debug( "[DataRepoPlay]changeRealPlay");
    }

    /**
     * 云视频
     * @param time
     */
    public void changeCloudPlayback(long time){
        synchronized(bytes){
            mWorkFlowPlay.setState(11);
            mWorkFlowPlay.setTimestamp(time);
        }
        Logger3.debug( "[DataRepoPlay]changeCloudPlayback( "+time+" )."+ DateFormatUtils.formatDateTime(time));
    }

    /**
     * Tf卡视频
     * @param time
     */
    public void changeTfPlayback(long time){
        synchronized(bytes){
            mWorkFlowPlay.setState(10);
            mWorkFlowPlay.setTimestamp(time);
        }
        Logger3.debug( "[DataRepoPlay]changeTfPlayback( "+time+" )." + DateFormatUtils.formatDateTime(time));
    }

    public void initPlayContext(){
        LogUtil.info( "[DataRepoPlay]initPlayContext");
        synchronized(bytes) {
            // Adopts the LiveData's objects so later changes here affect what observers receive;
            // anything set on the previous field objects is dropped.
            mWorkFlowPlay = liveDataWorkFlowPlay.getValue();
            mWorkFlowStream = liveDataWorkFlowStream.getValue();
            if(mWorkFlowPlay ==null){
                mWorkFlowPlay = new CounterState();
                // A fresh play context starts with the current wall-clock time in milliseconds.
                mWorkFlowPlay.setTimestamp(System.currentTimeMillis());
                liveDataWorkFlowPlay.postValue(mWorkFlowPlay);
            }

            if(mWorkFlowStream ==null){
                mWorkFlowStream = new WorkFlowStream();
                liveDataWorkFlowStream.postValue(mWorkFlowStream);
                LogUtil.info( "liveDataWorkFlowStream  555555");
            }
        }
    }

    public void notifyPlayStateChange(){
        Logger3.debug( "[DataRepoPlay]notifyPlayStateChange");
        synchronized(bytes) {
            // Called after the change methods, which mutate the play object without posting it.
            liveDataWorkFlowPlay.postValueDirect();
        }
    }

    public void setSelectDeviceId(int deviceId){
        LogUtil.info( "[DataRepoPlay]setSelectDeviceId dev="+deviceId);
        synchronized(bytes) {
            // The device id is kept in the CounterState count, so it travels with the play value
            // to observers.
            mWorkFlowPlay.setCount(deviceId);
        }
    }

    public int getSelectDeviceId(){
        synchronized(bytes) {
            if(mWorkFlowPlay !=null){
                return mWorkFlowPlay.getCount();
            }
        }
        return 0;
    }

    public int getCurrentStreamStatus(){
        // Reads the LiveData rather than mWorkFlowStream, without the lock; 0 when it holds no
        // value.
        if(liveDataWorkFlowStream.getValue()!=null){
            return  liveDataWorkFlowStream.getValue().getState();
        }else{
            return 0;
        }
    }
    /**
     * 通知通道码流已获取
     * @param chn 通道
     */
    public void notifyStreamGet(int chn){
        synchronized(bytes){
            // State is fixed at 4 whatever the current mode, and only channel chn is marked ready
            // before posting.
            mWorkFlowStream.setState(4);
            mWorkFlowStream.markReady(chn);
            liveDataWorkFlowStream.postValue( mWorkFlowStream);
            LogUtil.info( "[DataRepoPlay]notifyStreamGet chn="+chn);
        }
    }

    public void notifyStreamState(int playType){
        synchronized(bytes){
            // playType is stored as the stream state itself.
            mWorkFlowStream.setState(playType);
            liveDataWorkFlowStream.postValue( mWorkFlowStream);
            LogUtil.info( "[DataRepoPlay]notifyStreamState "+" state="+playType);
        }
    }

    public void notifyStreamState(){
        synchronized(bytes){
            // Republishes after updateStreamState, which changes the stream without posting.
            liveDataWorkFlowStream.postValueDirect();
            LogUtil.info( "[DataRepoPlay]notifyStreamState");
        }

    }

    @NonNull
    public CounterState getWorkFlowPlay(){
        // Returns the held mutable object without locking; changes made through it bypass the lock
        // and post nothing.
        return mWorkFlowPlay;
    }

    public void observeWorkFlowPlay(@NonNull LifecycleOwner mLifecycleOwner, @NonNull Observer<CounterState> o) {
        liveDataWorkFlowPlay.observe(mLifecycleOwner, o);
    }

    public void observeWorkFlowStream(@NonNull LifecycleOwner mLifecycleOwner, @NonNull Observer<WorkFlowStream> o) {
        liveDataWorkFlowStream.observe(mLifecycleOwner, o);
    }


    public void updateStreamState(int playType,WorkFlowStream state){
        Logger3.debug("[DataRepoPlay]updateStreamState() called with: playType = [" + playType + "]");
        if(state==null){
            Logger3.debug("[DataRepoPlay]updateStreamState() called with: playType = [" + playType + "], state is null.");
            return;
        }
        synchronized(bytes) {
        // Accepts the update only for the mode currently selected: after changeTfPlayback sets 10,
        // a call with playType 11 is dropped.
        if(playType!= mWorkFlowPlay.getState()){
            Logger3.debug("[DataRepoPlay]updateStreamState() called with: playType = [" + playType + "], type not equals.");
            return;
        }
        // Only the state is copied from the argument, and nothing is posted, so observers see it
        // on the next notify. This runs under the lock.
        mWorkFlowStream.setState(state.getState());
        // 标记全部 6 个通道
        for(int i =0;i<6;i++){
            mWorkFlowStream.markReady(i);
        }
        }
    }

    public void updateCaptureEvent() {
        // When liveDataCapture is empty a new holder starting at true is dispatched; otherwise the
        // existing holder posts true to itself and is dispatched again.
        BooleanLiveValue mLiveDataBindCase= liveDataCapture.getValue();
        if(mLiveDataBindCase==null){
            mLiveDataBindCase= new BooleanLiveValue(true);
        }else{
            mLiveDataBindCase.postValue(true);
        }
        liveDataCapture.dispatchValue(mLiveDataBindCase);
    }
}
