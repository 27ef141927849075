/*
 * Makes an account a used one by registering it and logging it in. It then opens the login page,
 * types other text into both fields, opens the account list from the select button and taps the
 * row that shows that account. The check is that the account field now holds the picked account
 * and the password field is empty.
 */
package com.pw.app.ipcpro.component.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.account.master.ActivityAccountLoginMaster;
import com.pw.app.ipcpro.component.main.MainScreenTest;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.sdk.android.PwSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.shadows.ShadowPwNativeApi;

/** The login page's account list offers the accounts used before; picking one fills the account and clears the password. */
@RunWith(RobolectricTestRunner.class)
public class AccountHistoryTest {

    @Test
    public void pickingAUsedAccountFillsTheLoginPage() throws Exception {
        String user = "used@example.com";
        // accountRegister takes the code recorded as sent to the address by the preceding
        // getVerifyCode, so the account exists for the login that follows.
        PwSdk.PwModuleUser.getVerifyCode("US", user, -1);
        PwSdk.PwModuleUser.accountRegister("US", user, "Secret123", ShadowPwNativeApi.sentVerifyCode(user));
        MainScreenTest.logIn(user, "Secret123");

        Robolectric.buildActivity(ActivityOpenSelect.class).setup();
        ActivityAccountLoginMaster login = Robolectric.buildActivity(ActivityAccountLoginMaster.class).setup().get();
        SdkCamera.settle();
        TextView account = login.findViewById(R.id.vAccountEdit);
        TextView password = login.findViewById(R.id.vPasswordEdit);
        // Text that differs from the expected values shows the pick replaced the account and
        // cleared the password, rather than leaving them as they were.
        account.setText("someone@example.com");
        password.setText("typed");

        login.findViewById(R.id.vAccountSelect).performClick();
        SdkCamera.settle();
        DialogAccountHistory history = null;
        // The dialog is looked up among the login page's fragments; if more than one matched, the
        // last would be kept.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogAccountHistory) {
                history = (DialogAccountHistory) f;
            }
        }
        assertNotNull(history);
        RecyclerView list = history.requireView().findViewById(R.id.vList);
        // Measuring at 1080 wide and at most 1920 high and then laying out makes the RecyclerView
        // create its rows. Without a layout pass there would be no children to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        View item = null;
        // Rows are matched by their vName text rather than by position, so other used accounts in
        // the list do not change the result.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (user.equals(((TextView) child.findViewById(R.id.vName)).getText().toString())) {
                item = child;
            }
        }
        assertNotNull(item);
        // The pick is made by clicking the row's vAll view.
        item.findViewById(R.id.vAll).performClick();
        SdkCamera.settle();

        assertEquals(user, account.getText().toString());
        assertEquals("", password.getText().toString());
    }
}
