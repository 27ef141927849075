// Stand-in for androidx.credentials 1.2's custom request option (see Credential.java); the
// constructor is the one googleid's options call.
package androidx.credentials;

import android.content.ComponentName;
import android.os.Bundle;

import java.util.Set;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class GetCustomCredentialOption extends CredentialOption {
    public GetCustomCredentialOption(String type, Bundle requestData, Bundle candidateQueryData,
                                     boolean isSystemProviderRequired, boolean isAutoSelectAllowed,
                                     Set<ComponentName> allowedProviders, int defaultsMask,
                                     DefaultConstructorMarker marker) {
        super(type, requestData);
    }
}
