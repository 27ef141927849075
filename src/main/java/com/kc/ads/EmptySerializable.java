package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.io.Serializable;

/**
 * 空对象占位序列化类型。
 */
@Keep
public final class EmptySerializable implements Serializable {}
