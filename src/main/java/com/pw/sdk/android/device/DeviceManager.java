/*
 * Static shortcuts to LocalDeviceDataSource: its shared instance and its user-logout step.
 */
package com.pw.sdk.android.device;

public class DeviceManager {

    public static LocalDeviceDataSource getDataSource() {
        return LocalDeviceDataSource.getInstance();
    }

    public static void userLogout() {
        LocalDeviceDataSource.userLogout();
    }
}
