/*
 * One ad slot holding a list of ad items, plus slot-level flags for rotation, its interval in
 * seconds and closing. getVisibleItems filters that list into what may be shown. A closed slot
 * yields nothing; otherwise the result holds items that are non-null, not closed and have an image
 * URL. All such items are kept when rotation is on, and only the first when it is off. clone
 * deep-copies the list through NativeAdItem.clone, so closing an item in the copy does not touch
 * the original.
 */
package ad.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生广告
 *
 * 在一个槽位上，可能含有多个广告数据
 */
public class NativeAdSlot implements Cloneable {
    /**
     * 槽位id
     */
    public String slotId;
    /**
     * 该槽位的广告数据是否支持广告条轮转功能
     */
    public boolean rotateEnabled;
    /**
     * 槽位的广告数据轮转时间间隔，单位：秒
     */
    public int rotateIntervalSeconds;
    /**
     * 该槽位是否允许关闭
     */
    public boolean closeEnabled;
    /**
     * 该槽位是否已关闭
     */
    public boolean closed;
    /**
     * 广告数据列表
     */
    public List<NativeAdItem> dataList;

    /**
     * 获取可见的广告列表
     *
     * @return 不会返回null
     * @see #isRotateEnabled()
     */
    @NonNull
    public List<NativeAdItem> getVisibleItems() {
        // A new list on each call, so callers may change the result without changing dataList.
        List<NativeAdItem> result = new ArrayList<>();

        if (!isClosed()) {
            List<NativeAdItem> items = getDataList();
            if (items != null && !items.isEmpty()) {
                for (NativeAdItem ad : items) {
                    boolean shouldIgnore = false;   // 什么情况下忽略当前数据项
                    if (null == ad) {
                        shouldIgnore = true;
                    } else if (ad.isClosed()) {
                        shouldIgnore = true;
                    } else if (TextUtils.isEmpty(ad.getImageUrl())) {
                        // TextUtils.isEmpty treats both null and "" as empty, so an item without
                        // an image URL is never shown.
                        shouldIgnore = true;
                    }

                    // Skipped items continue before the rotation check below, so only an accepted
                    // item can end the loop; with rotation off, items [null, closed, no image, A,
                    // B] yield [A], and with rotation on they yield [A, B].
                    if (shouldIgnore) {
                        continue;
                    } else {
                        result.add(ad);
                    }

                    //不可轮转，只添加第1个广告即可
                    if (!isRotateEnabled()) {
                        break;
                    }
                }
            }
        }

        return result;
    }

    @NonNull
    @Override
    public NativeAdSlot clone() {
        NativeAdSlot result = new NativeAdSlot();
        result.setSlotId(getSlotId());
        result.setRotateEnabled(isRotateEnabled());
        result.setRotateIntervalSeconds(getRotateIntervalSeconds());
        result.setClosed(isClosed());
        result.setCloseEnabled(isCloseEnabled());

        // 广告数据
        List<NativeAdItem> dataListClone = null;
        List<NativeAdItem> dataList = this.getDataList();
        // A null list stays null in the copy, while an empty list gives a new empty list; null
        // items are dropped, so the copied list can be shorter than the original.
        if (dataList != null) {
            dataListClone = new ArrayList<>();
            for (NativeAdItem adItem : dataList) {
                if (adItem != null) {
                    dataListClone.add(adItem.clone());
                }
            }
        }
        result.setDataList(dataListClone);

        return result;
    }

    public List<NativeAdItem> getDataList() {
        return dataList;
    }

    public int getRotateIntervalSeconds() {
        return rotateIntervalSeconds;
    }

    public String getSlotId() {
        return slotId;
    }

    public boolean isCloseEnabled() {
        return closeEnabled;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isRotateEnabled() {
        return rotateEnabled;
    }

    public void setCloseEnabled(boolean closeEnabled) {
        this.closeEnabled = closeEnabled;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public void setDataList(List<NativeAdItem> dataList) {
        this.dataList = dataList;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
    }

    public void setRotateIntervalSeconds(int rotateIntervalSeconds) {
        this.rotateIntervalSeconds = rotateIntervalSeconds;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    @NonNull
    @Override
    public String toString() {
        String dataListInfo = "null";
        if (null != dataList) {
            dataListInfo = "size=" + dataList.size();
        }

        return "H5AdNative{" +
                "slotId='" + slotId + '\'' +
                ", rotateEnabled=" + rotateEnabled +
                ", rotateIntervalSeconds=" + rotateIntervalSeconds +
                ", closed=" + closed +
                ", closeEnabled=" + closeEnabled +
                ", dataList info={" + dataListInfo + '}' +
                '}';
    }
}
