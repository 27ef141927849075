/*
 * Contract for byte-level file access: open state, length, and reads and writes at offsets, each
 * able to throw SdkException.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public interface FileAccessor {
    void prepare() throws SdkException;

    boolean isOpen();

    void close() throws SdkException;

    long length() throws SdkException;

    int readAt(byte[] buffer, long offset) throws SdkException;

    void write(byte[] bytes, int offset) throws SdkException;
}
