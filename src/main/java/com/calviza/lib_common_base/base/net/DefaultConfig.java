/*
 * Fixed lookup tables for choosing servers: a country code maps to a region code, and a region
 * code or a key built from it maps to a server address; a network type name maps to an address
 * constant. getServerCode and getServerIp chain, the second also accepting a region code plus the
 * suffix _gateway_s or _bigdata. A system property can redirect every gateway and big-data key to
 * one address without editing the tables. The class also supplies a constant default region and a
 * fixed JSON text of default barrels.
 */
package com.calviza.lib_common_base.base.net;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Locale;

public class DefaultConfig {
    /**
     * These are the values getNetType returns through sDefaultNetTypeMap; NET_TYPE_NET_WLD holds
     * the same value as the "ca" entry of the server map.
     */
    public static final String NET_TYPE_NET_TEL = "203.0.113.4";
    public static final String NET_TYPE_NET_CNC = "203.0.113.2";
    public static final String NET_TYPE_NET_CMC = "203.0.113.1";
    public static final String NET_TYPE_NET_EDU = "203.0.113.3";
    public static final String NET_TYPE_NET_WLD = "203.0.113.5";

    /**
     * Keys come in four forms: a bare region code (sh, fr, sg, sp, ca, ru), the two web keys,
     * region_gateway_s and region_bigdata. Each of the six regions has all three region keys, so
     * adding a region takes three entries here plus values in the country map. The table is filled
     * once during class initialization and never changed afterward. Keys are lower case and
     * getServerIp does not change case, so "FR" finds nothing.
     */
    private final static HashMap<String, String> sDefaultServerIpMap = new HashMap<String, String>() {{
        put("sh", "203.0.113.6");
        put("fr", "203.0.113.7");
        put("sg", "203.0.113.8");
        put("sp", "203.0.113.9");
        put("ca", "203.0.113.5");
        put("ru", "203.0.113.10");

        // Values differ in form: the web entries hold a host, sometimes with a port, and no
        // scheme, while gateway and big-data entries are full URLs with a scheme.
        put("webcn", "appcn.camera-cloud.example:20443");
        put("weben", "appint.camera-cloud.example");

        // sh_gateway_s is the only gateway entry on plain http with an explicit port; the other
        // five regions share one https value that ends in a slash.
        put("sh_gateway_s", "http://cl-gateway.camera-cloud.example:8990");
        put("ca_gateway_s", "https://cl-gateway-ca-s.camera-cloud-intl.example/");
        put("sg_gateway_s", "https://cl-gateway-ca-s.camera-cloud-intl.example/");
        put("fr_gateway_s", "https://cl-gateway-ca-s.camera-cloud-intl.example/");
        put("ru_gateway_s", "https://cl-gateway-ca-s.camera-cloud-intl.example/");
        put("sp_gateway_s", "https://cl-gateway-ca-s.camera-cloud-intl.example/");

        // Big-data values carry scheme, address and port but no path; several regions share one
        // value, and all of them give way to the gateway property when it is set.
        put("sh_bigdata", "http://203.0.113.11:8181");
        put("ca_bigdata", "http://203.0.113.12:8181");
        put("sg_bigdata", "http://203.0.113.12:8181");
        put("fr_bigdata", "http://203.0.113.13:8181");
        put("ru_bigdata", "http://203.0.113.12:8181");
        put("sp_bigdata", "http://203.0.113.12:8181");
    }};


    /**
     * Keys are upper-case country codes, mostly two letters, each mapped to one of the six bare
     * region codes of sDefaultServerIpMap, so getServerIp(getServerCode(code)) yields an address
     * for every listed country. A code that is not listed makes getServerCode return null, and
     * getDefaultServerCode offers a region to fall back on.
     */
    private final static HashMap<String, String> sDefaultCountryRegionMap = new HashMap<String, String>() {{
        put("AO", "fr");
        put("AF", "sg");
        put("AL", "fr");
        put("DZ", "fr");
        put("AD", "fr");
        put("AI", "ca");
        put("AG", "ca");
        put("AR", "sp");
        put("AM", "sg");
        put("AU", "sg");
        put("AT", "fr");
        put("AZ", "fr");
        put("BS", "ca");
        put("BH", "sg");
        put("BD", "sg");
        put("BB", "ca");
        put("BY", "fr");
        put("BE", "fr");
        put("BZ", "ca");
        put("BJ", "fr");
        put("BM", "ca");
        put("BO", "sp");
        put("BW", "fr");
        put("BR", "sp");
        put("BN", "sg");
        put("BG", "fr");
        put("BF", "fr");
        put("MM", "sg");
        put("BI", "fr");
        put("CM", "fr");
        put("CA", "ca");
        put("KY", "ca");
        put("CF", "fr");
        put("TD", "fr");
        put("CL", "sp");
        put("CN", "sh");
        put("CO", "sp");
        put("CG", "fr");
        put("CK", "sg");
        put("CR", "ca");
        put("CU", "ca");
        put("CY", "fr");
        put("CZ", "fr");
        put("DK", "fr");
        put("DJ", "fr");
        put("DO", "ca");
        put("EC", "sp");
        put("EG", "fr");
        put("SV", "ca");
        put("EE", "fr");
        put("ET", "fr");
        put("FJ", "sg");
        put("FI", "fr");
        put("FR", "fr");
        put("GF", "ca");
        put("GA", "fr");
        put("GM", "fr");
        put("GE", "fr");
        put("DE", "fr");
        put("GH", "fr");
        put("GI", "fr");
        put("GR", "fr");
        put("GD", "ca");
        put("GU", "sg");
        put("GT", "ca");
        put("GN", "fr");
        put("GY", "ca");
        put("HT", "ca");
        put("HN", "ca");
        put("HK", "sh");
        put("HU", "fr");
        put("IS", "fr");
        put("IN", "sg");
        put("ID", "sg");
        put("IR", "ru");
        put("IQ", "sg");
        put("IE", "fr");
        put("IL", "fr");
        put("IT", "fr");
        put("CI", "fr");
        put("JM", "ca");
        put("JP", "ca");
        put("JO", "sg");
        put("KH", "sg");
        put("KZ", "fr");
        put("KE", "fr");
        put("KR", "ca");
        put("KW", "sg");
        put("KG", "fr");
        put("LA", "sg");
        put("LV", "fr");
        put("LB", "fr");
        put("LS", "fr");
        put("LR", "fr");
        put("LY", "fr");
        put("LI", "fr");
        put("LT", "fr");
        put("LU", "fr");
        put("MO", "sh");
        put("MG", "fr");
        put("MW", "fr");
        put("MY", "sg");
        put("MV", "sg");
        put("ML", "fr");
        put("MT", "fr");
        put("MQ", "ca");
        put("MU", "fr");
        put("MX", "ca");
        put("MD", "fr");
        put("MC", "fr");
        put("MN", "sh");
        put("MS", "sp");
        put("MA", "fr");
        put("MZ", "fr");
        put("NA", "fr");
        put("NR", "sg");
        put("NP", "sg");
        put("NL", "fr");
        put("NZ", "sg");
        put("NI", "ca");
        put("NE", "fr");
        put("NG", "fr");
        put("KP", "sh");
        put("NO", "fr");
        put("OM", "sg");
        put("PK", "sg");
        put("PA", "ca");
        put("PG", "sg");
        put("PY", "sp");
        put("PE", "sp");
        put("PH", "sg");
        put("PL", "fr");
        put("PF", "sg");
        put("PT", "fr");
        put("PR", "ca");
        put("QA", "sg");
        put("RO", "fr");
        put("RU", "ru");
        put("LC", "ca");
        put("VC", "ca");
        put("WS", "sg");
        put("SM", "fr");
        put("ST", "fr");
        put("SA", "sg");
        put("SN", "fr");
        put("SC", "fr");
        put("SL", "fr");
        put("SG", "sg");
        put("SK", "fr");
        put("SI", "fr");
        put("SB", "sg");
        put("SO", "fr");
        put("ZA", "fr");
        put("ES", "fr");
        put("LK", "sg");
        put("SD", "fr");
        put("SR", "sp");
        put("SZ", "fr");
        put("SE", "fr");
        put("CH", "fr");
        put("SY", "fr");
        put("TW", "ca");
        put("TJ", "fr");
        put("TZ", "fr");
        put("TH", "sg");
        put("TG", "fr");
        put("TO", "sg");
        put("TT", "ca");
        put("TN", "fr");
        put("TR", "fr");
        put("TM", "fr");
        put("UG", "fr");
        put("UA", "fr");
        put("AE", "sg");
        put("GB", "fr");
        put("US", "ca");
        put("UY", "sp");
        put("UZ", "fr");
        put("VE", "sp");
        put("VN", "sg");
        put("YE", "sg");
        put("YU", "fr");
        put("ZW", "fr");
        put("ZR", "fr");
        put("ZM", "fr");
        put("GL", "sh");
        put("RS", "fr");
        put("BL", "ca");
        put("AQ", "sh");
        put("AS", "ca");
        put("AW", "fr");
        put("AX", "fr");
        put("BA", "fr");
        put("BQ", "fr");
        put("BT", "sh");
        put("BV", "sp");
        put("CC", "sg");
        put("CD", "fr");
        put("CV", "fr");
        put("CW", "ca");
        put("CX", "sg");
        put("DM", "ca");
        put("FK", "sp");
        put("FM", "sg");
        put("GG", "fr");
        put("GLD", "ca");
        put("GP", "fr");
        put("GQ", "fr");
        put("GS", "fr");
        put("GW", "fr");
        put("HM", "fr");
        put("HR", "fr");
        put("IM", "fr");
        put("IO", "sg");
        put("JE", "fr");
        put("KI", "fr");
        put("KN", "ca");
        put("MF", "ca");
        put("MH", "fr");
        put("MP", "ca");
        put("NF", "sg");
        put("NU", "sg");
        put("PM", "ca");
        put("PN", "sg");
        put("PW", "sg");
        put("RW", "fr");
        put("SH", "fr");
        put("SJ", "fr");
        put("SS", "fr");
        put("SX", "ca");
        put("TC", "ca");
        put("TF", "sg");
        put("TK", "sg");
        put("TL", "sg");
        put("TV", "sg");
        put("UM", "ca");
        put("VA", "fr");
        put("VG", "ca");
        put("VI", "ca");
        put("VU", "sg");
        put("WF", "sg");
        put("YT", "fr");
        put("ME", "fr");
        put("MK", "fr");
        put("NC", "sg");
        put("RE", "sp");
        put("FO", "fr");
        put("EH", "fr");
        put("ER", "fr");
        put("KM", "fr");
        put("MR", "fr");
        put("PS", "fr");
        put("AC", "ca");
        put("CP", "ca");
        put("DG", "sg");
        put("EA", "fr");
        put("IC", "fr");
        put("TA", "ca");
        put("XK", "fr");
    }};

    /**
     * Keys are lower-case names and getNetType matches them exactly, so "NET_TEL" returns null.
     */
    private static final HashMap<String, String> sDefaultNetTypeMap = new HashMap<String, String>() {{
        put("net_tel", NET_TYPE_NET_TEL);
        put("net_cnc", NET_TYPE_NET_CNC);
        put("net_cmc", NET_TYPE_NET_CMC);
        put("net_edu", NET_TYPE_NET_EDU);
        put("net_world", NET_TYPE_NET_WLD);
    }};

    /**
     * Private so no instance is made; every member is static.
     */
    private DefaultConfig() {
    }

    public static String getServerCode(String countryCode) {
        // The null check comes first because toUpperCase would throw on null.
        if (countryCode == null) return null;
        return sDefaultCountryRegionMap.get(countryCode.toUpperCase(Locale.ROOT));
    }

    /**
     * "ca" is a bare key of sDefaultServerIpMap, so this value can go to getServerIp like any
     * result of getServerCode.
     */
    public static String getDefaultServerCode() {
        return "ca";
    }

    /**
     * The setting (a system property) that points every region's gateway and big-data address
     * at one server, e.g. a gateway on this machine; unset, the built-in addresses apply.
     */
    public static final String GATEWAY_URL_PROPERTY = "pw.gateway.url";

    /** The gateway setting's address, or null while the setting is unset or empty. */
    public static String getGatewayUrl() {
        String gatewayUrl = System.getProperty(GATEWAY_URL_PROPERTY);
        // An empty value, as from a property set to nothing, counts as unset, so the tables stay
        // in force.
        return gatewayUrl == null || gatewayUrl.isEmpty() ? null : gatewayUrl;
    }

    public static String getServerIp(String serverCode) {
        // The null check precedes endsWith, which would throw on null.
        if (serverCode == null) return null;
        String gatewayUrl = getGatewayUrl();
        // Only keys ending in _gateway_s or _bigdata are redirected: with the property set,
        // "sg_bigdata" and "ca_gateway_s" both return its value, while "sg" and "webcn" still come
        // from the table. The property is read again on every call, so setting it at run time
        // takes effect on the next lookup.
        if (gatewayUrl != null && (serverCode.endsWith("_gateway_s") || serverCode.endsWith("_bigdata"))) {
            return gatewayUrl;
        }
        return sDefaultServerIpMap.get(serverCode);
    }

    /**
     * Null or unknown names return null; for example "net_cmc" gives NET_TYPE_NET_CMC.
     */
    public static String getNetType(String netType) {
        if (netType == null) return null;
        return sDefaultNetTypeMap.get(netType);
    }

    /**
     * Returns one constant JSON object whose keys are digit strings and whose values are long hex
     * strings, the same flat key-to-string shape that saveAndParseConfig in AppConfigProviderAbs
     * reads. Nothing in this class interprets the values.
     */
    @NonNull
    public static String getDefaultBarrels() {
        return "{\n" +
                "   \"11629810203754707\" : \"0050000f950214140005f01000000000ddb2f6ff050f14045bd6ffff6d65f7ff721affffb658feff590200000dbcfeff5eaafeff930200005231f7ffc3a70900887000001d872004c76ffeff49b0000098a1feff6bfaffff66fdffffa087feff\",\n" +
                "   \"11929702000230995\" : \"00800018a602201400088041000000000403f5ffb1da31049c42ffff119c00004d44000032defeffaf080000b287fefffb81feffe3fdffff4474fbff96cdfdff91a0ffff2ed73e04f799fefffa97feffd17dfeff3cffffff2c030000aa4bfeff\",\n" +
                "   \"12792270583497939\" : \"00a08016d7022814000a689100000000caf4deffea251604921cffff53c1feff3cfafdff76b5feff19090000eaa0feffdf8ffeff460400000ba9edff86ef0100735500005e231f04f49efeff225e00000f8ffeff06020000bf0000005f88feff\",\n" +
                "   \"12949913063129427\" : \"0078e010e0021e1480070e21000000004c3b190098d9fe03eceb0000998a09007023000050c9ffff3efbffff0f8ffeffb77cfeff29f9ffff6e33fbff251df7ffa0e3ffffbdd20e04968bffff58c50000a66afeff1f000000ab030000d443feff\",\n" +
                "   \"15342450365171411\" : \"0078e01068031e1480070ed10000000083f7b5ff3074ff036b3a0000d34d0c004e19010090990100e1fbffff5036feff2029feff33eeffffd75f1c00d509f6ffe6d8ffff90b53404d3b70100c39dffff00eefdffef040000e70300001a3cfdff\",\n" +
                "   \"44720500936540883\" : \"0078e01011031e1480070e51000000004e8f3100056b1b04ff78ffff2e71060009d2ffff12700200a9070000ef31feffc037feffeee3ffff485705008601fcff8347ffff0fc72c04a3a402005971ffff4617feff8f0900002fffffff55a1fdff\",\n" +
                "   \"45476964936451283\" : \"0078e01048031e1480070e910000000081ac4100347b1704983e00000c120a006dfdffff7ec6fcffeef4ffff968dfeff2e7efefff7fdffffd8e2e6ff63abf9ff896e000009fb14048b6dfcff86070000187dfeff16f7ffff270000009554feff\",\n" +
                "   \"45617702424806099\" : \"0078e01091031e1480070e5100000000395c86001b69e10374dcfeffb72c0600d1e00100db1cffff8cfeffffdc3ffeff902efeff75fcffffbceee3ffc9a7f9ff657bffffee572104c664feffa347fdffa3f5fdffe9030000820200007b0efdff\",\n" +
                "   \"46039914889872339\" : \"0078e0106e031e1480070e7100000000c530d4ff0d4e0404fa06000003d5f6ff817affff4c8effff980400009a2bfeffc91afeffcbf9ffffd6cc0900d8d40a00e555000022322e04beb0ffffe34c0000d3f3fdfffdf9ffffaefaffff1f41fdff\",\n" +
                "   \"46057507075916627\" : \"0078e01081031e1480070e6100000000f3084aff02fde403bebc000041fd0900a836fcff392e0000a1f6ffff10defdff6934feffbd410000eef7efff8ac6f3ffd02c00008fbc0d0433dfffffa7cf01006500feffd8010000f50500009347feff\",\n" +
                "   \"6158642055218771\" : \"0050400b5e0114140005b4c000000000f725fdff0533ee03e97dffff6243feffaabaffff011801001500000033b4ffff48a1ffffaef3ffffd53c0100bc0202009ef8ffff177cf703041301001586ffff2aa3ffff08feffff9101000090a1ffff\",\n" +
                "   \"8305575947404755\" : \"0078e010d8011e1480070eb100000000e18afeff8e7cfc03c5bbffffb05300005de0ffffdb0e04009a0d00007b6fffff9e5effffc1f5fffff1b3030084bdfeff6eb5ffffbda3010429e6030071e6ffff5f5cffff830b000077050000795affff\",\n" +
                "   \"9026168380457043\" : \"0050400b010214140005b4000000000097a000000e79dc03d4fafffffd060400ba630000b2afffff00feffff902affff8024ffff47fdffffa726fbffedfafcff8f6dffff13c3e203140bffff0cabffff471fffff8ffeffffe60000003118ffff\",\n" +
                "   \"9730543017001043\" : \"007801029021e1480070e0100000000e8490200ed4aec034e650000f05dfbffc7f9ffff375effff62fcffffc645ffffed26ffffa2f8fffff505fdff0fa4050019a8ffff0e16f50326fbfeffd47c00009a1fffffe4f9ffffe3feffff9c1fffff\"\n" +
                "}";
    }
}
