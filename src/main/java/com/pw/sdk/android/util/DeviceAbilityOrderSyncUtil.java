package com.pw.sdk.android.util;

import app.log2.Logger3;

import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.pwsdkmodel.model.PwAbilityState;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceAbility;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries a device's value-added service order (as the cloud's order table holds it) into the
 * device's ability states, and from there onto the camera.
 */
public class DeviceAbilityOrderSyncUtil {

    /**
     * Every ability state of dev takes its time window and validity from order.
     */
    public static void parseDevOrderToDeviceAbilityStatus(PwDeviceBase dev, PwDevOrder order) {
        if (order == null) {
            return;
        }
        for (PwAbilityState state : abilityStates(dev)) {
            state.updateStateByDevOrder(order);
        }
    }

    /**
     * Each ability state of dev writes its order to the camera through the SDK's device calls.
     * Run after parseDevOrderToDeviceAbilityStatus with the same order.
     */
    public static void syncAbilityOrderFromDDBToIpc(PwDeviceBase dev, PwDevOrder order) {
        if (order == null) {
            return;
        }
        for (PwAbilityState state : abilityStates(dev)) {
            try {
                state.syncAbilityOrderWithIPC(dev, PwSdkManager.getInstance());
            } catch (RuntimeException e) {
                Logger3.error("[DeviceAbilityOrderSyncUtil]syncAbilityOrderFromDDBToIpc() ability "
                        + state.getAbilityCode() + " failed.", e);
            }
        }
    }

    private static List<PwAbilityState> abilityStates(PwDeviceBase dev) {
        PwDeviceAbility ability = dev == null ? null : dev.getDeviceAbility();
        List<PwAbilityState> states = ability == null ? null : ability.getAbilityStateList();
        return states == null ? new ArrayList<PwAbilityState>() : new ArrayList<>(states);
    }
}
