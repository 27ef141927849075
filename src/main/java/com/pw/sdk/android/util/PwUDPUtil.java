/*
 * Asks a fixed server over UDP for a device's partner value. getPartnerByDeviceMac builds seven
 * header ints followed by a NUL-separated body of mac, sn and request key. getDevicePartener sends
 * this from one background task, waits on a latch, then listens on the same port from a second
 * task and waits on another latch. The singleton's acceptRun, partnerCode, mAddress and both
 * sockets are shared between the calling thread and these tasks. partnerCode is reset to -1 first,
 * so a missing or failed reply returns -1.
 */
package com.pw.sdk.android.util;

import app.log2.Logger3;

import app.device.ByteUtil;

import threading.ThreadExecUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 发现父类id的辅助类
 */
public class PwUDPUtil {
    private final String IP = "203.0.113.10";//服务器ip
    private final int DES_PORT = 21000;

    private static PwUDPUtil instance = new PwUDPUtil();

    /**
     * Written as the first int of every request header.
     */
    private static int PACKET_HEAD_FLAG = 15654348;
    /**
     * 服务器可以相应的区间
     */
    public enum ServerCmd {
        UDP_SERVER_BEGIN(120001),
        UDP_SERVER_CHECK_MAC(120002),
        UDP_SERVER_AD(120003),
        UDP_SERVER_END(120100);

        ServerCmd(int code) {
            this.code = code;
        }

        private int code;

        public int getCode() {
            return code;
        }

        /**
         * Enum constants are shared, so setCode changes the command value for every later request
         * that uses that constant.
         */
        public void setCode(int code) {
            this.code = code;
        }
    }
    private DatagramSocket socket = null;

    private DatagramSocket recieveSocket = null;

    public static PwUDPUtil getInstance() {
        return instance;
    }

    private PwUDPUtil() {
    }

    /**
     * 本地获取设备父Id
     *
     * @param mac      mac地址
     * @param sn       sn
     * @param typeCode 设备类型
     * @param pwModel  型号
     * @return partneId
     */
    public int getPartnerByDeviceMac(String mac, String sn, int typeCode, int pwModel) {
        // Reset before each request: acceptRun lets the receive loop run, and -1 remains the
        // result unless a reply sets partnerCode.
        acceptRun = true;
        partnerCode = -1;

        byte[] body = getBodyBytes(mac, sn, PwHttpUtil.generateRequestKey());
        byte[] head = getHeaderBytes(PACKET_HEAD_FLAG, ServerCmd.UDP_SERVER_CHECK_MAC.getCode(),
                1, 77, 1, typeCode, pwModel);
        // Body bytes go into the head array starting at offset 28, after the header ints, so head
        // must be at least 28 plus body.length bytes long.
        for (int i = 0; i < body.length; i++) {
            head[i + 28] = body[i];
        }
        int partner = getDevicePartener(head);
        acceptRun = false;
        return partner;
    }

    int partnerCode = 0;

    private boolean acceptRun = true;


    /**
     * 发送UDP请求并等待服务器返回设备partner
     *
     * @param sendBytes 请求数据
     * @return partner, 失败时为-1
     */
    private int getDevicePartener(final byte[] sendBytes) {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        if (socket != null) {
            socket.close();
        }
        ThreadExecUtil.executeBackground("sendUdp", new Runnable() {
            @Override
            public void run() {
                try {
                    // The send socket binds local port DES_PORT and is closed at the end of this
                    // task, before the receive task binds the same port. If it stayed open, that
                    // second bind would fail.
                    socket = new DatagramSocket(DES_PORT);
                    socket.setSoTimeout(5000);
                    mAddress = InetAddress.getByName(IP);
                    byte data[] = sendBytes;
                    DatagramPacket packet = new DatagramPacket(data, data.length,
                            mAddress, DES_PORT);
                    socket.send(packet);
                    Logger3.log("send udp success");
                } catch (SocketException e) {
                    e.printStackTrace();
                    Logger3.log("send udp has error " + e.getMessage());
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    Logger3.log("send udp has error UnknownHostException");
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger3.log("send udp has error IOException");
                }
                if (socket != null) {
                    socket.close();
                }
                // Counted down after both success and failure, so the caller's await always
                // returns and listening still starts after a send error.
                countDownLatch.countDown();
            }
        });
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        final CountDownLatch countDownLatchRecieve = new CountDownLatch(1);
        ThreadExecUtil.executeBackground("recieveUdp", new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] reciveBuffer = new byte[1024];
                    DatagramPacket packet = new DatagramPacket(reciveBuffer, reciveBuffer.length);
                    mAddress = InetAddress.getByName(IP);
                    recieveSocket = new DatagramSocket(DES_PORT);
                    // Each receive waits at most 5 seconds. A timeout is caught inside the loop
                    // and clears acceptRun, so the task ends and partnerCode stays -1.
                    recieveSocket.setSoTimeout(5000);
                    TimeUnit.MILLISECONDS.sleep(200);
                    while (acceptRun) {
                        try {
                            recieveSocket.receive(packet);
                            // Packets from any other source are skipped, and the loop waits again.
                            if (!packet.getAddress().equals(mAddress))    // 收到的不是指定服务器地址的包
                                continue;
                            byte recieveByte[] = packet.getData();
                            // Reads the reply layout: little-endian ints code at offset 20 and
                            // partner at 24, then two 128-byte text fields at 28 and 156. The
                            // fields end at 284, inside the 1024-byte buffer.
                            int code = bytesToInt(recieveByte, 20);
                            int partner = bytesToInt(recieveByte, 24);
                            String mail = new String(recieveByte, 28, 128);
                            String msg = new String(recieveByte, 156, 128);
                            // getData returns the whole 1024-byte buffer, so the first packet from
                            // the server address sets partnerCode and ends the loop.
                            if (recieveByte.length != 0) {
                                partnerCode = partner;
                                Logger3.log("code = " + code + "，partner = " + partner + "， mail = " + mail + "，" +
                                        " msg = " + msg);
                                break;

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger3.logWarn("accept upd has err  err detail===" + e.getMessage());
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
                // Reached even when socket setup throws, so the caller's await returns.
                countDownLatchRecieve.countDown();

            }
        });
        try {
            countDownLatchRecieve.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (socket != null) {
            socket.close();
        }
        // 释放接收端口, 以便下次请求重新绑定
        if (recieveSocket != null) {
            recieveSocket.close();
        }
        acceptRun = false;
        return partnerCode;
    }

    /**
     * 获取UDP消息头
     *
     * @param flag     标准flag
     * @param cmd      cmd
     * @param engSver  engSver
     * @param engMajor engMajor
     * @param engMinor engMinor
     * @param code     typeCode
     * @param mode     型号
     * @return bytes
     */
    private byte[] getHeaderBytes(int flag, int cmd, int engSver, int engMajor, int engMinor,
                                 int code, int mode) {
        // The array order is the order sent: flag, cmd, the three eng values, type code and model.
        int[] head = new int[7];

        head[0] = flag;
        head[1] = cmd;
        head[2] = engSver;
        head[3] = engMajor;
        head[4] = engMinor;
        head[5] = code;
        head[6] = mode;

        byte[] data = ByteUtil.intArrayToBytes(head);
        return data;
    }

    /**
     * 获取UDP消息体
     *
     * @param mac mac
     * @param id  id
     * @param key key
     * @return bytes
     */
    private byte[] getBodyBytes(String mac, String id, String key) {
        // Produces mac, sn and key, each followed by a NUL, encoded in the platform default
        // charset. A null argument is appended as the text "null".
        StringBuffer sb = new StringBuffer();
        sb.append(mac);
        sb.append("\0");
        sb.append(id);
        sb.append("\0");
        sb.append(key);
        sb.append("\0");

        return sb.toString().getBytes();
    }

    /**
     * 将字节转换成 int
     *
     * @param bytes bytes
     * @param off   off
     * @return toint
     */
    public static int bytesToInt(byte[] bytes, int off) {
        // Little-endian: the byte at off is the least significant. Bytes 0x01, 0x02, 0x00, 0x00
        // give 0x0201 = 513. Masking with 0xFF keeps negative bytes from spreading sign bits. off
        // + 3 must lie inside the array.
        int b0 = bytes[off] & 0xFF;
        int b1 = bytes[off + 1] & 0xFF;
        int b2 = bytes[off + 2] & 0xFF;
        int b3 = bytes[off + 3] & 0xFF;
        return (b3 << 24) | (b2 << 16) | (b1 << 8) | b0;
    }

    /**
     * Resolved from IP by both tasks and compared with each reply's source address.
     */
    private InetAddress mAddress;


}
