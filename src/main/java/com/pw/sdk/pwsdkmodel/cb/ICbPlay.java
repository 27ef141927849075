package com.pw.sdk.pwsdkmodel.cb;

//play回调
public interface ICbPlay {
}
