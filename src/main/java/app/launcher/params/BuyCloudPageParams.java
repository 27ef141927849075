/*
 * An ILaunchParams value carrying six settings for the cloud purchase page. All fields are public
 * and mutable, so the getters return whatever a caller last assigned, which need not be the
 * constructor arguments.
 */
package app.launcher.params;

import com.calviza.lib_common_base.base.launcher.ILaunchParams;

public class BuyCloudPageParams implements ILaunchParams {
    public int pageSign;
    public boolean needGuideTag;
    public boolean guideShown;
    public String sign;
    public String imsi;
    public boolean online;

    /**
     * Stores each argument as given, with no validation; sign and imsi may be null.
     */
    public BuyCloudPageParams(int pageSign, boolean needGuideTag, boolean guideShown, String sign, String imsi, boolean online) {
        this.pageSign = pageSign;
        this.needGuideTag = needGuideTag;
        this.guideShown = guideShown;
        this.sign = sign;
        this.imsi = imsi;
        this.online = online;
    }

    public String getSign() {
        return sign;
    }

    public String getImsi() {
        return imsi;
    }

    public int getPageSign() {
        return pageSign;
    }

    public boolean isGuideShown() {
        return guideShown;
    }

    public boolean isNeedGuideTag() {
        return needGuideTag;
    }

    public boolean isOnline() {
        return online;
    }

    /**
     * The text labels the object GotoBuyCloudPageParams and prints pageSign under the name
     * PageSign.
     */
    @Override
    public String toString() {
        return "GotoBuyCloudPageParams{" +
                "PageSign=" + pageSign +
                ", needGuideTag=" + needGuideTag +
                "" + guideShown +
                "" + sign + '\'' +
                ", imsi='" + imsi + '\'' +
                ", online=" + online +
                '}';
    }
}
