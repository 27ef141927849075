// Stand-in for the TopOn/AnyThink SDK's ad info (vendor AAR not served). toString is a JSON object,
// as the real one's is.
package com.anythink.core.api;

import org.json.JSONException;
import org.json.JSONObject;

public class ATAdInfo {
    final String placementId;
    final String adsourceId;

    public ATAdInfo(String placementId, String adsourceId) {
        this.placementId = placementId;
        this.adsourceId = adsourceId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getAdsourceId() {
        return adsourceId;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("placementId", placementId);
            json.put("adsourceId", adsourceId);
            json.put("networkName", "placeholder");
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
