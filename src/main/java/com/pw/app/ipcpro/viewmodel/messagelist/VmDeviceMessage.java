/*
 * Builds the promotion message list for a screen. A background task fetches the user's activity
 * records as JSON, drops records in state 2, keeps those for app 165, fetches a per-language
 * template for each and posts the resulting items through liveDataList. getTemplateRequest runs
 * first in that task, because it sets the lang and image_url fields that the template parsing
 * reads. Records shown for the first time move from state 0 to 1, their tids go to tracking, and
 * the updated list is written back to the server. getUrlFromTid separately resolves one tid to its
 * redirect URL.
 */
package com.pw.app.ipcpro.viewmodel.messagelist;

import app.log.LogUtil;

import app.log2.AppLog;

import threading.ThreadExecUtil;

import android.app.Application;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pw.app.ipcpro.model.base.item.MessageMultiItemEntity;
import com.pw.app.ipcpro.model.base.item.ModelMessage;
import com.pw.app.ipcpro.utils.TrackingUtils;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.XmSysDataDef;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.sdk.pwsdkmodel.model.PwMsgTemplate;
import com.pw.sdk.pwsdkmodel.model.PwPromotionMessage;
import com.pw.sdk.pwsdkmodel.model.ddb.DdbStringResp;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VmDeviceMessage extends AndroidViewModel {
    private static final String content = "content";
    private static final String t_state = "t_state";
    private static final String theme = "theme";
    private static final String redirect_url_real = "redirect_url_real";
    private static final String imgUrl_zh = "url_image_zh";
    private static final String imgUrl_en = "url_image_en";

    private static final String defaultLang = "en";  // ddb translate default lang

    ModelMessage message;
    List<PwPromotionMessage> promotionMessages;
    /**
     * Cache of valid templates keyed by tid; each refresh adds entries, and nothing in this class
     * removes them.
     */
    Map<Long, PwMsgTemplate> msgTemplateMap = new HashMap<>();
    String templateRequest;
    boolean flag = false;
    /**
     * Set true when no user server name is available and false when a fetch is attempted; a fetch
     * that returns null does not set it.
     */
    boolean isLoadFail = false;
    Gson gson = new Gson();
    private String lang;

    private final Application mApplication;

    /**
     * Template key for the image URL, chosen by region in getTemplateRequest; null until that has
     * run.
     */
    private String image_url;

    public LiveDataSetDirect<List<MessageMultiItemEntity>> liveDataList = new LiveDataSetDirect<List<MessageMultiItemEntity>>();

    public VmDeviceMessage(@NonNull Application application) {
        super(application);
        mApplication = application;
    }

    /**
     * Returns a new list without records in state 2, which updatePageDataList uses to mark invalid
     * records; null or empty input gives an empty list rather than null.
     */
    private List<PwPromotionMessage> filterInvalidMessage(List<PwPromotionMessage> src) {
        List<PwPromotionMessage> messages = new ArrayList<>();
        if (src == null || src.size() == 0) {
            return messages;
        }
        for (PwPromotionMessage promotionMessage : src) {
            if (promotionMessage.getState() != 2) {
                messages.add(promotionMessage);
            }
        }
        return messages;
    }

    @Nullable
    private PwMsgTemplate getPwMsgTemplate(HashMap<String, String> map, HashMap<String, String> templateValueMap) {
        String title = templateValueMap.get(theme);
        String text = templateValueMap.get(content);
        String state = map.get(t_state);
        String imgUrl = map.get(image_url);
        String webUrl = map.get(redirect_url_real);

        if (title != null && text != null && state != null && !state.equals("3") && imgUrl != null && webUrl != null) {
	        return new PwMsgTemplate(title, text, webUrl, state, imgUrl);
        }
        return null;
    }

    /**
     * Builds the comma-separated field list sent to the template service, and sets lang and
     * image_url as side effects. Example: German outside the CN code, if "de" is in
     * MAP_LANG_TO_CODE, gives "redirect_url_real,url_image_en,t_state,de"; an unsupported language
     * gives the same string ending in "en".
     */
    private String getTemplateRequest() {
        String templateRequest = "";
        Configuration configuration = mApplication.getResources().getConfiguration();
        StringBuilder builder = new StringBuilder("");
        lang = configuration.locale.getLanguage();

        Integer integer = XmSysDataDef.MAP_LANG_TO_CODE.get(lang);
        if (integer == null) {  // unsupported languages fall back to English
            lang = defaultLang;
        }

        if (DataRepoCountryCode.isCnCodeWithDefaultCn(mApplication)) {
            image_url = imgUrl_zh;
        } else {
            image_url = imgUrl_en;
        }

        builder.append(redirect_url_real);
        builder.append(",");
        builder.append(image_url);
        builder.append(",");
        builder.append(t_state);
        builder.append(",");
        builder.append(lang);
        templateRequest = builder.toString();
        AppLog.debug("[MessageList] getTemplateRequest: " + templateRequest);
        return templateRequest;
    }

	private void notifyPageDataListCompleted(List<MessageMultiItemEntity> dataList) {
		AppLog.debug("[MessageList] notifyPageDataListCompleted() called with: dataList size = [" + (dataList == null ? "null" : String.valueOf(dataList.size())) + "]");
		// postValue lets this be called from the background task in updatePageDataList.
		liveDataList.postValue(dataList);
	}

    /**
     * Pushes tracking for event 10001 in the background, even when tid is empty or not numeric. It
     * returns null for an empty or non-numeric tid, a null response or a null parsed map;
     * otherwise it returns the redirect_url_real value.
     */
    public String getUrlFromTid(String tid) {
        ThreadExecUtil.executeBackground("TrackingPushMessage", new Runnable() {
            @Override
            public void run() {
                if (TrackingUtils.isActiveTracking("10001")) {
                    TrackingUtils.pushTracking(tid, "10001", mApplication);
                }
            }
        });

        if (TextUtils.isEmpty(tid)) {
            return null;
        }

        long id;
        try {
            id = Long.parseLong(tid);
        } catch (NumberFormatException exception) {
            LogUtil.warnFormat("[MessageList]getUrlFromTid parse tid( " + tid + ") NumberFormatException", new Object[]{exception});
            return null;
        }
        DdbStringResp result = PwSdk.PwModuleUser.getWebMessageTemplate(id, redirect_url_real);
        if (result != null) {
            // Only the redirect_url_real field is requested, so only that key is read from the
            // parsed map.
            HashMap<String, String> map = new Gson().fromJson(result.getResult(), new TypeToken<HashMap<String, String>>() {
            }.getType());
            if (map != null) {
                AppLog.debug("[MessageList]getUrlFromTid redirect_url_real: " + map.get(redirect_url_real));
                return map.get(redirect_url_real);
            }
        }
        return null;
    }

    public boolean isLoadFail() {
        return isLoadFail;
    }

    /**
     * Each call starts its own background task; shared fields such as promotionMessages,
     * templateRequest, lang and image_url are overwritten by every run.
     */
    public void updatePageDataList() {
        AppLog.debug("updatePageDataList() called");
        ThreadExecUtil.executeBackground("generateMessageDataList", new Runnable() {
            @Override
            public void run() {
                List<String> list = new ArrayList<>();
                String userName = AppClient.getInstance().getUserServerName();
                String message_json = null;
                boolean active = TrackingUtils.isActiveTracking("10000");
                templateRequest = getTemplateRequest();
                promotionMessages = new ArrayList<>();
                DdbStringResp result = null;
				// A null user name skips the fetch and marks the load as failed; a null first
				// response is retried once.
				if (userName != null) {
					isLoadFail = false;
					result = PwSdk.PwModuleUser.getWebUserActivity(userName);
					if (result == null) {
						// retry once
						result = PwSdk.PwModuleUser.getWebUserActivity(userName);
					}
				} else {
	                isLoadFail = true;
                }

                if (result != null) {
                    message_json = result.getResult();
                    AppLog.debug("[VmDeviceMessage]message json = " + message_json);
                    promotionMessages = GsonUtils.fromJson(message_json, new TypeToken<List<PwPromotionMessage>>() {
                    }.getType());
                }
                // A null parse result, or no response at all, becomes an empty list here, so the
                // loop below runs zero times and an empty list is posted.
                promotionMessages = filterInvalidMessage(promotionMessages);
                List<ModelMessage> messageList = new ArrayList<>();
                String tids = "";
                for (PwPromotionMessage p : promotionMessages) {
                    // Only records for app 165 are processed; other records are skipped and keep
                    // their state.
                    if (p.getApp() != 165)
                        continue;
                    DdbStringResp msgTemplateResp = PwSdk.PwModuleUser.getWebMessageTemplate(p.getTid(), templateRequest);
                    if (msgTemplateResp != null) {
                        list.add(msgTemplateResp.getResult());
                        String msgTemplateStr = msgTemplateResp.getResult();
                        HashMap<String, String> map = gson.fromJson(msgTemplateStr, new TypeToken<HashMap<String, String>>() {
                        }.getType());
                        if (map != null) {
                            // The template JSON holds a nested object under the language key,
                            // holding theme and content, next to the plain fields named in
                            // templateRequest.
                            HashMap<String, String> templateValueMap = gson.fromJson(map.get(lang), new TypeToken<HashMap<String, String>>() {
                            }.getType());
                            if (templateValueMap != null) {
                                PwMsgTemplate template = getPwMsgTemplate(map, templateValueMap);
                                if (template != null) {
                                    msgTemplateMap.put(p.getTid(), template);
                                    message = new ModelMessage(template, p);
                                    messageList.add(message);
                                } else {
                                    // Any missing response, map or required field sets state 2, so
                                    // the record is dropped on later refreshes if this list is
                                    // written back.
                                    p.setState(2);
                                }
                            } else {
                                p.setState(2);
                            }
                        } else {
                            p.setState(2);
                        }
                    } else {
                        p.setState(2);
                    }
                    // State 0 marks a record not yet seen: it becomes 1 and its tid is collected.
                    // Example: tids 7 and 9 build "7,9,", which is trimmed to "7,9" for tracking.
                    if (p.getState() == 0) {
                        p.setState(1);
                        tids += p.getTid() + ",";
                    }
                }

                // The list is written back only when at least one record went from 0 to 1. The
                // JSON holds every record that passed the filter, with its new state, including
                // records for other apps.
                if (!tids.isEmpty()) {
                    if (active) {
                        TrackingUtils.pushTracking(tids.substring(0, tids.length() - 1), "10000", mApplication);
                    }
                    String json = gson.toJson(promotionMessages);
                    AppLog.debug("[VmDeviceMessage]read json = " + json);
                    PwSdk.PwModuleUser.setWebUserActivity(userName, json);
                }

                List<MessageMultiItemEntity> dataList = new ArrayList<>();
                if (!messageList.isEmpty())
                    dataList.addAll(messageList);
                notifyPageDataListCompleted(dataList);
            }
        });
    }
}
