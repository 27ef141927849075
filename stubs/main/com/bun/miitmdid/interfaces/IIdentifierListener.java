// Stand-in for the MSA OAID SDK's result callback (vendor AAR not served).
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier idSupplier);
}
