/*
 * A checkbox whose checked state can be changed without firing its listener. This works only when
 * the listener was registered through setOnCheckedChangeListenerNoWatch, which stores it so it can
 * be detached and reattached.
 */
package com.un.componentax.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

@SuppressWarnings(value = {"unused", "WeakerAccess"})
public class CheckBoxNoWatch extends AppCompatCheckBox {

    public CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public CheckBoxNoWatch(Context context) {
        super(context);
    }

    public CheckBoxNoWatch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBoxNoWatch(Context context, AttributeSet attrs, int defStyleAttr) {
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
     * 通过此方法设置OnCheckedChangeListener，
     * 才有效果
     */
    public void setOnCheckedChangeListenerNoWatch(OnCheckedChangeListener compoundButtonOnCheckedChangeListener) {
        super.setOnCheckedChangeListener(compoundButtonOnCheckedChangeListener);
        // Kept so that setCheckedNoWatch can restore this listener after a silent change.
        this.checkedChangeListener = compoundButtonOnCheckedChangeListener;
    }
}
