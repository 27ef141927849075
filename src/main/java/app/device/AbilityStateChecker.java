/*
 * Rebuilds a device's ability states from the local ability list and the server's response. Each
 * local ability the factory knows is matched against the server entries by code, and only
 * supported matches, with their flags and validity times, are handed to the device in one list.
 * The device's old abilities are cleared before the rebuild.
 */
package app.device;

import app.ability.AbilityStatusFactory;

import app.log2.AppLog;

import app.calviza.web.wisdomtree.entity.AbilityInfo;
import app.calviza.web.wisdomtree.entity.DeviceAbilityData;
import app.calviza.web.wisdomtree.entity.TAbilityEntity;

import app.check.TextUtil;

import com.pw.sdk.pwsdkmodel.model.PwAbilityState;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 检测并设置设备能力状态的工具类
 */
public class AbilityStateChecker {
    /**
     * Pattern for the server's start and valid date strings, read in the default time zone and
     * turned into epoch milliseconds.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 检测设备支持的能力并设置状态
     */
    public static void updateAbilityStates(PwDeviceBase device, List<TAbilityEntity> allAbilities,
                                        String token, DeviceAbilityData response) {
        // Cleared first, so abilities the server no longer supports disappear even when nothing
        // matches and the list passed at the end is empty.
        device.getDeviceAbility().clear();
        List<PwAbilityState> abilityStates = new ArrayList<>();

        for (TAbilityEntity tAbility : allAbilities) {
            PwAbilityState ability = AbilityStatusFactory.createAbilityState(tAbility.getAbilityCodeInt());
            // Codes the factory does not map to a state type are skipped entirely and never reach
            // the device.
            if(ability == null)
                continue;
            ability.setAbilityId(tAbility.getId());
            List<AbilityInfo> serverAbilities = response.getAbilities();
            if(serverAbilities == null)
                continue;

            for(AbilityInfo serverAbility : serverAbilities) {
                // Codes are compared as strings, ignoring case; an entry that matches but is not
                // supported is passed over, and the first supported match ends the search for this
                // ability.
                if (serverAbility.getAbilityCodeInt().equalsIgnoreCase(String.valueOf(tAbility.getAbilityCodeInt())) && serverAbility.isSupport()) {
                    ability.setSupported(1);
                    ability.setShouldShowInSkillManagement(serverAbility.isShowInManage());
                    ability.setPreinstalled(serverAbility.isPreinstalled());

                    try {
                        if (TextUtil.isNotEmpty(serverAbility.getStartDate())) {
                            Date startDate = dateFormat.parse(serverAbility.getStartDate());
                            ability.setStartTime(startDate.getTime());
                        }

                        if (TextUtil.isNotEmpty(serverAbility.getValidDate())) {
                            Date endDate = dateFormat.parse(serverAbility.getValidDate());
                            ability.setEndTime(endDate.getTime());
                        }

                        // Runs after the end date is parsed, so a valid state of 0 clears any end
                        // time just set from the valid date.
                        if(serverAbility.getValidState() != null && serverAbility.getValidState()== 0) {
                            ability.setEndTime(null);
                        }
                    } catch (Exception e) {
                        AppLog.error("CheckAndSetDeviceSupportedAbilityUtil checkAndSetDeviceSupportedAbility parse date error, abilityCode: " + serverAbility.getAbilityCode() + " startDate: " + serverAbility.getStartDate() + " endDate: " + serverAbility.getValidDate());
                    }

                    ability.setShowInManage(serverAbility.isShowInManage());
                    abilityStates.add(ability);
                    AppLog.info("CheckAndSetDeviceSupportedAbilityUtil[vasSkill]checkAndSetDeviceSupportedAbility - PRELOAD AI MODEL, code=" + tAbility.getAbilityCodeInt() +
                            ", name=" + tAbility.getAbilityName() + ", uuid=" + device.getMac() +
                            ", isPreloadAIModel=" + serverAbility.isPreinstalled());
                    break;
                }
            }
        }

        device.updateAbilityState(abilityStates);
    }
}
