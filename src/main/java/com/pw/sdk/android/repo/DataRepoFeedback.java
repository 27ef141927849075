/*
 * Keeps the last feedback record in one process-wide instance, backed by BizSpConfig preferences.
 * load() reads the record into memory and get() returns that field. save() writes only to
 * preferences, so get() shows a newly saved record only after the next load().
 */
package com.pw.sdk.android.repo;

import android.content.Context;

import com.calviza.lib_common_base.base.model.base.biz.ModelBizLastFeedback;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;

/**
 * 数据仓库 - 最后一次反馈
 */
public class DataRepoFeedback {

    private ModelBizLastFeedback modelBizLastFeedback;

    /**
     * 单例
     */
    private volatile static DataRepoFeedback sInstance;
    /**
     * 单例-唯一实例
     */
    public static DataRepoFeedback getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoFeedback.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoFeedback();
                }
            }
        }
        return sInstance;
    }

    /**
     * A later getInstance() creates an instance whose record is null until load() runs.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoFeedback.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    private DataRepoFeedback() {
    }

    /**
     * Null before load() and when preferences hold no record.
     */
    public ModelBizLastFeedback get() {
        return modelBizLastFeedback;
    }

    public void load(Context context) {
        modelBizLastFeedback = BizSpConfig.getLastFeedback(context);
    }

    public void save(Context context, ModelBizLastFeedback modelBizLastFeedback) {
        BizSpConfig.setLastFeedback(context, modelBizLastFeedback);
    }


}
