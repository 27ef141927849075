/*
 * Runs an Alexa account-linking screen. It posts the signed-in account's credentials to the
 * gateway at WEB_URL to get an authorization code and exchanges that code for an access token. It
 * then either opens the Alexa app or a web fallback to link, or queries the current binding state.
 * Bind-state replies become the integers 0, 2 or 3, posted to vm's two live-data streams, whose
 * observers redraw the button, image and text. The same replies fill awsToken and aws_endpoint,
 * which enable and disable require. A redirect code from a deep link reaches queryBindSate to
 * finish linking, and the linked state switches nal to 0 on qualifying devices.
 */
package com.pw.app.ipcpro.presenter.main.appsetting;

import app.log.LogUtil;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.net.DefaultConfig;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.account.ActivityStartUp;
import com.pw.app.ipcpro.net.alexa.AlexaApi;
import com.pw.app.ipcpro.net.alexa.RequestAlexaUrl;
import com.pw.app.ipcpro.net.alexa.RequestBindState;
import com.pw.app.ipcpro.net.alexa.RequestBindStateV2;
import com.pw.app.ipcpro.net.alexa.RequestSetBind;
import com.pw.app.ipcpro.net.alexa.ResponseAlexaUrl;
import com.pw.app.ipcpro.net.alexa.ResponseAuthToken;
import com.pw.app.ipcpro.net.alexa.ResponseBindState;
import com.pw.app.ipcpro.net.alexa.ResponseCodeAuthData;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhAppSettingAlexa;
import com.pw.app.ipcpro.viewmodel.main.appsetting.VmAppSettingAlexa;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.util.commonutil.AppTypeUtils;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModVideoFrameParam;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import net.renladex.RetrofitManager;
import app.resource.ResourceUtils;
import app.fragment.SystemBarUtil;
import viewutil.ViewOutlines;
import app.util.collection.ListUtils;

public class PresenterAppSettingAlexa extends AndroidPresenterBase {
    private static final String TAG = "PresenterAppSetAlexa";

    VhAppSettingAlexa vh;
    VmAppSettingAlexa vm;
    /**
     * Latest non-empty aws token from a bind-state reply. It stays null until queryBindSate or
     * queryBindSateV2 stores one, and both enableAlexaSkills and disableAlexaSkills refuse to send
     * anything while it is null or empty.
     */
    String awsToken = null;
    /**
     * Endpoint paired with awsToken and filled the same way. It starts as an empty string, which
     * enable and disable treat the same as a missing value.
     */
    String aws_endpoint = "";
    /**
     * Base address for every request in this class, read once when the class loads from the system
     * property named by DefaultConfig.GATEWAY_URL_PROPERTY, with a built-in default when the
     * property is unset. Paths such as echo/oauth/code are appended directly, so the value has to
     * end with a slash.
     */
    private static final String WEB_URL = System.getProperty(DefaultConfig.GATEWAY_URL_PROPERTY, "https://open.vendor.example/");
    /**
     * Set when queryBindSateV2 retries queryParam after finding no user id. It is never reset, so
     * only the first such miss per presenter retries; any later miss just closes the dialog.
     */
    private boolean queryParamCalled = false;
    /**
     * Package looked up both for the installed-version check and for the launch intent used on
     * certain phone brands.
     */
    private final String ALEXA_PACKAGE_NAME = "com.amazon.dee.app";
    /**
     * Threshold for the app-to-app check. The installed version must be strictly greater, so an
     * exactly equal version code still falls back to the web URL.
     */
    private final long REQUIRED_MINIMUM_VERSION_CODE = 866607211L;

    /**
     * Entry point when the screen starts. A user id of 0 or less sends the user to the start-up
     * screen, with extras asking it to come back here and carrying any code from the launch URI.
     * The activity then finishes, so on that path nothing below runs and vm is not initialised.
     */
    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        Intent intent = activity.getIntent();
        if (AppClient.getInstance().getUserId() <= 0) {
            Intent intentLogin = new Intent(activity, ActivityStartUp.class);
            // The code is extracted before finishing so that it survives the login round-trip as
            // the aws_code extra.
            String awsCode = getAwsCodeFromIntent(intent); //Alexa账号授权跳转启动
            intentLogin.putExtra("command_code", 1);
            intentLogin.putExtra("goto_page", "ActivityAppSettingAlexa");
            intentLogin.putExtra("aws_code", awsCode);
            activity.startActivity(intentLogin);
            Logger3.debug("[PresenterAppSetAlexa]initData() not login, will login first. awsCode=" + awsCode);
            activity.finish();
            return;
        }

        // For a signed-in user, a code in the launch URI takes priority. Only when it yields null
        // are the extras read, which is how a code forwarded through the login screen under
        // aws_code arrives.
        String awsCode = getAwsCodeFromIntent(intent); //Alexa账号授权跳转启动

        String from = null;
        if (awsCode == null) {
            awsCode = intent.getStringExtra("aws_code");
            // from_page is read only for the log line below.
            from = intent.getStringExtra("from_page");
        }
        Logger3.debug("[PresenterAppSetAlexa]initData() awsCode = [" + awsCode + "],from = [" + from + "]");
        // vm is initialised before the code is stored in it. onInitView later reads that code
        // together with the access token to choose between queryBindSate and queryParam.
        vm.initData();
        vm.setAwsCode(awsCode);
    }

    public String getAwsCodeFromIntent(Intent intent) {
        if (intent==null)return null;
        final Uri uri;
        uri=intent.getData();
        LogUtil.info("[PresenterAppSetAlexa]handleIntent() uri="+uri);
        if(uri==null)return null;
        String scheme=uri.getScheme();
        if(scheme!=null && scheme.toLowerCase().startsWith("calviza")){
            String authUriWithCode = uri.getQueryParameter("alexa_url");
            if (authUriWithCode != null) {
                // The parameter is decoded once more before parsing, so that an encoded nested URL
                // exposes its own query parameters.
                authUriWithCode = Uri.decode(authUriWithCode);
                Uri authUri = Uri.parse(authUriWithCode);
                String errorDescription = authUri.getQueryParameter("error_description");
                // An error_description in the nested URL is shown to the user as a toast. The
                // nested code parameter is still returned afterwards, and it may be null.
                if (errorDescription != null) {
                    String errorDescriptionDecode = Uri.decode(errorDescription);
                    LogUtil.error("Error Description : " + errorDescriptionDecode);
                    ToastUtils.showToastOnMainThread(mFragmentActivity, errorDescriptionDecode);
                }
                return authUri.getQueryParameter("code"); //awsCode
            }
        }
        // Any other scheme, or a calviza URI without alexa_url, falls through to here.
        return uri.getQueryParameter("code");
    }

    /**
     * Handles an intent delivered to the already running screen. Unlike initData, it checks
     * neither login nor extras. The code from the data URI goes straight to queryBindSate, which
     * returns without a request when the code is null.
     */
    public void handleNewIntent(Intent intent) {
        if ( intent==null ){
            Logger3.debug("[PresenterAppSetAlexa]handleNewIntent() intent = [" + intent + "] return.");
            return;
        }
        String awsCode = getAwsCodeFromIntent(intent);
        Logger3.debug("[PresenterAppSetAlexa]handleNewIntent() awsCode = [" + awsCode + "]");
        queryBindSate(awsCode);
    }

    /**
     * Registers observers that redraw the screen from the integer bind state. Both streams use one
     * mapping: 0 shows the query UI, 2 shows the enable UI, and 3 shows the linked UI and starts
     * queryVideoFrameParam. Any other value leaves the views unchanged. liveDataBindState is
     * posted by queryBindSate, enableAlexaSkills and disableAlexaSkills; liveDataBindStateV2 is
     * posted only by queryBindSateV2.
     */
    @Override
    public void initDataEvent(LifecycleOwner owner) {
        vm.liveDataBindState.observe(owner, new com.un.utilax.livedata.ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer bindState) {
                // stateSuc names the linked value 3. It is posted after a successful bind or a
                // bind-state reply with code 200.
                int stateSuc = 3;
                if (bindState == 0) {//初始状态
                    showAlexaCancelUi();
                } else if (bindState == 2) {
                    vh.vFuncButton.setVisibility(View.VISIBLE);
                    vh.vFuncButton.setBackgroundResource(R.drawable.selector_button_main);
                    vh.vFuncButton.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_white));
                    vh.vVideoCodeContent.setVisibility(View.GONE);
                    // The unbind flag is set only after a successful disable. When set, it picks
                    // the unlinked image and text instead of the first-time prompt; both variants
                    // keep the same enable button.
                    if(vm.isUnbindAccountFlag()){
                        vh.vImg.setImageDrawable(ContextCompat.getDrawable(mFragmentActivity, R.drawable.vector_alexa_unlink));
                        vh.vContent.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_alexa_unbind));
                    }else{
                    vh.vImg.setImageDrawable(ContextCompat.getDrawable(mFragmentActivity, R.drawable.vector_alexa_ask));
                    vh.vContent.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_alexa_want_bind_content));
                    }
                    vh.vFuncButton.setVisibility(View.VISIBLE);
                    vh.vFuncButton.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_alexa_enable));
                    // Enable starts the chain querySkillState, getAuthToken, getQueryAlexaUrl,
                    // goAlexa. The chain ends by opening the Alexa app or a web page rather than
                    // by binding directly.
                    vh.vFuncButton.setOnClickListener(new ThrottleClickEventAbstract() {
                        @Override
                        public void onThrottleClick(View view) {
                            Logger3.debug("[PresenterAppSetAlexa]onThrottleClick() vFuncButton.");
                            querySkillState();
                        }
                    });
                } else if (bindState == stateSuc) {
                    vh.vFuncButton.setVisibility(View.VISIBLE);
                    vh.vFuncButton.setBackgroundResource(R.drawable.selector_button_disable);
                    vh.vFuncButton.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_alexa_disable));
                    vh.vImg.setImageDrawable(ContextCompat.getDrawable(mFragmentActivity, R.drawable.vector_alexa_link));
                    vh.vContent.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_alexa_have_bind_content));
                    vh.vVideoCodeContent.setVisibility(View.VISIBLE);
                    vh.vFuncButton.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_alexa_disable));
                    // The linked state offers only disable. disableAlexaSkills needs awsToken and
                    // aws_endpoint from an earlier bind-state reply and shows a failure toast when
                    // either is missing.
                    vh.vFuncButton.setOnClickListener(new ThrottleClickEventAbstract() {
                        @Override
                        public void onThrottleClick(View view) {
                            disableAlexaSkills();
                        }
                    });

                    // Every delivery of state 3 checks the device video parameters again and
                    // switches nal to 0 wherever it reads 1.
                    queryVideoFrameParam();
                }
            }
        });

        // Same mapping as the observer above, for the stream fed by queryBindSateV2.
        vm.liveDataBindStateV2.observe(owner, new com.un.utilax.livedata.ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer bindState) {
                int stateSuc = 3;
                if (bindState == 0) {//初始状态
                    showAlexaCancelUi();
                } else if (bindState == 2) {
                    vh.vFuncButton.setVisibility(View.VISIBLE);
                    vh.vFuncButton.setBackgroundResource(R.drawable.selector_button_main);
                    vh.vFuncButton.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_white));
                    vh.vVideoCodeContent.setVisibility(View.GONE);
                    if(vm.isUnbindAccountFlag()){
                        vh.vImg.setImageDrawable(ContextCompat.getDrawable(mFragmentActivity, R.drawable.vector_alexa_unlink));
                        vh.vContent.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_alexa_unbind));
                    }else {
                        vh.vImg.setImageDrawable(ContextCompat.getDrawable(mFragmentActivity, R.drawable.vector_alexa_ask));
                        vh.vContent.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_alexa_want_bind_content));
                    }
                    vh.vFuncButton.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_alexa_enable));
                    vh.vFuncButton.setOnClickListener(new ThrottleClickEventAbstract() {
                        @Override
                        public void onThrottleClick(View view) {
                            Logger3.debug("[PresenterAppSetAlexa]onThrottleClick() vFuncButton.");
                            querySkillState();
                        }
                    });
                } else if (bindState == stateSuc) {
                    vh.vFuncButton.setVisibility(View.VISIBLE);
                    vh.vFuncButton.setBackgroundResource(R.drawable.selector_button_disable);
                    vh.vFuncButton.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_alexa_disable));
                    vh.vImg.setImageDrawable(ContextCompat.getDrawable(mFragmentActivity, R.drawable.vector_alexa_link));
                    vh.vContent.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_alexa_have_bind_content));
                    vh.vVideoCodeContent.setVisibility(View.VISIBLE);
                    vh.vFuncButton.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_alexa_disable));
                    vh.vFuncButton.setOnClickListener(new ThrottleClickEventAbstract() {
                        @Override
                        public void onThrottleClick(View view) {
                            disableAlexaSkills();
                        }
                    });

                    queryVideoFrameParam();
                }
            }
        });
    }

    /**
     * Sets up view listeners. The global-layout listener fires on every layout pass, so the
     * progress dialog is posted again each time a layout happens while the function button is
     * hidden. The listener itself never closes the dialog.
     */
    @Override
    public void initViewEvent() {
        //监听按钮的加载并显示菊花
        vh.vFuncButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (vh.vFuncButton.getVisibility() == View.GONE) {
                    DialogProgressModal.getInstance().postShow(mFragmentActivity);
                }
            }
        });
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                Logger3.debug("[PresenterAppSetAlexa]onThrottleClick() vBack.");
                mFragmentActivity.finish();
            }
        });
    }

    /**
     * First step of the enable flow. On a background thread it posts the signed-in account's
     * credentials to get an authorization code, then hands the parsed reply to getAuthToken. A
     * user id of 0 or less stops here with a failure toast.
     */
    private void querySkillState() {
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("Alexa", new Runnable() {
            @Override
            public void run() {
                int userId = AppClient.getInstance().getUserId();
                if (userId <= 0) {
                    LogUtil.error("PresenterAppSetAlexa [Alexa]querySkillState userId <= 0.");
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
                    DialogProgressModal.getInstance().postClose();
                    return;
                }
                // Logging-only interceptor: it prints the request body's content type, length and
                // Gson form, then proceeds with the request unchanged. It reads the body without a
                // null check, which holds for the POST built below.
                Interceptor interceptor = new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        RequestBody requestBody = request.body();
                        Logger3.debug(String.format(Locale.getDefault(), "MyIntercepter.intercept.requestbody -> {contentType : %1$s, contentLength : %2$d, toString : %3$s}",
                                requestBody.contentType(), requestBody.contentLength(), new Gson().toJson(requestBody)));
                        return chain.proceed(request);
                    }
                };
                // A new client is built for this call rather than taken from RetrofitManager, so
                // only this interceptor applies to this request.
                OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
                // Form body of the shape username=<encoded platform user name>&password=<stored
                // auth code>. Only the user name is URI-encoded; the password value is appended as
                // stored.
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"),
                        new StringBuffer()
                                .append("username")
                                .append("=")
                                .append(Uri.encode(AppTypeUtils.toPlatformUsername(AppClient.getInstance().getUserName())))
                                .append("&")
                                .append("password")
                                .append("=")
                                .append(AppClient.getInstance().getAccountPswMd5AuthCode())
                                .toString());
                // app_id=165 is the same app id literal sent with every gateway request in this
                // class.
                Request request = new Request.Builder()
                        .url(WEB_URL + "echo/oauth/code?app_id=165")
                        .post(requestBody)
                        .build();
                // enqueue makes the call asynchronous. OkHttp invokes these callbacks on a
                // background thread, not the main thread.
                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        Logger3.debug("PresenterAppSetAlexa [Alexa]getAuthData failed");
                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
                        DialogProgressModal.getInstance().postClose();
                    }

                    @Override
                    public void onResponse(@NonNull okhttp3.Call call, @NonNull okhttp3.Response response) throws IOException {

                        int code = response.code();
                        Logger3.debugFormat("[Alexa]getAuthData suc,code=%d", response.code());

                        // Only HTTP 200 continues. The body is parsed with Gson and stored in vm
                        // before the token exchange starts.
                        if (code == 200) {
                            ResponseBody responseBody = response.body();
                            ResponseCodeAuthData responseCodeAuthData;

                            if (responseBody != null) {
                                try {
                                    // string() reads the whole body and closes it, so the body can
                                    // be consumed only once.
                                    String responseBodyString = responseBody.string();
                                    responseCodeAuthData = new Gson().fromJson(responseBodyString, ResponseCodeAuthData.class);
                                    vm.setCodeAuthData(responseCodeAuthData);
                                    getAuthToken(responseCodeAuthData);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
                                    DialogProgressModal.getInstance().postClose();
                                }
                            } else {
                                Logger3.debug("PresenterAppSetAlexa [Alexa] response.body() 为 null");
                            }
                        } else {
                            Logger3.debug("PresenterAppSetAlexa [Alexa]getAuthData code == 200");
                            // The response is closed explicitly here because its body is never
                            // read on this branch.
                            response.close();
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
                            DialogProgressModal.getInstance().postClose();
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the same authorization-code request as querySkillState, but the reply feeds
     * getAuthTokenParam, which ends in queryBindSateV2 instead of opening the Alexa app. This
     * status chain is started from onInitView, onAfterInit, the query button of showAlexaCancelUi
     * and the one-time retry in queryBindSateV2.
     */
    private void queryParam() {
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("Alexa", new Runnable() {
            @Override
            public void run() {
                int userId = AppClient.getInstance().getUserId();
                // Unlike querySkillState, a missing user id here closes the dialog without showing
                // a toast.
                if (userId <= 0) {
                    LogUtil.error("PresenterAppSetAlexa queryParam [Alexa]queryParam userId <= 0.");
                    DialogProgressModal.getInstance().postClose();
                    return;
                }
                Interceptor interceptor = new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        RequestBody requestBody = request.body();
                        Logger3.debug(String.format(Locale.getDefault(), "MyIntercepter.intercept.requestbody -> {contentType : %1$s, contentLength : %2$d, toString : %3$s}",
                                requestBody.contentType(), requestBody.contentLength(), new Gson().toJson(requestBody)));
                        return chain.proceed(request);
                    }
                };
                // This method uses its own client and logging interceptor, built the same way as
                // in querySkillState.
                OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"),
                        new StringBuffer()
                                .append("username")
                                .append("=")
                                .append(Uri.encode(AppTypeUtils.toPlatformUsername(AppClient.getInstance().getUserName())))
                                .append("&")
                                .append("password")
                                .append("=")
                                .append(AppClient.getInstance().getAccountPswMd5AuthCode())
                                .toString());
                Request request = new Request.Builder()
                        .url(WEB_URL + "echo/oauth/code?app_id=165")
                        .post(requestBody)
                        .build();
                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e) {
                        Logger3.debug("PresenterAppSetAlexa queryParam [Alexa]getAuthData failed");
                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
                        DialogProgressModal.getInstance().postClose();
                    }

                    @Override
                    public void onResponse(@NonNull okhttp3.Call call, @NonNull okhttp3.Response response) throws IOException {

                        int code = response.code();
                        Logger3.debugFormat("PresenterAppSetAlexa queryParam [Alexa]getAuthData suc,code=%d", response.code());

                        if (code == 200) {
                            ResponseBody responseBody = response.body();
                            ResponseCodeAuthData responseCodeAuthData;
                            if (responseBody != null) {
                                try {
                                    String responseBodyString = responseBody.string();
                                    responseCodeAuthData = new Gson().fromJson(responseBodyString, ResponseCodeAuthData.class);
                                    vm.setCodeAuthData(responseCodeAuthData);
                                    getAuthTokenParam(responseCodeAuthData);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
                                    DialogProgressModal.getInstance().postClose();
                                }
                            } else {
                                Logger3.debug("PresenterAppSetAlexa queryParam [Alexa] response.body() 为 null");
                            }
                        } else {
                            Logger3.debug("PresenterAppSetAlexa queryParam code != 200");
                            response.close();
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
                            DialogProgressModal.getInstance().postClose();
                        }
                    }
                });
            }
        });
    }

    private void getAuthToken(ResponseCodeAuthData responseCodeAuthData) {
        if (responseCodeAuthData == null) {
            Logger3.debug("[PresenterAppSetAlexa]getAuthToken: responseCodeAuthData is null.");
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
            DialogProgressModal.getInstance().postClose();
            return;
        }
        String redirectUri = responseCodeAuthData.getData().getRedirect_uri();

        if (TextUtils.isEmpty(redirectUri)) {
            Logger3.debug("[PresenterAppSetAlexa]getAuthToken: redirectUri is empty.");
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
            DialogProgressModal.getInstance().postClose();
            return;
        }
        // HttpUrl.parse returns null for anything that is not a well-formed http or https URL.
        // That case is treated as a failure, the same as an empty value.
        HttpUrl httpUrl = HttpUrl.parse(redirectUri);
        if (httpUrl == null) {
            Logger3.debug("[PresenterAppSetAlexa]getAuthToken: httpUrl is null. redirectUri=" + redirectUri);
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
            DialogProgressModal.getInstance().postClose();
            return;
        }

        String code = httpUrl.queryParameter("code");
        com.pw.app.ipcpro.net.alexa.AlexaApi alexaApi = RetrofitManager.getInstance().getService(com.pw.app.ipcpro.net.alexa.AlexaApi.class, WEB_URL);
        String clientId = responseCodeAuthData.getData().getClient_id();
        Logger3.debugFormat("[PresenterAppSetAlexa]getAuthToken code=%s,clientId=%s,redirectUri=%s", code, clientId, redirectUri);
        retrofit2.Call<ResponseAuthToken> call = alexaApi.getAuthToken("authorization_code", code, clientId, redirectUri);
        call.enqueue(new retrofit2.Callback<ResponseAuthToken>() {
            @Override
            public void onFailure(@NonNull retrofit2.Call<ResponseAuthToken> call, @NonNull Throwable t) {
                Logger3.debug("[Alexa]getAuthToken failed");
                ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
                DialogProgressModal.getInstance().postClose();
            }

            @Override
            public void onResponse(@NonNull retrofit2.Call<ResponseAuthToken> call, @NonNull retrofit2.Response<ResponseAuthToken> response) {
                // The body is null for a non-success reply. It is stored and passed on anyway, and
                // getQueryAlexaUrl turns a null into the failure toast.
                ResponseAuthToken data = response.body();
                vm.setAuthTokenData(data);
                Logger3.debug("[Alexa]getAuthToken suc");
                if (data != null) {
                    Logger3.info("[Alexa] getAuthToken suc,time=" + data.getExpires_in());
                }
                getQueryAlexaUrl(data);
            }
        });
    }

    /**
     * Performs the same code-for-token exchange as getAuthToken, for the status-check path. A
     * non-null access token goes on to queryBindSateV2 instead of a link-URL request. A missing
     * body or a missing token ends with a failure toast and a closed dialog.
     */
    private void getAuthTokenParam(ResponseCodeAuthData responseCodeAuthData) {
        if (responseCodeAuthData == null) {
            Logger3.debug("[PresenterAppSetAlexa]getAuthTokenParam: responseCodeAuthData is null.");
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
            DialogProgressModal.getInstance().postClose();
            return;
        }
        String redirectUri = responseCodeAuthData.getData().getRedirect_uri();

        if (TextUtils.isEmpty(redirectUri)) {
            Logger3.debug("[PresenterAppSetAlexa]getAuthTokenParam: redirectUri is empty.");
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
            DialogProgressModal.getInstance().postClose();
            return;
        }
        HttpUrl httpUrl = HttpUrl.parse(redirectUri);
        if (httpUrl == null) {
            Logger3.debug("[PresenterAppSetAlexa]getAuthTokenParam: httpUrl is null. redirectUri=" + redirectUri);
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
            DialogProgressModal.getInstance().postClose();
            return;
        }

        String code = httpUrl.queryParameter("code");
        com.pw.app.ipcpro.net.alexa.AlexaApi alexaApi = RetrofitManager.getInstance().getService(com.pw.app.ipcpro.net.alexa.AlexaApi.class, WEB_URL);
        String clientId = responseCodeAuthData.getData().getClient_id();
        Logger3.debugFormat("[PresenterAppSetAlexa]getAuthTokenParam code=%s,clientId=%s,redirectUri=%s", code, clientId, redirectUri);
        retrofit2.Call<ResponseAuthToken> call = alexaApi.getAuthToken("authorization_code", code, clientId, redirectUri);
        call.enqueue(new retrofit2.Callback<ResponseAuthToken>() {
            @Override
            public void onFailure(@NonNull retrofit2.Call<ResponseAuthToken> call, @NonNull Throwable t) {
                Logger3.debug("[Alexa]getAuthTokenParam failed");
                ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
                DialogProgressModal.getInstance().postClose();
            }

            @Override
            public void onResponse(@NonNull retrofit2.Call<ResponseAuthToken> call, @NonNull retrofit2.Response<ResponseAuthToken> response) {
                ResponseAuthToken data = response.body();
                vm.setAuthTokenData(data);
                Logger3.debug("[Alexa]getAuthTokenParam suc");
                if (data != null) {
                    Logger3.debug("[Alexa] getAuthTokenParam suc,time=" + data.getExpires_in());
                    if (data.getAccess_token() == null) {
                        Logger3.debug("PresenterAppSetAlexa getAuthTokenParam authTokenData.getAccess_token() == null");
                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
                        DialogProgressModal.getInstance().postClose();
                        return;
                    }
                    queryBindSateV2(data.getAccess_token());
                } else {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
                    DialogProgressModal.getInstance().postClose();
                }
            }
        });
    }

    /**
     * Asks the gateway for the two link URLs, sending the user id, the access token and app id
     * 165. The reply is stored in vm and handed to goAlexa, which treats a null body as a failure.
     */
    private void getQueryAlexaUrl(ResponseAuthToken authTokenData) {
        if (authTokenData == null) {
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
            Logger3.debug("[PresenterAppSetAlexa]getQueryAlexaUrl() authTokenData = [" + authTokenData + "] is null.");
            DialogProgressModal.getInstance().postClose();
            return;
        }
        int userId = AppClient.getInstance().getUserId();
        AlexaApi alexaApi = RetrofitManager.getInstance().getService(AlexaApi.class, WEB_URL);
        Call<ResponseAlexaUrl> call = alexaApi.getAlexaUrl(new RequestAlexaUrl(userId, authTokenData.getAccess_token(), 165));
        call.enqueue(new Callback<ResponseAlexaUrl>() {
            @Override
            public void onFailure(@NonNull Call<ResponseAlexaUrl> call, @NonNull Throwable t) {
                Logger3.debug("[PresenterAppSetAlexa]getQueryAlexaUrl failed");
                ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
                DialogProgressModal.getInstance().postClose();
            }

            @Override
            public void onResponse(@NonNull Call<ResponseAlexaUrl> call, @NonNull Response<ResponseAlexaUrl> response) {
                ResponseAlexaUrl data = response.body();
                vm.setAlexaUrlData(data);
                Logger3.debug("[PresenterAppSetAlexa]getQueryAlexaUrl suc");
                goAlexa(data); //打开Alexa
            }
        });
    }

    /**
     * Saves the link data in vm and opens the link. The dialog close is posted right after the
     * launch is handed to the UI thread; it does not wait for the other app to start.
     */
    private void goAlexa(ResponseAlexaUrl alexaUrlData) {
        if (alexaUrlData == null) {
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
            Logger3.debug("[PresenterAppSetAlexa]goAlexa() alexaUrlData is null.");
            DialogProgressModal.getInstance().postClose();
            return;
        }
        //自动跳转Alexa
        vm.saveAlexaLinkData();
        // runOnUiThread runs the launch at once when already on the main thread and queues it
        // otherwise.
        mFragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first URL is the app link. The second is the web fallback, used when the
                // Alexa app is missing or older than the threshold.
                openAlexaAppToAppUrl(alexaUrlData.getAlex_url(), alexaUrlData.getLwa_url());
            }
        });
        DialogProgressModal.getInstance().postClose();
    }

    /**
     * Chooses between the app link and the web fallback. When the installed Alexa app is new
     * enough, the app URL is opened; for the two listed brands this goes through a
     * package-targeted intent. Otherwise the fallback URL is opened with a plain view intent,
     * which any matching handler, such as a browser, may take.
     */
    private void openAlexaAppToAppUrl(String alexaAppUrl, String lwaFallbackUrl) {
        Logger3.debug("[Alexa]openAlexaAppToAppUrl: alexaAppUrl : " + alexaAppUrl + " lwaFallbackUrl : " + lwaFallbackUrl);
        boolean doesAlexaAppSupportAppToApp = doesAlexaAppSupportAppToApp(mFragmentActivity);
        if (doesAlexaAppSupportAppToApp) {
            String brand = Build.BRAND;  // returns the consumer-visible brand of the hardware.
            Logger3.debug("[Alexa]openAlexaAppToAppUrl: phone brand : " + brand);
            Intent intent;
            // Brand matching is a case-insensitive substring test on Build.BRAND.
            if (brand.toLowerCase().contains("vivo") || brand.toLowerCase().contains("oppo")) {
                //vivo和oppo手机要先获取Alexa包名的指定启动Intent，再加上data和action
                intent = getAppToAppIntentSpecialModule(alexaAppUrl, mFragmentActivity);
            } else {
                intent = getAppToAppIntent(alexaAppUrl);
            }
            mFragmentActivity.startActivity(intent);
        } else {
            Intent intent = getAppToAppIntent(lwaFallbackUrl);
            mFragmentActivity.startActivity(intent);
        }
    }

    /**
     * Implicit view intent: the system picks whichever installed app handles the URI.
     */
    private Intent getAppToAppIntent(String alexaAppUrl) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(alexaAppUrl));
    }

    /**
     * Starts from the Alexa package's launch intent, which already names that package, then swaps
     * in the URI and the view action. The URI is therefore delivered to that app rather than
     * resolved among all handlers. It is called only after doesAlexaAppSupportAppToApp has found
     * the package installed.
     */
    private Intent getAppToAppIntentSpecialModule(String alexaAppUrl, Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(ALEXA_PACKAGE_NAME);
        intent.setData(Uri.parse(alexaAppUrl));
        intent.setAction(Intent.ACTION_VIEW);
        return intent;
    }

    /**
     * 判断设备是否支持AppToApp
     */
    private boolean doesAlexaAppSupportAppToApp(Context context) {
        // Reads the installed Alexa package. API 28 and above use the long version code and older
        // releases the int versionCode; either must exceed REQUIRED_MINIMUM_VERSION_CODE. A
        // package that is not installed throws NameNotFoundException and counts as unsupported.
        try {
            PackageInfo alexaApp = context.getPackageManager().getPackageInfo(ALEXA_PACKAGE_NAME, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return alexaApp.getLongVersionCode() > REQUIRED_MINIMUM_VERSION_CODE;
            } else {
                return alexaApp.versionCode > REQUIRED_MINIMUM_VERSION_CODE;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger3.debug("[Alexa]doesAlexaAppSupportAppToApp: exception");
            return false;
        }
    }


    /**
     * Unlinks the account. Four preconditions are checked on the calling thread before any
     * request, each ending in a failure toast: a positive user id, an access token in vm, and a
     * non-empty awsToken and aws_endpoint. The last two exist only after a bind-state reply
     * supplied them. The unbind call itself is enqueued from a background runnable.
     */
    private void disableAlexaSkills() {
        Logger3.debug("[PresenterAppSetAlexa]disableAlexaSkills() called");
        int userId = AppClient.getInstance().getUserId();
        if (userId <= 0) {
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
            Logger3.debug("[PresenterAppSetAlexa]disableAlexaSkills() userId <= 0.");
            return;
        }
        String accessToken = vm.getAccessToken();
        if (accessToken == null) {
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
            Logger3.debug("[PresenterAppSetAlexa]disableAlexaSkills() accessToken is null.");
            return;
        }
        if (awsToken == null || awsToken.isEmpty()) {
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
            Logger3.debug("[PresenterAppSetAlexa]disableAlexaSkills() awsToken is null.");
            return;
        }
        if (aws_endpoint == null || aws_endpoint.isEmpty()) {
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
            Logger3.debug("[PresenterAppSetAlexa]disableAlexaSkills() aws_endpoint is null.");
            return;
        }

        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("Alexa", new Runnable() {
            @Override
            public void run() {
                AlexaApi alexaApi = RetrofitManager.getInstance().getService(AlexaApi.class, WEB_URL);
                // Request body fields, in order: user id, access token, aws token, app id 165 and
                // endpoint. bind in enableAlexaSkills sends the same body.
                Call<ResponseBindState> call = alexaApi.unbind(new RequestSetBind(userId, accessToken, awsToken, 165, aws_endpoint));
                call.enqueue(new Callback<ResponseBindState>() {
                    @Override
                    public void onFailure(@NonNull Call<ResponseBindState> call, @NonNull Throwable t) {
                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
                        Logger3.debug("PresenterAppSetAlexa disableAlexaSkills onFailure");
                        DialogProgressModal.getInstance().postClose();
                    }

                    @Override
                    public void onResponse(@NonNull Call<ResponseBindState> call, @NonNull Response<ResponseBindState> response) {
                        // The dialog is closed first, so it closes on both the failure and the
                        // success branch below.
                        DialogProgressModal.getInstance().postClose();
                        ResponseBindState responseBindState = response.body();


                        Logger3.debug("[Alexa] getAuthData disableAlexaSkills ,code = " + response.code() + " responseBindState : " + responseBindState);
                        // Success requires a parsed body whose own code is 200. The HTTP status
                        // alone is not checked.
                        if (responseBindState == null || responseBindState.getCode() != 200) {
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
                            Logger3.debug("PresenterAppSetAlexa disableAlexaSkills responseBindState.getCode() != 200");
                            return;
                        }
                        // Posting 2 switches the screen to the enable UI. The observer reads the
                        // unbind flag only when postValue delivers the value later on the main
                        // thread, so the flag set on the next line selects the unlinked image and
                        // text.
                        vm.liveDataBindState.postValue(2);
                        vm.setUnbindAccountFlag(true);
                    }
                });
            }
        });
    }

    /**
     * Binds the account with the same four preconditions and request body as disableAlexaSkills,
     * but through bind. A body with code 200 posts linked state 3; anything else shows a failure
     * toast. It is reached only from queryBindSate when the bind-state reply reports 201.
     */
    private void enableAlexaSkills() {

        Logger3.debug("[PresenterAppSetAlexa]enableAlexaSkills() called");
        int userId = AppClient.getInstance().getUserId();
        if (userId <= 0) {
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
            Logger3.debug("[PresenterAppSetAlexa]enableAlexaSkills() userId <= 0.");
            return;
        }
        String accessToken = vm.getAccessToken();
        if (accessToken == null) {
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
            Logger3.debug("[PresenterAppSetAlexa]enableAlexaSkills() accessToken is null.");
            return;
        }
        if (awsToken == null || awsToken.isEmpty()) {
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
            Logger3.debug("[PresenterAppSetAlexa]enableAlexaSkills() awsToken is null.");
            return;
        }
        if (aws_endpoint == null || aws_endpoint.isEmpty()) {
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
            Logger3.debug("[PresenterAppSetAlexa]enableAlexaSkills() aws_endpoint is null.");
            return;
        }

        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("Alexa", new Runnable() {
            @Override
            public void run() {
                AlexaApi alexaApi = RetrofitManager.getInstance().getService(AlexaApi.class, WEB_URL);
                Call<ResponseBindState> call = alexaApi.bind(new RequestSetBind(userId, accessToken, awsToken, 165, aws_endpoint));
                call.enqueue(new Callback<ResponseBindState>() {
                    @Override
                    public void onFailure(@NonNull Call<ResponseBindState> call, @NonNull Throwable t) {
                        Logger3.debug("[PresenterAppSetAlexa]enableAlexaSkills response onFailure().");
                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
                        DialogProgressModal.getInstance().postClose();
                    }

                    @Override
                    public void onResponse(@NonNull Call<ResponseBindState> call, @NonNull Response<ResponseBindState> response) {
                        LogUtil.debug("[PresenterAppSetAlexa]enableAlexaSkills response=" + response);
                        DialogProgressModal.getInstance().postClose();

                        ResponseBindState responseBindState = response.body();
                        if(responseBindState == null){
                            LogUtil.info("[PresenterAppSetAlexa]enableAlexaSkills responseBindState=null");
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
                            return;
                        }
                        LogUtil.debug("[PresenterAppSetAlexa]enableAlexaSkills responseBindState="+responseBindState);
                        int code=responseBindState.getCode();
                        if (code!=200) {
                            LogUtil.info("[PresenterAppSetAlexa]enableAlexaSkills responseBindState code=" + code);
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
                            return;
                        }

                        // State 3 makes the observer draw the linked UI and start the
                        // video-parameter pass.
                        vm.liveDataBindState.postValue(3);

                    }
                });
            }
        });
    }

    /**
     * Finishes linking with a code from the redirect by sending the user id, vm's access token and
     * the code to getBindState. Non-empty aws token and endpoint values from the reply are stored
     * first. Then code 200 posts linked state 3, and 201 calls enableAlexaSkills, which relies on
     * those just-stored fields. Any other code leaves the screen unchanged.
     */
    private void queryBindSate(String awsCode) {
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        if (awsCode == null) {
            DialogProgressModal.getInstance().postClose();
            Logger3.debug("[PresenterAppSetAlexa]queryBindSate() awsCode = [" + awsCode + "] return.");
            return;
        }
        int userId = AppClient.getInstance().getUserId();
        if (userId <= 0) {
            DialogProgressModal.getInstance().postClose();
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
            Logger3.debug("[PresenterAppSetAlexa]queryBindSate() userId <= 0.");
            return;
        }
        String accessToken = vm.getAccessToken();
        if (accessToken == null) {
            DialogProgressModal.getInstance().postClose();
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
            Logger3.debug("[PresenterAppSetAlexa]queryBindSate() accessToken is null.");
            return;
        }

        // The aws code is sent alongside the access token here; the V2 query leaves it out.
        Call<ResponseBindState> call = RetrofitManager.getInstance().getService(AlexaApi.class, WEB_URL).getBindState(new RequestBindState(userId, accessToken, awsCode, 165));
        LogUtil.debug("[Alexa]:handleIntent() request params:code=" + awsCode + ",appId=" + 165);
        call.enqueue(new Callback<ResponseBindState>() {
            @Override
            public void onFailure(@NonNull Call<ResponseBindState> call, @NonNull Throwable t) {
                DialogProgressModal.getInstance().postClose();
                ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
                Logger3.debug("PresenterAppSetAlexa queryBindSate onFailure");
            }

            @Override
            public void onResponse(@NonNull Call<ResponseBindState> call, @NonNull Response<ResponseBindState> response) {
                LogUtil.debug("[Alexa]:onResponse: response : " + response.body());
                // A reply without a body, such as one with a non-2xx status, is shown as not
                // linked.
                if (response.body() == null) {
                    //展示该设备未绑定alexa ui
                    DialogProgressModal.getInstance().postClose();
                    showAlexaCancelUi();
                    return;
                }
                ResponseBindState responseBindState = response.body();
                DialogProgressModal.getInstance().postClose();

                int code = responseBindState.getCode();
                // Empty or missing values do not overwrite values kept from an earlier reply.
                if (responseBindState.getAws_token() != null && !responseBindState.getAws_token().isEmpty())
                    awsToken = responseBindState.getAws_token();
                if (responseBindState.getAws_endpoint() != null && !responseBindState.getAws_endpoint().isEmpty())
                    aws_endpoint = responseBindState.getAws_endpoint();
                if (code == 200) {
                    //展示alexa已绑定ui
                    vm.liveDataBindState.postValue(3);
                } else if (code == 201) {
                    //触发绑定操作
                    enableAlexaSkills();
                }
            }
        });
    }


    /**
     * Status check at the end of the queryParam chain. It sends the user id, access token and app
     * id to getBindStateV2 and maps the reply onto liveDataBindStateV2: code 200 becomes 3
     * (linked), 201 becomes 2 (not linked), and anything else, including a failed call, becomes 0.
     * The aws token and endpoint are stored the same way as in queryBindSate.
     */
    private void queryBindSateV2(String accessToken) {
        int userId = AppClient.getInstance().getUserId();
        if (userId <= 0) {
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
            Logger3.debug("[PresenterAppSetAlexa]queryBindSateV2() userId <= 0.");
            // A missing user id retries the whole queryParam chain once per presenter. On any
            // later miss the dialog is simply closed.
            if (!queryParamCalled){
                queryParam();
                queryParamCalled =true;
            }else DialogProgressModal.getInstance().postClose();
            return;
        }
        if (accessToken == null) {
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
            Logger3.debug("[PresenterAppSetAlexa]queryBindSateV2() accessToken is null.");
            DialogProgressModal.getInstance().postClose();
            return;
        }

        Call<ResponseBindState> call = RetrofitManager.getInstance().getService(AlexaApi.class, WEB_URL).getBindStateV2(new RequestBindStateV2(userId, accessToken, 165));
        LogUtil.debug("[Alexa]:queryBindSateV2 handleIntent() request params:" + "appId=" + 165 + " ,userId= " + userId);
        call.enqueue(new Callback<ResponseBindState>() {
            @Override
            public void onFailure(@NonNull Call<ResponseBindState> call, @NonNull Throwable t) {
                ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
                Logger3.debug("PresenterAppSetAlexa queryBindSateV2 onFailure");
                // A failed call resets the screen to state 0, the query UI, whose button starts
                // queryParam again.
                vm.liveDataBindStateV2.postValue(0);
                DialogProgressModal.getInstance().postClose();
            }

            @Override
            public void onResponse(@NonNull Call<ResponseBindState> call, @NonNull Response<ResponseBindState> response) {
                LogUtil.debug("[Alexa]:queryBindSateV2 onResponse: response : " + response);
                LogUtil.debug("[Alexa]:queryBindSateV2 onResponse: response body : " + response.body());
                // A reply without a body draws the query UI directly instead of posting 0; the
                // resulting screen is the same as state 0.
                if (response.body() == null) {
                    //展示该设备未绑定alexa ui
                    showAlexaCancelUi();
                    DialogProgressModal.getInstance().postClose();
                    return;
                }

                ResponseBindState responseBindState = response.body();

                int code = responseBindState.getCode();
                if (responseBindState.getAws_token() != null && !responseBindState.getAws_token().isEmpty())
                    awsToken = responseBindState.getAws_token();
                if (responseBindState.getAws_endpoint() != null && !responseBindState.getAws_endpoint().isEmpty())
                    aws_endpoint = responseBindState.getAws_endpoint();
                if (code == 200) {
                    //展示alexa已绑定ui
                    Logger3.debug("PresenterAppSetAlexa [Alexa]:queryBindSateV2 onResponse: response body : " + response.body());
                    vm.liveDataBindStateV2.postValue(3);
                } else if (code == 201) {
                    //未绑定 显示绑定ui
                    vm.liveDataBindStateV2.postValue(2);
                } else {
                    // 其他情况
                    vm.liveDataBindStateV2.postValue(0);
                }
                DialogProgressModal.getInstance().postClose();
            }
        });
    }

    /**
     * Runs on a background thread because each SDK call returns its result directly. Only devices
     * that are online and not shared are queried, and those whose reply succeeds with nal 1 are
     * collected. For example, given an online owned device reporting nal 1, an offline device and
     * an online shared device, only the first is collected. The list then goes to setVideoCode.
     */
    private void queryVideoFrameParam() {
        ThreadExecUtil.executeBackground("queryVideoFrameParam", new Runnable() {
            @Override
            public void run() {
                List<PwDeviceBase> deviceList = DataRepoDevice.getInstance().getDeviceList();
                List<Integer> deviceIdList = new ArrayList<>();
                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                for (PwDeviceBase pwDeviceBase : deviceList) {
                    //过滤掉离线设备，获取在线设备的videoframe参数
                    if (!pwDeviceBase.isOnline() || pwDeviceBase.isShared()) {
                        continue;
                    }
                    int deviceId = pwDeviceBase.getDeviceId();
                    ResponseObject response = PwSdkManager.getInstance().getDeviceVideoFrameParam(deviceId);
                    Logger3.error("[PresenterAppSetAlexa]queryVideoFrameParam: response : " + response);
                    if (response != null && response.isSuc()) {
                        // A successful reply must carry a PwModVideoFrameParam as its first
                        // object, because it is cast without a check.
                        PwModVideoFrameParam videoParam = (PwModVideoFrameParam) response.getResponseObject0();
                        Logger3.error("[PresenterAppSetAlexa]queryVideoFrameParam: videoParam : " + videoParam.toString());
                        if (videoParam.getNal() == 1) {
                            deviceIdList.add(deviceId);
                        }
                    }
                }
                // The dialog closes before setVideoCode, which shows it again only when there is
                // something to change.
                DialogProgressModal.getInstance().postClose();

                //根据queryVideoFrameParam接口获取到的所有设备nal都是1， 再调用setVideoFrameparam设置nal为0
                setVideoCode(deviceIdList);
            }
        });
    }

    /**
     * Writes nal 0 to every collected device on a new background thread, reusing one parameter
     * object in which only nal has been set. Each result is only logged, and nothing is retried. A
     * null or empty list returns before the dialog is shown.
     */
    private void setVideoCode(List<Integer> deviceIdList) {
        if (ListUtils.isNullOrEmpty(deviceIdList))
            return;
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("setVideoFrameParam", new Runnable() {
            @Override
            public void run() {
                PwModVideoFrameParam videoFrameParam = new PwModVideoFrameParam();
                videoFrameParam.setNal(0);
                for (int deviceId : deviceIdList) {
                    boolean isSuc = PwSdkManager.getInstance().setDeviceVideoFrameParam(deviceId, videoFrameParam);
                    Logger3.error("[PresenterAppSetAlexa]setVideoFrameParam: deviceId : " + deviceId + ", isSuc : " + isSuc);
                }
                DialogProgressModal.getInstance().postClose();
            }
        });
    }

    /**
     * Draws the not-yet-checked screen. It is used for bind state 0 and for bind-state replies
     * without a body. The main-style button is labelled as a query action and runs queryParam, and
     * the video-code note is hidden.
     */
    private void showAlexaCancelUi() {
        //展示该设备未绑定alexa ui
        vh.vFuncButton.setVisibility(View.VISIBLE);
        vh.vFuncButton.setBackgroundResource(R.drawable.selector_button_main);
        vh.vFuncButton.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_white));
        vh.vImg.setImageDrawable(ContextCompat.getDrawable(mFragmentActivity, R.drawable.vector_alexa_ask));
        vh.vVideoCodeContent.setVisibility(View.GONE);
        vh.vContent.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_alexa_query_content));
        vh.vFuncButton.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_alexa_query_action));
        vh.vFuncButton.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Starts the full status chain: a new authorization code, the token exchange, then
                // queryBindSateV2.
                queryParam();
            }
        });
    }

    /**
     * Applies system-bar insets and rounded corners, and shows the dialog while the function
     * button is still hidden. It then picks the first request. With both an access token and an
     * aws code already in vm, it goes straight to queryBindSate; otherwise it starts the
     * queryParam status chain.
     */
    @Override
    public void onInitView() {
        super.onInitView();
        SystemBarUtil.applySystemBarInsets(findViewById(R.id.vFunLayout));
        int cornerSmall = ResourceUtils.resolveAttrDimension(mFragmentActivity, R.attr.dimen_radius_small);
        ViewOutlines.setRoundedCorners(vh.vFuncButton, cornerSmall);
        if (vh.vFuncButton.getVisibility() == View.GONE) {
            DialogProgressModal.getInstance().postShow(mFragmentActivity);
        }
        if (vm.getAccessToken() != null && vm.getAwsCode() != null) {
            queryBindSate(vm.getAwsCode());
        } else {
            queryParam();
        }
    }

    /**
     * Starts another queryParam status chain, independent of any request begun in onInitView. A
     * successful chain ends in queryBindSateV2, which posts a state to liveDataBindStateV2.
     */
    @Override
    public void onAfterInit() {
        super.onAfterInit();
        //查询alexa设备绑定状态
        queryParam();
    }
}
