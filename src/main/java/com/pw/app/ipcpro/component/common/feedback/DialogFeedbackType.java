/*
 * A single-choice list dialog offering the feedback type codes under a generic select title. Each
 * integer code is shown as the text of a string resource looked up for that code.
 */
package com.pw.app.ipcpro.component.common.feedback;

import app.resource.ResourceUtils;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.constant.feedback.FeedbackTypeCodes;
import com.calviza.lib_common_base.base.constant.feedback.PwStringMapFeedback;
import com.calviza.lib_common_base.base.itf.AdapterIntToString;
import com.pw.app.ipcpro.uicompenent.DialogCommonListSingleSelect;

public class DialogFeedbackType extends DialogCommonListSingleSelect {

    public DialogFeedbackType() {
        setTitle(R.string.str_select);
        setData(FeedbackTypeCodes.getFeedbackTypeCodes());
        setAdapterData(new AdapterIntToString() {
            @Override
            public String transform(int t) {
                // Reads the dialog's context each time a code is transformed, instead of capturing
                // one in the constructor.
                return ResourceUtils.readString(DialogFeedbackType.this.getContext(), PwStringMapFeedback.getStringResId(t));
            }
        });
    }

    public static DialogFeedbackType newInstance() {
        DialogFeedbackType dialog = new DialogFeedbackType();
        return dialog;
    }
}
