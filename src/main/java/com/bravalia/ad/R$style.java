/*
 * Holds int resource identifiers for styles and themes; declaration order does not follow value
 * order, since the two BH_Theme entries have the lowest values.
 */
package com.bravalia.ad;

public final class R$style {
  public static final int BHCustomButtonBarButton = 0x7f140011;

  public static final int BHCustomDialogTitle = 0x7f140012;

  public static final int BHDownloadAlertDialogStyle = 0x7f140013;

  public static final int BHInsertDialogStyle = 0x7f140014;

  public static final int BH_Theme_H5Activity_Solid = 0x7f14000f;

  public static final int BH_Theme_Translucent_NoTitleBar = 0x7f140010;

  private R$style() {}
}
