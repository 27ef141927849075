/*
 * Shows an event page in a web view. onInitView reads the connected server code, installs a web
 * view client and posts the event parameters to the event URL. Redirect links whose decoded query
 * is non-empty open through an ACTION_VIEW intent and close the screen; other links load in place
 * with the event URL as Referer. reload only sets a flag, which the next onResume consumes with an
 * uncached reload, and onDestroy detaches and destroys the web view.
 */
package com.pw.app.ipcpro.presenter.account;

import app.log2.Logger3;

import app.device.WebUtil;

import app.check.ObjectUtil;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.blankj.utilcode.util.StringUtils;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.web.PwWebView;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.viewholder.VhInviteAwsComment;
import com.pw.app.ipcpro.web.CommonWebViewClientImpl;
import com.pw.app.ipcpro.web.PwCommonWebViewClientDelegate;
import com.pw.sdk.android.biz.InviteAwsCommentUtil;
import com.pw.sdk.android.init.AppClient;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class PresenterInviteAwsComment extends AndroidPresenterBase implements PwCommonWebViewClientDelegate
{
	public static final String API_VERSION = "Android.%1$s.001";
	private static       String TAG        = "PresenterInviteAwsComment";
	private VhInviteAwsComment vh;

	private AppClient client;

	/**
	 * Must be set through setEventName before loadWeb's task runs, because that task reads it to
	 * build the post body.
	 */
	private String              eventName;
	/**
	 * The server code from AppClient, read in onInitView and used for every event URL and Referer
	 * header.
	 */
	private String              serverDomain;
	private ReentrantLock       reentrantLock;
	/**
	 * Set by reload and consumed by the next onResume, so a requested reload waits until the
	 * screen resumes.
	 */
	private boolean             isJump = false;

	@Override
	public void onBeforeInit() {
		super.onBeforeInit();
		Logger3.debug("onBeforeInit===========================");
	}

	@Override
	public void onAfterInit() {
		Logger3.debug("onAfterInit===========================");
		super.onAfterInit();
		// Registered once here. Its onDestroy tears down the web view through clear.
		mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase()
		{
			@Override
			public void onResume() {
				super.onResume();
				if (isJump) {
					// Reset after reloading, so each reload request produces one reload.
					vh.vWebView.reloadWithoutCache();
					isJump = false;
				}
			}

			@Override
			public void onPause() {
				if (mFragmentActivity.isFinishing()) {
					Logger3.debug("onFinishing");
				}
			}

			@Override
			public void onDestroy() {
				Logger3.debug("onDestroy");
				clear();
			}
		});
	}

	@Override
	public void onInitView() {
		super.onInitView();
		Logger3.debug("onInitView===========================" );
		client = AppClient.getInstance();
		// Must be read before initWebView, because loadWeb and the client callbacks build URLs
		// from it.
		serverDomain = client.getSdkConnectedServerCode();

		initWebView();
	}

	private void initWebView() {
		vh.vWebView.setPwWebViewClient(new CommonWebViewClientImpl(mFragmentActivity, this) {
			@Override
			public void loadThirdPayUrl(PwWebView view, String request) {
				Map<String, String> map = new HashMap<>();
				// Third-party pay links load with the event URL as Referer, the same header that
				// redirectUrl uses for links it keeps in place.
				map.put("Referer", InviteAwsCommentUtil.getEventUrl(serverDomain));
				view.loadUrlWithHeaders(request, map);
			}

			@Override
			public void onProgressChanged(PwWebView view, int progress) {
				updateProgressBar(vh.vProgressBar, progress);
			}

			@Override
			public void redirectUrl(PwWebView view, String request) {
				// A non-empty decoded query is parsed as a URI, opened with an ACTION_VIEW intent,
				// and then the screen closes. An empty one means the original request loads in the
				// web view with the Referer header.
				String decodeUrl = WebUtil.getDecodedQuery(request);
				Logger3.debugArgs("redirectUrl==========================%s", decodeUrl);
				if (!StringUtils.isEmpty(decodeUrl)) {
					Uri uri = Uri.parse(decodeUrl);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					mFragmentActivity.startActivity(intent);
					// Closing goes through the close view's click, so it follows the same path as
					// a user tap.
					close();
				} else {
					Map<String, String> map = new HashMap<>();
					map.put("Referer", InviteAwsCommentUtil.getEventUrl(serverDomain));
					view.loadUrlWithHeaders(request, map);
				}
			}
		});
		loadWeb();
	}

	private void loadWeb() {
		// Web view calls must run on the UI thread. When the caller is already on it,
		// runOnUiThread runs the task at once.
		mFragmentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String url = InviteAwsCommentUtil.getEventUrl(serverDomain);
				// The event parameters are encoded with the platform default charset and sent as
				// the POST body to the event URL.
				byte[] data = InviteAwsCommentUtil.getEventParam(client, eventName).getBytes();
				vh.vWebView.postUrl(url, data);
			}
		});
	}

	public void clear() {
		// The web view is detached from its parent and stripped of child views before it is
		// destroyed.
		if (vh.vWebView != null) {
			ViewParent viewParent = vh.vWebView.getParent();
			if (viewParent != null) {
				((ViewGroup)viewParent).removeView(vh.vWebView);
			}
			vh.vWebView.removeAllViews();
			vh.vWebView.destroyWebView();
		}
	}

	private void close() {
		// Does nothing when the close view is absent.
		if (ObjectUtil.isNotNull(vh.vClose)) {
			vh.vClose.performClick();
		}
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	/**
	 * A finish request from the web view client closes the screen the same way a click on the
	 * close view does.
	 */
	@Override
	public void finish() {
		close();
	}

	public String getEventName() {
		return eventName;
	}

	public ReentrantLock getReentrantLock() {
		return reentrantLock;
	}

	public void setReentrantLock(ReentrantLock reentrantLock) {
		this.reentrantLock = reentrantLock;
	}

	/**
	 * Defers the reload to the next onResume instead of reloading at once.
	 */
	@Override
	public void reload() {
		this.isJump = true;
	}
}
