/*
 * Exposes one shared static Comparator for sorting lists of devices.
 */
package com.pw.sdk.pwsdkmodel.util;

import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

import java.util.Comparator;

public class DeviceCameraComparatorUtil {
    /**
     * Rules:<pre>
     *     1.online rank before offline.
     *     2.same online_status, compare d_name.
     * </pre>
     */
    public static Comparator<PwDeviceBase> comparator = new Comparator<PwDeviceBase>() {
        @Override
        public int compare(PwDeviceBase o1, PwDeviceBase o2) {
            int result = 0; //0: same
            boolean isOnline1 = o1.isOnline();
            boolean isOnline2 = o2.isOnline();
            // Online status decides first, so an online device named zeta sorts before an offline
            // one named alpha.
            if (isOnline1 && !isOnline2) {
                result = -1;
            } else if (!isOnline1 && isOnline2) {
                result = 1;
            }

            if (result == 0) {
                // Reached only when both devices share the same status; names compare
                // case-insensitively, so Cam and cam tie, and both names must be non-null.
                result = o1.getDeviceName().compareToIgnoreCase(o2.getDeviceName());
            }

            return result;
        }
    };
}
