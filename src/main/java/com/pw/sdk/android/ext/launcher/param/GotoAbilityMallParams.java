/*
 * Carries a single redirectAbility string, set once in the constructor and read back unchanged by
 * its getter.
 */
package com.pw.sdk.android.ext.launcher.param;

import com.pw.sdk.android.ext.launcher.ILaunchParams;

public class GotoAbilityMallParams implements ILaunchParams {

    public GotoAbilityMallParams(String redirectAbility) {
        this.redirectAbility = redirectAbility;
    }

    private String redirectAbility;

    public String getRedirectAbility() {
        return redirectAbility;
    }
}
