/*
 * Pairs two CloudPurchaseModel values, cloud and update, with a binding-success flag. The class is
 * marked @Deprecated, so any use raises compiler warnings.
 */
package com.calviza.lib_common_base.base.net.purchase;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

@Deprecated
public class CloudPurchase {
    private CloudPurchaseModel cloud;
    private CloudPurchaseModel update;
    private boolean isBindingSucceeded; // 绑定是否成功

    public CloudPurchase() {
    }

    /**
     * The flag is a primitive boolean, so this constructor leaves it false.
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

    public CloudPurchaseModel getCloud() {
        return cloud;
    }

    public void setCloud(CloudPurchaseModel cloud) {
        this.cloud = cloud;
    }

    public CloudPurchaseModel getUpdate() {
        return update;
    }

    public void setUpdate(CloudPurchaseModel update) {
        this.update = update;
    }

    public boolean isBindingSucceeded() {
        return isBindingSucceeded;
    }

    public void setBindingSucceeded(boolean bindingSucceeded) {
        isBindingSucceeded = bindingSucceeded;
    }

    @NonNull
    @Override
    public String toString() {
        // Gson serializes fields by reflection, so the nested models appear as JSON objects keyed
        // by their field names. Under Gson's defaults, null fields are left out.
        return new Gson().toJson(this);
    }
}
