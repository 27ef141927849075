package com.calviza.lib_common_model.consts;

/**
 * 通道窗口号
 */
public interface PwConstDevice$DevMulGunPlayWinIndex {

}
