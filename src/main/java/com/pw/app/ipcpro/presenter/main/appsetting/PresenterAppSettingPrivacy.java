/*
 * Runs the privacy-permission screen. onInitView groups each permission row's card, state label
 * and detail link into a VhPermissionItem, and initViewEvent wires their clicks and sets which
 * rows are visible. A lifecycle observer registered in onAfterInit refreshes the state labels each
 * time the activity resumes. Tapping the camera, microphone, storage or location card opens the
 * app's system settings, tapping a detail link opens a web manual page by file type, and tapping
 * the cloud storage card shows an explanatory dialog. The groups must be built before
 * initViewEvent or updateAllItemState run, because both use them without null checks.
 */
package com.pw.app.ipcpro.presenter.main.appsetting;

import app.log2.Logger3;
import app.resource.ResourceUtils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.common.ActivityWebManual;
import com.pw.app.ipcpro.uicompenent.DialogSingleButton;
import com.pw.app.ipcpro.viewholder.VhAppSettingPrivacy;
import com.un.componentax.utils.AppSettingsUtil;
import com.un.utila.event.ThrottleClickEventAbstract;

public class PresenterAppSettingPrivacy extends AndroidPresenterBase {

    private static final String TAG = "PresenterAppSettingPrivacy";
    private VhAppSettingPrivacy vh;

    /**
     * Built in onInitView. Only updateAllItemState writes vItemState, and it never touches
     * vhCloudStoragePerm, so that row's label keeps whatever text its layout provides.
     */
    private VhPermissionItem vhCameraPerm;
    private VhPermissionItem vhMicPerm;
    private VhPermissionItem vhStoragePerm;
    private VhPermissionItem vhLocationPerm;
    private VhPermissionItem vhCloudStoragePerm;

    /**
     * Holds the three views of one permission row so that click wiring and state updates can treat
     * every row the same way. The constructor's second argument becomes vItemState.
     */
    public static class VhPermissionItem {
        public final CardView vItemCard;
        public final AppCompatTextView vItemState;
        public final AppCompatTextView vItemDetail;

        public VhPermissionItem(CardView itemCard, AppCompatTextView privacySetting, AppCompatTextView vItemDetail) {
            this.vItemCard = itemCard;
            this.vItemState = privacySetting;
            this.vItemDetail = vItemDetail;
        }
    }

    /**
     * Checks the grant at call time against the host activity, so a change the user makes in
     * system settings shows up on the next call. Only PERMISSION_GRANTED counts as granted.
     */
    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(mFragmentActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True only below API 29 (Q). From Q onward the storage row is hidden and its label is not
     * refreshed.
     */
    private static boolean showStoragePermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    /**
     * Writes each visible permission's label from its current grant state: the on-state text when
     * granted, otherwise the go-to-settings text. It runs on every resume, so returning from the
     * settings screen opened by a card tap updates the labels. The location row is refreshed even
     * though initViewEvent always hides it.
     */
    private void updateAllItemState() {
        Logger3.debug("[" + TAG + "]updateAllItemState() called");

        // 摄像头权限
        if (hasPermission(Manifest.permission.CAMERA)) {
            vhCameraPerm.vItemState.setText(R.string.str_on_state);
        } else {
            vhCameraPerm.vItemState.setText(R.string.str_go_to_settings2);
        }

        // 麦克风权限
        if (hasPermission(Manifest.permission.RECORD_AUDIO)) {
            vhMicPerm.vItemState.setText(R.string.str_on_state);
        } else {
            vhMicPerm.vItemState.setText(R.string.str_go_to_settings2);
        }

        // 存储权限（仅当需要时）
        if (showStoragePermission()) {
            if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                vhStoragePerm.vItemState.setText(R.string.str_on_state);
            } else {
                vhStoragePerm.vItemState.setText(R.string.str_go_to_settings2);
            }
        }

        // 位置权限
        if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            vhLocationPerm.vItemState.setText(R.string.str_on_state);
        } else {
            vhLocationPerm.vItemState.setText(R.string.str_go_to_settings2);
        }
    }

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);

    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        // The back control closes the activity. Throttling drops rapid repeat taps.
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.debug("[" + TAG + "]onThrottleClick() vBack.");
                mFragmentActivity.finish();
            }
        });


        // Opens the app's system settings page instead of a runtime permission prompt. The label
        // is updated by the resume observer when the user comes back.
        vhCameraPerm.vItemCard.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.debug("[" + TAG + "]onThrottleClick() vhCameraPerm.vItemCard");
                AppSettingsUtil.openAppSettings(mFragmentActivity);
            }
        });

        vhCameraPerm.vItemDetail.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.debug("[" + TAG + "]onThrottleClick() vhCameraPerm.vItemDetail");
                // The file type strings are passed through unchanged and differ in case ("camera"
                // but "Microphone", "Location"), so keep each one exactly as written.
                ActivityWebManual.startByFileType(mFragmentActivity, "camera");
            }
        });


        vhMicPerm.vItemCard.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.debug("[" + TAG + "]onThrottleClick() vhMicPerm.");
                AppSettingsUtil.openAppSettings(mFragmentActivity);
            }
        });

        vhMicPerm.vItemDetail.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.debug("[" + TAG + "]onThrottleClick() vhMicPerm.vItemDetail");
                ActivityWebManual.startByFileType(mFragmentActivity, "Microphone");
            }
        });


        vhStoragePerm.vItemCard.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.debug("[" + TAG + "]onThrottleClick() vhStoragePerm.");
                AppSettingsUtil.openAppSettings(mFragmentActivity);
            }
        });

        vhStoragePerm.vItemDetail.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.debug("[" + TAG + "]onThrottleClick() vhStoragePerm.vItemDetail");
                ActivityWebManual.startByFileType(mFragmentActivity, "fileStore");
            }
        });


        vhLocationPerm.vItemCard.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.debug("[" + TAG + "]onThrottleClick() vhLocationPerm.");
                AppSettingsUtil.openAppSettings(mFragmentActivity);
            }
        });

        vhLocationPerm.vItemDetail.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.debug("[" + TAG + "]onThrottleClick() vhLocationPerm.vItemDetail");
                ActivityWebManual.startByFileType(mFragmentActivity, "Location");
            }
        });



        // Cloud storage is not a runtime permission, so this card shows a single-button dialog
        // with the usage text instead of opening settings. The confirm handler only logs.
        vhCloudStoragePerm.vItemCard.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.debug("[" + TAG + "]onThrottleClick() vhCloudStoragePerm.vItemCard.");
                String msg = ResourceUtils.readString(mFragmentActivity, R.string.str_user_cloud_storage_use_content);
                String ok = ResourceUtils.readString(mFragmentActivity, R.string.str_confirm);
                DialogSingleButton.newInstance()
                    .contextText(msg)
                    .confirmText(ok)
                    .confirmClickListener(new ThrottleClickEventAbstract() {
                        @Override
                        public void onThrottleClick(View v) {
                            Logger3.debug("[" + TAG + "]onClick() single.");
                        }
                    })
                    .postShow(mFragmentActivity);
            }
        });

        vhCloudStoragePerm.vItemDetail.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.debug("[" + TAG + "]onThrottleClick() vhCloudStoragePerm.vItemDetail.");
                ActivityWebManual.startByFileType(mFragmentActivity, "videoRecording");
            }
        });


        // 初始化 UI：根据平台隐藏/显示存储权限
        if (showStoragePermission()) {
            vhStoragePerm.vItemCard.setVisibility(View.VISIBLE);
            vhStoragePerm.vItemDetail.setVisibility(View.VISIBLE);
        } else {
            vhStoragePerm.vItemCard.setVisibility(View.GONE);
            vhStoragePerm.vItemDetail.setVisibility(View.GONE);
        }

        // 位置权限：隐藏
        vhLocationPerm.vItemCard.setVisibility(View.GONE);
        vhLocationPerm.vItemDetail.setVisibility(View.GONE);
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // The observer is attached to the activity's lifecycle, so updateAllItemState runs on
        // every resume after registration, including the first.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onResume() {
                super.onResume();
                Logger3.debug("[" + TAG + "]onResume() called");
                updateAllItemState();
            }
        });

    }

    @Override
    public void onInitView() {
        super.onInitView();
        // Maps each row's card, state label and detail view from vh into a group. This must run
        // before initViewEvent and the first resume.
        vhCameraPerm = new VhPermissionItem(vh.vCameraPermCard, vh.vCameraPermState, vh.vUserCameraDetail);
        vhMicPerm = new VhPermissionItem(vh.vMicPermCard, vh.vMicPermState, vh.vUserMicDetail);
        vhStoragePerm = new VhPermissionItem(vh.vStoragePermCard, vh.vStoragePermState, vh.vUserStorageDetail);
        vhLocationPerm = new VhPermissionItem(vh.vLocationPermCard, vh.vLocationPermState, vh.vUserLocationDetail);
        vhCloudStoragePerm = new VhPermissionItem(vh.vCloudStorageCard, vh.vCloudStorageState, vh.vCloudStorageDetail);
    }
}
