// Stand-in for androidx.credentials 1.2's response (see Credential.java).
package androidx.credentials;

public class GetCredentialResponse {
    final Credential credential;

    /**
     * Takes null, unlike the library's non-null parameter.
     */
    public GetCredentialResponse(Credential credential) {
        this.credential = credential;
    }

    public Credential getCredential() {
        return credential;
    }

    @Override
    public String toString() {
        return "GetCredentialResponse{type=" + credential.getType() + "}";
    }
}
