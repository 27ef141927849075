/*
 * Converts between Java int arrays and little-endian byte layouts, four bytes per int, and joins
 * char arrays. intArr2ByteArr builds its result in two static fields shared by every call.
 */
package com.pw.sdk.android.ext.utils;

import java.util.Arrays;

public class Java2CppStruct {

    private static int index;
    private static byte[] res;

    public static byte[] intArr2ByteArr(int[] intArr) {
        // The output length comes from the fourth element, so the array needs at least four
        // entries and intArr[3] must be at least 4 × length; e.g. {1, 2, 3, 16} fills exactly 16
        // bytes, and any surplus stays zero.
        res = new byte[intArr[3]];
        index = 0;
        for (int i = 0; i < intArr.length; i++) {
            byte[] bytes = int2ByteArray(intArr[i]);
            for (int j = 0; j < bytes.length; j++) {
                res[index++] = bytes[j];
            }
        }
        return res;
    }

    public static byte[] int2ByteArray(int mInt) {
        byte[] bRefArr = new byte[4];// 整型 4 个字节
        // Least significant byte first: 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}.
        bRefArr[3] = (byte) ((mInt >> 24) & 0xFF);
        bRefArr[2] = (byte) ((mInt >> 16) & 0xFF);
        bRefArr[1] = (byte) ((mInt >> 8) & 0xFF);
        bRefArr[0] = (byte) (mInt & 0xFF);
        return bRefArr;
    }

    // 合并两个 char 数组
    public static char[] combineCharArr(char[] arr1, char[] arr2) {
        int arr1Len = arr1.length;
        int arr2Len = arr2.length;
        // copyOf pads the tail with null chars, which arraycopy then overwrites; {'a','b'} plus
        // {'c'} gives {'a','b','c'}.
        char[] newArr = Arrays.copyOf(arr1, arr1Len + arr2Len);
        System.arraycopy(arr2, 0, newArr, arr1Len, arr2Len);
        return newArr;
    }

    public static int[] byteArray2IntArray(byte[] mByteArr) {
        return byteArray2IntArray(mByteArr, mByteArr.length);
    }

    public static int byteArray2Int(byte[] mbArray) {
        int res = 0;
        for (int i = 0; i < 4; i++) {
            int shift = i * 8;
            // Masking with 0xFF stops sign extension, and since the shifted bytes never overlap,
            // += acts as OR. Only bytes 0 to 3 are read, so shorter input throws.
            res += ((mbArray[i] & 0xFF) << shift);
        }
        return res;
    }

    // 按小端序每 4 个字节转换为一个 int
    public static int[] byteArray2IntArray(byte[] mByteArr, int sized) {
        // Integer division drops a trailing partial group: 5 bytes give 1 int and the fifth byte
        // is ignored.
        int elementSize = sized / 4;
        int[] res = new int[elementSize];
        for (int i = 0; i < elementSize; i++) {
            for (int ea = 0; ea < 4; ea++) {
                int index = i * 4;
                // res starts at zero, so adding each shifted byte builds the value;
                // {0x04,0x03,0x02,0x01} gives 0x01020304.
                res[i] += ((mByteArr[index + ea] & 0xFF) << ea * 8);
            }
        }
        return res;
    }

}
