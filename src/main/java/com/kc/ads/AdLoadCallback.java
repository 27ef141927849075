/*
 * Callback contract for loading ads: only onComplete must be implemented, while start, loaded and
 * refresh notices default to no-ops.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.List;

@Keep
public interface AdLoadCallback extends FailureCallback {
    default void onStart() {}

    default void onLoaded(List<AdItem> adItems) {}

    default void onRefresh(List<AdItem> adItems) {}

    void onComplete(List<AdItem> adItems);
}
