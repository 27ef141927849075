/*
 * Parses device product-code strings. getProduct strips a 00000 or 01111 prefix and uppercases the
 * result, and containsTheOption, getBaseProduct and the stored-code side of isTheProduct all go
 * through it before splitting on '_' or '-'. getSupportPixels maps the characters at indexes 4 and
 * 5 to a pixel count, and the char predicates classify a pair of characters the caller passes in.
 * isTheProduct matches a candidate code against a stored one, either exactly or, for
 * 13-plus-character stored codes starting with TS, by everything after the first two characters.
 * No state is kept; AppLog only records inputs and outcomes.
 */
package com.pw.sdk.android.product;

import app.log2.AppLog;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.pw.sdk.android.util.CollectUtil;

import java.util.Arrays;

/**
 * 产品处理工具
 */
public class ProductUtil {

    private static final String TAG = "ProductUtil";

    /**
     * 判断参数信息是否包含某个option
     * 注：option 2个字符
     *
     * @param option      option信息
     * @param deviceParam 产品完整参数
     */
    public static boolean containsTheOption(String option, String deviceParam) {
        // A null or empty option or param returns false before any parsing.
        if (TextUtils.isEmpty(option) || TextUtils.isEmpty(deviceParam)) {
            return false;
        }
        // Matching runs on the normalized code, so a 00000 or 01111 prefix is ignored and letters
        // are uppercase; a lowercase option therefore never matches.
        String actualParam = getProduct(deviceParam);
        if (!isSupported(actualParam)) {
            return false;
        }
        // 获取参数中"_"之后的部分
        String options = getOptions(actualParam);
        // No underscore gives null here; an underscore at the very end gives an empty string,
        // which the loop skips, so the method also returns false.
        if (options == null) {
            return false;
        }
        // 每2个字符为一个option，判断其中是否包含当前传过来的option
        final int len = options.length();
        // Steps by two from index 0, so pairs are aligned: options '0102' yields '01' and '02' but
        // never '10', and in '010' the trailing '0' is never compared.
        for (int i = 0; i <= len - 2; i = i + 2) {
            String currentOpt = options.substring(i, i + 2);
            if (option.equals(currentOpt)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取基本型号
     * 示例(去掉"-"后面的部分) : PW220ABC-DEFGH -->PW220ABC
     * 示例(去掉"-"后面的部分) : PC2000-CBD  --> PC2000
     * 示例(去掉"_"后面的部分) : PW123_FOTA-GH  --> PW123
     */
    public static String getBaseProduct(String deviceParam) {
        // Null stays null, and an empty input comes back empty from getProduct and is returned
        // unchanged.
        String realProduct = getProduct(deviceParam);
        if (realProduct == null) {
            return null;
        }
        // deal with prod with non-regular format: xx-xx & xx_FOTAXX
        if (realProduct.contains("-")) {
            // The dash cut runs first, so 'PW123_FOTA-GH' becomes 'PW123_FOTA', and the underscore
            // cut then leaves 'PW123'.
            realProduct = realProduct.substring(0, realProduct.indexOf("-"));
        }
        if (realProduct.contains("_")) {
            realProduct = realProduct.substring(0, realProduct.indexOf("_"));
        }
        return realProduct;
    }

    /**
     * 获取真实bin的产品码.
     *
     * @param deviceParam 从设备获取的原始产品码.
     * @return 除00000或01111前缀外的其它产品码.
     */
    public static String getProduct(String deviceParam) {
        // Null and empty inputs are returned unchanged, so callers can get null back.
        if (TextUtils.isEmpty(deviceParam)) {
            return deviceParam;
        }
        String prod = deviceParam;
        // 00000或者01111，直接去除5
        if (prod.startsWith(ProductDef.Prefix.PREFIX_00000) || prod.startsWith(ProductDef.Prefix.PREFIX_01111)) {
            // Only the first five characters are dropped, and only once: '01111pw123_ab' becomes
            // 'pw123_ab' here and 'PW123_AB' after uppercasing.
            prod = prod.substring(5);
        }
        return prod.toUpperCase();
    }

    /**
     * 获取option。
     * option 是第一个"_"之后的部分
     *
     * @param deviceParam param
     * @return option string
     */
    @Nullable
    public static String getOptions(String deviceParam) {
        if (TextUtils.isEmpty(deviceParam)) {
            return null;
        }

        String options = null;
        // indexOf gives -1 when there is no underscore, so index becomes 0 and options stays null;
        // otherwise options is everything after the first underscore, e.g. 'PW1_0203' gives
        // '0203'.
        int index = deviceParam.indexOf('_') + 1;
        if (index > 0) {
            options = deviceParam.substring(index);
        }
        return options;
    }

    /**
     * get support monitor pixels
     *
     * @param deviceParam param
     * @return default support is 1000000 pixels
     */
    public static int getSupportPixels(String deviceParam) {
        // Reads the string exactly as passed, with no prefix stripping or uppercasing; null, empty
        // and codes under 13 characters all give 0.
        if (TextUtils.isEmpty(deviceParam)) {
            return 0;
        }
        if (deviceParam.length() < ProductDef.PRODUCT_END_DEF_LENGTH) {
            return 0;
        }
        char productC4 = deviceParam.charAt(4);
        char productC5 = deviceParam.charAt(5);
        AppLog.log(TAG + " product c5 : " + productC4 + " c6 : " + productC5);
        // Checks run top to bottom and the first hit wins; both characters '0' report 0 pixels.
        if (productC4 == '0' && productC5 == '0') {
            // IPC
            return 0;
        }
        // For '1', 'D', '2', '3' and '4' at index 4, the character at index 5 is never looked at.
        if (productC4 == '1') {
            // 100W
            return 1000000;
        }
        if (productC4 == 'D') {
            // 130W
            return 1300000;
        }
        if (productC4 == '2') {
            return 2000000;
        }
        if (productC4 == '3') {
            return 3000000;
        }
        if (productC4 == '4') {
            return 4000000;
        }
        // '5' maps only when followed by '0'; any other second character falls through every later
        // check to the 1000000 default.
        if (productC4 == '5' && productC5 == '0') {
            return 2000000;
        }
        if (productC4 == '6') {
            // An unlisted second character leaves the switch through its empty default, passes the
            // later first-character checks without a match, and ends at the default.
            switch (productC5) {
                case '0':
                    return 2000000;
                case '1':
                    return 4000000;
                case '2':
                    return 2000000;
                default:
            }
        }
        // 7XX - 双灯双ZOOM
        if (productC4 == '7') {
            switch (productC5) {
                case '0':
                case '1':
                    return 2000000;
                // 100W
                case '2':
                    return 1000000;
                // 4MP
                case '3':
                    return 4000000;
                // 双镜双sensor双云台
                case '4':
                case '5':
                case '6':
                    return 2000000;
                // 100W 双镜双sensor
                case '7':
                case '8':
                    return 1000000;
                default:
            }
        }
        // 8XX - 双镜头
        if (productC4 == '8') {
            switch (productC5) {
                // 双镜头
                case '0':
                case '1':
                case '2':
                case '3':
                    return 2000000;
                //100W 双镜头
                case '4':
                    return 1000000;
                // 双镜头 双sensor 双HI3518云台
                case '5':
                case '6':
                    return 2000000;
                //双镜头100W
                case '7':
                    return 1000000;
                //双镜头4MP 双sensor
                case '8':
                    return 4000000;
                //待定
                case '9':
                    return 2000000;
                default:
                    break;
            }

            // Reached only when the digit switch matched nothing; this second switch covers
            // letters 'A' to 'J' for the same first character.
            switch (productC5) {
                // 枪球联动
                case 'A':
                case 'B':
                case 'C':
                    return 2000000;
                // 枪球联动
                case 'D':
                case 'E':
                    return 4000000;
                // 枪球联动
                case 'F':
                    return 2000000;
                // 100W 枪球联动
                case 'G':
                case 'H':
                    return 1000000;
                case 'I':
                case 'J':
                    return 2000000;
                default:
            }

        }
        // 9XX
        if (productC4 == '9') {
            switch (productC5) {
                // 枪球联动
                case '0':
                    return 2000000;
                case '1':
                    return 4000000;

                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '8':
                    return 2000000;
                case '7':
                    return 1000000;
                default:
            }

        }
        // AXX
        if (productC4 == 'A') {
            switch (productC5) {
                case '0':
                case '1':
                    return 2000000;
                default:
            }
        }
        // BXX
        if (productC4 == 'B') {
            switch (productC5) {
                case '0':
                case '1':
                case '4':
                    return 2000000;
                default:
            }
        }
        // CXX
        if (productC4 == 'C') {
            switch (productC5) {
                case '0':
                case '1':
                    return 2000000;
                default:
            }
        }
        // Any code of 13 or more characters that no branch claims, such as '5' followed by '1',
        // reports 1000000.
        return 1000000;
    }

    /**
     * 判断待绑定设备的param，是否与已存在设备的param一致
     *
     * @param unformattedTarget 待绑定设备
     * @param unformattedReal   已存在设备
     * @return true if match the product
     */
    public static boolean isTheProduct(String unformattedTarget, String unformattedReal) {
        // Only the stored code is normalized; the target is compared as given, so a lowercase or
        // prefixed target fails the exact match.
        AppLog.log(TAG + " isTheProduct - target: " + unformattedTarget + " realProduct: " + unformattedReal);
        if (TextUtils.isEmpty(unformattedTarget)) {
            return false;
        }
        if (TextUtils.isEmpty(unformattedReal)) {
            return false;
        }
        String product = getProduct(unformattedReal);
        AppLog.log(TAG + " isTheProduct - product: " + product);
        if (TextUtils.isEmpty(product)) {
            return false;
        }
        String target = unformattedTarget;
        // 同一产品
        if (TextUtils.equals(target, product)) {
            AppLog.log(TAG + " isTheProduct - match the product 1");
            return true;
        }
        // 不同厂商产品
        if (target == null || target.length() < ProductDef.PRODUCT_END_DEF_LENGTH) {
            return false;
        }
        if (product.length() < ProductDef.PRODUCT_END_DEF_LENGTH) {
            return false;
        }
        // 保证已存在设备的product是TS开头
        if (!product.startsWith(ProductDef.Company.TS)) {
            return false;
        }
        boolean result = TextUtils.equals(target.substring(2), product.substring(2));
        if (result) {
            AppLog.log(TAG + " isTheProduct - match the product 2");
        }
        return result;
    }

    /**
     * Applies the single-target rules to each array element in order and returns true at the first
     * match; null or empty elements never match.
     */
    public static boolean isTheProduct(String[] unformattedTargetArray, String unformattedReal) {
        AppLog.log(TAG + " isTheProduct - targetArray: " + (unformattedTargetArray == null ? "null" : Arrays.toString(unformattedTargetArray)) + " realProduct: " + unformattedReal);
        if (CollectUtil.isEmpty(unformattedTargetArray))
            return false;
        if (TextUtils.isEmpty(unformattedReal)) {
            return false;
        }
        String product = getProduct(unformattedReal);
        AppLog.log(TAG + " isTheProduct - product: " + product);
        if (TextUtils.isEmpty(product)) {
            return false;
        }
        for (String u : unformattedTargetArray) {
            // 同一产品
            if (TextUtils.equals(u, product)) {
                AppLog.log(TAG + " isTheProduct - match the product 1");
                return true;
            }
            // 不同厂商产品
            if (!TextUtils.isEmpty(u) && u.length() >= ProductDef.PRODUCT_END_DEF_LENGTH
                    && product.length() >= ProductDef.PRODUCT_END_DEF_LENGTH) {
                // 保证已存在设备的product是TS开头
                if (product.startsWith(ProductDef.Company.TS)) {
                    if (TextUtils.equals(u.substring(2), product.substring(2))) {
                        AppLog.log(TAG + " isTheProduct - match the product 2");
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 是否为合法的产品型号(非空即可)
     */
    public static boolean isSupported(String productParam) {
        // Any non-empty string passes; no format is checked.
        if (TextUtils.isEmpty(productParam)) {
            return false;
        }
        return true;
    }

    /**
     * 是否为镜头枪球联动
     */
    public static boolean isUnitGunBallLens(char productC4, char productC5) {
        // True when the first character is 'C', 'B' or 'D'; none of the three checks reads the
        // second character.
        if (isLensDefUnit2GunBall(productC4, productC5)) {
            return true;
        }
        if (isLensDefZoom2Unit2GunBall(productC4, productC5)) {
            return true;
        }
        if (isLensDefZoom3Unit2GunBall(productC4, productC5)) {
            return true;
        }
        return false;
    }

    /**
     * 二变二枪球联动镜头
     */
    public static boolean isLensDefUnit2GunBall(char productC4, char productC5) {
        // This predicate and each lens predicate below decide on productC4 alone, whatever
        // productC5 holds.
        return 'C' == productC4;
    }

    /**
     * 三变二枪球联动镜头【定焦】
     */
    public static boolean isLensDefZoom3Unit2GunBall(char productC4, char productC5) {
        return 'D' == productC4;
    }

    /**
     * 三变四枪球联动镜头
     */
    public static boolean isLensDefZoom3Unit4GunBall(char productC4, char productC5) {
        return 'H' == productC4;
    }

    /**
     * 二变四枪球联动镜头
     */
    public static boolean isLensDefZoom2Unit4GunBall(char productC4, char productC5) {
        return 'G' == productC4;
    }

    /**
     * 四变四枪球联动镜头【定焦】
     */
    public static boolean isLensDefUnit4GunBall(char productC4, char productC5) {
        return 'E' == productC4;
    }


    /**
     * 三变三枪球联动镜头
     */
    public static boolean isLensDefZoom3GunBall(char productC4, char productC5) {
        return 'A' == productC4;
    }

    /**
     * 二变三枪球联动镜头
     */
    public static boolean isLensDefZoom2Unit3GunBall(char productC4, char productC5) {
        return 'J' == productC4;
    }

    /**
     * 二变二枪球联动镜头
     */
    public static boolean isLensDefZoom2Unit2GunBall(char productC4, char productC5) {
        return 'B' == productC4;
    }

    /**
     * 枪球双镜头
     */
    public static boolean isLensDefGunBall(char productC4, char productC5) {
        return '8' == productC4;
    }

    /**
     * 枪球联动
     */
    public static boolean isLensDefZoom2GunBall(char productC4, char productC5) {
        return '7' == productC4;
    }

    /**
     * 二变枪机镜头
     */
    public static boolean isLensDefUnit2Gun(char productC4, char productC5) {
        return '5' == productC4;
    }


    /**
     * 三变球机镜头
     */
    public static boolean isLensDefZoom3Ball(char productC4, char productC5) {
        return '4' == productC4;
    }

    /**
     * 二变球机镜头
     */
    public static boolean isLensDefZoom2Ball(char productC4, char productC5) {
        return '6' == productC4;
    }


    /**
     * 第4位是：2；第5位是：S的都是多路多录WVR
     */
    public static boolean isMultiChannelSoc(char productC4, char productC5) {
        // Both characters must match; '2' with any other second character gives false.
        return '2' == productC4 && 'S' == productC5;
    }

    /**
     * 全志
     */
    public static boolean isQuanZhiSoc(char productC4, char productC5) {
        // '4' matches with a second character from '0' to '3', and 'N' matches only with '1';
        // every other first character gives false.
        if ('4' == productC4) {
            return '0' == productC5 || '1' == productC5 || '2' == productC5 || '3' == productC5;
        } else if ('N' == productC4) {
            return '1' == productC5;
        }
        return false;
    }

    /**
     * 是否是F355P sensor
     */
    public static boolean isSensorF355P(char productC4, char productC5) {
        // True only for the six exact character pairs listed; the same first character with a
        // different second one, such as '2' with 'S', gives false.
        return (productC4 == '2' && productC5 == 'V') || (productC4 == '8' && productC5 == 'C')
                || (productC4 == 'B' && productC5 == '4') || (productC4 == '6' && productC5 == '2')
                || (productC4 == 'A' && productC5 == '3') || (productC4 == '7' && productC5 == '9');
    }


}
