/*
 * Stand-in for ObservableBleManager of Nordic's Android-BLE-Library `ble-livedata` module
 * (no.nordicsemi.android:ble-livedata), which no registry reachable here serves. Own code: a
 * BleManager of the served `ble` library whose connection events feed a LiveData.
 */
package no.nordicsemi.android.ble.livedata;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.livedata.state.ConnectionState;
import no.nordicsemi.android.ble.observer.ConnectionObserver;

/**
 * A BleManager that publishes its connection state as {@link #state}. Before the first connect
 * the state is disconnected (reason unknown).
 */
public abstract class ObservableBleManager extends BleManager {

    public final LiveData<ConnectionState> state;

    public ObservableBleManager(@NonNull Context context) {
        this(context, new Handler(Looper.getMainLooper()));
    }

    public ObservableBleManager(@NonNull Context context, @NonNull Handler handler) {
        super(context, handler);
        StateLiveData live = new StateLiveData();
        state = live;
        setConnectionObserver(live);
    }

    /** Turns the library's connection callbacks into LiveData values (posted: any thread). */
    private static final class StateLiveData extends MutableLiveData<ConnectionState>
            implements ConnectionObserver {

        StateLiveData() {
            super(new ConnectionState.Disconnected(ConnectionObserver.REASON_UNKNOWN));
        }

        @Override
        public void onDeviceConnecting(@NonNull BluetoothDevice device) {
            postValue(ConnectionState.CONNECTING);
        }

        @Override
        public void onDeviceConnected(@NonNull BluetoothDevice device) {
            postValue(ConnectionState.INITIALIZING);
        }

        @Override
        public void onDeviceFailedToConnect(@NonNull BluetoothDevice device, int reason) {
            postValue(new ConnectionState.Disconnected(reason));
        }

        @Override
        public void onDeviceReady(@NonNull BluetoothDevice device) {
            postValue(ConnectionState.READY);
        }

        @Override
        public void onDeviceDisconnecting(@NonNull BluetoothDevice device) {
            postValue(ConnectionState.DISCONNECTING);
        }

        @Override
        public void onDeviceDisconnected(@NonNull BluetoothDevice device, int reason) {
            postValue(new ConnectionState.Disconnected(reason));
        }
    }
}
