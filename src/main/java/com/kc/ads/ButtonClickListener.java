/*
 * A click handler that closes its AdViewController with code 12 whenever the view is tapped.
 */
package com.kc.ads;

import android.view.View;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class ButtonClickListener implements View.OnClickListener {
    public final AdViewController owner;

    public ButtonClickListener(AdViewController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.close(12);
    }
}
