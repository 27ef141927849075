/*
 * Extends the index workflow with an alarm filter bitmask whose default of 127 sets the low seven
 * bits.
 */
package com.pw.sdk.android.ext.workflow;

public class WorkFlowAlarm extends WorkFlowIndex {

    private int alarmFilter = 127;// 0b01111111

    public int getAlarmFilter() {
        return alarmFilter;
    }

    public void setAlarmFilter(int alarmFilter) {
        this.alarmFilter = alarmFilter;
    }
}
