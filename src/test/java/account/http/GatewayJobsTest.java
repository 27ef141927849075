/*
 * Robolectric tests of the app's gateway calls: each test seeds records with GatewayStandIn.enter,
 * runs a helper or request, then checks its answer or the records the gateway holds afterwards.
 * Asynchronous requests hand their answer to a callback that puts it in a BlockingQueue, and the
 * test polls that queue for up to ten seconds; a null from a timed-out poll fails the assertion
 * that follows. Writes are looked up with awaitRecord, which retries because they may land after
 * the call returns.
 */
package account.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.calviza.web.wisdomtree.entity.AbilityStatus;
import app.calviza.web.wisdomtree.entity.PwTimeScaleProgress;
import app.calviza.web.wisdomtree.entity.PwWebAccountInfo;
import app.calviza.web.wisdomtree.entity.TimeScaleOperationPack;
import app.calviza.web.wisdomtree.entity.TimeScalePlanPack;
import app.calviza.web.wisdomtree.entity.UpdateDeviceCloudInfoParams;

import com.calviza.lib_common_base.base.net.ZhiHuiShuServerRequest;
import com.google.gson.JsonObject;
import com.pw.app.ipcpro.component.main.UiWait;
import com.pw.app.ipcpro.helper.HttpServerHelper;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ability.PwAccountAbilityStatusManager;
import com.pw.sdk.android.bind.PwBindUtil;
import com.pw.sdk.android.helper.PwMkvHelper;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwServerCredential;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.gateway.GatewayStandIn;

/** The app's gateway helpers and requests against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GatewayJobsTest {

    @Before
    public void setUp() {
        // as AppServerHelper.implCheckLoadConfRegionServerIp does once the SDK is up
        AppClient client = AppClient.getInstance();
        // Every request below goes to this base URL, so it is set before each test from the
        // gateway address AppClient gives for its login server code.
        ZhiHuiShuServerRequest.baseUrl = client.getWebGatewayServerIp(client.getLoginServerCode());
    }

    @Test
    public void bindOfACameraIsReportedToTheGateway() throws Exception {
        PwDevice camera = device(701, "AC:01:07");
        PwBindUtil.bindDevSucUploadInfo(camera);
        // The report is looked up by deviceUuid using the MAC the device was built with, and its
        // deviceId must match the device's id.
        JsonObject report = awaitRecord("tdevicebindlog", "deviceUuid", "AC:01:07");
        assertEquals(701, report.get("deviceId").getAsInt());
    }

    @Test
    public void abilitiesTheirStatusAndFreeCountsComeFromTheGateway() throws Exception {
        GatewayStandIn.enter("tability", "{\"abilityName\":\"Time scale\",\"abilityCode\":\"timescale\"}");
        GatewayStandIn.enter("tabilitydevicestatus", "{\"userId\":\"51\",\"abilityCode\":\"timescale\",\"state\":1}");
        assertTrue(ZhiHuiShuServerRequest.getAllAbilities().stream().anyMatch(a -> "timescale".equals(a.getAbilityCode())));
        // Only user 51 has a status record, so 51 gets one entry and 52 an empty list.
        List<AbilityStatus> status = PwAccountAbilityStatusManager.getIns().getAccountAbilityOrderWithCache(51);
        assertEquals(1, status.size());
        assertEquals(0, PwAccountAbilityStatusManager.getIns().getAccountAbilityOrderWithCache(52).size());

        int free = ZhiHuiShuServerRequest.getImageEnhanceFreeCount(51);
        // Starting an image improvement answers improve state 1 and uses up one of user 51's free
        // counts, e.g. 3 before leaves 2.
        assertEquals(1, new StartImageImproveRequest(1).startAndGetData().getImproveState());
        assertEquals(free - 1, ZhiHuiShuServerRequest.getImageEnhanceFreeCount(51));
    }

    @Test
    public void aTimeScaleOperationUsesAFreeCountIsListedAndRunsToTheEnd() throws Exception {
        int free = ZhiHuiShuServerRequest.getVideoCondenseFreeCount(61);
        String id = String.valueOf(ZhiHuiShuServerRequest.batchCreateTimescaleOperationNew(61, "u61", device(611, "AC:06:11"),
                "2026-12-01", "2026-12-02", new PwServerCredential()).data.get("id"));
        // The max keeps the expected count at 0 when none were left: 3 becomes 2, while 0 stays 0.
        assertEquals(Math.max(0, free - 1), ZhiHuiShuServerRequest.getVideoCondenseFreeCount(61));

        // One queue serves every request in this test; each answer is polled before the next
        // request starts, so a poll sees only the answer of the request just made.
        BlockingQueue<Object> answers = new LinkedBlockingQueue<>();
        new TimeScaleOperationRequest(TimeScaleOperationRequest.buildParams(61, "u61", 611, "AC:06:11", null))
                .requestTimeScaleOperation((data, code, msg, extra) -> answers.add(data));
        assertEquals(1, ((TimeScaleOperationPack) answers.poll(10, TimeUnit.SECONDS)).getTotal());
        new TimeScaleProgressRequest(id).queryProgress((data, code, msg, extra) -> answers.add(data));
        assertEquals(id, ((PwTimeScaleProgress) answers.poll(10, TimeUnit.SECONDS)).getOperationId());
        // An id with no operation behind it answers with code 1 in the callback instead of data.
        new TimeScaleProgressRequest("no-such-operation").queryProgress((data, code, msg, extra) -> answers.add(code));
        assertEquals(1, answers.poll(10, TimeUnit.SECONDS));

        GatewayStandIn.enter("tscaleplan", "{\"deviceId\":\"611\",\"planInfo\":\"daily\"}");
        new TimeScalePlanListRequest(611).requestTimeScalePlanList((data, code, msg, extra) -> answers.add(data));
        // The plan seeded for device 611 must come first in that device's list.
        assertEquals("daily", ((TimeScalePlanPack) answers.poll(10, TimeUnit.SECONDS)).getList().get(0).getPlanInfo());
    }

    @Test
    public void sellerAndPartnerOfTheUserAreReadAndCached() throws Exception {
        GatewayStandIn.enter("tappuserandseller", "{\"userId\":" + AppClient.getInstance().getUserId() + ",\"deptId\":17}");
        assertEquals(17, HttpServerHelper.getUserSellerCode());
        // The seller code read from the gateway is also kept in PwMkvHelper's cache, which this
        // second check reads.
        assertEquals(17, PwMkvHelper.getUserSellerCode());

        PwSdkManager.getInstance().setUserPartnerCodeToServer(42);
        // The partner code is stored in tappuseranddept as text, so the record is matched with
        // "42", not the number.
        awaitRecord("tappuseranddept", "deptCode", "42");
        assertEquals(42, PwSdkManager.getInstance().getUserPartnerCodeFromServerWithFirstCacheSync());
        assertEquals(42, PwMkvSdkHelper.getUserPartnerCode());
    }

    @Test
    public void cloudInfoOfTheUsersDevicesIsReported() throws Exception {
        UpdateDeviceCloudInfoParams.DeviceCloudInfo info = new UpdateDeviceCloudInfoParams.DeviceCloudInfo();
        info.setDeviceUuid("AC:07:01");
        info.setHasCloud(true);
        BlockingQueue<Object> answers = new LinkedBlockingQueue<>();
        new DeviceCloudInfoRequest(DeviceCloudInfoRequest.createUpdateParams(71, List.of(info)))
                .updateDeviceCloudInfo((ok, code, msg, extra) -> answers.add(ok));
        assertEquals(true, answers.poll(10, TimeUnit.SECONDS));
        // The user's appuser record holds the reported list; the check reads its JSON text for the
        // flag.
        assertTrue(awaitRecord("appuser", "userId", "71").get("deviceList").toString().contains("\"hasCloud\":true"));

        new DeviceCloudInfoRequest(DeviceCloudInfoRequest.createUpdateParams(71, List.of()))
                .updateDeviceCloudInfo((ok, code, msg, extra) -> answers.add(code));
        // An empty device list is answered with code -1.
        assertEquals(-1, answers.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void webAccountInfoIsReadForItsUserOnly() throws Exception {
        GatewayStandIn.enter("tappuserinfo", "{\"userId\":81,\"availableTimescaleCount\":4}");
        PwWebAccountInfo info = ZhiHuiShuServerRequest.getUserWebAccountInfo(81);
        assertEquals(4, info.getAvailableTimescaleCount());
        // User 82 has no record, so the info read is null and the pack fetched for 82 has a total
        // of 0.
        assertNull(ZhiHuiShuServerRequest.getUserWebAccountInfo(82));
        assertEquals(0, new HttpPostWebAccountInfo(82).fetchAccountInfoPackWithRetry(1).getTotal());
    }

    /** The device list's load asks the cloud service (on the gateway setting) for the promotion its operators published. */
    @Test
    public void theCloudPromotionComesWithTheDeviceList() throws Exception {
        GatewayStandIn.enter("Subs", "{\"dialog\":\"enable\",\"dialog_img_list\":[\"https://cloud.example/promo-1.png\"],\"limit\":3}");
        SdkCamera.signInAndLoad();
        DataRepoDevice repo = DataRepoDevice.getInstance();
        // The value arrives asynchronously after sign-in, so the test waits until the live data
        // holds something before reading its image.
        assertTrue(UiWait.until(() -> repo.liveDataCloudRcaConsume.getValue() != null));
        assertEquals("https://cloud.example/promo-1.png", repo.liveDataCloudRcaConsume.getValue().geDlgImg());
        // Signing out ends the session that signInAndLoad opened.
        SdkCamera.signOut();
    }

    private static PwDevice device(int id, String mac) {
        PwDevice device = new PwDevice();
        device.setDeviceId(id);
        device.setMac(mac);
        return device;
    }

    private static JsonObject awaitRecord(String table, String field, String value) throws Exception {
        // Up to 100 reads 100 ms apart, about ten seconds in all; the first matching record is
        // returned.
        for (int i = 0; i < 100; i++) {
            List<JsonObject> found = GatewayStandIn.records(table, field, value);
            if (!found.isEmpty()) {
                return found.get(0);
            }
            Thread.sleep(100);
        }
        // If nothing is found in that time, the test fails with the table, field and value it
        // searched for.
        throw new AssertionError("nothing in " + table + " with " + field + "=" + value);
    }
}
