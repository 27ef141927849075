/*
 * Holds a device's list of PwAbilityState entries and answers capability questions by scanning
 * that list for an ability code. The list starts null. It is filled either by loadAbilityState,
 * which reads JSON from MMKV under "abilityStateList_" plus the device key, or by
 * updateAbilityState, which replaces the list and writes the same key, so a later load returns
 * what was last updated. Every query method iterates the list, so one of those two must run first;
 * PwDeviceBase.getDeviceAbility does this lazily. A static table also maps an app code to the
 * ability codes for that app.
 */
package com.pw.sdk.pwsdkmodel.model;

import app.log2.Logger3;
import app.storage.MmkvUtil;

import com.google.gson.Gson;
import com.pw.sdk.android.util.PwAbilityStateDeserializer;

import java.util.ArrayList;
import java.util.List;

public class PwDeviceAbility {
    private static final String TAG = "PwDeviceAbility";
    /**
     * Ability codes per app code. getSupportedAbilitiesByAppCode returns these arrays directly
     * rather than copies, so every caller shares them.
     */
    private static final int[] homeVSupportedAbilities = new int[]{
            3, 9, 10, 16, 18, 20, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31,
            6, 32, 33, 21, 34, 35
    };

    private static final int[] yuanliSupportedAbilities = new int[]{
            3, 9, 10, 16, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 6, 32,
            33, 21
    };

    private static final int[] homeSupportedAbilities = new int[]{
            4, 3, 7, 2, 5, 6, 8, 9, 10, 11, 14, 15, 17, 20, 12};

    private static final int[] showmoSupportedAbilities = new int[]{
            4, 3, 7, 2, 5, 6, 8, 9, 10, 11, 14, 15, 17
    };

    /**
     * Maps an app code to its ability table. For example, 201 yields the 22-entry
     * homeVSupportedAbilities array, while any code other than 165, 201, 204 or 207 yields a fresh
     * empty array rather than null.
     */
    public static int[] getSupportedAbilitiesByAppCode(int currentAppCode) {
        if (currentAppCode == 165) return homeSupportedAbilities;
        if (currentAppCode == 201) return homeVSupportedAbilities;
        if (currentAppCode == 204) return yuanliSupportedAbilities;
        if (currentAppCode == 207) return showmoSupportedAbilities;

        return new int[0];
    }

    /**
     * Null means not yet loaded; PwDeviceBase checks for null here to decide whether to call
     * loadAbilityState.
     */
    private List<PwAbilityState> abilityStateList = null;

    public void clear() {
        abilityStateList.clear();
    }

    public List<PwAbilityState> getAbilityStateList() {
        return abilityStateList;
    }

    /**
     * Builds a new list each call, so callers may change it without touching the stored state;
     * order follows the stored list.
     */
    public List<PwAbilityState> getNotPreInstalledAbilityList() {
        List<PwAbilityState> notPreInstalledAbility = new ArrayList<>();
        for (PwAbilityState ability : abilityStateList) {
            if (!ability.isPreinstalled()) {
                notPreInstalledAbility.add(ability);
            }
        }
        return notPreInstalledAbility;
    }

    public List<PwAbilityState> getShouldShowInSkillManagement() {
        List<PwAbilityState> shouldShowInSkillManagement = new ArrayList<>();
        for (PwAbilityState ability : abilityStateList) {
            if (ability.isShouldShowInSkillManagement()) {
                shouldShowInSkillManagement.add(ability);
            }
        }
        return shouldShowInSkillManagement;
    }


    public int getSupportAbilityFireDetect() {
        return isSupportAbility(4);
    }

    public int getSupportAbilityGunBallLinkage() {
        return isSupportAbility(3);
    }

    public int getSupportAbilityH265() {
        return isSupportAbility(14);
    }

    public int getSupportAbilityHumanDetect() {
        return isSupportAbility(10);
    }

    public int getSupportAbilityTimeScale() {
        return isSupportAbility(9);
    }

    public int getSupportAbilityVideoUnit() {
        return isSupportAbility(16);
    }

    /**
     * As in the other lookups, only the first entry with the code counts, and an absent code
     * yields 0.
     */
    public int getValidState(int abilityCode) {
        for (PwAbilityState ability : abilityStateList) {
            if (ability.getAbilityCode() == abilityCode) {
                return ability.getValidState();
            }
        }

        return 0;
    }


    public boolean hasSupportedAbility() {
        for (PwAbilityState ability : abilityStateList) {
            if (ability.isSupported() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * True if any entry is of the AI recognition type, whether or not that entry is supported; an
     * empty list gives false.
     */
    public boolean hasSupportedIpcAiAbility() {
        for (PwAbilityState ability : abilityStateList) {
            if (ability.isAiRecognitionType()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports the show-in-manage flag of the first entry with this code, not its support value; an
     * absent code gives false.
     */
    public boolean isCanBuyAbility(int abilityCode) {
        for (PwAbilityState ability : abilityStateList) {
            if (ability.getAbilityCode() == abilityCode) {
                return ability.isShowInManage();
            }
        }
        return false;
    }

    /**
     * Returns the raw support value of the first matching entry, which callers compare with 1; an
     * absent code gives 0, the same as unsupported.
     */
    public int isSupportAbility(int ability) {
        for (PwAbilityState abilityStat : abilityStateList) {
            if (abilityStat.getAbilityCode() == ability) {
                return abilityStat.isSupported();
            }
        }

        return 0;
    }

    //宝宝哭声检测
    public boolean isSupportAbilityAiBabyCryDetect() {
        return isSupportShowOrPreinstalled(29) == 1;
    }

    public boolean isSupportAbilityAiDetect() {
        return isSupportAbility(12) == 1;
    }

    //有无包裹检测
    public boolean isSupportAbilityAiPackageDetect() {
        return isSupportShowOrPreinstalled(32) == 1 || isSupportShowOrPreinstalled(33) == 1;
    }

    //AI宠物识别
    public boolean isSupportAbilityAiPetDetect() {
        return isSupportShowOrPreinstalled(30) == 1 || isSupportShowOrPreinstalled(31) == 1;
    }

    //狗叫检测
    public boolean isSupportAbilityBarkingDetect() {
        return isSupportShowOrPreinstalled(35) == 1;
    }

    //宠物查找
    public boolean isSupportAbilityFindPet() {
        return isSupportShowOrPreinstalled(34) == 1;
    }

    //宠物呼叫
    public boolean isSupportAbilityPetCall() {
        return isSupportShowOrPreinstalled(21) == 1;
    }

    public boolean isSupportAbilityShowGunBallTraceLinkage() {
        return isSupportShow(3) == 1;//展示并且支持
    }

    /**
     * Only entries that have this code and are also preinstalled are considered. The first such
     * entry decides, so a later duplicate with support 1 is ignored.
     */
    public boolean isSupportAndPreinstalled(int abilityID) {
        for (PwAbilityState abilityState : abilityStateList) {
            if (abilityState.getAbilityCode() == abilityID && abilityState.isPreinstalled()) {
                if (abilityState.isSupported() == 1) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Entries hidden from management are skipped, so a supported but hidden ability returns 0.
     */
    public int isSupportShow(int abilityCode) {
        for (PwAbilityState abilityState : abilityStateList) {
            if (abilityState.getAbilityCode() == abilityCode && abilityState.isShowInManage()) {
                return abilityState.isSupported();
            }
        }
        return 0;
    }

    /**
     * Accepts entries that are either shown in management or preinstalled. For example, an entry
     * that is preinstalled, hidden and supported returns 1 here but 0 from isSupportShow.
     */
    public int isSupportShowOrPreinstalled(int abilityCode) {
        for (PwAbilityState abilityState : abilityStateList) {
            if (abilityState.getAbilityCode() == abilityCode && (abilityState.isShowInManage() || abilityState.isPreinstalled())) {
                return abilityState.isSupported();
            }
        }
        return 0;
    }

    /**
     * A missing or empty stored string, or any failure while deserializing, leaves an empty list,
     * so the list is never null after this call.
     */
    public void loadAbilityState(String deviceID) {
        String abilityStateListJson = MmkvUtil.getString("abilityStateList_" + deviceID);
        Logger3.info("PwDeviceAbility loadAbilityState: " + abilityStateListJson);

        if (abilityStateListJson == null || abilityStateListJson.isEmpty()) {
            abilityStateList = new ArrayList<>();
            return;
        }

        try {
            // 通过反射调用静态方法
            Class<?> deserializerClass = PwAbilityStateDeserializer.class;
            // Looks up the static deserializeList(String) and invokes it with a null target; the
            // result is cast unchecked to the ability list.
            java.lang.reflect.Method method = deserializerClass.getMethod(
                    "deserializeList", String.class);
            abilityStateList = (List<PwAbilityState>) method.invoke(null, abilityStateListJson);
        } catch (Exception e) {
            Logger3.error("PwDeviceAbility Failed to deserialize: " + e.getMessage());
            abilityStateList = new ArrayList<>();
        }
    }

    /**
     * Keeps the given list itself as the in-memory state and stores its Gson JSON under the key
     * that loadAbilityState reads, so memory and storage match until the list is changed
     * elsewhere.
     */
    public void updateAbilityState(List<PwAbilityState> abilityState, String deviceID) {
        abilityStateList = abilityState;
        String json = new Gson().toJson(abilityState);
        MmkvUtil.putString("abilityStateList_" + deviceID, json);
    }

}
