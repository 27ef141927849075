package com.pw.app.ipcpro.component.messagelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calviza.lib_common_base.base.web.PwWebView;
import com.google.gson.Gson;
import com.ipc360home.R;
import com.pw.app.ipcpro.component.account.ActivityOpenSelect;
import com.pw.app.ipcpro.component.common.feedback.ActivityWebContactUs;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.component.main.MainScreenTest;
import com.pw.app.ipcpro.component.main.UiWait;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingAbilityMall;
import com.pw.app.ipcpro.component.web.ActivityWeb;
import com.pw.app.ipcpro.dialog.ai.DialogAiColorizeEvaluate;
import com.pw.app.ipcpro.utils.TrackingUtils;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.pwsdkmodel.model.PwPromotionMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


import standin.gateway.GatewayStandIn;
import stubs.shadows.ShadowPwNativeApi;

/**
 * The message list shows this app's valid messages and marks new ones read; withdrawn ones are dropped.
 * A message or ad link opens the screen its address names.
 * The Devices tab's message icon counts the unread messages and support replies and opens the
 * message centre, whose cards open the message list and the support page.
 * Rating an AI colourisation opens its feedback page.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListTest {

    private static String template(String state) {
        // Uses the message-index link, which the row's title and state checks do not depend on.
        return template(state, "https://example.com/Message/index");
    }

    private static String template(String state, String link) {
        // Builds a template JSON. Its "en" field is itself a JSON string, escaped twice in Java so
        // the payload holds \"; its theme "Offer" is what the row title shows.
        return "{\"redirect_url_real\":\"" + link + "\",\"url_image_en\":\"https://example.com/a.png\","
                + "\"t_state\":\"" + state + "\",\"en\":\"{\\\"theme\\\":\\\"Offer\\\",\\\"content\\\":\\\"Cloud storage\\\"}\"}";
    }

    @Test
    public void openingTheListMarksNewMessagesRead() throws Exception {
        String user = "reader@example.com";
        PwSdk.PwModuleUser.getVerifyCode("US", user, -1);
        PwSdk.PwModuleUser.accountRegister("US", user, "Secret123", ShadowPwNativeApi.sentVerifyCode(user));
        MainScreenTest.logIn(user, "Secret123");

        String server = AppClient.getInstance().getUserServerName();
        // Three sends are made in this order: message 7 to app code 165, message 8 (withdrawn) to
        // 165, and message 7 to 166. The saved states below are read back by that same index.
        ShadowPwNativeApi.publishMessageTemplate(7, template("1", "https://example.com/Offer/cloud"));
        ShadowPwNativeApi.publishMessageTemplate(8, template("3"));  // withdrawn
        ShadowPwNativeApi.sendMessage(server, 7, 165);
        ShadowPwNativeApi.sendMessage(server, 8, 165);
        ShadowPwNativeApi.sendMessage(server, 7, 166);       // another app's

        // The launcher screen is opened before the message screen, as loggedIn does elsewhere.
        Robolectric.buildActivity(ActivityOpenSelect.class).setup();
        ActivityDeviceMessage activity = Robolectric.buildActivity(ActivityDeviceMessage.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.vMessageList);
        assertTrue(UiWait.until(() -> list.getAdapter().getItemCount() > 0));
        // Only message 7 for this app stays in the list: the withdrawn one and the other app's are
        // left out.
        assertEquals(1, list.getAdapter().getItemCount());
        PwPromotionMessage[] saved = new Gson().fromJson(ShadowPwNativeApi.userActivity(server), PwPromotionMessage[].class);
        assertEquals(PwPromotionMessage.MESSAGE_STATE_READ, saved[0].getState());
        assertEquals(PwPromotionMessage.MESSAGE_STATE_INVALID, saved[1].getState());
        assertEquals(PwPromotionMessage.MESSAGE_STATE_UNREAD, saved[2].getState());

        // its row shows it, and a tap opens the message's page
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Measuring and laying out makes the RecyclerView create its row views; without it
        // getChildAt(0) has no row to return.
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("Offer", ((TextView) row.findViewById(R.id.vTitle)).getText().toString());
        // Empties the queue of started activities so that the next intent read is the tap's.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // what the launch itself started
        }
        row.findViewById(R.id.vAll).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityMoreMessage.class.getName(), next.getComponent().getClassName());
        // Built from the tap's intent, the page loads the message's redirect link into PwWebView's
        // inner WebView, which may happen after setup returns.
        ActivityMoreMessage page = Robolectric.buildActivity(ActivityMoreMessage.class, next).setup().get();
        PwWebView web = page.findViewById(R.id.vWebView);
        assertTrue(UiWait.until(() -> shadowOf(web.webView).getLastLoadedUrl() != null));
        assertTrue(shadowOf(web.webView).getLastLoadedUrl().startsWith("https://example.com/Offer/cloud"));
    }

    @Test
    public void aMessageLinkOpensTheScreenItsAddressNames() throws Exception {
        UiWait.startProviders();
        Robolectric.buildActivity(ActivityOpenSelect.class).setup();
        ActivityDeviceMessage from = Robolectric.buildActivity(ActivityDeviceMessage.class).setup().get();
        while (shadowOf(from).getNextStartedActivity() != null) {
            // what the launch itself started
        }

        // An Ability_Mall address opens the ability mall screen, with redirectAbility passed on as
        // the redirect_ability extra ("ai").
        TrackingUtils.gotoPage(from, "t", "https://example.com/Index/Ability_Mall?redirectAbility=ai");
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(ActivityAppSettingAbilityMall.class.getName(), next.getComponent().getClassName());
        assertEquals("ai", next.getStringExtra("redirect_ability"));

        // A Message/index address opens the message list with its tid passed on as an extra ("7").
        TrackingUtils.gotoPage(from, "t", "https://example.com/Message/index?tid=7");
        next = shadowOf(from).getNextStartedActivity();
        assertEquals(ActivityDeviceMessage.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("tid"));

        // With external_link=1 the address goes to an ACTION_VIEW intent with that parameter
        // removed: "…/p?a=1&external_link=1" becomes "…/p?a=1".
        TrackingUtils.gotoPage(from, "t", "https://example.com/p?a=1&external_link=1");
        next = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://example.com/p?a=1", next.getDataString());

        // An address matching no named route opens the in-app message web page.
        TrackingUtils.gotoPage(from, "t", "https://example.com/p");
        assertEquals(ActivityMoreMessage.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());

        // Text that is not an address starts nothing.
        TrackingUtils.gotoPage(from, "t", "no address");
        assertNull(shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void theMessageIconCountsUnreadAndOpensTheCentre() throws Exception {
        String user = "centre@example.com";
        PwSdk.PwModuleUser.getVerifyCode("US", user, -1);
        PwSdk.PwModuleUser.accountRegister("US", user, "Secret123", ShadowPwNativeApi.sentVerifyCode(user));
        MainScreenTest.logIn(user, "Secret123");
        String server = AppClient.getInstance().getUserServerName();
        ShadowPwNativeApi.publishMessageTemplate(9, template("1"));
        ShadowPwNativeApi.sendMessage(server, 9, 165);
        // One unread support reply is recorded for the account, so the badge expected below is 1
        // message + 1 reply = "2".
        GatewayStandIn.enter("tfeedback", "{\"account\":\"" + server + "\",\"unread\":1}");

        Robolectric.buildActivity(ActivityOpenSelect.class).setup();
        // The main screen is kept through its controller so that it can be taken through pause,
        // stop and destroy at the end.
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
        ActivityMain main = controller.get();
        TextView badge = main.findViewById(R.id.vDeviceMessageNum);
        assertTrue(UiWait.until(() -> "2".equals(badge.getText().toString())));
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start itself opened
        }
        main.findViewById(R.id.vDeviceMessage).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityTotalAlarmList.class.getName(), next.getComponent().getClassName());

        ActivityTotalAlarmList centre = Robolectric.buildActivity(ActivityTotalAlarmList.class, next).setup().get();
        // The system-message card opens the message list, and the support card opens the contact
        // page, which loads the showZendesk page.
        centre.findViewById(R.id.llSysMsg).performClick();
        assertEquals(ActivityDeviceMessage.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        centre.findViewById(R.id.llCustomerServiceMsg).performClick();
        next = shadowOf(centre).getNextStartedActivity();
        assertEquals(ActivityWebContactUs.class.getName(), next.getComponent().getClassName());
        ActivityWebContactUs support = Robolectric.buildActivity(ActivityWebContactUs.class, next).setup().get();
        WebView page = support.findViewById(R.id.vWebView);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/Products/showZendesk"));
        controller.pause().stop().destroy();
    }

    @Test
    public void ratingAColourisationOpensItsFeedbackPage() throws Exception {
        UiWait.startProviders();
        Robolectric.buildActivity(ActivityOpenSelect.class).setup();
        ActivityTotalAlarmList host = Robolectric.buildActivity(ActivityTotalAlarmList.class).setup().get();
        DialogAiColorizeEvaluate rating = DialogAiColorizeEvaluate.newInstance(5000);
        // postShow posts the dialog's showing; idling the main looper runs it so that its evaluate
        // button exists before the click.
        rating.postShow(host);
        shadowOf(Looper.getMainLooper()).idle();
        rating.viewHolder.vEvaluate.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivityWeb.class.getName(), next.getComponent().getClassName());

        ActivityWeb web = Robolectric.buildActivity(ActivityWeb.class, next).setup().get();
        PwWebView page = web.findViewById(R.id.vWebView);
        String url = shadowOf(page.webView).getLastLoadedUrl();
        // The feedback page must load over https and end at the aiColorizeFeedback route.
        assertTrue(url, url.startsWith("https://") && url.endsWith("/#/aiColorizeFeedback"));
    }
}
