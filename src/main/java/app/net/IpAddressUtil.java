package app.net;

/**
 * IPv4 addresses as the SDK and the cameras pass them: an int with the first octet in the lowest
 * byte (the order of Android's DhcpInfo), so 0x0101A8C0 is "192.168.1.1".
 */
public class IpAddressUtil {

    public static String ipToString(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >>> 24) & 0xFF);
    }

    /**
     * The int form of a dotted IPv4 address; 0 for text that is not one (a host name, a bad octet).
     */
    public static int ipToInt(String ip) {
        if (ip == null) {
            return 0;
        }
        String[] octets = ip.trim().split("\\.", -1);
        if (octets.length != 4) {
            return 0;
        }
        int result = 0;
        for (int i = 0; i < 4; i++) {
            int octet;
            try {
                octet = Integer.parseInt(octets[i]);
            } catch (NumberFormatException e) {
                return 0;
            }
            if (octet < 0 || octet > 255) {
                return 0;
            }
            result |= octet << (8 * i);
        }
        return result;
    }
}
