// Stand-in for androidx.credentials 1.2's clear-credential-state error (see ../Credential.java).
package androidx.credentials.exceptions;

/**
 * Concrete here, while the library's class is abstract.
 */
public class ClearCredentialException extends Exception {
    final String type;

    public ClearCredentialException(String type, String message) {
        super(message);
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "ClearCredentialException{type=" + type + ", message=" + getMessage() + "}";
    }
}
