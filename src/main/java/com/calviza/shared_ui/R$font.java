/*
 * Holds one font resource id; its 0x09 type byte keeps it apart from the drawable ids.
 */
package com.calviza.shared_ui;

public final class R$font {
   public static final int roboto_medium_numbers = 0x7f090001;

   private R$font() {
   }
}
