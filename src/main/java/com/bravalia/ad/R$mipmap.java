/*
 * Holds int resource identifiers for mipmap images; the private constructor prevents instances.
 */
package com.bravalia.ad;

public final class R$mipmap {
  public static final int ad_sdk_icon_close = 0x7f100000;

  public static final int ad_sdk_volume_close = 0x7f100001;

  public static final int ad_sdk_volume_open = 0x7f100002;

  private R$mipmap() {}
}
