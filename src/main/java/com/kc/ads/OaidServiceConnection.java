/*
 * Binds to an ID service, asks an IdExtractor to read the OAID from the returned binder, and
 * reports the outcome to the callback. requestOaid creates the connection, binds, and posts a
 * 10-second timeout on the main looper. The finished flag lets only the first of success, failure,
 * disconnect or timeout reach the callback, and the bound flag makes unbinding happen at most
 * once. Callback exceptions are swallowed so they cannot stop the unbind.
 */
package com.kc.ads;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public final class OaidServiceConnection
  implements ServiceConnection
{
  public final Context appContext;
  public final OaidCallback callback;
  public final Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Set once by whichever of success or failure comes first; later events see it and only unbind.
   */
  public final AtomicBoolean finished = new AtomicBoolean(false);
  /**
   * True only while a successful bindService is outstanding; compareAndSet in unbind ensures
   * unbindService runs once.
   */
  public final AtomicBoolean bound = new AtomicBoolean(false);
  public final IdExtractor idExtractor;
  /**
   * Runs 10 seconds after binding; if it is first to finish, the request ends with onError.
   */
  public final Runnable timeoutTask = new Runnable()
    {
      public final void run() {
        OaidException exception = new OaidException("OAID service connection timed out");
        notifyFailure();
      }
    };
  
  public OaidServiceConnection(Context context, OaidCallback callback, IdExtractor idExtractor) {
    // Holds the application context so the binding is tied to the application's lifetime rather
    // than to a short-lived context such as an Activity.
    this.appContext = (context instanceof Application) ? context : context.getApplicationContext();
    this.callback = callback;
    this.idExtractor = idExtractor;
  }
  
  public static void requestOaid(Context appContext, Intent intent, OaidCallback callback, IdExtractor idExtractor) {
    if (appContext == null) {
      callback.onError(new OaidException("OAID service arguments are invalid"));
      return;
    } 
    OaidServiceConnection connection = new OaidServiceConnection(appContext, callback, idExtractor);
    try {
      // Flag 1 is Context.BIND_AUTO_CREATE, so the service is started if it is not running.
      boolean bound = connection.appContext.bindService(intent, connection, 1);
      if (!bound) {
        OaidException exception = new OaidException("Service binding failed");
        connection.notifyFailure();
        return;
      } 
      // Marked bound only after bindService succeeds, so a failed bind never leads to
      // unbindService.
      connection.bound.set(true);
      // Gives up when the service does not connect within 10 seconds
      connection.handler.postDelayed(connection.timeoutTask, 10000L);
      Objects.toString(intent);
    } catch (Throwable t) {
      connection.notifyFailure();
    } 
  }
  
  @Override
  public final void onServiceConnected(ComponentName name, IBinder binder) {
    // A connection arriving after the timeout or an earlier failure is just released.
    if (this.finished.get()) {
      unbind();
      return;
    } 
    try {
      String oaid = this.idExtractor.extractId(binder);
      if (oaid == null || oaid.length() == 0) {
        OaidException exception = new OaidException("OAID/AAID acquire failed");
        throw exception;
      } 
      // If the timeout fired between the earlier check and here, compareAndSet fails and success
      // is dropped, so the callback never gets both.
      if (this.finished.compareAndSet(false, true)) {
        this.handler.removeCallbacks(this.timeoutTask);
        try { this.callback.onSuccess(oaid); } catch (Throwable throwable) {}
        
        unbind();
      } 
    } catch (Throwable t) {
      // An extractor error or an empty ID ends in the generic onError, not with the original
      // exception.
      notifyFailure();
    } 
  }
  
  @Override
  public final void onServiceDisconnected(ComponentName name) {
    // A disconnect after success is ignored; before that it fails the request.
    if (!this.finished.get()) {
      OaidException exception = new OaidException("OAID service disconnected");
      notifyFailure();
    } 
  }
  
  public final void notifyFailure() {
    if (!this.finished.compareAndSet(false, true))
      return; 
    this.handler.removeCallbacks(this.timeoutTask);
    try { this.callback.onError(new OaidException("get oaid error")); } catch (Throwable throwable) {}
    
    unbind();
  }
  
  public final void unbind() {
    if (this.bound.compareAndSet(true, false))
      try {
        this.appContext.unbindService(this);
      } catch (Throwable throwable) {} 
  }
  
  @FunctionalInterface
  @Keep
  public static interface IdExtractor {
    String extractId(IBinder binder) throws RemoteException;
  }
}
