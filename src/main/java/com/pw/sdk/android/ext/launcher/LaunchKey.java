/*
 * Keys under which ContextLauncher registers and looks up launchers.
 */
package com.pw.sdk.android.ext.launcher;

public enum LaunchKey {

    Launch4gMall,//4g商城
    LaunchBuyCloudOrder,//购买云服务
    LaunchMatchTwoLens,//双目匹配
    LaunchOldMall,
    LaunchNewMall,
    LaunchAbilityMall;

}
