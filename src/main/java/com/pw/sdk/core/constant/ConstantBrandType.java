/*
 * Integer brand types returned by ConstantBrandCode.getBrandType, where PRODUCT_OTHERS (0) is the
 * fallback for null or unlisted codes and the rest take distinct values 1 to 6.
 */
package com.pw.sdk.core.constant;

/**
 * description: 产品品牌类型
 */
public class ConstantBrandType {
    //其他
    public static final int PRODUCT_OTHERS = 0x00000000;
    public static final int PRODUCT_JIUHU = 0x00000001;
    public static final int PRODUCT_XIAODAN = 0x00000002;
    public static final int PRODUCT_ZHONGFANG = 0x00000003;
    public static final int PRODUCT_ZHIZHUXIA = 0x00000004;
    public static final int PRODUCT_XIAORUI = 0x00000005;
    public static final int PRODUCT_SHARK = 0x00000006;
}
