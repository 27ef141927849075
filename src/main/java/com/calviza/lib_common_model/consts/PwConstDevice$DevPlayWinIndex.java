package com.calviza.lib_common_model.consts;

/*
 * 窗口号
 */

public interface PwConstDevice$DevPlayWinIndex {
}
