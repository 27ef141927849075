/*
 * Shows a page for exercising one device's value-added service calls, with results printed as
 * text. initData reads the device id from the launching intent and hands it to the view model; an
 * id of 0 closes the page instead. Each button builds or fetches a type 4 value-added service
 * message through PwSdkManager, using the id held by the view model, and writes the outcome into
 * tvReturnData. Results are prefixed with a timestamp from the shared formatter.
 */
package com.pw.app.ipcpro.presenter.device.setting;

import app.log.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.viewholder.VhInterfaceTest;
import com.pw.app.ipcpro.viewmodel.device.setting.VmInterfaceTest;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.pwsdkmodel.jni.ValueAddedServiceMsg;
import com.un.utila.event.ThrottleClickEventAbstract;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.reactivestreams.Subscription;

public class PresenterInterfaceTest extends AndroidPresenterBase {

    private static final String TAG = "PresenterInterfaceTest";

    /**
     * Intent extra holding the device id; getIntExtra falls back to 0 when it is absent, and
     * initData treats 0 as no device.
     */
    public static final String KEY_DEVICE_ID = "key_device_id";

    /**
     * Prefixes each result line; hh is the 12-hour field, so a call at 13:05:09 prints as
     * 01:05:09.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.CHINA);

    private void quitPageSafely() {
        mFragmentActivity.finish();
    }

    VmInterfaceTest vm;
    VhInterfaceTest vh;

    @Override
    public void initData(FragmentActivity a) {
        super.initData(a);

        // A missing extra and an explicit 0 both land here, and returning after finish keeps
        // vm.start from ever seeing id 0.
        int deviceId = a.getIntent().getIntExtra(KEY_DEVICE_ID, 0);
        if (deviceId == 0) {
            LogUtil.info(TAG + ":initData() deviceId is 0.");
            a.finish();
            return;
        }
        vm.start(deviceId);

    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);

    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                quitPageSafely();
            }
        });

        vh.btnSet.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Request for service type 4 with flag 1 and order type 2, valid from the current
                // time.
                ValueAddedServiceMsg vasMsg = new ValueAddedServiceMsg();
                vasMsg.setVasType(4);
                vasMsg.setFlag(1);
                vasMsg.setOrderType(2);
                vasMsg.setStartPwTime(new Date().getTime());
                // The 1000L literal makes the product long: 1000 * 60 * 60 * 24 * 30 =
                // 2,592,000,000 ms (30 days), which is above the int maximum of 2,147,483,647 and
                // would overflow as int arithmetic.
                vasMsg.setEndPwTime(new Date().getTime() + 1000L * 60 * 60 * 24 * 30);

                // Uses the id stored by vm.start in initData; only the returned boolean picks the
                // success or failure text.
                boolean rst = PwSdkManager.getInstance().setValueAddedService(vm.getDeviceId(), vasMsg);

                if (rst) {
                    vh.tvReturnData.setText(sdf.format(new Date()) + ": 设置成功");
                } else {
                    vh.tvReturnData.setText(sdf.format(new Date()) + ": 设置失败");
                }
            }
        });

        vh.btnSet2.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Same request as btnSet in every field except flag, which is 0 here.
                ValueAddedServiceMsg vasMsg = new ValueAddedServiceMsg();
                vasMsg.setVasType(4);
                vasMsg.setFlag(0);
                vasMsg.setOrderType(2);
                vasMsg.setStartPwTime(new Date().getTime());
                // End time is again now plus 30 days, computed in long arithmetic.
                vasMsg.setEndPwTime(new Date().getTime() + 1000L * 60 * 60 * 24 * 30);

                boolean rst = PwSdkManager.getInstance().setValueAddedService(vm.getDeviceId(), vasMsg);

                if (rst) {
                    vh.tvReturnData.setText(sdf.format(new Date()) + ": 设置成功");
                } else {
                    vh.tvReturnData.setText(sdf.format(new Date()) + ": 设置失败");
                }
            }
        });

        vh.btnGet.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Reads back the type 4 service data; a null result is the only case reported as a
                // failure.
                ValueAddedServiceMsg vasMsg = PwSdkManager.getInstance()
                        .getValueAddedServiceData(vm.getDeviceId(), 4);
                if (vasMsg != null) {
                    vh.tvReturnData.setText(sdf.format(new Date()) + ": 获取成功");
                    // This replaces the timestamped line just set, so a successful read leaves
                    // only the message's string form on screen.
                    vh.tvReturnData.setText("" + vasMsg);
                } else {
                    vh.tvReturnData.setText(sdf.format(new Date()) + ": 获取失败");
                }


                Flowable.create(new FlowableOnSubscribe<String>() {
                    @Override
                    public void subscribe(@NonNull FlowableEmitter<String> emitter) throws Throwable {
                        emitter.onNext("aaa");
                        emitter.onNext("bbb");
                        emitter.onNext("ccc");
                        emitter.onComplete();
                    }
                }, BackpressureStrategy.ERROR)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new FlowableSubscriber<String>() {
                            @Override
                            public void onSubscribe(@NonNull Subscription s) {

                            }

                            @Override
                            public void onNext(String s) {

                            }

                            @Override
                            public void onError(Throwable t) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });

    }

    @Override
    public void onInitView() {
        super.onInitView();

    }

}
