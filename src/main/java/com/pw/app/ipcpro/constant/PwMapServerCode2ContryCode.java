/*
 * Two lookup tables keyed by lowercase server codes give a country code and a cloud region.
 * toCountryCode reads the first table and falls back to "US".
 */
package com.pw.app.ipcpro.constant;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 把服务器的区服名称转成国家码，以及对应的AWS地区
 */
public class PwMapServerCode2ContryCode {

	public static final Map<String, String> serverCodeToCountry = new HashMap<String, String>() {{
		put("ca", "US");
		put("sh", "CN");
		put("sg", "SG");
		put("fr", "DE");
		put("sp", "BR");
		put("ru", "RU");
	}};

	public static final Map<String, String> serverCodeToRegion = new HashMap<String, String>() {{
		put("ca", "us-west-1");
		put("sh", "cn-north-1");
		put("sg", "ap-southeast-1");
		put("fr", "eu-central-1");
		put("sp", "sa-east-1");
		put("ru", "eu-central-1");
	}};

	/**
	 * Input is lowercased before the lookup, so "SH" returns "CN". Null, empty or unknown codes,
	 * such as "xx", all return "US".
	 */
	public static String toCountryCode(String regionServerCode) {
		if (TextUtils.isEmpty(regionServerCode)) {
			return "US";
		}

		String code = serverCodeToCountry.get(regionServerCode.toLowerCase());
		if (TextUtils.isEmpty(code)) {
			return "US";
		}

		return code;
	}
}
