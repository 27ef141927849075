/*
 * Groups the app's sign-in helpers: Google sign-in through the AndroidX credential manager,
 * one-tap login that is handed to GyOneTapAuth, and two signed HTTP calls that verify a one-tap
 * token and refresh its access token. Google sign-in builds a request, gets a credential
 * asynchronously, retries once on error, and turns the response into a ModThirdAuthInfo with a
 * result code and message for the caller. The two HTTP methods run on a background thread and sign
 * an MD5 of the JSON body with HMAC-SHA1 over the query parameters. They report either the parsed
 * data or null. A separate method uploads Google sign-in errors with device and account details
 * and only logs the outcome.
 */
package com.pw.app.ipcpro.helper;

import app.log2.AppLog;
import app.device.AppUtils;
import app.device.HashUtil;
import app.device.Md5Util;
import app.log.LogUtil;
import net.renladex.RetrofitManager;
import threading.ThreadExecUtil;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.credentials.Credential;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CredentialOption;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.PasswordCredential;
import androidx.credentials.PublicKeyCredential;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.fragment.app.FragmentActivity;

import app.calviza.util.callback.ICallbackP1;
import app.calviza.util.callback.ICallbackP2;
import app.calviza.web.wisdomtree.entity.ModGoogleAuthError;
import app.calviza.web.wisdomtree.entity.PwNetDataBase;
import app.calviza.web.wisdomtree.net.ZhiHuiShuServiceApi;

import com.blankj.utilcode.util.PermissionUtils;
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.pw.app.ipcpro.auth.GyOneTapAuth;
import com.pw.app.ipcpro.model.account.ModGyPreLoginResult;
import com.pw.app.ipcpro.model.account.ModOneTapAuthInfo;
import com.pw.app.ipcpro.model.account.ModThirdAuthInfo;
import com.pw.app.ipcpro.model.http.ModGyVerifyTokenReq;
import com.pw.app.ipcpro.model.http.ModGyVerifyTokenResp;
import com.pw.app.ipcpro.model.http.ModOneTapRefreshTokenReq;
import com.pw.app.ipcpro.model.http.ModOneTapRefreshTokenResp;
import com.pw.sdk.android.biz.BizIpUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.sdk.android.util.commonutil.AppTypeUtils;
import com.pw.sdk.pwsdkmodel.util.TimeZoneUtil;
import com.un.componentax.utils.AppContext;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * 第三方认证帮助类
 */
public class ThirdAuthHelper {

    /**
     * Shared by both signed HTTP methods to draw the request nonce, a value from 0 to 1023 that
     * goes into both the query string and the signed text.
     */
    private static final SecureRandom NONCE_RANDOM = new SecureRandom();

    /**
     * 谷歌认证 异步
     *
     * @param authType   认证类型
     * @param isRetry    是否可以重试
     * @param onCallback 回调
     */
    public static void googleAuthAsync(@NonNull Context context,
                                       int authType,
                                       boolean isRetry,
                                       @NonNull ICallbackP1<ModThirdAuthInfo> onCallback) {
        // Results reach onCallback on a new single-thread executor, not on the caller's thread.
        // Each call builds a fresh request and result object, so a retry starts from a clean
        // ModThirdAuthInfo.
        AppLog.debug("ThirdAuthHelper googleAuthAsync - isRetry: " + isRetry);
        // The web client id string resource is passed as the server client id that the Google ID
        // token is requested for.
        GetSignInWithGoogleOption googleIdOption = new GetSignInWithGoogleOption.Builder(
                context.getString(com.ipc360home.R.string.default_web_client_id))
                .build();
        List<CredentialOption> credentialOptions = new ArrayList<>();
        credentialOptions.add(googleIdOption);
        GetCredentialRequest request = new GetCredentialRequest.Builder()
                .setCredentialOptions(credentialOptions)
                .build();
        // Created once per attempt and shared by the cancel listener and both callback paths;
        // thirdType is fixed at 100 for this flow.
        ModThirdAuthInfo thirdAuthInfo = new ModThirdAuthInfo(authType);
        thirdAuthInfo.thirdType = 100;
        CredentialManager credentialManager = CredentialManager.Companion.create(context);
        // If this signal is cancelled, the listener reports result code 2 with the message
        // "CancellationSignal" through the same onCallback.
        CancellationSignal cancellationSignal = new CancellationSignal();
        cancellationSignal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
            @Override
            public void onCancel() {
                AppLog.debug("ThirdAuthHelper googleAuthAsync - onCancel");
                thirdAuthInfo.authResCode = 2;
                thirdAuthInfo.authResMsg = "CancellationSignal";
                onCallback.onCallback(thirdAuthInfo);
            }
        });
        credentialManager.getCredentialAsync(
                context, // 上下文
                request, // 请求
                cancellationSignal, // 取消操作
                Executors.newSingleThreadExecutor(), // 执行线程，这里使用的是单个线程
                new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
                    @Override
                    public void onResult(GetCredentialResponse credentialResponse) {
                        AppLog.info("ThirdAuthHelper googleAuthAsync - onResult, GetCredentialResponse: " + credentialResponse);
                        // Parsing the response and the final callback both run on the executor
                        // thread.
                        googleAuthHandleResult(credentialResponse, thirdAuthInfo, onCallback);
                    }

                    @Override
                    public void onError(@NonNull GetCredentialException e) {
                        AppLog.debug("ThirdAuthHelper googleAuthAsync - onError, isRetry: " + isRetry + ", Exception: " + e);
                        // isRetry allows exactly one more attempt. The retry passes false, so a
                        // second error falls through to the failure report with code 0 and the
                        // exception text.
                        if (isRetry) { // 可以重试，重新请求
                            AppLog.debug("ThirdAuthHelper googleAuthAsync - onError, available try");
                            googleAuthAsync(context, authType, false, onCallback);
                            return;
                        }
                        // 失败回调
                        thirdAuthInfo.authResCode = 0;
                        thirdAuthInfo.authResMsg = e.toString();
                        onCallback.onCallback(thirdAuthInfo);
                    }
                });
    }

    /**
     * 谷歌验证处理结果
     *
     * @param thirdAuthInfo 回调授权信息
     */
    public static void googleAuthHandleResult(GetCredentialResponse credentialResponse,
                                              ModThirdAuthInfo thirdAuthInfo,
                                              @NonNull ICallbackP1<ModThirdAuthInfo> onCallback) {
        // Every path ends in one onCallback call. The codes are 3 for a null response or a failed
        // read of the token, 1 with id, token, name and photo on success, and 4 for an
        // unrecognised credential type.
        if (null == credentialResponse) {
            thirdAuthInfo.authResCode = 3;
            thirdAuthInfo.authResMsg = "response is null";
            onCallback.onCallback(thirdAuthInfo);
            return;
        }
        Credential credential = credentialResponse.getCredential();
        // Public key and password credentials are only logged. authResCode keeps whatever value it
        // held before, and the final onCallback still fires.
        if (credential instanceof PublicKeyCredential) { // 公共密钥
            String responseJson = ((PublicKeyCredential) credential).getAuthenticationResponseJson();
            AppLog.info("ThirdAuthHelper googleAuthHandleResult - PublicKeyCredential, responseJson: " + responseJson);
        } else if (credential instanceof PasswordCredential) { // 用户密码
            PasswordCredential passwordCredential = ((PasswordCredential) credential);
            String username = passwordCredential.getId();
            AppLog.info("ThirdAuthHelper googleAuthHandleResult - PasswordCredential, username: " + username);
        } else if (credential instanceof CustomCredential) { // 自定义凭证
            String type = credential.getType();
            AppLog.info("ThirdAuthHelper googleAuthHandleResult - CustomCredential, type: " + type);
            // Only the Google ID token custom type is parsed, by turning its data Bundle into a
            // GoogleIdTokenCredential.
            if (TextUtils.equals(type, "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL")) {
                Bundle data = ((CustomCredential) credential).getData();
                GoogleIdTokenCredential googleIdTokenCredential = GoogleIdTokenCredential.createFrom(data);
                AppLog.info("ThirdAuthHelper googleAuthHandleResult - CustomCredential, googleIdTokenCredential: " + googleIdTokenCredential);
                try {
                    String id = googleIdTokenCredential.getId();
                    String idToken = googleIdTokenCredential.getIdToken();
                    // Success needs both a non-empty id and a non-empty ID token. If either is
                    // empty, no code is set here and control drops to the final onCallback with
                    // the code the object already had.
                    if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(idToken)) {
                        // 谷歌登录授权成功
                        thirdAuthInfo.authResCode = 1;
                        thirdAuthInfo.authResMsg = "Auth Success";
                        thirdAuthInfo.id = id;
                        thirdAuthInfo.token = idToken;
                        thirdAuthInfo.displayName = googleIdTokenCredential.getDisplayName();
                        thirdAuthInfo.photoUri = googleIdTokenCredential.getProfilePictureUri();
                        onCallback.onCallback(thirdAuthInfo);
                        return;
                    }
                } catch (Exception e) {
                    // A thrown exception marks the result as code 3. Unlike the success path it
                    // does not return early, so the shared onCallback at the end delivers it.
                    AppLog.info("ThirdAuthHelper googleAuthHandleResult - CustomCredential, JSONException: " + e);
                    thirdAuthInfo.authResCode = 3;
                    thirdAuthInfo.authResMsg = "parse googleIdTokenCredential Exception";
                }
            } else {
                // Catch any unrecognized custom credential type here.
                thirdAuthInfo.authResCode = 4;
                // For a custom credential of another type, the message ends with that reported
                // type string.
                thirdAuthInfo.authResMsg = "TypeNoMatch: " + type;
            }
        } else {
            // Catch any unrecognized credential type here.
            thirdAuthInfo.authResCode = 4;
            // Any other Credential subclass is named in the message by its simple class name.
            thirdAuthInfo.authResMsg = "TypeNoMatch: " + credential.getClass().getSimpleName();
        }
        // Single exit for every branch that did not already return.
        onCallback.onCallback(thirdAuthInfo);
    }

    /**
     * 一键登录，登出
     */
    public static void oneTapLogout() {
        GyOneTapAuth.cancelOneTapLogin();
    }

    /**
     * 检测并且申请所需权限
     *
     * @param activity      activity
     * @param viewToLoading 加载布局
     * @param callback      回调
     */
    public static void checkAndRequestPermission(@NonNull FragmentActivity activity,
                                                 @NonNull View viewToLoading,
                                                 @NonNull ICallbackP2<Boolean, Boolean> callback) {
        // The callback's first value says whether a permission request was made and the second
        // whether the permissions are held. It gets (false, true) when all were already granted,
        // (true, false) on denial and (true, true) after a grant.
        String[] requiredPermissions = getRequiredPermissions();
        if (PermissionUtils.isGranted(requiredPermissions)) {
            LogUtil.info("[ThirdAuthHelper][oneTapLogin]gyCheckAndRequestPermission 1- isGranted the permission");
            callback.onCallback(false, true);
            return;
        }

        // Requests the same permissions checked above. Both denied lists lead to the same (true,
        // false) result, and only the plain denied list is logged.
        PermissionPopupHelper.requestWithInstructPopup(activity, viewToLoading, new PermissionUtils.FullCallback() {
            @Override
            public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {
                LogUtil.warn("[ThirdAuthHelper][oneTapLogin]gyCheckAndRequestPermission 1- onDenied: " + denied);
                callback.onCallback(true, false);
            }

            @Override
            public void onGranted(@NonNull List<String> permissionsGranted) {
                LogUtil.info("[ThirdAuthHelper][oneTapLogin]gyCheckAndRequestPermission 1- onGranted: " + permissionsGranted);
                callback.onCallback(true, true);
            }
        }, requiredPermissions);
    }

    /**
     * 获取预登录结果
     */
    @NonNull
    public static ModGyPreLoginResult getPreLoginResult() {
        // Passes the pre-login result straight through from GyOneTapAuth; the method is marked
        // non-null.
        return GyOneTapAuth.getPreLoginInfo();
    }

    /**
     * 检测一键登录功能是否可用
     *
     * @param context  上下文
     * @param callback 回调
     */
    public static void checkOneTapSupport(@NonNull Context context,
                                          @NonNull ICallbackP1<Boolean> callback) {
        GyOneTapAuth.preLoginCheck(callback);
    }

    /**
     * 一键登录是否可用
     */
    public static boolean isOneTapEnabled() {
        return GyOneTapAuth.isPreLoginValid();
    }

    /**
     * 设置一键登录视图，条款展示区域
     *
     * @param activity            activity
     * @param tvPageTitle         页面标题 textView 控件
     * @param tvTitle             标题 textView 控件
     * @param viewToLoading       loading 控件
     * @param cbPrivacy           隐私协议 checkBox 控件
     * @param tvPrivacy           请查看并同意 textView 控件
     * @param privacyChecked      隐私协议是否勾选
     * @param onClickPrivacyAgree 勾选框区域点击事件
     * @param callback            认证结果回调
     */
    public static void setupOneTapView(@NonNull FragmentActivity activity,
                                       @NonNull TextView tvPageTitle,
                                       @NonNull TextView tvTitle,
                                       @NonNull View viewToLoading,
                                       @NonNull CheckBox cbPrivacy,
                                       @NonNull TextView tvPrivacy,
                                       boolean privacyChecked,
                                       @NonNull View.OnClickListener onClickPrivacyAgree,
                                       @NonNull ICallbackP1<ModOneTapAuthInfo> callback) {
        // All views and the privacy state pass straight to GyOneTapAuth.oneTapLogin, which
        // delivers the authentication result to callback.
        GyOneTapAuth.oneTapLogin(activity, tvPageTitle, tvTitle, viewToLoading, cbPrivacy, tvPrivacy,
                privacyChecked, onClickPrivacyAgree, callback);
    }

    /**
     * 获取一键登录所需的权限列表
     *
     * @return 权限列表
     */
    @NonNull
    public static String[] getRequiredPermissions() {
        // API levels above 28 (Android 9) need only READ_PHONE_STATE. On 28 and below the array
        // also carries the "STORAGE" entry, so PermissionUtils checks and requests both.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.P) {
            return new String[]{
                    Manifest.permission.READ_PHONE_STATE
            };
        } else { // android9及以下，额外申请存储权限
            return new String[]{
                    Manifest.permission.READ_PHONE_STATE
                    , "STORAGE"
            };
        }
    }

    /**
     * 初始化一键登录
     *
     * @param callback 回调
     */
    public static void initOneTapAuth(@NonNull ICallbackP1<Boolean> callback) {
        // Initialises one-tap login with the application context from AppContext rather than a
        // context supplied by the caller.
        GyOneTapAuth.init3(AppContext.getAppContext(), callback);
    }

    /**
     * 刷新一键登录token
     *
     * @param clientId     客户端唯一标识
     * @param refreshToken 刷新token
     * @param callback     回调
     */
    public static void refreshOneTapToken(@NonNull String clientId,
                                          @NonNull String refreshToken,
                                          @NonNull ICallbackP1<ModOneTapRefreshTokenResp> callback) {
        // The callback runs on the background thread and gets one of three outcomes: the response
        // data on success, a response holding only code 2430 for that server code, or null for any
        // other failure.
        AppLog.info("ThirdAuthHelper [oneTapLogin]httpRefreshAccessTokenAsync"
                + " - clientId: " + clientId);
        ThreadExecUtil.executeBackground("httpRefreshAccessTokenAsync", new Runnable() {
            @Override
            public void run() {
                // app_code 165 is the same constant used in the verify request and in the error
                // upload.
                ModOneTapRefreshTokenReq reqParam = new ModOneTapRefreshTokenReq();
                reqParam.client_id = clientId;
                reqParam.app_code = 165;
                reqParam.refresh_token = refreshToken;
                // At this point the builder holds appkey, the timestamp in milliseconds and the
                // nonce. Its text is both the start of the signed string and the base of the query
                // string, so the order of appends matters.
                StringBuilder pathParamBuilder = new StringBuilder()
                        .append("appkey=").append("YOUR_APP_KEY")
                        .append("&timestamp=").append(System.currentTimeMillis())
                        .append("&nonce=").append(NONCE_RANDOM.nextInt(1024));
                Gson gson = new Gson();
                String bodyJson = gson.toJson(reqParam);
                // The signed text adds "&data=" and the MD5 hex of the JSON body, e.g.
                // appkey=K&timestamp=T&nonce=17&data=<md5>. The body hash goes only into the
                // signature, never into the URL.
                String hmacParam = pathParamBuilder.toString()
                        + ("&data=") + Md5Util.md5Hex(bodyJson);
                String sign = HashUtil.hmacSha1("YOUR_SIGN_SECRET", hmacParam);
                // The HMAC-SHA1 is appended as sign after the text was read for signing, so the
                // final query is appkey, timestamp, nonce, sign.
                String pathParamStr = pathParamBuilder.append("&sign=").append(sign).toString();
                // The host comes from the server code chosen when the SDK was initialised.
                String baseUrl = BizIpUtil.getThirdVerifyServerIp(AppClient.getInstance().getInitSdkServerCode());
                String reqUrl = baseUrl + "/oauth2/v1/refresh_token?" + pathParamStr;
                AppLog.info("ThirdAuthHelper [oneTapLogin]httpRefreshAccessTokenAsync"
                        + " - client_id: " + reqParam.client_id
                        + "\n bodyJson md5: " + Md5Util.md5Hex(bodyJson)
                        + "\n hmacParam: " + hmacParam
                        + "\n pathParamStr: " + pathParamStr
                        + "\n reqUrl: " + reqUrl);

                OkHttpClient client = new OkHttpClient();
                // The body is serialised again from the same request object with the same Gson
                // instance, so it carries the JSON whose MD5 was signed.
                Request request = new Request.Builder()
                        .url(reqUrl)
                        .post(RetrofitManager.getInstance().createJsonBody(gson.toJson(reqParam)))
                        .build();

                Response execute = null;
                try {
                    execute = client.newCall(request).execute();
                    // Only HTTP 200 with a body is parsed. Any other status skips to the null
                    // callback after the finally block.
                    if (execute.code() == 200 && execute.body() != null) {
                        String bodyStr = execute.body().string();
                        AppLog.info("ThirdAuthHelper [oneTapLogin]httpRefreshAccessTokenAsync"
                                + " - execute response, body: " + bodyStr);
                        // The TypeToken keeps the generic type, so Gson fills data as a
                        // ModOneTapRefreshTokenResp inside the common envelope.
                        PwNetDataBase<ModOneTapRefreshTokenResp> netData = gson.fromJson(bodyStr,
                                new TypeToken<PwNetDataBase<ModOneTapRefreshTokenResp>>() {
                                }.getType());
                        if (null != netData && netData.isSuccess() && null != netData.data) {
                            // expires_in is read as a lifetime in seconds and replaced with an
                            // absolute epoch time in milliseconds, e.g. 7200 becomes now plus
                            // 7,200,000.
                            netData.data.expires_in = System.currentTimeMillis()
                                    + netData.data.expires_in * 1000L;
                            callback.onCallback(netData.data);
                            return;
                        }
                        // 错误码 2430 时，回调只带错误码的结果
                        if (null != netData && netData.code == 2430) {
                            // For code 2430 the caller receives a new response object whose only
                            // set field is code, which lets it tell this case apart from a plain
                            // null.
                            ModOneTapRefreshTokenResp resp = new ModOneTapRefreshTokenResp();
                            resp.code = netData.code;
                            callback.onCallback(resp);
                            return;
                        }
                    }

                } catch (IOException | JsonParseException e) {
                    // Network and JSON errors are logged and fall through to the null callback;
                    // other runtime exceptions are not caught here.
                    AppLog.debug("ThirdAuthHelper [oneTapLogin]requestVerifyGyTokenAsync"
                            + " - execute, Exception: " + e);
                } finally {
                    // Runs on every path, including the early returns, so the response body is
                    // closed once a response exists.
                    if (execute != null && execute.body() != null) {
                        execute.body().close();
                    }
                }
                // Reached after a non-200 status, an unsuccessful or unparsable envelope, or a
                // caught exception.
                callback.onCallback(null);
            }
        });
    }

    /**
     * 验证手机获取的Token，服务器合法性
     *
     * @param oneTapAuthInfo 一键登录授权信息
     * @param callback       回调
     */
    public static void verifyGyToken(@NonNull ModOneTapAuthInfo oneTapAuthInfo,
                                     @NonNull ICallbackP1<ModGyVerifyTokenResp> callback) {
        // Uses the same signing and transport steps as refreshOneTapToken against a different
        // endpoint. The callback gets the response data on success and null otherwise, with no
        // special error code.
        AppLog.info("ThirdAuthHelper [oneTapLogin]requestVerifyGyTokenAsync"
                + " - gy_uid: " + oneTapAuthInfo.id);
        ThreadExecUtil.executeBackground("requestVerifyGyTokenAsync", new Runnable() {
            @Override
            public void run() {
                ModGyVerifyTokenReq reqParam = new ModGyVerifyTokenReq();
                // A fresh random UUID for each call. It is copied into the response as clientId,
                // so the caller keeps the id that was sent.
                reqParam.client_id = UUID.randomUUID().toString();
                reqParam.app_code = 165;
                reqParam.gy_appid = "YOUR_GY_APP_ID";
                // The one-tap id and token come straight from the authorisation info; user_prefix
                // comes from AppTypeUtils.
                reqParam.gy_uid = oneTapAuthInfo.id;
                reqParam.gy_token = oneTapAuthInfo.token;
                reqParam.user_prefix = AppTypeUtils.checkGetPlatformPrefix();
                StringBuilder pathParamBuilder = new StringBuilder()
                        .append("appkey=").append("YOUR_APP_KEY")
                        .append("&timestamp=").append(System.currentTimeMillis())
                        .append("&nonce=").append(NONCE_RANDOM.nextInt(1024));
                Gson gson = new Gson();
                String bodyJson = gson.toJson(reqParam);
                String hmacParam = pathParamBuilder.toString()
                        + ("&data=") + Md5Util.md5Hex(bodyJson);
                String sign = HashUtil.hmacSha1("YOUR_SIGN_SECRET", hmacParam);
                String pathParamStr = pathParamBuilder.append("&sign=").append(sign).toString();
                String baseUrl = BizIpUtil.getThirdVerifyServerIp(AppClient.getInstance().getInitSdkServerCode());
                String reqUrl = baseUrl + "/oauth2/v1/getui/verify_pn_token?" + pathParamStr;
                AppLog.info("ThirdAuthHelper [oneTapLogin]requestVerifyGyTokenAsync"
                        + " - client_id: " + reqParam.client_id
                        + "\n bodyJson md5: " + Md5Util.md5Hex(bodyJson)
                        + "\n hmacParam: " + hmacParam
                        + "\n pathParamStr: " + pathParamStr
                        + "\n reqUrl: " + reqUrl);

                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(reqUrl)
                        .post(RetrofitManager.getInstance().createJsonBody(gson.toJson(reqParam)))
                        .build();

                Response execute = null;
                try {
                    execute = client.newCall(request).execute();
                    if (execute.code() == 200 && execute.body() != null) {
                        String bodyStr = execute.body().string();
                        AppLog.info("ThirdAuthHelper [oneTapLogin]requestVerifyGyTokenAsync"
                                + " - execute response, body: " + bodyStr);
                        PwNetDataBase<ModGyVerifyTokenResp> netData = gson.fromJson(bodyStr,
                                new TypeToken<PwNetDataBase<ModGyVerifyTokenResp>>() {
                                }.getType());
                        if (null != netData && netData.isSuccess() && null != netData.data) {
                            netData.data.clientId = reqParam.client_id;
                            // As in the refresh call, expires_in changes from seconds into an
                            // absolute millisecond timestamp.
                            netData.data.expires_in = System.currentTimeMillis()
                                    + netData.data.expires_in * 1000L;
                            callback.onCallback(netData.data);
                            return;
                        }
                    }

                } catch (IOException | JsonParseException e) {
                    AppLog.debug("ThirdAuthHelper [oneTapLogin]requestVerifyGyTokenAsync"
                            + " - execute, Exception: " + e);
                } finally {
                    if (execute != null && execute.body() != null) {
                        execute.body().close();
                    }
                }
                // Any failure, caught or not parsed as success, yields null.
                callback.onCallback(null);
            }
        });
    }

    /**
     * 上传谷歌认证错误信息
     */
    public static void uploadGoogleAuthError(@NonNull Context context,
                                             int googleErrorCode,
                                             String googleErrorMsg) {
        // The report is built on a background thread and sent with Retrofit's enqueue. The outcome
        // is only logged, and nothing is returned to the caller.
        ThreadExecUtil.executeBackground("uploadGoogleAuthError", new Runnable() {
            @Override
            public void run() {
                // Collects device brand, model and OS version, account id and name from AppClient,
                // app version, country code and server details, alongside the Google error code
                // and message.
                ModGoogleAuthError popParam = new ModGoogleAuthError();
                popParam.phoneBrandType = android.os.Build.BRAND;
                popParam.phoneModel = android.os.Build.MODEL;
                popParam.phoneOsType = "Android";
                popParam.phoneOsVersion = Build.VERSION.RELEASE;
                popParam.userId = AppClient.getInstance().getUserId();
                popParam.userAccount = AppClient.getInstance().getUserName();
                popParam.appCode = 165;
                popParam.appVersion = AppUtils.getVersionName(context);
                popParam.countryCode = DataRepoCountryCode.getInstance().get();
                popParam.serverCode = AppClient.getInstance().getInitSdkServerCode();
                popParam.mgrIp = AppClient.getInstance().getInitSdkServerIp();
                popParam.googleErrorCode = googleErrorCode;
                popParam.googleErrorMsg = googleErrorMsg;

                // timeZone is the current offset converted to a string; createTime is whole
                // seconds since the epoch, cast to int.
                popParam.timeZone = "" + TimeZoneUtil.getCurrTimeZoneOffSet();
                popParam.createTime = (int) (System.currentTimeMillis() / 1000);

                AppLog.info("ThirdAuthHelper uploadGoogleAuthError - postParam: " + popParam);
                // The web gateway address is looked up by the same server code stored in the
                // payload.
                String webServerIp = AppClient.getInstance().getWebGatewayServerIp(popParam.serverCode);
                Call<PwNetDataBase<Object>> call = RetrofitManager.getInstance().getService(ZhiHuiShuServiceApi.class, webServerIp).postGoogleAuthErrorParam(popParam);
                call.enqueue(new Callback<PwNetDataBase<Object>>() {

                    @Override
                    public void onResponse(@NonNull Call<PwNetDataBase<Object>> call, @NonNull retrofit2.Response<PwNetDataBase<Object>> response) {
                        // Retrofit gives a null body for a non-success HTTP status, which the null
                        // check covers; the success log fires only when the envelope reports
                        // success.
                        PwNetDataBase<Object> netDataBase = response.body();
                        AppLog.info("ThirdAuthHelper uploadGoogleAuthError - netDataBase: " + netDataBase);
                        if (null != netDataBase && netDataBase.isSuccess()) {
                            AppLog.info("ThirdAuthHelper uploadGoogleAuthError - postUploadDevParam success");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<PwNetDataBase<Object>> call, @NonNull Throwable t) {
                        // Network failures are logged only.
                        AppLog.info("ThirdAuthHelper uploadGoogleAuthError - postUploadDevParam Throwable: " + t);
                    }
                });
            }
        });

    }
}
