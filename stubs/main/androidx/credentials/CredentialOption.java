// Stand-in for androidx.credentials 1.2's request option (see Credential.java).
package androidx.credentials;

import android.os.Bundle;

/**
 * Holds only the type and request data, unlike the library's option.
 */
public abstract class CredentialOption {
    final String type;
    final Bundle requestData;

    protected CredentialOption(String type, Bundle requestData) {
        this.type = type;
        this.requestData = requestData;
    }

    public String getType() {
        return type;
    }

    public Bundle getRequestData() {
        return requestData;
    }
}
