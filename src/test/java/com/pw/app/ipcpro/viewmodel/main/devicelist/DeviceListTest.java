/*
 * Checks that the Devices tab's view model turns a device repository with no cameras into exactly
 * one card, of item type 0. The test first points MMKV, the app context, the SDK manager and
 * storage at the Robolectric application. It then loads the device list synchronously, so the view
 * model builds its cards from a list that has already settled.
 */
package com.pw.app.ipcpro.viewmodel.main.devicelist;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.pw.app.ipcpro.entity.ui.item.ItemDeviceListEntity;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.storage.G1Storage;
import com.tencent.mmkv.MMKV;
import com.un.componentax.utils.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import app.storage.MmkvUtil;

/** The Devices tab's cards, built by the tab's view model from the device repository. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceListTest {

    @Test
    public void noCameraAndNoAdConfigGivesTheEmptyCard() {
        // The stores and the SDK are set up with this application before the repository or the
        // view model runs.
        Application app = RuntimeEnvironment.getApplication();
        AppContext.setAppContext(app);
        MMKV.initialize(app);
        MmkvUtil.init(app);
        PwSdkManager.getInstance().init(app, null);
        G1Storage.getInstance().setContext(app);

        // The synchronous fetch fills the repository before the cards are built below. No camera
        // is bound in this test.
        DataRepoDevice.getInstance().getDevicesSync(true, "test");
        List<ItemDeviceListEntity> cards = new VmDeviceList(app).handleBuildPageListData();
        // With no camera and no ad entry set up, the list holds a single card, and its item type
        // is 0.
        assertEquals(1, cards.size());
        assertEquals(0, cards.get(0).getItemType());
    }
}
