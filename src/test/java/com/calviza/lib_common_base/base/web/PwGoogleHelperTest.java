package com.calviza.lib_common_base.base.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.Purchase;
import com.pw.app.ipcpro.helper.GoogleBillingHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** Without Google Play's billing service the mall gets no connection and nothing is bought. */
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

    /** A purchase Play still lists on start is marked pending; without its product's details it is not sent for verification and its order stays. */
    @Test
    public void aPaidPurchaseFoundOnStartWaitsPendingForItsProduct() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Store store = new Store();
        store.setLastOrderParam(7, 0, "order-1");
        PwGoogleHelper helper = new PwGoogleHelper(activity, null, store, 7);
        helper.initPay(code -> { });
        // Only a test makes a purchase paid: Play's record of a subscription bought earlier.
        helper.purchaseList.add(new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"cloud_30d\",\"purchaseState\":1,"
                + "\"acknowledged\":true,\"purchaseToken\":\"token-1\"}", "signature"));
        helper.handlePurchases();
        for (int i = 0; i < 100 && !store.values.containsKey("7/0/GPA.11|true"); i++) {
            Thread.sleep(20);
        }
        assertEquals(0, store.values.get("7/0/GPA.11|true"));
        assertEquals("order-1", store.getLastOrderParam(7, 0));
    }

    /** The ability mall page's currency comes from the older helper, which answers USD when Play's billing service is absent. */
    @Test
    public void withoutPlayBillingTheMallsCurrencyIsUsd() {
        List<String> answer = new ArrayList<>();
        new GoogleBillingHelper(RuntimeEnvironment.getApplication()).getBillingPriceCode("cloud_30d", answer::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("USD"), answer);
    }
}
