/*
 * Callbacks LinearLayoutGroup.Builder uses to build grouped views: group containers, one view per
 * item, separators between items, and a binding step.
 */
package com.un.componentax.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * 针对数据构造View。
 */
@SuppressWarnings(value = {"unused", "WeakerAccess"})
public interface ItfViewAdapter {
    ViewGroup[] genGroup(ViewGroup parent);

    // 无回收机制
    View genView(ViewGroup parent, Object data);

    View genSep(ViewGroup parent);

    void adapter(View parentView, Object data);
}
