/*
 * Launch arguments made of a page sign and a guide-tag flag, both set in the constructor and only
 * read back through getters.
 */
package com.pw.sdk.android.ext.launcher.param;

import com.pw.sdk.android.ext.launcher.ILaunchParams;

/**
 * 购买云服务参数
 */
public class GotoBuyCloudOrderParams implements ILaunchParams {

    private int PageSign;
    private boolean needGuideTag;

    public GotoBuyCloudOrderParams(int pageSign, boolean needGuideTag) {
        PageSign = pageSign;
        this.needGuideTag = needGuideTag;
    }

    public int getPageSign() {
        return PageSign;
    }

    public boolean isNeedGuideTag() {
        return needGuideTag;
    }

}
