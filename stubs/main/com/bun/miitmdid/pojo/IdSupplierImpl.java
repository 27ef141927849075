// Stand-in for the MSA OAID SDK's empty supplier (vendor AAR not served): no OAID, not supported.
package com.bun.miitmdid.pojo;

import com.bun.miitmdid.interfaces.IdSupplier;

public class IdSupplierImpl implements IdSupplier {
    @Override public boolean isSupported() { return false; }
    @Override public boolean isLimited() { return false; }
    @Override public String getOAID() { return ""; }
    @Override public boolean isSupportRequestOAIDPermission() { return false; }
}
