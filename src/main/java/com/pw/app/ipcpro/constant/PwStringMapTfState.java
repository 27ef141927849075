/*
 * Maps TF card states 0, 1 and 2 to the no-card, normal and error labels. getTfStateRes returns
 * the unknown label for any other value, such as -1.
 */
package com.pw.app.ipcpro.constant;

import com.ipc360home.R;

import java.util.HashMap;
import java.util.Map;

// SD 卡状态
public class PwStringMapTfState {
    public static final Map<Integer, Integer> tfStateResMap = new HashMap<Integer, Integer>() {
        {
            put(0, R.string.str_tf_state_no_card);
            put(1, R.string.str_tf_state_normal);
            put(2, R.string.str_tf_state_error);
        }
    };

    public static int getTfStateRes(int state) {
        // 取资源
        Integer i = tfStateResMap.get(state);
        if (i == null) {
            return R.string.str_unknown;
        } else {
            return i;
        }
    }
}
