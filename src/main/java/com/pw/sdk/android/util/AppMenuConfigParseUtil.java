package com.pw.sdk.android.util;

import com.pw.sdk.android.biz.BizWebMatchRule;

import org.json.JSONObject;

import java.util.Locale;

/**
 * Reads the app menu entries of the common config ("community_share" and the like).
 */
public class AppMenuConfigParseUtil {

    /**
     * Whether an entry applies to a country: its "country" rule ({"logic":"include"|"exclude","list":[...]})
     * decides as BizWebMatchRule does; an entry without the rule applies everywhere.
     */
    public static boolean isCountryFit(JSONObject menuJson, String countryCode) {
        if (menuJson == null) {
            return false;
        }
        String region = countryCode == null ? null : countryCode.toUpperCase(Locale.ROOT);
        return BizWebMatchRule.isMatchRegion(menuJson.optJSONObject("country"), region);
    }
}
