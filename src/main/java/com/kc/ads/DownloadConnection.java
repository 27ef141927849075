/*
 * Builds and opens one HTTP request for a download. execute gets a connection wrapper from the
 * DownloadManager singleton and adds caller headers, an If-Match etag, an optional HEAD method, a
 * Range header and a default User-Agent. It then records the request properties, connects, and
 * passes the result to ResponseParser. Each apply method assumes the wrapper is a
 * UrlConnectionWrapper and must run before connect, and any failure in the chain makes execute
 * return null.
 */
package com.kc.ads;

import android.text.TextUtils;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * HTTP连接
 */
@Keep
public final class DownloadConnection {
  public final String url;
  public final ParcelableMap headers;
  public DownloadSpec spec;
  public String etag;
  /**
   * Replaced by a fresh list on each execute and handed to ResponseParser.parse.
   */
  public ArrayList responseChunks;
  public Map<String, List<String>> requestProperties;

  public DownloadConnection(DownloadSpec spec, int connectionIndex, String url, String etag,
      ParcelableMap headers) {
    this.url = url;
    this.etag = etag;
    this.headers = headers;
    this.spec = spec;
  }

  /**
   * 执行下载请求
   */
  public final KeepMarker execute() {
    // If any step throws, null is returned.
    KeepMarker wrapper = null;
    try {
      DownloadManager downloadManager = DownloadManager.Instance.INSTANCE;
      wrapper = downloadManager.createConnection(url);
      applyHeaders(wrapper);
      applyRequestOptions(wrapper);
      applyUserAgent(wrapper);
      // Request properties are read before connect, because URLConnection refuses to report them
      // once connected.
      requestProperties = ((UrlConnectionWrapper) wrapper).connection.getRequestProperties();
      ((UrlConnectionWrapper) wrapper).connection.connect();
      responseChunks = new ArrayList<>();
      wrapper = ResponseParser.parse(requestProperties, wrapper, responseChunks);
    } catch (Throwable e) {
      wrapper = null;
    }
    return wrapper;
  }

  /**
   * 封装请求头
   */
  public final void applyHeaders(KeepMarker wrapper) {
    if (headers != null && headers.headers != null) {
      Iterator<Map.Entry<String, List<String>>> iterator = headers.headers.entrySet().iterator();
      while (iterator.hasNext()) {
        Map.Entry<String, List<String>> entry = iterator.next();
        String key = entry.getKey();
        List<String> value = entry.getValue();
        // Null value lists are skipped, and each value in a list is added as a separate header
        // under the same key.
        if (value != null) {
          Iterator<String> valueIterator = value.iterator();
          while (valueIterator.hasNext()) {
            String item = valueIterator.next();
            ((UrlConnectionWrapper) wrapper).connection.addRequestProperty(key, item);
          }
        }
      }
    }
  }

  public final void applyUserAgent(KeepMarker wrapper) {
    // Checks only the caller's header map, not the connection, so a User-Agent supplied there
    // keeps the default from being added.
    boolean uaExists = headers != null && headers.headers != null
        && headers.headers.get("User-Agent") != null;
    if (!uaExists) {
      String version = String.format(Locale.ENGLISH, "FileDownloader/%s", "202.5.1.0");
      ((UrlConnectionWrapper) wrapper).connection.addRequestProperty("User-Agent", version);
    }
  }

  /**
   * 处理请求配置
   */
  public final void applyRequestOptions(KeepMarker wrapper) throws ProtocolException {
    // If-Match is added only for a non-empty etag, so the server can refuse the request if the
    // resource no longer matches.
    if (!TextUtils.isEmpty(etag)) {
      String ifMatchHeader = "If-Match";
      String etagValue = etag;
      ((UrlConnectionWrapper) wrapper).connection.addRequestProperty(ifMatchHeader, etagValue);
    }
    // With skipRangeHeader set, neither the HEAD method nor the Range header is applied, though
    // the If-Match header above still is.
    if (spec.skipRangeHeader) {
      return;
    }
    // HEAD request
    if (spec.headRequest && FeatureFlags.Holder.INSTANCE.headRequestEnabled) {
      URLConnection conn = ((UrlConnectionWrapper) wrapper).connection;
      if (conn instanceof HttpURLConnection) {
        ((HttpURLConnection) conn).setRequestMethod("HEAD");
      }
    }
    // 设置 Range 头
    Locale locale = Locale.ENGLISH;
    // A rangeEnd of -1 means open-ended: rangeStart 100 gives bytes=100-, while rangeStart 0 with
    // rangeEnd 499 gives bytes=0-499, an inclusive 500-byte range.
    String fmt = spec.rangeEnd == -1L
        ? (String.format(locale, "bytes=%d-", spec.rangeStart))
        : (String.format(locale, "bytes=%d-%d", spec.rangeStart, spec.rangeEnd));
    ((UrlConnectionWrapper) wrapper).connection.addRequestProperty("Range", fmt);
  }

  /**
   * Plain holder for the status code, headers, content type, etag and spec of one response.
   */
  @Keep
  public static final class ConnectionResult {
    public Integer statusCode;
    public ParcelableMap responseHeaders;
    public String contentType;
    public String etag;
    public DownloadSpec spec;
  }
}
