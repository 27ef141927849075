package account.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pw.app.ipcpro.component.main.MainScreenTest;
import com.pw.app.ipcpro.helper.ThirdAuthHelper;
import com.pw.app.ipcpro.model.account.ModOneTapAuthInfo;
import com.pw.app.ipcpro.model.http.ModGyVerifyTokenResp;
import com.pw.sdk.android.PwSdk;

import java.util.Optional;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.gateway.GatewayStandIn;
import stubs.shadows.ShadowPwNativeApi;

/** H9: the third-party verify server, on the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LinkJobsTest {

    @Before
    public void setUp() throws Exception {
        String user = "link@example.com";
        PwSdk.PwModuleUser.getVerifyCode("US", user, -1);
        PwSdk.PwModuleUser.accountRegister("US", user, "Secret123", ShadowPwNativeApi.sentVerifyCode(user));
        MainScreenTest.logIn(user, "Secret123");
    }

    @Test
    public void aOneTapTokenIsVerifiedOnlyWhenTheOneTapServiceIssuedIt() throws Exception {
        GatewayStandIn.enter("getui", "{\"gy_token\":\"gy-91\",\"phone_number\":\"13800000091\"}");
        ModOneTapAuthInfo info = new ModOneTapAuthInfo(0);
        info.token = "gy-91";
        BlockingQueue<Optional<ModGyVerifyTokenResp>> answers = new LinkedBlockingQueue<>();
        ThirdAuthHelper.verifyGyToken(info, resp -> answers.add(Optional.ofNullable(resp)));
        ModGyVerifyTokenResp verified = answers.poll(10, TimeUnit.SECONDS).get();
        assertTrue(verified.isDataValidity());
        assertEquals("13800000091", verified.phone_number);
        assertTrue(verified.expires_in > System.currentTimeMillis());

        info.token = "gy-not-issued";
        ThirdAuthHelper.verifyGyToken(info, resp -> answers.add(Optional.ofNullable(resp)));
        assertFalse(answers.poll(10, TimeUnit.SECONDS).isPresent());
    }
}
