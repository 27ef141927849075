package com.pw.sdk.android.ble;

import java.util.UUID;

/**
 * Single reply slot shared between the request threads and GATT callbacks. A reader must match
 * getReceiveUUID with the UUID it asked for before using getMessage.
 */
public class BleGattMsgEvent {
    private static final String TAG = "BleGattMsgEvent";

    private UUID mSendUUID;
    private UUID mReceiveUUID;
    private BleGattMsg mMessage;

    /**
     * Gets message.
     *
     * @return the message
     */
    public BleGattMsg getMessage() {
        return mMessage;
    }

    /**
     * Gets receive uuid.
     *
     * @return the receive uuid
     */
    public UUID getReceiveUUID() {
        return mReceiveUUID;
    }

    /**
     * Gets send uuid.
     *
     * @return the send uuid
     */
    public UUID getSendUUID() {
        return mSendUUID;
    }

    /**
     * New receive.
     *
     * @param receiveUUID the receive uuid
     * @param message     the message
     */
    public void newReceive(UUID receiveUUID, BleGattMsg message) {
        mReceiveUUID = receiveUUID;
        mMessage = message;
    }

    /**
     * New send.
     *
     * @param sendUUID the send uuid
     */
    public void newSend(UUID sendUUID) {
        // Starting a send drops any earlier reply so a reader cannot match a stale message.
        mSendUUID = sendUUID;
        mReceiveUUID = null;
        mMessage = null;
    }

    /**
     * Sets message.
     *
     * @param message the message
     */
    public void setMessage(BleGattMsg message) {
        mMessage = message;
    }

    /**
     * Sets receive uuid.
     *
     * @param receiveUUID the receive uuid
     */
    public void setReceiveUUID(UUID receiveUUID) {
        mReceiveUUID = receiveUUID;
    }

    /**
     * Sets send uuid.
     *
     * @param sendUUID the send uuid
     */
    public void setSendUUID(UUID sendUUID) {
        mSendUUID = sendUUID;
    }
}
