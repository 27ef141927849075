// Shared by the sign-in stand-ins (androidx.credentials' Google account provider, the Getui one-tap
// SDK): the service that issues a token keeps it where its verify server finds it, a table of the
// web gateway stand-in (setting "pw.gateway.url").
package standin;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class IssuedTokens {
    private IssuedTokens() {
    }

    /** Enters the issued token's row in the gateway's table; false while the gateway is unreachable. */
    public static boolean keep(String table, JSONObject row) {
        String gateway = System.getProperty("pw.gateway.url");
        if (gateway == null) {
            return false;
        }
        try {
            HttpURLConnection post = (HttpURLConnection) new URL(gateway + "standin/bussiness/" + table).openConnection();
            post.setRequestMethod("POST");
            post.setDoOutput(true);
            try (OutputStream out = post.getOutputStream()) {
                out.write(row.toString().getBytes(StandardCharsets.UTF_8));
            }
            return post.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }
}
