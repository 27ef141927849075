package standin.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.calviza.lib_common_base.base.biz.PayloadCipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import stubs.shadows.ShadowPwNativeApi;

/**
 * Stands for the Bluetooth LE side of a camera reset for pairing (its firmware's radio), which this
 * host has not. The camera advertises (manufacturer data 0xffff: "wp", version 0x09, brand + MAC
 * sealed with the app's PayloadCipher; name "IPC-<MAC>-B<brand>M") and answers the GATT link that
 * Robolectric's Bluetooth shadows give the phone: the connection, the discovery of its command
 * service (a write characteristic for the phone's requests, an indicate one for its replies) and the
 * indications the phone enables. It reads the command packets of {@link BleCommandPackets} and
 * answers its device info, the networks in its reach ({@code ShadowPwNativeApi.wifiInReach}), its
 * log of this pairing (bind log) and binding info ("not supported"); a bind and its ack hand it the
 * home Wi-Fi and the account, which it then joins as the other binds do (ShadowPwNativeApi's bind).
 */
public final class BleCameraStandIn {
    static final UUID SERVICE = UUID.fromString("54a32df3-00a2-44d6-b4b2-756b6d3fe090");
    static final UUID COMMAND = UUID.fromString("bee5a40d-057b-4d5a-bf41-7a58541d2219");
    static final UUID REPLY = UUID.fromString("80b3b147-a0bd-4d4a-a255-79ff817b81fb");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** the most one indication carries: the camera's ATT payload (MTU 247 less 3) */
    private static final int MAX_PACKET = 244;
    /** how long the firmware takes to answer a request (the app starts waiting for it once its write returns) */
    private static final long ANSWER_MS = 200;

    private final String mac;
    private final String brand;
    private final BluetoothDevice radio;
    private final ScheduledExecutorService firmware = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "BleCameraStandIn");
        t.setDaemon(true);
        return t;
    });
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile String ssid;
    private volatile String password;
    /** the camera's own log of this pairing, which the phone may read (bind log) */
    private final StringBuffer log = new StringBuffer();

    private BleCameraStandIn(String mac, String brand) {
        this.mac = mac;
        this.brand = brand;
        StringBuilder address = new StringBuilder();
        for (int i = 0; i < 12; i += 2) {
            address.append(i == 0 ? "" : ":").append(mac, i, i + 2);
        }
        radio = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address.toString());
        ShadowBluetoothDevice shadow = Shadow.extract(radio);
        shadow.setName("IPC-" + mac + "-B" + brand + "M");
        shadow.setGattConnectionInterceptor(Link::new);
        log.append("reset for pairing, advertising over BLE\n");
    }

    /** A camera (12 hex digits MAC, 2-letter brand code) is reset into pairing over BLE and advertises. */
    public static BleCameraStandIn resetForPairing(String mac, String brand) {
        ShadowPwNativeApi.resetCameraForPairing(mac, brand, "ble", 0);
        return new BleCameraStandIn(mac.toUpperCase(Locale.ROOT), brand);
    }

    /** What a scan near the camera receives from it. */
    public ScanResult advert() {
        byte[] payload = new byte[9];
        payload[1] = (byte) brand.charAt(0);
        payload[2] = (byte) brand.charAt(1);
        for (int i = 0; i < 6; i++) {
            payload[3 + i] = (byte) Integer.parseInt(mac.substring(2 * i, 2 * i + 2), 16);
        }
        byte[] sealed = PayloadCipher.encrypt(payload);
        ByteArrayOutputStream ad = new ByteArrayOutputStream();
        ad.write(1 + 2 + 3 + sealed.length);
        ad.write(0xff);
        ad.write(0xff);
        ad.write(0xff);
        ad.write(0x77);
        ad.write(0x70);
        ad.write(0x09);
        ad.write(sealed, 0, sealed.length);
        try {
            ScanRecord record = (ScanRecord) ScanRecord.class.getMethod("parseFromBytes", byte[].class)
                    .invoke(null, (Object) ad.toByteArray());
            return new ScanResult(radio, record, -50, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The home network the camera was given over BLE: SSID and password; null before. */
    public String[] wifi() {
        return ssid == null ? null : new String[]{ssid, password};
    }

    /** One GATT connection of the phone to the camera. */
    private final class Link {
        private final BluetoothGatt gatt;
        private final ShadowBluetoothGatt shadow;
        private final BluetoothGattCharacteristic reply;
        private final ByteArrayOutputStream incoming = new ByteArrayOutputStream();
        private int expected = -1;
        /** the bind request that waits for its ack, and its check code */
        private JSONObject asked;
        private int askedCode;

        Link(BluetoothGatt gatt) {
            this.gatt = gatt;
            shadow = Shadow.extract(gatt);
            BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            // the phone's write lands in the characteristic's value (ShadowBluetoothGatt.writeCharacteristic)
            BluetoothGattCharacteristic command = new BluetoothGattCharacteristic(COMMAND,
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE) {
                @Override
                public boolean setValue(byte[] value) {
                    byte[] written = value == null ? null : value.clone();
                    firmware.schedule(() -> received(written), ANSWER_MS, TimeUnit.MILLISECONDS);
                    return super.setValue(value);
                }
            };
            reply = new BluetoothGattCharacteristic(REPLY, BluetoothGattCharacteristic.PROPERTY_INDICATE, 0);
            reply.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(command);
            service.addCharacteristic(reply);
            shadow.addDiscoverableService(service);
            shadow.allowCharacteristicNotification(reply);
            // the camera in reach accepts the connection
            main.post(() -> shadow.notifyConnection(radio.getAddress()));
            log.append("BLE link up\n");
        }

        /** A write: a whole packet, or a piece of one the phone split (GattReadHandle's way: the header's length). */
        private void received(byte[] written) {
            if (written == null) {
                return;
            }
            if (expected < 0) {
                expected = BleCommandPackets.bodyLength(written);
                if (expected < 0) {
                    return;
                }
                incoming.reset();
            }
            incoming.write(written, 0, written.length);
            if (incoming.size() < BleCommandPackets.HEADER + expected) {
                return;
            }
            expected = -1;
            JSONObject body = BleCommandPackets.open(incoming.toByteArray());
            if (body != null) {
                try {
                    answer(body, ByteBuffer.wrap(incoming.toByteArray()).getChar(4));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        private void answer(JSONObject body, int code) throws JSONException {
            int cmd = body.optInt("cmd");
            if (cmd != BleCommandPackets.HEARTBEAT) {
                log.append("request ").append(cmd).append('\n');
            }
            JSONObject out = BleCommandPackets.body(cmd);
            switch (cmd) {
                case BleCommandPackets.HEARTBEAT:
                    out.put("beat", body.optInt("beat"));
                    break;
                case BleCommandPackets.DEVICE_INFO:
                    out.put("result", 0).put("mac", mac).put("apSsid", "IPC-" + mac.substring(7))
                            .put("ipcType", "IPC").put("protocolVer", 1).put("bindVer", 3);
                    break;
                case BleCommandPackets.WIFI_LIST:
                    sendWifiList();
                    return;
                case BleCommandPackets.BIND_LOG:
                    sendLog();
                    return;
                case BleCommandPackets.BIND:
                case BleCommandPackets.ACCOUNT:
                    asked = body;
                    askedCode = code;
                    out.put("result", 0);
                    break;
                case BleCommandPackets.BIND_ACK:
                case BleCommandPackets.ACCOUNT_ACK:
                    // a bind's ack names the request by its check code; an account bind's is the request again
                    boolean acked = asked != null && (cmd == BleCommandPackets.BIND_ACK
                            ? body.optInt("ack") == askedCode
                            : new JSONObject(body.toString()).put("cmd", BleCommandPackets.ACCOUNT).toString()
                                    .equals(asked.toString()));
                    out.put("result", acked && join(asked) ? 0 : -1);
                    asked = null;
                    break;
                default:
                    // binding info: this firmware has none
                    out.put("result", 1);
                    break;
            }
            indicate(BleCommandPackets.frame(out));
        }

        /** The camera takes the home Wi-Fi and goes online; the cloud binds it to the account it was given. */
        private boolean join(JSONObject bind) {
            ssid = bind.optString("ssid");
            password = bind.optString("psw");
            log.append("joins Wi-Fi ").append(ssid).append('\n');
            return ShadowPwNativeApi.joinOverBle(mac, bind.optInt("userId"));
        }

        /** The networks in reach, as many to an indication as fit. */
        private void sendWifiList() throws JSONException {
            List<String[]> seen = ShadowPwNativeApi.wifiSeen();
            List<JSONArray> packets = new ArrayList<>();
            JSONArray current = new JSONArray();
            for (String[] wifi : seen) {
                JSONObject network = new JSONObject().put("ssid", wifi[0]).put("rssi", Integer.parseInt(wifi[1]));
                JSONArray grown = new JSONArray(current.toString()).put(network);
                if (current.length() > 0 && listPacket(grown, seen.size(), 0, 99, 99).length > MAX_PACKET) {
                    packets.add(current);
                    current = new JSONArray().put(network);
                } else {
                    current = grown;
                }
            }
            packets.add(current);
            int from = 0;
            for (int i = 0; i < packets.size(); i++) {
                indicate(listPacket(packets.get(i), seen.size(), from, i + 1, packets.size()));
                from += packets.get(i).length();
            }
        }

        private byte[] listPacket(JSONArray list, int total, int from, int packet, int packets) throws JSONException {
            return BleCommandPackets.frame(BleCommandPackets.body(BleCommandPackets.WIFI_LIST).put("result", 0)
                    .put("total", total).put("from", from).put("packet", packet).put("packets", packets)
                    .put("list", list));
        }

        /** The log in pieces that fit an indication, each with its offset in the whole. */
        private void sendLog() throws JSONException {
            byte[] text = log.toString().getBytes(StandardCharsets.UTF_8);
            for (int offset = 0; offset < text.length; offset += 128) {
                int size = Math.min(128, text.length - offset);
                indicate(BleCommandPackets.frame(BleCommandPackets.body(BleCommandPackets.BIND_LOG).put("result", 0)
                        .put("total", text.length).put("offset", offset)
                        .put("data", new String(text, offset, size, StandardCharsets.UTF_8))));
            }
        }

        /** A reply goes out as an indication, if the phone enabled them on the reply characteristic. */
        private void indicate(byte[] packet) {
            main.post(() -> {
                BluetoothGattCallback callback = shadow.getGattCallback();
                byte[] cccd = reply.getDescriptor(CCCD).getValue();
                if (callback != null && shadow.isConnected()
                        && Arrays.equals(cccd, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE)) {
                    callback.onCharacteristicChanged(gatt, reply, packet);
                }
            });
        }
    }
}
