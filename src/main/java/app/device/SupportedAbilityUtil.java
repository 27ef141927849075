/*
 * Works out which abilities the app can offer on a device. An ability must match one of the app's
 * implemented codes in the device's ability list, and its id must then appear in the distribution
 * channel list. The result is memoised in static fields together with copies of the three inputs.
 * A repeat call with equal inputs skips both scans and returns the same list instance.
 */
package app.device;

import app.log.LogUtil;
import app.calviza.web.wisdomtree.entity.TAbilityEntity;
import app.calviza.web.wisdomtree.entity.TAbilitySetDistributeChannelDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class SupportedAbilityUtil {
    /**
     * Returned as-is on a cache hit, so any change a caller makes to this list is seen by later
     * callers too.
     */
    static public List<TAbilityEntity> cachedSupportedAbilities;
    /**
     * Snapshots of the last inputs, compared by value on the next call. Copies are stored so that
     * a caller mutating its own array or lists afterwards cannot make the cache look current.
     */
    private static int[] cachedCodes;
    private static List<TAbilityEntity> cachedDeviceAbilities;
    private static List<TAbilitySetDistributeChannelDTO> cachedChannels;
    static public final List<TAbilityEntity> getSupportedAbilities(int[] implementedAbilitieCodes, List<TAbilityEntity> deviceAbilities, List<TAbilitySetDistributeChannelDTO> distributeChannelList) {
        // A hit needs all three inputs equal to the snapshots: arrays element by element, lists
        // via List.equals, which relies on the entity and DTO equals methods.
        if(cachedSupportedAbilities != null && Arrays.equals(cachedCodes, implementedAbilitieCodes)
                && Objects.equals(cachedDeviceAbilities, deviceAbilities)
                && Objects.equals(cachedChannels, distributeChannelList)) {
            return cachedSupportedAbilities;
        }

        // 从 设备能力表 匹配 APP 实现了的能力
        List<TAbilityEntity> implementedAbilities = new ArrayList<>();
        // Result order follows implementedAbilitieCodes, and the break keeps only the first device
        // ability with a given code. For example, codes {3, 1} against device abilities with codes
        // 1, 3, 3 yield the first code-3 entry, then code 1. A null deviceAbilities gives an empty
        // list.
        for (int abilityCode : implementedAbilitieCodes) {
            if (deviceAbilities != null) {
                for (TAbilityEntity ability : deviceAbilities) {
                    if (abilityCode == ability.getAbilityCodeInt()) {
                        implementedAbilities.add(ability);
                        break;
                    }
                }
            }
        }

        LogUtil.info("SupportedAbilityUtil, implementedAbilities size: " + implementedAbilities.size());

        // APP 实现了的能力在分发渠道列表中匹配
        List<TAbilityEntity> supportedAbilities = new ArrayList<>();
        // Ids are compared with Objects.equals, so two null ids count as a match. The break stops
        // one ability being added twice when several channels reference it.
        for (TAbilityEntity ability : implementedAbilities) {
            for (TAbilitySetDistributeChannelDTO channel : distributeChannelList) {
                if (Objects.equals(ability.getId(), channel.getAbilityId())) {
                    supportedAbilities.add(ability);
                    break;
                }
            }
        }

        LogUtil.info("SupportedAbilityUtil, supportedAbilities size: " + supportedAbilities.size());

        cachedSupportedAbilities = supportedAbilities;
        cachedCodes = implementedAbilitieCodes == null ? null : implementedAbilitieCodes.clone();
        cachedDeviceAbilities = deviceAbilities == null ? null : new ArrayList<>(deviceAbilities);
        cachedChannels = distributeChannelList == null ? null : new ArrayList<>(distributeChannelList);

        return supportedAbilities;
    }
}
