/*
 * Installs window-inset listeners that turn system-bar insets into view padding, and changes a
 * window's status-bar drawing flags and color. Both inset methods replace any listener already set
 * on the view and keep its left and right padding. The status-bar methods act on the window
 * directly, and resetStatusBarColor goes through setStatusBarColor with zero as the color.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class SystemBarUtil {


        public static void applySystemBarInsets(View root) {
            if (root == null) return;

            // Each dispatch overwrites the top and bottom padding with the current insets instead
            // of adding to them, so repeated dispatches do not pile up, but any top or bottom
            // padding set in layout is lost. Returning the insets unconsumed lets child views
            // still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
                int bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
                int v_top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top;

                int paddingTop = v_top;

                v.setPadding(
                        v.getPaddingLeft(),
                        paddingTop,
                        v.getPaddingRight(),
                        bottomInset
                );
                return insets;
            });
        }

        public static void applyBottomInsetPadding(View bottomView) {
            if (bottomView == null) return;

            // Only the bottom padding follows the inset; the view's existing top padding is kept
            // as it is.
            ViewCompat.setOnApplyWindowInsetsListener(bottomView, (v, insets) -> {
                int bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
                v.setPadding(
                        v.getPaddingLeft(),
                        v.getPaddingTop(),
                        v.getPaddingRight(),
                        bottomInset
                );
                return insets;
            });
        }

        /**
         * Only the fullscreen-layout flag is passed, which replaces whatever visibility flags the
         * decor view held before; the method returns true in every case.
         */
        public static boolean enableLayoutBehindStatusBar(Window window) {
            // Allow window to draw behind the status bar
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
            return true;
        }

        public static boolean setStatusBarColor(Window window, int color) {
            // The translucent-status flag must be cleared and system-bar background drawing
            // enabled, or the window does not paint the color given to setStatusBarColor.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            return true;
        }

        @SuppressLint("ResourceAsColor")
        public static boolean resetStatusBarColor(Window window) {
            // Zero as a color int is fully transparent, so the status bar becomes see-through
            // rather than returning to a theme color.
            return setStatusBarColor(window, 0);
        }
    }
