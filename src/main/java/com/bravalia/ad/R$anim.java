/*
 * Holds one animation resource identifier; the class cannot be instantiated.
 */
package com.bravalia.ad;

public final class R$anim {
  public static final int bh_anim_splash_shake = 0x7f01000f;

  private R$anim() {}
}
