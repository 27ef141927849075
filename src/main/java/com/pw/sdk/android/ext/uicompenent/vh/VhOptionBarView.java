/*
 * Caches every sub-view of one option bar so the bar widget can show, hide and fill its parts
 * without repeated lookups. By name the fields fall into groups: a first line with a left part
 * (icon, text, follow text) and a right part, which has a right slot (progress bar, switch, text,
 * check box, icon) and a left slot (text, red dot text, icon); then second and third line texts
 * and a custom FrameLayout at the end. All twenty references are resolved once in the constructor
 * from the view it receives.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.widget.bar.OptionBarStateLinearLayout;
import com.un.componentax.widget.CheckBoxNoWatch;
import com.un.componentax.widget.SwitchNoWatch;

public class VhOptionBarView {
    /**
     * Layout resource id for this bar; callers inflate it themselves, since the constructor takes
     * an existing view.
     */
    public static int LAYOUT_RES = R.layout.layout_option_bar_view;

    public OptionBarStateLinearLayout vBarRootLayout;
    public LinearLayout vBarFirstLineLayout;
    public LinearLayout vBarFirstLineLeftLayout;
    public ImageView vBarFirstLineLeftIcon;
    public AppCompatTextView vBarFirstLineLeftText;
    public AppCompatTextView vBarFirstLineLeftFollowText;
    public ConstraintLayout vBarFirstLineRightLayout;
    public FrameLayout vBarFirstLineRightRightLayout;
    /**
     * The right-right slot has five widgets of different types; the holder keeps them all and sets
     * no visibility, so the caller decides which appear.
     */
    public ProgressBar vBarFirstLineRightRightProgressBar;
    public SwitchNoWatch vBarFirstLineRightRightSwitch;
    public TextView vBarFirstLineRightRightText;
    public CheckBoxNoWatch vBarFirstLineRightRightCheckBox;
    public ImageView vBarFirstLineRightRightIcon;
    public FrameLayout vBarFirstLineRightLeftLayout;
    public TextView vBarFirstLineRightLeftText;
    public TextView vBarFirstLineRightLeftRedDot;
    public ImageView vBarFirstLineRightLeftIcon;
    public TextView vBarSecondLineText;
    public TextView vBarThirdLineText;
    /**
     * Slot at the end of the bar; a caller can add its own views into this FrameLayout.
     */
    public FrameLayout vBarLastLineCustomLayout;

    public VhOptionBarView(View itemView) {
        // Lookups search only itemView, so each id must exist in the view passed in, such as one
        // inflated from LAYOUT_RES; a missing id leaves that field null.
        vBarRootLayout = itemView.findViewById(R.id.vBarRootLayout);
        vBarFirstLineLayout = itemView.findViewById(R.id.vBarFirstLineLayout);
        vBarFirstLineLeftLayout = itemView.findViewById(R.id.vBarFirstLineLeftLayout);
        vBarFirstLineLeftIcon = itemView.findViewById(R.id.vBarFirstLineLeftIcon);
        vBarFirstLineLeftText = itemView.findViewById(R.id.vBarFirstLineLeftText);
        vBarFirstLineLeftFollowText = itemView.findViewById(R.id.vBarFirstLineLeftFollowText);
        vBarFirstLineRightLayout = itemView.findViewById(R.id.vBarFirstLineRightLayout);
        vBarFirstLineRightRightLayout = itemView.findViewById(R.id.vBarFirstLineRightRightLayout);
        vBarFirstLineRightRightProgressBar = itemView.findViewById(R.id.vBarFirstLineRightRightProgressBar);
        vBarFirstLineRightRightSwitch = itemView.findViewById(R.id.vBarFirstLineRightRightSwitch);
        vBarFirstLineRightRightText = itemView.findViewById(R.id.vBarFirstLineRightRightText);
        vBarFirstLineRightRightCheckBox = itemView.findViewById(R.id.vBarFirstLineRightRightCheckBox);
        vBarFirstLineRightRightIcon = itemView.findViewById(R.id.vBarFirstLineRightRightIcon);
        vBarFirstLineRightLeftLayout = itemView.findViewById(R.id.vBarFirstLineRightLeftLayout);
        vBarFirstLineRightLeftText = itemView.findViewById(R.id.vBarFirstLineRightLeftText);
        vBarFirstLineRightLeftRedDot = itemView.findViewById(R.id.vBarFirstLineRightLeftRedDot);
        vBarFirstLineRightLeftIcon = itemView.findViewById(R.id.vBarFirstLineRightLeftIcon);
        vBarSecondLineText = itemView.findViewById(R.id.vBarSecondLineText);
        vBarThirdLineText = itemView.findViewById(R.id.vBarThirdLineText);
        vBarLastLineCustomLayout = itemView.findViewById(R.id.vBarLastLineCustomLayout);
    }
}
