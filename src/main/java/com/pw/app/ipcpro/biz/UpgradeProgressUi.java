/*
 * Draws firmware upgrade progress on a VhUpgradeProgress holder, which has a download icon with a
 * percentage and a refresh icon. updateUpgradeProgress picks one of three views from the upgrade
 * record's state: success, downloading with a percentage, or download done and refreshing.
 * hideTime drives a spin, with 60 giving a full turn. firmwareModel 2 selects the firmware-page
 * icons instead of the device-list icons.
 */
package com.pw.app.ipcpro.biz;

import app.log2.Logger3;

import android.view.View;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhUpgradeProgress;
import com.pw.sdk.pwsdkmodel.model.PwFirmwareUpgradeRecord;

public class UpgradeProgressUi {
    /**
     * 固件升级进度--下载中
     */
    public static void showDownloadProgress(VhUpgradeProgress vhHolder, int hideTime, int ratio, int firmwareModel) {
        int iconRes;
        int iconDisabledRes;
        if (firmwareModel == 2) {
            iconRes = R.drawable.vector_firmware_upgrade_progress;
            iconDisabledRes = R.drawable.vector_firmware_upgrade_progress_disabled;
        } else {
            iconRes = R.drawable.vector_device_list_upgrade_progress;
            iconDisabledRes = R.drawable.vector_device_list_upgrade_progress_disabled;
        }
        vhHolder.vUpgradeDownloadIcon.setImageResource(iconRes);
        // Rotation is hideTime / 60 × 360 degrees; for example, 15 gives 90° and 45 gives 270°.
        vhHolder.vUpgradeDownloadIcon.setRotation((float) (hideTime / 60.0 * 360));
        vhHolder.vUpgradeDownloadPercentage.setText(ratio + "%");
        // The percentage text is set even when hidden; it is hidden from 100 up.
        int visibility = ratio >= 100 ? View.GONE : View.VISIBLE;
        vhHolder.vUpgradeDownloadPercentage.setVisibility(visibility);

        // While downloading, the refresh icon is shown in its disabled form and is not rotated.
        vhHolder.vUpgradeRefreshIcon.setImageResource(iconDisabledRes);
        vhHolder.vUpgradeRefreshIcon.setRotation(0);
    }


    /**
     * @param vh item holder
     */
    public static void updateUpgradeProgress(VhUpgradeProgress vh,
                                             PwFirmwareUpgradeRecord upgradeRecord,
                                             int hideTime,
                                             int firmwareModel) {
        // A null record is treated as a finished upgrade.
        if (upgradeRecord == null) {
            // 升级完成
            showUpgradeSuccess(vh);
            return;
        }

        final int updateState = upgradeRecord.getUpdateState();

        if (0 == updateState) {
            // The absolute difference is used, so a start time in the future also counts. Within
            // 20 seconds state 0 shows 0%; after that it shows success.
            long time = Math.abs(System.currentTimeMillis() - upgradeRecord.getUpgradeStartTime());
            if (time < 20000) {
                showDownloadProgress(vh, hideTime, 0, firmwareModel);
            } else {
                // 升级完成
                showUpgradeSuccess(vh);
            }
        } else if (1 == updateState ||
                4 == updateState) {
            // 正在下载固件包
            double ratio = upgradeRecord.getDownload0();
            // When d1 is positive the bar is split in two halves. With d0 still 0, d1 fills 0 to
            // 0.5; once d0 is positive, d0 fills 0.5 to 1. For example, d1 = 0.6 and d0 = 0 give
            // 0.3, while d0 = 0.4 gives 0.7. Without d1 the ratio is d0 alone.
            if (upgradeRecord.getDownload1() > 0) {
                if (upgradeRecord.getDownload0() > 0) {
                    ratio = 0.5 + upgradeRecord.getDownload0() * 0.5;
                } else {
                    ratio = (upgradeRecord.getDownload1() * 0.5);
                }
            }
            Logger3.infoFormat("[%s]showProgressUpgradeUi:d0=%f,d1=%f,ratio=%f","BizUpgradeProgress",
                    upgradeRecord.getDownload0(),upgradeRecord.getDownload1(),ratio);

            // Rounds to the nearest percent and clamps to 0..100; for example, 0.456 gives 46 and
            // 1.2 gives 100.
            showDownloadProgress(vh, hideTime, Math.min(Math.max((int) (ratio * 100 + 0.5), 0), 100), firmwareModel);
        } else if (2 == updateState ||
                3 == updateState) {
            // States other than 0 to 4 leave the holder unchanged.
            showDownloadDoneRefreshing(vh, hideTime, firmwareModel);
        }
    }

    /**
     * 升级完成
     *
     */
    public static void showUpgradeSuccess(VhUpgradeProgress vhHolder) {
        vhHolder.vUpgradeDownloadPercentage.setText("100%");
        vhHolder.vUpgradeDownloadPercentage.setVisibility(View.GONE);
        vhHolder.vUpgradeDownloadIcon.setRotation(0);
        vhHolder.vUpgradeDownloadIcon.setImageResource(R.drawable.vector_upgrade_state_success);
        vhHolder.vUpgradeRefreshIcon.setImageResource(R.drawable.vector_upgrade_state_success);
        vhHolder.vUpgradeRefreshIcon.setRotation(0);
    }

    /**
     * Unlike the success view, the refresh icon keeps spinning with hideTime while the download
     * icon shows success.
     */
    public static void showDownloadDoneRefreshing(VhUpgradeProgress vh, int hideTime, int firmwareModel) {
        int iconRefreshRes;
        if (firmwareModel == 2) {
            iconRefreshRes = R.drawable.vector_firmware_upgrade_progress;
        } else {
            iconRefreshRes = R.drawable.vector_device_list_upgrade_progress;
        }

        vh.vUpgradeDownloadPercentage.setText("100%");
        vh.vUpgradeDownloadPercentage.setVisibility(View.GONE);
        vh.vUpgradeDownloadIcon.setRotation(0);
        vh.vUpgradeDownloadIcon.setImageResource(R.drawable.vector_upgrade_state_success);

        vh.vUpgradeRefreshIcon.setImageResource(iconRefreshRes);
        vh.vUpgradeRefreshIcon.setRotation((float) (hideTime / 60.0 * 360));
    }
}
