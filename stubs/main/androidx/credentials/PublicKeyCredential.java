// Stand-in for androidx.credentials 1.2's passkey credential (see Credential.java).
package androidx.credentials;

import android.os.Bundle;

public class PublicKeyCredential extends Credential {
    final String authenticationResponseJson;

    public PublicKeyCredential(String authenticationResponseJson) {
        // The data stays empty here, while the library stores the JSON in it.
        super("androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL", new Bundle());
        this.authenticationResponseJson = authenticationResponseJson;
    }

    public String getAuthenticationResponseJson() {
        return authenticationResponseJson;
    }
}
