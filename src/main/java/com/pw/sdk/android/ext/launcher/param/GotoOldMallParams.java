/*
 * Launch arguments carrying only a page sign, set in the constructor and read by getPageSign.
 */
package com.pw.sdk.android.ext.launcher.param;

import com.pw.sdk.android.ext.launcher.ILaunchParams;

public class GotoOldMallParams implements ILaunchParams {

    private int PageSign;

    public GotoOldMallParams(int pageSign) {
        PageSign = pageSign;
    }

    public int getPageSign() {
        return PageSign;
    }
}
