/*
 * Adds a logo image at the bottom-left of a FrameLayout inside an ad view. The target layout and
 * margins depend on the style type and subtype. addLogo first fills the shared
 * AdStyleUtil.styleCodes exclusion set if it is null, then finds the layout by ID and passes it to
 * addLogoToLayout, which creates and attaches the ImageView.
 */
package com.kc.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kc.gw.base.utils.ContextUtil;
import com.kc.gw.base.utils.ViewUtil;
import com.kc.openset.R;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.HashSet;

@Keep
public final class LogoHelper {

    /**
     * styleCodes is filled on first use. A style whose code styleType * 100 + styleSubType is in
     * that set, such as 503, gets no logo at all.
     */
    public static void addLogo(Context context, View container, int styleType, int styleSubType) {
        // The set is built only when null, so any set assigned earlier is used as it is and these
        // eight codes are not added to it.
        if (AdStyleUtil.styleCodes == null) {
            AdStyleUtil.styleCodes = new HashSet<>();
            AdStyleUtil.styleCodes.add(503);
            AdStyleUtil.styleCodes.add(504);
            AdStyleUtil.styleCodes.add(103);
            AdStyleUtil.styleCodes.add(104);
            AdStyleUtil.styleCodes.add(303);
            AdStyleUtil.styleCodes.add(304);
            AdStyleUtil.styleCodes.add(403);
            AdStyleUtil.styleCodes.add(404);
        }

        if (!AdStyleUtil.styleCodes.contains(styleType * 100 + styleSubType)) {
            // Types 2, 5 and 6 put the logo in yo_advance_layout with zero margins, and nothing is
            // added when that layout is missing.
            if (styleType == 2 || styleType == 5 || styleType == 6) {
                FrameLayout layout = container.findViewById(R.id.yo_advance_layout);
                if (layout != null) {
                    addLogoToLayout(context, layout, 0, 0);
                    return;
                }
                return;
            }

            FrameLayout layout = container.findViewById(R.id.yo_view_extend_container);
            int leftMargin = 20;
            int bottomMargin = 16;
            // Subtype 4 moves the logo flush left and higher, with margins 0 and 20 instead of 20
            // and 16. Codes 104, 304 and 404 are excluded, so this branch only runs for other
            // types, such as type 7 (code 704).
            if (styleSubType == 4) {
                bottomMargin = 20;
                leftMargin = 0;
            }
            addLogoToLayout(context, layout, leftMargin, bottomMargin);
        }
    }

    /**
     * Returns false and adds nothing when layout is null, as happens when the extend container is
     * not found. Otherwise it returns true after adding the logo.
     */
    public static boolean addLogoToLayout(Context context, FrameLayout layout, int leftMargin, int bottomMargin) {
        if (layout == null) {
            return false;
        }
        ImageView logoImage = new ImageView(ContextUtil.getContext(context));
        logoImage.setImageResource(R.mipmap.yo_logo);
        ViewUtil.addToFrameLayoutBottomLeft(layout, logoImage, leftMargin, bottomMargin);
        return true;
    }
}
