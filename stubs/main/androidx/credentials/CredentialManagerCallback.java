// Stand-in for androidx.credentials 1.2's callback (see Credential.java).
package androidx.credentials;

public interface CredentialManagerCallback<R, E> {
    void onResult(R result);

    void onError(E e);
}
