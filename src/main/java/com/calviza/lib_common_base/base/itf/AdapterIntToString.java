/*
 * Callback contract that turns an int value into a String through transform.
 */
package com.calviza.lib_common_base.base.itf;

/**
 * int转string的适配器
 *
 **/
public interface AdapterIntToString {
    String transform(int from);
}
