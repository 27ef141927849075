/*
 * Gives the native interaction scope access to one ad container and to that ad's extras map for
 * its key. The map stores the click map, a consumed flag, the interaction listener and an optional
 * confirm-window listener, and dispatchClick reads the last two when it forwards a click to the
 * ad.
 */
package com.evvolin.ssp.ad;

import android.view.View;
import android.view.ViewGroup;

import com.evvolin.ssp.open.nativee.UBiXNativeInteractionListener;

import java.util.HashMap;

public class NativeClickHandler implements NativeInteractionScope {

    public final ViewGroup container;
    public final AdKey adKey;
    public final AdData ad;

    public NativeClickHandler(AdData ad, ViewGroup container, AdKey adKey) {
        this.ad = ad;
        this.container = container;
        this.adKey = adKey;
    }

    @Override
    public final HashMap getNativeClickMap() {
        // Returns null, without creating a map, when the ad has no extras for this key.
        HashMap<String, Object> listenerMap = (HashMap) MapUtil.getByKey(this.adKey, this.ad.extraMaps);
        if (listenerMap == null) {
            return null;
        }

        Object clickMap = listenerMap.get("native_click_map_key");
        if (clickMap instanceof HashMap) {
            return (HashMap) clickMap;
        }

        HashMap newClickMap = new HashMap();
        // A missing or non-map entry is replaced with a new map, stored through putExtra under the
        // key's hash code.
        this.ad.putExtra(this.adKey.hashCode(), "native_click_map_key", newClickMap);
        return newClickMap;
    }

    @Override
    public final void markScopeClickConsumed() {
        HashMap<String, Object> interactionListenerMap = (HashMap) MapUtil.getByKey(this.adKey, this.ad.extraMaps);
        if (interactionListenerMap != null) {
            interactionListenerMap.put("scope_click_consumed", true);
        }

    }

    @Override
    public final boolean isContainerVisible() {
        // The container counts as visible only if it is shown in the view tree and ViewVisibility
        // does not report it as covered.
        return this.container.isShown() && !ViewVisibility.isCovered(this.container);
    }

    @Override
    public final View getView() {
        return this.container;
    }

    @Override
    public final void dispatchClick( View view,  HashMap clickMap) {
        HashMap<String, Object> interactionListenerMap = (HashMap) MapUtil.getByKey(this.adKey, this.ad.extraMaps);
        // Without extras for this key, the click is dropped with no callback.
        if (interactionListenerMap == null) {
        } else {
            Object conf = interactionListenerMap.get("native_custom_confirm_window_listener_key");
            UBiXNativeInteractionListener interactionListener = (UBiXNativeInteractionListener)interactionListenerMap.get("interaction_listener_key");
            // The confirm-window listener is cast only when present, so a null entry passes null.
            this.ad.onNativeClick(this.adKey, view, clickMap, interactionListener, conf == null ? null : (ConfirmWindowListener) conf);
        }
    }
}
