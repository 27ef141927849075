/*
 * Turns a remote ad media URL into the address a player should open, backed by one local caching
 * proxy server built on first use, and lets callers follow caching progress. getProxyUrl picks a
 * file URI for a fully cached URL, a loopback proxy URL while the server is alive, or the original
 * URL otherwise. Progress callbacks are wrapped in per-URL listeners kept in a map. A second
 * request for the same URL replaces the first listener, and each listener removes itself once
 * progress reaches 100.
 */
package com.kc.ads;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.kc.gw.base.utils.ContextUtil;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

@Keep
public final class AdCacheProxy
{
  /**
   * Maps each URL to the progress listener currently registered for it, at most one per URL; it is
   * replaced on each new request that passes a callback.
   */
  public final ConcurrentHashMap<String, CacheProgressListener> listeners = new ConcurrentHashMap<>();
  
  public LocalProxyServer server;
  
  // Returns a file URI when the URL is cached, a local proxy URL while the proxy runs, else the URL itself;
  // the callback receives the caching progress in percent.
  public final String getProxyUrl(Context context, final String url, final ResultCallback<Integer> callback) {
    if (TextUtils.isEmpty(url))
      return url; 
    // The server is built once and reused for every later URL; the cache directory and file-name
    // scheme fixed here decide where cached files are looked up below.
    if (this.server == null) {
      Application application = ContextUtil.getApplication(context);
      CacheStorage storage = new CacheStorage(application);
      File cacheDir = CacheDirUtil.getCacheDir(application);
      DiskCacheConfig diskUsage = new DiskCacheConfig();
      this.server = new LocalProxyServer(new CacheConfig(cacheDir, new UrlFileNameGenerator(), diskUsage, storage, new ProxyOptions()));
    } 
    final LocalProxyServer proxyServer = this.server;
    String proxyUrl;
    if (proxyServer.isCached(url)) {
      CacheConfig config = proxyServer.config;
      File file = new File(config.cacheRoot, config.fileNameGenerator.generate(url));
      // Marks the file as recently used in the disk-usage policy; an I/O failure here only skips
      // that bookkeeping, and the cached file URI is still returned.
      try {
        ((BaseDiskUsage) proxyServer.config.diskUsage).onFileUsed(file);
      } catch (IOException ignored) {}
      proxyUrl = Uri.fromFile(file).toString();
    } else if (proxyServer.isAlive()) {
      int port = proxyServer.port;
      String encodedUrl;
      try {
        encodedUrl = URLEncoder.encode(url, "utf-8");
      } catch (UnsupportedEncodingException unsupportedEncodingException) {
        throw new RuntimeException("Error encoding url", unsupportedEncodingException);
      } 
      
      proxyUrl = String.format(Locale.US, "http://%s:%d/%s", new Object[] { "127.0.0.1", port, encodedUrl });
    } else {
      proxyUrl = url;
    } 
    
    if (callback != null) {
      
      // A URL that is already cached reports 100 at once and registers no listener.
      if (proxyServer.isCached(url)) {
        
        callback.onSuccess(100);
      } else {
        // Removes the listener left by an earlier request for the same URL, so only the newest
        // callback keeps receiving progress.
        CacheProgressListener previous = this.listeners.get(url);
        if (previous != null) {
          proxyServer.unregisterListener(previous);
        }
        
        CacheProgressListener listener = new CacheProgressListener() {
            @Override
            public final void onProgress(File file, int progress) {
              if (callback != null) {
                callback.onSuccess(progress);
              }
              // At 100 the listener detaches itself from the server's client for this URL, under
              // the server lock, and drops its map entry; a failing getClient is ignored.
              if (progress >= 100) {
                ArgsChecker.checkNotNull(new Object[] { this, url });
                synchronized (proxyServer.lock) {
                  try {
                    proxyServer.getClient(url).listeners.remove(this);
                  } catch (ProxyServerException ignored) {}
                }
                AdCacheProxy.this.listeners.remove(url);
              } 
            }
          };
        
        this.listeners.put(url, listener);
        ArgsChecker.checkNotNull(new Object[] { listener, url });
        // Registration takes the same server lock used on removal; if getClient throws, the
        // listener stays in the map but receives no progress.
        synchronized (proxyServer.lock) {
          try {
            proxyServer.getClient(url).listeners.add(listener);
          } catch (ProxyServerException ignored) {}
        }
      } 
    } 
    
    return proxyUrl;
  }
  
  @Keep
  public static final class InstanceHolder {
    public static final AdCacheProxy instance = new AdCacheProxy();
  }
}
