/*
 * Controls per-channel AI colorize reminder views. The controller caches an enabled flag, a fold
 * state and a per-channel colorize flag, and applies them to whatever AiColorizeConfig is current.
 * setConfig swaps configs by hiding and emptying the old one's views, then routes clicks on the
 * new views to the callback. The cached state survives a config swap, and updateAllViewsState
 * reapplies it to the current views.
 */
package com.pw.app.ipcpro.widget.play.playarea;

import app.check.BooleanUtil;
import app.log2.Logger3;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.calviza.util.callback.ICallbackP0;

import com.pw.app.ipcpro.widget.ai.AiColorizeRemindView;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItfAbilityAiColorize;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItfAbilityAiColorizeCallback;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The public fields are written by the ItfAbilityAiColorize methods and read by
 * updateAllViewsState.
 */
public class AiColorizeRemindController implements ItfAbilityAiColorize {

    /**
     * Current config, or null until setConfig; every method that touches views checks it first.
     */
    public AiColorizeConfig viewHolder;
    public boolean mAiColorizeEnabled = false;
    public boolean mFoldState = false;
    /**
     * Colorize flag per surface code, stored even when no view exists yet for that channel, so
     * updateAllViewsState can apply it later.
     */
    public ConcurrentHashMap<Integer, Boolean> mChannelAiColorizeMap = new ConcurrentHashMap<>();
    public Context context;
    public AiColorizeRemindController(@NonNull Context context) {
        // Stores the application context rather than the context passed in.
        this.context = context.getApplicationContext();
        Logger3.info("[AiColorizeRemindController]new instance@" + Integer.toHexString(hashCode()));
    }

    /**
     * Gives null while no config has been set.
     */
    public @Nullable String getTag() {
        if (viewHolder == null) {
            return null;
        }
        return viewHolder.getTag();
    }


    /**
     * The old config is hidden and emptied under the lock, so reusing that same config object
     * later yields no views. The new config must not be null. Its views are not given the cached
     * state here; updateAllViewsState does that. Each click reads the callback field at click
     * time, so a setCallback made later still takes effect.
     */
    public void setConfig(AiColorizeConfig config) {
        Logger3.info("[AiColorizeRemindController]setViewHolder new=[" + config + "],old=[" + viewHolder + "]");
        synchronized (this) {
            if (this.viewHolder != null) {
                Collection<AiColorizeRemindView> allViews = this.viewHolder.getAllViews();
                for (AiColorizeRemindView it : allViews) {
                    it.setAiRemindViewVisible(false);
                }
                this.viewHolder.clear();
            }
            this.viewHolder = config;
        }
        for (AiColorizeRemindView it : config.getAllViews()) {
            it.setEventAiClick(new ICallbackP0() {
                @Override
                public void onCallback() {
                    Logger3.info("[AiColorizeRemindController]onClickAiColorizeRemind.");
                    if (callback != null) {
                        callback.onClickAiColorizeRemind();
                    }
                }
            });
        }
    }

    /**
     * Groups reminder views by channel id under a tag that is fixed at construction and may not be
     * null.
     */
    public static class AiColorizeConfig {
        public final String tag;

        public final ConcurrentHashMap<Integer, AiColorizeRemindView> views = new ConcurrentHashMap<>();

        public AiColorizeConfig() {
            this("");
        }

        public AiColorizeConfig(@NonNull String tag) {
            Objects.requireNonNull(tag);
            this.tag = tag;
        }

        public void clear() {
            views.clear();
        }

        /**
         * Returns the map's live values view, so it reflects later additions and clears.
         */
        public @NonNull Collection<AiColorizeRemindView> getAllViews() {
            return views.values();
        }
        public String getTag() {
            return tag;
        }

        public AiColorizeRemindView getView(int channelId) {
            return views.get(channelId);
        }
        public @NonNull ConcurrentHashMap<Integer, AiColorizeRemindView> getViewMap() {
            return views;
        }
        /**
         * Null views are ignored and a second view for the same channel replaces the first;
         * returns this so calls can be chained.
         */
        public AiColorizeConfig addView(int channelId, AiColorizeRemindView view) {
            if (view != null){
                this.views.put(channelId,view);
            }
            return this;
        }

        /**
         * Lists only the channel ids, not the views.
         */
        @Override
        public @NonNull String toString() {
            return "ViewHolder{" +
                    "tag='" + tag + '\'' +
                    ", channels=" + views.keySet() +
                    '}';
        }
    }

    /**
     * Each view in the current config gets the cached fold state and is visible only when
     * BooleanUtil.isTrue holds for its channel's cached flag; the enabled flag is not consulted
     * here.
     */
    public void updateAllViewsState() {
        Logger3.info("[AiColorizeRemindController]updateAllViewsState: mAiColorizeEnabled=" + mAiColorizeEnabled + ", mFoldState=" + mFoldState + ", mChannelAiColorizeMap=" + mChannelAiColorizeMap);
        if (viewHolder != null) {
            for (Map.Entry<Integer, AiColorizeRemindView> entry : this.viewHolder.getViewMap().entrySet()) {
                AiColorizeRemindView view = entry.getValue();
                Integer surfaceCode = entry.getKey();
                Boolean supportColorize = mChannelAiColorizeMap.get(surfaceCode);
                view.setFoldState(mFoldState);
                view.setAiRemindViewVisible(BooleanUtil.isTrue(supportColorize));
            }
        }
    }

    public ItfAbilityAiColorizeCallback callback;

    public void setCallback(ItfAbilityAiColorizeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setAiColorizeEnabled(boolean enabled) {
        // 记录是否开启 AI 补光功能
        // 未开启时隐藏所有提醒 view
        Logger3.info("[AiColorizeRemindController]setAiColorizeEnabled:" + enabled);
        mAiColorizeEnabled = enabled;
        // Only disabling acts at once, by hiding every view; enabling shows nothing until a
        // colorize flag or updateAllViewsState turns views on.
        if (viewHolder != null && !enabled) {
            Collection<AiColorizeRemindView> allViews = viewHolder.getAllViews();
            for (AiColorizeRemindView it : allViews) {
                it.setAiRemindViewVisible(false);
            }
        }

    }

    @Override
    public void setAiRemindViewFoldState(boolean fold) {
        Logger3.info("[AiColorizeRemindController]setAiRemindViewFoldState:" + fold);
        // 设置提醒 view 的折叠状态, 默认为展开状态
        mFoldState = fold;
        if (viewHolder != null) {
            Collection<AiColorizeRemindView> allViews = viewHolder.getAllViews();
            for (AiColorizeRemindView it : allViews) {
                it.setFoldState(fold);
            }
        }
    }

    @Override
    public void setVideoFrameAiColorize(int surfaceCode, boolean colorize) {
        Logger3.info("[AiColorizeRemindController]setVideoFrameAiColorize:channelId=" + surfaceCode + ",yes=" + colorize);
        // Cached before the null checks, so a channel whose view is not yet configured still gets
        // this flag later.
        mChannelAiColorizeMap.put(surfaceCode, colorize);

        if (viewHolder != null) {
            AiColorizeRemindView view = viewHolder.getView(surfaceCode);
            if (view != null) {
                if (colorize) {
                    view.setAiRemindViewVisible(true);
                } else {
                    view.setAiRemindViewVisible(false);
                }
            }
        }

    }
}
