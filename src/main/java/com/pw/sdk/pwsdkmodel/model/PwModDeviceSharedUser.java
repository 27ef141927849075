/*
 * Represents one user a device is shared with: a user id, the server account name, an alias and a
 * creation timestamp. It travels between Android components as a Parcelable and builds a display
 * label that drops two fixed name tags. It also serves as a Comparator that orders users newest
 * first by timestamp.
 */
package com.pw.sdk.pwsdkmodel.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.Comparator;

@Keep
public class PwModDeviceSharedUser implements Parcelable, Comparator<PwModDeviceSharedUser> {

    private long timeMs;

    private int userId;
    private String serverUserName;
    private String aliasUserName;

    public PwModDeviceSharedUser() {
        // The timestamp is taken at construction, so it marks when this object was made. The
        // Parcel constructor restores the sender's value instead.
        timeMs = System.currentTimeMillis();
    }

    public static final Creator<PwModDeviceSharedUser> CREATOR = new Creator<PwModDeviceSharedUser>() {
        @Override
        public PwModDeviceSharedUser createFromParcel(Parcel in) {
            return new PwModDeviceSharedUser(in);
        }

        @Override
        public PwModDeviceSharedUser[] newArray(int size) {
            return new PwModDeviceSharedUser[size];
        }
    };

    public PwModDeviceSharedUser(int userId, String account, String aliasName) {
        timeMs = System.currentTimeMillis();
        this.userId = userId;
        this.serverUserName = account;
        this.aliasUserName = aliasName;
    }


    /**
     * Strips one of two fixed '#'-bounded tags from a name. replaceAll removes every occurrence of
     * that tag in the string, not only the leading one; '#' has no special meaning in the regex.
     * Names without either tag, empty names and null come back unchanged.
     */
    private String wipeUserNamePrefix(String userName) {
        if (null == userName) {
            return null;
        }
        if (!userName.isEmpty() && userName.startsWith("#")) {
            if (userName.startsWith("#virtavo#")) {
                return userName.replaceAll("#virtavo#", "");
            } else if (userName.startsWith("#yuanli#")) {
                return userName.replaceAll("#yuanli#", "");
            }
        }
        return userName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAliasUserName() {
        return aliasUserName;
    }

    public String getServerUserName() {
        return serverUserName;
    }

    /**
     * Strips tags from both names, then chooses the label. Equal names or an empty account give
     * the alias, which is null when both names are null. An empty alias gives the account.
     * Otherwise the result is alias(account), e.g. Mom and abc give Mom(abc).
     */
    public String getShowShareAccount() {
        String account = wipeUserNamePrefix(serverUserName);
        String aliasName = wipeUserNamePrefix(aliasUserName);
        if (TextUtils.equals(aliasName, account) || TextUtils.isEmpty(account)) {
            return aliasName;
        }
        if (TextUtils.isEmpty(aliasName)) {
            return account;
        }
        return aliasName + "(" + account + ")";
    }

    public long getTimeMs() {
        return timeMs;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Read order must match writeToParcel: timeMs, userId, serverUserName, aliasUserName.
     */
    public PwModDeviceSharedUser(Parcel in) {
        timeMs = in.readLong();
        userId = in.readInt();
        serverUserName = in.readString();
        aliasUserName = in.readString();
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModDevShareAccount{" +
            "timeMs=" + timeMs +
            ", userId=" + userId +
            ", serverUserName='" + serverUserName + '\'' +
            ", aliasUserName='" + aliasUserName + '\'' +
            '}';
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeLong(timeMs);
        dest.writeInt(userId);
        dest.writeString(serverUserName);
        dest.writeString(aliasUserName);
    }

    @Override
    public int compare(PwModDeviceSharedUser first, PwModDeviceSharedUser second) {
        // The arguments are swapped so that a larger timeMs sorts first. The instance the method
        // is called on plays no part.
        return Long.compare(second.timeMs, first.timeMs);
    }
}
