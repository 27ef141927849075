/*
 * Source-retained int annotation for loading progress. Its values run from 0 to 5, from none
 * through preloading and loading to complete, failed or ready, and lint flags other ints where it
 * is applied.
 */
package com.pw.sdk.core.def;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Lists all six constants; a new state must be added here too, or lint rejects it.
 */
@IntDef({
        DefLoadingState.none, DefLoadingState.preloading,
        DefLoadingState.loading,DefLoadingState.loadingComplete,
        DefLoadingState.loadingFailed, DefLoadingState.loadingSuccess
})
@Retention(RetentionPolicy.SOURCE)
public @interface DefLoadingState {
    /**
     * 没有
     */
    int none = 0;
    /**
     * 将要足够进行加载.预备
     */
    int preloading = 1;
    /**
     * 恰好足够进行加载,开始加载
     */
    int loading = 2;
    /**
     * 加载完成
     */
    int loadingComplete = 3;
    /**
     * 加载失败
     */
    int loadingFailed = 4;
    /**
     * 加载就绪,准备播放
     */
    int loadingSuccess = 5;
}
