/*
 * Turns a JSON array of ability states into a list of PwAbilityState subclasses. For each element
 * it asks AbilityStatusFactory for an instance matching its abilityCode, only to learn which class
 * Gson should parse into. Codes for which the factory returns null are skipped, and any exception
 * stops parsing and returns what was gathered so far.
 */
package com.pw.sdk.android.util;

import app.log.LogUtil;

import app.ability.AbilityStatusFactory;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pw.sdk.pwsdkmodel.model.PwAbilityState;

import java.util.ArrayList;
import java.util.List;

public class PwAbilityStateDeserializer {
    public static final int DEFAULT_VALUE = 0;
    private static final String TAG = "PwAbilityStateDeserializer";
    /**
     * One Gson instance shared by all calls.
     */
    private static final Gson gson = new Gson();

    public static List<PwAbilityState> deserializeList(String jsonData) {
        List<PwAbilityState> list = new ArrayList<>();
        try {
            JsonArray jsonArray = JsonParser.parseString(jsonData).getAsJsonArray();
            for (JsonElement element : jsonArray) {
                JsonObject jsonObject = element.getAsJsonObject();
                // A missing abilityCode throws and ends the loop.
                int abilityCode = jsonObject.get("abilityCode").getAsInt();
                // the factory's instance only tells which concrete class to parse into
                PwAbilityState abilityState = AbilityStatusFactory.createAbilityState(abilityCode);
                if (abilityState != null) {
                    list.add(gson.fromJson(jsonObject, abilityState.getClass()));
                }
            }
        } catch (Exception e) {
            LogUtil.error(TAG + " deserializeList error: " + e.getMessage());
        }
        return list;
    }

}
