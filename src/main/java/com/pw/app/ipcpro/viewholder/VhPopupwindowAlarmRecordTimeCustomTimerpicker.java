/*
 * Binds the title, content and button TextViews of the custom alarm-record time picker popup,
 * along with two NumberPicker fields. The caller inflates LAYOUT_RES and passes the root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ipc360home.R;

public class VhPopupwindowAlarmRecordTimeCustomTimerpicker {

    public static int LAYOUT_RES = R.layout.layout_page_popupwindow_alarm_record_time_custom_timerpicker;

    public TextView tv_title;
    public TextView tv_content;
    /**
     * The constructor sets no range, values or listeners on either NumberPicker. The pickers keep
     * their layout defaults until the caller configures them.
     */
    public NumberPicker timepicker_start;
    public TextView tv_to;
    public NumberPicker timepicker_end;
    public TextView time_set_cancel;
    public TextView time_set_sure;

    public VhPopupwindowAlarmRecordTimeCustomTimerpicker(View view) {
        tv_title = view.findViewById(R.id.tv_title);
        tv_content = view.findViewById(R.id.tv_content);
        timepicker_start = view.findViewById(R.id.timepicker_start);
        tv_to = view.findViewById(R.id.tv_to);
        timepicker_end = view.findViewById(R.id.timepicker_end);
        time_set_cancel = view.findViewById(R.id.time_set_cancel);
        time_set_sure = view.findViewById(R.id.time_set_sure);
    }
}
