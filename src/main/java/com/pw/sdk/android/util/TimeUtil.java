/*
 * Time helpers: formatting second counts and parsing date strings, remaining-day and
 * remaining-second calculations against the device clock, mm:ss formatting, and network time
 * retrieval. Network time comes from an embedded SNTP client that queries a fixed sequence of
 * servers over UDP and keeps the first valid answer, which getNtpTimeDefaultZero extrapolates with
 * the monotonic clock; getNtpTime falls back to the device clock. format and parse share one
 * lazily created SimpleDateFormat that uses the default pattern.
 */
package com.pw.sdk.android.util;

import app.log2.AppLog;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.pw.sdk.pwsdkmodel.util.TimeZoneUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * Shared by format and parse and created on first use with DATE_FORMAT_DEF, so replacing it
     * here changes the behaviour of both.
     */
    public static SimpleDateFormat mSimpleDateFormat;

    // 秒转date 格式化
    public static String format(long value) {
        if (mSimpleDateFormat == null) {
            mSimpleDateFormat = new SimpleDateFormat(DATE_FORMAT_DEF);
        }

        Calendar cal = Calendar.getInstance();
        int offset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);

        // Subtracting the current zone and DST offset cancels the local shift the formatter adds,
        // so the output shows the UTC wall time of the seconds value: with a +8 h offset, value 0
        // gives 1970/01/01 00:00:00. The offset is taken for the present moment, not for the
        // formatted instant.
        Date curTime = new Date((value * 1000 - offset));
        return mSimpleDateFormat.format(curTime);
    }

    public static final String DATE_FORMAT_DEF = "yyyy/MM/dd HH:mm:ss";
    public static final String DATE_FORMAT_DEF_MS = "yyyy/MM/dd HH:mm:ss,SSS";

    /**
     * string转date
     */
    public static Date parse(String value) {
        if (mSimpleDateFormat == null) {
            mSimpleDateFormat = new SimpleDateFormat(DATE_FORMAT_DEF);
        }
        // Parses text in DATE_FORMAT_DEF in the default time zone; text that does not fit returns
        // null after the stack trace is printed.
        try {
            return mSimpleDateFormat.parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same offset cancellation as format, but with a month-first pattern and a new
     * formatter on each call, so 0 gives 01/01/1970 00:00:00.
     */
    public static String int2String(int second) {
        Calendar cal = Calendar.getInstance();
        int offset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
        // The string round trip only widens the int to long before the seconds-to-milliseconds
        // multiplication.
        Date curTime = new Date((Long.parseLong(String.valueOf(second)) * 1000 - offset));
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        return formatter.format(curTime);
    }

    /**
     * Compares whole-minute buckets since the epoch, so 12:00:59.999 and 12:01:00.000 differ even
     * though they are 1 ms apart.
     */
    public static boolean isSameMinute(long timestamp1, long timestamp2) {
        return timestamp1 / DateUtils.MINUTE_IN_MILLIS == timestamp2 / DateUtils.MINUTE_IN_MILLIS;
    }

    /**
     * Whole days left until endTime in milliseconds, truncated: 36 hours ahead gives 1. Past times
     * clamp to 0, and a non-positive endTime counts as unset.
     */
    public static int compareCurrRemainDay(long endTime) {
        if (endTime <= 0L) {
            return 0;
        }
        return Math.max((int)((endTime - System.currentTimeMillis()) / DateUtils.DAY_IN_MILLIS), 0);
    }

    /**
     * Adding 12 hours before dividing rounds to the nearest day: 36 hours ahead gives 2, and 11
     * hours gives 0.
     */
    public static int compareCurrRemainDayWithHalfDay(long endTime) {
        if (endTime <= 0L) {
            return 0;
        }
        return Math.max((int)((endTime - System.currentTimeMillis() + DateUtils.HOUR_IN_MILLIS * 12) / DateUtils.DAY_IN_MILLIS), 0);
    }

    /**
     * Unlike the day variants, this result is not clamped, so a past endTime gives a negative
     * count.
     */
    public static long compareCurrRemainSecond(long endTime) {
        if (endTime <= 0L) {
            return 0L;
        }
        return (endTime - System.currentTimeMillis()) / DateUtils.SECOND_IN_MILLIS;
    }

    @SuppressLint("DefaultLocale")
    public static String formatDurationToMmSs(long durationMs) {
        long totalSeconds = durationMs / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Empty inputs, unparseable text or an invalid pattern all return 0, and the last two also log
     * a warning; parsing uses the default locale and time zone.
     */
    public static long dateStrToTimestamp(String dateStr, String formatStr) {
        if (TextUtils.isEmpty(dateStr) || TextUtils.isEmpty(formatStr)) {
            return 0L;
        }

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(formatStr, Locale.getDefault());
            Date date = dateFormat.parse(dateStr);
            return date != null ? date.getTime() : 0L;
        } catch (Exception e) {
            AppLog.warning("[TimeUtil] dateStrToTimestamp - Exception: " + e);
        }
        return 0L;
    }

    /**
     * Same parse, using a dash-separated date with 24-hour time.
     */
    public static long dateStrToTimestampWithDefault(String dateStr) {
        return dateStrToTimestamp(dateStr, "yyyy-MM-dd HH:mm:ss");
    }

    public static int getCurrOffset() {
        return TimeZoneUtil.getCurrTimeZoneOffSet();
    }
//- ntp ------------------------------------------------------------------------------------------------

    public static String NTP_GOV = "time.nist.gov";//美国政府时间服务器

    public static String NTP_POOL_JP = "jp.pool.ntp.org";
    public static String NTP_POOL = "pool.ntp.org.cn";

    public static String NTP_CN = "cn.ntp.org.cn";
    public static String NTP_US = "us.ntp.org.cn";
    public static String NTP_SG = "sgp.ntp.org.cn";
    public static String NTP_KR = "kr.ntp.org.cn";
    public static String NTP_DE = "de.ntp.org.cn";

    // 所有NTP服务器都请求失败时返回本地时间
    public static long getNtpTime() {
        long time = getNtpTimeDefaultZero();
        return time == 0 ? System.currentTimeMillis() : time;
    }

    /**
     * Tries each server with a 2000 ms timeout in the fixed order below and stops at the first
     * valid reply, so the receive timeouts alone can add up to 16 seconds. Returns 0 when every
     * server fails.
     */
    public static long getNtpTimeDefaultZero() {
        SntpClient client = new SntpClient();

        boolean b = client.requestTime(NTP_GOV, 2000);
        if (!b) {
            b = client.requestTime(NTP_POOL_JP, 2000);
        }
        if (!b) {
            b = client.requestTime(NTP_CN, 2000);
        }
        if (!b) {
            b = client.requestTime(NTP_US, 2000);
        }
        if (!b) {
            b = client.requestTime(NTP_SG, 2000);
        }
        if (!b) {
            b = client.requestTime(NTP_KR, 2000);
        }
        if (!b) {
            b = client.requestTime(NTP_DE, 2000);
        }
        if (!b) {
            b = client.requestTime(NTP_POOL, 2000);
        }

        if (b) {
            // The reply's NTP time is tied to the monotonic tick at which it arrived, so adding
            // the ticks elapsed since then gives the current network time without relying on the
            // wall clock.
            long now = client.getNtpTime() + System.nanoTime() / 1000000L - client.getNtpTimeReference();

            return now;
        }
        return 0;
    }

    /**
     * Simple SNTP client class for retrieving network time.
     */
     static class SntpClient {
        /**
         * Seconds from 1900 to 1970: 70 years of 365 days plus 17 leap days.
         */
        private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

        private static final int NTP_PORT = 123;
        private static final int NTP_MODE_CLIENT = 3;
        private static final int NTP_VERSION = 3;
        private static final int NTP_PACKET_SIZE = 48;

        /**
         * Byte offsets of the 8-byte timestamps inside the 48-byte packet.
         */
        private static final int ORIGINATE_TIME_OFFSET = 24;
        private static final int RECEIVE_TIME_OFFSET = 32;
        private static final int TRANSMIT_TIME_OFFSET = 40;

        /**
         * Network time in epoch milliseconds at the moment the last valid reply arrived. Together
         * with mNtpTimeReference, it keeps its previous value when a request fails.
         */
        private long mNtpTime;
        /**
         * Monotonic millisecond tick recorded when that reply arrived, used as the base for
         * extrapolating mNtpTime.
         */
        private long mNtpTimeReference;
        /**
         * Round trip in milliseconds, minus the time the server spent between receiving and
         * transmitting.
         */
        private long mRoundTripTime;

        public long getNtpTime() {
            return mNtpTime;
        }

        public long getNtpTimeReference() {
            return mNtpTimeReference;
        }

        public long getRoundTripTime() {
            return mRoundTripTime;
        }

        /**
         * Sends one client request to host on UDP port 123 and returns true only if a reply
         * arrives within timeout ms and passes the checks below; the three result fields are
         * updated only in that case.
         */
        public boolean requestTime(String host, int timeout) {
            DatagramSocket socket = null;
            try {
                socket = new DatagramSocket();
                socket.setSoTimeout(timeout);
                InetAddress address = InetAddress.getByName(host);
                byte[] buffer = new byte[NTP_PACKET_SIZE];
                DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, NTP_PORT);
                byte leap = 0;
                // LI | VN | Mode
                byte status = (byte) (leap << 6 | NTP_VERSION << 3 | NTP_MODE_CLIENT);
                // With leap 0, version 3 and mode 3, this first byte is 0x1B.
                buffer[0] = status;
                long requestTime = System.currentTimeMillis();
                long requestTicks = System.nanoTime() / 1000000L;
                writeTimeStamp(buffer, TRANSMIT_TIME_OFFSET, requestTime);
                // The copy is taken after writeTimeStamp, so it includes the random last byte, and
                // the server's echo in the originate field must match all 8 bytes.
                byte[] sentTransmit = Arrays.copyOfRange(buffer, TRANSMIT_TIME_OFFSET, TRANSMIT_TIME_OFFSET + 8);
                socket.send(request);
                // The reply is read into the same buffer and overwrites the request bytes, which
                // is why sentTransmit keeps the request's timestamp for the echo check.
                DatagramPacket response = new DatagramPacket(buffer, buffer.length);
                socket.receive(response);
                // A reply counts only from a synchronised server (mode 4 or 5, stratum 1-15) that echoes our transmit time.
                int mode = buffer[0] & 0x7;
                int leapIndicator = (buffer[0] >> 6) & 0x3;
                int stratum = buffer[1] & 0xff;
                if ((mode != 4 && mode != 5) || stratum < 1 || stratum > 15 || leapIndicator == 3
                        || read32(buffer, RECEIVE_TIME_OFFSET) == 0 || read32(buffer, TRANSMIT_TIME_OFFSET) == 0
                        || !Arrays.equals(sentTransmit, Arrays.copyOfRange(buffer, ORIGINATE_TIME_OFFSET, ORIGINATE_TIME_OFFSET + 8))) {
                    return false;
                }
                long responseTicks = System.nanoTime() / 1000000L;
                // The arrival time is derived from the monotonic tick difference, so wall-clock
                // changes during the exchange do not skew it.
                long responseTime = requestTime + (responseTicks - requestTicks);
                socket.close();
                long originateTime = readTimeStamp(buffer, ORIGINATE_TIME_OFFSET);
                long receiveTime = readTimeStamp(buffer, RECEIVE_TIME_OFFSET);
                long transmitTime = readTimeStamp(buffer, TRANSMIT_TIME_OFFSET);
                long roundTripTime = responseTicks - requestTicks - (transmitTime - receiveTime);
                // Averages the server-minus-local difference on the way out and on the way back,
                // which cancels symmetric network delay. For example, if the server is 500 ms
                // ahead and each leg takes 40 ms, the two terms are 540 and 460, and the offset is
                // 500.
                long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
                mNtpTime = responseTime + clockOffset;
                mNtpTimeReference = responseTicks;
                mRoundTripTime = roundTripTime;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (socket != null) {
                    socket.close();
                }
            }
            return true;
        }

        /**
         * Reads four bytes as an unsigned big-endian 32-bit value, mapping each negative Java byte
         * back to 128-255; for example, 0xFF read as -1 becomes 255.
         */
        private long read32(byte[] buffer, int offset) {
            int i0 = buffer[offset];
            int i1 = buffer[offset + 1];
            int i2 = buffer[offset + 2];
            int i3 = buffer[offset + 3];
            if ((i0 & 0x80) == 0x80) {
                i0 = (i0 & 0x7F) + 128;
            }
            if ((i1 & 0x80) == 0x80) {
                i1 = (i1 & 0x7F) + 128;
            }
            if ((i2 & 0x80) == 0x80) {
                i2 = (i2 & 0x7F) + 128;
            }
            if ((i3 & 0x80) == 0x80) {
                i3 = (i3 & 0x7F) + 128;
            }
            return ((long)i0 << 24) + ((long)i1 << 16) + ((long)i2 << 8) + (long)i3;
        }

        /**
         * Converts NTP seconds since 1900 plus a 32-bit binary fraction into epoch milliseconds; a
         * fraction of 0x80000000 adds 500 ms.
         */
        private long readTimeStamp(byte[] buffer, int offset) {
            long seconds = read32(buffer, offset);
            long fraction = read32(buffer, offset + 4);
            return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
        }

        /**
         * Writes epoch milliseconds big-endian as NTP seconds since 1900 followed by a binary
         * fraction; 500 ms becomes the fraction 0x80000000.
         */
        private void writeTimeStamp(byte[] buffer, int offset, long time) {
            long seconds = time / 1000L;
            long milliseconds = time - seconds * 1000L;
            seconds += OFFSET_1900_TO_1970;
            buffer[offset++] = (byte)(seconds >> 24);
            buffer[offset++] = (byte)(seconds >> 16);
            buffer[offset++] = (byte)(seconds >> 8);
            buffer[offset++] = (byte)(seconds >> 0);
            long fraction = milliseconds * 0x100000000L / 1000L;
            buffer[offset++] = (byte)(fraction >> 24);
            buffer[offset++] = (byte)(fraction >> 16);
            buffer[offset++] = (byte)(fraction >> 8);
            // The lowest fraction byte is set to a random value instead of fraction bits, which
            // shifts the written time by less than 60 nanoseconds.
            buffer[offset++] = (byte)(Math.random() * 255.0);
        }

    }//end SntpClient class
}
