/*
 * Tab-change callback pair: boolean-returning onBefore, then onAfter receiving the item view.
 */
package com.un.componentax.widget.tablayout;

import android.view.View;

public interface ItfOnTabLayoutChange {
    boolean onBefore(Object itemTabl, Object data);
    void onAfter(View itemView, Object itemTabl, Object data);
}
