/*
 * Hosts a PwWebView that opens a cloud storage purchase page, or a 4G data page, for a single
 * device. newInstance packs every input into the argument Bundle, and onCreate reads each value
 * back into a field. onCreateView inflates the layout and applies the progress drawable.
 * onViewCreated installs the web client and then calls loadCloudPage, which picks the address and
 * builds the parameter string from those fields. Guide pages are opened with a GET and the
 * parameters in the query string. Every other page is opened by posting the same string as the
 * request body.
 */
package com.pw.sdk.android.web;

import app.log.LogUtil;
import app.web.PwCommonWebViewClient;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;

import com.calviza.lib_common_base.base.biz.BizWeb;
import com.calviza.lib_common_base.base.config.PaymentUrls;
import com.calviza.lib_common_base.base.web.PwJsBridgeMethodDef;
import com.calviza.lib_common_base.base.web.PwWebView;
import com.calviza.lib_common_model.util.FormatUtil;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.R;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwMod4GDeviceParams;
import com.pw.sdk.pwsdkmodel.util.TimeZoneUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONObject;

public class FragmentCloud extends Fragment {

    public static final String EXTRA_FUNC_URL_CN = PaymentUrls.getPaymentUrlCn() + "Index/Vas_index";
    public static final String EXTRA_FUNC_URL_OHTHER = PaymentUrls.getPaymentUrlEn() + "Index/Up_index";
    /**
     * Fourteen positional placeholders, filled by getPurchaseParam in this exact order. The last
     * one is %d, so compatible must be passed as an integer.
     */
    public static final String NetCloudParam = "name=%1$s&id=%2$s&devicetype=%3$s&app_id=%4$s&l=%5$s&pageSign=%6$s&region=%7$s&key=%8$s&online=%9$s&zone=%10$s&mac=%11$s&devicename=%12$s&api_version=%13$s&compatible=%14$d";
    /**
     * Filled with appCode, so an appCode of 3 gives "Android.3.001".
     */
    public static final String API_VERSION = "Android.%1$s.001";
    public static final String Mall_4G = "Mall_4G";
    private static final String MALL_4G_URL_CN = PaymentUrls.getPaymentUrlCn() + "Index/DCP_index";
    /**
     * Sixteen positional placeholders filled by getMall4GParams. The order differs from
     * NetCloudParam: online comes before region, and the device MAC goes under the UUID key.
     */
    public static final String MALL_4G_PARAMS = "name=%1$s&id=%2$s&devicetype=%3$s&app_id=%4$s&l=%5$s&pageSign=%6$s&online=%7$s&region=%8$s&UUID=%9$s&devicename=%10$s&zone=%11$s&imsi=%12$s&modulesn=%13$s&key=%14$s&user_id=%15$s&iccid=%16$s";
    public static final String BACK_NEED_PLAY = "backNeedPlay";
    public static final String IMSI = "IMSI";
    public static final String CGSN = "CGSN";
    public static final String OnLine = "OnLine";
    /**
     * When true, loadCloudPage uses the 4G data page address and the 4G parameter template instead
     * of the purchase ones.
     */
    private boolean isMall4G = false;
    private String mImsi;
    private String mCgsn;
    /**
     * This is the 4G module's online flag, read from the "isOnLine" key. It is separate from
     * isOnline below, which holds the device's online flag and is read from "isOnline".
     */
    private boolean isOnLine;

    String appId;
    int userId;

    int deviceId;
    ViewHolder mViewHolder;
    int toPageSign;
    int appCode;
    String countryCode;
    String serverCode;
    String deviceName;
    String account;
    boolean needGuide;
    int compatible;
    int mProgressBarStyle;

    String mac;
    boolean isOnline;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments is used without a null check, so the fragment has to be created through
        // newInstance, which always sets the Bundle. The key strings must match the ones used
        // there.
        toPageSign = bundle.getInt("toPageSign");
        appCode = bundle.getInt("appCode");
        deviceId = bundle.getInt("deviceId");
        countryCode = bundle.getString("countryCode");
        serverCode = bundle.getString("serverCode");
        needGuide = bundle.getBoolean("needGuide");
        compatible = bundle.getInt("compatible");
        mProgressBarStyle = bundle.getInt("progressBarStyle");
        mac = bundle.getString("mac");
        isOnline = bundle.getBoolean("isOnline");
        deviceName = bundle.getString("deviceName");
        account = bundle.getString("account");
        isMall4G = bundle.getBoolean("isMall4G");
        mImsi = bundle.getString(IMSI);
        mCgsn = bundle.getString(CGSN);
        isOnLine = bundle.getBoolean("isOnLine");
        appId = bundle.getString("appId");
        userId = bundle.getInt("userId");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cloud, container, false);
        mViewHolder = new ViewHolder(view);
        if (getContext() != null) {
            // The progressBarStyle argument is used as a drawable resource id. If it resolves to
            // null, the layout's own progress drawable is kept.
            Drawable progressDrawable = AppCompatResources.getDrawable(getContext(), mProgressBarStyle);
            if (progressDrawable != null) {
                mViewHolder.vProgressBar.setProgressDrawable(progressDrawable);
            }
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is released in onDestroy, not in onDestroyView.
        if (mViewHolder.vWebView != null) {
            mViewHolder.vWebView.destroyWebView();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The client supports no JS bridge methods, and most of its callbacks do nothing. Only
        // third-party pay, redirects, the close event and progress updates are handled here.
        mViewHolder.vWebView.setPwWebViewClient(new PwCommonWebViewClient() {
            @Override
            public boolean isSupportJsBridgeMethod(@PwJsBridgeMethodDef String methodName) {
                return false;
            }

            @Override
            public String onJsBridgeWithResult(@PwJsBridgeMethodDef String methodName, JSONObject obj) {
                return null;
            }

            @Override
            public void onJsBridgeNoResult(@PwJsBridgeMethodDef String methodName, JSONObject obj) {

            }

            @Override
            public void jumpNightVisionTrial() {

            }

            @Override
            public void sendCallDeviceLog() {

            }

            @Override
            public void loadThirdPayUrl(PwWebView webView, String url) {
                // Passes the non-guide purchase page address as the third argument to the base
                // client's overload.
                loadThirdPayUrl(webView, url, getPuachaseUrl());
            }

            @Override
            public void redirectUrl(PwWebView webView, String url) {
                redirectUrl(getActivity(), webView, url);
            }

            @Override
            public void jumpVPlusPage(boolean isPay, boolean isWebVplusPay) {

            }

            @Override
            public void jumpAppHelpPage(String content, boolean isHideHelper, boolean isShowCloseBt2) {

            }

            @Override
            public void jumpFeedBack(String deviceName, boolean isHideFeedBack, boolean isFullScreen) {

            }

            @Override
            public void jumpNightVisionPlayPage(String deviceName) {

            }

            @Override
            public void onCloseEvent() {
                // The close event finishes the hosting activity; getActivity is null once the
                // fragment is detached.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onProgressChanged(PwWebView webView, int progress) {
                updateProgressBar(mViewHolder.vProgressBar, progress);
            }

            @Override
            public void sendDDBOrderToIPC(String ddbOrder) {
            }

            @Override
            public void jumpWorkOrder(boolean needShowPermission, boolean fullScreen) {
            }

            @Override
            public void payGoogleWithUrl(PwWebView webView, String url) {
            }
        });
        loadCloudPage();
    }

    private void loadCloudPage() {
        // needGuide selects the introduction page, and otherwise the storage page is used.
        // isMall4G overrides both with the 4G page, which is always on the CN payment host
        // whatever serverCode is.
        String url = needGuide ? getPuachaseGuideUrl() : getPuachaseUrl();
        if (isMall4G) {
            url = MALL_4G_URL_CN;
        }
        // This can be "" when the device cannot be found. A guide page is then opened with a bare
        // trailing "?", and other pages are posted an empty body.
        String p = getParams();

        Log.d("PwLog", "url=" + url + ";param=" + p);
        if (needGuide) {
            mViewHolder.vWebView.loadUrl(url + "?" + p);
        } else {
            // getBytes uses the platform default charset. The name and device name are already
            // URL-encoded at this point.
            byte[] pb = p.getBytes();
            mViewHolder.vWebView.postUrl(url, pb);
        }
    }

    private String getParams() {
        // 4G模组需要参数不一样
        if (isMall4G) {
            return getMall4GParams();
        }
        return getPuachaseParam();
    }

    private String getPuachaseUrl() {
        // Only "sh", in any case, selects the CN payment host. Every other value, including null,
        // selects the other host.
        if ("sh".equalsIgnoreCase(serverCode)) {
            return PaymentUrls.getPaymentUrlCn() + "Index/Sto_index";
        } else {
            return PaymentUrls.getPaymentUrlEn() + "Index/Sto_index";
        }
    }

    private String getPuachaseGuideUrl() {
        if ("sh".equalsIgnoreCase(serverCode)) {
            return PaymentUrls.getPaymentUrlCn() + "Index/Sto_introduce";
        } else {
            return PaymentUrls.getPaymentUrlEn() + "Index/Sto_introduce";
        }
    }

    private String getPuachaseParam() {
        PwDeviceBase deviceBrief = null;
        boolean isFromDeviceList = false;
        // With no MAC argument, the device's online state and MAC come from the SDK device list,
        // and a device missing from that list yields "". When a MAC was passed, the mac and
        // isOnline arguments are used and the list is not consulted.
        if (mac == null || mac.isEmpty()) {
            deviceBrief = PwSdk.PwModuleDevice.getDeviceIpcBrief(deviceId);
            isFromDeviceList = true;
        }
        if (deviceBrief == null && isFromDeviceList) {
            return "";
        }

        // This local variable shadows the serverCode field, which chose the page host. It defaults
        // to "sh" and is only stored in the parameter object.
        String serverCode = PwSdk.PwModuleDevice.getDeviceServerCode(deviceId);
        if (serverCode == null || serverCode.isEmpty()) {
            serverCode = "sh";
        }

        String devModel = PwSdk.PwModuleDevice.getDeviceModel(deviceId);
        // An empty or null model is logged and then passed on unchanged as the device type.
        if (TextUtils.isEmpty(devModel)) {
            LogUtil.error("getPuachaseParam() error. devModel=" + devModel);
        } else {
            // 去除嵌入式设备的 hex 中的一些无关数据： "00000BCJ036" --》BCJ036, "01111BCJ028" --》BCJ028
            if (devModel.startsWith("00000")) {
                devModel = devModel.substring(5);
            }
            // The two checks run in sequence, so both prefixes can be removed: "0000001111BCJ"
            // becomes "01111BCJ" and then "BCJ".
            if (devModel.startsWith("01111")) {
                devModel = devModel.substring(5);
            }

        }

        PurchaseParam p = new PurchaseParam();
        p.setCameraId(deviceId);
        p.setDeviceType(devModel);

        p.setName(account);
        p.setOsType(appCode);
        p.setPageSign(toPageSign);
        p.setServerCode(serverCode);
        // The region sent is always "CN"; the countryCode argument is not used here.
        p.setCountryCode("CN");
        if (isFromDeviceList) {
            // deviceBrief cannot be null at this point, because the empty-list case already
            // returned.
            p.setOnline(deviceBrief.isOnline() ? 1 : 0);
            p.setMac(deviceBrief.getMac());
        } else {
            p.setMac(mac);
            p.setOnline(isOnline ? 1 : 0);
        }
        p.setDeviceName(deviceName);
        return getPurchaseParam(p);
    }

    /**
     * Stores one Bundle key per parameter for onCreate to read back. Keep in mind that "isOnline"
     * (the device) and "isOnLine" (the 4G module) are distinct keys that differ only in case.
     */
    public static FragmentCloud newInstance(
            int toPageSign,
            int appCode,
            int deviceId,
            String countryCode,
            String serverCode,
            boolean needGuide,
            int compatible,
            int progressBarStyle,
            String mac,
            boolean isOnline,
            String deviceName,
            String account,
            boolean isMall4G,
            String imsi, // 4G imsi
            String cgsn, // 4G cgsn
            boolean isOnLine, // 4G isOneLine
            String pwAppId,  // 4G 参数
            int userId // 4G 参数
    ) {
        FragmentCloud fragmentCloud = new FragmentCloud();
        Bundle bundle = new Bundle();
        bundle.putInt("toPageSign", toPageSign);
        bundle.putInt("appCode", appCode);
        bundle.putInt("deviceId", deviceId);
        bundle.putString("countryCode", countryCode);
        bundle.putString("serverCode", serverCode);
        bundle.putBoolean("needGuide", needGuide);
        bundle.putInt("compatible", compatible);
        bundle.putInt("progressBarStyle", progressBarStyle);
        bundle.putString("mac", mac);
        bundle.putBoolean("isOnline", isOnline);
        bundle.putString("deviceName", deviceName);
        bundle.putString("account", account);
        bundle.putBoolean("isMall4G", isMall4G);
        bundle.putString(IMSI, imsi);
        bundle.putString(CGSN, cgsn);
        bundle.putBoolean("isOnLine", isOnLine);
        bundle.putString("appId", pwAppId);
        bundle.putInt("userId", userId);
        fragmentCloud.setArguments(bundle);
        return fragmentCloud;
    }

    @SuppressLint("DefaultLocale")
    public String getPurchaseParam(PurchaseParam p) {
        if (p == null) {
            return null;
        }
        String param = null;
        int id = p.getCameraId();
        String name = p.getName();

        String devicetype = p.getDeviceType();
        int appid = p.getOsType();
        String lan = Locale.getDefault().getLanguage();
        int pageSign = p.getPageSign();

        String region = p.getCountryCode();
        String key = BizWeb.currentWebKey();
        int online = p.getOnline();
        int zone = TimeZoneUtil.getCurrTimeZoneOffSet() / 1000;
        String mac = p.getMac();
        String devicename = p.getDeviceName();
        try {
            // A null name falls back to the account argument.
            if (name == null) name = account;
            // Encoding keeps spaces and '&' from breaking the query string: "a b&c" becomes
            // "a+b%26c". The device type and MAC are inserted without encoding.
            name = URLEncoder.encode(name, "UTF-8");
            devicename = URLEncoder.encode(devicename, "UTF-8");
            param = FormatUtil.format(NetCloudParam, name, id, devicetype, appid,
                    lan, pageSign, region, key, online, zone,
                    mac, devicename, FormatUtil.format(API_VERSION, appCode), compatible);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
        return param;
    }

    /**
     * Resolves the device, server code and model the same way getPuachaseParam does. It then fills
     * the 4G template, using the appId and userId arguments instead of the numeric app code, and
     * adds the IMSI, CGSN and ICCID.
     */
    private String getMall4GParams() {
        PwDeviceBase deviceBrief = null;
        boolean isFromDeviceList = false;
        if (mac == null || mac.isEmpty()) {
            deviceBrief = PwSdk.PwModuleDevice.getDeviceIpcBrief(deviceId);
            isFromDeviceList = true;
        }

        if (isFromDeviceList && deviceBrief == null) {
            return "";
        }

        String serverCode = PwSdk.PwModuleDevice.getDeviceServerCode(deviceId);
        if (serverCode == null || serverCode.isEmpty()) {
            serverCode = "sh";
        }

        String devModel = PwSdk.PwModuleDevice.getDeviceModel(deviceId);
        if (TextUtils.isEmpty(devModel)) {
            LogUtil.error("getMall4GParams() error. devModel=" + devModel);
        } else {
            // 去除嵌入式设备的 hex 中的一些无关数据： "00000BCJ036" --》BCJ036, "01111BCJ028" --》BCJ028
            if (devModel.startsWith("00000")) {
                devModel = devModel.substring(5);
            }
            if (devModel.startsWith("01111")) {
                devModel = devModel.substring(5);
            }
        }

        PurchaseParam p = new PurchaseParam();
        p.setCameraId(deviceId);
        p.setDeviceType(devModel);
        p.setName(account);
        p.setOsType(appCode);
        p.setPageSign(toPageSign);
        p.setServerCode(serverCode);
        p.setCountryCode("CN");
        if (isFromDeviceList) {
            p.setOnline(deviceBrief.isOnline() ? 1 : 0);
            p.setMac(deviceBrief.getMac());
        } else {
            p.setMac(mac);
            p.setOnline(isOnline ? 1 : 0);
        }

        p.setDeviceName(deviceName);

        int id = p.getCameraId();
        String name = p.getName();

        String devicetype = p.getDeviceType();
        String lan = Locale.getDefault().getLanguage();
        int pageSign = p.getPageSign();
        String region = p.getCountryCode();
        String key = BizWeb.currentWebKey();
        int online = p.getOnline();
        String deviceMac = p.getMac();
        String devicename = p.getDeviceName();
        String imsi = mImsi;
        String cgsn = mCgsn;
        int userId = this.userId;
        // The ICCID stays "" unless the 4G module is online and the SDK cache holds 4G parameters
        // for this device.
        String iccid = "";
        // 如果4G 模组在线 则获取 ICCID ，不在线 则不传 iccid
        if (isOnLine) {
            // Reads only the SDK's cached 4G info; no request is made here.
            PwMod4GDeviceParams mod4GDeviceParams = PwSdkManager.getInstance().getDevice4gInfoFromCache(deviceId);
            if (mod4GDeviceParams != null) {
                iccid = mod4GDeviceParams.getIccid();
                Log.i("PwLog", " isOnline getMall4GParams: iccid: " + iccid);
            }
        }

        Log.i("PwLog", "getMall4GParams: iccid: " + iccid);

        String appId = this.appId;
        try {
            if (name == null) name = account;
            name = URLEncoder.encode(name, "UTF-8");
            devicename = URLEncoder.encode(devicename, "UTF-8");
            int zone = TimeZoneUtil.getCurrTimeZoneOffSet() / 1000;
            // The arguments follow MALL_4G_PARAMS positions: appId is %4$s, online is %7$s, region
            // is %8$s, the MAC fills UUID at %9$s, zone is %11$s and userId is %15$s.
            return FormatUtil.format(MALL_4G_PARAMS, name, id, devicetype, appId,
                    lan, pageSign, online, region, deviceMac, devicename, zone,
                    imsi, cgsn, key, userId, iccid);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Looks up the web view and progress bar once per inflated view, and the fragment's callbacks
     * read them through mViewHolder.
     */
    public class ViewHolder {

        private PwWebView vWebView;
        private ProgressBar vProgressBar;

        public ViewHolder(View view) {
            vWebView = view.findViewById(R.id.vPwWebView);
            vProgressBar = view.findViewById(R.id.vProgressBar);
        }
    }


}
