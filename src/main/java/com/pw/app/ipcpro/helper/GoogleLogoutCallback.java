/*
 * Receives the result of a request to clear stored credentials through the AndroidX credential
 * manager and only logs it; neither success nor a ClearCredentialException is passed on.
 */
package com.pw.app.ipcpro.helper;

import app.log2.AppLog;

import androidx.annotation.NonNull;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.exceptions.ClearCredentialException;

class GoogleLogoutCallback implements CredentialManagerCallback<Void, ClearCredentialException> {

    @Override
    public void onResult(Void unused) {
        AppLog.debug("ThirdAuthHelper googleAuthLogoutAsync - onResult, unused: " + unused);
    }

    @Override
    public void onError(@NonNull ClearCredentialException e) {
        AppLog.debug("ThirdAuthHelper googleAuthLogoutAsync - onError, ClearCredentialException: " + e);
    }
}
