package com.calviza.lib_common_base.base.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** B1/B2: without Google Play's billing service the mall gets no connection and nothing is bought. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PwGoogleHelperTest {

    /** The per-user purchase state, kept in memory. */
    static class Store implements GoogleBillingMkvStore {
        final Map<String, Object> values = new HashMap<>();

        @Override public String getUserDdbConfigProductsPlan() { return "{\"Cloud\":{\"subscription_en\":[\"cloud_30d\"]}}"; }
        @Override public String getLastOrderParam(int type, int gid) { return (String) values.get(type + "/" + gid); }
        @Override public void setLastOrderParam(int type, int gid, String param) { values.put(type + "/" + gid, param); }
        @Override public int getGooglePaySubscrber(int type, int gid, String key) { return (int) values.getOrDefault(type + "/" + gid + "/" + key, -1); }
        @Override public void setGooglePaySubscrber(int type, int gid, String key, int state) { values.put(type + "/" + gid + "/" + key, state); }
    }

    @Test
    public void withoutPlayBillingThePurchaseStaysUnpaid() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Store store = new Store();
        PwGoogleHelper helper = new PwGoogleHelper(activity, null, store, 7);
        AtomicInteger connected = new AtomicInteger();
        helper.initPay(connected::set);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, connected.get());

        helper.payGoogleWithUrl("https://mall.example/pay?apple_product_id=cloud_30d&p=order-1");
        assertEquals("order-1", store.getLastOrderParam(7, 0));
        assertEquals(1, store.values.size());
    }
}
