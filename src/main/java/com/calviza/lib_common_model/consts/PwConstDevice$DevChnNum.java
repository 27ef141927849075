package com.calviza.lib_common_model.consts;

/*
 * 通道号
 */
public interface PwConstDevice$DevChnNum {
}
