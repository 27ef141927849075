/*
 * A click handler that toggles mute on the host's media player and updates the voice icon to
 * match.
 */
package com.kc.ads;

import android.view.View;
import android.widget.ImageView;

import com.kc.gw.core.video.YoMediaPlayer;
import com.kc.openset.R;
import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class VoiceToggleListener implements View.OnClickListener {
    public final AdHost owner;

    public VoiceToggleListener(AdHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        YoMediaPlayer mediaPlayer = this.owner.mediaPlayer;
        // Without a player the click does nothing, and the icon is left as it is.
        if (mediaPlayer != null) {
            mediaPlayer.changeVoiceStatus();
            AdHost adHost = this.owner;
            ImageView imageView = adHost.voiceIcon;
            // The player is read again after the toggle, so the icon reflects the new isVoiceMute
            // state: muted shows yo_voice_mute and unmuted shows yo_voice.
            YoMediaPlayer mediaPlayer2 = adHost.mediaPlayer;
            if (!(imageView == null || mediaPlayer2 == null)) {
                imageView.setImageResource(mediaPlayer2.isVoiceMute() ? R.mipmap.yo_voice_mute : R.mipmap.yo_voice);
            }
        }
    }
}
