/*
 * Map from two-letter language codes to upper-case pack codes, filled in the constructor; for
 * example, "ja" maps to "JN" and "ko" to "KR".
 */
package com.pw.app.ipcpro.constant;

import java.util.HashMap;

class PwStringLangPack$1 extends HashMap<String, String> {
    public PwStringLangPack$1() {
        put("zh", "CN");
        put("en", "EN");
        put("ja", "JN");
        put("pt", "PT");
        put("es", "ES");
        put("fr", "FR");
        put("de", "DE");
        put("ko", "KR");
    }
}
