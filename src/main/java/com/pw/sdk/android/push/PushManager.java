package com.pw.sdk.android.push;

/**
 * Holds the push channel and token of this install for the SDK facade: PwModuleUser.setPushToken
 * stores them here before registering them with the cloud, and unregisterPushToken reads the
 * channel to send an empty token for it.
 */
public class PushManager {
    private static final PushManager instance = new PushManager();

    private int pushType;
    private String pushToken;

    public static PushManager getInstance() {
        return instance;
    }

    public synchronized void updatePushToken(int pushType, String pushToken) {
        this.pushType = pushType;
        this.pushToken = pushToken;
    }

    public synchronized int getPushType() {
        return pushType;
    }

    public synchronized String getPushToken() {
        return pushToken;
    }
}
