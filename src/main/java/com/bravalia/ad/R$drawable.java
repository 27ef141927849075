/*
 * Holds int resource identifiers for drawables; each is a compile-time constant copied into the
 * classes that read it, and the private constructor keeps the class from being instantiated.
 */
package com.bravalia.ad;

public final class R$drawable {
  public static final int ad_sdk_ic_back = 0x7f080118;

  public static final int ad_sdk_icon = 0x7f080119;

  public static final int ad_sdk_icon_click_open = 0x7f08011a;

  public static final int ad_sdk_icon_insert_close = 0x7f08011b;

  /**
   * The values are not contiguous, so code has to name each constant rather than step through a
   * range.
   */
  public static final int bh_bg_download_dialog = 0x7f080194;

  public static final int bh_bg_pop_bottom_close = 0x7f080195;

  public static final int bh_bg_pop_bottom_close_black = 0x7f080196;

  public static final int bh_float_ad_shape_corner = 0x7f080197;

  public static final int bh_icon_splash_shake = 0x7f080198;

  public static final int bh_icon_splash_shake_bg = 0x7f080199;

  public static final int rc_ad_shape_corner = 0x7f080437;

  public static final int rc_ad_shape_corner_native = 0x7f080438;

  public static final int slide_lr_layout_select = 0x7f0805da;

  private R$drawable() {}
}
