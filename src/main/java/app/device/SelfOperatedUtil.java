/*
 * Checks for the exact code self-operated; null or any other text gives false.
 */
package app.device;

public class SelfOperatedUtil {

    public static boolean isSelfOperated(String operateCode) {
        return "self-operated".equals(operateCode);
    }

}
