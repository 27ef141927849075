/*
 * Periodic task that reports playback position to the owning player's progress listener about once
 * per second. Each run re-checks that the session, MediaPlayer instance and playSeq captured at
 * construction are still current and that playback is wanted. Any mismatch ends the chain, since
 * only a run that gets this far reposts itself. Position and duration are read on the player
 * thread and delivered on the main thread after a second check.
 */
package com.kc.gw.core.video;

import android.media.MediaPlayer;

import com.kc.ads.ProgressListener;
import com.qihoo.SdkProtected.OSETSDK.Keep;

/**
 * 播放中每秒回调一次播放进度
 */
@Keep
public final class ProgressTicker implements Runnable {

    public final long sessionId, playSeq;
    public final MediaPlayer player;
    public final YoMediaPlayer owner;

    public ProgressTicker(YoMediaPlayer owner, long sessionId, MediaPlayer mp, long playSeq) {
        this.owner = owner;
        this.sessionId = sessionId;
        this.player = mp;
        this.playSeq = playSeq;
    }

    @Override
    public final void run() {
        if (!owner.isCurrentSession(sessionId) || player != owner.mediaPlayer || !owner.prepared || !owner.shouldPlay || playSeq != owner.playSeq.get() || owner.progressListener == null) return;
        try {
            // A paused or not-yet-playing player also ends the chain; scheduleProgress starts a
            // new one.
            if (!player.isPlaying()) return;
            owner.duration = player.getDuration();
            owner.currentPosition = player.getCurrentPosition();
            int pos = owner.currentPosition, total = owner.duration;
            owner.mainHandler.post(() -> {
                if (!owner.isCurrentSession(sessionId) || player != owner.mediaPlayer || owner.completed || playSeq != owner.playSeq.get() || !owner.shouldPlay) return;
                ProgressListener listener = owner.progressListener;
                if (listener != null) listener.onProgress(pos, total);
            });
            owner.playerHandler.postDelayed(this, 1000);
        } catch (Throwable t) {
        }
    }
}
