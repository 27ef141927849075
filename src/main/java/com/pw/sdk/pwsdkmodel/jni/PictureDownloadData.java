/*
 * Public byte buffer with a separate len field; nothing here ties len to data.length.
 */
package com.pw.sdk.pwsdkmodel.jni;

public class PictureDownloadData {
    public int len;
    public byte[] data;
}
