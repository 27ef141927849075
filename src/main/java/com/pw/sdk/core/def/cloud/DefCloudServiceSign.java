/*
 * Source-retained int codes for modes on the cloud service order page: 0, 1, 2, 4 and 5, with no
 * 3.
 */
package com.pw.sdk.core.def.cloud;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 商城我的订单的订阅模式
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({
        // These are plain codes, not bit flags: Renew (5) equals Activate | MyPackage numerically.
        DefCloudServiceSign.Purchase,
        DefCloudServiceSign.MyPackage,
        DefCloudServiceSign.OrderMange,
        DefCloudServiceSign.Activate,
        DefCloudServiceSign.Renew
})
public @interface DefCloudServiceSign {
    /**
     * 采购
     */
    int Purchase = 0;
    /**
     * 我的套餐
     */
    int MyPackage = 1;
    /**
     * 订单管理
     */
    int OrderMange = 2;
    /**
     * 激活
     */
    int Activate = 4;
    /**
     * 续费
     */
    int Renew = 5;
}
