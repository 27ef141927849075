package com.un.componentax.dialog;

/**
 * Base for window settings that give every value, the caps included.
 */
public abstract class DialogWindowSetting implements ItfDialogWindowSetting {
    @Override
    public abstract int getWidthMax();

    @Override
    public abstract int getHeightMax();
}
