package app.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the push services configuration the app ships in its assets (agconnect-services.json, the
 * file the Huawei push console hands out). Keys are paths through the JSON objects, for example
 * "client/app_id". A missing file or key reads as null.
 */
public class ServicesConfigReader {
    public static final String FILE_NAME = "agconnect-services.json";

    @Nullable
    private final JSONObject root;

    private ServicesConfigReader(@Nullable JSONObject root) {
        this.root = root;
    }

    @NonNull
    public static ServicesConfigReader fromContext(@NonNull Context context) {
        try (InputStream in = context.getAssets().open(FILE_NAME)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new ServicesConfigReader(new JSONObject(out.toString(StandardCharsets.UTF_8.name())));
        } catch (IOException | org.json.JSONException e) {
            return new ServicesConfigReader(null);
        }
    }

    @Nullable
    public String getString(String path) {
        if (root == null || TextUtils.isEmpty(path)) {
            return null;
        }
        JSONObject node = root;
        String[] keys = path.split("/");
        for (int i = 0; i < keys.length - 1; i++) {
            node = node.optJSONObject(keys[i]);
            if (node == null) {
                return null;
            }
        }
        Object value = node.opt(keys[keys.length - 1]);
        return value == null || value == JSONObject.NULL ? null : String.valueOf(value);
    }
}
