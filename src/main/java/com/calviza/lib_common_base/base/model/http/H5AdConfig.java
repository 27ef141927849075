/*
 * Holds the ad units returned for H5 ads, together with the string codes for ad positions and
 * close options. A lookup runs in two steps: getPositionAdInfo picks the unit whose position code
 * matches, and findH5AdInfo takes that unit's first ad item. positionToText turns a position code
 * into a readable label.
 */
package com.calviza.lib_common_base.base.model.http;

import app.util.collection.ListUtils;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 数据类说明：广告信息
 *
 */
public class H5AdConfig {

    /**
     * 广告位置：列表顶部
     */
    public static final String AD_POSITION_TOP = "1";
    /**
     * 广告位置：H5页面全屏弹窗
     */
    public static final String AD_POSITION_H5_DIALOG = "2";
    /**
     * 广告位置：去开票弹窗
     */
    public static final String AD_POSITION_TICKET_DIALOG = "3";
    /**
     * 广告位置：图片弹窗
     */
    public static final String AD_POSITION_IMAGE_DIALOG = "4";
    /**
     * 广告位置：设备为空
     */
    public static final String AD_POSITION_NO_DEVICE = "5";

    /**
     * 广告位置：闪屏|开屏
     */
    public static final String AD_POSITION_SPLASH = "6";

    /**
     * 广告位置：列表底部
     */
    public static final String AD_POSITION_BOTTOM = "7";

    /**
     * 广告位置：播放
     */
    public static final String AD_POSITION_PLAY = "8";

    /**
     * 可以关闭广告：不关闭
     */
    public static final String AD_CLOSE_OPTION_DISABLED = "0";
    /**
     * 可以关闭广告：可关闭单个
     */
    public static final String AD_CLOSE_OPTION_SINGLE = "1";
    /**
     * 可以关闭广告：可关闭全部
     */
    public static final String AD_CLOSE_OPTION_ALL = "2";

    /**
     * 广告位置注解
     */
    public @interface AdPosition {

    }

    /**
     * 广告关闭选项注解
     */
    public @interface AdCloseOption {

    }

    /**
     * 广告列表
     */
    private List<H5AdUnitInfo> dataList;

    public H5AdConfig() {

    }

    /**
     * Stores the list reference as given. A null or empty list makes every position lookup return
     * null.
     */
    public H5AdConfig(List<H5AdUnitInfo> dataList) {
        this.dataList = dataList;
    }

    /**
     * 返回指定广告位置的第一个广告图片控制
     *
     * @param unitInfo 广告位置控制
     * @return 广告
     */
    public static H5AdItemInfo findH5AdInfo(H5AdUnitInfo unitInfo) {
        // Accepts null so it can be chained directly onto getPositionAdInfo, which returns null
        // when nothing matches.
        if (unitInfo == null) {
            return null;
        }
        return unitInfo.getFirstAdItem();
    }

    /**
     * Never returns null: a null input, each of the eight known codes and any other string all map
     * to a label.
     */
    @NonNull
    public static String positionToText(@AdPosition String position) {
        // Null must be handled before the switch, because switching on a null String throws
        // NullPointerException.
        if (position == null) {
            return "H5AD-Unknown:null";
        }
        // Each case returns a label followed by the code itself. For example, "7" gives
        // "H5AD-ListBottom:7", while "9" falls to the default and gives "H5AD-Unknown:9".
        switch (position) {

            case H5AdConfig.AD_POSITION_TOP: {
                return "H5AD-ListTop:" + position;
            }
            case H5AdConfig.AD_POSITION_BOTTOM: {
                return "H5AD-ListBottom:" + position;
            }
            case H5AdConfig.AD_POSITION_TICKET_DIALOG: {
                return "H5AD-TicketDialog:" + position;
            }
            case H5AdConfig.AD_POSITION_SPLASH: {
                return "H5AD-Splash:" + position;
            }
            case H5AdConfig.AD_POSITION_H5_DIALOG: {
                return "H5AD-H5Dialog:" + position;
            }
            case H5AdConfig.AD_POSITION_NO_DEVICE: {
                return "H5AD-NoDevice:" + position;
            }
            case H5AdConfig.AD_POSITION_IMAGE_DIALOG: {
                return "H5AD-ImageDialog:" + position;
            }
            case H5AdConfig.AD_POSITION_PLAY: {
                return "H5AD-Play:" + position;
            }
            default: {
                return "H5AD-Unknown:" + position;
            }
        }
    }

    public List<H5AdUnitInfo> getDataList() {
        return dataList;
    }

    /**
     * 返回对应广告位置的广告信息
     *
     * @param position 广告位置
     * @return 广告信息; null： 广告信息为空
     */
    public H5AdUnitInfo getPositionAdInfo(@AdPosition String position) {
        // An empty list and a null position both return null, so callers get a single not-found
        // signal.
        if (ListUtils.isNullOrEmpty(dataList)) {
            return null;
        }
        if (position == null) {
            return null;
        }
        // Null entries are skipped, and the first unit whose position equals the code wins. Later
        // units with the same position are never returned.
        for (H5AdUnitInfo info : dataList) {
            if (info == null) {
                continue;
            }
            // Calls equals on position, which is known to be non-null here, so the unit's own
            // position value needs no null check.
            if (position.equals(info.getAdPosition())) {
                return info;
            }
        }
        return null;
    }

    public void setDataList(List<H5AdUnitInfo> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public String toString() {
        String tip = "H5AdConfig{";
        tip += "total=" + ListUtils.sizeOrZero(dataList);
        tip += "dataList=" + dataList + "}";
        return tip;
    }
}
