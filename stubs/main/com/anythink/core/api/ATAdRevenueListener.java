// Stand-in for the TopOn/AnyThink SDK's revenue callback (vendor AAR not served).
package com.anythink.core.api;

public interface ATAdRevenueListener {
    void onAdRevenuePaid(ATAdInfo atAdInfo);
}
