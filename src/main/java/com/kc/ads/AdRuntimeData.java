/*
 * Holds the live state of one ad instance. It turns events reported by the views (bid, show,
 * click, close, video, deeplink, download, install, activation) into tracking URL hits,
 * EventTracker reports and listener callbacks. The constructor stores the ad type, session and
 * content, then initData derives the data key, the effective video duration, the motion flag, the
 * starting download progress and the button text. Each notify method checks and updates one
 * AtomicInteger status so that repeat calls skip the once-only tracking URLs or callbacks, and the
 * show, click, reward and video paths do nothing once closeStatus is nonzero. Download and install
 * notifications rewrite buttonText and post a UI-thread task that pushes it to the registered
 * ViewLifecycleCallback set, and notifyClose empties those sets and calls notifyViewDestroy, which
 * frees the media player and the video cache task.
 */
package com.kc.ads;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.kc.gw.base.utils.ContextUtil;
import com.kc.gw.base.utils.ThreadUtils;
import com.kc.gw.core.AdParams;
import com.kc.gw.core.impl.YoChannelDataManager;
import com.kc.gw.core.impl.view.YoDataProxy;
import com.kc.gw.core.video.YoMediaPlayer;
import com.kc.openset.R;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Most getters read one field of adInfo, its creative or its productInfo, and return a fixed
 * default (0, null, -1, 1 or 10.0, depending on the getter) when adInfo or the nested object is
 * null. The notify methods are the only places that move the status counters forward.
 */
@Keep
public final class AdRuntimeData extends YoDataProxy {
    /**
     * Built in initData from sessionId plus the content key. notifyViewDestroy uses it to remove
     * this proxy from YoChannelDataManager, so it must not change after registration.
     */
    public String dataKey;
    public String sessionId;
    public AdParams adParams;
    public AdContent adInfo;
    /**
     * Taken once at construction and used as the start time of the bid, show-result and ad_show
     * reports.
     */
    public long reportStartTime;
    public int adType;
    /**
     * 0 until reportBidResult sets 3 on a win or 2 on a loss. notifyShow reports a win itself when
     * the value is not 3.
     */
    public final AtomicInteger bidStatus;
    /**
     * 0 means neither shown nor failed, 3 is set by the first notifyShow, and 2 is set by
     * notifyShowFailure only while the value is still 0.
     */
    public final AtomicInteger showStatus;
    /**
     * Set to 3 by the first notifyClose. While it is 0, clicks, rewards and video callbacks are
     * forwarded. Once it is nonzero, notifyShow and notifyShowFailure use code 861.
     */
    public final AtomicInteger closeStatus;
    /**
     * Set to 3 by the first accepted notifyRewardVerify. isRewardEnabled and
     * isNeedRewardRetainType both require 0, so at most one reward callback is made.
     */
    public final AtomicInteger rewardStatus;
    public final AtomicInteger clickStatus;
    /**
     * Fixes click validity once: 3 for valid, 2 for invalid. Later clicks copy the stored result
     * into clickValid instead of checking again.
     */
    public final AtomicInteger clickValidStatus;
    /**
     * Taken from the click bundle key "actionRealType". Every reportEvent call passes it along.
     */
    public int actionRealType;
    /**
     * -1 until the first notifyClick. It is sent in the ad_close event and in the click URL macro.
     */
    public int clickType;
    public float downX;
    public float downY;
    public long clickTime;
    /**
     * True until a click is judged invalid. notifyAdAction and onAdClicked forward only while it
     * is true, so actions before any click are forwarded.
     */
    public boolean clickValid;
    /**
     * Regenerated on every click made while the ad is open. It is attached to the click event and
     * to the later deeplink, download and install reports.
     */
    public String clickId;
    /**
     * Set whenever notifyShow fires onAdShowed. It is the base time of the ad_click event.
     */
    public long showTimestamp;
    /**
     * Stays 0 until notifyShowStart runs. notifyShowStart uses the 0 value to detect its first
     * call, and the field is the base time of the ad_close event.
     */
    public long showStartTime;
    /**
     * 2 after notifyAppEnterBackground and 3 after notifyAppEnterForeground. Each transition is
     * reported only when the value actually changes.
     */
    public final AtomicInteger backgroundStatus;
    /**
     * Time of the last background transition. The foreground event uses it as its start time, so
     * the report spans the time spent away.
     */
    public long backgroundTime;
    /**
     * 1 after notifyDeeplinkStart, 2 after a failure, 3 after a success. A success and a failure
     * never overwrite each other.
     */
    public final AtomicInteger deeplinkStatus;
    /**
     * 1 on the first download start, 2 on an error, 3 on completion. The start, error and complete
     * tracking URL lists are each sent only when the value first moves to that state.
     */
    public final AtomicInteger downloadStatus;
    /**
     * 1 on the first install start, 2 on a failure, 3 on success. Only the first success sends its
     * URL list and calls back.
     */
    public final AtomicInteger installStatus;
    /**
     * Set to 3 once by notifyActiveSuccess. After that, notifyDownloadStart and
     * notifyDownloadComplete stop right after updating the views.
     */
    public final AtomicInteger activateStatus;
    public int downloadTaskId;
    public String downloadFilePath;
    public String downloadUrl;
    /**
     * -1 until initData probes it for download ads. initData stores 0, 100, 101 or 50 to 79, and
     * notifyDownloadProgress keeps it between 0 and 100.
     */
    public int downloadProgress;
    public int downloadedSize;
    /**
     * Total bytes from the latest progress report. getTotalFileSize falls back to the content's
     * file size while this is 0 or negative.
     */
    public int downloadTotalSize;
    public String buttonText;
    /**
     * Playback position in milliseconds from notifyVideoProgress. The tip and reward-remaining
     * texts subtract it from videoDuration.
     */
    public int videoPosition;
    /**
     * Effective duration in milliseconds. It starts at getPlayDuration(15000) and is then replaced
     * by each progress report, capped by the creative's play duration for type 3.
     */
    public int videoDuration;
    /**
     * Cached result of getAccelTakeSeconds. getAccelReduceSeconds subtracts it from the playable
     * time.
     */
    public int accelTakeSeconds;
    /**
     * Created lazily by getMediaPlayer. notifyViewDestroy destroys it and clears the field.
     */
    public YoMediaPlayer mediaPlayer;
    public boolean hasMotion;
    /**
     * Created on the first add. notifyClose calls onDone on every entry, then drops the set.
     */
    public CopyOnWriteArraySet<VoidCallback> adRuntimeTasks;
    /**
     * Views that receive button text and download-state updates. It is created lazily and set to
     * null by notifyClose, so the UI tasks read it again when they run.
     */
    public CopyOnWriteArraySet<ViewLifecycleCallback> actionCallbacks;
    /**
     * Volatile so that the notify methods, which may run on other threads, see the latest
     * listener. Several methods copy it into a local before calling it.
     */
    public volatile InteractionListenerProxy adCallback;
    public volatile DownloadListenerWrapper appCallback;

    /**
     * initData reads sessionId, adInfo and adType, so all three must be assigned before it runs.
     * The status counters are all created at 0, which every notify method treats as untouched.
     */
    public AdRuntimeData(int adType, String sessionId, AdParams adParams, AdContent adContent) {
        this.bidStatus = new AtomicInteger(0);
        this.showStatus = new AtomicInteger(0);
        this.closeStatus = new AtomicInteger(0);
        this.rewardStatus = new AtomicInteger(0);
        this.clickStatus = new AtomicInteger(0);
        this.clickValidStatus = new AtomicInteger(0);
        this.clickType = -1;
        this.clickValid = true;
        this.backgroundStatus = new AtomicInteger(0);
        this.deeplinkStatus = new AtomicInteger(0);
        this.downloadStatus = new AtomicInteger(0);
        this.installStatus = new AtomicInteger(0);
        this.activateStatus = new AtomicInteger(0);
        this.downloadProgress = -1;
        this.videoPosition = 0;
        this.videoDuration = 0;
        this.accelTakeSeconds = 0;
        this.hasMotion = false;
        this.adType = adType;
        this.adParams = adParams;
        this.adInfo = adContent;
        this.sessionId = sessionId;
        this.reportStartTime = System.currentTimeMillis();
        this.initData();
    }

    /**
     * Prefers the size reported by notifyDownloadProgress. For example, before any progress report
     * downloadTotalSize is 0, so the size comes from AdInfoUtil.getFileSize.
     */
    public final long getTotalFileSize() {
        int fileSize = this.downloadTotalSize;
        return fileSize > 0 ? (long)fileSize : AdInfoUtil.getFileSize(this);
    }

    /**
     * Derives every value that depends only on the content. The order of steps matters: the button
     * text is filled step by step, and each later step runs only while it is still empty.
     */
    public final void initData() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.sessionId);
        AdContent adInfo = this.adInfo;
        // When adInfo is null, the current time in milliseconds is appended instead. For example,
        // session "s1" with content key "k9" gives the key "s1k9".
        sb.append(adInfo != null ? adInfo.contentKey : System.currentTimeMillis());
        this.dataKey = sb.toString();
        // For adType 3, a creative playDurationSeconds of 20 gives 20000 and a missing or zero
        // value gives 15000. Any other type gets Integer.MAX_VALUE.
        this.videoDuration = this.getPlayDuration(15000);
        boolean hasMotion = false;
        // hasMotion becomes true only if some non-null motion item has type 41. A null adInfo or a
        // null or empty list leaves it false.
        Label_0094: {
            AdContent adInfo2;
            if ((adInfo2 = this.adInfo) != null) {
                final List<MotionData> motionItems = adInfo2.motionItems;
                if (motionItems != null && motionItems.size() >= 1) {
                    for (final MotionData motionData : motionItems) {
                        if (motionData != null && motionData.type == 41) {
                            hasMotion = true;
                            break Label_0094;
                        }
                    }
                    hasMotion = false;
                }
            }
        }
        this.hasMotion = hasMotion;
        final int adCategory = AdInfoUtil.getAdCategory(this);
        // Only ad categories 2 or 4 with interaction type 2 probe the device for earlier download
        // or install state. Other ads skip straight to the creative or fixed button text.
        if ((adCategory == 2 || adCategory == 4) && AdInfoUtil.getInteractionType(this) == 2) {
            final String packageName = AdInfoUtil.getPackageName(this);
            final AdContent adInfo3 = this.adInfo;
            final String downloadUrl = (adInfo3 != null && adInfo3.creative != null) ? adInfo3.creative.downloadUrl : null;
            // 101: app installed, 100: package downloaded, 50..79: partial download found, 0: nothing yet
            Pair<Integer, String> pair;
            // The installed check comes first, so an app that is already present wins over any
            // cached package file.
            if (!TextUtils.isEmpty((CharSequence)packageName) && AppInstallChecker.isInstalled(ContextUtil.getContext(), packageName)) {
                pair = new Pair<Integer, String>(101, "");
            }
            else {
                // The cache path comes from EventStorage for the creative's download URL. A
                // finished file there gives progress 100, and its path becomes downloadFilePath.
                final String cachePath = EventStorage.getCachePath(ContextUtil.getContext(), downloadUrl);
                final boolean b = !TextUtils.isEmpty((CharSequence)cachePath) && new File(cachePath).exists();
                if (b) {
                    pair = new Pair<Integer, String>(100, cachePath);
                }
                else {
                    // A ".temp" file marks a partial download. Math.random() lies in [0,1), so the
                    // shown progress is the integer part of a value in [50,80), that is 50 to 79,
                    // with an empty file path.
                    final String string = cachePath + ".temp";
                    final boolean b2 = !TextUtils.isEmpty((CharSequence)string) && new File(string).exists();
                    if (b2) {
                        pair = new Pair<Integer, String>((int)(Math.random() * 30.0 + 50.0), "");
                    }
                    else {
                        // With no trace on disk, progress stays 0 and the temp path is kept as
                        // downloadFilePath.
                        pair = new Pair<Integer, String>(0, string);
                    }
                }
            }
            this.downloadProgress = pair.first;
            this.downloadFilePath = pair.second;
            final int downloadProgress = this.downloadProgress;
            // Maps progress to a label: 101 gives open, 100 gives install, 1 to 99 gives continue,
            // and 0 leaves the text empty so the plain download label is used.
            if (downloadProgress > 100) {
                this.buttonText = StringResources.getStringById(R.string.yo_open);
            }
            else if (downloadProgress == 100) {
                this.buttonText = StringResources.getStringById(R.string.yo_install);
            }
            else if (downloadProgress > 0) {
                this.buttonText = StringResources.getStringById(R.string.yo_download_continue);
            }
            if (TextUtils.isEmpty((CharSequence)this.buttonText)) {
                this.buttonText = StringResources.getStringById(R.string.yo_download);
            }
        }
        // Ads without a download label take the creative's default button text.
        if (TextUtils.isEmpty((CharSequence)this.buttonText)) {
            final AdContent adInfo5 = this.adInfo;
            this.buttonText = ((adInfo5 != null) ? ((adInfo5.creative == null) ? null : adInfo5.creative.defaultButtonText) : null);
        }
        // Last fallback: ad types 1, 3 and 4 share one fixed Chinese label and every other type
        // gets a second one, so buttonText is never left empty.
        if (TextUtils.isEmpty((CharSequence)this.buttonText)) {
            final int adType2 = this.adType;
            int n3;
            if (adType2 == 1 || adType2 == 4 || adType2 == 3) {
                n3 = 1;
            }
            else {
                n3 = 0;
            }
            this.buttonText = ((n3 != 0) ? "\u70b9\u51fb\u524d\u5f80\u4e09\u65b9\u5e94\u7528\u6216\u67e5\u770b\u8be6\u60c5\u9875" : "\u7acb\u5373\u67e5\u770b");
        }
    }

    @Override
    public final void addActionCallback(final ViewLifecycleCallback viewLifecycleCallback) {
        if (viewLifecycleCallback == null) {
            return;
        }
        if (this.actionCallbacks == null) {
            this.actionCallbacks = new CopyOnWriteArraySet<ViewLifecycleCallback>();
        }
        this.actionCallbacks.add(viewLifecycleCallback);
    }

    @Override
    public final void addAdRuntimeTask(final VoidCallback voidCallback) {
        // The superclass is told first, even for null. Only non-null tasks are kept locally, and
        // notifyClose runs them.
        super.addAdRuntimeTask(voidCallback);
        if (voidCallback == null) {
            return;
        }
        if (this.adRuntimeTasks == null) {
            this.adRuntimeTasks = new CopyOnWriteArraySet<VoidCallback>();
        }
        this.adRuntimeTasks.add(voidCallback);
    }

    @Override
    public final int getAccelReduceSeconds() {
        double n = this.videoDuration - 3000 - this.accelTakeSeconds * 1000;
        if (n < 0.0) {
            n = 10000.0;
        }
        return (int)(n / 1000.0);
    }

    @Override
    public final int getAccelTakeSeconds() {
        final int adType = this.adType;
        int i = 0;
        if (adType != 3) {
            return 0;
        }
        if (AdInfoUtil.getAdCategory(this) != 3) {
            return 0;
        }
        if (!this.isRewardType(3)) {
            return 0;
        }
        final int videoDuration = this.videoDuration;
        if (videoDuration < 15000) {
            return 0;
        }
        // 35% of the playable time, kept between 5 and 10 seconds
        this.accelTakeSeconds = (int)Math.ceil((videoDuration - 3000) * 0.35f / 1000.0);
        // Clamped to 5..10 and stored. For example, 30000 ms gives ceil(9.45) = 10, 20000 ms gives
        // ceil(5.95) = 6, and 15000 ms gives ceil(4.2) = 5.
        final int accelTakeSeconds = this.accelTakeSeconds;
        if (accelTakeSeconds < 5) {
            i = 5;
        }
        else {
            this.accelTakeSeconds = accelTakeSeconds;
            if (accelTakeSeconds > 10) {
                i = 10;
            }
            else {
                i = this.accelTakeSeconds;
            }
        }
        return this.accelTakeSeconds = i;
    }

    @Override
    public final int getActionType() {
        return 0;
    }

    @Override
    public final int getAdNativeStyle() {
        final AdParams adParams = this.adParams;
        if (adParams != null) {
            return adParams.getNativeType();
        }
        return -1;
    }

    @Override
    public final int getAdStyle() {
        final AdContent adInfo = this.adInfo;
        if (adInfo != null) {
            return adInfo.adStyle;
        }
        return 0;
    }

    @Override
    public final int getAdType() {
        return this.adType;
    }

    @Override
    public final String getButtonText() {
        return this.buttonText;
    }

    @Override
    public final long getClickDelay() {
        final AdContent adInfo = this.adInfo;
        if (adInfo != null) {
            return adInfo.clickDelay;
        }
        return 0L;
    }

    @Override
    public final int getClickScope() {
        final AdContent adInfo = this.adInfo;
        if (adInfo != null && adInfo.creative != null) {
            return adInfo.creative.clickScope;
        }
        return 0;
    }

    @Override
    public final int getCloseType() {
        final AdContent adInfo = this.adInfo;
        if (adInfo != null) {
            return adInfo.closeType;
        }
        return 0;
    }

    @Override
    public final int getCompleteType() {
        final AdContent adInfo = this.adInfo;
        if (adInfo != null) {
            return adInfo.completeType;
        }
        return 0;
    }

    @Override
    public final String getDataKey() {
        return this.dataKey;
    }

    @Override
    public final String getDescription() {
        final AdContent adInfo = this.adInfo;
        if (adInfo != null && adInfo.creative != null) {
            return adInfo.creative.description;
        }
        return null;
    }

    @Override
    public final String getDownloadFilePath() {
        return this.downloadFilePath;
    }

    @Override
    public final int getDownloadProgress() {
        return this.downloadProgress;
    }

    @Override
    public final int getDownloadTaskId() {
        return this.downloadTaskId;
    }

    /**
     * For example, duration 30000 and position 12500 give (17500 / 1000) = "17". For adType 3 with
     * the template "__time__s" the result is "17s". Once the position reaches the duration, a
     * fixed message is returned instead.
     */
    @Override
    public final String getDurationTipText() {
        final int videoDuration = this.videoDuration;
        final int videoPosition = this.videoPosition;
        String str;
        if (videoDuration <= videoPosition) {
            str = "\u5df2\u53ef\u9886\u53d6\u5956\u52b1";
        }
        else {
            str = String.valueOf((videoDuration - videoPosition) / 1000);
            if (this.adType == 3) {
                final AdContent adInfo = this.adInfo;
                String durationTipTemplate;
                if (adInfo != null && adInfo.creative != null) {
                    durationTipTemplate = adInfo.creative.durationTipTemplate;
                }
                else {
                    durationTipTemplate = null;
                }
                if (!TextUtils.isEmpty((CharSequence)durationTipTemplate)) {
                    str = durationTipTemplate.replace("__time__", str);
                }
            }
        }
        return str;
    }

    @Override
    public final String getImageUrl() {
        return AdInfoUtil.getLandingUrl(this);
    }

    @Override
    public final long getInteractionDuration() {
        final AdContent adInfo = this.adInfo;
        return (adInfo != null) ? adInfo.interactionDuration : 0L;
    }

    @Override
    public final int getInteractionLimitCount() {
        if (!SdkCore.SingletonHolder.instance.isAdvanceInteractionRestricted()) {
            final AdContent adInfo = this.adInfo;
            if (adInfo != null) {
                return adInfo.interactionLimitCount;
            }
        }
        return 0;
    }

    @Override
    public final int getInteractionType() {
        final AdContent adInfo = this.adInfo;
        if (adInfo != null) {
            return adInfo.interactionType;
        }
        return 0;
    }

    @Override
    public final int getJumpType() {
        final AdContent adInfo = this.adInfo;
        if (adInfo != null) {
            return adInfo.jumpType;
        }
        return 0;
    }

    @Override
    public final int getMaterialRetainType() {
        final AdContent adInfo = this.adInfo;
        if (adInfo != null && adInfo.creative != null) {
            return adInfo.creative.materialRetainType;
        }
        return 0;
    }

    @Override
    public final int getMaterialType() {
        return AdInfoUtil.getRenderType(this);
    }

    @Override
    public final YoMediaPlayer getMediaPlayer() {
        if (this.mediaPlayer == null) {
            this.createMediaPlayer(AdInfoUtil.getAppScheme(this), null);
        }
        return this.mediaPlayer;
    }

    @Override
    public final List<MotionItem> getMotionList() {
        final AdContent adInfo = this.adInfo;
        List motionItems;
        if (adInfo != null) {
            motionItems = adInfo.motionItems;
        }
        else {
            motionItems = null;
        }
        List list;
        if (motionItems != null && motionItems.size() > 0) {
            list = new ArrayList(motionItems);
        }
        else {
            list = null;
        }
        return list;
    }

    @Override
    public final int getNotificationType() {
        final AdContent adInfo = this.adInfo;
        if (adInfo != null) {
            return adInfo.notificationType;
        }
        return 0;
    }

    @Override
    public final int getPlayDuration(final int n) {
        if (this.adType != 3) {
            return Integer.MAX_VALUE;
        }
        final AdContent adInfo = this.adInfo;
        int playDurationSeconds;
        if (adInfo != null && adInfo.creative != null) {
            playDurationSeconds = adInfo.creative.playDurationSeconds;
        }
        else {
            playDurationSeconds = 0;
        }
        if (playDurationSeconds > 0) {
            return playDurationSeconds * 1000;
        }
        return n;
    }

    /**
     * This and the product getters that follow each return one productInfo or creative field as
     * written, and null when adInfo or that nested object is missing. The version code returns -1
     * in that case.
     */
    @Override
    public final String getProductDeveloper() {
        final AdContent adInfo = this.adInfo;
        if (adInfo != null && adInfo.productInfo != null) {
            return adInfo.productInfo.clickUrl;
        }
        return null;
    }

    @Override
    public final String getProductDownloadUrl() {
        final AdContent adInfo = this.adInfo;
        if (adInfo != null && adInfo.creative != null) {
            return adInfo.creative.downloadUrl;
        }
        return null;
    }

    @Override
    public final long getProductFileSize() {
        return AdInfoUtil.getFileSize(this);
    }

    @Override
    public final String getProductFunctionText() {
        final AdContent adInfo = this.adInfo;
        if (adInfo != null && adInfo.productInfo != null) {
            return adInfo.productInfo.versionName;
        }
        return null;
    }

    @Override
    public final String getProductFunctionUrl() {
        final AdContent adInfo = this.adInfo;
        if (adInfo != null && adInfo.productInfo != null) {
            return adInfo.productInfo.title;
        }
        return null;
    }

    @Override
    public final String getProductIconUrl() {
        final AdContent adInfo = this.adInfo;
        if (adInfo != null && adInfo.creative != null) {
            return adInfo.creative.iconUrl;
        }
        return null;
    }

    @Override
    public final String getProductIcpText() {
        return AdInfoUtil.getMediaMd5(this);
    }

    @Override
    public final String getProductIcpUrl() {
        return AdInfoUtil.getMediaMd5(this);
    }

    @Override
    public final String getProductName() {
        String mediaUrl;
        if (TextUtils.isEmpty((CharSequence)(mediaUrl = AdInfoUtil.getMediaUrl(this)))) {
            final AdContent adInfo = this.adInfo;
            if (adInfo != null && adInfo.creative != null) {
                mediaUrl = adInfo.creative.productName;
            }
            else {
                mediaUrl = null;
            }
        }
        return mediaUrl;
    }

    @Override
    public final String getProductPackageName() {
        return AdInfoUtil.getPackageName(this);
    }

    @Override
    public final String getProductPermissionText() {
        final AdContent adInfo = this.adInfo;
        if (adInfo != null && adInfo.productInfo != null) {
            return adInfo.productInfo.channel;
        }
        return null;
    }

    @Override
    public final String getProductPermissionUrl() {
        final AdContent adInfo = this.adInfo;
        if (adInfo != null && adInfo.productInfo != null) {
            return adInfo.productInfo.appName;
        }
        return null;
    }

    @Override
    public final String getProductPrivacyText() {
        final AdContent adInfo = this.adInfo;
        if (adInfo != null && adInfo.productInfo != null) {
            return adInfo.productInfo.downloadUrl;
        }
        return null;
    }

    @Override
    public final String getProductPrivacyUrl() {
        final AdContent adInfo = this.adInfo;
        if (adInfo != null && adInfo.productInfo != null) {
            return adInfo.productInfo.md5;
        }
        return null;
    }

    @Override
    public final int getProductVersionCode() {
        final AdContent adInfo = this.adInfo;
        if (adInfo != null && adInfo.productInfo != null) {
            return adInfo.productInfo.status;
        }
        return -1;
    }

    @Override
    public final String getProductVersionName() {
        final AdContent adInfo = this.adInfo;
        if (adInfo != null && adInfo.productInfo != null) {
            return adInfo.productInfo.description;
        }
        return null;
    }

    @Override
    public final String getRewardRemainText() {
        if (this.adType == 3) {
            final AdContent adInfo = this.adInfo;
            String rewardRemainTemplate;
            if (adInfo != null && adInfo.creative != null) {
                rewardRemainTemplate = adInfo.creative.rewardRemainTemplate;
            }
            else {
                rewardRemainTemplate = null;
            }
            if (!TextUtils.isEmpty((CharSequence)rewardRemainTemplate)) {
                return rewardRemainTemplate.replace("__time__", String.valueOf((this.videoDuration - this.videoPosition) / 1000));
            }
        }
        return null;
    }

    @Override
    public final double getSensitivity() {
        final AdContent adInfo = this.adInfo;
        if (adInfo != null) {
            return adInfo.sensitivity;
        }
        return 10.0;
    }

    @Override
    public final String getSessionId() {
        return this.sessionId;
    }

    @Override
    public final int getShowVerifyType() {
        final AdContent adInfo = this.adInfo;
        if (adInfo != null) {
            return adInfo.showVerifyType;
        }
        return 0;
    }

    @Override
    public final long getSkipDealy() {
        long skipDelay;
        final AdContent adInfo = this.adInfo;
        if (adInfo != null && adInfo.creative != null) {
            skipDelay = adInfo.creative.skipDelay;
        }
        else {
            skipDelay = 0L;
        }
        return skipDelay;
    }

    @Override
    public final int getSlidePx() {
        final AdContent adInfo = this.adInfo;
        if (adInfo != null) {
            return adInfo.slidePx;
        }
        return 0;
    }

    @Override
    public final String getTargetDeepLink() {
        final AdContent adInfo = this.adInfo;
        if (adInfo != null && adInfo.creative != null) {
            return adInfo.creative.deepLink;
        }
        return null;
    }

    @Override
    public final long getTargetDeepLinkCheckTime() {
        final AdContent adInfo = this.adInfo;
        if (adInfo != null) {
            return adInfo.targetDeepLinkCheckTime;
        }
        return 0L;
    }

    @Override
    public final int getTargetDownloadLocalType() {
        return AdInfoUtil.getPlayDuration(this);
    }

    @Override
    public final int getTargetDownloadType() {
        return AdInfoUtil.getInteractionType(this);
    }

    @Override
    public final String getTargetLandPageUrl() {
        final AdContent adInfo = this.adInfo;
        if (adInfo != null && adInfo.creative != null) {
            return adInfo.creative.landPageUrl;
        }
        return null;
    }

    @Override
    public final int getTargetLandType() {
        final AdContent adInfo = this.adInfo;
        if (adInfo != null) {
            return adInfo.targetLandType;
        }
        return 1;
    }

    @Override
    public final String getTargetQuickLink() {
        final AdContent adInfo = this.adInfo;
        if (adInfo != null && adInfo.creative != null) {
            return adInfo.creative.quickLink;
        }
        return null;
    }

    @Override
    public final int getTargetType() {
        return AdInfoUtil.getAdCategory(this);
    }

    @Override
    public final String getTitle() {
        return AdInfoUtil.getTemplateName(this);
    }

    @Override
    public final int getTouchRate() {
        final AdContent adInfo = this.adInfo;
        if (adInfo != null) {
            return adInfo.touchRate;
        }
        return 0;
    }

    @Override
    public final String getVideoUrl() {
        return AdInfoUtil.getAppScheme(this);
    }

    @Override
    public final String getWechatAppId() {
        final AdContent adInfo = this.adInfo;
        if (adInfo != null) {
            return adInfo.wechatAppId;
        }
        return SdkCore.SingletonHolder.instance.resolveWechatAppId();
    }

    @Override
    public final String getWechatExtData() {
        final AdContent adInfo = this.adInfo;
        if (adInfo != null) {
            return adInfo.wechatExtData;
        }
        return null;
    }

    @Override
    public final String getWechatPath() {
        final AdContent adInfo = this.adInfo;
        if (adInfo != null) {
            return adInfo.wechatPath;
        }
        return null;
    }

    @Override
    public final String getWechatSourceId() {
        final AdContent adInfo = this.adInfo;
        if (adInfo != null) {
            return adInfo.wechatSourceId;
        }
        return null;
    }

    @Override
    public final boolean hasMotionNotif() {
        return this.hasMotion;
    }

    @Override
    public final boolean isCanSkipDeepLink() {
        final Context context = ContextUtil.getContext();
        final AdContent adInfo = this.adInfo;
        return adInfo == null || adInfo.deeplinkType != 1 || AppInstallChecker.isInstalled(context, AdInfoUtil.getPackageName(this));
    }

    @Override
    public final boolean isNeedRewardRetainType() {
        if (this.rewardStatus.get() == 0) {
            final AdContent adInfo = this.adInfo;
            int materialRetainType;
            if (adInfo != null && adInfo.creative != null) {
                materialRetainType = adInfo.creative.materialRetainType;
            }
            else {
                materialRetainType = 0;
            }
            if (materialRetainType == 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean needCheckShowResult() {
        return this.closeStatus.get() != 0;
    }

    @Override
    public final void notifyAccelResult(final boolean b, final int n) {
        super.notifyAccelResult(b, n);
        if (b && this.isRewardEnabled(3)) {
            this.notifyRewardVerify(true, null);
        }
    }

    @Override
    public final void notifyActiveSuccess() {
        super.notifyActiveSuccess();
        Logger3.log("\u89e6\u53d1notifyInstallActive\uff1astatus=", this.activateStatus.get());
        if (this.activateStatus.get() == 0) {
            this.activateStatus.set(3);
            EventTracker.reportEvent(this.sessionId, this.adParams, this.adInfo, this.adType, this.clickTime, 1, 32, this.actionRealType, this.clickId);
            final AdTrackingConfig trackingInfo = AdInfoUtil.getTrackingInfo(this);
            if (trackingInfo != null) {
                UrlSender.send(trackingInfo.winUrls);
            }
            final DownloadListenerWrapper appCallback = this.appCallback;
            if (appCallback != null) {
                appCallback.onActivateSuccess(AdInfoUtil.getPackageName(this), AdInfoUtil.getMediaUrl(this));
            }
        }
    }

    @Override
    public final void notifyAdAction(final int n, final int n2) {
        super.notifyAdAction(n, n2);
        if (this.clickValid) {
            Logger3.log("\u89e6\u53d1notifyAdAction\uff1atype=", n, ", status=", n2);
            final InteractionListenerProxy adCallback = this.adCallback;
            if (adCallback != null) {
                adCallback.onAdAction(n, n2);
            }
        }
    }

    @Override
    public final void notifyAdViewStatus(final int i, final View view) {
        super.notifyAdViewStatus(i, view);
    }

    @Override
    public final void notifyAppEnterBackground() {
        super.notifyAppEnterBackground();
        if (this.backgroundStatus.get() == 2) {
            return;
        }
        this.backgroundTime = System.currentTimeMillis();
        this.backgroundStatus.set(2);
        EventTracker.reportEvent(this.sessionId, this.adParams, this.adInfo, this.adType, this.clickTime, 1, 2, this.actionRealType, this.clickId);
    }

    @Override
    public final void notifyAppEnterForeground(final long n) {
        super.notifyAppEnterForeground(n);
        if (this.backgroundStatus.get() == 3) {
            return;
        }
        this.backgroundStatus.set(3);
        EventTracker.reportEvent(this.sessionId, this.adParams, this.adInfo, this.adType, this.backgroundTime, 1, 3, this.actionRealType, this.clickId);
    }

    @Override
    public final void notifyBidResult(final boolean b, final String s, final int n, final int n2) {
        super.notifyBidResult(b, s, n, n2);
        this.reportBidResult(b, s, n, n2, 1);
    }

    @Override
    public final void notifyClick(final int clickType, final float downX, final float downY, final Bundle bundle) {
        Logger3.log("\u89e6\u53d1notifyClick\uff1acloseStatus=", this.closeStatus.get(), ", clickStatus=", this.clickStatus.get());
        this.clickType = clickType;
        this.downX = downX;
        this.downY = downY;
        this.clickTime = System.currentTimeMillis();
        if (bundle != null) {
            this.actionRealType = bundle.getInt("actionRealType", 0);
        }
        if (this.closeStatus.get() == 0) {
            final SdkCore sdkCore = SdkCore.SingletonHolder.instance;
            // A fresh id is made for every click, so each click event and the reports that follow
            // it can be told apart.
            this.clickId = DeviceIdentifiers.generateUniqueId(true, sdkCore.getCustomController());
            // Validity is judged only on the first click. It is invalid only when dcCode is 0 and
            // validClickTypes contains this click type. For example, with dcCode 0, list [2] and
            // clickType 2, the status becomes 2 and later clicks of any type stay invalid.
            if (this.clickValidStatus.get() == 0) {
                boolean clickValid = true;
                final AdContent adInfo = this.adInfo;
                if (adInfo != null && adInfo.dcCode == 0 && adInfo.validClickTypes != null && adInfo.validClickTypes.contains(clickType)) {
                    clickValid = false;
                }
                this.clickValid = clickValid;
                AtomicInteger clickValidStatus = this.clickValidStatus;
                int n;
                if (this.clickValid) {
                    n = 3;
                }
                else {
                    n = 2;
                }
                clickValidStatus.set(n);
            }
            else {
                this.clickValid = (this.clickValidStatus.get() == 3);
            }
            Logger3.log("\u89e6\u53d1notifyClick-va\uff1aclickType=", clickType, ", isValid=", this.clickValid);
            // cbType is 1 when a listener is attached and 2 otherwise.
            final boolean hasListener = AdInfoUtil.hasListener(this.adCallback);
            if (sdkCore.isReportEnabled("ad_click")) {
                final EventBuilder event = EventTracker.newEvent("ad_click", this.sessionId, this.adParams, this.adInfo, this.adType, this.showTimestamp)
                        .put("code", 1).put("cbType", hasListener ? 1 : 2).put("clickType", clickType)
                        .put("clkId", this.clickId).put("dcs", this.clickValid ? 1 : 0).put("downX", downX)
                        .put("downY", downY).put("videoPlayed", (long)this.videoPosition);
                // Copies the shake, rotate, slide and action values from the bundle into the event
                // under their own names.
                if (bundle != null) {
                    EventTracker.putFloatFromBundle(event, "shake", bundle, "shakeFinal");
                    EventTracker.putFloatFromBundle(event, "rotateX", bundle, "rotateFinalX");
                    EventTracker.putFloatFromBundle(event, "rotateY", bundle, "rotateFinalY");
                    EventTracker.putFloatFromBundle(event, "rotateZ", bundle, "rotateFinalZ");
                    EventTracker.putFloatFromBundle(event, "slideX", bundle, "slideFinalX");
                    EventTracker.putFloatFromBundle(event, "slideY", bundle, "slideFinalY");
                    EventTracker.putIntFromBundle(event, "actionType", bundle, "actionType");
                    EventTracker.putIntFromBundle(event, "actionCode", bundle, "actionCode");
                    EventTracker.putIntFromBundle(event, "actionRealType", bundle, "actionRealType");
                    EventTracker.putIntFromBundle(event, "actionRealCode", bundle, "actionRealCode");
                }
                event.report();
            }
            // Click tracking URLs are sent only for the first click. The UP macros reuse the down
            // coordinates, and __DC__ is -1 when there is no content.
            if (this.clickStatus.get() == 0) {
                final int n2 = this.clickValid ? 1 : 0;
                final AdTrackingConfig trackingInfo = AdInfoUtil.getTrackingInfo(this);
                if (trackingInfo != null) {
                    final int clickType2 = this.clickType;
                    final float downX2 = this.downX;
                    final float downY2 = this.downY;
                    final AdContent adInfo2 = this.adInfo;
                    final int dcCode = (adInfo2 != null) ? adInfo2.dcCode : -1;
                    if (trackingInfo.clickUrls != null && !trackingInfo.clickUrls.isEmpty()) {
                        for (final String s : trackingInfo.clickUrls) {
                            UrlReporter.report(s.replace("__CLKS__", String.valueOf(clickType2)).replace("__DOWNX__", String.valueOf(downX2)).replace("__DOWNY__", String.valueOf(downY2)).replace("__UPX__", String.valueOf(downX2)).replace("__UPY__", String.valueOf(downY2)).replace("__DC__", String.valueOf(dcCode)).replace("__DCS__", (n2 != 0) ? "1" : "0"));
                        }
                    }
                }
                // Set after the URLs go out, so a failure while building them leaves the status at
                // 0 and the next click tries again.
                this.clickStatus.set(3);
            }
            // Invalid clicks are still reported but never reach onAdClicked.
            if (this.clickValid && this.adCallback != null) {
                this.adCallback.onAdClicked();
            }
            // Reward type 2 grants the reward on click with an empty bundle.
            if (this.isRewardEnabled(2)) {
                this.notifyRewardVerify(true, new Bundle());
            }
        }
    }

    @Override
    public final void notifyClose(final int n) {
        super.notifyClose(n);
        Logger3.log("\u89e6\u53d1notifyClose\uff1acloseStatus=", this.closeStatus.get());
        if (this.actionCallbacks != null) {
            this.actionCallbacks.clear();
            this.actionCallbacks = null;
        }
        if (this.adRuntimeTasks != null) {
            final Iterator<VoidCallback> iterator = this.adRuntimeTasks.iterator();
            while (iterator.hasNext()) {
                final VoidCallback e = iterator.next();
                if (e != null) {
                    e.onDone();
                }
            }
            this.adRuntimeTasks.clear();
            this.adRuntimeTasks = null;
        }
        this.notifyViewDestroy();
        // Only the first close reports. When the ad was never shown or failed, failure 869 is
        // reported before closeStatus is set, because notifyShowFailure rewrites any code to 861
        // once closed.
        if (this.closeStatus.get() == 0) {
            if (this.showStatus.get() == 0) {
                this.notifyShowFailure(869, "\u5e7f\u544a\u672a\u5c55\u793a");
            }
            this.closeStatus.set(3);
            if (SdkCore.SingletonHolder.instance.isReportEnabled("ad_close")) {
                EventTracker.newEvent("ad_close", this.sessionId, this.adParams, this.adInfo, this.adType, this.showStartTime)
                        .put("code", n).put("clickType", this.clickType).report();
            }
            if (this.adCallback != null) {
                this.adCallback.onAdClosed();
            }
        }
    }

    @Override
    public final void notifyDeeplinkFailure(final int n) {
        Logger3.log("\u89e6\u53d1notifyDeeplinkFailure\uff1astatus=", this.deeplinkStatus.get());
        if (this.deeplinkStatus.get() == 2) {
            return;
        }
        EventTracker.reportEvent(this.sessionId, this.adParams, this.adInfo, this.adType, this.clickTime, n, 5, this.actionRealType, this.clickId);
        if (this.deeplinkStatus.get() == 3) {
            return;
        }
        this.deeplinkStatus.set(2);
        final AdTrackingConfig trackingInfo = AdInfoUtil.getTrackingInfo(this);
        if (trackingInfo != null) {
            UrlSender.send(trackingInfo.errorUrls);
        }
    }

    @Override
    public final void notifyDeeplinkIntervalTime(final long n) {
    }

    @Override
    public final void notifyDeeplinkStart() {
        Logger3.log("\u89e6\u53d1notifyDeeplinkStart\uff1astatus=", this.deeplinkStatus.get());
        if (this.deeplinkStatus.get() != 0) {
            return;
        }
        this.deeplinkStatus.set(1);
    }

    @Override
    public final void notifyDeeplinkSuccess() {
        Logger3.log("\u89e6\u53d1notifyDeeplinkSuccess\uff1astatus=", this.deeplinkStatus.get());
        if (this.deeplinkStatus.get() == 3) {
            return;
        }
        EventTracker.reportEvent(this.sessionId, this.adParams, this.adInfo, this.adType, this.clickTime, 1, 4, this.actionRealType, this.clickId);
        if (this.deeplinkStatus.get() == 2) {
            return;
        }
        this.deeplinkStatus.set(3);
        final AdTrackingConfig trackingInfo = AdInfoUtil.getTrackingInfo(this);
        if (trackingInfo != null) {
            UrlSender.send(trackingInfo.lossUrls);
        }
    }

    @Override
    public final void notifyDownloadCancel() {
        super.notifyDownloadCancel();
        Logger3.log("\u89e6\u53d1notifyDownloadCancel");
        this.buttonText = StringResources.getStringById(R.string.yo_download_continue);
        ThreadUtils.runInUIThread(new ButtonRefreshTask(this));
        EventTracker.reportEvent(this.sessionId, this.adParams, this.adInfo, this.adType, this.clickTime, 1, 14, this.actionRealType, this.clickId);
        final DownloadListenerWrapper appCallback = this.appCallback;
        if (appCallback != null) {
            appCallback.onDownloadFailure(AdInfoUtil.getPackageName(this), AdInfoUtil.getMediaUrl(this), this.downloadUrl, this.getTotalFileSize(), this.downloadedSize, 99, "\u4e0b\u8f7d\u53d6\u6d88");
        }
    }

    @Override
    public final void notifyDownloadComplete() {
        this.downloadedSize = this.downloadTotalSize;
        this.buttonText = StringResources.getStringById(R.string.yo_install);
        // The task reads buttonText when it runs, not when it is posted, so a later change made
        // first is what the views get.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public final void run() {
                final CopyOnWriteArraySet<ViewLifecycleCallback> callbacks = AdRuntimeData.this.actionCallbacks;
                if (callbacks != null) {
                    for (final ViewLifecycleCallback viewLifecycleCallback : callbacks) {
                        if (viewLifecycleCallback != null) {
                            viewLifecycleCallback.onActionClick();
                            viewLifecycleCallback.onMessage(AdRuntimeData.this.buttonText);
                        }
                    }
                }
            }
        });
        Logger3.log("\u89e6\u53d1notifyDownloadComplete\uff1astatus=", this.downloadStatus.get());
        if (this.activateStatus.get() == 3) {
            return;
        }
        // closeUrls are sent only on the first move to 3. Event type 13 and the listener run on
        // every call.
        if (this.downloadStatus.get() != 3) {
            this.downloadStatus.set(3);
            final AdTrackingConfig trackingInfo = AdInfoUtil.getTrackingInfo(this);
            if (trackingInfo != null) {
                UrlSender.send(trackingInfo.closeUrls);
            }
        }
        EventTracker.reportEvent(this.sessionId, this.adParams, this.adInfo, this.adType, this.clickTime, 1, 13, this.actionRealType, this.clickId);
        final DownloadListenerWrapper appCallback = this.appCallback;
        if (appCallback != null) {
            appCallback.onDownloadFinished(AdInfoUtil.getPackageName(this), AdInfoUtil.getMediaUrl(this), this.downloadUrl, this.getTotalFileSize());
        }
    }

    @Override
    public final void notifyDownloadError(final int n, final String s) {
        this.buttonText = StringResources.getStringById(R.string.yo_download_continue);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public final void run() {
                final CopyOnWriteArraySet<ViewLifecycleCallback> callbacks = AdRuntimeData.this.actionCallbacks;
                if (callbacks != null) {
                    for (final ViewLifecycleCallback viewLifecycleCallback : callbacks) {
                        if (viewLifecycleCallback != null) {
                            viewLifecycleCallback.onShow();
                            viewLifecycleCallback.onMessage(AdRuntimeData.this.buttonText);
                        }
                    }
                }
            }
        });
        Logger3.log("\u89e6\u53d1notifyDownloadError\uff1astatus=", this.downloadStatus.get(), ", code=", n, ", msg=", s);
        if (this.downloadStatus.get() != 2) {
            this.downloadStatus.set(2);
            final AdTrackingConfig trackingInfo = AdInfoUtil.getTrackingInfo(this);
            if (trackingInfo != null) {
                UrlSender.send(trackingInfo.installUrls);
            }
        }
        EventTracker.reportEvent(this.sessionId, this.adParams, this.adInfo, this.adType, this.clickTime, n, 15, this.actionRealType, this.clickId);
        final DownloadListenerWrapper appCallback = this.appCallback;
        if (appCallback != null) {
            appCallback.onDownloadFailure(AdInfoUtil.getPackageName(this), AdInfoUtil.getMediaUrl(this), this.downloadUrl, this.getTotalFileSize(), this.downloadedSize, n, s);
        }
    }

    @Override
    public final void notifyDownloadPause() {
        Logger3.log("\u89e6\u53d1notifyDownloadPause");
        this.buttonText = StringResources.getStringById(R.string.yo_download_continue);
        ThreadUtils.runInUIThread(new ButtonRefreshTask(this));
        EventTracker.reportEvent(this.sessionId, this.adParams, this.adInfo, this.adType, this.clickTime, 1, 12, this.actionRealType, this.clickId);
        final DownloadListenerWrapper appCallback = this.appCallback;
        if (appCallback != null) {
            appCallback.onDownloadPaused(AdInfoUtil.getPackageName(this), AdInfoUtil.getMediaUrl(this), this.downloadUrl, this.getTotalFileSize(), this.downloadedSize);
        }
    }

    @Override
    public final void notifyDownloadProgress(final int downloadedSize, final int downloadTotalSize) {
        this.downloadedSize = downloadedSize;
        this.downloadTotalSize = downloadTotalSize;
        int downloadProgress;
        if (downloadTotalSize > 0 && downloadedSize > 0 && (downloadProgress = (int)Math.ceil(100.0 * this.downloadedSize / this.downloadTotalSize)) >= 0) {
            downloadProgress = Math.min(downloadProgress, 100);
        }
        else {
            downloadProgress = 0;
        }
        this.downloadProgress = downloadProgress;
        this.buttonText = StringResources.getStringById(R.string.yo_download_running);
        // Each view gets the downloaded byte count through onErrorCode, followed by the running
        // label.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public final void run() {
                final CopyOnWriteArraySet<ViewLifecycleCallback> callbacks = AdRuntimeData.this.actionCallbacks;
                if (callbacks != null) {
                    for (final ViewLifecycleCallback viewLifecycleCallback : callbacks) {
                        if (viewLifecycleCallback != null) {
                            viewLifecycleCallback.onErrorCode(downloadedSize);
                            viewLifecycleCallback.onMessage(AdRuntimeData.this.buttonText);
                        }
                    }
                }
            }
        });
    }

    @Override
    public final void notifyDownloadStart(final int downloadTaskId, final String downloadFilePath, final String downloadUrl) {
        this.downloadTaskId = downloadTaskId;
        this.downloadFilePath = downloadFilePath;
        this.downloadUrl = downloadUrl;
        if (this.actionCallbacks != null) {
            final Iterator<ViewLifecycleCallback> iterator = this.actionCallbacks.iterator();
            while (iterator.hasNext()) {
                final ViewLifecycleCallback viewLifecycleCallback = iterator.next();
                if (viewLifecycleCallback != null) {
                    viewLifecycleCallback.release();
                }
            }
        }
        Logger3.log("\u89e6\u53d1notifyDownloadStart\uff1astatus=", this.downloadStatus.get());
        if (this.activateStatus.get() == 3) {
            return;
        }
        // downloadUrls go out only the first time, while the status is still 0. A restart after an
        // error or completion only reports event type 11 again.
        if (this.downloadStatus.get() == 0) {
            this.downloadStatus.set(1);
            final AdTrackingConfig trackingInfo = AdInfoUtil.getTrackingInfo(this);
            if (trackingInfo != null) {
                UrlSender.send(trackingInfo.downloadUrls);
            }
        }
        EventTracker.reportEvent(this.sessionId, this.adParams, this.adInfo, this.adType, this.clickTime, 1, 11, this.actionRealType, this.clickId);
        final DownloadListenerWrapper appCallback = this.appCallback;
        if (appCallback != null) {
            appCallback.onDownloadStart(AdInfoUtil.getPackageName(this), AdInfoUtil.getMediaUrl(this), this.downloadUrl, this.getTotalFileSize());
        }
    }

    @Override
    public final void notifyInstallFailure() {
        Logger3.log("\u89e6\u53d1notifyInstallFailure\uff1astatus=", this.installStatus.get());
        if (this.installStatus.get() == 2) {
            return;
        }
        this.installStatus.set(2);
        EventTracker.reportEvent(this.sessionId, this.adParams, this.adInfo, this.adType, this.clickTime, 1, 23, this.actionRealType, this.clickId);
        final DownloadListenerWrapper appCallback = this.appCallback;
        if (appCallback != null) {
            appCallback.onInstallFailure(AdInfoUtil.getPackageName(this), AdInfoUtil.getMediaUrl(this));
        }
    }

    @Override
    public final void notifyInstallStart() {
        super.notifyInstallStart();
        Logger3.log("\u89e6\u53d1notifyInstallStart\uff1astatus=", this.installStatus.get());
        if (this.installStatus.get() == 0) {
            this.installStatus.set(1);
            final AdTrackingConfig trackingInfo = AdInfoUtil.getTrackingInfo(this);
            if (trackingInfo != null) {
                UrlSender.send(trackingInfo.deeplinkUrls);
            }
        }
        EventTracker.reportEvent(this.sessionId, this.adParams, this.adInfo, this.adType, this.clickTime, 1, 21, this.actionRealType, this.clickId);
        final DownloadListenerWrapper appCallback = this.appCallback;
        if (appCallback != null) {
            appCallback.onInstallStart(AdInfoUtil.getPackageName(this), AdInfoUtil.getMediaUrl(this));
        }
    }

    @Override
    public final void notifyInstallSuccess() {
        this.buttonText = StringResources.getStringById(R.string.yo_open);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public final void run() {
                final CopyOnWriteArraySet<ViewLifecycleCallback> callbacks = AdRuntimeData.this.actionCallbacks;
                if (callbacks != null) {
                    for (final ViewLifecycleCallback viewLifecycleCallback : callbacks) {
                        if (viewLifecycleCallback != null) {
                            viewLifecycleCallback.onMessage(AdRuntimeData.this.buttonText);
                        }
                    }
                }
            }
        });
        Logger3.log("\u89e6\u53d1notifyInstallSuccess\uff1astatus=", this.installStatus.get());
        if (this.installStatus.get() == 3) {
            return;
        }
        this.installStatus.set(3);
        final AdTrackingConfig trackingInfo = AdInfoUtil.getTrackingInfo(this);
        if (trackingInfo != null) {
            UrlSender.send(trackingInfo.adIds);
        }
        EventTracker.reportEvent(this.sessionId, this.adParams, this.adInfo, this.adType, this.clickTime, 1, 22, this.actionRealType, this.clickId);
        final DownloadListenerWrapper appCallback = this.appCallback;
        if (appCallback != null) {
            appCallback.onInstallSuccess(AdInfoUtil.getPackageName(this), AdInfoUtil.getMediaUrl(this));
        }
    }

    @Override
    public final void notifyRewardVerify(final boolean b, final Bundle bundle) {
        Logger3.log("\u89e6\u53d1notifyRewardVerify\uff1acloseStatus=", this.closeStatus.get(), ", rewardStatus=", this.rewardStatus.get());
        if (this.closeStatus.get() != 0) {
            return;
        }
        if (this.rewardStatus.get() != 0) {
            return;
        }
        this.rewardStatus.set(3);
        if (this.adCallback != null) {
            this.adCallback.onRewardVerify(b, bundle);
        }
    }

    @Override
    public final void notifyShow() {
        Logger3.log("\u89e6\u53d1notifyShow\uff1acloseStatus=", this.closeStatus.get(), ", showStatus=", this.showStatus.get());
        if (this.closeStatus.get() != 0) {
            this.notifyShowFailure(861, "\u5e7f\u544a\u91cd\u590d\u5c55\u793a");
            return;
        }
        if (this.bidStatus.get() != 3) {
            Logger3.log("\u89e6\u53d1notifyShow\uff1a\u8865\u62a5\u7ade\u4ef7\u7ed3\u679c-\u7adf\u80dc\uff0cbidStatus=", this.bidStatus.get());
            this.reportBidResult(true, "other", 0, 10001, 2);
        }
        final boolean b = this.showStatus.get() != 3;
        // Only the first show sets the status, keeps this session id in ValueHolder.cachedValue
        // and sends the impression URLs.
        if (b) {
            this.showStatus.set(3);
            final String sessionId = this.sessionId;
            if (ValueHolder.cachedValue == null) {
                ValueHolder.cachedValue = new AtomicReference<String>(sessionId);
            }
            else {
                ValueHolder.cachedValue.set(sessionId);
            }
            final AdTrackingConfig trackingInfo = AdInfoUtil.getTrackingInfo(this);
            if (trackingInfo != null) {
                UrlSender.send(trackingInfo.impressionUrls);
            }
        }
        // The show result is reported on every call, including repeats.
        EventTracker.reportShowResult(this.sessionId, this.adParams, this.adInfo, this.adType, this.reportStartTime, 1, null, AdInfoUtil.hasListener(this.adCallback));
        final int adType = this.adType;
        boolean b2 = true;
        Label_0228: {
            // Ad types 2 and 21, and type 6 with native type 1, fire onAdShowed on every show.
            // Other types fire it only on the first show.
            if (adType != 2 && adType != 21) {
                if (adType == 6) {
                    final AdParams adParams = this.adParams;
                    if (adParams != null && adParams.getNativeType() == 1) {
                        b2 = true;
                        break Label_0228;
                    }
                }
                b2 = false;
            }
        }
        if (b || b2) {
            this.showTimestamp = System.currentTimeMillis();
            if (this.adCallback != null) {
                this.adCallback.onAdShowed();
            }
        }
    }

    @Override
    public final void notifyShowFailure(int n, String s) {
        super.notifyShowFailure(n, s);
        Logger3.log("\u89e6\u53d1notifyShowFailure\uff1acloseStatus=", this.closeStatus.get(), ", showStatus=", this.showStatus.get());
        if (this.closeStatus.get() != 0) {
            n = 861;
            s = "\u5e7f\u544a\u91cd\u590d\u5c55\u793a";
        }
        final boolean b = this.showStatus.get() == 0;
        if (b) {
            this.showStatus.set(2);
        }
        final int adType = this.adType;
        int i = 1;
        Label_0228: {
            if (adType != 2 && adType != 21) {
                if (adType == 6) {
                    final AdParams adParams = this.adParams;
                    if (adParams != null && adParams.getNativeType() == 1) {
                        i = 1;
                        break Label_0228;
                    }
                }
                i = 0;
            }
        }
        // The failure is reported and passed to the listener only on the first status change, or
        // on every call for types 2, 21 and type 6 with native type 1. After a successful show,
        // other types report nothing.
        if (b || i != 0) {
            EventTracker.reportShowResult(this.sessionId, this.adParams, this.adInfo, this.adType, this.reportStartTime, n, s, AdInfoUtil.hasListener(this.adCallback));
            if (this.adCallback != null) {
                this.adCallback.onAdShowFail(n, s);
            }
        }
    }

    @Override
    public final void notifyShowStart() {
        super.notifyShowStart();
        final boolean b = this.showStartTime < 1L;
        this.showStartTime = System.currentTimeMillis();
        final int adType = this.adType;
        boolean b2 = true;
        Label_0075: {
            if (adType != 2 && adType != 21) {
                if (adType == 6) {
                    final AdParams adParams = this.adParams;
                    if (adParams != null && adParams.getNativeType() == 1) {
                        b2 = true;
                        break Label_0075;
                    }
                }
                b2 = false;
            }
        }
        if (b || b2) {
            if (SdkCore.SingletonHolder.instance.isReportEnabled("ad_show")) {
                EventTracker.newEvent("ad_show", this.sessionId, this.adParams, this.adInfo, this.adType, this.reportStartTime)
                        .put("code", 1).put("msg", null).report();
            }
        }
    }

    @Override
    public final void notifyTimeOver() {
        Logger3.log("\u89e6\u53d1notifyTimeOver\uff1acloseStatus=", this.closeStatus.get());
        if (this.closeStatus.get() != 0) {
            return;
        }
        if (this.adCallback != null) {
            this.adCallback.onTimeOver();
        }
    }

    @Override
    public final void notifyVideoComplete() {
        Logger3.log("\u89e6\u53d1notifyVideoComplete\uff1acloseStatus=", this.closeStatus.get());
        if (this.closeStatus.get() != 0) {
            return;
        }
        if (this.adCallback != null) {
            this.adCallback.onVideoComplete();
        }
        if (this.isRewardEnabled(1)) {
            this.notifyRewardVerify(true, new Bundle());
        }
    }

    @Override
    public final void notifyVideoError(final int n, final String s) {
        Logger3.log("\u89e6\u53d1notifyVideoError\uff1acloseStatus=", this.closeStatus.get());
        if (this.closeStatus.get() != 0) {
            return;
        }
        if (this.adCallback != null) {
            this.adCallback.onVideoError(n, s);
        }
    }

    @Override
    public final void notifyVideoProgress(final int videoPosition, final int videoDuration) {
        this.videoDuration = videoDuration;
        this.videoPosition = videoPosition;
        if (this.adType == 3) {
            final int playDuration = this.getPlayDuration(Integer.MAX_VALUE);
            this.videoDuration = Math.min(this.videoDuration, playDuration);
            if (videoPosition >= playDuration && this.isRewardEnabled(1)) {
                this.notifyRewardVerify(true, new Bundle());
            }
        }
    }

    @Override
    public final void notifyVideoSkip() {
        Logger3.log("\u89e6\u53d1notifyVideoSkip\uff1acloseStatus=", this.closeStatus.get());
        if (this.closeStatus.get() != 0) {
            return;
        }
        if (this.adCallback != null) {
            this.adCallback.onVideoSkipped();
        }
    }

    @Override
    public final void notifyVideoStart() {
        Logger3.log("\u89e6\u53d1notifyVideoStart\uff1acloseStatus=", this.closeStatus.get());
        if (this.closeStatus.get() != 0) {
            return;
        }
        if (this.adCallback != null) {
            this.adCallback.onVideoStart();
        }
    }

    @Override
    public final void notifyViewDestroy() {
        super.notifyViewDestroy();
        YoChannelDataManager.getInstance().removeDataProxy(this.dataKey);
        YoChannelDataManager.getInstance().removeDataProxy("11112222");
        final AdCacheProxy cacheProxy = AdCacheProxy.InstanceHolder.instance;
        final String videoUrl = AdInfoUtil.getAppScheme(this);
        // drop the cache task registered for this video
        if (!TextUtils.isEmpty((CharSequence)videoUrl)) {
            // The cache server releases the task only when both the task and the server exist. The
            // map entry for the URL is removed in any case.
            final CacheTask task = cacheProxy.taskMap.get(videoUrl);
            if (task != null) {
                final CacheServer cacheServer = cacheProxy.cacheServer;
                if (cacheServer != null) {
                    cacheServer.release(task);
                }
            }
            cacheProxy.taskMap.remove(videoUrl);
        }
        // The field is cleared before destroy, so a later getMediaPlayer builds a new player and
        // no one gets the destroyed one.
        final YoMediaPlayer mediaPlayer = this.mediaPlayer;
        this.mediaPlayer = null;
        if (mediaPlayer != null) {
            mediaPlayer.destroy();
        }
    }

    @Override
    public final void notifyWebLoaded() {
        super.notifyWebLoaded();
        Logger3.log("\u89e6\u53d1notifyWebLoaded");
        EventTracker.reportEvent(this.sessionId, this.adParams, this.adInfo, this.adType, this.clickTime, 1, 1, this.actionRealType, this.clickId);
    }

    @Override
    public final void removeActionCallback(final ViewLifecycleCallback viewLifecycleCallback) {
        if (viewLifecycleCallback != null && this.actionCallbacks != null) {
            this.actionCallbacks.remove(viewLifecycleCallback);
        }
    }

    @Override
    public final void removeAdRuntimeTask(final VoidCallback voidCallback) {
        super.removeAdRuntimeTask(voidCallback);
        if (voidCallback != null && this.adRuntimeTasks != null) {
            this.adRuntimeTasks.remove(voidCallback);
        }
    }

    /**
     * An empty URL leaves mediaPlayer untouched. Otherwise the player streams through the cache
     * proxy's URL, with callback3 handed to getProxyUrl.
     */
    public final void createMediaPlayer(final String s, final Callback3<Integer> callback3) {
        if (!TextUtils.isEmpty((CharSequence)s)) {
            YoMediaPlayer player;
            if (TextUtils.isEmpty((CharSequence)s)) {
                player = new YoMediaPlayer(s);
            }
            else {
                try {
                    final AdCacheProxy instance = AdCacheProxy.InstanceHolder.instance;
                    final AtomicBoolean enabled = MediaFlags.enabled;
                    final String s3 = instance.getProxyUrl(ContextUtil.getContext(), s, callback3);
                    player = new YoMediaPlayer(s3);
                }
                catch (Throwable t) {
                    // fall back to the original url when the cache proxy fails
                    player = new YoMediaPlayer(s);
                }
            }
            this.mediaPlayer = player;
        }
    }

    /**
     * False when there is no creative or its reward type list is null or empty. Otherwise it
     * checks whether n is in the list.
     */
    public final boolean isRewardType(final int n) {
        final AdContent adInfo = this.adInfo;
        if (adInfo != null && adInfo.creative != null) {
            final List<Integer> rewardTypes = adInfo.creative.rewardTypes;
            if (rewardTypes != null && rewardTypes.size() > 0) {
                return rewardTypes.contains(n);
            }
        }
        return false;
    }

    /**
     * A win sets the status to 3 and sends the tracking url. A loss sets 2 and sends the token
     * with __BLR__ replaced by j. For example, j = 3 turns "...__BLR__" into "...3". The ad_bid
     * event carries code 0 for a win and j for a loss.
     */
    public final void reportBidResult(final boolean b, final String s, final int i, final int j, final int cbType) {
        if (b) {
            Logger3.log("notifyBidResult\uff1a\u7ade\u4ef7\u7ed3\u679c-\u7adf\u80dc");
            this.bidStatus.set(3);
            final AdTrackingConfig trackingInfo = AdInfoUtil.getTrackingInfo(this);
            if (trackingInfo != null && !TextUtils.isEmpty((CharSequence)trackingInfo.url)) {
                UrlReporter.report(trackingInfo.url);
            }
        }
        else {
            Logger3.log("notifyBidResult\uff1a\u7ade\u4ef7\u7ed3\u679c-\u7adf\u8d25");
            this.bidStatus.set(2);
            final AdTrackingConfig trackingInfo2 = AdInfoUtil.getTrackingInfo(this);
            if (trackingInfo2 != null && !TextUtils.isEmpty((CharSequence)trackingInfo2.token)) {
                UrlReporter.report(trackingInfo2.token.replace("__BLR__", String.valueOf(j)));
            }
        }
        if (!SdkCore.SingletonHolder.instance.isReportEnabled("ad_bid")) {
            return;
        }
        EventTracker.newEvent("ad_bid", this.sessionId, this.adParams, this.adInfo, this.adType, this.reportStartTime)
                .put("code", b ? 0 : j).put("bidSource", s).put("bidPrice", i).put("cbType", cbType).report();
    }

    /**
     * Requires adType 3, an open ad, no earlier reward and n in the creative's reward types. The
     * video paths pass 1, notifyClick passes 2 and notifyAccelResult passes 3.
     */
    public final boolean isRewardEnabled(final int n) {
        return this.adType == 3 && this.closeStatus.get() == 0 && this.rewardStatus.get() == 0 && this.isRewardType(n);
    }
}
