package com.calviza.lib_common_model.consts;

/**
 * 码流清晰度
 */
public interface PwConstMedia$Definition {
}
