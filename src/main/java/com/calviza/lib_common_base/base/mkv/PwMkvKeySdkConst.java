package com.calviza.lib_common_base.base.mkv;

/**
 * Description: mmkv Key地址
 *
 **/

public interface PwMkvKeySdkConst {
}
