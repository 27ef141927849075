/*
 * Plain holder of a scale, width, height and text for a view; all fields start at zero or null.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class ViewSpec
{
  public float scale;
  
  public int width;
  
  public int height;
  
  public String text;
}
