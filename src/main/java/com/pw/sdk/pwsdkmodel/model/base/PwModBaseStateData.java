/*
 * Adds a key and three state flags (visible, enable, selected) to the timestamped data wrapper.
 * The constructors differ only in which of these they set, and any flag not passed stays false.
 */
package com.pw.sdk.pwsdkmodel.model.base;

import androidx.annotation.NonNull;

public class PwModBaseStateData<K, T> extends PwModBaseGenericsData<T> {

    public K key;

    /**
     * 可见性
     */
    public boolean visible;

    /**
     * 可用性
     */
    public boolean enable;

    /**
     * 选中标记
     */
    public boolean selected;


    /**
     * The implicit super() call still stamps timestamp with the current time in every constructor
     * of this class.
     */
    public PwModBaseStateData() {
    }

    /**
     * Leaves visible and enable false, so isStateUsable returns false for objects built this way
     * until both flags are set.
     */
    public PwModBaseStateData(K key, boolean selected, T data) {
        this.key = key;
        this.selected = selected;
        this.data = data;
    }

    public PwModBaseStateData(boolean visible, boolean enable, boolean selected, T data) {
        this.visible = visible;
        this.enable = enable;
        this.selected = selected;
        this.data = data;
    }

    public PwModBaseStateData(K key, boolean visible, boolean enable, boolean selected, T data) {
        this.key = key;
        this.visible = visible;
        this.enable = enable;
        this.selected = selected;
        this.data = data;
    }

    /**
     * Returns true only when all three flags are true; any single false flag makes the result
     * false.
     */
    public boolean isStateUsable() {
        return visible && enable && selected;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModBaseStateData{" +
                "key=" + key +
                ", visible=" + visible +
                ", enable=" + enable +
                ", selected=" + selected +
                ", data=" + data +
                ", timestamp=" + timestamp +
                '}';
    }
}
