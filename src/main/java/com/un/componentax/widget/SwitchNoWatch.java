/*
 * A switch whose checked state can be changed without firing its listener, using a listener stored
 * by setOnCheckedChangeListenerNoWatch. It also offers a way to lift the minimum switch width so
 * custom sizes apply.
 */
package com.un.componentax.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

@SuppressWarnings(value = {"unused", "WeakerAccess"})
public class SwitchNoWatch extends SwitchCompat {
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public SwitchNoWatch(Context context) {
        super(context);
    }

    public SwitchNoWatch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchNoWatch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置选中状态，不通知监听
     */
    public void setCheckedNoWatch(boolean checked) {
        // Detaching first keeps setChecked from calling the listener. The stored field is then
        // reattached, so a listener set only with the plain setter is replaced by the stored one,
        // or by null.
        setOnCheckedChangeListener(null);
        setChecked(checked);
        setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * 自定义大小
     */
    public void setCustomSwitchWidth() {
        // Lets custom sizes apply: appcompat 1.3.1 has no setEnforceSwitchWidth, so the switch's
        // minimum width is lifted instead.
        setSwitchMinWidth(0);
    }

    /**
     * 通过此方法设置OnCheckedChangeListener，
     * 才有效果
     */
    public void setOnCheckedChangeListenerNoWatch(OnCheckedChangeListener compoundButtonOnCheckedChangeListener) {
        // Registers the listener and also stores it, so setCheckedNoWatch can restore it after a
        // silent change.
        super.setOnCheckedChangeListener(compoundButtonOnCheckedChangeListener);
        this.checkedChangeListener = compoundButtonOnCheckedChangeListener;
    }
}
