/*
 * Converts account names to and from a "#prefix#" form built from PwMetaConfig.AppTypePrefix, and
 * reads manifest meta-data values for the application or for a given service, receiver or
 * activity. Every meta-data reader returns the value's toString. It returns null when there is no
 * meta-data, when the key is missing, or when the lookup throws; exceptions are printed, not
 * rethrown. getAppVersionCode returns 0 on failure instead.
 */
package com.pw.sdk.android.util.commonutil;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.pw.sdk.android.init.PwMetaConfig;
import app.check.TextUtil;

public class AppTypeUtils
{
	private final static String TAG = "AppTypeUtils";

	/**
	 * Lowercases the name and adds the prefix unless it is already there. With prefix "abc", "
	 * User " becomes "#abc#user" and "#ABC#x" comes back as "#abc#x". Trimming happens only in the
	 * prepend branch. With an empty prefix every non-blank name comes back lowercased but
	 * untrimmed, since any string starts with "". Blank input gives "".
	 */
	public static String toPlatformUsername(String origin)
	{
		if (TextUtil.isBlank(origin))
		{
			return "";
		}
		String strlower = origin.toLowerCase();
		String strPrePend = checkGetPlatformPrefix();
		if (strlower.startsWith(strPrePend))
		{
			return strlower;
		}
		else
		{
			return strPrePend + strlower.toLowerCase().trim();
		}
	}

	/**
	 * Returns "" when no prefix is configured, so callers can prepend or compare without a null
	 * check. Otherwise it wraps the prefix in "#", so "abc" gives "#abc#".
	 */
	@NonNull
	public static String checkGetPlatformPrefix()
	{
		String prePend = "";
		if (TextUtils.isEmpty(PwMetaConfig.AppTypePrefix))
		{
			return prePend;
		}
		prePend = "#" + PwMetaConfig.AppTypePrefix + "#";
		return prePend;
	}

	/**
	 * Length of the string checkGetPlatformPrefix would return: 5 for "abc", or 0 when no prefix
	 * is set.
	 */
	public static int getPrefixLength()
	{
		String prePend = "";
		if (TextUtils.isEmpty(PwMetaConfig.AppTypePrefix))
		{
			return 0;
		}
		prePend = "#" + PwMetaConfig.AppTypePrefix + "#";
		return prePend.length();
	}

	/**
	 * Strips the prefix with a case-sensitive match, so "#abc#user" gives "user" while "#ABC#user"
	 * comes back whole. origin must be non-null.
	 */
	public static String getAccountWithoutPrefix(String origin)
	{
		//account format: #lamptest#account
		String strPrePend = checkGetPlatformPrefix();
		if (origin.startsWith(strPrePend))
		{
			return origin.substring(strPrePend.length());
		}
		return origin;
	}

	public static String getApplicationMetaData(Context ctx, String metakey)
	{
		Context appCtx = ctx.getApplicationContext();
		try
		{
			ApplicationInfo appInfo = appCtx.getPackageManager().getApplicationInfo(appCtx.getPackageName(),
					PackageManager.GET_META_DATA);
			if (appInfo.metaData == null)
			{
				return null;
			}
			Object obj = appInfo.metaData.get(metakey);
			if (obj != null)
			{
				// Every hit is logged at error level with its key and value.
				Log.e("MetaGet", "metakey:" + metakey + " obj:" + obj.toString());
				return obj.toString();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public static String getServiceMetaData(Service service, String metakey)
	{
		try
		{
			// Builds the component from the service's own class, so only that service's meta-data
			// is read.
			ComponentName cn = new ComponentName(service, service.getClass());
			ServiceInfo info = service.getPackageManager()
					.getServiceInfo(cn, PackageManager.GET_META_DATA);

			if (info.metaData == null)
			{
				return null;
			}
			Object obj = info.metaData.get(metakey);
			if (obj != null)
			{
				return obj.toString();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public static String getServiceMetaData(Context ctx, Class<Service> clz, String metakey)
	{
		Context appCtx = ctx.getApplicationContext();
		try
		{
			ComponentName cn = new ComponentName(appCtx, clz);
			ServiceInfo info = appCtx.getPackageManager()
					.getServiceInfo(cn, PackageManager.GET_META_DATA);

			if (info.metaData == null)
			{
				return null;
			}
			Object obj = info.metaData.get(metakey);
			if (obj != null)
			{
				return obj.toString();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public static String getReceiverMetaData(Context ctx, Class<BroadcastReceiver> clz, String metakey)
	{
		Context appCtx = ctx.getApplicationContext();
		try
		{
			ComponentName cn = new ComponentName(appCtx, clz);
			ActivityInfo info = appCtx.getPackageManager()
					.getReceiverInfo(cn, PackageManager.GET_META_DATA);

			if (info.metaData == null)
			{
				return null;
			}
			Object obj = info.metaData.get(metakey);
			String retStr = "";
			if (obj != null)
			{
				retStr = obj.toString();
				return retStr;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public static String getActivityMetaData(Activity aty, String metakey)
	{
		try
		{
			ComponentName cn = aty.getComponentName();
			ActivityInfo info = aty.getPackageManager().getActivityInfo(cn, PackageManager.GET_META_DATA);
			if (info.metaData == null)
			{
				return null;
			}
			Object obj = info.metaData.get(metakey);
			if (obj != null)
			{
				return obj.toString();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public static String getActivityMetaData(Context ctx, Class<Activity> clz, String metakey)
	{
		Context appCtx = ctx.getApplicationContext();
		try
		{
			ComponentName cn = new ComponentName(appCtx, clz);
			ActivityInfo info = appCtx.getPackageManager().getActivityInfo(cn, PackageManager.GET_META_DATA);

			if (info.metaData == null)
			{
				return null;
			}
			Object obj = info.metaData.get(metakey);
			String retStr = "";
			if (obj != null)
			{
				retStr = obj.toString();
				return retStr;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public static int getAppVersionCode(Context ctx)
	{
		int versionCode = 0;
		try
		{
			// Flag 0 asks for no extra package details. Any failure leaves the version code at 0.
			PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (Exception e)
		{
		}
		return versionCode;
	}
}
