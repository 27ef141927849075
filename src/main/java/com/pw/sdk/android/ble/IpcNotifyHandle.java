/*
 * Collects the BLE notification payloads for one pending IPC command and turns them into a single
 * PwDeviceConnectResp. The caller picks the command with reset, feeds each received byte array to
 * onReceive, polls isComplete and then reads getResponse. Most commands finish on the first packet
 * the native layer can parse. The Wi-Fi list instead gathers entries across packets until the
 * current packet number equals the total. The bind log rebuilds a byte buffer chunk by chunk at a
 * moving offset and exposes the finished bytes as a string.
 */
package com.pw.sdk.android.ble;

import app.log.LogUtil;

import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.jni.NormalJniData;
import com.pw.sdk.pwsdkmodel.jni.bind.PwDeviceConnectResp;
import com.pw.sdk.pwsdkmodel.jni.bind.PwDeviceSearchWifiListPack;
import com.pw.sdk.pwsdkmodel.jni.bind.PwIpcBingLog;
import com.pw.sdk.pwsdkmodel.model.PwModApWifi;

import java.util.ArrayList;

public class IpcNotifyHandle {

    private static final String TAG = "IpcNotifyHandle";

    /**
     * These command codes are matched against mCmd in onReceive; each command and its _ACK variant
     * share one native parser.
     */
    public static final int CMD_GET_IPC_DEVICE_INFO = 100001;
    public static final int CMD_GET_IPC_SEARCH_WIFI_LIST = 100002;
    public static final int CMD_Bind_IPC_AP_TYPE3 = 100003;
    public static final int CMD_Bind_IPC_AP_TYPE3_ACK = 100004;
    public static final int CMD_GET_IPC_BIND_LOG = 100005;
    public static final int CMD_GET_IPC_BINDING_INFO = 100006;
    public static final int CMD_BIND_IPC_AP_ACCOUNT = 100007;
    public static final int CMD_BIND_IPC_AP_ACCOUNT_ACK = 100008;

    /**
     * This field starts at 0, which matches no branch in onReceive, so data is ignored until reset
     * sets a command.
     */
    @IpcBleCmd
    private int mCmd;
    /**
     * This is cleared only by reset; onReceive sets it once the final response is assembled.
     */
    private boolean mComplete;
    private PwDeviceConnectResp mResponse;
    private PwIpcBingLog mPwIpcBingLog;

    public PwDeviceConnectResp getResponse() {
        return mResponse;
    }

    public boolean isComplete() {
        return mComplete;
    }

    /**
     * Null data is ignored. A packet the native parser rejects (null response) leaves all state
     * untouched.
     */
    public void onReceive(byte[] data) {
        if (data != null) {
            if (CMD_GET_IPC_DEVICE_INFO == mCmd) {
                PwDeviceConnectResp response = PwNativeApi.nBindParseGetIpcInfoResp(data);
                if (response != null) {
                    mResponse = response;
                    mComplete = true;
                }
            } else if (CMD_GET_IPC_SEARCH_WIFI_LIST == mCmd) {
                PwDeviceConnectResp response = PwNativeApi.nBindParseGetIpcSearchWifiListResp(data);
                if (response != null) {
                    // A nonzero result code ends the Wi-Fi list exchange at once with that
                    // response.
                    if (response.getResultCode() != 0) {
                        mResponse = response;
                        mComplete = true;
                    } else {
                        PwDeviceSearchWifiListPack pack = (PwDeviceSearchWifiListPack) response.getResponse();
                        // Entries already held in mResponse go first and this packet's entries
                        // follow; the merged list replaces the new pack's list, so mResponse
                        // always holds every entry so far. For example, 3 entries and then 2 give
                        // 5 in the second response.
                        ArrayList<PwModApWifi> data2list = new ArrayList<>();
                        if (mResponse != null) {
                            PwDeviceSearchWifiListPack pack2 = (PwDeviceSearchWifiListPack) mResponse.getResponse();
                            if (pack2 != null) {
                                data2list.addAll(pack2.getDataList());
                            }
                        }
                        data2list.addAll(pack.getDataList());
                        pack.setDataList(data2list);
                        mResponse = response;
                        // The list is complete when the device reports current equal to total, for
                        // example packet 2 of 2.
                        if (pack.getCurrentPacketNum() == pack.getTotalPacketNum()) {
                            mComplete = true;
                        }
                    }
                }
            } else if (CMD_Bind_IPC_AP_TYPE3 == mCmd || CMD_Bind_IPC_AP_TYPE3_ACK == mCmd) {
                PwDeviceConnectResp response = PwNativeApi.nBindParseBindIpcApType3Resp(data);
                if (response != null) {
                    mResponse = response;
                    mComplete = true;
                }
            } else if (CMD_BIND_IPC_AP_ACCOUNT == mCmd || CMD_BIND_IPC_AP_ACCOUNT_ACK == mCmd) {
                PwDeviceConnectResp response = PwNativeApi.nBindParseBindIpcApAccountResp(data);
                if (response != null) {
                    mResponse = response;
                    mComplete = true;
                }
            } else if (CMD_GET_IPC_BIND_LOG == mCmd) {
                PwDeviceConnectResp response = PwNativeApi.nBindParseGetIpcBindLogResp(data);
                // A parse failure or nonzero result code is dropped without completing or creating
                // a response.
                if (response != null && response.getResultCode() == 0) {
                    PwIpcBingLog pack = (PwIpcBingLog) response.getResponse();
                    // The first good packet creates a holder response that copies the result and
                    // error codes; the assembled text is attached to it later.
                    if (mResponse == null) {
                        mResponse = new PwDeviceConnectResp(response.getResultCode(), response.getErrorCode());
                        NormalJniData normalJniData = new NormalJniData();
                        mResponse.setResponse(normalJniData);
                    }
                    // This checks that the declared size fits the packet's data array before any
                    // copy.
                    if (pack != null && isPacketSizeValid(pack.getData(), pack.getSize())) {
                        int total = pack.getTotal();
                        int size = pack.getSize();
                        if (mPwIpcBingLog == null) {
                            int start = pack.getOffset();
                            // For a multi-packet log, a total-byte buffer is allocated, the first
                            // chunk is copied at its offset, and the offset field is reused as the
                            // write cursor set to size. For example, total 1000 and size 400 give
                            // a 1000-byte buffer with the cursor at 400. An out-of-range offset
                            // stores nothing, so the next chunk is treated as the first.
                            if (total > size) {
                                if (start >= 0 && start <= total - size) {
                                    mPwIpcBingLog = pack;
                                    byte[] copyData = new byte[total];
                                    System.arraycopy(pack.getData(), 0, copyData, start, size);
                                    mPwIpcBingLog.setData(copyData);
                                    mPwIpcBingLog.setOffset(size);
                                }
                            } else {
                                // The single-packet case keeps the pack as is, with the cursor at
                                // size, so it completes when size reaches total.
                                mPwIpcBingLog = pack;
                                mPwIpcBingLog.setOffset(size);
                            }
                        } else {
                            // Later chunks are written at the cursor and rejected if they would
                            // overrun the buffer. Continuing the example, a second 400 moves the
                            // cursor to 800 and a final 200 moves it to 1000.
                            byte[] copyData = mPwIpcBingLog.getData();
                            int offset = mPwIpcBingLog.getOffset();
                            if (copyData != null && offset >= 0 && offset <= copyData.length - size) {
                                System.arraycopy(pack.getData(), 0, copyData, offset, size);
                                mPwIpcBingLog.setOffset(offset + size);
                            }
                        }
                    }
                    if (GlobalBuildConfig.isReleaseBuild()) {
                        if (mPwIpcBingLog != null) {
                            LogUtil.info("[" + TAG + "][Bind]CMD_GET_IPC_BIND_LOG offset=[" + mPwIpcBingLog.getOffset() + "], total=[" + mPwIpcBingLog.getTotal() + "].");
                        }
                    }

                    if (mPwIpcBingLog != null) {
                        // When the cursor reaches total, the bytes are decoded with the platform
                        // default charset and stored as the response's string value.
                        if (mPwIpcBingLog.getOffset() >= mPwIpcBingLog.getTotal()) {
                            String text = new String(mPwIpcBingLog.getData());
                            NormalJniData normalJniData = new NormalJniData();
                            normalJniData.setStringValue(text);
                            mResponse.setResponse(normalJniData);

                            mComplete = true;
                        }
                    }
                }
            } else if (CMD_GET_IPC_BINDING_INFO == mCmd) {
                PwDeviceConnectResp response = PwNativeApi.nBindParseGetIpcBindingInfoResp(data);
                if (response != null) {
                    mResponse = response;
                    mComplete = true;
                }
            }
        }
    }

    private static boolean isPacketSizeValid(byte[] data, int size) {
        return data != null && size >= 0 && size <= data.length;
    }

    /**
     * Call this before each command, so that a new exchange does not merge with the list or log
     * entries left over from the previous one.
     */
    public void reset(@IpcBleCmd int cmd) {
        mCmd = cmd;
        mComplete = false;
        mResponse = null;
        mPwIpcBingLog = null;
    }

    /**
     * This marker annotation is applied to mCmd and to reset's parameter; it has no members.
     */
    public @interface IpcBleCmd {
    }
}
