/*
 * Holds int resource identifiers for views, used to find them in inflated layouts; the fields are
 * compile-time constants, so Java copies their values into classes that read them, and the private
 * constructor blocks instances.
 */
package com.bravalia.ad;

public final class R$id {
  public static final int ad_container = 0x7f0a0054;

  public static final int ad_sdk_h5_back_iv = 0x7f0a005b;

  public static final int ad_sdk_h5_title_tv = 0x7f0a005c;

  public static final int ad_sdk_h5_wv = 0x7f0a005d;

  public static final int btnClose = 0x7f0a022a;

  public static final int channel_banner_close_iv = 0x7f0a0263;

  public static final int channel_banner_ic_iv = 0x7f0a0264;

  public static final int channel_banner_iv = 0x7f0a0265;

  public static final int channel_insert_close_iv = 0x7f0a0266;

  public static final int channel_insert_pic_iv = 0x7f0a0267;

  public static final int channel_native_ad_iv = 0x7f0a0268;

  public static final int channel_native_close_iv = 0x7f0a0269;

  public static final int channel_native_desc_tv = 0x7f0a026a;

  public static final int channel_native_iv = 0x7f0a026b;

  public static final int channel_native_name_tv = 0x7f0a026c;

  public static final int channel_pic_iv = 0x7f0a026d;

  public static final int flShake = 0x7f0a03e9;

  public static final int iv = 0x7f0a0475;

  /**
   * ivAdIcon and iv_ad_icon are separate identifiers with different values, so one cannot stand in
   * for the other when looking up a view.
   */
  public static final int ivAdIcon = 0x7f0a0476;

  public static final int ivCover = 0x7f0a0482;

  public static final int ivImg = 0x7f0a048f;

  public static final int ivLogo = 0x7f0a0491;

  public static final int ivShake = 0x7f0a049a;

  public static final int iv_ad_icon = 0x7f0a049d;

  public static final int iv_voice = 0x7f0a04d1;

  public static final int layoutAd = 0x7f0a04db;

  /**
   * layoutClick and layout_click are likewise two distinct identifiers with their own values.
   */
  public static final int layoutClick = 0x7f0a04dc;

  public static final int layoutJump = 0x7f0a04dd;

  public static final int layoutTop = 0x7f0a04de;

  public static final int layout_auto_close = 0x7f0a04e0;

  public static final int layout_click = 0x7f0a04e1;

  public static final int layout_native_ad_pop_close_iv = 0x7f0a04e2;

  public static final int layout_native_ad_pop_close_iv_bottom = 0x7f0a04e3;

  public static final int layout_native_container = 0x7f0a04e4;

  /**
   * layout_skip and layout_skip_temp are also distinct identifiers, not aliases of each other.
   */
  public static final int layout_skip = 0x7f0a04ec;

  public static final int layout_skip_temp = 0x7f0a04ed;

  public static final int llPopClick = 0x7f0a0526;

  public static final int llRoot = 0x7f0a0528;

  public static final int rc_glide_imageid = 0x7f0a07bb;

  public static final int rootTouchGroup = 0x7f0a07ee;

  public static final int rootView = 0x7f0a07ef;

  public static final int roundedCornerLayout = 0x7f0a07f1;

  /**
   * tvCloseTime and tv_close_time differ in value; a view is found only through the identifier its
   * own layout declares.
   */
  public static final int tvCloseTime = 0x7f0a09ed;

  public static final int tvSkip = 0x7f0a0a1f;

  public static final int tv_close_time = 0x7f0a0a4e;

  public static final int videoView = 0x7f0a11a9;

  private R$id() {}
}
