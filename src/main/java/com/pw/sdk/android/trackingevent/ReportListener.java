package com.pw.sdk.android.trackingevent;

/**
 * What a TrackingEventReporter tells about its uploads. The reporters in the app take it and call
 * nothing on it.
 */
public interface ReportListener {
}
