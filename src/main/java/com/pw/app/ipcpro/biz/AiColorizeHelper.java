/*
 * Keeps a device's AI colorize setting in step with its service order, and checks whether a device
 * may offer the feature. checkAiColorizeAbility reads two stored per-device flags: the one-shot
 * "need check" flag and the user-enabled flag. It then tests the order's validity at the current
 * time, writes the stored flag, pushes the change to the device through PwPlayManager and reports
 * the outcome on aiColorizeLiveData. isAiColorizeSupported combines the device's own ability
 * report with the distributed ability cache.
 */
package com.pw.app.ipcpro.biz;

import app.device.AbilityDistributeCache;

import app.convert.CollectUtil;

import app.log2.Logger3;

import app.calviza.util.callback.ICallbackP1;

import com.calviza.lib_common_base.base.model.device.ModDevAiColorize;
import com.calviza.lib_common_model.consts.def.DefVasSkill;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.sdk.android.helper.PwMkvHelper;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

/**
 * 设备彩色夜视能力 工具类
 */
public final class AiColorizeHelper {

    /**
     * 根据彩色夜视服务订单是否有效，自动开启或关闭设备的彩色夜视
     */
    public static void checkAiColorizeAbility(int deviceId, PwDevOrder order) {
        // A null order changes nothing: neither flag is read or cleared.
        if (order == null) {
            Logger3.info("[BizVasSkill] [AiColorize]checkDevAiColorizeAbility - order is null.");
            return;
        }
        final boolean isNeedCheck = PwMkvHelper.isNeedCheckAiColorizeBuyState(deviceId);

        final boolean isDevAiColorizeEnable = PwMkvHelper.isDeviceAiColorizeUserEnabled(deviceId);

        final long currTime = System.currentTimeMillis();
        // Validity is checked for ability code 20 against the current wall-clock time.
        final boolean isAbilityOrderValid = PwDevOrder.isAbilityOrderValid(20, order, currTime);

        Logger3.info("[BizVasSkill] [AiColorize]checkDevAiColorizeAbility - " +
                "deviceId=" + deviceId +
                "\n, isNeedCheckAiColorizeBuyState=" + isNeedCheck +
                "\n, isDevAiColorizeEnable=" + isDevAiColorizeEnable +
                "\n, isAbilityOrderValid=" + isAbilityOrderValid
        );

        // The flag is cleared as soon as it is read, so auto-enable happens at most once each time
        // the flag is set. The disable branch below does not depend on this flag.
        if (isNeedCheck) {
            // 判断一次后置false
            PwMkvHelper.setNeedCheckAiColorizeBuyState(deviceId, false);
        }

        if (isAbilityOrderValid) {
            if (!isDevAiColorizeEnable && isNeedCheck) {
                Logger3.debug("[BizVasSkill] [AiColorize]checkDevAiColorizeAbility - " +
                        "deviceId=" + deviceId +
                        "\n, AI AbilityOrderValid, set it auto open enable");

                // The stored flag is written before the device call, so it stays true even if the
                // device reports failure. Listeners learn the real result from the posted
                // ModDevAiColorize.
                PwMkvHelper.setDeviceAiColorizeUserEnabled(deviceId, true);

                PwMkvHelper.setAiColorizeTrialDialogShowTime(deviceId);

                PwPlayManager.getInstance().setAiColorizeEnable(deviceId, true, new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean isSuccess) {
                        // postValue lets the callback run off the main thread. Observers receive
                        // the device id, the requested state and the success flag.
                        PwPlayManager.getInstance().aiColorizeLiveData.postValue(new ModDevAiColorize(deviceId, true, CollectUtil.getBooleanOrFalse(isSuccess)));
                    }
                });
            }
        } else {
            // 已过服务期，但是值仍为true，要主动关闭
            if (isDevAiColorizeEnable) {
                Logger3.debug("[BizVasSkill] [AiColorize]checkDevAiColorizeAbility - " +
                        "deviceId=" + deviceId +
                        "\n, AI AbilityOrderInValid, set it close enable");

                // Same order as the enable path: stored flag first, then the device, then the
                // LiveData report.
                PwMkvHelper.setDeviceAiColorizeUserEnabled(deviceId, false);
                PwPlayManager.getInstance().setAiColorizeEnable(deviceId, false, new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean isSuccess) {
                        PwPlayManager.getInstance().aiColorizeLiveData.postValue(new ModDevAiColorize(deviceId, false, CollectUtil.getBooleanOrFalse(isSuccess)));
                    }
                });
            }
        }
    }

    /**
     * 能力集校验
     */
    public static boolean isAiColorizeSupported(PwDeviceBase device, @DefVasSkill int abilityCode) {
        if (device == null) {
            return false;
        }
        final int support = device.isSupportAbility(abilityCode);
        final boolean isAbilityDistributed = AbilityDistributeCache.hasAbilityCode(abilityCode);
        // Both conditions must hold: the device must report exactly 1 for the code, and the code
        // must be present in AbilityDistributeCache. A null device returns false before either is
        // checked.
        final boolean enable = (support == 1 && isAbilityDistributed);
        Logger3.info("[BizVasSkill] [AiColorize]isSupportAbility"
                + " - deviceId=" + device.getDeviceId() + " " + device.getMac()
                + "\n, support=" + support
                + "\n, isAbilityDistributed=" + isAbilityDistributed
                + "\n, enabled=" + enable);
        return enable;
    }
}
