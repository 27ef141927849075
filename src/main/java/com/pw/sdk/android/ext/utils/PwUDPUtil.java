/*
 * Asks a UDP server for a device's partner number. getPartnerByDeviceMac builds one datagram from
 * a seven-int header and a NUL-separated body of MAC, mail and request key. getDevicePartener
 * sends it on one pooled thread, then listens for the reply on another, blocking the caller on a
 * latch during each phase. The partner number from the reply goes into the shared partnerCode
 * field, which is reset to -1 for each request, so -1 is returned when no reply is read.
 */
package com.pw.sdk.android.ext.utils;

import app.log2.AppLog;

import com.pw.sdk.android.http.PwHttpUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class PwUDPUtil {

    private final String IP = "203.0.113.10"; //udp服务器的ip地址
    private final int DES_PORT = 21000;

    private DatagramSocket socket = null;
    private DatagramSocket recieveSocket = null;

    private InetAddress mAddress;

    int partnerCode = 0;

    private static int PACKET_HEAD_FLAG = 15654348;//数据包头的标识  0 - 3的值
    /**
     * Created eagerly, and every caller gets this one object, so overlapping requests share its
     * sockets, acceptRun and partnerCode.
     */
    private static PwUDPUtil instance = new PwUDPUtil();

    private PwUDPUtil(){

    }

    public static PwUDPUtil getInstance() {
        return instance;
    }

    /**
     * Request codes sent as the second header int; getPartnerByDeviceMac sends
     * UDP_SERVER_CHECK_MAC (120002).
     */
    enum ServerCmd {
        UDP_SERVER_BEGIN(120001),
        UDP_SERVER_CHECK_MAC(120002),
        UDP_SERVER_AD(120003),
        UDP_SERVER_END(120100),
        ;

        private int code;

        ServerCmd(final int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public void setCode(final int code) {
            this.code = code;
        }
    }

    /**
     * 将4个字节的byte组转换成 一个int值
     *
     * @param iByteData 字节的byte组
     * @param offset    offset
     * @return 返回转换后的整型值
     */
    public static int bytesToInt(byte[] iByteData, int offset) {
        // Reads four bytes little-endian, with the byte at offset as the lowest. Each byte is
        // masked after widening because Java bytes are signed, so 0xFF would otherwise become -1
        // and fill the higher bytes with ones. Example: bytes 01 02 03 04 give 0x04030201.
        // Requires offset + 3 to lie inside the array.
        int iResult = 0;
        iResult = iResult | ((int) iByteData[offset] & 0x000000FF);
        iResult = iResult | (((int) iByteData[offset + 1] << 8) & 0x0000FF00);
        iResult = iResult | (((int) iByteData[offset + 2] << 16) & 0x00FF0000);
        iResult = iResult | (((int) iByteData[offset + 3] << 24) & 0xFF000000);
        return iResult;
    }

    private byte[] getBodyBytes(String deviceMac, String mail, String requestKey) {
        // Three fields, each ended by a NUL, e.g. "AA:BB\0a@b\0key\0", encoded with the platform
        // default charset; a null argument is appended as the text "null".
        StringBuffer body = new StringBuffer();
        body.append(deviceMac).append("\0");
        body.append(mail).append("\0");
        body.append(requestKey).append("\0");
        return body.toString().getBytes();
    }



    /**
     * 发送udp数据，并等待服务器返回合作伙伴编号
     * @param sendBytes 要发送的数据包
     * @return 合作伙伴编号
     */
    private int getDevicePartener(byte[] sendBytes) {
        // Send phase: the datagram goes out on a pooled thread while this thread waits on the
        // latch. The latch is counted down whether or not the send succeeded, so a send error
        // shows only in the log.
        CountDownLatch sendCountDownLatch = new CountDownLatch(1);


        if (socket != null){
            socket.close();
        }

        ThreadExeUtil.execGlobal("sendUdp", new Runnable() {
            @Override
            public void run() {
                try {
                    socket = new DatagramSocket(DES_PORT);
                    socket.setSoTimeout(1000 * 5);//设置socket延迟，防止阻塞
                    mAddress = InetAddress.getByName(IP);
                    DatagramPacket outgoingPacket = new DatagramPacket(sendBytes, sendBytes.length, mAddress,
                            DES_PORT);
                    socket.send(outgoingPacket);
                    AppLog.info("send udp success");
                } catch (SocketException e) {
                    e.printStackTrace();
                    AppLog.info("send udp has error " + e.getMessage());
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    AppLog.info("send udp has error UnknownHostException");
                } catch (IOException e) {
                    e.printStackTrace();
                    AppLog.info("send udp has error IOException");
                }
                if (socket != null){
                    socket.close();
                }
                sendCountDownLatch.countDown();
            }
        });
        try {
            sendCountDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }


        // Receive phase, started only after the send phase ends; this thread blocks again until
        // the listener reads a reply or gives up.
        CountDownLatch recieveCountDownLatch = new CountDownLatch(1);
        ThreadExeUtil.execGlobal("recieveUdp", new Runnable() {
            @Override
            public void run() {
                try{
                    // The reply is read at fixed offsets up to byte 283, which fit inside this
                    // 1024-byte buffer; a longer datagram is cut to the buffer size.
                    byte[] inBuf = new byte[1024];
                    DatagramPacket pack = new DatagramPacket(inBuf, inBuf.length);
                    mAddress = InetAddress.getByName(IP);
                    recieveSocket = new DatagramSocket(DES_PORT);
                    recieveSocket.setSoTimeout(1000 * 5);//设置socket延迟，防止阻塞
                    TimeUnit.MILLISECONDS.sleep(200);
                    while (acceptRun){
                        try{
                            // Blocks for up to the 5 s timeout. A timeout or any other error goes
                            // to the inner catch, which clears acceptRun and leaves partnerCode at
                            // the caller's -1.
                            recieveSocket.receive(pack);
                            // Datagrams from any other host are skipped and the wait goes on.
                            if (!pack.getAddress().equals(mAddress)) {
                                continue;
                            }

                            byte[] inData = pack.getData();
                            /**
                             * 所有数据采用LittleEndian端存取，值的长度按int型来算 -》4个字节
                             */
                            int code = bytesToInt(inData, 20); // 返回上位服务器的code  20  21   22   23

                            int partener = bytesToInt(inData, 24);//得到合作伙伴编号 24  25   26    27
                            // Two 128-byte text fields, at offsets 28 and 156, decoded with the
                            // default charset. Any NUL padding stays in the strings, which are
                            // only logged.
                            String mail = new String(inData, 28, 128);
                            String msg = new String(inData, 156, 128);


                            if (inData.length != 0){
                                partnerCode = partener;
                                AppLog.info("code = "+ code +"，partner = " + partener  + "， mail = " +  mail + "， msg = " +  msg);
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppLog.error("accept upd has err  err detail===" + e.getMessage());
                            acceptRun = false;
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                recieveCountDownLatch.countDown();

            }
        });
        try {
            recieveCountDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (socket != null){
            socket.close();
        }
        if (recieveSocket != null){
            recieveSocket.close();
        }
        acceptRun = false;
        return partnerCode;
    }

    private byte[] getHeaderBytes(int standardCmd, int subCmd, int extendCmd1, int extendCmd2, int extendCmd3, final int channelCode, int appVerNumber) {
        // The seven ints go in this order, and the body is later placed at byte 28, just past
        // seven four-byte values.
        int[] intValue = {standardCmd, subCmd, extendCmd1, extendCmd2, extendCmd3, channelCode, appVerNumber};
        return Java2CppStruct.intArr2ByteArr(intValue);
    }

    /**
     * Keeps the listen loop running. It is set true at the start of each request and false on a
     * receive error or when the request ends.
     */
    private boolean acceptRun = true;
    public int getPartnerByDeviceMac(String deviceMac, String mail, int channelId, int versionCode) {
        acceptRun = true;
        // Reset so that a request with no reply returns -1 rather than an earlier partner.
        partnerCode = -1;
        String requestKey = PwHttpUtil.generateRequestKey();
        byte[] bodyBytes = getBodyBytes(deviceMac, mail, requestKey);
        // Header: flag, UDP_SERVER_CHECK_MAC, the fixed values 1, 77 and 1, then channel and app
        // version.
        byte[] headerBytes = getHeaderBytes(PACKET_HEAD_FLAG, ServerCmd.UDP_SERVER_CHECK_MAC.getCode(), 1, 77, 1, channelId, versionCode);
        // Copies the body into the header array from byte 28, so that array must hold at least 28
        // plus the body length; headerBytes then carries the whole datagram.
        for (int i = 0; i < bodyBytes.length; i++) {
            headerBytes[i + 28] = bodyBytes[i];
        }

        int partener = getDevicePartener(headerBytes);
        acceptRun = false;
        return partener;
    }
}
