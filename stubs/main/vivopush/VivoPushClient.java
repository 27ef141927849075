// Stand-in for vivo push's client (the vivo SDK's PushClient; vendor AAR not served): supported
// only on vivo/iQOO phones; once initialised and turned on, hands out this install's reg id.
package vivopush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.vivo.push.IPushActionListener;
import com.vivo.push.listener.IPushQueryActionListener;
import com.vivo.push.util.VivoPushException;

import java.util.Locale;
import java.util.UUID;

public class VivoPushClient {
    private static VivoPushClient instance;
    final Context context;
    PushPayload payload;
    boolean turnedOn;

    VivoPushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized VivoPushClient getInstance(Context context) {
        if (instance == null) {
            instance = new VivoPushClient(context);
        }
        return instance;
    }

    public void initialize(PushPayload payload) throws VivoPushException {
        if (payload == null || !payload.enabled) {
            throw new VivoPushException("privacy statement not agreed");
        }
        this.payload = payload;
    }

    public boolean isSupport() {
        String maker = String.valueOf(Build.MANUFACTURER).toLowerCase(Locale.ROOT);
        return maker.equals("vivo") || maker.equals("iqoo");
    }

    public void turnOnPush(IPushActionListener listener) {
        final int state = payload != null && isSupport() ? 0 : 101;
        turnedOn = state == 0;
        new Handler(Looper.getMainLooper()).post(() -> listener.onStateChanged(state));
    }

    public void getRegId(IPushQueryActionListener listener) {
        if (!turnedOn) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onFail(10002));
            return;
        }
        // The reg id is a random UUID kept in this app's preferences and reused on later calls,
        // where the vivo SDK gets it from vivo's push service.
        SharedPreferences sp = context.getSharedPreferences("vivo_standin", Context.MODE_PRIVATE);
        String regId = sp.getString("regId", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString();
            sp.edit().putString("regId", regId).apply();
        }
        final String id = regId;
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(id));
    }
}
