/*
 * Contract for opening a cloud-service purchase page from a given activity.
 */
package com.pw.app.ipcpro.presenter.device.setting.cloud;

import androidx.fragment.app.FragmentActivity;

public interface IBuyCloudService {
    void presentBuyCloudPage(FragmentActivity activity);
}
