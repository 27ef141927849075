/*
 * Single-method contract that updates a view from its data and selection flag.
 */
package com.un.componentax.widget.tablayout;

import android.view.View;

public interface ItfTabViewStateAdapter {
    void changeState(View view, Object data, boolean isSelect);
}
