/*
 * Builds a device ID by joining "PW", the hex hash codes of the build brand and model (each
 * "unknown" when null), and the hex forms of the caller's timestamp and sequence, then
 * upper-casing the whole string.
 */
package app.device;

import android.os.Build;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * 设备标识生成器
 * 使用 PW + 品牌HashCode + 型号HashCode + 时间戳(hex) + 序列号(hex) 方式生成设备ID
 *
 */
public class DeviceIdentifier {
    /**
     * 生成当前设备的标识
     */
    @NonNull
    public static String generateId(long timestamp, int sequence) {
        String brand = Build.BRAND != null ? Build.BRAND : "unknown";
        String brandHash = Integer.toHexString(brand.hashCode());

        String model = Build.MODEL != null ? Build.MODEL : "unknown";
        String modelHash = Integer.toHexString(model.hashCode());

        // 时间戳
        String timeHex = Long.toHexString(timestamp);

        // 序列号
        String seqHex = Integer.toHexString(sequence);

        // Parts are joined with no separators or padding, so widths vary; e.g. sequence 255 adds
        // "FF" and sequence 5 adds "5".
        return String.format(Locale.US, "PW%s%s%s%s", brandHash, modelHash, timeHex, seqHex).toUpperCase(Locale.US);
    }
}
