// Stand-in for androidx.credentials 1.2's password credential (see Credential.java).
package androidx.credentials;

import android.os.Bundle;

public class PasswordCredential extends Credential {
    final String id;

    public PasswordCredential(String id, String password) {
        super("android.credentials.TYPE_PASSWORD_CREDENTIAL", new Bundle());
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
