/*
 * Creates and binds real rows from several adapters without attaching a RecyclerView to a window.
 * draw gives the list exact 1080 by 1920 measure specs and lays it out, so LinearLayoutManager
 * inflates and binds as many rows as fit. Each test builds model objects, passes them to one
 * adapter and reads texts and visibilities from the resulting rows. A row layout that lacks a view
 * the adapter's binding reads throws during layout and fails the test.
 */
package com.pw.app.ipcpro.component.common.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.account.AdapterAccountHistory;
import com.pw.app.ipcpro.model.base.item.ModelMessage;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.app.ipcpro.presenter.account.master.adapter.Adapter2faTrustDevList;
import com.pw.app.ipcpro.presenter.main.alarm.adapter.AdapterAlarmList;
import com.pw.app.ipcpro.presenter.main.alarm.adapter.AdapterAlarmTypeFilter;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmItem;
import com.pw.sdk.pwsdkmodel.model.PwMsgTemplate;
import com.pw.sdk.pwsdkmodel.model.PwPromotionMessage;
import com.pw.sdk.pwsdkmodel.model.account.PwAccount2faInfoItem;
import com.pw.sdk.pwsdkmodel.model.base.PwModBaseGenericsData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import app.timeline.item.AlarmItem;
import app.timeline.item.ExpandableGroupItem;
import device.list.item.DeviceEntity;

/**
 * The rows of the screens' lists (Alarms tab, messages, device cards, account history, the alarm
 * filter chips, 2FA trusted phones), each created and bound by its adapter's own code as a list
 * draws it: a row layout without a view the adapter reads stops the list at its first row.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenRowsTest {
    /**
     * JUnit makes a new test instance per method, so each test gets its own freshly set-up
     * activity to inflate rows with.
     */
    private final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    /** The list's rows after it has been laid out on a phone-sized screen. */
    private List<View> draw(RecyclerView.Adapter<?> adapter) {
        // The list is never added to host's view tree; measure and layout alone make the layout
        // manager create and bind rows.
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        // Only laid-out rows are children, in adapter order from the top since nothing scrolled;
        // each test uses at most two rows, which fit in 1920 px.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * Fails the test with a ClassCastException if the id is not a TextView, or with a
     * NullPointerException if the row lacks it.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void alarmDayAndAlarmRows() {
        PwModAlarmItem motion = new PwModAlarmItem(LocalDateTime.of(2024, 5, 1, 9, 30));
        motion.setAlarmType(1);
        AlarmItem alarm = new AlarmItem(motion);
        // The group spans 9 * 360 = 3240 to 10 * 360 = 3600 and holds one sub-item, which is why
        // its vCount row shows "1".
        ExpandableGroupItem hour = new ExpandableGroupItem(9 * 360, 10 * 360);
        hour.addSubItem(alarm);
        // The group and its alarm are passed as a flat list of two, giving one group row and one
        // alarm row.
        List<View> rows = draw(new AdapterAlarmList(host, new ArrayList<>(List.of(hour, alarm))));
        assertEquals(2, rows.size());
        assertEquals("1", text(rows.get(0), R.id.vCount));
        assertEquals(host.getString(R.string.str_alarm_type_move), text(rows.get(1), R.id.vAlarmTypeText));
        assertEquals(View.VISIBLE, rows.get(1).findViewById(R.id.vAlarmIconMotion).getVisibility());

        // A filter list of the single type 17 must draw one chip whose vType shows the
        // str_ai_human text.
        assertEquals(host.getString(R.string.str_ai_human), text(draw(new AdapterAlarmTypeFilter(new ArrayList<>(List.of(17)))).get(0), R.id.vType));
    }

    @Test
    public void plainAndPictureMessageRows() {
        PwPromotionMessage sent = new PwPromotionMessage("2024-05-01 09:30:00", 1, 7, 165);
        ModelMessage plain = new ModelMessage(new PwMsgTemplate("Offer", "Cloud storage", "", "1", ""), sent);
        // The two templates differ only in the fifth argument, a picture URL. The picture message
        // is the one whose vRich view must be visible.
        ModelMessage picture = new ModelMessage(new PwMsgTemplate("Cloud", "Plans", "", "1", "https://example.com/a.png"), sent);
        List<View> rows = draw(new AdapterMessage(host, new ArrayList<>(List.of(plain, picture))));
        assertEquals("Offer", text(rows.get(0), R.id.vTitle));
        assertEquals("Cloud", text(rows.get(1), R.id.vTitle));
        assertEquals(View.VISIBLE, rows.get(1).findViewById(R.id.vRich).getVisibility());
    }

    @Test
    public void cameraCardShowsItsUpgradeProgress() {
        PwDevice camera = new PwDevice();
        camera.setDeviceId(7001);
        camera.setDeviceName("Garden");
        camera.setOnline(true);
        // Marks device 7001 as upgrading in the shared DataRepoDeviceUpgrade singleton; the
        // finally clears it so the state cannot leak into other tests in the same JVM.
        DataRepoDeviceUpgrade.getInstance().setDeviceUpgrading(7001, System.currentTimeMillis(), "1.0", "1.1", true);
        try {
            View card = draw(new AdapterMultiDevice(host, new ArrayList<>(List.of(new DeviceEntity(camera))))).get(0);
            assertEquals("Garden", text(card, R.id.vDeviceName));
            assertEquals(View.VISIBLE, card.findViewById(R.id.vUpgrading).getVisibility());
            assertEquals(View.VISIBLE, card.findViewById(R.id.vUpgradeState).getVisibility());
        } finally {
            DataRepoDeviceUpgrade.getInstance().setDeviceUpgradeComplete(7001);
        }
    }

    @Test
    public void accountHistoryAndTrustedPhoneRows() {
        View used = draw(new AdapterAccountHistory(new ArrayList<>(List.of(new PwModBaseGenericsData<>("used@example.com"))))).get(0);
        assertEquals("used@example.com", text(used, R.id.vName));

        PwAccount2faInfoItem phone = new PwAccount2faInfoItem();
        phone.setClientId("this-phone");
        phone.setClientName("Pixel");
        // The adapter is given the same client id as the item, the case in which the row's
        // vSubText is expected to be visible.
        View trusted = draw(new Adapter2faTrustDevList("this-phone", new ArrayList<>(List.of(phone)))).get(0);
        assertEquals("Pixel", text(trusted, R.id.vText));
        assertEquals(View.VISIBLE, trusted.findViewById(R.id.vSubText).getVisibility());
    }
}
