// Stand-in for androidx.credentials 1.2's get-credential error (see ../Credential.java).
package androidx.credentials.exceptions;

/**
 * Concrete here, unlike the library's abstract class.
 */
public class GetCredentialException extends Exception {
    final String type;

    public GetCredentialException(String type, String message) {
        super(message);
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "GetCredentialException{type=" + type + ", message=" + getMessage() + "}";
    }
}
