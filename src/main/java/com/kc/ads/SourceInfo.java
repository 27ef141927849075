/*
 * Immutable record of a media source's url, length and mime type. toString prints all three, with
 * url and mime in quotes.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class SourceInfo {
    public SourceInfo(String url, long length, String mime) {
        this.url = url;
        this.length = length;
        this.mime = mime;
    }
    
    public final String url, mime;
    public final long length;

    @Override
    public final String toString() {
        return StringBuilderUtil.toBuilder("SourceInfo{url='")
                .append(url).append('\'').append(", length=").append(length).append(", mime='").append(mime).append('\'')
                .append('}').toString();
    }
}
