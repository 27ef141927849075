/*
 * Builds an hourly request key and runs blocking HTTP downloads through the OkHttpClient from
 * PwHttpClient. generateRequestKey chains formatRequestTime, convertString and encrypt twice, so
 * the key stays the same for a whole GMT hour. downloadFile streams a response body into a file
 * and downloadFileBytes into an array the caller supplies. Both run on the calling thread, log
 * each failure through Logger3 and report it as a return code rather than throwing.
 */
package com.pw.sdk.android.util;

import app.log2.Logger3;

import app.device.Md5Util;

import app.fileio.FileUtils2;

import com.calviza.lib_common_base.base.net.PwHttpClient;
import com.calviza.lib_common_model.util.FormatUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class PwHttpUtil {

    private static final String TAG = "PwHttpUtil";

    private PwHttpUtil() {
    }

    /**
     * 数字字符映射表
     */
    public static final char[] MD5_MAP_SRC = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
    /**
     * Paired by index with MD5_MAP_SRC: the digit at position i there becomes the letter at
     * position i here, so both tables must keep MD5_MAP_LEN entries in matching order.
     */
    public static final char[] MD5_MAP_DST = {'c', 'y', 'p', 'a', 'd', 'm', 'f', 'z', 'j', 'h'};
    public static final int MD5_MAP_LEN = 10;

    /**
     * 对字符串进行转换, 将0-9转换成特定的字符
     *
     * @param txt txt
     * @return 转换后的字符串
     */
    public static String convertString(String txt) {
        if (txt == null) {
            return null;
        }

        int len = txt.length();
        char[] dst = new char[len];

        for (int i = 0; i < len; i++) {
            char chr = txt.charAt(i);

            // Only ASCII digits are looked up, and every other character is copied unchanged,
            // including the hex letters from encrypt. For example, "3a05" becomes "aacm": 3 gives
            // a, a stays, 0 gives c and 5 gives m.
            if (chr >= '0' && chr <= '9') {
                for (int nMapIdx = 0; nMapIdx < MD5_MAP_LEN; nMapIdx++) {
                    if (chr == MD5_MAP_SRC[nMapIdx]) {
                        dst[i] = MD5_MAP_DST[nMapIdx];
                    }
                }

            } else {
                dst[i] = chr;
            }
        }

        return new String(dst);
    }

    /**
     * 下载文件
     *
     * @param url      url
     * @param filePath filePath
     * @return -1为参数或请求错误, 1为下载失败, 0为成功
     */
    public static int downloadFile(String url, String filePath) {
        OkHttpClient client = PwHttpClient.getInstance().getHttpClient();
        HttpUrl httpUrl = HttpUrl.parse(url);
        // HttpUrl.parse returns null for text that is not a well-formed http or https URL, and
        // that case returns -1 before any file or network work.
        if (httpUrl == null) {
            Logger3.log("[PwHttpUtil]downloadFile() url = [" + url + "] invalid.");
            return -1;
        }

        if (filePath == null) {
            Logger3.log("[PwHttpUtil]downloadFile() url = [" + url + "] savePath is null.");
            return -1;
        }

        // Removes anything already at filePath before the request is made, so an earlier file's
        // content is gone even if the download then fails.
        FileUtils2.deletePathRecursively(filePath);

        Request request = new Request.Builder().url(httpUrl).build();
        Response response = null;
        try {
            // execute blocks until the response headers arrive. An IOException leaves response
            // null, which leads to the -1 return below.
            response = client.newCall(request).execute();
        } catch (IOException e) {
            Logger3.logError("[PwHttpUtil]downloadFile() url = [" + url + "] execute IOException", e);
        }

        if (response == null) {
            Logger3.log("[PwHttpUtil]downloadFile() url = [" + url + "] response is null.");
            return -1;
        }

        // A reply outside 2xx returns 1 rather than -1. The response is closed here because no
        // body will be read.
        if (!response.isSuccessful()) {//请求失败
            Logger3.log("[PwHttpUtil]downloadFile() url = [" + url + "] response fail.");
            response.close();
            return 1;
        }

        ResponseBody body = response.body();
        if (body == null) {
            Logger3.log("[PwHttpUtil]downloadFile() url = [" + url + "] response body is null.");
            return 1;
        }

        // Becomes false only if reading or writing the body throws, and it alone chooses between 0
        // and 1.
        boolean bHttpSuc = true;
        InputStream is = body.byteStream();
        FileOutputStream fileOutputStream = null;
        File file = new File(filePath);
        try {
            fileOutputStream = new FileOutputStream(file);
            // Copies in 8 KB chunks until read returns -1. Each write uses only the count just
            // read, so a final chunk of 100 bytes writes 100 bytes, not 8192.
            byte[] fileReader = new byte[8192];
            while (true) {
                int read = is.read(fileReader);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(fileReader, 0, read);
            }
            fileOutputStream.close();
        } catch (IOException e) {
            bHttpSuc = false;
            Logger3.logError("[PwHttpUtil]downloadFile() url = [" + url + "] save file fail.", e);
        } finally {
            // Covers the path where an exception skipped the close in the try. Closing an already
            // closed FileOutputStream has no effect.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Logger3.logError("[PwHttpUtil]downloadFile() url = [" + url + "] close stream fail.", e);
                }
            }
            response.close();
        }

        return bHttpSuc ? 0 : 1;
    }

    /**
     * 下载文件转bytes数据流
     *
     * @param url  url
     * @param data data
     * @return 本次读取到的字节长度,-1表示失败
     */
    public static int downloadFileBytes(String url, byte[] data) {
        // Every early exit returns -1, and only a complete copy replaces it with the byte count.
        int ret = -1;
        OkHttpClient client = PwHttpClient.getInstance().getHttpClient();
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            Logger3.log("[PwHttpUtil]downloadFileBytes() url = [" + url + "] invalid.");
            return ret;
        }

        if (data == null) {
            Logger3.log("[PwHttpUtil]downloadFileBytes() url = [" + url + "] data is null.");
            return ret;
        }

        Request request = new Request.Builder().url(httpUrl).build();
        Response response = null;
        try {
            response = client.newCall(request).execute();
        } catch (IOException e) {
            Logger3.logError("[PwHttpUtil]downloadFileBytes() url = [" + url + "] execute IOException", e);
        }

        if (response == null) {
            Logger3.log("[PwHttpUtil]downloadFileBytes() url = [" + url + "] response is null.");
            return ret;
        }

        if (!response.isSuccessful()) {//请求失败
            Logger3.log("[PwHttpUtil]downloadFileBytes() url = [" + url + "] response fail.");
            response.close();
            return ret;
        }

        ResponseBody body = response.body();
        if (body == null) {
            Logger3.log("[PwHttpUtil]downloadFileBytes() url = [" + url + "] response body is null.");
            return ret;
        }

        boolean bHttpSuc = false;
        InputStream is = null;
        int off = 0;
        // Holds the length of the last read and is used only in the failure log.
        int nLen = 0;
        try {
            is = body.byteStream();
            byte[] buf = new byte[2048];
            int len;
            while ((len = is.read(buf)) != -1) {
                nLen = len;
                // Checked before each copy. With a 4096-byte array and a 5000-byte body read in
                // full 2048-byte chunks, off reaches 4096 after two reads. A third read of 904
                // bytes would end at 5000, so the exception is thrown and caught below and -1 is
                // returned.
                if (off + len > data.length) {
                    throw new IndexOutOfBoundsException("data len too short.");
                }
                System.arraycopy(buf, 0, data, off, len);
                off += len;
            }
            bHttpSuc = true;
            Logger3.log("[PwHttpUtil]downloadFileBytes suc. length = " + off);
        } catch (Exception e) {
            bHttpSuc = false;
            Logger3.logError("[PwHttpUtil]downloadFileBytes fail, url=[" + url + "], off=[" + off +
                    "], len=[" + nLen + "], data len=[" + data.length + "].", e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        ret = bHttpSuc ? off : -1;
        return ret;
    }

    /**
     * 生成request的key值
     *
     * @return 秘钥
     */
    public static String generateRequestKey() {
        // Ten digits of GMT time are mapped to letters and hashed to hex. The digits in that hex
        // are mapped again and hashed once more, so every call in the same GMT hour returns the
        // same 32-character key.
        String requestTime = formatRequestTime(System.currentTimeMillis());
        requestTime = convertString(requestTime);
        requestTime = encrypt(requestTime);
        requestTime = convertString(requestTime);
        requestTime = encrypt(requestTime);

        return requestTime;
    }

    /**
     * MD5加密算法
     *
     * @param origin 原始
     * @return 加密后
     */
    public static String encrypt(String origin) {
        int i;
        char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        byte[] putbyte;
        putbyte = Md5Util.md5Bytes(origin);
        char[] str = new char[16 * 2];
        int k = 0;
        for (i = 0; i < 16; i++) {
            byte byte0 = putbyte[i];
            // Writes the high nibble first; >>> binds tighter than &, and the mask drops the sign
            // bits a negative byte gains when it is widened. For byte -93 (0xA3), 0xFFFFFFA3 >>> 4
            // & 0xf is 0xA, giving 'a' and then '3'.
            str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
            str[k++] = HEX_DIGITS[byte0 & 0xf];
        }
        return new String(str);
    }

    /**
     * 获取Request的格式化时间
     *
     * @param time 时间
     * @return 格式化后的字符串
     */
    public static String formatRequestTime(long time) {
        // The calendar is pinned to GMT, so the device's time zone does not change the hour and
        // therefore does not change the key.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calendar.setTime(new Date(time));

        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 prints the months as 01 to 12.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        // The zero padding gives a fixed ten characters, yyyyMMddHH, written with ASCII digits
        // that convertString can map.
        return FormatUtil.formatWithLocale(
                Locale.PRC, "%04d%02d%02d%02d",
                year, month, day, hour);

    }
}
