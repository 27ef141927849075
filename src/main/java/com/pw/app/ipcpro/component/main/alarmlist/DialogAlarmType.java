/*
 * Single-select list dialog of alarm types. The constructor loads the supported alarm-type ints
 * from ConstantSupportAlarmType and turns each into its display label.
 */
package com.pw.app.ipcpro.component.main.alarmlist;

import app.resource.ResourceStrings;

import com.ipc360home.R;
import com.pw.sdk.android.ext.constant.PwMapAlarmType;
import com.calviza.lib_common_base.base.itf.AdapterIntToString;
import com.pw.app.ipcpro.uicompenent.DialogCommonListSingleSelect;
import com.pw.sdk.pwsdkmodel.constant.alarm.ConstantSupportAlarmType;

public class DialogAlarmType extends DialogCommonListSingleSelect {

    public DialogAlarmType() {
        super();
        setTitle(R.string.str_select);
        setData(ConstantSupportAlarmType.getSupportData());
        // Each int is mapped to a string resource id by PwMapAlarmType, and that id is then
        // resolved with the dialog's context.
        setAdapterData(new AdapterIntToString() {
            @Override
            public String transform(int i) {
                int stringRes = PwMapAlarmType.getStringRes(i);
                return ResourceStrings.getString(DialogAlarmType.this.getContext(), stringRes);
            }
        });
    }


    public static DialogAlarmType newInstance() {
        final DialogAlarmType dialogAlarmType = new DialogAlarmType();
        return dialogAlarmType;
    }
}
