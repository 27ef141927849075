/*
 * Lets the user read a device's microphone volume by typed device ID, adjust it on a 0–100 seek
 * bar and write it back. A fetch calls getVolumeAndStateLed1 on a background thread, then on the
 * UI thread fills the label and bar and keeps the returned record in currentVolumeInfo. A set
 * clones that record, changes only the mic value and sends it with nSetVolumeAndStateLed. Sets are
 * refused until a fetch has stored a record. Both fields are written only on the UI thread, and
 * the background tasks work on final snapshots.
 */
package com.pw.app.ipcpro.presenter.main.appsetting;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhVolumeConfig;
import com.pw.app.ipcpro.viewmodel.main.appsetting.VmVolumeConfig;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.pwsdkmodel.model.PwModDevVolInfo;
import com.pw.sdk.pwsdkmodel.param.common.ParamDeviceObj;
import com.un.utila.event.ThrottleClickEventAbstract;

/**
 * 音量配置 Presenter
 * 包含获取音量和设置音量功能
 */
public class PresenterVolumeConfig extends AndroidPresenterBase {
    private final String TAG = "PresenterVolumeConfig";

    VhVolumeConfig vh;
    VmVolumeConfig vm;

    // 当前设备ID
    private String currentDeviceId;

    // 当前音量信息
    private PwModDevVolInfo currentVolumeInfo;

    @Override
    public void initData(FragmentActivity mFragmentActivity) {
        super.initData(mFragmentActivity);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        // 返回按钮
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                mFragmentActivity.finish();
            }
        });

        // 获取音量按钮
        vh.vGetVolume.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                getDeviceVolume();
            }
        });

        // 设置音量按钮
        vh.vSetVolume.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                setDeviceVolume();
            }
        });

        // 音量滑动条监听
        vh.vVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the user's drags update the label here; the fetch path sets the progress
                // itself and writes the label with the fetched value.
                if (fromUser) {
                    vh.vCurrentVolume.setText("麦克风音量: " + progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // 初始化音量滑动条最大值
        vh.vVolumeSeekBar.setMax(100);
    }

    /**
     * 获取设备音量
     */
    private void getDeviceVolume() {
        // The ID is only trimmed here; Integer.parseInt runs later in the background task, so a
        // non-numeric ID ends in the exception toast.
        String deviceId = vh.vDeviceId.getText().toString().trim();
        if (TextUtils.isEmpty(deviceId)) {
            ToastUtils.showToastOnMainThread(mFragmentActivity, "请输入设备ID");
            return;
        }

        // The ID is recorded and the old record dropped before the fetch starts. A set made while
        // this fetch is pending is therefore refused and never sends another device's record under
        // this ID.
        currentDeviceId = deviceId;
        currentVolumeInfo = null;

        ThreadExecUtil.executeBackground("GetVolume", new Runnable() {
            @Override
            public void run() {
                try {
                    // This runs off the main thread; the record is touched only after the hop back
                    // through runOnUiThread.
                    PwModDevVolInfo volumeInfo = PwSdk.PwModuleDevice.getVolumeAndStateLed1(Integer.parseInt(deviceId));

                    if (volumeInfo != null) {
                        // 在主线程更新UI
                        mFragmentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A later fetch may have changed currentDeviceId. With fetches for
                                // 12 then 34, a late answer for 12 is not stored, so a set still
                                // uses 34's record. The label and bar are updated either way.
                                if (deviceId.equals(currentDeviceId)) {
                                    currentVolumeInfo = volumeInfo;
                                }
                                vh.vCurrentVolume.setText("麦克风音量: " + volumeInfo.getVolMic());
                                vh.vVolumeSeekBar.setProgress(volumeInfo.getVolMic());
                            }
                        });

                        Logger3.info(TAG + " 获取音量成功: " + volumeInfo.getVolMic());
                    } else {
                        // A null record leaves currentVolumeInfo cleared, so sets stay blocked
                        // until a fetch succeeds.
                        mFragmentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToastOnMainThread(mFragmentActivity, "获取音量失败");
                            }
                        });
                    }
                } catch (Exception e) {
                    // Non-numeric IDs also land here through parseInt; currentVolumeInfo stays
                    // null, so sets remain refused.
                    Logger3.error(TAG + " 获取音量异常: " + e.getMessage());
                    e.printStackTrace();
                    mFragmentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToastOnMainThread(mFragmentActivity, "获取音量异常: " + e.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * 设置设备音量
     */
    private void setDeviceVolume() {
        // currentDeviceId is set as soon as a fetch starts, so on its own it does not prove a
        // record exists; the record check below is also needed.
        if (TextUtils.isEmpty(currentDeviceId)) {
            ToastUtils.showToastOnMainThread(mFragmentActivity, "请先获取设备音量");
            return;
        }

        if (currentVolumeInfo == null) {
            ToastUtils.showToastOnMainThread(mFragmentActivity, "请先获取设备音量");
            return;
        }

        // The progress is read here on the UI thread because the background task must not touch
        // the view; the bar's maximum keeps it within 0–100.
        int newVolume = vh.vVolumeSeekBar.getProgress();
        // The record and id of this set: a fetch started meanwhile clears or replaces the fields.
        final PwModDevVolInfo volumeInfo = currentVolumeInfo;
        final String deviceId = currentDeviceId;

        ThreadExecUtil.executeBackground("SetVolume", new Runnable() {
            @Override
            public void run() {
                try {
                    // 创建新的音量信息对象，只修改麦克风音量，保持其他值不变
                    PwModDevVolInfo newVolumeInfo = volumeInfo.clone();
                    newVolumeInfo.setVolMic(newVolume);

                    // 创建参数对象
                    ParamDeviceObj paramDeviceObj = new ParamDeviceObj(
                        Integer.parseInt(deviceId),
                        newVolumeInfo,
                        2
                    );

                    // 调用SDK设置音量
                    boolean result = PwSdk.PwModuleDevice.nSetVolumeAndStateLed(paramDeviceObj);

                    // 在主线程更新UI
                    mFragmentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On success only the snapshot taken at click time is updated; if a
                            // fetch replaced currentVolumeInfo in the meantime, that newer record
                            // stays as fetched.
                            if (result) {
                                ToastUtils.showToastOnMainThread(mFragmentActivity, "设置音量成功");
                                // 更新本地存储的音量值
                                volumeInfo.setVolMic(newVolume);
                            } else {
                                ToastUtils.showToastOnMainThread(mFragmentActivity, "设置音量失败");
                            }
                        }
                    });

                    Logger3.info(TAG + " 设置音量结果: " + result + ", 新音量: " + newVolume);

                } catch (Exception e) {
                    Logger3.error(TAG + " 设置音量异常: " + e.getMessage());
                    // Any exception from the clone or the SDK call is shown as a toast with its
                    // message, and the stored record is left unchanged.
                    mFragmentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToastOnMainThread(mFragmentActivity, "设置音量异常: " + e.getMessage());
                        }
                    });
                }
            }
        });
    }
}
