/*
 * Launch arguments holding a page sign, a guide-tag flag, a 4G mall flag, the cgsn and imsi
 * strings and an online flag. Each value is assigned once by the constructor and exposed only
 * through getters, so instances do not change after creation.
 */
package com.pw.sdk.android.ext.launcher.param;

import com.pw.sdk.android.ext.launcher.ILaunchParams;

public class GotoNewMallParams implements ILaunchParams {

    private int PageSign;
    private boolean needGuideTag;
    private boolean mall4g;
    private String cgsn;
    private String imsi;
    private boolean online;

    public GotoNewMallParams(int pageSign, boolean needGuideTag, boolean mall4g, String cgsn, String imsi_number, boolean online) {
        PageSign = pageSign;
        this.needGuideTag = needGuideTag;
        this.mall4g = mall4g;
        this.cgsn = cgsn;
        this.imsi = imsi_number;
        // The imsi_number argument is kept as imsi and returned by getImsi; strings are stored as
        // given, null included.
        this.online = online;
    }

    public String getCgsn() {
        return cgsn;
    }

    public String getImsi() {
        return imsi;
    }

    public int getPageSign() {
        return PageSign;
    }

    public boolean isMall4g() {
        return mall4g;
    }

    public boolean isNeedGuideTag() {
        return needGuideTag;
    }

    public boolean isOnline() {
        return online;
    }

    @Override
    public String toString() {
        // Prints every field, quoting the two strings.
        return "GotoBuyCloudPageParams{" +
                "PageSign=" + PageSign +
                ", needGuideTag=" + needGuideTag +
                ", mall4g=" + mall4g +
                ", cgsn='" + cgsn + '\'' +
                ", imsi='" + imsi + '\'' +
                ", online=" + online +
                '}';
    }
}
