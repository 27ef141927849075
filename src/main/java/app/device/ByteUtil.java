/*
 * Packs ints into a little-endian byte array, four bytes per int, in a static buffer and offset
 * that each call to intArrayToBytes replaces.
 */
package app.device;

/**
 * 整型数组按小端转字节数组
 *
 */
public class ByteUtil {

    public static byte[] buffer;
    public static int offset;

    /**
     * 整型转字节数组,低位在前
     * */
    public static byte[] intToBytes(int number) {
        byte[] result = new byte[4];
        // Example: 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
        result[3] = (byte) ((number >> 24) & 0xFF);
        result[2] = (byte) ((number >> 16) & 0xFF);
        result[1] = (byte) ((number >> 8) & 0xFF);
        result[0] = (byte) (number & 0xFF);
        return result;
    }


    /**
     * 整型数组转字节数组
     * dataTemp[3] = 输出字节数组的长度
     *
     * @param dataTemp 原始数组
     */
    public static byte[] intArrayToBytes(int[] dataTemp) {
        // The fourth element sets the output length, so the array needs at least four elements and
        // that element must be at least four times the array length.
        buffer = new byte[dataTemp[3]];
        offset = 0;
        for (int i = 0; i < dataTemp.length; i++) {
            byte[] bytes = intToBytes(dataTemp[i]);
            for (int bi = 0; bi < bytes.length; bi++) {
                buffer[offset++] = bytes[bi];
            }
        }
        return buffer;
    }
}
