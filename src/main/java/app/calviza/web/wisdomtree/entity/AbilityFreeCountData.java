/*
 * Holds the data part of a remaining-free-count reply: a single primitive int that reads 0 until
 * set.
 */
package app.calviza.web.wisdomtree.entity;

import androidx.annotation.NonNull;

/**
 * 查询剩余免费次数接口返回的 data 模型
 */
public class AbilityFreeCountData {

    /**
     * 剩余免费次数
     */
    private int freeCount;

    public int getFreeCount() {
        return freeCount;
    }

    public void setFreeCount(int freeCount) {
        this.freeCount = freeCount;
    }

    @NonNull
    @Override
    public String toString() {
        return "TimeScaleFreeCountData{" +
                "freeCount=" + freeCount +
                '}';
    }
}
