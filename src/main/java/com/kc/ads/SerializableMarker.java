package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.io.Serializable;

/**
 * 可序列化的空标记类
 */
@Keep
public final class SerializableMarker implements Serializable {
}
