/*
 * Names int codes 0 to 5 for the steps of a loading flow; source retention drops the annotation
 * after compiling and keeps only the constants.
 */
package com.pw.sdk.core.def;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 加载流程的状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LoadingState {
    int none = 0;
    int preloading = 1;
    int loading = 2;
    int loadingComplete = 3;
    int loadingFailed = 4;
    int loadingSuccess = 5;
}
