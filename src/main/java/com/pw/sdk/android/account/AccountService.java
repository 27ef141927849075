/*
 * Contract for reading the current user's id, name and server name.
 */
package com.pw.sdk.android.account;

import com.pw.sdk.android.itf.CoreService;

public interface AccountService extends CoreService {
    int getUserId();
    String getUserName();

    String getUserServerName();

}
