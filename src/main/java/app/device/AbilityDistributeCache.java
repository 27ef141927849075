/*
 * Caches the ability list fetched from the server for a token and answers whether a numeric
 * ability code is in it; hasAbilityCode sees only what loadDistributedAbilities has already
 * stored, and is false before that.
 */
package app.device;

import app.calviza.web.wisdomtree.entity.TAbilitySetDistributeChannelDTO;

import com.calviza.lib_common_base.base.net.ZhiHuiShuServerRequest;

import java.util.List;

public class AbilityDistributeCache {
    public static List<TAbilitySetDistributeChannelDTO> distributedAbilities;

    public static List<TAbilitySetDistributeChannelDTO> loadDistributedAbilities(String token) {
        if (distributedAbilities != null)
            return distributedAbilities;
        // A null server result leaves the cache empty, so the next call fetches again; a non-null
        // list is kept and returned even for a later, different token.
        distributedAbilities = ZhiHuiShuServerRequest.getDistributedAbility(token);
        return distributedAbilities;
    }

    public static boolean hasAbilityCode(int abilityCode) {
        if (distributedAbilities == null)
            return false;
        for (TAbilitySetDistributeChannelDTO ability : distributedAbilities) {
            if (Integer.parseInt(ability.getAbilityCode()) == abilityCode)
                return true;
        }
        return false;
    }
}
