/*
 * Holds a volatile value with an AtomicLong version starting at 1, so readers detect changes by
 * comparing versions.
 */
package app.livedata;

import com.calviza.lib_common_base.base.itf.ItfLiveEvent;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 带版本号的数据源
 */
public class LiveValue<E> implements ItfLiveEvent<E> {
    public volatile E value;
    public final AtomicLong version;

    public LiveValue(E initValue) {
        value = initValue;
        version = new AtomicLong(1);
    }

    /**
     * 版本号
     */
    public long getVersion() {
        return version.get();
    }

    /**
     * 设置新的值
     */
    public void setValue(E newValue) {
        // Leaves the version untouched, so readers that compare versions miss this change.
        value = newValue;
    }

    /**
     * 设置新的值并自增版本号
     */
    public void postValue(E newValue) {
        // The value is set before the version rises, so a reader can briefly see the new value
        // with the old version.
        setValue(newValue);
        incrementVersion();
    }

    /**
     * 版本号自增
     */
    public long incrementVersion() {
        return version.incrementAndGet();
    }
}
