/*
 * Abstract partial ItfOnTabLayoutChange where onBefore returns false and onProgress does nothing,
 * leaving subclasses only onAfter to implement.
 */
package com.un.componentax.widget.tablayout;

public abstract class TabLayoutChangeAdapter implements ItfOnTabLayoutChange{
    @Override
    public boolean onBefore(Object itemTabl, Object data) {
        return false;
    }

    public void onProgress(Object itemTabl, Object data, int progress) {

    }
}
