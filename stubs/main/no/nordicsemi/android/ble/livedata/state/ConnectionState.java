/*
 * Stand-in for the connection state of Nordic's Android-BLE-Library `ble-livedata` module
 * (no.nordicsemi.android:ble-livedata), which no registry reachable here serves. Own code: only
 * the members the app calls.
 */
package no.nordicsemi.android.ble.livedata.state;

import androidx.annotation.NonNull;

/**
 * One connection state of a BLE device, as the managers' {@code state} LiveData posts it.
 */
public class ConnectionState {

    public enum State {
        CONNECTING,
        INITIALIZING,
        READY,
        DISCONNECTING,
        DISCONNECTED
    }

    public static final ConnectionState CONNECTING = new ConnectionState(State.CONNECTING);
    public static final ConnectionState INITIALIZING = new ConnectionState(State.INITIALIZING);
    public static final ConnectionState READY = new ConnectionState(State.READY);
    public static final ConnectionState DISCONNECTING = new ConnectionState(State.DISCONNECTING);

    @NonNull
    private final State state;

    protected ConnectionState(@NonNull State state) {
        this.state = state;
    }

    @NonNull
    public State getState() {
        return state;
    }

    /** Connected means the link is up: initializing or ready. */
    public boolean isConnected() {
        return state == State.INITIALIZING || state == State.READY;
    }

    /** Ready means connected and initialized: requests can be sent. */
    public boolean isReady() {
        return state == State.READY;
    }

    @NonNull
    @Override
    public String toString() {
        return "ConnectionState{" + state + "}";
    }

    /**
     * The device is disconnected; {@link #getReason()} is one of the library's
     * ConnectionObserver.REASON_* values.
     */
    public static class Disconnected extends ConnectionState {
        private final int reason;

        public Disconnected(int reason) {
            super(State.DISCONNECTED);
            this.reason = reason;
        }

        public int getReason() {
            return reason;
        }

        @NonNull
        @Override
        public String toString() {
            return "ConnectionState{" + getState() + ", reason=" + reason + "}";
        }
    }
}
