/*
 * ArrayList subclass whose constructor adds ten two-letter codes; "TS" appears twice, giving nine
 * distinct values.
 */
package com.calviza.lib_common_model.product;

import java.util.ArrayList;

class ProductDef$1 extends ArrayList<String> {
    public ProductDef$1() {
        add("XM");
        add("CL");
        add("PC");
        add("PW");
        add("QA");
        add("QQ");
        add("SK");
        add("PA");
        add("TS");
        add("TS");
    }
}
