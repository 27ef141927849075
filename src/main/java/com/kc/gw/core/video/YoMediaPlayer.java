/*
 * Plays one video URL into a SurfaceView or TextureView, keeping MediaPlayer work on its own
 * HandlerThread and view and listener work on the main thread. Requests capture loadSeq (bumped
 * per data source, stop, reset or destroy) and playSeq (bumped per control call or surface
 * change), and each hop between threads returns early if either changed, so stale tasks are
 * dropped. Playback starts only when prepare, surface attachment, window attachment and play
 * intent all hold. restorePlayback is called as each arrives, and the last one starts playback,
 * directly after a fresh prepare or via a seek to the saved position.
 */
package com.kc.gw.core.video;

import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.kc.gw.core.impl.AdVideoInteractionListenerSimple;
import com.kc.ads.ProgressListener;
import com.kc.ads.Callback3;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 生命周期管理
 * 本类支持暂停播放、停止播放。
 * 本类初始化时直接调用initMediaPlayer，创建mediaplayer实例。
 * surface创建完成之后，就启动播放。
 */
@Keep
public class YoMediaPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener {

    /**
     * The MediaPlayer is created on this thread in openDataSource, so its listener callbacks
     * arrive on this thread's looper as well; destroy quits it.
     */
    public final HandlerThread playerThread;
    public final Handler playerHandler;
    public final Handler mainHandler;

    // 每次设置数据源时递增，用于丢弃过期的异步任务
    public final AtomicLong loadSeq = new AtomicLong();
    // 每次播放控制操作时递增
    public final AtomicLong playSeq = new AtomicLong();
    // 每次seek时递增，用于校验播放完成回调
    public final AtomicLong seekSeq = new AtomicLong();

    public volatile MediaPlayer mediaPlayer;

    public volatile String videoUrl;
    public volatile int currentPosition;
    public volatile int duration;
    public volatile ProgressListener progressListener;
    public volatile Callback3<Integer> bufferingListener;
    public volatile AdVideoInteractionListenerSimple videoListener;
    /**
     * The loadSeq value the current mediaPlayer was opened under; isCurrentPlayer compares it with
     * loadSeq, so a player from a superseded load is ignored.
     */
    public volatile long sessionId;

    public volatile boolean prepared = false;
    public volatile boolean surfaceReady = false;
    /**
     * Play intent: pause, stop and completion clear it, while start and a new data source set it;
     * restorePlayback does nothing while it is false.
     */
    public volatile boolean shouldPlay = true;
    public volatile boolean started = false;
    public volatile boolean prepareFailed = false;
    public volatile boolean skipped = false;
    public volatile boolean completed = false;
    /**
     * Set by onPrepared and cleared when playback starts or a seek is issued; while it is set and
     * there is no progress, resumeAfterAttach starts directly instead of seeking to 0.
     */
    public boolean seekPending = false;
    public volatile boolean viewReady = false;
    /**
     * Identity of the currently bound view, replaced on every bind and nulled by unbindView, so
     * callbacks and queued tasks of an older binding compare unequal and return.
     */
    public volatile Object playToken;

    /**
     * Starts true, so playback is silent until changeVoiceStatus flips it.
     */
    public final AtomicBoolean voiceMuted = new AtomicBoolean(true);
    public final AtomicBoolean audioReady = new AtomicBoolean(true);
    /**
     * Lets onCompletion notify only once per run; cleared by a seek, by resetFlags and by a replay
     * from the completed state.
     */
    public final AtomicBoolean completionFired = new AtomicBoolean(false);
    public final AtomicBoolean destroyed = new AtomicBoolean(false);

    public SurfaceHolder surfaceHolder;
    public Surface surface, textureSurface;
    /**
     * surfaceToken is the playToken of the binding that supplied the current surface; surfaceOwner
     * identifies the particular surface instance, so a late destroy for an older surface leaves a
     * newer one alone.
     */
    public Object surfaceToken, surfaceOwner;
    public View videoView;
    public ViewGroup container;
    public SurfaceTexture surfaceTexture;
    public TextureView.SurfaceTextureListener textureListener;
    public SurfaceHolder.Callback surfaceCallback;
    public ProgressTicker progressTicker;
    public volatile boolean surfaceAttached = false;
    /**
     * playSeq value captured at the last seek; onSeekComplete hands it to startPlayback, which
     * starts only if no control call happened since.
     */
    public long seekToken;

    /**
     * Starts the player thread and queues opening videoUrl at once, so preparing begins before any
     * view is bound.
     */
    public YoMediaPlayer(String videoUrl) {
        this.videoUrl = videoUrl;
        playerThread = new HandlerThread("YoMediaPlayer-Thread");
        playerThread.start();
        playerHandler = new Handler(playerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
        initMediaPlayer();
    }

    /**
     * A null view destroys the player. Bumping playSeq drops pending tasks of the previous binding
     * before unbindView releases its surface.
     */
    public void bindSurfaceView(SurfaceView view, ViewGroup container) {
        runOnMain(() -> {
            if (destroyed.get()) return;
            if (view == null) {
                destroy();
                return;
            }
            playSeq.incrementAndGet();
            unbindView();
            Object token = playToken = new Object();
            this.container = container;
            this.videoView = view;
            // createdToken holds the owner object of the latest surfaceCreated, so
            // surfaceDestroyed releases the surface only if that instance is still the one in use.
            surfaceCallback = new SurfaceHolder.Callback2() {
                public Object createdToken;

                @Override
                public final void surfaceCreated(SurfaceHolder holder) {
                    if (destroyed.get() || playToken != token) return;
                    Object created = new Object();
                    Surface createdSurface = holder.getSurface();
                    createdToken = created;
                    // Surface state is changed only on the player thread; the checks are repeated
                    // there because the binding or the surface may have changed during the
                    // handoff.
                    playerHandler.post(() -> {
                        if (destroyed.get() || playToken != token || !createdSurface.isValid()) return;
                        releaseSurface();
                        surfaceToken = token;
                        surfaceOwner = created;
                        surfaceHolder = holder;
                        surface = createdSurface;
                        surfaceReady = viewReady = true;
                        attachSurface();
                        // If prepare has not finished yet, this returns without effect and
                        // onPrepared calls restorePlayback later.
                        restorePlayback(2);
                    });
                }

                @Override
                public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    if (!destroyed.get() && playToken == token) updateVideoLayout();
                }

                @Override
                public final void surfaceRedrawNeeded(SurfaceHolder holder) {
                }

                @Override
                public final void surfaceDestroyed(SurfaceHolder holder) {
                    if (playToken != token) return;
                    Object created = createdToken;
                    createdToken = null;
                    // Invalidates queued play tasks right away, before the release runs on the
                    // player thread.
                    playSeq.incrementAndGet();
                    CountDownLatch detached = new CountDownLatch(1);
                    boolean posted = playerHandler.post(() -> {
                        try {
                            if (surfaceOwner == created) releaseIfCurrent(token);
                        } finally {
                            detached.countDown();
                        }
                    });
                    // The player must stop using the surface before this callback returns.
                    if (posted) {
                        try {
                            // Blocks the main thread until the release task has run; when the post
                            // fails because the looper has quit, there is nothing to wait for.
                            detached.await();
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            };

            SurfaceHolder newHolder = view.getHolder();
            newHolder.addCallback(surfaceCallback);
            // A surface that already exists was created before the callback was added, so
            // surfaceCreated is invoked by hand.
            if (newHolder.getSurface() != null && newHolder.getSurface().isValid()) surfaceCallback.surfaceCreated(newHolder);
        });
    }

    /**
     * Same binding protocol as bindSurfaceView; the SurfaceTexture is kept and attachSurface wraps
     * it in a Surface.
     */
    public void bindTextureView(TextureView view, ViewGroup container) {
        runOnMain(() -> {
            if (destroyed.get()) return;
            if (view == null) {
                destroy();
                return;
            }
            playSeq.incrementAndGet();
            unbindView();
            Object token = playToken = new Object();
            this.container = container;
            this.videoView = view;
            view.setSurfaceTextureListener(textureListener = new TextureView.SurfaceTextureListener() {
                @Override
                public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                    if (destroyed.get() || playToken != token) return;
                    playerHandler.post(() -> {
                        if (destroyed.get() || playToken != token) return;
                        releaseSurface();
                        YoMediaPlayer.this.surfaceToken = token;
                        YoMediaPlayer.this.surfaceOwner = surfaceTexture;
                        YoMediaPlayer.this.surfaceTexture = surfaceTexture;
                        surfaceReady = viewReady = true;
                        audioReady.set(false);
                        attachSurface();
                        restorePlayback(5);
                    });
                }

                @Override
                public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                    if (destroyed.get() || playToken != token) return;
                    if (playToken == token) updateVideoLayout();
                }

                @Override
                public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                    // Returning false tells TextureView not to release the SurfaceTexture itself,
                    // so the player can be detached first; if the post fails, true lets the view
                    // release it.
                    if (playToken == token) playSeq.incrementAndGet();
                    // 投递成功时由releaseTexture负责释放SurfaceTexture
                    return !playerHandler.post(() -> releaseTexture(token, surfaceTexture));
                }

                @Override
                public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
                }

                private void releaseTexture(Object token, SurfaceTexture surfaceTexture) {
                    try {
                        if (surfaceOwner == surfaceTexture) releaseIfCurrent(token);
                    } finally {
                        try {
                            surfaceTexture.release();
                        } catch (Throwable t) {
                        }
                    }
                }
            });
            // Covers a texture that became available before the listener was set.
            if (view.isAvailable() && view.getSurfaceTexture() != null) textureListener.onSurfaceTextureAvailable(view.getSurfaceTexture(), view.getWidth(), view.getHeight());
        });
    }

    public void initMediaPlayer() {
        setVideoUrl(videoUrl);
    }

    /**
     * A queued start is dropped if a later pause, stop or bind bumps playSeq, and ignored after
     * skipVideo until a reset or new data source clears skipped.
     */
    public void start() {
        if (destroyed.get()) return;
        long play = playSeq.incrementAndGet();
        playerHandler.post(() -> {
            if (skipped || destroyed.get() || play != playSeq.get()) return;
            shouldPlay = true;
            restorePlayback(1);
        });
    }

    /**
     * Bumping loadSeq ends the current session, so isCurrentPlayer fails for this mediaPlayer and
     * its callbacks are ignored until setVideoUrl opens a new one.
     */
    public void stop() {
        if (destroyed.get()) return;
        loadSeq.incrementAndGet();
        playSeq.incrementAndGet();
        playerHandler.post(this::stopInternal);
    }

    public void reset() {
        if (destroyed.get()) return;
        loadSeq.incrementAndGet();
        playSeq.incrementAndGet();
        playerHandler.post(this::resetInternal);
    }

    public void pause() {
        if (destroyed.get()) return;
        playSeq.incrementAndGet();
        playerHandler.post(this::pauseInternal);
    }

    private void stopInternal() {
        if (destroyed.get()) return;
        try {
            shouldPlay = false;
            if (mediaPlayer != null) mediaPlayer.stop();
        } catch (Throwable t) {
        }
        resetFlags();
    }

    /**
     * Unlike stop, this also returns the MediaPlayer to the idle state with no data source and
     * re-arms shouldPlay and skipped.
     */
    private void resetInternal() {
        if (destroyed.get()) return;
        try {
            shouldPlay = false;
            if (mediaPlayer != null) mediaPlayer.stop();
        } catch (Throwable t) {
        }
        resetFlags();
        shouldPlay = true;
        skipped = false;
        try {
            if (mediaPlayer != null) mediaPlayer.reset();
        } catch (Throwable t) {
        }
        surfaceAttached = false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        mainHandler.post(() -> {
            if (destroyed.get()) return;
            updateVideoLayout();
        });
    }

    /**
     * Fits the video into the container while keeping its aspect ratio: video size is read on the
     * player thread, container size on the main thread, and each hop re-checks session, binding
     * and playSeq. Example: a 1920x1080 video (ratio 1.78) in a 1080x1920 container (ratio 0.56)
     * is relatively wider, so width becomes 1080 and height 1080 / 1.78 = 607.
     */
    public final void updateVideoLayout() {
        if (destroyed.get() || videoView == null) return;
        long load = loadSeq.get(), play = playSeq.get();
        Object token = playToken;
        playerHandler.post(() -> {
            if (!isCurrentSession(load) || !isCurrentPlayer(mediaPlayer) || !prepared || token != playToken || play != playSeq.get()) return;
            int videoWidth, videoHeight;
            try {
                videoWidth = mediaPlayer.getVideoWidth();
                videoHeight = mediaPlayer.getVideoHeight();
                if (videoWidth <= 0 || videoHeight <= 0) return;
            } catch (Throwable t) {
                return;
            }

            float ratio = videoWidth * 1f / videoHeight;
            mainHandler.post(() -> {
                if (!isCurrentSession(load) || token != playToken || play != playSeq.get() || videoView == null || container == null) return;
                int containerWidth = container.getMeasuredWidth(), containerHeight = container.getMeasuredHeight();
                if (containerWidth <= 0 || containerHeight <= 0) return;
                float viewRatio = containerWidth * 1f / containerHeight;
                ViewGroup.LayoutParams params = videoView.getLayoutParams();
                if (params == null) return;
                if (ratio > viewRatio) {
                    params.width = containerWidth;
                    params.height = (int) (containerWidth / ratio);
                } else {
                    params.height = containerHeight;
                    params.width = (int) (containerHeight * ratio);
                }
                videoView.setLayoutParams(params);
            });
        });
    }

    /**
     * Connects the surface to the player once, and only if it came from the current binding; the
     * TextureView path keeps its wrapper in textureSurface so releaseSurface can release it. On
     * failure surfaceAttached stays false, which stops resumeAfterAttach.
     */
    public final void attachSurface() {
        if (destroyed.get() || mediaPlayer == null || surfaceAttached || !viewReady || surfaceToken != playToken) return;
        try {
            if (surfaceTexture != null) {
                if (textureSurface == null) textureSurface = new Surface(surfaceTexture);
                mediaPlayer.setSurface(textureSurface);
                surfaceAttached = true;
                return;
            }
            if (surfaceHolder == null) return;

            //校验
            if (surface == null || !surface.isValid()) return;
            mediaPlayer.setSurface(surface);
            surfaceAttached = true;
        } catch (Throwable t) {
            surfaceAttached = false;
        }
    }

    /**
     * Last gate before MediaPlayer.start: target must equal playSeq, so a start issued before any
     * later control call is dropped. Volume and the progress ticker are applied here; background
     * clearing, layout and onVideoStart follow on the main thread. A throw from start goes to
     * onError.
     */
    public final void startPlayback(MediaPlayer player, long target) {
        if (!isCurrentPlayer(player) || !prepared || !shouldPlay || skipped || prepareFailed || !surfaceReady || !viewReady || !surfaceAttached || surfaceToken != playToken || target != playSeq.get())
            return;
        long load = sessionId;
        Object token = surfaceToken;
        try {
            currentPosition = player.getCurrentPosition();
            duration = player.getDuration();
            player.start();

            seekPending = false;
            updateVolume();
            started = true;
            scheduleProgress();
        } catch (Throwable t) {
            onError(player, 0, 0);
            return;
        }

        mainHandler.post(() -> {
            if (!isCurrentSession(load) || player != mediaPlayer || !shouldPlay || target != playSeq.get() || token != playToken) return;
            if (videoView != null) videoView.setBackground(null);
            updateVideoLayout();
            AdVideoInteractionListenerSimple l = videoListener;
            if (l != null) l.onVideoStart();
        });
    }

    /**
     * Marks the run finished and pauses in place; after a later start, resumeAfterAttach sees
     * completed and replays from 0.
     */
    public void completed() {
        if (destroyed.get()) return;
        playSeq.incrementAndGet();
        playerHandler.post(() -> {
            if (destroyed.get()) return;
            this.completed = true;
            pauseInternal();
        });
    }

    /**
     * The flag flips immediately; the volume itself is set on the player thread and set again
     * whenever playback starts.
     */
    public void changeVoiceStatus() {
        boolean muted = voiceMuted.get();
        voiceMuted.set(!muted);
        playerHandler.post(this::updateVolume);
    }

    /**
     * True only when preparing failed before playback ever started.
     */
    public boolean isPrepareError() {
        return !started && prepareFailed;
    }

    public boolean isVoiceMute() {
        return voiceMuted.get();
    }

    public boolean isStartPlayed() {
        return started;
    }

    /**
     * skipped blocks start, restorePlayback and startPlayback until a reset or new data source.
     */
    public void skipVideo() {
        skipped = true;
        pause();
    }

    /**
     * One-shot teardown: compareAndSet makes repeat calls no-ops, and bumping both counters
     * invalidates queued tasks at once. Main-thread work runs first, then the player and surface
     * are released on the player thread; quitSafely lets already-due tasks run, and they return
     * early on destroyed.
     */
    public void destroy() {
        if (!destroyed.compareAndSet(false, true)) return;
        loadSeq.incrementAndGet();
        playSeq.incrementAndGet();
        runOnMain(() -> {
            // Drops queued main-thread callbacks so no listener fires after destroy.
            mainHandler.removeCallbacksAndMessages(null);
            unbindView();
            progressListener = null;
            videoListener = null;
            bufferingListener = null;
            playerHandler.post(() -> {
                resetFlags();
                releasePlayer();
                releaseSurface();
                playerThread.quitSafely();
            });
        });
    }

    public void setProgressListener(ProgressListener l) {
        if (!destroyed.get()) progressListener = l;
    }

    public void setOnBufferingListener(Callback3<Integer> l) {
        if (!destroyed.get()) bufferingListener = l;
    }

    public void setVideoListener(AdVideoInteractionListenerSimple l) {
        if (!destroyed.get()) videoListener = l;
    }

    public void setVideoUrl(String videoUrl) {
        if (destroyed.get()) return;
        this.videoUrl = videoUrl;
        long load = loadSeq.incrementAndGet();
        playSeq.incrementAndGet();
        playerHandler.post(() -> openDataSource(load, videoUrl));
    }

    public void seekTo(int pos) {
        seekToInThread(pos);
    }

    /**
     * May be called from any thread; off the player thread it re-posts itself with the current
     * loadSeq and playSeq, so a later control call discards the seek.
     */
    public void seekToInThread(final int pos) {
        if (destroyed.get()) return;
        if (Looper.myLooper() != playerThread.getLooper()) {
            long load = loadSeq.get();
            long play = playSeq.get();
            playerHandler.post(() -> {
                if (!isCurrentSession(load) || play != playSeq.get()) return;
                seekToInThread(pos);
            });
            return;
        }

        MediaPlayer player = mediaPlayer;
        if (!isCurrentPlayer(player) || !prepared || prepareFailed) return;

        try {
            seekPending = false;
            // seekToken ties the seek to the current playSeq for onSeekComplete; bumping seekSeq
            // makes a completion notification queued before the seek stale.
            seekToken = playSeq.get();
            seekSeq.incrementAndGet();
            completionFired.set(false);
            completed = false;
            // On API 26 and later, SEEK_CLOSEST lands on the exact position rather than the
            // nearest sync frame.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) player.seekTo((long) pos, MediaPlayer.SEEK_CLOSEST);
            else player.seekTo(pos);
        } catch (Throwable t) {
        }
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        // Finishing prepare is one of the conditions restorePlayback waits for; seekPending marks
        // a fresh prepare so playback starts without a seek.
        if (!isCurrentPlayer(mp) || prepareFailed) return;
        prepared = true;
        seekPending = true;

        restorePlayback(3);
    }

    @Override
    public void onCompletion(final MediaPlayer mp) {
        // completionFired admits only the first completion after a seek or reset. The listener
        // then gets the full length, for example 30000 of 30000 ms.
        if (!isCurrentPlayer(mp) || !prepared || prepareFailed || !completionFired.compareAndSet(false, true)) return;
        long load = sessionId, seek = seekSeq.get();
        completed = true;
        currentPosition = duration;
        cancelProgress();
        mainHandler.post(() -> {
            if (!isCurrentSession(load) || mp != mediaPlayer || seek != seekSeq.get()) return;
            AdVideoInteractionListenerSimple l = videoListener;
            if (l != null) l.onVideoComplete();
            ProgressListener pl = progressListener;
            if (!isCurrentSession(load) || seek != seekSeq.get() || pl == null) return;
            pl.onProgress(duration, duration);
        });
    }

    @Override
    public void onBufferingUpdate(final MediaPlayer mp, final int percent) {
        if (!isCurrentPlayer(mp)) return;
        long load = sessionId;
        mainHandler.post(() -> {
            if (!isCurrentSession(load) || mp != mediaPlayer) return;
            Callback3<Integer> l = bufferingListener;
            // Buffering percentages are forwarded only before playback first starts.
            if (started || l == null) return;
            l.onSuccess(percent);
        });
    }

    @Override
    public void onSeekComplete(final MediaPlayer mp) {
        startPlayback(mp, seekToken);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not follow it with
        // onCompletion. prepareFailed blocks further starts until a new data source, and the
        // playSeq bump drops queued starts.
        if (!isCurrentPlayer(mp)) return true;
        prepareFailed = true;
        prepared = false;
        playSeq.incrementAndGet();
        cancelProgress();
        notifyError(sessionId, what, String.valueOf(extra));
        return true;
    }

    /**
     * Runs on the player thread for one loadSeq value and returns if a newer load exists. It
     * releases the previous player, builds a new one with this object as every listener, and
     * prepares asynchronously; an empty URL leaves a player that is never prepared.
     */
    private void openDataSource(long load, String videoUrl) {
        if (!isCurrentSession(load)) return;
        resetFlags();
        releasePlayer();
        // Ties the new player to this load so isCurrentPlayer accepts it.
        sessionId = load;
        shouldPlay = true;
        skipped = false;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnErrorListener(this);
            // Attaching here covers a surface that was bound before the data source was opened.
            attachSurface();
        } catch (Throwable t) {
            prepareFailed = true;
            notifyError(load, 0, "");
            return;
        }
        if (TextUtils.isEmpty(videoUrl) || mediaPlayer == null) return;
        try {
            mediaPlayer.setDataSource(videoUrl);
            mediaPlayer.prepareAsync();
        } catch (Throwable t) {
            prepareFailed = true;
            notifyError(sessionId, 0, "");
        }
    }

    /**
     * Shared entry point for start, surface creation and onPrepared; it acts only when every
     * precondition holds, so whichever arrives last triggers playback. The int argument is passed
     * through to resumeAfterAttach.
     */
    public final void restorePlayback(int state) {
        if (!isCurrentPlayer(mediaPlayer) || !prepared || !shouldPlay || skipped || prepareFailed || !surfaceReady || !viewReady || surfaceToken != playToken) return;
        long load = sessionId, play = playSeq.get();
        MediaPlayer player = mediaPlayer;
        Object token = surfaceToken, owner = surfaceOwner;
        // 先在主线程确认视图已挂载到窗口，再回到播放线程恢复播放
        mainHandler.post(() -> {
            if (!isCurrentSession(load) || play != playSeq.get() || token != playToken || videoView == null || !videoView.isAttachedToWindow()) return;
            playerHandler.post(() -> resumeAfterAttach(load, player, play, token, owner, state));
        });
    }

    /**
     * Re-checks every captured value, including surfaceOwner, so a surface swapped in meanwhile is
     * not used. Three paths: already playing only restarts the ticker; a fresh prepare starts
     * directly; otherwise it seeks to the saved position (0 after completion) and onSeekComplete
     * starts playback.
     */
    private void resumeAfterAttach(long load, MediaPlayer player, long play, Object token, Object owner, int state) {
        if (!isCurrentSession(load) || player != mediaPlayer || play != playSeq.get() || token != playToken || owner != surfaceOwner || !isCurrentPlayer(mediaPlayer) || !shouldPlay || skipped || prepareFailed || !prepared || !surfaceReady || !viewReady || surfaceToken != playToken)
            return;
        try {
            attachSurface();
            if (!surfaceAttached) return;
            if (mediaPlayer.isPlaying()) {
                scheduleProgress();
                return;
            }
            if (seekPending && currentPosition <= 0 && !started && !completed) {
                startPlayback(mediaPlayer, playSeq.get());
                return;
            }
            if (completed) {
                completed = false;
                completionFired.set(false);
                started = false;
                currentPosition = 0;
            }
            seekToInThread(currentPosition);
        } catch (Throwable t) {
        }
    }

    /**
     * Replaces any running ticker with one bound to the current session, player and playSeq.
     * Nothing is scheduled without a listener, so a listener set after start gets ticks only from
     * the next start or resume.
     */
    public final void scheduleProgress() {
        cancelProgress();
        if (destroyed.get() || progressListener == null) return;
        long load = sessionId, play = playSeq.get();
        progressTicker = new ProgressTicker(this, load, mediaPlayer, play);
        playerHandler.post(progressTicker);
    }

    public final void cancelProgress() {
        if (progressTicker != null) playerHandler.removeCallbacks(progressTicker);
        progressTicker = null;
    }

    public final void updateVolume() {
        if (destroyed.get() || mediaPlayer == null) return;
        try {
            float volume = voiceMuted.get() ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        } catch (Throwable t) {
        }
    }

    /**
     * Saves the position before pausing so a resume can seek back to it; pause is issued only once
     * playback has started.
     */
    public final void pauseInternal() {
        shouldPlay = false;
        if (progressTicker != null) playerHandler.removeCallbacks(progressTicker);
        try {
            if (mediaPlayer != null && prepared && started) {
                currentPosition = mediaPlayer.getCurrentPosition();
                mediaPlayer.pause();
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Main-thread half of detaching a view: nulling playToken first makes the old binding's
     * callbacks return, and listeners are removed before the old surface is released on the player
     * thread.
     */
    public final void unbindView() {
        Object token = playToken;
        playToken = null;
        if (videoView instanceof TextureView) {
            TextureView textureView = (TextureView) videoView;
            if (textureView.getSurfaceTextureListener() == textureListener) textureView.setSurfaceTextureListener(null);
        } else if (videoView instanceof SurfaceView && surfaceCallback != null) ((SurfaceView) videoView).getHolder().removeCallback(surfaceCallback);
        textureListener = null;
        surfaceCallback = null;
        videoView = null;
        container = null;
        playerHandler.post(() -> releaseIfCurrent(token));
    }

    /**
     * Releases the surface only if it belongs to the given binding; play intent is kept across the
     * pause so a rebind resumes playback.
     */
    private void releaseIfCurrent(Object token) {
        if (surfaceToken != token) return;
        boolean plays = shouldPlay;
        pauseInternal();
        shouldPlay = plays;
        releaseSurface();
    }

    /**
     * Detaches the player from its output and clears surface state; with surfaceToken null,
     * attachSurface and restorePlayback do nothing until a new surface arrives.
     */
    public final void releaseSurface() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setSurface(null);
            } catch (Throwable t) {
            }
        }
        if (textureSurface != null) {
            try {
                textureSurface.release();
            } catch (Throwable t) {
            }
            textureSurface = null;
        }
        surfaceAttached = false;
        viewReady = false;
        surfaceReady = false;
        surfaceTexture = null;
        surfaceHolder = null;
        surface = null;
        surfaceToken = null;
        surfaceOwner = null;
    }

    /**
     * Listeners are cleared before reset and release so the old instance sends no further
     * callbacks to this object.
     */
    public final void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setOnPreparedListener(null);
                mediaPlayer.setOnBufferingUpdateListener(null);
                mediaPlayer.setOnCompletionListener(null);
                mediaPlayer.setOnSeekCompleteListener(null);
                mediaPlayer.setOnErrorListener(null);
                mediaPlayer.reset();
            } catch (Throwable t) {
            }
            try {
                mediaPlayer.release();
            } catch (Throwable t) {
            }
            mediaPlayer = null;
        }
        surfaceAttached = false;
    }

    /**
     * Returns playback state to before-prepare; shouldPlay and skipped are left as they are.
     */
    public final void resetFlags() {
        cancelProgress();
        prepared = started = prepareFailed = completed = seekPending = false;
        completionFired.set(false);
        currentPosition = duration = 0;
    }

    /**
     * Errors are delivered on the main thread and dropped if their load is no longer current.
     */
    public final void notifyError(final long load, int type, String msg) {
        mainHandler.post(() -> {
            if (!isCurrentSession(load)) return;
            AdVideoInteractionListenerSimple l = videoListener;
            if (l != null) l.onVideoError(type, msg);
        });
    }

    public final void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else mainHandler.post(r);
    }

    /**
     * A load stays current until destroy or the next setVideoUrl, stop or reset bumps loadSeq.
     */
    public final boolean isCurrentSession(long load) {
        return !destroyed.get() && load == loadSeq.get();
    }

    public final boolean isCurrentPlayer(MediaPlayer player) {
        return player != null && player == mediaPlayer && isCurrentSession(sessionId);
    }
}
