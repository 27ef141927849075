/*
 * Collects time helpers: remaining days or seconds until a deadline, string-to-timestamp parsing,
 * formatting of second-based values, local day bounds and an MM:SS duration format. It also
 * fetches network time with the nested SntpClient: getNtpTimeDefaultZero tries a fixed server
 * order until one exchange succeeds, then advances that result by the monotonic time elapsed since
 * the reply. parse and format share one lazily created formatter held in a public static field.
 * The network methods block on socket I/O, so they must run off the Android main thread.
 */
package com.pw.sdk.android.util.commonutil;

import app.log2.Logger3;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.pw.sdk.pwsdkmodel.util.TimeZoneUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    public static final String DATE_FORMAT_DEF = "yyyy/MM/dd HH:mm:ss";
    public static final String DATE_FORMAT_DEF_MS = "yyyy/MM/dd HH:mm:ss,SSS";
    /**
     * These host fields are public and non-final; getNtpTimeDefaultZero reads them on every call,
     * so reassigning one changes which server fills that slot in the fallback order.
     */
    public static String NTP_CN = "cn.ntp.org.cn";
    public static String NTP_DE = "de.ntp.org.cn";
    public static String NTP_GOV = "time.nist.gov";
    public static String NTP_KR = "kr.ntp.org.cn";
    public static String NTP_POOL = "pool.ntp.org.cn";
    public static String NTP_POOL_JP = "jp.pool.ntp.org";
    public static String NTP_SG = "sgp.ntp.org.cn";
    public static String NTP_US = "us.ntp.org.cn";
    /**
     * Created on first use by parse or format with DATE_FORMAT_DEF and the default locale, then
     * reused by both.
     */
    public static SimpleDateFormat mSimpleDateFormat;

    public static int compareCurrRemainDay(long milliSecond2) {
        // A zero or negative deadline means none is set and gives 0.
        if (milliSecond2 <= 0) {
            return 0;
        }
        // Integer division truncates, so only whole days count: a deadline 36 hours ahead gives 1,
        // and any past deadline is clamped to 0 below.
        int diffDay = (int) ((milliSecond2 - System.currentTimeMillis()) / (24 * 3600_000L));

        return Math.max(diffDay, 0);
    }

    public static int compareCurrRemainDayWithHalfDay(long milliSecond2) {
        if (milliSecond2 <= 0) {
            return 0;
        }
        // Adding 12 hours before dividing rounds to the nearest day: 36 hours ahead becomes 48 /
        // 24 = 2, while 11 hours ahead becomes 23 / 24 = 0.
        int diffDay = (int) (((milliSecond2 - System.currentTimeMillis()) + 12 * 3600_000L) / (24 * 3600_000L));

        return Math.max(diffDay, 0);
    }

    public static long compareCurrRemainSecond(long milliSecond2) {
        if (milliSecond2 <= 0) {
            return 0;
        }
        // Not clamped, so a past deadline returns a negative number of seconds.
        return (milliSecond2 - System.currentTimeMillis()) / 1000L;
    }

    public static long dateStrToTimestamp(@Nullable String dateStr, @Nullable String formatStr) {
        // Empty input, a parse failure or a null parse result all return 0, the same value as the
        // epoch itself.
        if (TextUtils.isEmpty(dateStr) || TextUtils.isEmpty(formatStr)) {
            return 0;
        }
        try {
            // A new formatter is built per call with the default locale and time zone, so the
            // result depends on the device's zone.
            SimpleDateFormat formatter = new SimpleDateFormat(formatStr, Locale.getDefault());
            Date date = formatter.parse(dateStr);

            return date != null ? date.getTime() : 0;
        } catch (Exception e) {
            Logger3.error("[TimeUtil] dateStrToTimestamp - Exception: " + e);
        }
        return 0;
    }

    public static long dateStrToTimestampWithDefault(String dateStr) {
        return dateStrToTimestamp(dateStr, "yyyy-MM-dd HH:mm:ss");
    }

    public static int getCurrOffset() {
        return TimeZoneUtil.getCurrTimeZoneOffSet();
    }

    public static String int2String(int time) {
        Calendar cal = Calendar.getInstance();
        int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
        int dstOffset = cal.get(Calendar.DST_OFFSET);
        // Input is in seconds, and the long cast before multiplying keeps the millisecond value
        // from overflowing int. Subtracting the current zone and DST offsets before formatting in
        // local time makes the printed fields equal the UTC wall-clock time of the input, provided
        // the offsets at that instant match the current ones.
        Date date = new Date((long) time * 1000 - (zoneOffset + dstOffset));

        // This pattern puts the month first, unlike DATE_FORMAT_DEF.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        return dateFormat.format(date);
    }

    public static boolean isSameMinute(long timeStamp1, long timeStamp2){
        // Both values are truncated to whole minutes since the epoch, so 0 and 59,999 match but
        // 60,000 starts a new minute.
        long minuteTmp1 = timeStamp1 / (60 * 1000);
        long minuteTmp2 = timeStamp2 / (60 * 1000);
        return minuteTmp1 == minuteTmp2;
    }

    public static Date parse(String date) {
        // Whichever of parse or format runs first creates the shared formatter.
        if(mSimpleDateFormat == null) {
            mSimpleDateFormat = new SimpleDateFormat(DATE_FORMAT_DEF);
        }

        try {
            // Returns null on a ParseException, so callers must check for null; the text must
            // follow yyyy/MM/dd HH:mm:ss.
            return mSimpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 获取指定时间所在天的起始和结束时间戳
     * @return 包含起始和结束时间戳的长整型数组，其中索引0为起始时间戳（00:00:00.000），
     *         索引1为结束时间戳（23:59:59.999）
     * @param curr
     */
    public static long[] getDayStartAndEnd(long curr) {
        // Day bounds use the system default zone, so the same instant can fall on different days
        // on devices set to different zones.
        Instant instant = Instant.ofEpochMilli(curr);
        ZoneId zoneId = ZoneId.systemDefault();

        // 获取日期（忽略时间部分）
        LocalDate today = LocalDateTime.ofInstant(instant, zoneId).toLocalDate();

        // 计算起始时间 00:00:00.000
        LocalDateTime startOfDay = today.atStartOfDay();

        // 计算结束时间 23:59:59.999
        LocalDateTime endOfDay = today.atTime(LocalTime.MAX)
                .truncatedTo(ChronoUnit.MILLIS); // 截断到毫秒精度

        // 转换为毫秒时间戳
        long startTimestamp = startOfDay.atZone(zoneId).toInstant().toEpochMilli();
        // LocalTime.MAX carries nanoseconds, so it is truncated to milliseconds first; the end is
        // 23:59:59.999 local time, one millisecond before the next day starts.
        long endTimestamp = endOfDay.atZone(zoneId).toInstant().toEpochMilli();

        return new long[]{startTimestamp, endTimestamp};
    }

    public static String format(long timestamp) {
        // Takes seconds like int2String and applies the same offset shift, but formats with the
        // shared yyyy/MM/dd pattern.
        if (mSimpleDateFormat == null) {
            mSimpleDateFormat = new SimpleDateFormat(DATE_FORMAT_DEF);
        }

        Calendar cal = Calendar.getInstance();
        int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
        int dstOffset = cal.get(Calendar.DST_OFFSET);
        Date date = new Date(timestamp * 1000 - (zoneOffset + dstOffset));

        String dateString = mSimpleDateFormat.format(date);

        return dateString;
    }

    public static long getNtpTime(){
        // A result of 0 means every server failed and the local clock is used instead, so the
        // caller cannot tell whether the value came from the network.
        long ntpTime = getNtpTimeDefaultZero();
        if (ntpTime == 0){
            // 如果获取时间失败, 使用系统当前时间
            ntpTime = System.currentTimeMillis();
        }
        return ntpTime;
    }

    public static long getNtpTimeDefaultZero(){
        long now = 0;
        SntpClient client = new SntpClient();

        // Servers are tried in this order, and each receive waits up to 2000 ms, so eight failing
        // servers can block for about 16 seconds plus any DNS lookups.
        boolean request = client.requestTime(NTP_GOV, 2000);
        if (!request) {
            request = client.requestTime(NTP_POOL_JP, 2000);
        }

        if (!request) {
            request = client.requestTime(NTP_CN, 2000);
        }

        if (!request) {
            request = client.requestTime(NTP_US, 2000);
        }
        if (!request) {
            request = client.requestTime(NTP_SG, 2000);
        }
        if (!request) {
            request = client.requestTime(NTP_KR, 2000);
        }
        if (!request) {
            request = client.requestTime(NTP_DE, 2000);
        }
        if (!request) {
            request = client.requestTime(NTP_POOL, 2000);
        }

        // Adds the monotonic milliseconds elapsed since the reply was received, so time spent
        // after the exchange is counted and wall-clock changes do not affect it.
        if (request) {
            // 同步时间 + 同步后经过的单调时钟毫秒数
            now = client.getNtpTime() + System.nanoTime() / 1000000L - client.getNtpTimeReference();
        }
        return now;
    }

    @SuppressLint("DefaultLocale")
    public static String formatDurationToMmSs(long millis) {
        // Minutes are not capped at 59: 3,725,000 ms is 3725 s, shown as 62:05, and fractions of a
        // second are dropped.
        long totalSeconds = millis / 1000; // 转换为总秒数
        long minutes = totalSeconds / 60;  // 计算分钟部分
        long seconds = totalSeconds % 60;  // 计算秒钟部分

        return String.format("%02d:%02d", minutes, seconds); // 格式化为MM:SS
    }

    /**
     * Performs one SNTP exchange per requestTime call and keeps the latest successful result in
     * its fields. The getters return 0 before any success, and a later failed call leaves the
     * earlier values in place.
     */
    public static class SntpClient {
        private static final int NTP_PORT = 123;             // NTP标准端口
        private static final int NTP_MODE_CLIENT = 3;        // 客户端模式标识符
        private static final int NTP_VERSION = 3;            // NTP版本号（RFC 1305）
        private static final int NTP_PACKET_SIZE = 48;       // 数据包总长度（48字节）

        // 时间戳在NTP数据包中的字节偏移量（每个时间戳占8字节：4字节秒 + 4字节小数）
        private static final int ORIGINATE_TIME_OFFSET = 24; // 客户端请求发送时间
        private static final int RECEIVE_TIME_OFFSET = 32;   // 服务器接收请求时间
        private static final int TRANSMIT_TIME_OFFSET = 40;  // 服务器发送响应时间

        // 时间戳转换相关常量
        private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L; // 1900到1970的秒数差

        // 实例变量（保存时间同步的核心数据）
        private long mNtpTime;     // 计算后的准确网络时间（毫秒）
        /**
         * Only differences against another System.nanoTime reading in milliseconds are meaningful,
         * as getNtpTimeDefaultZero uses it.
         */
        private long mNtpTimeReference; // 同步时刻的单调时钟（毫秒，用于校准）
        /**
         * Computed as the total elapsed request time minus the server's hold time between
         * receiving and transmitting.
         */
        private long mRoundTripTime;   // 网络往返时间（毫秒）

        /**
         * 读取并转换4字节的时间戳为长整型
         */
        private long read32(byte[] buffer, int offset) {
            int i0 = buffer[offset];
            int i1 = buffer[offset+1];
            int i2 = buffer[offset+2];
            int i3 = buffer[offset+3];

            // 需要处理负数情况（Java没有无符号数）
            i0 = ((i0 & 0x80) == 0x80) ? (i0 & 0x7F) + 0x80 : i0;
            i1 = ((i1 & 0x80) == 0x80) ? (i1 & 0x7F) + 0x80 : i1;
            i2 = ((i2 & 0x80) == 0x80) ? (i2 & 0x7F) + 0x80 : i2;
            i3 = ((i3 & 0x80) == 0x80) ? (i3 & 0x7F) + 0x80 : i3;

            // Each byte is now 0 to 255, the same as byte & 0xFF, and shifting in long keeps the
            // result an unsigned 32-bit value: bytes FF 00 00 01 give 4,278,190,081 rather than a
            // negative int.
            return (long) i0 << 24 | (long) i1 << 16 | (long) i2 << 8 | (long) i3;
        }

        /**
         * 从NTP数据包中读取时间戳并转换为毫秒时间戳
         */
        private long readTimeStamp(byte[] buffer, int offset) {
            // Seconds count from 1900, so the 1970 offset is subtracted; the fraction scales by
            // 1000 / 2^32, so 0x80000000 gives 500 ms.
            long seconds = read32(buffer, offset);
            long fraction = read32(buffer, offset + 4);

            // NTP时间戳结构：
            // 整数部分(32位) + 小数部分(32位)
            // 小数部分是2^-32精度的秒数
            return (seconds - OFFSET_1900_TO_1970) * 1000 + ((fraction * 1000) / 0x100000000L);
        }

        /**
         * 将时间戳写入NTP数据包
         */
        private void writeTimeStamp(byte[] buffer, int offset, long time) {
            // Splits the milliseconds into whole seconds and a remainder, then moves the seconds
            // onto the 1900 epoch; only the low 32 bits are written. A remainder of 250 ms becomes
            // fraction 0x40000000.
            long seconds = time / 1000L;
            long milliseconds = time - (seconds * 1000L);
            seconds += OFFSET_1900_TO_1970;

            // 写入整数部分（32位）
            buffer[offset++] = (byte)(seconds >> 24);
            buffer[offset++] = (byte)(seconds >> 16);
            buffer[offset++] = (byte)(seconds >> 8);
            buffer[offset++] = (byte) seconds;

            // 将毫秒转换为NTP小数部分（2^-32精度）
            // 公式：(milliseconds * 0x100000000L) / 1000
            // 等价于：(milliseconds / 1000) * 2^32
            long fraction = milliseconds * 0x100000000L / 1000L;

            // 写入小数部分（32位）
            buffer[offset++] = (byte)(fraction >> 24);
            buffer[offset++] = (byte)(fraction >> 16);
            buffer[offset++] = (byte)(fraction >> 8);

            // 随机化最后1字节防止网络缓存
            // （NTP规范允许小数部分的低位包含随机噪声）
            buffer[offset++] = (byte)(Math.random() * 0xFF);
        }

        /**
         * 获取同步后的精确时间
         */
        public long getNtpTime() {
            return mNtpTime;
        }

        /**
         * 获取同步时的系统时间参考点
         */
        public long getNtpTimeReference() {
            return mNtpTimeReference;
        }

        /**
         * 获取网络往返时间（RTT）
         */
        public long getRoundTripTime() {
            return mRoundTripTime;
        }

        /**
         * 执行NTP时间同步
         * @param host NTP服务器地址
         * @param timeout 超时时间（毫秒）
         * @return 是否同步成功
         */
        public boolean requestTime(String host, int timeout) {
            // Null until the socket is created, so the finally block closes it only when it
            // exists, on any exit path.
            DatagramSocket socket = null;

            try {
                // 创建UDP套接字（NTP使用UDP而非TCP）
                socket = new DatagramSocket();
                // The timeout only bounds receive; an unanswered request throws
                // SocketTimeoutException, which the catch below reports as failure.
                socket.setSoTimeout(timeout);

                // 解析NTP服务器地址
                InetAddress address = InetAddress.getByName(host);

                // 准备NTP请求数据包（48字节）
                byte[] buffers = new byte[NTP_PACKET_SIZE];
                // The request and the later response share this one buffer, so receiving the reply
                // overwrites the request bytes.
                DatagramPacket request = new DatagramPacket(buffers, buffers.length, address, NTP_PORT);

                // 构造NTP请求包头（第一个字节）
                // 位域定义：
                // [LI][VN][Mode]
                // LI(2位): 闰秒指示器 (00=无警告)
                // VN(3位): NTP版本号 (011=版本3)
                // Mode(3位): 工作模式 (011=客户端)
                // 00 011 011 = 0x1B
                buffers[0] = 0x1B;

                // 记录请求发送时的本地时间（毫秒）
                long requestTicks = System.currentTimeMillis();

                // 记录请求发送前的单调时钟（毫秒）
                // 用于后续计算精确的耗时
                long requestTime = System.nanoTime() / 1000000L;

                // 写入发送时间戳（客户端发送时间）
                writeTimeStamp(buffers, TRANSMIT_TIME_OFFSET, requestTicks);
                // 保存发送时间戳原始字节，用于校验响应的originate字段
                byte[] sentTransmit = Arrays.copyOfRange(buffers, TRANSMIT_TIME_OFFSET, TRANSMIT_TIME_OFFSET + 8);

                // 发送NTP请求包
                socket.send(request);

                // 准备接收响应
                DatagramPacket response = new DatagramPacket(buffers, buffers.length);
                // The buffer is overwritten in place; the copy of the transmit timestamp taken
                // before sending is what makes the originate check below possible.
                socket.receive(response);

                // 校验响应：模式须为服务器(4)或广播(5)，层级1-15，时钟已同步，时间戳非零且originate与请求一致
                int mode = buffers[0] & 0x7;
                // A leap indicator of 3 marks an unsynchronized server clock; the mode sits in the
                // low three bits and the stratum in the second byte.
                int leap = (buffers[0] >> 6) & 0x3;
                int stratum = buffers[1] & 0xff;
                // The originate field must echo the exact bytes sent, including the random last
                // byte, so a reply to a different request is rejected.
                if ((mode != 4 && mode != 5) || stratum < 1 || stratum > 15 || leap == 3
                        || read32(buffers, RECEIVE_TIME_OFFSET) == 0 || read32(buffers, TRANSMIT_TIME_OFFSET) == 0
                        || !Arrays.equals(sentTransmit, Arrays.copyOfRange(buffers, ORIGINATE_TIME_OFFSET, ORIGINATE_TIME_OFFSET + 8))) {
                    return false;
                }

                // 记录接收到响应后的单调时钟（毫秒）
                long responseTicks = System.nanoTime() / 1000000L;
                // The local receive time is the send wall-clock time plus monotonic elapsed time,
                // so a wall-clock change during the exchange does not skew it.
                long responseTime = requestTicks + (responseTicks - requestTime);

                // 计算网络往返时间（RTT）：
                // RTT = 总耗时 - 服务器处理时间
                long responseDuration = responseTicks - requestTime;
                // Worked example for the steps below: T1 1000, T2 1600, T3 1610 and T4 1020 with
                // 20 ms elapsed give offset (600 + 590) / 2 = 595, time 1020 + 595 = 1615 and
                // round trip 20 - 10 = 10 ms. The finally block closes the socket again, which has
                // no effect on an already closed DatagramSocket.
                socket.close();

                // 从响应包中读取四个关键时间戳（NTP标准时间）：
                // T1 - 客户端发送请求时间
                // T2 - 服务器接收请求时间
                // T3 - 服务器发送响应时间
                // T4 - 客户端接收响应时间（本地时间）

                // 读取客户端发送时间（T1）
                long originateTime = readTimeStamp(buffers, ORIGINATE_TIME_OFFSET);
                // 读取服务器接收时间（T2）
                long receiveTime = readTimeStamp(buffers, RECEIVE_TIME_OFFSET);
                // 读取服务器发送时间（T3）
                long transmitTime = readTimeStamp(buffers, TRANSMIT_TIME_OFFSET);

                // 计算时间偏移（Clock Offset）
                // 根据NTP标准公式：
                // θ = ((T2 - T1) + (T3 - T4)) / 2
                long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;

                // 计算并存储同步结果：
                // 精确时间 = 本地接收时间 + 时钟偏移
                mNtpTime = responseTime + clockOffset;
                // 记录同步时的单调时钟
                mNtpTimeReference = responseTicks;
                // 记录净往返时间（去除服务器处理时间）
                mRoundTripTime = responseDuration - (transmitTime - receiveTime);

                // 同步成功
                return true;
            } catch (Exception e) {
                // Any failure, including DNS resolution, a timeout or a send error, is printed and
                // reported as false, and the fields keep their earlier values.
                e.printStackTrace();
            } finally {
                if (socket != null) {
                    socket.close();
                }
            }

            // 同步失败
            return false;
        }
    }

}
