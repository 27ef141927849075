/*
 * Relays each interaction bundle from InteractionManager to its host through
 * AdInteractionHost.dispatchEvent with event code 2.
 */
package com.kc.ads;

import android.os.Bundle;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class EventForwarder implements InteractionManager.Listener {
	public final AdInteractionHost host;

	 public EventForwarder(AdInteractionHost host) {
		this.host = host;
	}

	 @Override
	public final void onInteraction(Bundle bundle) {
		AdInteractionHost.dispatchEvent(host, 2, bundle);
	}
}
