/*
 * Declares a seekable byte source that can read into a buffer, seek, report its length and close.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public interface DataSource {
    int read(byte[] buffer) throws SdkException;
    void seek(long offset) throws SdkException;
    void close();
    long length();
}
