/*
 * Produces a new empty HashMap on every call, so no two callers share a map.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep
public final class EmptyMapProvider implements DownloadCallback2 {

    @Override
    public Map createMap() {
        return new HashMap();
    }
}
