package com.pw.sdk.android.biz;

/**
 * 占位类
 */
public final class PlaceholderOne {
}
