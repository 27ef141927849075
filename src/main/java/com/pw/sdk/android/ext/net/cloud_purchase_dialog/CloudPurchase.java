package com.pw.sdk.android.ext.net.cloud_purchase_dialog;

import A547D.A5404;

/**
 * Pairs two CloudPurchaseModel entries, cloud and update, with a binding flag.
 */
public class CloudPurchase {

    private CloudPurchaseModel cloud;
    private CloudPurchaseModel update;
    private boolean isBindingSucceeded;

    public CloudPurchaseModel getCloud() {
        return cloud;
    }

    public CloudPurchaseModel getUpdate() {
        return update;
    }

    public boolean isBindingSucceeded() {
        return isBindingSucceeded;
    }

    public void setBindingSucceeded(boolean bindingSucceeded) {
        isBindingSucceeded = bindingSucceeded;
    }

    public void setCloud(CloudPurchaseModel cloud) {
        this.cloud = cloud;
    }

    public void setUpdate(CloudPurchaseModel update) {
        this.update = update;
    }

    /**
     * Output comes from A5404.A5412, not from the fields listed here.
     */
    @Override
    public String toString() {
        return new A5404().A5412(this);
    }

    /**
     * isBindingSucceeded stays false with this constructor.
     */
    public CloudPurchase(CloudPurchaseModel cloud, CloudPurchaseModel update) {
        this.cloud = cloud;
        this.update = update;
    }

    public CloudPurchase(CloudPurchaseModel cloud, CloudPurchaseModel update, boolean isBindingSucceeded) {
        this.cloud = cloud;
        this.update = update;
        this.isBindingSucceeded = isBindingSucceeded;
    }

    /**
     * cloud and update stay null until set, so callers must check them before use.
     */
    public CloudPurchase() {
    }
}
