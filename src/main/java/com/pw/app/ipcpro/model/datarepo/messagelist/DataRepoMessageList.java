/*
 * Caches the promotion message list fetched for a user and holds a message count, in one shared
 * instance that getInstance creates on first use and clearInstance drops. getPwWebResp returns the
 * cached list unless a refresh is asked for or the cache is empty. Otherwise it asks the SDK for
 * the user's web activity, parses its JSON result and replaces the cache.
 */
package com.pw.app.ipcpro.model.datarepo.messagelist;

import app.log2.Logger3;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.pwsdkmodel.model.PwPromotionMessage;
import com.pw.sdk.pwsdkmodel.model.ddb.DdbStringResp;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DataRepoMessageList {
    /**
     * volatile so the double-checked locking in getInstance and clearInstance sees a fully built
     * instance from any thread.
     */
    private static volatile DataRepoMessageList sInstance;
    public LiveDataSetDirect<Integer> liveDataMessageNumList = new LiveDataSetDirect<>();
    @NonNull
    List<PwPromotionMessage> promotionMessages = new ArrayList<>();
    private int msgNum = 0;

    private DataRepoMessageList() {
    }

    /**
     * Dropping the reference makes the next getInstance build a fresh instance with an empty list
     * and msgNum 0.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoMessageList.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    public static DataRepoMessageList getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoMessageList.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoMessageList();
                }
            }
        }
        return sInstance;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }

    public List<PwPromotionMessage> getPwWebResp(String uid, boolean isNeedFrom){
        // isNeedFrom true forces a fetch, and an empty cache forces one too, so an empty server
        // answer is fetched again on every call.
        if (!isNeedFrom && promotionMessages != null && !promotionMessages.isEmpty()) {
            Logger3.info("[DataRepoMessageList] getFromCache size : "+promotionMessages.size());
            return promotionMessages;
        }
        DdbStringResp ddbStringResp = PwSdk.PwModuleUser.getWebUserActivity(uid);
        // One more attempt when the first call returns null.
        if (ddbStringResp == null)
            ddbStringResp = PwSdk.PwModuleUser.getWebUserActivity(uid);

        if (ddbStringResp!=null){
            Type type = new TypeToken<List<PwPromotionMessage>>(){}.getType();
            List<PwPromotionMessage> parsed = GsonUtils.fromJson(ddbStringResp.getResult(), type);
            // A null parse becomes an empty list, so the field never turns null; if both fetches
            // return null the previous cache is returned unchanged.
            promotionMessages = parsed != null ? parsed : new ArrayList<>();
        }
        return promotionMessages;
    }
}
