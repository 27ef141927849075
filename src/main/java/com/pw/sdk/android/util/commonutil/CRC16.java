/*
 * Computes a 16-bit CRC over a byte array, most significant bit first, with polynomial 0x1021 and
 * start value 0xFFFF; main prints the checksum of one sample string.
 */
package com.pw.sdk.android.util.commonutil;

import java.io.PrintStream;

public class CRC16 {
    private static final int POLYNOMIAL = 0x1021;

    public static int calculateCRC16(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            // A negative byte sign-extends into bits above 15, but those bits only move further
            // left, so the final 0xFFFF mask removes them without touching the result.
            crc ^= (b << 8);
            for (int i = 0; i < 8; i++) {
                if ((crc & 0x8000) != 0) {
                    crc = (crc << 1) ^ POLYNOMIAL;
                } else {
                    crc <<= 1;
                }
            }
        }
        return crc & 0xFFFF;
    }

    public static void main(String[] args) {
        String data = "123456789";
        int crc = CRC16.calculateCRC16(data.getBytes());
        PrintStream out = System.out;
        out.printf("CRC16: 0x%04X%n", crc);
    }
}
