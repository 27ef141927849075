/*
 * Keeps an in-memory set of account strings as one shared instance and mirrors it to BizSpConfig
 * storage. load fills the set from storage. add and remove write the whole set back after each
 * change, so load should run before reads such as getLatestAccount or isEmpty. clearInstance drops
 * the shared instance, after which getInstance builds a new, empty one that needs load again.
 */
package com.pw.sdk.android.ext.model.datarepo.user;

import android.content.Context;
import android.text.TextUtils;

import com.calviza.common.base.saveloader.sp.BizSpConfig;

import java.util.HashSet;
import java.util.Set;

@Deprecated
public class DataRepoAccountHistory {
    /**
     * volatile so that the double-checked lock in getInstance and clearInstance sees a write made
     * by another thread.
     */
    private static volatile DataRepoAccountHistory sInstance = null;

    public Set<String> accountHistory = new HashSet<>();

    private DataRepoAccountHistory() {
    }

    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoAccountHistory.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    public static DataRepoAccountHistory getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoAccountHistory.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoAccountHistory();
                }
            }
        }
        return sInstance;
    }

    /**
     * Empty or already present accounts return early without touching storage; otherwise the full
     * set is saved.
     */
    public void add(Context context, String account) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        if (accountHistory.contains(account)) {
            return;
        }
        accountHistory.add(account);
        BizSpConfig.setAccountHistory(context, accountHistory);
    }

    /**
     * Returns the first element in the set's iteration order, or "" when the set is empty.
     */
    public String getLatestAccount() {
        if (!accountHistory.isEmpty()) {
            return accountHistory.iterator().next();
        } else {
            return "";
        }
    }

    public boolean isEmpty() {
        return accountHistory.isEmpty();
    }

    /**
     * 加载配置
     */
    public void load(Context context) {
        // Merges stored entries into the current set rather than replacing it, and skips empty
        // strings.
        Set<String> oldSet = BizSpConfig.getAccountHistory(context);
        for (String acc : oldSet) {
            if (!TextUtils.isEmpty(acc)) {
                accountHistory.add(acc);
            }
        }
    }

    /**
     * Storage is written only when the account was present.
     */
    public void remove(Context context, String account) {
        if (!accountHistory.contains(account)) {
            return;
        }
        accountHistory.remove(account);
        BizSpConfig.setAccountHistory(context, accountHistory);
    }

}
