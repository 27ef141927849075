/*
 * Holds a page of seller records with a total count, and offers the first record as a shortcut.
 */
package app.calviza.web.wisdomtree.entity;

import app.convert.CollectUtil;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

/**
 * 用户经销商信息列表模型
 */
public class ModeUserSellerList implements Serializable {

    public int total;
    public List<ModeUserSeller> list;

    /**
     * 业务：获取第一条经销商信息
     * <p>
     * 逻辑：列表为空时返回 null，否则取第0条
     */
    public ModeUserSeller getFirstUserSellerInfo() {
        if(CollectUtil.isListEmpty(list)) {
            return null;
        }

        // Only index 0 is used: any further records are ignored, and total is not consulted.
        return list.get(0);
    }

    @NonNull
    @Override
    public String toString() {
        return "ModeUserSellerList{" +
                "total=" + total +
                ", list=" + list +
                '}';
    }
}
