// Stand-in for androidx.credentials 1.2's CredentialManager together with the Google account
// provider of Play services (neither can run here). A request for a Google ID token is answered
// with the device's Google account, the test account below: a credential of the Google ID token
// type whose token names that account and the requesting web client id, for the app and its
// server to check. The provider keeps each token it issues where Google's check can find it: the
// gateway stand-in's table "google" (setting "pw.gateway.url"); unreachable, it issues none.
// Other requests find no credential. A cancelled request answers nothing.
package androidx.credentials;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.util.Base64;

import androidx.credentials.exceptions.GetCredentialException;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;

public class CredentialManager {
    public static final Companion Companion = new Companion();
    public static final String TEST_ACCOUNT_ID = "test.user@example.com";
    public static final String TEST_ACCOUNT_NAME = "Test User";
    static final String GOOGLE_PREFIX = "com.google.android.libraries.identity.googleid.";

    final Context context;

    CredentialManager(Context context) {
        this.context = context;
    }

    public static final class Companion {
        public CredentialManager create(Context context) {
            return new CredentialManager(context.getApplicationContext());
        }
    }

    public void getCredentialAsync(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal,
                                   Executor executor,
                                   CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        new Thread(() -> {
            for (CredentialOption option : request.getCredentialOptions()) {
                if (option.getType().startsWith(GOOGLE_PREFIX + "TYPE_GOOGLE_ID_TOKEN")) {
                    String token = idToken(option.getRequestData());
                    if (!issued(token)) {
                        answer(executor, cancellationSignal, () -> callback.onError(new GetCredentialException(
                                "android.credentials.GetCredentialException.TYPE_UNKNOWN", "Google account service unreachable")));
                        return;
                    }
                    Bundle data = new Bundle();
                    data.putString(GOOGLE_PREFIX + "BUNDLE_KEY_ID", TEST_ACCOUNT_ID);
                    data.putString(GOOGLE_PREFIX + "BUNDLE_KEY_ID_TOKEN", token);
                    data.putString(GOOGLE_PREFIX + "BUNDLE_KEY_DISPLAY_NAME", TEST_ACCOUNT_NAME);
                    answer(executor, cancellationSignal, () -> callback.onResult(new GetCredentialResponse(
                            new CustomCredential(GOOGLE_PREFIX + "TYPE_GOOGLE_ID_TOKEN_CREDENTIAL", data))));
                    return;
                }
            }
            answer(executor, cancellationSignal, () -> callback.onError(new GetCredentialException(
                    "android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL", "No credentials available")));
        }, "GoogleAccountProvider").start();
    }

    private static void answer(Executor executor, CancellationSignal cancellationSignal, Runnable answer) {
        executor.execute(() -> {
            if (cancellationSignal == null || !cancellationSignal.isCanceled()) {
                answer.run();
            }
        });
    }

    /** Keeps the issued token (with the Google id it names) where Google's check finds it. */
    static boolean issued(String token) {
        try {
            JSONObject row = new JSONObject();
            row.put("id_token", token);
            row.put("sub", TEST_ACCOUNT_ID);
            return standin.IssuedTokens.keep("google", row);
        } catch (JSONException e) {
            return false;
        }
    }

    /** An unsigned ID token (JWT form) naming the test account, for the requesting client id. */
    static String idToken(Bundle requestData) {
        String clientId = "";
        for (String key : requestData.keySet()) {
            if (key.endsWith("SERVER_CLIENT_ID")) {
                clientId = requestData.getString(key, "");
            }
        }
        long now = System.currentTimeMillis() / 1000;
        JSONObject claims = new JSONObject();
        try {
            claims.put("iss", "https://accounts.google.com");
            claims.put("aud", clientId);
            claims.put("sub", TEST_ACCOUNT_ID);
            claims.put("email", TEST_ACCOUNT_ID);
            claims.put("name", TEST_ACCOUNT_NAME);
            claims.put("iat", now);
            claims.put("exp", now + 3600);
        } catch (JSONException ignored) {
        }
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        return Base64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8), flags)
                + "." + Base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8), flags) + ".";
    }
}
