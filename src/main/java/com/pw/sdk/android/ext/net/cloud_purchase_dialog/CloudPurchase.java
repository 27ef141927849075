/*
 * Pairs two CloudPurchaseModel values, cloud and update, with a boolean binding result, and
 * renders the whole object as JSON text through toString.
 */
package com.pw.sdk.android.ext.net.cloud_purchase_dialog;

import com.google.gson.Gson;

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
     * Output comes from Gson.toJson, not from the fields listed here.
     */
    @Override
    public String toString() {
        // A new Gson instance is built on every call and writes each field under its Java name,
        // nesting both models as JSON objects. By default it drops null fields, so with both
        // models null the output is just {"isBindingSucceeded":false}.
        return new Gson().toJson(this);
    }

    /**
     * Leaves isBindingSucceeded at its default, false.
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

    public CloudPurchase() {
    }
}
