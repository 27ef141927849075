/*
 * Sorts devices so online ones come before offline ones; devices in the same online state are
 * ordered by name, ignoring case.
 */
package com.pw.sdk.core.util;

import com.pw.sdk.core.model.PwDevice;

import java.util.Comparator;

public class DeviceCameraComparatorUtil {

    public static Comparator<PwDevice> comparator = new Comparator<PwDevice>() {

        @Override
        public int compare(PwDevice o1, PwDevice o2) {
            //在线设备排列在前
            int ret = 0;
            if (o1.isOnline()) {
                if (!o2.isOnline()) {
                    ret = -1;
                }
            } else if (o2.isOnline()) {
                ret = 1;
            }

            // Reached when both devices are online or both are offline. For example, online "cam"
            // against online "Attic" sorts "cam" after "Attic".
            if (ret == 0) {
                ret = o1.getDeviceName().compareToIgnoreCase(o2.getDeviceName());
            }
            return ret;
        }
    };
}
