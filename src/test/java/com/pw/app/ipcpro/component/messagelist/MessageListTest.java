package com.pw.app.ipcpro.component.messagelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ipc360home.R;
import com.pw.app.ipcpro.component.account.ActivityOpenSelect;
import com.pw.app.ipcpro.component.main.MainScreenTest;
import com.pw.app.ipcpro.component.main.UiWait;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingAbilityMall;
import com.pw.app.ipcpro.utils.TrackingUtils;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.pwsdkmodel.model.PwPromotionMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import stubs.shadows.ShadowPwNativeApi;

/**
 * I1: the message list shows this app's valid messages and marks new ones read; withdrawn ones are dropped.
 * I2: a message or ad link opens the screen its address names.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListTest {

    private static String template(String state) {
        return "{\"redirect_url_real\":\"https://example.com/Message/index\",\"url_image_en\":\"https://example.com/a.png\","
                + "\"t_state\":\"" + state + "\",\"en\":\"{\\\"theme\\\":\\\"Offer\\\",\\\"content\\\":\\\"Cloud storage\\\"}\"}";
    }

    @Test
    public void openingTheListMarksNewMessagesRead() throws Exception {
        String user = "reader@example.com";
        PwSdk.PwModuleUser.getVerifyCode("US", user, -1);
        PwSdk.PwModuleUser.accountRegister("US", user, "Secret123", ShadowPwNativeApi.sentVerifyCode(user));
        MainScreenTest.logIn(user, "Secret123");

        String server = AppClient.getInstance().getUserServerName();
        ShadowPwNativeApi.publishMessageTemplate(7, template("1"));
        ShadowPwNativeApi.publishMessageTemplate(8, template("3"));  // withdrawn
        ShadowPwNativeApi.sendMessage(server, 7, 165);
        ShadowPwNativeApi.sendMessage(server, 8, 165);
        ShadowPwNativeApi.sendMessage(server, 7, 166);       // another app's

        Robolectric.buildActivity(ActivityOpenSelect.class).setup();
        ActivityDeviceMessage activity = Robolectric.buildActivity(ActivityDeviceMessage.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.vMessageList);
        assertTrue(UiWait.until(() -> list.getAdapter().getItemCount() > 0));
        assertEquals(1, list.getAdapter().getItemCount());
        PwPromotionMessage[] saved = new Gson().fromJson(ShadowPwNativeApi.userActivity(server), PwPromotionMessage[].class);
        assertEquals(PwPromotionMessage.MESSAGE_STATE_READ, saved[0].getState());
        assertEquals(PwPromotionMessage.MESSAGE_STATE_INVALID, saved[1].getState());
        assertEquals(PwPromotionMessage.MESSAGE_STATE_UNREAD, saved[2].getState());
    }

    @Test
    public void aMessageLinkOpensTheScreenItsAddressNames() throws Exception {
        UiWait.startProviders();
        Robolectric.buildActivity(ActivityOpenSelect.class).setup();
        ActivityDeviceMessage from = Robolectric.buildActivity(ActivityDeviceMessage.class).setup().get();
        while (shadowOf(from).getNextStartedActivity() != null) {
            // what the launch itself started
        }

        TrackingUtils.gotoPage(from, "t", "https://example.com/Index/Ability_Mall?redirectAbility=ai");
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(ActivityAppSettingAbilityMall.class.getName(), next.getComponent().getClassName());
        assertEquals("ai", next.getStringExtra("redirect_ability"));

        TrackingUtils.gotoPage(from, "t", "https://example.com/Message/index?tid=7");
        next = shadowOf(from).getNextStartedActivity();
        assertEquals(ActivityDeviceMessage.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("tid"));

        TrackingUtils.gotoPage(from, "t", "https://example.com/p?a=1&external_link=1");
        next = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://example.com/p?a=1", next.getDataString());

        TrackingUtils.gotoPage(from, "t", "https://example.com/p");
        assertEquals(ActivityMoreMessage.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());

        TrackingUtils.gotoPage(from, "t", "no address");
        assertNull(shadowOf(from).getNextStartedActivity());
    }
}
