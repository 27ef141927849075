/*
 * Converts between an alarm type bitmask and a list of bit positions. Each STREAM_ALARM_ constant
 * is a single bit, and the AlarmTag constant of the same name holds that bit's index, so
 * STREAM_ALARM_SMOKE 8 equals 1 << TAG_STREAM_ALARM_SMOKE 3. getTagsFromType splits a mask into
 * indices and getTypeFromTags rebuilds the mask. containsTag checks whether one index is in such a
 * list.
 */
package com.pw.sdk.pwsdkmodel.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

public class AlarmTypeUtil {

    // 移动报警标签
    public static final int STREAM_ALARM_MOTION = 1;
    // 红外感应报警标签
    public static final int STREAM_ALARM_PIR = 2;
    // 按钮报警标签
    public static final int STREAM_ALARM_BUTTON = 4;
    // 烟雾报警标签
    public static final int STREAM_ALARM_SMOKE = 8;
    // AI_People标签
    public static final int STREAM_ALARM_AI_PEOPLE = 16;
    // 汽车报警标签
    public static final int STREAM_ALARM_AI_CAR = 32;
    // 动物报警标签
    public static final int STREAM_ALARM_AI_ANIMAL = 64;
    // 狗报警标签
    public static final int STREAM_ALARM_AI_DOG = 128;
    // 猫报警标签
    public static final int STREAM_ALARM_AI_CAT = 256;
    // 包裹报警标签
    public static final int STREAM_ALARM_AI_PACKET = 512;
    // 哭声报警标签
    public static final int STREAM_ALARM_AI_CRYING = 1024;
    // 跌倒通知标签
    public static final int STREAM_ALARM_FALL = 2048;
    // 烟火检测标签
    public static final int STREAM_ALARM_FIRE = 4096;

    /**
     * Holds bit indices, not bit values, and lists them out of numeric order, with SMOKE at 3.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AlarmTag {
        int TAG_STREAM_ALARM_MOTION = 0;
        int TAG_STREAM_ALARM_PIR = 1;
        int TAG_STREAM_ALARM_BUTTON = 2;
        int TAG_STREAM_ALARM_AI_PEOPLE = 4;
        int TAG_STREAM_ALARM_AI_CAR = 5;
        int TAG_STREAM_ALARM_AI_ANIMAL = 6;
        int TAG_STREAM_ALARM_AI_DOG = 7;
        int TAG_STREAM_ALARM_AI_CAT = 8;
        int TAG_STREAM_ALARM_AI_PACKET = 9;
        int TAG_STREAM_ALARM_AI_CRYING = 10;
        int TAG_STREAM_ALARM_FALL = 11;
        int TAG_STREAM_ALARM_FIRE = 12;
        int TAG_STREAM_ALARM_SMOKE = 3;
    }

    //判断是否包含该条件
    public static boolean containsTag(int[] array, int target) {
        // Scans the whole array linearly; the array must not be null, since Arrays.stream rejects
        // null.
        return Arrays.stream(array).anyMatch(i -> i == target);
    }

    // 将位转换为标签列表
    public static int[] getTagsFromType(int type) {
        // A negative type, meaning bit 31 is set, also gives an empty array, the same as zero.
        if (type <= 0) {
            return new int[0];
        }
        
        // Sized by bitCount so the loop fills every slot exactly; for type 17 (bits 0 and 4) this
        // gives [0, 4], i.e. MOTION and AI_PEOPLE.
        int[] tags = new int[Integer.bitCount(type)];
        int index = 0;
        
        // 从第0位开始检查每一位
        for (int i = 0; i < 32; i++) {
            if ((type & (1 << i)) != 0) {
                tags[index++] = i;
            }
        }
        
        return tags;
    }
    public static int getTypeFromTags(int[] tags) {
        if (tags == null) {
            return 0;
        }
        
        int type = 0;
        for (int tag : tags) {
            // 确保标签在有效范围内
            if (tag >= 0 && tag < 32) {
                // Indices outside 0..31 are skipped and duplicates add nothing, so [0, 4, 4, 40]
                // gives 17.
                type |= (1 << tag);
            }
        }
        
        return type;
    }

}
