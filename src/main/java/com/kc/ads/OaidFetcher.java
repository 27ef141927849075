/*
 * Reads the device's OAID from a vendor content provider and reports it through a callback.
 * isOaidSupported checks the platform level and two system properties; fetchOaid queries the
 * provider once and delivers either the value or an error.
 */
package com.kc.ads;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class OaidFetcher
  implements OaidProvider
{
  public final Context context;
  
  public OaidFetcher(Context context) {
    this.context = context;
  }
  
  @Override
  public final boolean isOaidSupported() {
    // Below API 28 support is reported as false; otherwise either property set to "1" is enough,
    // with "0" as the default.
    if (Build.VERSION.SDK_INT < 28) {
      return false;
    }
    return (SystemProps.get("persist.sys.identifierid.supported", "0").equals("1") || 
      SystemProps.get("persist.sys.identifierid", "0").equals("1"));
  }
  
  @Override
  public final void fetchOaid(OaidCallback callback) {
    // With no context the callback is never called, so callers must not wait on it in that case.
    if (this.context == null)
      return; 
    Uri uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
    Cursor cursor = null;
    try {
      cursor = this.context.getContentResolver().query(uri, null, null, null, null);
      // Only the first row's "value" column is read; no row, no such column, or a null or empty
      // value each end in onError.
      if (cursor != null && cursor.moveToFirst()) {
        int index = cursor.getColumnIndex("value");
        if (index >= 0) {
          String str = cursor.getString(index);
          if (str == null || str.isEmpty()) {
            callback.onError(new OaidException(""));
          } else {
            callback.onSuccess(str);
          } 
        } else {
          
          callback.onError(new OaidException(""));
        } 
      } else {
        
        callback.onError(new OaidException(""));
      } 
    } catch (Exception ex) {
      callback.onError(ex);
    } finally {
      // The cursor is closed on every path, including when the query or a callback throws.
      if (cursor != null)
        cursor.close(); 
    } 
  }
}
