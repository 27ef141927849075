/*
 * Callback for moving on to settings once a guide finishes, given the guide's activity and a
 * follow-up fragment code.
 */
package com.pw.sdk.android.ext.commonui.itf;

import androidx.fragment.app.FragmentActivity;

public interface IBindGuideFinish {
    void goToSettingsAfterGuide(FragmentActivity finishAct, int next_fragment_code);
}
