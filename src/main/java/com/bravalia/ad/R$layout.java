/*
 * Holds int resource identifiers for layouts to inflate; as compile-time constants their values
 * are copied into every class that reads them, and the private constructor blocks instances.
 */
package com.bravalia.ad;

public final class R$layout {
  public static final int bh_activity_ad_rc_videoplay = 0x7f0d007b;

  public static final int bh_activity_ad_sdk_h5 = 0x7f0d007c;

  public static final int bh_layout_channel_banner = 0x7f0d007d;

  public static final int bh_layout_channel_insert = 0x7f0d007e;

  public static final int bh_layout_channel_native = 0x7f0d007f;

  public static final int bh_layout_channel_native_pop = 0x7f0d0080;

  public static final int bh_layout_float_ad = 0x7f0d0081;

  public static final int bh_layout_native_ad_pop = 0x7f0d0082;

  public static final int bh_layout_splash_custom = 0x7f0d0083;

  private R$layout() {}
}
