/*
 * Contract for a config store that loads and saves single items by key, parses a whole config
 * string, and refreshes itself from a remote response.
 */
package com.calviza.lib_common_base.base.net;

import androidx.annotation.WorkerThread;

import com.pw.sdk.pwsdkmodel.model.ddb.DdbStringResp;

public interface ItfAppConfigProvider {
    String loadConfigItem(String configItemKey);

    boolean saveAndParseConfig(String configStr);

    void saveConfigItem(String configItemKey, String configItemValue);

    @WorkerThread
    void updateConfigFromRemote(DdbStringResp resp);
}
