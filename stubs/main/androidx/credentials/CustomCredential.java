// Stand-in for androidx.credentials 1.2's custom credential (see Credential.java).
package androidx.credentials;

import android.os.Bundle;

public class CustomCredential extends Credential {
    public CustomCredential(String type, Bundle data) {
        super(type, data);
    }
}
