package com.pw.app.ipcpro.component.device.setting.schedule;

import androidx.annotation.StringRes;

/**
 * One weekday of a schedule's repeat: the weekday's bit number (0 Sunday to 6 Saturday), the
 * string resource of its name, and whether the day is checked.
 */
public class ItemWeekRepeat {

    private final int weekday;
    @StringRes
    private final int res;
    private boolean check;

    public ItemWeekRepeat(int weekday, @StringRes int res, boolean check) {
        this.weekday = weekday;
        this.res = res;
        this.check = check;
    }

    @StringRes
    public int getRes() {
        return res;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
