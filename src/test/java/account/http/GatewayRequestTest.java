/*
 * Exercises the app's gateway calls in Robolectric: an image-improve job is started and its end
 * reported, and the event-log queue is uploaded to the big-data service address. setUp readies
 * MmkvUtil and drops the EventLogStorage singleton, so each test's getInstance builds a new store.
 * The upload tests share that store with EventUploader. A failed upload must leave its events
 * pending. A successful one removes only what it carried.
 */
package account.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.calviza.web.wisdomtree.entity.NotifyImageImproveStateParam;
import app.calviza.web.wisdomtree.entity.StartImageImproveData;
import app.eventlog.EventLogStorage;
import app.eventlog.EventUploader;
import app.storage.MmkvUtil;

import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.LogEventES;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Gateway calls through the app's requests, its address setting and the envelope. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GatewayRequestTest {

    /** As AppProject.onCreate does before any request; the event store starts empty (earlier tests' app runs leave events in it). */
    @Before
    public void setUp() {
        // Runs before every test so the key-value store is ready before any request reads settings
        // through it.
        MmkvUtil.init(RuntimeEnvironment.getApplication());
        // The pending counts asserted below (1, 20 and 2) hold only because each test begins with
        // no leftover events.
        EventLogStorage.instance = null;
    }

    @Test
    public void imageImproveStartsOnAFreeUseAndReportsItsEnd() {
        // The started job's id is what the state notification below refers to.
        StartImageImproveData started = new StartImageImproveRequest(1).startAndGetData();
        assertEquals(1, started.getImproveState());
        NotifyImageImproveStateRequest notify = new NotifyImageImproveStateRequest(new NotifyImageImproveStateParam(
                started.getId(), NotifyImageImproveStateParam.IMPROVE_STATE_SUC));
        // notifyWithRetry(3) allows up to three attempts, and the test expects 0 once the gateway
        // accepts the success state.
        assertEquals(0, notify.notifyWithRetry(3));
    }

    @Test
    public void eventsStayQueuedUntilTheBigDataServiceTakesThem() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        EventLogStorage storage = EventLogStorage.getInstance(context);
        storage.add(new LogEventES());
        EventUploader uploader = new EventUploader(context);
        int closedPort;
        // Port 0 lets the system pick a free loopback port. Closing the socket at once leaves a
        // port nothing listens on, so the first upload gets a refused connection rather than a
        // timeout.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        assertFalse(uploader.uploadBatch("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + closedPort + "/"));
        // The failed upload must put its batch back, so one event is still pending.
        assertEquals(1, storage.getPendingCount());

        AppClient appClient = AppClient.getInstance();
        // The big-data address for the login server code accepts the same event, which empties the
        // queue.
        assertTrue(uploader.uploadBatch(appClient.getWebBigdataServerIp(appClient.getLoginServerCode())));
        assertEquals(0, storage.getPendingCount());
    }

    @Test
    public void eventsBeyondOneUploadStayQueuedForTheNext() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        EventLogStorage storage = EventLogStorage.getInstance(context);
        for (int i = 0; i < 120; i++) {
            storage.add(new LogEventES());
        }
        // Waiting on an empty task returns only after the writes submitted before it have run, so
        // all 120 events are filed before the upload takes them.
        storage.writeExecutor.submit(() -> { }).get(); // the batches of 50 are on file
        AppClient appClient = AppClient.getInstance();
        assertTrue(new EventUploader(context).uploadBatch(appClient.getWebBigdataServerIp(appClient.getLoginServerCode())));
        // The upload carried 100 of the 120 events, and the 20 beyond it wait for the next upload.
        assertEquals(20, storage.getPendingCount());
    }

    @Test
    public void aSecondUploadLeavesTheBatchInFlightAlone() {
        EventLogStorage storage = EventLogStorage.getInstance(RuntimeEnvironment.getApplication());
        storage.add(new LogEventES());
        // The single pending event is handed out as the batch in flight.
        assertEquals(1, storage.takeBatchForUpload().size());
        storage.add(new LogEventES());
        storage.takeBatchForUpload(); // a second upload starts while the first is out
        storage.restoreUploadFile(); // the first upload fails
        // The expected 2 is the first batch's event restored plus the event added later. The
        // second take must not have overwritten the first batch's upload file.
        assertEquals(2, storage.getPendingCount());
    }
}
