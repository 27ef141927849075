/*
 * Empty interface declaring no constants and no methods.
 */
package com.calviza.lib_common_model.consts;

public interface PwConstMedia$PwConstPlayerMuxer {
}
