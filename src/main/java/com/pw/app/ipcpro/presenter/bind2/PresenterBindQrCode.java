/*
 * Runs a QR-code bind screen: it scans codes with the camera or reads them from gallery images,
 * turns each decoded string into bind data on the activity-scoped VmBind, and picks the next
 * workflow step. The camera path starts in onAfterInit. That method requests the camera permission
 * and then calls setupCameraScanFragment, whose scan listener feeds onCameraScanResult. The
 * gallery path decodes the image off the main thread, first with ZXing and then with ML Kit, and
 * reaches the same method. liveDataLightState is the shared flash state; the light sensor, the
 * flash button and onStop write it, and one observer mirrors it on the flash icon.
 * scanFailDialogToast is the common failure exit, and it lets scanning resume.
 */
package com.pw.app.ipcpro.presenter.bind2;

import app.log2.AppLog;

import callback.StringResultCallback;

import gallery.CleanScreenHandler;

import region.RegionHelper;

import workflow.WorkFlowEvent;

import scan.ScanCodeListener;

import app.display.DensityUtil;

import app.resource.ResourceStrings;

import booleanutil.BooleanHelper;

import storage.StorageHelper;

import android.content.Context;
import android.content.Intent;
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
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.ipc360home.R;
import com.calviza.app.lib.play.vm.VmBind;
import com.calviza.common.base.compose.LifecycleEventObserverBase;
import com.calviza.common.base.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.helper.PermissionRequester;
import com.pw.app.ipcpro.utils.QrImageUtils;
import com.pw.app.ipcpro.viewholder.VhBindQrCode;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.ddb.DdbManager;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancelUuidExampleFor4g;
import com.pw.sdk.android.ext.uicompenent.DialogNowOrThen;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.model.Pw4GBindDevice;
import com.pw.sdk.pwsdkmodel.model.PwModQrInfo;
import com.pw.zxinglib.QrCodeScanFragment;
import com.pw.zxinglib.view.ScanFinderView;
import com.un.componentax.act.IOnActivityResult;
import com.un.componentax.act.ActivityBase;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PresenterBindQrCode extends PresenterAndroidBase {
    private static final String TAG = "PresenterBindQrCode";
    VhBindQrCode vh;
    VmBind vm;
    QrCodeScanFragment qrCodeScanFragment;
    /**
     * Flash on/off state drawn by the vClipLight icon; it is set to false in initData, toggled by
     * the flash button, raised by a dark light-sensor reading and reset to false on onStop.
     */
    private final LiveDataSetDirect<Boolean> liveDataLightState = new LiveDataSetDirect<>();
    /**
     * Read once from a boolean resource in initData; it selects the manual-add workflow event (48
     * vs 51) and which failure dialog scanFailDialogToast shows.
     */
    private boolean isSupportYouTubeUrl;

    @Override
    public void initData(Fragment fragment) {
        // Getting the VmBind from the activity's ViewModelProvider shares one instance with every
        // fragment of that activity, so the bind data set here stays readable after the workflow
        // moves on.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);

        // Seeding false matters because the light-sensor check only turns the flash on when the
        // stored value is non-null and false.
        liveDataLightState.postValue(false);
        isSupportYouTubeUrl = ResourceStrings.getBoolean(mFragmentActivity, R.bool.support_youtube_url);
        vm.clearQr();
    }


    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
        // Only swaps the flash icon; the actual flashlight is switched separately through
        // qrCodeScanFragment.
        liveDataLightState.observe(lifecycleOwner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@androidx.annotation.NonNull Boolean isOpen) {
                if (isOpen) {
                    vh.vClipLight.setImageResource(R.drawable.vector_light_open);
                } else {
                    vh.vClipLight.setImageResource(R.drawable.vector_light_white);
                }
            }
        });
    }


    /**
     * 初始化光线传感器，根据环境光线调整闪光灯
     */
    public void initLightSensor() {
        // Runs once, from the idle handler registered in onAfterInit; without a light sensor it
        // returns with no flash automation.
        SensorManager sensorManager = (SensorManager) mFragmentActivity.getSystemService(Context.SENSOR_SERVICE);
        final Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (sensor == null) {
            AppLog.warn("sensorManager.getDefaultSensor() return null");
            return;
        }

        final SensorEventListener lightListener = new SensorEventListener() {
            // Holds the first five readings; it belongs to this listener instance and is not
            // cleared, because the listener unregisters itself after one decision.
            List<Float> list = new ArrayList<Float>();//add values to list

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }

            @Override
            public void onSensorChanged(SensorEvent event) {
                float value = (event.values[0]);
                // The first five events only fill the list. The sixth event makes the decision,
                // and its own reading is not added. Readings 10, 20, 30, 40 and 50 give a total of
                // 150 and an average of 30.
                if (list.size() >= 5) {

                    float allTotal = 0.f;
                    for (Float item : list) {
                        allTotal += item;
                    }

                    Boolean isOpen = liveDataLightState.getValue();
                    // An average under 50 lux turns the flash on, but only if the state is
                    // currently false, so a flash the user already enabled is left alone. The
                    // example average of 30 turns it on.
                    if ((allTotal / 5) < 50.f) {
                        if (isOpen != null && !isOpen) {
                            liveDataLightState.postValue(true);
                            if (qrCodeScanFragment != null) {
                                qrCodeScanFragment.setFlashLightState(true);
                            }
                        }
                    } else {
                        // A bright average only resets the icon state here; the scanner's
                        // flashlight is not called on this branch.
                        liveDataLightState.postValue(false);
                    }

                    // After check, we unregister event.
                    sensorManager.unregisterListener(this);
                } else {
                    list.add(value);
                }
            }
        };
        // SENSOR_DELAY_NORMAL is enough for a one-time average. The ON_DESTROY observer below
        // unregisters the listener if the screen closes before the sixth reading arrives.
        sensorManager.registerListener(lightListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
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
        // Back navigation chooses the previous workflow step. Device type 2 goes to event 2. Other
        // types go to event 30 only outside China when BizSpConfig says this user must pick a
        // country; every other case goes to event 0.
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {

            @Override
            public void onThrottleClick(View v) {
                if (vm.getDeviceType() == 2) {
                    vm.workFlowBind.postValue(new WorkFlowEvent(2));
                } else {
                    int userId = AppClient.getInstance().getUserId();
                    boolean forceChooseService = BizSpConfig.isBindSelectCountry(mFragmentActivity, userId);
                    if (RegionHelper.getInstance().isInChina()) {
                        vm.workFlowBind.postValue(new WorkFlowEvent(0));
                    } else if (forceChooseService) {
                        vm.workFlowBind.postValue(new WorkFlowEvent(30));
                    } else {
                        vm.workFlowBind.postValue(new WorkFlowEvent(0));
                    }
                }
            }
        });

        // Cable add sets bind type 3 before posting event 40, so the next step reads the bind type
        // already stored.
        vh.vCableAddLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {

                vm.setBindType(3);
                vm.workFlowBind.postValue(new WorkFlowEvent(40));
            }
        });
        vh.vManualAddLayout.setOnClickListener(new ThrottleClickEventAbstract() {

            @Override
            public void onThrottleClick(View v) {
                // Both branches set bind type 1; only the target event differs, 48 when the
                // resource flag is on and 51 otherwise.
                if (isSupportYouTubeUrl) {
                    vm.setBindType(1);
                    vm.workFlowBind.postValue(new WorkFlowEvent(48));
                } else {
                    vm.setBindType(1);
                    vm.workFlowBind.postValue(new WorkFlowEvent(51));
                }
            }
        });


        // Toggles the real flashlight first, then flips the stored state so the icon follows; a
        // null state is left unchanged.
        vh.vClipLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qrCodeScanFragment != null) {
                    qrCodeScanFragment.toggleFlashlight2();
                }

                Boolean isSelect = liveDataLightState.getValue();
                if (isSelect != null) {
                    liveDataLightState.postValue(!isSelect);
                }
            }
        });

        vh.vGallery.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Gallery access is opened directly when StorageHelper allows it. Otherwise the
                // STORAGE permission is requested only if it is not granted yet. A denial does
                // nothing, so the user stays on the scan screen.
                if (StorageHelper.isStorageAllowed()) {
                    goGallery();
                } else {
                    if (!PermissionUtils.isGranted(PermissionConstants.STORAGE)) {
                        PermissionRequester.requestPermission(mFragmentActivity, vh.vBack, new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(@androidx.annotation.NonNull List<String> permissionsGranted) {
                                goGallery();
                            }

                            @Override
                            public void onDenied(@androidx.annotation.NonNull List<String> permissionsDeniedForever, @androidx.annotation.NonNull List<String> permissionsDenied) {

                            }
                        }, PermissionConstants.STORAGE);
                    } else {
                        goGallery();
                    }
                }
            }
        });
    }

    /**
     * 通知用户选择图片
     */
    private void goGallery() {
        AppLog.info("[" + TAG + "]goGallery() called");
        // Decodes a user-picked image: a missing intent or URI ends quietly, and a present URI is
        // decoded on a global worker thread named AnalyzeQrImage.
        CleanScreenHandler.pickFromGallery((ActivityBase) mFragmentActivity, new IOnActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (data == null) {
                    AppLog.info("[" + TAG + "]onActivityResult() data is null.");
                    return;
                }

                // 获取图片的uri
                final Uri imageFileUri = data.getData();
                if (imageFileUri == null) {
                    AppLog.info("[" + TAG + "]onActivityResult() imageFileUri is null.");
                    return;
                }

                // Decoding runs off the main thread because image decoding is slow. The
                // elapsed-time logs record how long each decoder took.
                ThreadExeUtil.execGlobal("AnalyzeQrImage", new Runnable() {
                    @Override
                    public void run() {
                        long begin = SystemClock.elapsedRealtime();
                        // 是否识别到二维码成功
                        final String result = QrImageUtils.parseImageCodeZxing(mFragmentActivity, imageFileUri);
                        AppLog.info("[" + TAG + "][ZXing]parseImageCode result=[" + result + "], speed " + (SystemClock.elapsedRealtime() - begin) + "ms.");
                        // A non-empty ZXing result goes straight to onCameraScanResult from this
                        // worker thread, and ML Kit is skipped. Only an empty ZXing result falls
                        // through to ML Kit.
                        if (!TextUtils.isEmpty(result)) {
                            onCameraScanResult(result);
                            return;
                        }

                        long mlkitBegin = SystemClock.elapsedRealtime();
                        // ML Kit reports through a callback, so the activity or fragment may be
                        // gone by then; the checks below drop the result in that case before any
                        // dialog or workflow step starts.
                        QrImageUtils.parseImageCodeMlKit(mFragmentActivity, imageFileUri, new ICallbackP1<String>() {
                            @Override
                            public void onCallback(String mlKitResult) {
                                AppLog.info("[" + TAG + "][MLKit]parseImageCode result=[" + mlKitResult + "], speed " + (SystemClock.elapsedRealtime() - mlkitBegin) + "ms.");

                                if (mFragmentActivity.isFinishing()) {
                                    AppLog.info("[" + TAG + "]onCallback() cancel, activity is finishing.");
                                    return;
                                }
                                if (mFragmentActivity.isDestroyed()) {
                                    AppLog.info("[" + TAG + "]onCallback() cancel, activity is destroyed.");
                                    return;
                                }

                                if (mFragment.isDetached()) {
                                    AppLog.info("[" + TAG + "]onCallback() cancel, fragment is detached.");
                                    return;
                                }

                                // An image that neither decoder can read ends in the same failure
                                // dialog as an unparsable camera scan.
                                if (TextUtils.isEmpty(mlKitResult)) {
                                    // 没有识别到二维码，提示扫码失败
                                    scanFailDialogToast();
                                    return;
                                }

                                // 识别到二维码
                                onCameraScanResult(mlKitResult);
                            }
                        });
                    }
                });
            }
        });
    }


    /**
     * 解析扫描后的结果
     * 根据解析到的结果，进行不同的绑定流程
     */
    private void onCameraScanResult(String res) {
        AppLog.info("[" + TAG + "]onCameraScanResult: res=[" + res + "].");
        // Reset before parsing so that every new code, including one that fails to parse, starts
        // with a fresh try-connection count.
        vm.initTryConnectionTimes();
        // The SDK parses the raw text into PwModQrInfo; a null result means the text is not a bind
        // code, and the failure dialog is shown instead.
        final PwModQrInfo pwModQrInfo = PwSdk.PwModuleBind.getBindQrInfo(res);
        if (pwModQrInfo == null) {
            AppLog.info("[" + TAG + "]onCameraScanResult: res=[" + res + "] parse fail, qrInfo is null.");
            scanFailDialogToast();
            return;
        }

        // The brand code is cut out of the raw string by getBrandCode, and the raw string itself
        // is kept as the record code on the parsed info.
        String brandCode = getBrandCode(res);
        pwModQrInfo.setRecCode(res);
        pwModQrInfo.setBrandCode(brandCode);
        String businessSeries = DdbManager.getIns().getBusinessSeries(brandCode);
        vm.setBrandCode(pwModQrInfo.getBrandCode());
        vm.setQrInfo(pwModQrInfo);
        // The bind event helper receives the raw code, the parsed info and the business series
        // looked up for the brand code; the series comes from DdbManager using the brand code just
        // derived.
        vm.bindEventHelperV2().onGetQrCode(res, pwModQrInfo);
        vm.bindEventHelperV2().onGetSeries(businessSeries);
        AppLog.info("[" + TAG + "]onCameraScanResult: pwModQrInfo : " + pwModQrInfo);


        // 4G设备的处理流程，连接网络
        if (pwModQrInfo.getUlBe4GInNet() == 1 ||
                pwModQrInfo.getUlBe4G() == 1 || pwModQrInfo.getUlBe4G() == 2) {

            // The 4G checks come first, so a code that sets both a 4G flag and the wired flag
            // takes this branch. Only the MAC from the code is copied into the 4G bind device
            // before event 42.
            Pw4GBindDevice pw4GBindDevice = new Pw4GBindDevice();
            pw4GBindDevice.setMac(pwModQrInfo.getSzMac());

            vm.setPw4GBindDevice(pw4GBindDevice);
            vm.setBindType(0);
            vm.workFlowBind.postValue(new WorkFlowEvent(42));
            return;
        }

        // 有线设备的处理流程，连接网络
        if (pwModQrInfo.getUlBeWireInNet() == 1) {
            // Wired devices use bind type 2 and event 51, the same event the manual-add button
            // posts when the resource flag is off.
            vm.setBindType(2);
            vm.workFlowBind.postValue(new WorkFlowEvent(51));
            return;
        } else if (pwModQrInfo.getUlBeApSmart() == 1 || pwModQrInfo.getUlBeApSmart() == 2) {
            // An AP-smart value of 1 or 2 leads to bind type 0 and event 10, which is the same
            // result as the fall-through below.
            vm.setBindType(0);
            vm.workFlowBind.postValue(new WorkFlowEvent(10));
            return;
        }

        // Any code not matched above, such as one with no 4G, wired or AP-smart flag, defaults to
        // bind type 0 and event 10.
        vm.setBindType(0);
        vm.workFlowBind.postValue(new WorkFlowEvent(10));
    }

    private void scanFailDialogToast() {
        // With the resource flag on, the dialog offers manual setup (bind type 1, event 48) or
        // scanning again. Scanning again re-enables analysis on the scan fragment.
        if (isSupportYouTubeUrl) {

            DialogNowOrThen.getInstance().setPromptText(ResourceStrings.getString(mFragmentActivity, R.string.str_invalid_QRcode))
                    .setContentText(ResourceStrings.getString(mFragmentActivity, R.string.str_invalid_QRcode_hint))
                    .setConfirmText(ResourceStrings.getString(mFragmentActivity, R.string.str_manual_setup))
                    .setCancelText(ResourceStrings.getString(mFragmentActivity, R.string.str_scan_again))
                    .isSetTextCenter(true).isSetContentTextPrimary(true)
                    .setOnCancelEvent(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (qrCodeScanFragment != null) {
                                qrCodeScanFragment.setScanAnalyzeEnable();
                            }
                        }
                    })
                    .setOnConfirmEvent(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            vm.setBindType(1);
                            vm.workFlowBind.postValue(new WorkFlowEvent(48));
                        }
                    }).postShow(mFragmentActivity);
        } else {
            // Without the flag, both buttons only re-enable scan analysis, so the user can try
            // another code.
            DialogConfirmOrCancel.getInstance().setContentText(ResourceStrings.getString(mFragmentActivity, R.string.str_please_scan_qr_code_on_camera))
                    .setOnCancelEvent(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (qrCodeScanFragment != null) {
                                qrCodeScanFragment.setScanAnalyzeEnable();
                            }
                        }
                    })
                    .setOnConfirmEvent(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (qrCodeScanFragment != null) {
                                qrCodeScanFragment.setScanAnalyzeEnable();
                            }
                        }
                    }).postShow(mFragmentActivity);
        }
    }


    /**
     * The scan fragment is built once and reused. Its listener sends each camera result to
     * onCameraScanResult, and a later call just places the same instance again.
     */
    private void setupCameraScanFragment() {
        AppLog.info("[" + TAG + "]setupCameraScanFragment begin");
        if (qrCodeScanFragment == null) {
            qrCodeScanFragment = new QrCodeScanFragment(0)
                    .setFrameGravity(ScanFinderView.Gravity.TOP)
                    .setFrameMarginTop(DensityUtil.dp2px(mFragmentActivity, 150.0F))
                    .setLaserColor(ResourceStrings.getColor(mFragmentActivity, R.color.color_default_color))
                    .setScanListener(new ScanCodeListener() {
                        @Override
                        public void onScanCodeListener(@androidx.annotation.NonNull String result) {
                            onCameraScanResult(result);
                        }
                    });
        }

        // A child transaction needs this fragment to be attached, so setup stops here when it is
        // not.
        if (!mFragment.isAdded()) {
            AppLog.info("[" + TAG + "]setupCaptureFragment() fail, fragment not added.");
            return;
        }

        // The tag is the class simple name, and onHiddenChanged looks up the child by that same
        // tag. commitAllowingStateLoss lets the commit go through even after the state has been
        // saved.
        mFragment.getChildFragmentManager().beginTransaction()
                .replace(R.id.vCameraScanContainer, qrCodeScanFragment, qrCodeScanFragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
        AppLog.info("[" + TAG + "]setupCaptureFragment commit fragment end");
    }

    /**
     * 手动输入4G设备的MAC或UUID
     */
    private void showMannual4GDialog() {
        // Takes a typed 4G identifier and turns it into an upper-case MAC for a 4G bind device
        // marked as manually entered, then posts event 43.
        DialogConfirmOrCancelUuidExampleFor4g.getInstance().setOnStringResult(new StringResultCallback() {
            @Override
            public void onResult(String input) {
                // Only 12- or 16-character input is accepted; any other length shows a
                // wrong-format toast and stops.
                if (input.length() != 12 && input.length() != 16) {
                    ToastUtil.postShow(mFragmentActivity, mFragmentActivity.getString(R.string.str_wrong_format));
                    return;
                }

                String mac;
                // A 16-character UUID is resolved to a MAC by the SDK, and an empty result shows
                // an illegal-parameter toast. A 12-character input is used as the MAC itself, so
                // "ab12cd34ef56" becomes "AB12CD34EF56".
                if (input.length() == 16) {
                    // 16位为UUID，需要解析出MAC
                    String uuidMac = PwSdk.PwModuleBind.analysis4GUuid(input);
                    AppLog.infoFormat("[PresenterBindDeviceType]result=%s, return_value=%s", input, uuidMac);
                    if (TextUtils.isEmpty(uuidMac)) {
                        ToastUtil.postShow(mFragmentActivity, mFragmentActivity.getString(R.string.str_illegal_param));
                        return;
                    }
                    mac = uuidMac.toUpperCase();
                } else {
                    mac = input.toUpperCase();
                    AppLog.infoFormat("[PresenterBindDeviceType]mac=%s", mac);
                }

                Pw4GBindDevice pw4GBindDevice = new Pw4GBindDevice();
                pw4GBindDevice.setMac(mac);
                pw4GBindDevice.setInputMac(true);
                vm.setPw4GBindDevice(pw4GBindDevice);
                vm.workFlowBind.postValue(new WorkFlowEvent(43));
            }
        }).setOnConfirmEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).postShow(mFragmentActivity);
    }

    /**
     * Extracts the text between a run of B characters and an M with two digits before it. For
     * "QRB34M9" the match "B34M" spans indices 2 to 6, and substring(3, 5) gives "34".
     */
    private String getBrandCode(String szChar) {
        String pattern = "B+\\d{2}M";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(szChar);
        if (m.find()) {
            // Only the first B and the trailing M are cut off. With "BB12M" the greedy match
            // starts at the first B, so the result is "B12".
            return szChar.substring(m.start() + 1, m.end() - 1);
        }
        // Without a match, the whole scanned string is used as the brand code.
        return szChar;
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        AppLog.info("[" + TAG + "]onAfterInit - check permission begin");
        // The event helper is set up before scanning starts, so onGetQrCode and onGetSeries in
        // onCameraScanResult find it ready.
        vm.bindEventHelperV2().setupEvent();
        // The camera scanner is created only after the CAMERA permission is granted and while this
        // fragment is still added; a denial leaves the container empty.
        PermissionRequester.requestPermission(mFragmentActivity, vh.vBack, new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(@androidx.annotation.NonNull List<String> permissionsGranted) {
                if (mFragment.isAdded()) {
                    setupCameraScanFragment();
                } else {
                    AppLog.warn("[" + TAG + "]setupCaptureFragment() cancel. Fragment not add to Activity.");
                }
            }

            @Override
            public void onDenied(@androidx.annotation.NonNull List<String> permissionsDeniedForever, @androidx.annotation.NonNull List<String> permissionsDenied) {

            }
        }, PermissionConstants.CAMERA);
        // Delays light-sensor setup until the main looper is idle. Returning false removes the
        // handler, so initLightSensor runs once.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                initLightSensor();
                return false;
            }
        });

        // Stopping the screen resets a true flash state to false, so the icon shows the flash as
        // off when the screen comes back.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onStop() {
                super.onStop();
                if (BooleanHelper.isTrue(liveDataLightState.getValue())) {
                    AppLog.info("[" + TAG + "]onStop() liveDataLightState post false.");
                    liveDataLightState.postValue(false);
                }
            }
        });
    }

    public void onHiddenChanged(boolean hidden) {
        // Passes the hidden state on to the scan child, found by the tag used in
        // setupCameraScanFragment; before the camera permission is granted there is no child, and
        // only a warning is logged.
        Fragment captureFragment = mFragment.getChildFragmentManager().findFragmentByTag(QrCodeScanFragment.class.getSimpleName());
        if (captureFragment != null) {
            captureFragment.onHiddenChanged(hidden);
        } else {
            AppLog.warn("[" + TAG + "]onHiddenChanged, CaptureFragment is null");
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();

        Locale current = Locale.getDefault();
        // Chinese-language locales show the quick tip on one line and all other languages on two,
        // whatever the region part of the locale.
        if (current.getLanguage().equals((new Locale("zh")).getLanguage())) {
            vh.vQuickTip.setMaxLines(1);
        } else {
            vh.vQuickTip.setMaxLines(2);
        }
    }
}
