// Stand-in for the Getui one-tap (phone number) login SDK (vendor AAR not served). The carrier
// side is simulated for one test line: prelogin (one asked before init waits for it, as in the
// SDK 3.x) yields its masked number; the login page shows it in the app's number view and, when
// the app's login button is tapped with the privacy box checked, answers with a token for that
// line that the app's server then verifies. The one-tap service keeps each token it issues, with
// the line's number, where its verify server finds it: the gateway stand-in's table "getui"
// (setting "pw.gateway.url"); unreachable, it issues none.
package com.g.gysdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class GYManager {
    public static final String TEST_MASKED_NUMBER = "138****0000";
    /** the test line's number, as the carrier knows it */
    public static final String TEST_NUMBER = "13800000000";
    private static final GYManager instance = new GYManager();
    final Handler main = new Handler(Looper.getMainLooper());
    boolean initialized;
    /** prelogins asked before init: the SDK (3.x) holds them until init has run */
    java.util.List<GyCallBack> waitingForInit = new java.util.ArrayList<>();
    boolean initRun;
    GyPreloginResult preloginResult;
    long preloginTime;
    EloginActivityParam loginParam;

    public static GYManager getInstance() {
        return instance;
    }

    public void setDebug(boolean debug) {
    }

    public void preInit(Context context) {
    }

    public void init(GyConfig config) {
        initialized = config != null && config.context != null;
        initRun = true;
        for (GyCallBack waiting : waitingForInit) {
            ePreLogin(10000, waiting);
        }
        waitingForInit.clear();
        if (config != null && config.callBack != null) {
            main.post(() -> {
                if (initialized) config.callBack.onSuccess(new GYResponse(30000, null, "init success"));
                else config.callBack.onFailed(new GYResponse(30001, null, "init failed"));
            });
        }
    }

    public boolean isPreLoginResultValid() {
        return preloginResult != null && SystemClock.elapsedRealtime() - preloginTime < 30 * 60 * 1000L;
    }

    public GyPreloginResult getPreLoginResult() {
        return preloginResult;
    }

    public void ePreLogin(int timeout, GyCallBack callBack) {
        if (!initRun) {
            waitingForInit.add(callBack);
            return;
        }
        main.post(() -> {
            if (!initialized) {
                callBack.onFailed(new GYResponse(30002, null, "not initialised"));
                return;
            }
            preloginResult = new GyPreloginResult(true, "CM", "Terms of the carrier", "https://carrier.example/terms");
            preloginTime = SystemClock.elapsedRealtime();
            callBack.onSuccess(new GYResponse(30000, null, "prelogin success"));
        });
    }

    public void eAccountLogin(EloginActivityParam param, int timeout, GyCallBack callBack) {
        if (!isPreLoginResultValid()) {
            main.post(() -> callBack.onFailed(new GYResponse(30003, null, "prelogin result invalid")));
            return;
        }
        loginParam = param;
        if (param.numberTextview != null) {
            param.numberTextview.setText(TEST_MASKED_NUMBER);
        }
        if (param.loginButton != null) {
            param.loginButton.setOnClickListener(v -> {
                if (param.loginOnClickListener != null) {
                    param.loginOnClickListener.onClick(v);
                }
                if (param.privacyCheckbox != null && !param.privacyCheckbox.isChecked()) {
                    return;
                }
                String token = UUID.randomUUID().toString();
                new Thread(() -> {
                    if (!issued(token)) {
                        main.post(() -> callBack.onFailed(new GYResponse(30004, null, "token service unreachable")));
                        return;
                    }
                    JSONObject msg = new JSONObject();
                    try {
                        JSONObject data = new JSONObject();
                        data.put("token", token);
                        data.put("expiredTime", System.currentTimeMillis() + 10 * 60 * 1000L);
                        msg.put("data", data);
                    } catch (JSONException ignored) {
                    }
                    main.post(() -> callBack.onSuccess(new GYResponse(30000, "gy-test-line-0000", msg.toString())));
                }, "OneTapTokenService").start();
            });
        }
    }

    /** Keeps the issued token with the line's number where the verify server finds it. */
    static boolean issued(String token) {
        try {
            JSONObject row = new JSONObject();
            row.put("gy_token", token);
            row.put("phone_number", TEST_NUMBER);
            return standin.IssuedTokens.keep("getui", row);
        } catch (JSONException e) {
            return false;
        }
    }

    public void cancelELogin() {
        if (loginParam != null && loginParam.loginButton != null) {
            loginParam.loginButton.setOnClickListener(null);
        }
        loginParam = null;
    }
}
