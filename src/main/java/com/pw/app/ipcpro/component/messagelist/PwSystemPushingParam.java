/*
 * Helpers for promotion and push messages. One drops messages whose state is 2. The other builds a
 * PwMsgTemplate from a localized text map and a push extras map, returning null when a needed
 * value is missing or the state is "3". The string constants are the map keys used for these
 * lookups.
 */
package com.pw.app.ipcpro.component.messagelist;

import com.pw.sdk.pwsdkmodel.model.PwMsgTemplate;
import com.pw.sdk.pwsdkmodel.model.PwPromotionMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PwSystemPushingParam {
	public static final String CONTENT = "content";
	public static final String DEFAULT_LANG = "en";
	public static final String IMG_URL_ZH = "url_image_zh";
	public static final String IMG_URL_EN = "url_image_en";

	public static final String THEME = "theme";
	public static final String REDIRECT_URL_REAL  = "redirect_url_real";
	public static final String T_STATE = "t_state";

	/**
	 * Returns a new list even for null or empty input, so the result is never null. Kept messages
	 * stay in their original order.
	 */
	public static List<PwPromotionMessage> filterInvalidMessage(List<PwPromotionMessage> messageList){
		List<PwPromotionMessage> messages = new ArrayList<>();
		if(messageList != null && messageList.size() != 0){
			for (PwPromotionMessage m : messageList) {
				if (m.getState() != 2){
					messages.add(m);
				}
			}
		}
		return messages;
	}

	/**
	 * theme and content are read from localMap; t_state, the image URL and the redirect URL are
	 * read from extras. imageUrlKey lets the caller choose a key such as IMG_URL_ZH or IMG_URL_EN.
	 */
	public static PwMsgTemplate getPwMsgTemplate(HashMap<String, String> extras, HashMap<String, String> localMap, String imageUrlKey){
		String theme = localMap.get(PwSystemPushingParam.THEME);
		String content = localMap.get(PwSystemPushingParam.CONTENT);
		String t_state = extras.get(PwSystemPushingParam.T_STATE);
		String img_url = extras.get(imageUrlKey);
		String redirect_url_real = extras.get(PwSystemPushingParam.REDIRECT_URL_REAL);
		if(theme == null || content == null || t_state == null) {
			return null;
		}
		if (t_state.equals("3")) {
			return null;
		}
		if (img_url == null || redirect_url_real == null) {
			return null;
		}
		return new PwMsgTemplate(theme, content, redirect_url_real, t_state, img_url);


	}


}
