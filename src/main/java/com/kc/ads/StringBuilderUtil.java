/*
 * Returns a new StringBuilder that already holds str. A null str is appended as the text "null".
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class StringBuilderUtil {

     public static StringBuilder toBuilder(String str) {
          return new StringBuilder().append(str);
     }
}
