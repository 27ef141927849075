package com.un.componentax.dialog;

/**
 * Size and gravity of a dialog's window. Width and height are pixels or a
 * ViewGroup.LayoutParams value (MATCH_PARENT, WRAP_CONTENT); a max above 0 caps the pixel size.
 */
public interface ItfDialogWindowSetting {
    int getWidth();

    int getHeight();

    int getGravity();

    default int getWidthMax() {
        return 0;
    }

    default int getHeightMax() {
        return 0;
    }
}
