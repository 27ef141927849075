/*
 * Enumeration of six fixed keys whose constants carry no fields or behavior.
 */
package com.calviza.lib_common_base.base.launcher;

public enum LaunchKey {
    Launch4gMall,
    LaunchBuyCloudOrder,
    LaunchMatchTwoLens,
    LaunchOldMall,
    LaunchNewMall,
    LaunchAbilityMall
}
