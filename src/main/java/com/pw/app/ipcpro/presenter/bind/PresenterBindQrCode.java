/*
 * Drives the QR-code step of device binding: it hosts a camera scan fragment, accepts codes from
 * the camera or from a picked gallery image, and turns each code into bind settings and a
 * next-step state on the activity-scoped VmBind. The camera and gallery paths both end in
 * onCameraScanResult, which parses the code, records MAC, brand and series, builds a bit set of
 * supported network protocols and posts one workFlowBind state. A one-shot light-sensor listener
 * and the torch button share liveDataLightState, which drives the torch icon. Scanning starts only
 * after camera permission is granted, and the sensor starts once the main queue goes idle.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.check.BooleanUtil;
import app.display.DensityUtil;
import app.log2.Logger3;
import app.play.InitializedStateHolder;
import app.resource.ResourceUtils;
import sysprops.SystemProps;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import app.calviza.lib.mlkitqrcode.OnScanCodeListener;
import app.calviza.lib.mlkitqrcode.QrCodeScanFragment;
import app.calviza.util.callback.ICallbackP1;

import com.blankj.utilcode.util.PermissionUtils;
import com.ipc360home.R;
import com.king.view.viewfinderview.ViewfinderView;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.itf.OnStringResult;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.helper.PermissionPopupHelper;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancelUuidExampleFor4g;
import com.pw.app.ipcpro.uicompenent.DialogNowOrThen;
import com.pw.app.ipcpro.utils.BarCodeUtil;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhBindQrCode;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ddb.DdbManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.model.Pw4GBindDevice;
import com.pw.sdk.pwsdkmodel.model.PwModQrInfo;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.IOnActivityResult;
import com.un.componentax.component.SystemIntents;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PresenterBindQrCode extends AndroidPresenterBase {
    private static final String TAG = "PresenterBindQrCode";
    private static final String TAG_QR_CODE_SCAN_FRAGMENT = "QrCodeScanFragment";

    //  是否使用YouTube配网模式
    private boolean isSupportYouTubeUrl;

    //  光线感应
    private final LiveDataSetDirect<Boolean> liveDataLightState = new LiveDataSetDirect<>();

    /**
     * VmBind comes from the activity's ViewModelProvider, so every fragment of the bind flow in
     * the same activity shares this instance. The light state starts at false because the sensor
     * and the torch button both do nothing while it is null. clearQr runs on every init so a code
     * from an earlier pass does not carry over.
     */
    @Override
    public void initData(Fragment self) {
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
        liveDataLightState.postValue(false);
        isSupportYouTubeUrl = ResourceUtils.readBoolean(mFragmentActivity, R.bool.support_youtube_url);
        vm.clearQr();
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
        // Only updates the torch icon. The camera torch itself is switched by the callers that
        // change this value.
        liveDataLightState.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean state) {
                if (state) {
                    vh.vClipLight.setImageResource(R.drawable.vector_light_open);
                } else {
                    vh.vClipLight.setImageResource(R.drawable.vector_light_white);
                }
            }
        });
    }

    /**
     * Takes a one-shot brightness sample. Five readings are stored, and the sixth event averages
     * them without adding itself. Example: readings 10, 20, 30, 40, 50 sum to 150, and 150 / 5 =
     * 30 < 50, so the torch turns on. Devices with no light sensor skip the feature.
     */
    public void initLightSensor() {
        SensorManager sensorManager = (SensorManager) mFragmentActivity.getSystemService(Context.SENSOR_SERVICE);
        Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (lightSensor == null) {
            Logger3.warn("sensorManager.getDefaultSensor() return null");
            return;
        }
        final SensorEventListener lightListener = new SensorEventListener() {
            List<Float> list = new ArrayList<>();
            @Override
            public void onSensorChanged(SensorEvent event) {
                float x = event.values[0];
                // The divisor is a fixed 5, which matches the list size here because the list
                // stops growing at five.
                if (list.size() >= 5) {
                    float sum = 0;
                    for (Float item : list) {
                        sum += item;
                    }
                    Boolean lightState = liveDataLightState.getValue();
                    if (sum / 5 < 50) {
                        //  调用相机切换手电模式
                        if (lightState != null && !lightState) {
                            liveDataLightState.postValue(true);
                            if (null != mQrCodeScanFragment) {
                                mQrCodeScanFragment.setFlashLightState(true);
                            }
                        }
                    } else {
                        liveDataLightState.postValue(false);
                    }
                    // Unregistering after the first decision makes the check run once per screen.
                    // Later light changes never switch the torch automatically.
                    sensorManager.unregisterListener(this);
                } else {
                    list.add(x);
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(lightListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        // Covers the case where the screen is destroyed before six readings arrive. Without this
        // the listener would stay registered with the SensorManager.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    sensorManager.unregisterListener(lightListener);
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        // Back navigation depends on the flow. deviceType 2 returns to state 2. Otherwise the CN
        // region, or a user who has not yet chosen a bind country, returns to state 0. A user with
        // the stored country flag returns to state 30.
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                if (vm.getDeviceType() == 2) {
                    vm.workFlowBind.postValue(new InitializedStateHolder(2));
                    return;
                }

                int userId = AppClient.getInstance().getUserId();
                boolean isBindSelectCountry = BizSpConfig.getBindSelectCountry(mFragmentActivity, userId);
                if (DataRepoCountryCode.getInstance().isCnRegion()) {
                    vm.workFlowBind.postValue(new InitializedStateHolder(0));
                } else if (isBindSelectCountry) {
                    vm.workFlowBind.postValue(new InitializedStateHolder(30));
                } else {
                    vm.workFlowBind.postValue(new InitializedStateHolder(0));
                }
            }
        });

        // The cable entry marks the flow as manual (bindFlow 1) and fixes protocol 3 before moving
        // on. Later steps read these values from the shared VmBind.
        vh.vCableAddLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                vm.setBindFlow(1);
                vm.setBindProtocol(3);
                vm.workFlowBind.postValue(new InitializedStateHolder(40));
            }
        });

        // Both branches set bindFlow 1. Only the target state differs, 48 in YouTube-URL mode and
        // 51 otherwise. The same 48 transition is reused by the scan-failure dialog.
        vh.vManualAddLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.info("[PresenterBindQrCode]onThrottleClick vh.vManualAddLayout.");
                if (isSupportYouTubeUrl) {
                    vm.setBindFlow(1);
                    vm.workFlowBind.postValue(new InitializedStateHolder(48));
                } else {
                    vm.setBindFlow(1);
                    vm.workFlowBind.postValue(new InitializedStateHolder(51));
                }
            }
        });


        vh.vClipLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment is null until camera permission is granted, so the icon can toggle
                // while no torch exists yet.
                if (null != mQrCodeScanFragment) {
                    mQrCodeScanFragment.toggleFlashLight();
                }
                Boolean lightState = liveDataLightState.getValue();
                // Flips the stored state only when it is non-null, keeping icon and torch in step
                // with the toggle above.
                if (lightState != null) {
                    liveDataLightState.postValue(!lightState);
                }

            }
        });

        vh.vGallery.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // From Android 10 the image picker needs no storage permission. Older versions
                // must hold the "STORAGE" group first. A denial leaves the screen as it is.
                if (SystemProps.isAndroid10OrLater()) {
                    goGallery();
                } else {
                    if (!PermissionUtils.isGranted("STORAGE")) {
                        PermissionPopupHelper.requestWithInstructPopup(mFragmentActivity, vh.vBack, new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(@NonNull List<String> permissionsGranted) {
                                goGallery();
                            }

                            @Override
                            public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {

                            }
                        }, "STORAGE");
                        return;
                    }
                    goGallery();
                }
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        Logger3.info("[PresenterBindQrCode]onAfterInit - check permission begin");
        // The event helper is set up before any scan result can arrive, because onCameraScanResult
        // reports through it.
        vm.bindEventHelperV2().setupEvent();
        //  申请权限
        PermissionPopupHelper.requestWithInstructPopup(mFragmentActivity, vh.vBack, new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissionsGranted) {
                // The grant can come back after the user has left this screen. Adding a child
                // fragment to a fragment that is no longer added would fail, so the setup is
                // skipped.
                if (!mFragment.isAdded()) {
                    Logger3.warn("[PresenterBindQrCode]setupCaptureFragment() cancel. Fragment not add to Activity.");
                    return;
                }
                setupCameraScanFragment();
            }

            @Override
            public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {

            }
        }, "CAMERA");

        // Returning false removes the handler after one run. The sensor therefore starts once,
        // when the calling thread's queue first goes idle, and does not delay the first frames.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                initLightSensor();
                return false;
            }
        });

        //  监听屏幕到后台之前，把光线传感器状态恢复。
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onStop() {
                super.onStop();
                if (BooleanUtil.isTrue(liveDataLightState.getValue())) {
                    Logger3.info("[PresenterBindQrCode]onStop() liveDataLightState post false.");
                    liveDataLightState.postValue(false);
                }
            }
        });
    }

    /**
     * The host must call this. The scan fragment is looked up by the tag given in
     * setupCameraScanFragment, so hiding this screen reaches the camera child. Before permission
     * is granted no child exists and only a warning is logged.
     */
    public void onHiddenChanged(boolean bHidden) {
        Fragment captureFragment = mFragment.getChildFragmentManager().findFragmentByTag(TAG_QR_CODE_SCAN_FRAGMENT);
        if (captureFragment != null) {
            captureFragment.onHiddenChanged(bHidden);
        } else {
            Logger3.warn("[PresenterBindQrCode]onHiddenChanged, CaptureFragment is null");
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();
        //  中文提示单行显示，其他语言两行
        final Locale locale = Locale.getDefault();
        // Compares language codes only, so every Chinese variant (zh-CN, zh-TW and so on) gets one
        // line.
        if (locale.getLanguage().equals(new Locale("zh").getLanguage())) {
            vh.vQuickTip.setMaxLines(1);
        } else {
            vh.vQuickTip.setMaxLines(2);
        }
    }

    // NOTE: viewModel
    VmBind vm;

    /**
     * View holder for this screen. Every click handler and the torch icon go through it.
     */
    VhBindQrCode vh;

    /**
     * Created lazily on the first permission grant and kept for reuse. Null-checked everywhere
     * because the user may never grant camera access.
     */
    QrCodeScanFragment mQrCodeScanFragment;

    /**
     * 相机扫码结果回调
     */
    private void onCameraScanResult(String result) {
        Logger3.info("[PresenterBindQrCode]onCameraScanResult: res=[" + result + "].");

        // Resets the connection retry count for each new code, including codes that fail to parse.
        vm.initTryConnectionTimes();

        // The raw text is reported before parsing, so unreadable codes reach the event helper too.
        vm.bindEventHelperV2().onGetQrCode(result);

        PwModQrInfo pwModQrInfo = PwSdk.PwModuleBind.getBindQrInfo(result);

        // A null parse result means the text is not a bind code. The failure dialog lets the user
        // rescan or, in YouTube mode, switch to manual setup.
        if (null == pwModQrInfo) {
            Logger3.info("[PresenterBindQrCode]onCameraScanResult: res=[" + result + "] parse fail, qrInfo is null.");
            scanFailDialogToast();
            return;
        }

        // The brand code comes from the raw text, not from the parsed object, and is stored on the
        // object together with the full text.
        String brandCode = getBrandCode(result);
        pwModQrInfo.setRecCode(result);
        pwModQrInfo.setBrandCode(brandCode);
        String businessSeries = DdbManager.getIns().getBusinessSeries(brandCode);

        vm.setBindDeviceMac(pwModQrInfo.getSzMac());
        vm.setBrandCode(pwModQrInfo.getBrandCode());
        vm.setQrInfo(pwModQrInfo);

        // bindFlow 0 marks a scanned bind, as opposed to the manual entries that set 1.
        vm.setBindFlow(0);

        //  解析完二维码，之后的一些事件回调处理。
        vm.bindEventHelperV2().onParsedQrInfo(pwModQrInfo);
        vm.bindEventHelperV2().onGetSeries(businessSeries);

        Logger3.info("[PresenterBindQrCode]onCameraScanResult: pwModQrInfo=[" + pwModQrInfo + "].");

        int bindCategory;
        // Device kind 4 maps to category 2 and kind 5 to category 3. Kinds 1 to 3 and any unknown
        // value fall back to category 1.
        switch (pwModQrInfo.geteDevKind()) {
            case 4:
                bindCategory = 2;
                break;
            case 5:
                bindCategory = 3;
                break;
            case 1:
            case 2:
            case 3:
            default:
                bindCategory = 1;
                break;
        }

        vm.setBindCategory(bindCategory);

        //  根据二维码中的网络属性判断设备支持的配网方式
        boolean isSupport4g = pwModQrInfo.getUlBe4GInNet() == 1
                || pwModQrInfo.getUlBe4G() == 1
                || pwModQrInfo.getUlBe4G() == 2;

        boolean isSupportWired = pwModQrInfo.getUlBeWireInNet() == 1;

        boolean isSupportBle = pwModQrInfo.getUlBeBle() == 1;

        boolean isSupportWifiApSmart = pwModQrInfo.getUlBeApSmart() == 1
                || pwModQrInfo.getUlBeApSmart() == 2;

        // Bit set of the network paths the device reports: 1 for Wi-Fi/AP smart, 2 for wired, 4
        // for 4G, 8 for BLE. Example: a device with 4G and BLE flags gives 4 | 8 = 12.
        int deviceSupportProtocol = 0;

        if (isSupport4g) {
            deviceSupportProtocol |= 4;
        }

        if (isSupportWired) {
            deviceSupportProtocol |= 2;
        }

        if (isSupportBle) {
            deviceSupportProtocol |= 8;
        }

        if (isSupportWifiApSmart) {
            deviceSupportProtocol |= 1;
        }

        Logger3.info("[PresenterBindQrCode]onCameraScanResult() deviceSupportProtocol=[" + deviceSupportProtocol + "].");

        vm.setDeviceSupportProtocol(deviceSupportProtocol);

        // Only one path is chosen, in priority order 4G, then wired, then BLE. The full bit set
        // above is still stored for later steps.
        if (isSupport4g) {
            // For 4G the device record is built from the scanned MAC, with protocol 4 and state
            // 42.
            Pw4GBindDevice pw4GBindDevice = new Pw4GBindDevice();
            pw4GBindDevice.setMac(pwModQrInfo.getSzMac());
            vm.setPw4GBindDevice(pw4GBindDevice);
            vm.setBindFlow(0);

            vm.setBindProtocol(4);
            vm.workFlowBind.postValue(new InitializedStateHolder(42));
        } else {
            if (isSupportWired) {
                vm.setBindFlow(0);
                vm.workFlowBind.postValue(new InitializedStateHolder(51));
            } else {
                if (isSupportBle) {
                    // The BLE path needs Bluetooth on. When it is off, the flow moves to state 55
                    // first. When it is on, it moves straight to state 10.
                    vm.setBindDeviceMac(pwModQrInfo.getSzMac());
                    vm.setBindProtocol(5);
                    if (vm.isBluetoothEnabled()) {
                        vm.workFlowBind.postValue(new InitializedStateHolder(10));
                        Logger3.info("[PresenterBindQrCode]onCameraScanResult() to STATE_MANUAL, bluetooth enabled.");
                    } else {
                        Logger3.info("[PresenterBindQrCode]onCameraScanResult() to STATE_OPEN_BLUETOOTH, protocolBleSupport.");
                        vm.workFlowBind.postValue(new InitializedStateHolder(55));
                    }
                } else {
                    // Taken whenever none of the 4G, wired or BLE flags is set, whatever the
                    // Wi-Fi/AP smart flag says. It uses protocol 1 and state 10.
                    vm.setBindFlow(0);
                    vm.setBindProtocol(1);
                    vm.workFlowBind.postValue(new InitializedStateHolder(10));
                }
            }
        }
    }


    /**
     * 扫描二维码图片的方法
     */
    private void goGallery() {
        Logger3.info("[PresenterBindQrCode]goGallery() called");

        // The host activity must be an ActivityBase, because the cast would throw otherwise. The
        // result comes back through IOnActivityResult, not through this presenter's own
        // activity-result handling.
        SystemIntents.pickImage((ActivityBase) mFragmentActivity, new IOnActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // A null intent or URI means the user cancelled the picker or it returned nothing,
                // so the result is ignored silently with no failure dialog.
                if (null == data) {
                    Logger3.info("[PresenterBindQrCode]onActivityResult() data is null.");
                    return;
                }

                Uri imageFileUri = data.getData();
                if (null == imageFileUri) {
                    Logger3.info("[PresenterBindQrCode]onActivityResult() imageFileUri is null.");
                    return;
                }

                final long mlBegin = SystemClock.elapsedRealtime();

                // Decoding is asynchronous, so by the time the callback runs the activity or
                // fragment may be gone. The three guards below drop the result in that case and do
                // not touch dead UI.
                BarCodeUtil.scanQrCode(mFragmentActivity, imageFileUri, new ICallbackP1<String>() {
                    @Override
                    public void onCallback(String result) {
                        Logger3.info("[PresenterBindQrCode][MLKit]parseImageCode result=[" + result + "], speed "
                                + (SystemClock.elapsedRealtime() - mlBegin) + "ms.");

                        if (mFragmentActivity.isFinishing()) {
                            Logger3.info("[PresenterBindQrCode]onCallback() cancel, activity is finishing.");
                            return;
                        }

                        if (mFragmentActivity.isDestroyed()) {
                            Logger3.info("[PresenterBindQrCode]onCallback() cancel, activity is destroyed.");
                            return;
                        }

                        if (mFragment.isDetached()) {
                            Logger3.info("[PresenterBindQrCode]onCallback() cancel, fragment is detached.");
                            return;
                        }

                        // An image with no readable code gets the same dialog as a failed parse.
                        if (TextUtils.isEmpty(result)) {
                            scanFailDialogToast();
                            return;
                        }

                        // A decoded image runs through the same path as a camera scan, so both
                        // sources bind identically.
                        onCameraScanResult(result);
                    }
                });
            }
        });
    }

    /**
     * 扫码失败，弹窗提示
     */
    private void scanFailDialogToast() {
        // In YouTube-URL mode the user can rescan (cancel) or go to manual setup (confirm), which
        // matches the manual-add button. Otherwise both buttons only call setScanAnalyzeEnable so
        // the user can scan again.
        if (isSupportYouTubeUrl) {
            DialogNowOrThen.newInstance()
                    .withPrompt(ResourceUtils.readString(mFragmentActivity, R.string.str_invalid_QRcode))
                    .withContent(ResourceUtils.readString(mFragmentActivity, R.string.str_invalid_QRcode_hint))
                    .withConfirmText(ResourceUtils.readString(mFragmentActivity, R.string.str_manual_setup))
                    .withCancelText(ResourceUtils.readString(mFragmentActivity, R.string.str_scan_again))
                    .withTextFormat(true)
                    .withContentPrimary(true)
                    .withCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != mQrCodeScanFragment) {
                                mQrCodeScanFragment.setScanAnalyzeEnable();
                            }
                        }
                    })
                    .withConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            vm.setBindFlow(1);
                            vm.workFlowBind.postValue(new InitializedStateHolder(48));
                        }
                    })
                    .postShow(mFragmentActivity);
        } else {
            DialogConfirmOrCancel.getInstance()
                    .setContentText(ResourceUtils.readString(mFragmentActivity, R.string.str_please_scan_qr_code_on_camera))
                    .setOnCancelEvent(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != mQrCodeScanFragment) {
                                mQrCodeScanFragment.setScanAnalyzeEnable();
                            }
                        }
                    })
                    .setOnConfirmEvent(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != mQrCodeScanFragment) {
                                mQrCodeScanFragment.setScanAnalyzeEnable();
                            }
                        }
                    })
                    .postShow(mFragmentActivity);
        }


    }


    /**
     * Finds the first match of one or more B's, two word characters, then M, and drops the first
     * and last characters of the match. Example: "XB12M9" matches "B12M" and returns "12". With
     * "BB12M" the result is "B12". Text with no match is returned whole as the brand code.
     */
    private String getBrandCode(String qrText) {
        //  提取二维码中 B...M 之间的品牌码，未匹配时返回原串
        Matcher matcher = Pattern.compile("B+\\w{2}M").matcher(qrText);
        if (matcher.find()) {
            String brandCode = qrText.substring(matcher.start() + 1, matcher.end() - 1);
            return brandCode;
        } else {
            return qrText;
        }
    }

    /**
     * Handles a typed 4G identifier. Exactly 12 characters are taken as a MAC and upper-cased.
     * Exactly 16 are passed to analysis4GUuid, and an empty result shows an illegal-parameter
     * toast. Any other length shows a wrong-format toast.
     */
    private void showMannual4GDialog() {
        DialogConfirmOrCancelUuidExampleFor4g.newInstance()
                .setResultListener(new OnStringResult() {
                    @Override
                    public void onResult(String result) {
                        //  处理结果
                        if (result.length() == 12 || result.length() == 16) {
                            String mac = "";
                            if (result.length() == 16) {
                                String uuid = result;
                                String return_value = PwSdk.PwModuleBind.analysis4GUuid(result);
                                Logger3.infoFormat("[PresenterBindDeviceType]result=%s, return_value=%s", uuid, return_value);
                                if (TextUtils.isEmpty(return_value)) {
                                    ToastUtils.showToastOnMainThread(mFragmentActivity, mFragmentActivity.getString(R.string.str_illegal_param));
                                    return;
                                }
                                mac = return_value.toUpperCase();
                            } else {
                                mac = result.toUpperCase();
                                Logger3.infoFormat("[PresenterBindDeviceType]mac=%s", mac);
                            }
                            // setInputMac(true) marks the MAC as typed rather than scanned. The
                            // flow then moves to state 43, not the 42 used after a scanned 4G
                            // code.
                            Pw4GBindDevice pw4GBindDevice = new Pw4GBindDevice();
                            pw4GBindDevice.setMac(mac);
                            pw4GBindDevice.setInputMac(true);
                            vm.setPw4GBindDevice(pw4GBindDevice);
                            vm.workFlowBind.postValue(new InitializedStateHolder(43));
                        } else {
                            ToastUtils.showToastOnMainThread(mFragmentActivity, mFragmentActivity.getString(R.string.str_wrong_format));
                        }
                    }
                })
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .postShow(mFragmentActivity);
    }

    /**
     * Builds the scan fragment only once, so repeated grants reuse the same instance and its
     * listener. The viewfinder frame sits at the top, 150 dp down (converted to pixels), with a
     * transparent frame and white corners.
     */
    private void setupCameraScanFragment() {
        Logger3.info("[PresenterBindQrCode]setupCameraScanFragment begin");

        if (mQrCodeScanFragment == null) {
            QrCodeScanFragment.UiConfigBuilder uiConfigBuilder = new QrCodeScanFragment.UiConfigBuilder();
            uiConfigBuilder.setViewType(0);
            uiConfigBuilder.setFrameGravity(ViewfinderView.FrameGravity.TOP);
            uiConfigBuilder.setFrameMarginTop(DensityUtil.dpToPx(mFragmentActivity, 150.0F));
            uiConfigBuilder.setLaserColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_default_color));
            uiConfigBuilder.setFrameColor(Color.TRANSPARENT);
            uiConfigBuilder.setFrameCornerColor(Color.WHITE);

            mQrCodeScanFragment = QrCodeScanFragment.newInstance(uiConfigBuilder);

            // Every camera decode goes to onCameraScanResult, the same handler the gallery path
            // uses.
            mQrCodeScanFragment.setScanCodeListener(new OnScanCodeListener() {
                @Override
                public void onScanCodeListener(@NonNull String s) {
                    onCameraScanResult(s);
                }
            });
        }

        // Checked again because this can run later than the permission callback's own check.
        if (!mFragment.isAdded()) {
            Logger3.info("[PresenterBindQrCode]setupCaptureFragment() fail, fragment not added.");
            return;
        }

        // replace keeps at most one scan fragment in the container, and the tag lets
        // onHiddenChanged find it. commitAllowingStateLoss allows the commit even after the host
        // has saved its state, for example when the grant returns late. In that case the
        // transaction may be lost if the state is restored.
        FragmentManager childFragmentManager = mFragment.getChildFragmentManager();
        childFragmentManager
                .beginTransaction()
                .replace(R.id.vCameraScanContainer, mQrCodeScanFragment, TAG_QR_CODE_SCAN_FRAGMENT)
                .commitAllowingStateLoss();

        Logger3.info("[PresenterBindQrCode]setupCaptureFragment commit fragment end");
    }
}
