/*
 * Turns a string whose chars each carry one byte back into bytes, gunzips them and decodes the
 * result as UTF-8. Input that is not GZIP data is passed through undecompressed, and most other
 * failures return null instead of throwing.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

@Keep
public final class GzipUtils {
    public static final Charset UTF8 = StandardCharsets.UTF_8;
    public static final Charset ISO88591 = StandardCharsets.ISO_8859_1;

    public static String decodeString(String raw) {
        byte[] input;
        try {
            // ISO-8859-1 maps each char from 0 to 255 to one byte, recovering the raw bytes; a
            // null raw throws here and returns null.
            input = raw.getBytes(ISO88591);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        byte[] gunzipped;
        try {
            // gunzip can also return null on a read error, which reaches the null check below.
            gunzipped = gunzip(input);
        } catch (Exception e) {
            try {
                // 非 GZIP 格式的数据按原始字节处理
                if (e instanceof IOException &&
                        (e.getMessage() != null && (e.getMessage().contains("unknown format")
                                || e.getMessage().contains("Not in GZIP format"))) &&
                        (input != null && input.length > 0)) {
                    // Non-GZIP input is passed through as if already decompressed. This needs an
                    // IOException whose message contains "unknown format" or "Not in GZIP format"
                    // and a non-empty array.
                    // Any other error returns null.
                    gunzipped = input;
                } else {
                    // The rethrown exception is caught just below, so it also ends in null.
                    throw e;
                }
            } catch (Exception e2) {
                try {
                    e2.printStackTrace();
                    return null;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return null;
                }
            }
        }
        if (gunzipped == null) {
            return null;
        }
        try {
            return new String(gunzipped, UTF8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] gunzip(byte[] compressed) throws IOException {
        // Data is copied in 1024-byte chunks, so a 3000-byte payload takes three reads before the
        // end.
        byte[] buffer = new byte[1024];

        GZIPInputStream is = null;
        ByteArrayInputStream bais = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();

            // copy the results from input stream
            bais = new ByteArrayInputStream(compressed);
            is = new GZIPInputStream(bais);
            while (true) {
                int readLen = 0;
                try {
                    // Any count not above zero, normally -1 at the end of the stream, stops the
                    // loop.
                    readLen = is.read(buffer);
                    if (readLen > 0) {
                        baos.write(buffer, 0, readLen);
                    } else {
                        break;
                    }
                } catch (Exception e) {
                    // Read errors return null here instead of throwing, so the pass-through in
                    // decodeString applies to header errors thrown when the GZIPInputStream is
                    // created.
                    System.err.println("Error during GZIP decompression: " + e.getMessage());
                    e.printStackTrace();
                    return null;
                }
            }
            return baos.toByteArray();
        } finally {
            closeQuietly(is);
            closeQuietly(bais);
            closeQuietly(baos);
        }
    }

    /**
     * Any Throwable from close is swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) closeable.close();
        } catch (Throwable e) {
            // ignore
        }
    }
}
