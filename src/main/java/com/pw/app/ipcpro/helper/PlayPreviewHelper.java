/*
 * Tracks which preview layout a camera's live view uses, kept separately for portrait and
 * landscape, and maps each layout code to an icon and a title for the device kind. The codes are 0
 * for multiple screens or stack, 1 for origin, 2 for split, 3 for picture-in-picture and 20 for
 * wide angle. setDevice copies deviceId and lensNum and, for unit-gun, unit-gun-ball and
 * triple-PTZ devices, runs configPreviewMode. That method loads both modes from MMKV, fills
 * defaults for unset ones and posts them to the two LiveData fields. Later changes go through
 * updateUserPreviewMode, and the landscape flag picks which of the two modes counts as current.
 */
package com.pw.app.ipcpro.helper;

import app.log2.Logger;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import app.calviza.util.callback.ICallbackP1;

import com.ipc360home.R;
import com.calviza.shared_ui.entity.EntitySheetItem;
import com.pw.app.ipcpro.dialog.sheet.DialogSheetList;
import app.storage.MmkvUtil;
import app.resource.ResourceUtils;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.List;

public class PlayPreviewHelper {

    // vars
    public int deviceId;
    public int lensNum;
    @NonNull
    public LiveDataSetDirect<Integer> verPreviewModeData = new LiveDataSetDirect<>();
    @NonNull
    public LiveDataSetDirect<Integer> landPreviewModeData = new LiveDataSetDirect<>();
    /**
     * -1 means no stored mode. Both modes are loaded from storage in configPreviewMode.
     */
    public int verPreviewMode;
    public int landPreviewMode;
    /**
     * Chooses whether getCurrentPreviewMode returns landPreviewMode or verPreviewMode.
     */
    public boolean landscape;
    /**
     * When true, supportsGunBallPreview returns false.
     */
    public boolean gridSplitMode;
    public PwDeviceBase device;

    @DrawableRes
    public static int getPreviewModeIcon(@NonNull PwDeviceBase device,
                                         int previewMode, boolean isLand, boolean isUseWhiteIcon) {
        Logger.debug("[PlayPreviewHelper] getPreviewModeRes - previewMode = " + previewMode + ", isLand = " + isLand + ", isUseWhiteIcon = " + isUseWhiteIcon);
        final int iconRes;
        // Unit-gun and unit-gun-ball devices share one mapping: 0 gives three-linear, 2 split, 20
        // wide angle, and 1 or any other code the unit icon. The white variant is used whenever
        // isLand or isUseWhiteIcon is true, so mode 2 in portrait without white gives
        // vector_preview_split_black.
        if (device.isUnitGun() || device.isSupportUnitGunBall()) {
            switch (previewMode) {
                case 0:
                    iconRes = isLand || isUseWhiteIcon ? R.drawable.vector_preview_linear_3_white : R.drawable.vector_preview_linear_3_black;
                    break;
                case 2:
                    iconRes = isLand || isUseWhiteIcon ? R.drawable.vector_preview_split_white : R.drawable.vector_preview_split_black;
                    break;
                case 20:
                    // 广角
                    iconRes = isLand || isUseWhiteIcon ? R.drawable.vector_preview_wide_angle_white : R.drawable.vector_preview_wide_angle_black;
                    break;
                case 1:
                default:
                    iconRes = isLand || isUseWhiteIcon ? R.drawable.vector_preview_unit_white : R.drawable.vector_preview_unit_black;
                    break;
            }
        } else if (device.isTriplePtzGunBall()) {
            if (previewMode == 0) {
                iconRes = isLand || isUseWhiteIcon ? R.drawable.vector_preview_linear_stack_white : R.drawable.vector_preview_linear_stack_black;
            } else {
                iconRes = isLand || isUseWhiteIcon ? R.drawable.vector_preview_pip_white : R.drawable.vector_preview_pip_black;
            }
        } else {
            // Other device kinds always get the unit icon, whatever the mode.
            iconRes = isLand || isUseWhiteIcon ? R.drawable.vector_preview_unit_white : R.drawable.vector_preview_unit_black;
        }
        return iconRes;
    }

    @StringRes
    public static int getPreviewModeTitleRes(@NonNull PwDeviceBase device, int previewMode) {
        Logger.debug("[PlayPreviewHelper] getPreviewModeRes - previewMode = " + previewMode);
        final int titleRes;
        // Mirrors the icon mapping: 0 is multiple screens, 2 split, 20 wide angle and anything
        // else origin. For triple devices, 0 is stack up and anything else PiP.
        if (device.isUnitGun() || device.isSupportUnitGunBall()) {
            switch (previewMode) {
                case 0:
                    titleRes = R.string.str_multiple_screens;
                    break;
                case 2:
                    titleRes = R.string.str_play_func_split;
                    break;
                case 20:
                    titleRes = R.string.str_wide_angle;
                    break;
                case 1:
                default:
                    titleRes = R.string.str_play_func_origin;
                    break;
            }
        } else if (device.isTriplePtzGunBall()) {
            if (previewMode == 0) {
                titleRes = R.string.str_stack_up;
            } else {
                titleRes = R.string.str_pip;
            }
        } else {
            titleRes = R.string.str_play_func_origin;
        }
        return titleRes;
    }

    public static int loadPreviewMode(int deviceId, boolean isLandscape) {
        // For user 7 and device 42 the portrait key is "key_userPlayVerPreviewMode_7_42" and the
        // landscape key "key_userPlayVerPreviewMode_7_land_42". -1 is returned when nothing is
        // stored.
        final String MMKV_KEY = "key_userPlayVerPreviewMode_" + AppClient.getInstance().getUserId() + (isLandscape ? "_land_" : "_") + deviceId;
        return MmkvUtil.getInt(MMKV_KEY, -1);
    }


    public static void savePreviewMode(int deviceId, int previewMode, boolean isLandscape) {
        // Builds the same key as loadPreviewMode, so a load returns what was last saved for that
        // user, device and orientation.
        final String MMKV_KEY = "key_userPlayVerPreviewMode_" + AppClient.getInstance().getUserId() + (isLandscape ? "_land_" : "_") + deviceId;
        MmkvUtil.putInt(MMKV_KEY, previewMode);
    }

    public int getCurrentPreviewMode() {
        return landscape ? landPreviewMode : verPreviewMode;
    }

    public void setDevice(@NonNull PwDeviceBase device) {
        this.device = device;
        deviceId = device.getDeviceId();
        lensNum = device.getLensNum();
        Logger.debug("[PlayPreviewHelper] setDevice -  deviceId = " + deviceId + ", lensNum = " + lensNum + "\n" +
                ", isLandscape = " + landscape + ", isGridSpiltMode = " + gridSplitMode + "\n" +
                ", isTriplePtzGunBall = " + device.isTriplePtzGunBall() + "\n" +
                ", isUnitGun = " + device.isUnitGun() + "\n" +
                ", isSupportGunBall = " + device.isSupportGunBall() + "\n" +
                ", isSupportUnitGunBall = " + device.isSupportUnitGunBall() + "\n" +
                ", isUnitEnabled = " + device.isUnitEnabled());
        // Other device kinds skip configPreviewMode, so both mode fields keep whatever values they
        // already held.
        if (device.isTriplePtzGunBall() || device.isUnitGun() || device.isSupportUnitGunBall()) {
            configPreviewMode();
        }
    }

    @Nullable
    public DialogSheetList showPreviewModeSelectDialog(@NonNull FragmentActivity activity, @NonNull ICallbackP1<Integer> callback) {
        // Without a device no dialog is built and null is returned.
        if (device == null) {
            return null;
        }
        final List<EntitySheetItem> items = new ArrayList<>();
        // Unit-gun-ball devices offer origin (1), split (2), multiple screens (0) and, when
        // wide-angle, 20. Triple devices offer PiP (3) and stack (0). The entry equal to the
        // current mode is marked selected. A device matching neither branch, such as a unit gun
        // without unit-gun-ball support, gets an empty list.
        if (device.isSupportUnitGunBall()) {
            items.add(new EntitySheetItem(
                    1,
                    ResourceUtils.readString(activity, R.string.str_play_func_origin),
                    getCurrentPreviewMode() == 1));
            items.add(new EntitySheetItem(
                    2,
                    ResourceUtils.readString(activity, R.string.str_play_func_split),
                    getCurrentPreviewMode() == 2));
            items.add(new EntitySheetItem(
                    0,
                    ResourceUtils.readString(activity, R.string.str_multiple_screens),
                    getCurrentPreviewMode() == 0));
            if (device.isWideAngle()) {
                items.add(new EntitySheetItem(
                        20,
                        ResourceUtils.readString(activity, R.string.str_wide_angle),
                        getCurrentPreviewMode() == 20));
            }
        } else if (device.isTriplePtzGunBall()) {
            items.add(new EntitySheetItem(
                    3,
                    ResourceUtils.readString(activity, R.string.str_pip),
                    getCurrentPreviewMode() == 3));
            items.add(new EntitySheetItem(
                    0,
                    ResourceUtils.readString(activity, R.string.str_stack_up),
                    getCurrentPreviewMode() == 0));
        }
        DialogSheetList dialogSheetList = new DialogSheetList(activity)
                .setTitleHidden(true)
                .setItems(items)
                .setItemClickListener(new DialogSheetList.ListOnItemClickListener() {
                    @Override
                    public void onItemClickListener(int position, EntitySheetItem item) {
                        Logger.debug("[PlayPreviewHelper]  [PreviewMode]showPreviewModeSelectDialog - select item=" + item);
                        // The choice is saved for the current orientation before the caller is
                        // told the chosen key.
                        updateUserPreviewMode(item.getKey());
                        callback.onCallback(item.getKey());
                    }
                })
                .build();
        dialogSheetList.show();
        return dialogSheetList;
    }

    @NonNull
    @Override
    public String toString() {
        return "PlayPreviewHelper{" +
                "deviceId=" + deviceId +
                ", lensNum=" + lensNum +
                ", isLandscape=" + landscape +
                ", isGridSplitMode=" + gridSplitMode +
                ", verPreviewMode=" + verPreviewMode +
                ", landPreviewMode=" + landPreviewMode +
                '}';
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
        Logger.debug("[PlayPreviewHelper] setLandscape - landscape = " + landscape + ", landPreviewMode = " + landPreviewMode);
        // Only entering landscape calls postValueDirect on the landscape LiveData. Returning to
        // portrait posts nothing.
        if (landscape) {
            this.landPreviewModeData.postValueDirect();
        }
    }

    @DrawableRes
    public int getCurrentPreviewIcon() {
        // The white icon is used exactly when in landscape.
        return getPreviewIconFor(getCurrentPreviewMode(), landscape, landscape);
    }

    @DrawableRes
    public int getPreviewIconFor(int previewMode, boolean isLansdcape, boolean isUseWhiteIcon) {
        return getPreviewModeIcon(device, previewMode, isLansdcape, isUseWhiteIcon);
    }

    @DrawableRes
    public int getCurrentPreviewIconStyled(boolean isUseWhiteIcon) {
        return getPreviewIconFor(getCurrentPreviewMode(), landscape, isUseWhiteIcon);
    }

    public boolean isMultiScreenSupported() {
        // Checks the portrait mode whatever the orientation. It is true only when that mode is 0
        // and the device has at least three lenses or isOption26 is true. device is only
        // dereferenced when lensNum is below 3.
        return verPreviewMode == 0 && (lensNum >= 3 || device.isOption26());
    }

    public boolean supportsGunBallPreview() {
        // False in grid split mode or before a device is set.
        return !gridSplitMode &&
                device != null &&
                (device.isTriplePtzGunBall() || device.isUnitGun() || device.isSupportUnitGunBall());
    }

    /**
     * 按设备类型切换到下一个预览模式，模式有变化时保存
     */
    public int optimizeSwitchModeByDevice() {
        if (device == null) return getCurrentPreviewMode();
        int switchMode = getCurrentPreviewMode();
        // Unit guns are checked first and toggle 1 to 2, with any other mode going to 1.
        // Unit-gun-ball devices cycle 2 to 20 (when wide-angle) or 1, 20 to 1, and anything else
        // to 2, so a wide-angle device goes 1→2→20→1. Other devices keep their mode. The new mode
        // is saved only when it differs and applies to the current orientation.
        if (device.isUnitGun()) {
            if (getCurrentPreviewMode() == 1) {
                switchMode = 2;
            } else {
                switchMode = 1;
            }
        } else if (device.isSupportUnitGunBall()) {
            if (getCurrentPreviewMode() == 2) {
                switchMode = device.isWideAngle() ? 20 : 1;
            } else if (getCurrentPreviewMode() == 20) {
                switchMode = 1;
            } else {
                switchMode = 2;
            }
        }
        Logger.debug("[PlayPreviewHelper]  optDirectSwitchByDev - cur = " + getCurrentPreviewMode() + ", switchMode = "
                + switchMode + ", isLandscape = " + landscape);
        if (switchMode != getCurrentPreviewMode()) {
            updateUserPreviewMode(switchMode);
        }
        return switchMode;
    }

    public void configPreviewMode() {
        Logger.debug("[PlayPreviewHelper] configPreviewMode - setGridSpiltMode = " + gridSplitMode + ", isLandscape = " + landscape);
        // 按设备类型初始化预览模式
        if (device != null) {
            // -1 here means no portrait mode has been stored for this user and device.
            verPreviewMode = loadPreviewMode(deviceId, false);
            boolean isModeChange = false; // 默认不需要保存新的预览模式
            Logger.debug("[PlayPreviewHelper] configPreviewMode - LOCAL VER, previewMode = " + verPreviewMode);
            // Unset portrait defaults are 1 or 2 for unit guns and 1 or 0 for unit-gun-ball
            // devices, both chosen by isUnitEnabled, and 3 for triple devices. A stored value is
            // kept as is, and isModeChange marks a default that must be saved.
            if (device.isUnitGun()) {
                if (verPreviewMode == -1) {
                    // 初始化时,按 isUnitEnabled 决定预览模式
                    verPreviewMode = device.isUnitEnabled() ? 1 : 2;
                    isModeChange = true;
                }
            } else if (device.isSupportUnitGunBall()) {
                if (verPreviewMode == -1) {
                    // 初始化时,按 isUnitEnabled 决定预览模式
                    verPreviewMode = device.isUnitEnabled() ? 1 : 0;
                    isModeChange = true;
                }
            } else if (device.isTriplePtzGunBall()) {
                if (verPreviewMode == -1) {
                    verPreviewMode = 3;
                    isModeChange = true;
                }
            }

            Logger.debug("[PlayPreviewHelper] configPreviewMode - verPreviewMode= " + verPreviewMode + "\n" +
                    ", isModeChange = " + isModeChange);
            // For the three handled device kinds the portrait mode is never -1 at this point. Only
            // a device of another kind with nothing stored skips the landscape step, which leaves
            // landPreviewMode unchanged.
            if (verPreviewMode != -1) {
                if (isModeChange) {
                    savePreviewMode(deviceId, verPreviewMode, false/*竖屏*/);
                }
                verPreviewModeData.postValue(verPreviewMode);
                // isModeChange is not reset after the portrait step. If the portrait mode was
                // defaulted, the landscape mode is saved too, even when it was loaded from
                // storage.
                landPreviewMode = loadPreviewMode(deviceId, true);
                Logger.debug("[PlayPreviewHelper] configPreviewMode - LOCAL LAND, landPreviewMode = " + landPreviewMode);
                if (device.isUnitGun()) {
                    // -1 counts as unset here, as landPreviewMode is loaded from storage.
                    if (landPreviewMode == -1) {
                        // Unit guns use the same landscape default rule as portrait: 1 if the unit
                        // is enabled, otherwise 2.
                        landPreviewMode = device.isUnitEnabled() ? 1 : 2;
                        isModeChange = true;
                    }
                } else if (device.isSupportUnitGunBall()) {
                    if (landPreviewMode == -1) {
                        // 初始化时,横屏使用原画模式
                        landPreviewMode = 1;
                        Logger.debug("[PlayPreviewHelper] configPreviewMode - landPreviewMode set isUnitEnabled = " + device.isUnitEnabled());
                        isModeChange = true;
                    }
                } else if (device.isTriplePtzGunBall()) {
                    // Only -1 counts as unset for triple devices.
                    if (landPreviewMode == -1) {
                        landPreviewMode = 3;
                        isModeChange = true;
                    }
                }
                Logger.debug("[PlayPreviewHelper] configPreviewMode - landPreviewMode= " + landPreviewMode + "\n" +
                        ", isModeChange = " + isModeChange);
                if (landPreviewMode != -1) {
                    if (isModeChange) {
                        savePreviewMode(deviceId, landPreviewMode, true/*横屏*/);
                    }
                    landPreviewModeData.postValue(landPreviewMode);
                }
            }
        }
    }

    public void updateUserPreviewMode(int previewMode) {
        Logger.debug("[PlayPreviewHelper] updateUserOptPreviewMode - previewMode = " + previewMode + ", isLandscape = " + landscape);
        // Writes only the current orientation's field, stored key and LiveData, leaving the other
        // orientation untouched.
        if (!landscape) {
            verPreviewMode = previewMode;
            savePreviewMode(deviceId, verPreviewMode, false/*竖屏*/);
            verPreviewModeData.postValue(previewMode);
        } else {
            landPreviewMode = previewMode;
            savePreviewMode(deviceId, landPreviewMode, true/*横屏*/);
            landPreviewModeData.postValue(previewMode);
        }

    }
}
