/*
 * Turns device numbers into display strings from string resources: alarm sensitivity levels and
 * several SD/TF card states. Each method picks a resource id by value, reads it through
 * ResourceUtils and logs the result, and some append the raw code after " #".
 */
package com.pw.app.ipcpro.helper;

import app.resource.ResourceUtils;

import app.log2.Logger3;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ipc360home.R;

/**
 * 字符串资源相关工具
 */
public class ResHelper {

    /**
     * 格式化显示报警灵敏度等级
     *
     * @param context 安全上下文
     * @param level   报警灵敏度等级
     * @return 格式化后的报警灵敏度等级string
     */
    public static String formatAlarmSensitivityLevelTip(@NonNull Context context, int level) {
        Logger3.d("ResHelper formatAlarmSensitivityLevelTip - alarmLevel: " + level);
        // Out-of-range levels are clamped to 1..5 before lookup, so 0 shows as "1(...)" with the
        // very-low text and 9 as "5(...)" with the high text.
        if (level < 1) {
            level = 1;
        } else if (level > 5) {
            level = 5;
        }
        int levelRes;
        switch (level) {
            // default cannot be reached after clamping; it shares the level-1 text.
            default:
            case 1:
                levelRes = R.string.str_very_low;
                break;
            case 2:
                levelRes = R.string.str_low;
                break;
            case 3:
                levelRes = R.string.str_medium;
                break;
            case 4:
            // Levels 4 and 5 share the same text and differ only in the number shown.
            case 5:
                levelRes = R.string.str_high;
                break;
        }
        String format = level + "(" + ResourceUtils.readString(context, levelRes) + ")";
        Logger3.d("ResHelper formatAlarmSensitivityLevelTip - formatStr: " + format);
        return format;
    }

    /**
     * 获取读写卡异常状态字符串
     *
     * @param context 安全上下文
     * @param state   Tf卡异常状态
     * @return 读写卡异常状态字符串
     */
    public static String getTfAbnormalStateDialogString(@NonNull Context context, boolean visible, int state) {
        // When not visible, the generic play error text is returned without the state code.
        if (visible) {
            String res;
            // States 2 and 5 have their own texts, and any other value, including 0 or negatives,
            // uses the first tip; e.g. state 5 gives the second tip followed by " #5".
            switch (state) {
                case 2:
                    res = ResourceUtils.readString(context, R.string.str_tf_card_abnormal_tip3);
                    break;
                case 5:
                    res = ResourceUtils.readString(context, R.string.str_tf_card_abnormal_tip2);
                    break;
                default:
                    res = ResourceUtils.readString(context, R.string.str_tf_card_abnormal_tip1);
                    break;
            }

            Logger3.d("ResHelper [devTfCardState]getTfAbnormalStateDialogString - state: " + state + " str: " + res);
            return res + " #" + state;
        } else {
            return ResourceUtils.readString(context, R.string.str_sdcard_error_tip_play);
        }
    }

    /**
     * 获取Tf卡错误提示信息
     *
     * @param context    安全上下文
     * @param debug      调试状态开关
     * @param tfErrState Tf卡错误状态信息
     * @return Tf卡错误提示信息
     */
    public static String getTfErrorStateTipString(@NonNull Context context, boolean debug, int tfErrState) {
        // The same text is used for every state; tfErrState only appears, after " #", when debug
        // is true.
        String tip = ResourceUtils.readString(context, R.string.str_tip_format_or_reinsert_tf_card);
        Logger3.d("ResHelper [DeviceTfState]getTfErrorStateTipString - state: " + tfErrState + " str: " + tip);
        return debug ? tip + " #" + tfErrState : tip;
    }

    /**
     * 获取TF卡状态栏的状态字符串
     *
     * @param context 应用安全上下文
     * @param state   TF卡状态
     * @return TF卡状态栏的状态字符串
     */
    public static String getTfStateBarStateString(@NonNull Context context, int state) {
        String stateBarStatusString;
        switch (state) {
            case -1:
                stateBarStatusString = ResourceUtils.readString(context, R.string.str_tf_card_no);
                break;
            case 0:
                stateBarStatusString = ResourceUtils.readString(context, R.string.str_tf_state_normal);
                break;
            case 6:
                stateBarStatusString = ResourceUtils.readString(context, R.string.str_tf_card_format);
                break;
            // Any state other than -1, 0 or 6 is shown as abnormal.
            default:
                stateBarStatusString = ResourceUtils.readString(context, R.string.str_abnormal);
        }
        Logger3.d("ResHelper [DeviceTfState]getTfStateBarStateString - state: " + state + " str: " + stateBarStatusString);
        return stateBarStatusString;
    }

}
