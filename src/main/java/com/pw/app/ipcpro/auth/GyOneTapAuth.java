/*
 * Wraps a phone one-tap login SDK as static helpers around the shared GYManager singleton. init3
 * configures that singleton and reports success as a Boolean. preLoginCheck and getPreLoginInfo
 * use the pre-login result the singleton holds. oneTapLogin hands the caller's views to the SDK
 * login screen and reports the outcome as a ModOneTapAuthInfo, and cancelOneTapLogin cancels that
 * login. SDK results arrive through GyCallBack objects and are passed on to the caller's
 * ICallbackP1.
 */
package com.pw.app.ipcpro.auth;

import app.log2.Logger3;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.calviza.util.callback.ICallbackP1;

import com.g.gysdk.EloginActivityParam;
import com.g.gysdk.GYManager;
import com.g.gysdk.GYResponse;
import com.g.gysdk.GyCallBack;
import com.g.gysdk.GyConfig;
import com.g.gysdk.GyPreloginResult;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.model.account.ModGyPreLoginResult;
import com.pw.app.ipcpro.model.account.ModOneTapAuthInfo;

import org.json.JSONObject;

public class GyOneTapAuth {

    /**
     * callback gets true from the SDK's onSuccess and false from onFailed; the method itself
     * returns nothing.
     */
    public static void init3(@NonNull Context context, @NonNull ICallbackP1<Boolean> callback) {
        GYManager.getInstance().setDebug(true);
        GYManager.getInstance().preInit(context);
        GYManager.getInstance().init(GyConfig.with(context)
                .preLoginUseCache(true)
                .debug(false)
                .eLoginDebug(false)
                .channel("othermarket")
                .callBack(new GyCallBack() {
                    @Override
                    public void onSuccess(GYResponse gyResponse) {
                        Logger3.info("GyOneTapAuth[oneTapLogin]gyInit - onSuccess, response: " + gyResponse);
                        callback.onCallback(true);
                    }

                    @Override
                    public void onFailed(GYResponse gyResponse) {
                        Logger3.error("GyOneTapAuth[oneTapLogin]gyInit - onFailed, response: " + gyResponse);
                        callback.onCallback(false);
                    }
                }).build());
    }

    public static boolean isPreLoginValid() {
        return GYManager.getInstance().isPreLoginResultValid();
    }

    public static void preLoginCheck(@NonNull ICallbackP1<Boolean> callback) {
        // A still-valid held result answers true at once, on the calling thread, without asking
        // the SDK for a new pre-login.
        if (GYManager.getInstance().isPreLoginResultValid()) {
            callback.onCallback(true);
            return;
        }
        GYManager.getInstance().ePreLogin(10000, new GyCallBack() {
            @Override
            public void onSuccess(GYResponse gyResponse) {
                Logger3.info("GyOneTapAuth[oneTapLogin]gyPreLoginCheck - ePreLogin onSuccess, response: " + gyResponse);
                callback.onCallback(true);
            }

            @Override
            public void onFailed(GYResponse gyResponse) {
                Logger3.error("GyOneTapAuth[oneTapLogin]gyPreLoginCheck - ePreLogin onFailed, response: " + gyResponse);
                callback.onCallback(false);
            }
        });
    }

    @NonNull
    public static ModGyPreLoginResult getPreLoginInfo() {
        GyPreloginResult preLoginResult = GYManager.getInstance().getPreLoginResult();
        if (preLoginResult != null) {
            return new ModGyPreLoginResult(preLoginResult.isValid(), preLoginResult.getPrivacyName(),
                    preLoginResult.getPrivacyUrl(), preLoginResult.getOperator());
        }
        return new ModGyPreLoginResult();
    }

    public static void oneTapLogin(@NonNull FragmentActivity activity, @NonNull TextView tvPhoneNumber, @NonNull TextView tvLoginDesc,
                                   @NonNull View tvLoginBtn, @NonNull CheckBox vAgreementCheckbox, @NonNull TextView vPrivacyTextView,
                                   boolean isCN, @NonNull View.OnClickListener onClickListener,
                                   @NonNull ICallbackP1<ModOneTapAuthInfo> callback) {
        // One authInfo instance is shared by every listener below, so fields set on one path stay
        // set if another path later reports through callback.
        ModOneTapAuthInfo authInfo = new ModOneTapAuthInfo(0);
        authInfo.thirdType = 10;

        EloginActivityParam param = new EloginActivityParam()
                .setActivity(activity)
                .setNumberTextview(tvPhoneNumber)
                .setSloganTextview(tvLoginDesc)
                .setLoginButton(tvLoginBtn)
                .setPrivacyCheckbox(vAgreementCheckbox)
                .setPrivacyTextview(vPrivacyTextView)
                .setUiErrorListener(new EloginActivityParam.UIErrorListener() {
                    @Override
                    public void onError(String s) {
                        Logger3.error("GyOneTapAuth[oneTapLogin]gyLoginAuth - UiErrorListener onError, msg: " + s);
                        // UI errors leave authResCode as the constructor set it, so only the
                        // message tells this case apart.
                        authInfo.authResMsg = "UI error: " + s;
                        callback.onCallback(authInfo);
                    }
                }).setLoginOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger3.info("GyOneTapAuth[oneTapLogin]gyLoginAuth - LoginOnClickListener onClick, vAgreementCheckbox: " + vAgreementCheckbox.isChecked());
                        // An unchecked agreement box hands the click to the caller's listener; a
                        // checked one shows the progress modal only when isCN is true.
                        if (!vAgreementCheckbox.isChecked()) {
                            onClickListener.onClick(v);
                        } else if (isCN) {
                            DialogProgressModal.getInstance().postShow(activity);
                        }
                    }
                });
        GYManager.getInstance().eAccountLogin(param, 10000, new GyCallBack() {
            @Override
            public void onSuccess(GYResponse gyResponse) {
                Logger3.info("GyOneTapAuth[oneTapLogin]gyAuthAsync - eAccountLogin onSuccess, response: " + gyResponse);
                String errorMsg = null;
                if (gyResponse != null) {
                    try {
                        // The response message must be JSON with a data object holding token and
                        // expiredTime; a missing key or bad JSON throws and goes to the catch
                        // below.
                        JSONObject dataJsonObj = new JSONObject(gyResponse.getMsg()).getJSONObject("data");
                        String token = dataJsonObj.getString("token");
                        long expiredTime = dataJsonObj.getLong("expiredTime");
                        // Cleared only after token and expiredTime are read.
                        tvLoginBtn.setOnClickListener(null);
                        // 1 marks success; the token, the expiry and the SDK's user id are copied
                        // into authInfo before callback runs.
                        authInfo.authResCode = 1;
                        authInfo.authResMsg = "eAccountLogin success";
                        authInfo.id = gyResponse.getGyuid();
                        authInfo.token = token;
                        authInfo.expiredTime = expiredTime;
                        callback.onCallback(authInfo);
                        return;
                    } catch (Exception e) {
                        Logger3.error("GyOneTapAuth[oneTapLogin]gyAuthAsync - eAccountLogin onSuccess, Exception: " + e);
                        errorMsg = e.getMessage();
                    }
                }
                // errorMsg is still null when the response was null or the exception had no
                // message, so both cases report "GYResponse is null".
                if (errorMsg == null) {
                    errorMsg = "GYResponse is null";
                }
                // 3 marks a success response that was null or could not be parsed.
                authInfo.authResCode = 3;
                authInfo.authResMsg = errorMsg;
                callback.onCallback(authInfo);
            }

            @Override
            public void onFailed(GYResponse gyResponse) {
                Logger3.error("GyOneTapAuth[oneTapLogin]gyAuthAsync - eAccountLogin onFailed, response: " + gyResponse);
                // Like UI errors, failures keep the constructor's authResCode and only set the
                // message, falling back to fixed text when the response is null.
                authInfo.authResMsg = gyResponse != null ? gyResponse.getMsg() : "eAccountLogin onFailed";
                callback.onCallback(authInfo);
            }
        });
    }

    public static void cancelOneTapLogin() {
        // Asks the SDK to cancel the one-tap login started by oneTapLogin.
        GYManager.getInstance().cancelELogin();
    }

}
