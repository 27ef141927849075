package com.calviza.lib_common_model.consts;

/*
 * stream回调类型
 */
public interface PwConstMedia$PwConstStreamCallback {

}
