/*
 * Saves the event-log upload base URL in a private shared-preferences file through the application
 * context. Reads return an empty string when nothing is stored, and writes reject null and are
 * applied asynchronously.
 */
package app.eventlog;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Objects;

public class EventLogPrefs {
    public static  String getUploadBaseUrl(@NonNull Context context) {
        return Objects.requireNonNull(context)
                .getApplicationContext()
                .getSharedPreferences("pw_event_log_prefs", Context.MODE_PRIVATE)
                .getString("event_log_upload_base_url", "");
    }

    public static void setUploadBaseUrl(@NonNull Context context, @NonNull String uploadBaseUrl) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(uploadBaseUrl);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following get already sees the new URL.
        context.getApplicationContext()
                .getSharedPreferences("pw_event_log_prefs", Context.MODE_PRIVATE)
                .edit()
                .putString("event_log_upload_base_url", uploadBaseUrl)
                .apply();
    }
}
