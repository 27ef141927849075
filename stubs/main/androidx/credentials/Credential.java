// Stand-in for androidx.credentials 1.2 (Credential Manager; the served 1.0.0-alpha04 does not
// match what googleid 1.1.0 calls, and 1.2+ needs a newer androidx.core than aapt 10 links).
package androidx.credentials;

import android.os.Bundle;

public abstract class Credential {
    final String type;
    final Bundle data;

    protected Credential(String type, Bundle data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public Bundle getData() {
        return data;
    }
}
