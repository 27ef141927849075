/*
 * Holds one string field, which toString prints in quotes.
 */
package com.pw.sdk.pwsdkmodel.param.setup;

public class ParamTest {
    String fieldStr;

    @Override
    public String toString() {
        return "ParamTest{" +
                "fieldStr='" + fieldStr + '\'' +
                '}';
    }
}
