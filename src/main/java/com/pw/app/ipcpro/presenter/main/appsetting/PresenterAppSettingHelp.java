/*
 * Hosts a help-centre web page. onInitView reads the country code, builds the network-error view
 * holder and calls initWebView. initWebView installs a new web-view client and POSTs a
 * form-encoded parameter string to one of two help hosts. The client's callbacks track whether the
 * load succeeded and toggle the progress bar, title bars, help container and disconnect view; "try
 * again" runs initWebView again. reload() only sets a flag so the next onResume reloads without
 * cache. The anchor and scenes values come from intent extras in initData and are sent with every
 * request, and the picture chooser is attached in initData and released on destroy.
 */
package com.pw.app.ipcpro.presenter.main.appsetting;

import app.device.AppUtils;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

import androidx.fragment.app.FragmentActivity;

import com.calviza.lib_common_base.base.biz.BizWeb;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.web.PwWebView;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.viewholder.VhAppSettingHelp;
import com.pw.app.ipcpro.viewholder.VhNetworkInvalid;
import com.pw.app.ipcpro.web.CommonWebViewClientImpl;
import com.pw.app.ipcpro.web.PwCommonWebViewClientDelegate;
import com.pw.app.ipcpro.web.WebViewPictureChooser;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModDevWifiInfo;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.storage.MmkvUtil;

public class PresenterAppSettingHelp extends AndroidPresenterBase implements PwCommonWebViewClientDelegate {

    private final String TAG = PresenterAppSettingHelp.class.getSimpleName();
    public static final String API_VERSION = "Android.%1$s.001";
    private static String NetHelpCNUrl = "https://support.cn-help.example:20443/Cms/show";
    private static String NetHelpENUrl = "https://support.help.example/Cms/show";

    /**
     * Filled positionally by getHelpParam; the order of its twelve arguments must match %1$s
     * through %12$s exactly, or values land in the wrong fields.
     */
    private static String NetHelpParam =
            "name=%1$s&user_id=%2$s&key=%3$s&app_id=%4$s&region=%5$s&category=%6$s&lan=%7$s&app_version=%8$s&device_info_list=%9$s&anchor=%10$s&scenes=%11$s&customerService=%12$s";
    /**
     * Intent extra key read in initData; a missing extra is replaced by an empty string so
     * String.format never writes the literal "null" into the body.
     */
    public static final String KEY_ANCHOR = "key_anchor";
    public static final String KEY_SCENES = "key_scenes";
    private String anchor;
    private String scenes;
    private VhAppSettingHelp vh;
    private String countryCode;
    private VhNetworkInvalid vhInclude;
    /**
     * Set by reload() and consumed by the next onResume, which reloads once and then clears it.
     */
    private boolean isJump = false;
    private WebViewPictureChooser mWebViewPictureChooser = new WebViewPictureChooser();

    /**
     * Builds a JSON object keyed by each device's MAC, each value an array of seven strings: id,
     * name, firmware version, device param, login server code, online mark ("off" when offline)
     * and "share" or "owner". An empty list yields "{}". A repeated MAC overwrites the earlier
     * entry, because put replaces existing names.
     */
    public static String getDeviceInfo(List<PwDeviceBase> devList) {
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < devList.size(); i++) {
            ArrayList<String> list = new ArrayList<>();
            int deviceId = devList.get(i).getDeviceId();
            list.add(deviceId + "");
            list.add(devList.get(i).getDeviceName());
            // Only the SDK's cached wifi info is consulted; a null result leaves an empty version
            // slot so every array keeps the same seven positions.
            PwModDevWifiInfo devWifiInfo = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(deviceId);
            if (devWifiInfo == null) {
                list.add("");
            } else {
                list.add(devWifiInfo.getVersion());
            }
            list.add(devList.get(i).getDeviceParam() + "");
            list.add(devList.get(i).getLoginServerCode());
            list.add(devList.get(i).isOnline() ? "" : "off");
            list.add(devList.get(i).isShared() ? "share" : "owner");
            JSONArray jsonArrayName = new JSONArray(list);
            try {
                jsonObject.put(devList.get(i).getMac(), jsonArrayName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }


    /**
     * Collects app id, region, language, version code, device JSON, user name and id, the current
     * web key, anchor, scenes and the per-user work-order flag into the NetHelpParam form string.
     */
    private String getHelpParam(String deviceInfoList, String customerService) {
        //所属App
        String app_id = String.valueOf(165);

        //区域
        String region = Locale.getDefault().getCountry();
        //语言
        String language = Locale.getDefault().getLanguage();
        //app version
        String app_version = String.valueOf(AppUtils.getVersionCode(mFragmentActivity));
        deviceInfoList = getDeviceInfo(DataRepoDevice.getInstance().getDeviceList());
        String name = AppClient.getInstance().getUserServerName();
        try {
            // The body is form-encoded, so '&', '=' or '+' in a name would split or alter fields.
            name = URLEncoder.encode(name, "UTF-8");
            deviceInfoList = URLEncoder.encode(deviceInfoList, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If encoding throws, the exception is caught and the unencoded values are used; UTF-8
            // is always available in Java, so in practice this path does not run.
            e.printStackTrace();
        }
        // 1.打开授权工单
        String openWorkOrder = MmkvUtil.getBoolean("key_openWorkOrder_" + AppClient.getInstance().getUserId()) ? "1" : "0";
        String param =
                String.format(NetHelpParam,
                        name,
                        String.valueOf(AppClient.getInstance().getUserId()),
                        BizWeb.currentWebKey(),
                        app_id,
                        region,
                        "",
                        language,
                        app_version,
                        deviceInfoList,
                        anchor,
                        scenes,
                        openWorkOrder
                );
        return param;
    }


    private String getHelpUrl() {
        Log.d(TAG, "countryCode: " + countryCode);
        // The host is chosen from countryCode, which onInitView sets, so this must not run before
        // onInitView.
        String url = countryCode.toLowerCase().equals("") ? NetHelpCNUrl : NetHelpENUrl;
        Log.d(TAG, "getAssistanceUrl_url: " + url);
        return url;
    }

    private void initWebView() {

        // The page stays hidden behind the title bar until progress reaches 100, so a partly
        // loaded page is never shown.
        vh.vWebView.setVisibility(View.INVISIBLE);
        vh.vTitleStyleBar.setVisibility(View.VISIBLE);


        vh.vWebView.setPwWebViewClient(new CommonWebViewClientImpl(mFragmentActivity, this) {
            // 页面加载出错时置为 false
            boolean isSuc = true;
            @Override
            public void onProgressChanged(PwWebView view, int newProgress) {
                // At 100 the web view is revealed, but the title bar is hidden only if no error
                // was reported during the load.
                if (newProgress == 100) {
                    vh.vProgressBar.setVisibility(View.GONE);

                    vh.vWebView.setVisibility(View.VISIBLE);
                    if (isSuc){
                        vh.vTitleStyleBar.setVisibility(View.GONE);
                    }
                } else {
                    vh.vProgressBar.setVisibility(View.VISIBLE);
                    vh.vProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public void setTitleBarVisible(boolean isVisible) {
                // The window head and the disconnect view are shown or hidden together.
                vh.vWindowHead.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                //断网
                vh.flDisconnect.setVisibility(isVisible?View.VISIBLE:View.GONE);
            }


            @Override
            public void loadThirdPayUrl(PwWebView view, String url) {
                // Delegates to the three-argument overload, passing the help host URL as the third
                // argument.
                loadThirdPayUrl(view, url, getHelpUrl());
            }

            @Override
            public void redirectUrl(PwWebView view, String url) {
                // The incoming url is not passed on; the redirect always targets the help host
                // URL.
                redirectUrl(mFragmentActivity, view, getHelpUrl());
            }


            @Override
            public void onReceivedSslError(PwWebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // Any SSL error marks the load failed, so onPageFinished shows the disconnect view
                // instead of the help container.
                isSuc = false;
                Log.d(TAG, "onReceivedSslError: ");
            }

            @Override
            public void onReceivedError(PwWebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This overload is reported for subresources as well as the main page, so any
                // failing resource marks the whole load failed.
                isSuc = false;
            }

            @Override
            public void onPageFinished(PwWebView view, String url) {
                super.onPageFinished(view, url);
                // The success flag decides whether the help container or the disconnect view,
                // together with the title bar, ends up visible.
                if (isSuc){
                    vh.flDisconnect.setVisibility(View.GONE);
                    vh.flHelp.setVisibility(View.VISIBLE);
                }else{
                    vh.flDisconnect.setVisibility(View.VISIBLE);
                    vh.vTitleStyleBar.setVisibility(View.VISIBLE);
                    vh.flHelp.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onShowFileChooser(PwWebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // The picture chooser needs the activity it was given in initData to handle the
                // file request.
                return mWebViewPictureChooser.handleFileChooser(webView, filePathCallback, fileChooserParams);
            }
        });

        loadHelpPage();
    }

    private void loadHelpPage() {
        // The string is sent as the form-urlencoded POST body; name and device list were
        // URL-encoded in getHelpParam, so their '&', '=' and '+' characters cannot split fields.
        byte[] param = getHelpParam("", "all").getBytes();
        vh.vWebView.postUrl(getHelpUrl(), param);
    }


    /**
     * The web view is detached from its parent before being destroyed, so no parent keeps a
     * reference to a destroyed view.
     */
    public void clear() {
        if (vh.vWebView != null) {
            ViewParent parent1 = vh.vWebView.getParent();
            if (parent1 != null)
                ((ViewGroup) parent1).removeView(vh.vWebView);
            vh.vWebView.removeAllViews();
            vh.vWebView.destroyWebView();
        }
    }

    @Override
    public void finish() {
        // Lets the web client, through the delegate interface, close the hosting activity.
        mFragmentActivity.finish();
    }


    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        Intent intent = mFragmentActivity.getIntent();
        anchor = intent.getStringExtra(KEY_ANCHOR) == null ? "" : intent.getStringExtra(KEY_ANCHOR);
        scenes = intent.getStringExtra(KEY_SCENES) == null ? "" : intent.getStringExtra(KEY_SCENES);
        // Must happen before any page asks for a file, since onShowFileChooser relies on the
        // attached chooser.
        mWebViewPictureChooser.attach(activity);
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        // Hides the disconnect view, then rebuilds the client and reposts the help request, which
        // also resets the success flag.
        vhInclude.vTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vh.flDisconnect.setVisibility(View.GONE);
                initWebView();
            }
        });
    }

	@Override
	public void reload() {
		// Only flags the reload; it happens in onResume, for example after the user returns from
		// another screen.
		isJump = true;
	}

	@Override
    public void onAfterInit() {
        super.onAfterInit();
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                // The chooser is released before the base observer's own destroy handling runs.
                mWebViewPictureChooser.release();
                super.onDestroy();
            }

            @Override
            public void onResume() {
                super.onResume();
                if(isJump) {
                    // The flag is cleared right after reloading so later resumes do not reload
                    // again.
                    vh.vWebView.reloadWithoutCache();
                    isJump = false;
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // countryCode must be set before initWebView, because getHelpUrl reads it; vhInclude must
        // exist before initViewEvent attaches the retry listener to vTryAgain.
        countryCode = DataRepoCountryCode.getInstance().get();
        vhInclude = new VhNetworkInvalid(vh.flDisconnect);
        initWebView();
    }


}
