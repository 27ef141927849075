/*
 * Lazily fetches all abilities from the server once and keeps them in a static field; a null
 * result makes the next call fetch again.
 */
package app.ability.cache;

import app.calviza.web.wisdomtree.entity.TAbilityEntity;

import com.calviza.lib_common_base.base.net.ZhiHuiShuServerRequest;

import java.util.List;

public class AbilityCache {
    public static List<TAbilityEntity> abilities;

    public static List<TAbilityEntity> getAbilities() {
        if (abilities != null) return abilities;
        return abilities = ZhiHuiShuServerRequest.getAllAbilities();
    }
}
