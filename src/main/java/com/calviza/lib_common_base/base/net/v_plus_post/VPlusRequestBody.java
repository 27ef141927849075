/*
 * Request body for the V+ POST call; it passes the key, account info and device array to
 * BaseRequestBody and adds a readable toString.
 */
package com.calviza.lib_common_base.base.net.v_plus_post;

import androidx.annotation.NonNull;

import com.calviza.lib_common_base.base.net.common.AccountInfoParam;
import com.calviza.lib_common_base.base.net.common.BaseRequestBody;
import com.calviza.lib_common_base.base.net.common.DeviceInfoParam;

import java.util.Arrays;

public class VPlusRequestBody extends BaseRequestBody {
    public VPlusRequestBody(String key, AccountInfoParam baseInfo, DeviceInfoParam[] devices) {
        super(key, baseInfo, devices);
    }

    @NonNull
    @Override
    public String toString() {
        // Arrays.toString prints each device element rather than the array's identity hash, and
        // prints null for a null array.
        return "VPlusRequestBody{" +
                "key='" + getKey() + '\'' +
                ", baseInfo=" + getBaseInfo() +
                ", devices=" + Arrays.toString(getDevices()) +
                '}';
    }
}
