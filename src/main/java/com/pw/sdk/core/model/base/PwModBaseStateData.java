/*
 * Extends the timestamped wrapper with a key and three display flags, all of which must be true
 * for the item to count as usable.
 */
package com.pw.sdk.core.model.base;

import androidx.annotation.NonNull;

public class PwModBaseStateData<K, T> extends PwModBaseGenericsData<T> {


    /**
     * Optional: the constructor taking only the three flags and data leaves it null.
     */
    public K key;

    public boolean visible;
    public boolean enable;
    public boolean selected;

    public PwModBaseStateData()
    {
    }

    /**
     * Leaves visible and enable false, so an item built here reports isStateUsable() false even
     * when selected is true; timestamp still comes from the parent's field initializer.
     */
    public PwModBaseStateData(K key, boolean selected, T data)
    {
        this.key = key;
        this.selected = selected;
        this.data = data;
    }

    public PwModBaseStateData(boolean visible, boolean enable, boolean selected, T data)
    {
        this.visible = visible;
        this.enable = enable;
        this.selected = selected;
        this.data = data;

    }

    public PwModBaseStateData(K key, boolean visible, boolean enable, boolean selected, T data)
    {
        this.key = key;
        this.visible = visible;
        this.enable = enable;
        this.selected = selected;
        this.data = data;

    }

    public boolean isStateUsable()
    {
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
