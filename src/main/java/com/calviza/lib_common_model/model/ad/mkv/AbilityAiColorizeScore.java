/*
 * Gson-mapped, Serializable record of an app version string, an updateTime long, a support flag
 * and an int benchmarkResult, with plain getters and setters.
 */
package com.calviza.lib_common_model.model.ad.mkv;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class AbilityAiColorizeScore implements Serializable {

    @SerializedName("appVersion")
    private String appVersion;

    /**
     * Stored as a raw long; only toString interprets it, as epoch milliseconds.
     */
    @SerializedName("updateTime")
    private long updateTime;

    @SerializedName("support")
    private boolean support;

    @SerializedName("benchmarkResult")
    private int benchmarkResult;

    public AbilityAiColorizeScore() {
    }

    /**
     * Leaves benchmarkResult at its default of 0; set it afterwards with setBenchmarkResult.
     */
    public AbilityAiColorizeScore(String appVersion, long updateTime, boolean support) {
        this.appVersion = appVersion;
        this.updateTime = updateTime;
        this.support = support;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getBenchmarkResult() {
        return benchmarkResult;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isSupport() {
        return support;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBenchmarkResult(int benchmarkResult) {
        this.benchmarkResult = benchmarkResult;
    }

    public void setSupport(boolean support) {
        this.support = support;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @NonNull
    @Override
    public String toString() {
        // Renders updateTime through new Date, which reads it as milliseconds since the epoch and
        // prints it in the default time zone.
        return "AbilityAiColorizeScore{" +
                "appVersion='" + appVersion + '\'' +
                ", support=" + support +
                ", updateTime=" + new Date(updateTime) +
                ", benchmarkResult=" + benchmarkResult +
                '}';
    }
}
