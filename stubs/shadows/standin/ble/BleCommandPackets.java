package standin.ble;

import com.pw.sdk.pwsdkmodel.jni.bind.PwDeviceConnectResp;
import com.pw.sdk.pwsdkmodel.jni.bind.PwDeviceSearchWifiListPack;
import com.pw.sdk.pwsdkmodel.jni.bind.PwIpcBingLog;
import com.pw.sdk.pwsdkmodel.model.PwBindApDevice;
import com.pw.sdk.pwsdkmodel.model.PwModApWifi;
import com.pw.sdk.pwsdkmodel.param.bind.ParamBind;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Stands for the BLE command packets of the camera SDK's native library (its nBindCreate...Req and
 * nBindParse...Resp, which the absent libpwsdknative.so builds and reads): the requests the app
 * writes to a camera's GATT command characteristic and the replies the camera indicates back.
 * ShadowPwNativeApi's bind block hands those native calls here, and the camera's stand-in
 * ({@link BleCameraStandIn}) reads and answers the same packets.
 * <p>
 * A packet is framed as the app's GattReadHandle reads one: an 8-byte big-endian header (0xABCD,
 * the body's length, its check code CRC-16/CCITT, version 1), then the body, UTF-8 JSON whose
 * "cmd" is one of IpcNotifyHandle's command codes (100000 is the heartbeat) and whose "result" is
 * 0 for done, 1 for "not supported" and -1 for refused.
 */
public final class BleCommandPackets {
    public static final int HEARTBEAT = 100000;
    public static final int DEVICE_INFO = 100001;
    public static final int WIFI_LIST = 100002;
    public static final int BIND = 100003;
    public static final int BIND_ACK = 100004;
    public static final int BIND_LOG = 100005;
    public static final int BINDING_INFO = 100006;
    public static final int ACCOUNT = 100007;
    public static final int ACCOUNT_ACK = 100008;

    static final int HEADER = 8;
    private static final char START = '\uabcd';

    private BleCommandPackets() {
    }

    static int checkCode(byte[] body) {
        int crc = 0xFFFF;
        for (byte b : body) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = ((crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1) & 0xFFFF;
            }
        }
        return crc;
    }

    static byte[] frame(JSONObject body) {
        byte[] text = body.toString().getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.allocate(HEADER + text.length).putChar(START).putChar((char) text.length)
                .putChar((char) checkCode(text)).putChar((char) 1).put(text).array();
    }

    /** The length a packet's header announces for its body; -1 if the bytes do not start a packet. */
    static int bodyLength(byte[] start) {
        if (start == null || start.length < HEADER || ByteBuffer.wrap(start).getChar() != START) {
            return -1;
        }
        return ByteBuffer.wrap(start).getChar(2);
    }

    /** The body of one whole packet; null if it is none (no header, another length, a wrong check code). */
    static JSONObject open(byte[] packet) {
        int length = bodyLength(packet);
        if (length < 0 || packet.length != HEADER + length) {
            return null;
        }
        byte[] text = new byte[length];
        System.arraycopy(packet, HEADER, text, 0, length);
        if (checkCode(text) != ByteBuffer.wrap(packet).getChar(4)) {
            return null;
        }
        try {
            return new JSONObject(new String(text, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return null;
        }
    }

    static JSONObject body(int cmd) {
        try {
            return new JSONObject().put("cmd", cmd);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A packet's body if it is of one of the commands, else null. */
    private static JSONObject of(byte[] packet, int... cmds) {
        JSONObject body = packet == null ? null : open(packet);
        if (body != null) {
            for (int cmd : cmds) {
                if (body.optInt("cmd") == cmd) {
                    return body;
                }
            }
        }
        return null;
    }

    // the SDK's side: requests the app writes, replies it reads

    /** A request that carries only its command (device info, Wi-Fi list, bind log, binding info). */
    public static byte[] request(int cmd) {
        return frame(body(cmd));
    }

    public static byte[] heartbeat(int beat) {
        try {
            return frame(body(HEARTBEAT).put("beat", beat));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The beat a heartbeat reply echoes; -1 for any other packet. */
    public static int heartbeatReply(byte[] packet) {
        JSONObject body = of(packet, HEARTBEAT);
        return body == null ? -1 : body.optInt("beat", -1);
    }

    /** The bind (cmd BIND, or ACCOUNT / ACCOUNT_ACK): the home Wi-Fi and the account the camera is to join. */
    public static byte[] bind(ParamBind p, int cmd) {
        try {
            return frame(body(cmd).put("ssid", p.ssid).put("psw", p.psw).put("bssid", p.bssidStr)
                    .put("gateway", p.gateWayIpStr).put("tz", p.timezoneOffset).put("lang", p.lang)
                    .put("mac", p.deviceMac).put("userId", p.userId).put("serverCode", p.serverCode)
                    .put("mgrIp", p.mgrIp).put("partnerKey", p.partnerKey).put("category", p.category));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The ack of a bind request: it names the request by its check code. */
    public static byte[] bindAck(byte[] request) {
        if (of(request, BIND) == null) {
            return null;
        }
        try {
            return frame(body(BIND_ACK).put("ack", (int) ByteBuffer.wrap(request).getChar(4)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static PwDeviceConnectResp resp(JSONObject body) {
        int result = body.optInt("result", PwDeviceConnectResp.RESULT_FAIL);
        return new PwDeviceConnectResp(result, body.optLong("error", 0));
    }

    public static PwDeviceConnectResp deviceInfo(byte[] packet) {
        JSONObject body = of(packet, DEVICE_INFO);
        if (body == null) {
            return null;
        }
        PwDeviceConnectResp resp = resp(body);
        if (resp.getResultCode() == PwDeviceConnectResp.RESULT_OK) {
            PwBindApDevice device = new PwBindApDevice();
            device.setMacId(body.optString("mac"));
            device.setApSsid(body.optString("apSsid"));
            device.setIpcType(body.optString("ipcType"));
            device.setProtocolVer(body.optInt("protocolVer"));
            device.setBindVer(body.optInt("bindVer"));
            resp.setResponse(device);
        }
        return resp;
    }

    /** One packet of the camera's Wi-Fi scan (the app joins the packets). */
    public static PwDeviceConnectResp wifiList(byte[] packet) {
        JSONObject body = of(packet, WIFI_LIST);
        if (body == null) {
            return null;
        }
        PwDeviceConnectResp resp = resp(body);
        if (resp.getResultCode() == PwDeviceConnectResp.RESULT_OK) {
            ArrayList<PwModApWifi> list = new ArrayList<>();
            JSONArray networks = body.optJSONArray("list");
            for (int i = 0; networks != null && i < networks.length(); i++) {
                JSONObject network = networks.optJSONObject(i);
                PwModApWifi wifi = new PwModApWifi();
                wifi.setSsid(network.optString("ssid"));
                wifi.setRssi(network.optInt("rssi"));
                list.add(wifi);
            }
            PwDeviceSearchWifiListPack pack = new PwDeviceSearchWifiListPack();
            pack.setTotalApNum(body.optInt("total"));
            pack.setCurrentApNum(list.size());
            pack.setFromIndex(body.optInt("from"));
            pack.setTotalPacketNum(body.optInt("packets"));
            pack.setCurrentPacketNum(body.optInt("packet"));
            pack.setDataList(list);
            resp.setResponse(pack);
        }
        return resp;
    }

    /** One packet of the camera's bind log (the app joins the packets by their offsets). */
    public static PwDeviceConnectResp bindLog(byte[] packet) {
        JSONObject body = of(packet, BIND_LOG);
        if (body == null) {
            return null;
        }
        PwDeviceConnectResp resp = resp(body);
        if (resp.getResultCode() == PwDeviceConnectResp.RESULT_OK) {
            byte[] data = body.optString("data").getBytes(StandardCharsets.UTF_8);
            resp.setResponse(new PwIpcBingLog(body.optInt("total"), body.optInt("offset"), data.length, data));
        }
        return resp;
    }

    /** The result of a request without data in its reply (bind and its ack, binding info). */
    public static PwDeviceConnectResp result(byte[] packet, int... cmds) {
        JSONObject body = of(packet, cmds);
        return body == null ? null : resp(body);
    }
}
