/*
 * Provides bit-flag helpers for the lowest five bits of a long, and turns a share's expiry into
 * localized text. Each flag method uses a fixed mask for indexes 0 to 4 and leaves other indexes
 * unhandled. getExpireText measures the time left from the share's expire time and its ext UTC
 * time. It then picks minute, hour, day, permanent or expired wording from string resources.
 */
package com.pw.app.ipcpro.utils;

import app.resource.ResourceUtils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ipc360home.R;
import com.pw.sdk.pwsdkmodel.model.PwModShareParamInfo;

public class ShareExpireUtils {

    /**
     * 判断标志位是否为 1
     *
     * @param index 标志位的位索引（从 0 开始，即最低位索引为0）
     */
    public static boolean isFlagSet(long value, int index) {
        // Indexes 0 to 4 test that bit, so value 0b10010 gives true for index 1 or 4. Any other
        // index, including a negative one, gives false.
        boolean result;
        switch (index) {
            case 0: // 第一位
                result = (value & 0x01) == 0x01;
                break;
            case 1: // 第二位
                result = ((value >> 1) & 0x01) == 1;
                break;
            case 2: // 第三位
                result = ((value >> 2) & 0x01) == 1;
                break;
            case 3: // 第四位
                result = ((value >> 3) & 0x01) == 1;
                break;
            case 4: // 第五位
                result = ((value >> 4) & 0x01) == 1;
                break;
            default: // 如果需要更多位，继续添加
                result = false;
        }
        return result;
    }

    /**
     * 将指定位置的标志位设置为 1（true）
     *
     * @param index 标志位的位索引（从 0 开始，即最低位索引为0）
     */
    public static long setFlag(long value, int index) {
        // An index outside 0 to 4 returns value unchanged, as does setting a bit that is already
        // set.
        switch (index) {
            case 0: // 第一位
                value |= 0x01;
                break;
            case 1: // 第二位
                value |= 0x02;
                break;
            case 2: // 第三位
                value |= 0x04;
                break;
            case 3: // 第四位
                value |= 0x08;
                break;
            case 4: // 第五位
                value |= 0x10;
                break;
            default: // 如果需要更多位，继续添加
        }
        return value;
    }

    /**
     * 将指定位置的标志位设置为 0（false）
     *
     * @param index 标志位的位索引（从 0 开始，即最低位索引为0）
     */
    public static long clearFlag(long value, int index) {
        // The long masks keep every other bit of the 64; for example, clearing index 2 of 0b1110
        // gives 0b1010. An unknown index returns value as is.
        switch (index) {
            case 0: // 第一位
                value &= ~0x01L; // 使用 AND 操作清除第0位
                break;
            case 1: // 第二位
                value &= ~0x02L; // 使用 AND 操作清除第1位
                break;
            case 2: // 第三位
                value &= ~0x04L; // 使用 AND 操作清除第2位
                break;
            case 3: // 第四位
                value &= ~0x08L; // 使用 AND 操作清除第3位
                break;
            case 4: // 第五位
                value &= ~0x10L; // 使用 AND 操作清除第4位
                break;
            default: // 如果需要更多位，继续添加
        }
        return value;
    }

    /**
     * A null paramInfo and an expire time of 0 both produce the permanent-share text.
     */
    public static String getExpireText(@NonNull Context context, PwModShareParamInfo paramInfo) {

        String checkPeriodString = "";
        String expireTimeString = "";
        if (paramInfo != null) {
            long expireTime = paramInfo.getExpireTime();
            // Remaining seconds are the expire time minus the ext UTC time, plus 15; whole units
            // below come from integer division.
            long newExpireTime = expireTime - paramInfo.getExtUtcTime() + 15;
            if (expireTime == 0) {
                expireTimeString = ResourceUtils.readString(context, R.string.str_permanant_share);
            } else {
                // Anything below 60 seconds, negative results included, is shown as expired.
                if (newExpireTime >= 60) {
                    if (newExpireTime < 60 * 60) {
                        // Truncation picks the singular form only when the quotient is exactly 1,
                        // so 119 seconds reads as 1 minute.
                        checkPeriodString = " " + (newExpireTime / 60) + " ";
                        checkPeriodString += (newExpireTime / 60 == 1 ? ResourceUtils.readString(context, R.string.str_time_minute_new_share) :
                                ResourceUtils.readString(context, R.string.str_time_minutes_new_share));
                        expireTimeString = String.format(ResourceUtils.readString(context, R.string.str_input_date_new_share), checkPeriodString);
                    } else if (newExpireTime < 24 * 60 * 60) {
                        // For example, 7205 remaining seconds lie between one hour and one day,
                        // giving 7205 / 3600 = 2 with the plural hours string, padded with spaces
                        // and formatted into the share date text.
                        checkPeriodString = " " + (newExpireTime / 3600) + " ";
                        checkPeriodString += (newExpireTime / 3600 == 1 ? ResourceUtils.readString(context, R.string.str_time_hour_new_share) :
                                ResourceUtils.readString(context, R.string.str_time_hours_new_share));
                        expireTimeString = String.format(ResourceUtils.readString(context, R.string.str_input_date_new_share), checkPeriodString);
                    } else {
                        // From 86400 seconds up, the count is in whole days and uses the
                        // remaining-day strings.
                        checkPeriodString = " " + (newExpireTime / (24 * 3600)) + " ";
                        checkPeriodString += (newExpireTime / (24 * 3600) == 1 ? ResourceUtils.readString(context, R.string.str_remaining_day) :
                                ResourceUtils.readString(context, R.string.str_remaining_days));
                        expireTimeString = String.format(ResourceUtils.readString(context, R.string.str_input_date_new_share), checkPeriodString);
                    }
                } else {
                    expireTimeString = ResourceUtils.readString(context, R.string.str_time_expired_new_share);
                }
            }
        } else {
            expireTimeString = ResourceUtils.readString(context, R.string.str_permanant_share);
        }
        return expireTimeString;
    }
}
