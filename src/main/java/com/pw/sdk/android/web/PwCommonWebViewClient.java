/*
 * Routes navigation from a PwWebView and supplies empty defaults for most web callbacks, leaving
 * subclasses to implement the abstract actions. shouldOverrideUrlLoading is the entry point. For
 * http and https URLs it sends the request to payment, to redirectUrl, or to an event handler
 * chosen by the query's type parameter; any other http or https URL loads in the current view.
 * Other schemes go to openScheme, which launches an external app through an intent.
 * updateProgressBar is a helper that progress callbacks can use.
 */
package com.pw.sdk.android.web;

import app.log2.AppLog;

import app.log2.Logger;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.widget.ProgressBar;

import com.pw.sdk.android.biz.StringUtils;
import com.pw.sdk.android.util.WebUtil;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

/**
 * webview代理客户端
 */
public abstract class PwCommonWebViewClient implements PwWebViewClient
{
	private static final String TAG = "PwCommonWebViewClient";

	/**
	 * 在当前web页面打开链接
	 * @param referer - host referrer 域名
	 */
	protected void loadThirdPayUrl(PwWebView view, String url, String referer)
	{
		// The referer is sent as an extra request header, so the loaded page sees it as the
		// referring host.
		Map<String, String> r = new HashMap<>();
		r.put("Referer", referer);

		//在当前 webview 中打开页面
		view.loadUrl(url, r);
	}

	/**
	 * 浏览器功能专用 在当前web页面打开链接
	 */
	protected abstract void loadThirdPayUrl(PwWebView view, String url);

	@Override
	public void onPageFinished(PwWebView webview, String url)
	{

	}

	@Override
	public boolean onShowFileChooser(PwWebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams)
	{
		return false;
	}

	@Override
	public void onProgressChanged(PwWebView webview, int progress)
	{

	}

	@Override
	public void onReceivedSslError(PwWebView view, SslErrorHandler handler, SslError error)
	{

	}

	@Override
	public void onReceivedError(PwWebView webview, WebResourceRequest request, WebResourceError error)
	{

	}

	@Override
	public void onShowCustomView(View paramView, WebChromeClient.CustomViewCallback callback)
	{

	}

	@Override
	public void onHideCustomView()
	{

	}

	/**
	 * 关闭窗口事件
	 */
	protected abstract void onCloseEvent();

	//------------------------抽象方法，由各自模块去实现---------------------------------

	/**
	 * 发送订单请求
	 */
	protected abstract void sendDDBOrderToIPC(String p);

	/**
	 * 跳转夜视试用页面
	 */
	protected abstract void jumpNightVisionTrial();

	/**
	 * 跳转夜视回放页面
	 */
	protected abstract void jumpNightVisionPlayPage(String uuid);

	/**
	 * 跳转v+
	 * @param isShritTitle 跳转页面是否隐藏标题bar
	 */
	protected abstract void jumpVPlusPage(boolean isShritTitle, boolean callback);

	/**
	 * 发送上传日志请求
	 */
	protected abstract void sendCallDeviceLog();

	/**
	 * 调用谷歌支付
	 */
	protected abstract void payGoogleWithUrl(PwWebView webView, String url);

	// ---------------跳转相关业务----------------------

	/**
	 * 跳转工单系统
	 * @param isShritTitle 跳转页面是否隐藏标题bar
	 */
	@Override
	public abstract void jumpWorkOrder(boolean isShritTitle, boolean callback);

	/**
	 * 跳转反馈页面
	 * @param url 类型信息url
	 * @param isShritTitle 跳转页面是否隐藏标题bar
	 */
	protected abstract void jumpFeedBack(String url, boolean isShritTitle, boolean callback);

	/**
	 * @param url 类型信息url
	 * @param isShritTitle 跳转页面是否隐藏标题bar
	 */
	@Override
	public abstract void jumpAppHelpPage(String url, boolean isShritTitle, boolean callback);

	// -------------------------重定向服务---------------------------

	protected void redirectUrl(Activity activity, PwWebView view, String str)
	{
		// Without an Activity nothing can be launched, so the full original URL is loaded in place
		// through the subclass overload.
		if (activity == null)
		{
			loadThirdPayUrl(view, str);
		}
		else
		{
			// WebUtil.getParameter1 extracts the redirect target from str. When it returns empty,
			// str itself is loaded in the web view instead.
			String url = WebUtil.getParameter1(str);
			Logger.warn("[PwCommonWebViewClient]redirectUrl: " + url);
			if (!TextUtils.isEmpty(url))
			{
				Uri uri = Uri.parse(url);
				try
				{
					// ACTION_VIEW lets the system pick a handler for the target. If no app
					// matches, the failure is only logged and nothing is loaded in the view.
					activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
				}
				catch (ActivityNotFoundException e)
				{
					Logger.error("[PwCommonWebViewClient]redirectUrl no app can open:" + url, e);
				}
			}
			else
			{
				loadThirdPayUrl(view, str);
			}
		}
	}

	protected abstract void redirectUrl(PwWebView view, String url);

	// -----------------跳转外部app-------------------------

	@Override
	public boolean shouldOverrideUrlLoading(PwWebView view, String url)
	{
		Logger.warn("[PwCommonWebViewClient]shouldOverrideUrlLoading: url = " + url);
		// The checks below are plain substring tests in a fixed order. A URL that contains both
		// "currency" and "price" anywhere always takes the payment path, even if it also contains
		// "redirect?url=".
		if (url.startsWith("http:") || url.startsWith("https:"))
		{

			//谷歌支付，附带currency&price参数
			if (url.contains("currency") && url.contains("price"))
			{
				payGoogleWithUrl(view, url);
			}

			else if (url.contains("redirect?url="))
			{
				redirectUrl(view, url);
			}

			else if (url.startsWith("https://pay.vendor.example/event?"))
			{
				// The event comes from the type query parameter and is compared
				// case-insensitively. An unrecognised type matches no branch and ends at the final
				// return true, so nothing is loaded.
				Map<String, String> params = WebUtil.getParameter(url);
				String event = params.get("type");
				if (StringUtils.equalsIgnoreCase(event, "window_close"))
				{
					onCloseEvent();
					return true;
				}
				if (StringUtils.equalsIgnoreCase(event, "dev_log"))
				{
					sendCallDeviceLog();
					return true;
				}
				if (StringUtils.equalsIgnoreCase(event, "night_vision_service"))
				{
					AppLog.debug("PwCommonWebViewClient NIGHT_VISION_SERVICE!!!");
					String p = "";
					// Each &-separated piece that contains "p=" has its first two characters
					// dropped, so the piece "p=abc" yields "abc". sendDDBOrderToIPC runs once per
					// matching piece, even when the value is empty.
					String[] pars = url.split("&");
					for (String s : pars)
					{
						if (s.contains("p="))
						{
							p = s.substring(2);
							if (TextUtils.isEmpty(p))
							{
								AppLog.debug("PwCommonWebViewClient uuid empty!");
							}
							AppLog.debug("PwCommonWebViewClient NIGHT_VISION_TRIAL uuid : " + p);
							sendDDBOrderToIPC(p);
						}
					}
					return true;
				}
				if (StringUtils.equalsIgnoreCase(event, "night_vision_trial"))
				{
					jumpNightVisionTrial();
					return true;
				}
				if (StringUtils.equalsIgnoreCase(event, "dev_playback"))
				{
					AppLog.debug("PwCommonWebViewClient DEVICE_PLAYBACK!!!");
					// Unlike the branch above, an empty value keeps the earlier p. The page is
					// opened once after the loop, with the last non-empty value or "".
					String p = "";
					String[] pars = url.split("&");
					for (String s : pars)
					{
						if (s.contains("p="))
						{
							String value = s.substring(2);
							if (TextUtils.isEmpty(value))
							{
								AppLog.debug("PwCommonWebViewClient uuid empty!");
							}
							else
							{
								p = value;
							}
							AppLog.debug("PwCommonWebViewClient DEVICE_PLAYBACK uuid : " + p);
						}
					}
					jumpNightVisionPlayPage(p);
					return true;
				}
				if (StringUtils.equalsIgnoreCase(event, "window_open_homev_replacement"))
				{
					// The title is hidden only when covered is exactly "0". The callback flag is
					// read only in that case: covered=0&callback=reload gives (true, true), while
					// callback=reload alone gives (false, false).
					String covered = params.get("covered");
					boolean isShritTitle = false;
					boolean callback = false;
					if (covered != null && "0".equals(covered))
					{
						isShritTitle = true;
						String cb = params.get("callback");
						if (cb != null && "reload".equals(cb))
						{
							callback = true;
						}
					}
					jumpVPlusPage(isShritTitle, callback);
					return true;
				}
				if (StringUtils.equalsIgnoreCase(event, "to_contact_us"))
				{
					String covered = params.get("covered");
					boolean isShritTitle = false;
					boolean callback = false;
					if (covered != null && "0".equals(covered))
					{
						isShritTitle = true;
						String cb = params.get("callback");
						if (cb != null && "reload".equals(cb))
						{
							callback = true;
						}
					}
					// The whole event URL is handed on, not just its parameters.
					jumpFeedBack(url, isShritTitle, callback);
					return true;
				}
			}
			else
			{
				// This URL still returns true at the end, like every http or https path here.
				loadThirdPayUrl(view, url);
			}
		}
		else
		{
			// Non-http schemes, such as intent: links or app schemes, return whatever openScheme
			// decides.
			return openScheme(view.getContext(), url);
		}

		return true;
	}

	/**
	 * 通过scheme链接打开外部应用
	 */
	public boolean openScheme(Context context, String url)
	{
		Intent intent = null;
		try
		{
			// URI_INTENT_SCHEME parses intent: URLs into their action, data and extras. Any other
			// URI becomes a plain view intent. A parse failure returns false.
			intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
		}
		catch (URISyntaxException e)
		{
			Logger.warn("[PwCommonWebViewClient]can not parse uri:" + url);
			return false;
		}
		// Adding BROWSABLE restricts matches to activities that accept links from a browser.
		// resolveActivity returns null when no activity matches, which leads to false below.
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
		if (info != null)
		{
			// Clearing the component and the selector means the launch is resolved only by action,
			// data and categories. A component named inside the URL cannot pick the target.
			intent.setComponent(null);
			intent.setSelector(null);
			try
			{
				// startActivityIfNeeded is called with request code -1, so no result is expected,
				// and its return value is ignored. A context that is not an Activity launches
				// nothing, yet both paths report true.
				if (context instanceof Activity)
				{
					((Activity) context).startActivityIfNeeded(intent, -1);

					return true;
				}
				else
				{
					Logger.info("[PwCommonWebViewClient]openScheme fail. context(" + context + ")");

					return true;
				}
			}
			catch (ActivityNotFoundException e)
			{
				// 特定のスキームのアプリがインストールされていない場合
				Logger.error("[PwCommonWebViewClient]not install necessary app ActivityNotFoundException:" + url, e);
				return false;
			}
		}
		else
		{
			Logger.warn("[PwCommonWebViewClient]not install necessary app:" + url);
		}
		return false;
	}

	/**
	 * 更新ProgressBar
	 */

	public void updateProgressBar(ProgressBar progressBar, int progress)
	{
		// Only exactly 100 hides the bar. Every other value, including negative values or values
		// above 100, shows the bar and is passed to setProgress.
		if (100 == progress)
		{
			progressBar.setVisibility(View.GONE);
		}
		else
		{
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(progress);
		}
	}
}
