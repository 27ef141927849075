/*
 * Static HTTP helpers built on the shared PwHttpClient: blocking downloads to a file or a
 * caller-supplied byte array, and a time-based request key. The key is made by formatting the
 * current GMT hour, swapping digits for letters, hashing with MD5 to hex, and repeating the swap
 * and hash once. Downloads return small integer status codes and close the response on every path
 * that obtained one with a body.
 */
package com.pw.sdk.android.http;

import app.log2.AppLog;

import app.fileio.FileUtils2;

import com.pw.sdk.android.crypto.Md5Util;
import com.pw.sdk.core.util.FormatUtil;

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


    /**
     * Parallel tables: the digit at index j in the source array is replaced by the letter at index
     * j in the destination array.
     */
    public static final char[] MD5_MAP_SRC = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'}, MD5_MAP_DST = {'c', 'y', 'p', 'a', 'd', 'm', 'f', 'z', 'j', 'h'};
    public static final int MD5_MAP_LEN = 10;

    private PwHttpUtil() {
    }

    /**
     * Keeps length and every non-digit char; each digit is swapped via the tables, e.g. "2023"
     * becomes "pcpa". Null input returns null.
     */
    public static String convertString(String src) {
        if (null == src) return null;
        int len = src.length();
        char[] dst = new char[len];
        char c;
        for (int i = 0; i < len; i += 1) {
            c = src.charAt(i);
            if ((c >= '0') && (c <= '9')) {
                for (int j = 0; j < MD5_MAP_LEN; j += 1) {
                    if (c == MD5_MAP_SRC[j]) {
                        dst[i] = MD5_MAP_DST[j];
                    }
                }
            } else {
                dst[i] = c;
            }
        }
        return new String(dst);
    }

    /**
     * 下载文件
     * @return 1  下载失败
     *          0  下载成功
     *         -1  参数无效或无响应
     */
    public static int downloadFile(String url, String savePath) {
        OkHttpClient okHttpClient = PwHttpClient.getInstance().getHttpClient();
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (null == httpUrl) {
            AppLog.info("[PwHttpUtil]downloadFile() url = [" + url + "] invalid.");
            return -1;
        }
        if (null == savePath) {
            AppLog.info("[PwHttpUtil]downloadFile() url = [" + url + "] savePath is null.");
            return -1;
        }
        // The parent directory is created before the request, so it exists even if the download
        // later fails.
        FileUtils2.ensureParentDirectory(savePath);

        Request request = new Request.Builder().url(httpUrl).build();

        Response response = null;
        try {
            response = okHttpClient.newCall(request).execute();
        } catch (IOException e) {
            AppLog.error("[PwHttpUtil]downloadFile() url = [" + url + "] execute IOException", e);
        }

        if (null == response) {
            AppLog.info("[PwHttpUtil]downloadFile() url = [" + url + "] response is null.");
            return -1;
        }

        if (!response.isSuccessful()) {
            AppLog.info("[PwHttpUtil]downloadFile() url = [" + url + "] response fail.");
            // Closing frees the connection, because no body will be read on this path.
            response.close();
            return 1;
        }

        ResponseBody body = response.body();
        if (null == body) {
            AppLog.info("[PwHttpUtil]downloadFile() url = [" + url + "] response body is null.");
            return 1;
        }

        InputStream is = body.byteStream();
        FileOutputStream fos = null;
        File file = new File(savePath);
        boolean success = false;
        try {
            fos = new FileOutputStream(file);
            byte[] buff = new byte[8192];
            int len = 0;
            while ((len = is.read(buff)) != -1) {
                fos.write(buff, 0, len);
            }
            fos.close();
            success = true;
        } catch (IOException e) {
            AppLog.error("[PwHttpUtil]downloadFile() url = [" + url + "] save file fail.", e);
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    AppLog.error("[PwHttpUtil]downloadFile() url = [" + url + "] close stream fail.", e);
                }
            }
            // Closing the response also closes the body stream being read above.
            response.close();
        }

        return success ? 0 : 1;
    }

    /**
     * 下载文件到内存
     */
    public static int downloadFileBytes(String url, byte[] data) {
        OkHttpClient okHttpClient = PwHttpClient.getInstance().getHttpClient();
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (null == httpUrl) {
            AppLog.info("[PwHttpUtil]downloadFileBytes() url = [" + url + "] invalid.");
            return -1;
        }
        if (null == data) {
            AppLog.info("[PwHttpUtil]downloadFileBytes() url = [" + url + "] data is null.");
            return -1;
        }

        Request request = new Request.Builder().url(httpUrl).build();

        //同步执行
        Response response = null;
        try {
            response = okHttpClient.newCall(request).execute();
        } catch (IOException e) {
            AppLog.error("[PwHttpUtil]downloadFileBytes() url = [" + url + "] execute IOException", e);
        }
        if (null == response) {
            AppLog.info("[PwHttpUtil]downloadFileBytes() url = [" + url + "] response is null.");
            return -1;
        }
        if (!response.isSuccessful()) {
            AppLog.info("[PwHttpUtil]downloadFileBytes() url = [" + url + "] response fail.");
            response.close();
            return -1;
        }

        ResponseBody body = response.body();
        if (null == body) {
            AppLog.info("[PwHttpUtil]downloadFileBytes() url = [" + url + "] response body is null.");
            return -1;
        }

        InputStream is = null;
        int bb = 0, total = 0;
        boolean isSuc = false;
        byte[] buff = new byte[2048];
        try {
            is = body.byteStream();
            while ( (bb = is.read(buff)) != -1 ) {
                // Checked before the copy so arraycopy never writes past the array; the thrown
                // exception is caught by the generic handler below.
                if (total + bb > data.length) {
                    throw new IndexOutOfBoundsException("data len too short.");
                }
                System.arraycopy(buff, 0, data, total, bb);
                total += bb;
            }
            isSuc = true;
            AppLog.info("[PwHttpUtil]downloadFileBytes suc. length = " + total);
        } catch (Exception e) {
            AppLog.error("[PwHttpUtil]downloadFileBytes fail, url=[" + url + "], off=[" + total + "], len=[" + bb + "], data len=[" + data.length + "].", e);
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isSuc ? total : -1;
    }

    /**
     * Turns the first 16 bytes of the MD5 digest into 32 lowercase hex chars, high nibble first.
     * The mask matters because bytes are signed: 0xA7 is -89, and -89>>4 is -6, which masked gives
     * 10, so the pair is "a7".
     */
    public static String encrypt(String psd) {
        final int MD5_LEN = 16;
        final char[] map = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        byte[] md5 = Md5Util.hash(psd);
        char[] encrypt = new char[MD5_LEN << 1];
        byte b;
        int i = 0, off = 0;
        for (i = 0; i < MD5_LEN; i += 1) {
            b = md5[i];
            encrypt[off++] = map[(b >> 4) & 0x0F];
            encrypt[off++] = map[b & 0x0F];
        }
        return new String(encrypt);
    }

    /**
     * 将时间戳转换成GMT+0时区的日期字符串
     */
    public static String formatRequestTime(long time) {
        Calendar ca = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        ca.setTime(new Date(time));
        int year = ca.get(Calendar.YEAR);
        int month = ca.get(Calendar.MONTH) + 1;
        int day = ca.get(Calendar.DATE);
        int hour = ca.get(Calendar.HOUR_OF_DAY);
        String date = FormatUtil.formatStr(Locale.PRC, "%04d%02d%02d%02d", year, month, day, hour);
        return date;
    }

    /**
     * The key depends only on the current GMT hour, so every call within the same hour returns the
     * same 32-char hex string.
     */
    public static String generateRequestKey() {
        long time = System.currentTimeMillis();
        String tm = formatRequestTime(time);
        // first-32
        String first = convertString(tm);
        first = encrypt(first);
        // second-32
        String second = convertString(first);
        second = encrypt(second);
        return second;
    }

}
