// Stand-in for androidx.credentials 1.2's request (see Credential.java).
package androidx.credentials;

import java.util.ArrayList;
import java.util.List;

public class GetCredentialRequest {
    final List<CredentialOption> credentialOptions;

    GetCredentialRequest(List<CredentialOption> options) {
        this.credentialOptions = options;
    }

    public List<CredentialOption> getCredentialOptions() {
        return credentialOptions;
    }

    public static class Builder {
        final List<CredentialOption> options = new ArrayList<>();

        public Builder setCredentialOptions(List<CredentialOption> credentialOptions) {
            options.clear();
            options.addAll(credentialOptions);
            return this;
        }

        /**
         * An empty option list builds here, while the library's request throws
         * IllegalArgumentException for it.
         */
        public GetCredentialRequest build() {
            return new GetCredentialRequest(new ArrayList<>(options));
        }
    }
}
