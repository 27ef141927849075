package com.pw.sdk.android.ext.model.datarepo.messagelist;

import app.log2.AppLog;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.pwsdkmodel.model.PwPromotionMessage;
import com.pw.sdk.pwsdkmodel.model.ddb.DdbStringResp;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder of cached promotion messages and an unread message count; it starts empty
 * and is not persisted.
 */
public class DataRepoMessageList {
    private static volatile DataRepoMessageList sInstance = null;
    public LiveDataSetDirect<Integer> liveDataMessageNumList = new LiveDataSetDirect<>();

    private int msgNum = 0;

    @NonNull
    List<PwPromotionMessage> promotionMessages = new ArrayList<>();

    private DataRepoMessageList() {
    }

    /**
     * Only drops the shared reference, and callers holding the old object keep it. The next
     * getInstance() returns a fresh, empty repository.
     */
    public static void clearInstance(){
        if(sInstance != null) {
            synchronized (DataRepoMessageList.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }
    /**
     * Double-checked lazy creation; the field is volatile, so the second thread to enter sees the
     * published instance.
     */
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

    /**
     * Returns the cached list when it is non-empty and no refresh is asked for. Otherwise it
     * fetches, retrying once on a null response. If both attempts return null, the previous list
     * is returned unchanged.
     */
    public List<PwPromotionMessage> getPwWebResp(String token, boolean forRefresh) {
        if (forRefresh) {
            // 直接刷新时需要强制获取新的.
        } else {
            if (promotionMessages != null && !promotionMessages.isEmpty()) {
                // 如果有现成的就用现成的.
                AppLog.d("[DataRepoMessageList] getFromCache size : " + promotionMessages.size());
                return promotionMessages;
            }
        }
        DdbStringResp pwWebResp = PwSdk.PwModuleUser.getWebUserActivity(token);
        if (null == pwWebResp) {
            pwWebResp = PwSdk.PwModuleUser.getWebUserActivity(token);
        }
        if (pwWebResp != null) {
            String webResp = pwWebResp.getResult();
            // Replaces the cache wholesale with the parsed response, so a refresh never merges
            // with older entries.
            List<PwPromotionMessage> parsed = GsonUtils.fromJson(webResp, new TypeToken<List<PwPromotionMessage>>() {
            }.getType());
            promotionMessages = parsed != null ? parsed : new ArrayList<>();
        }
        return promotionMessages;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }

}
