/*
 * Gives callers direct references to the views of layout_page_dev_tf_card_page. These are an icon
 * and two texts for the card state, four option bars for storage and videotape settings, and a
 * bottom layout with two OptionStateTextView actions. Everything is resolved once in the
 * constructor from the given root.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.calviza.shared_ui.widget.option.OptionStateTextView;

public class VhDevTfCardPage {

    public static int LAYOUT_RES = R.layout.layout_page_dev_tf_card_page;

    /**
     * Icon, state text and tip text are separate views, so a caller updating the shown state sets
     * each one on its own.
     */
    public AppCompatImageView vTfCardStateIcon;
    public AppCompatTextView vTfCardStateText;
    public AppCompatTextView vTfCardStateTipText;

    public OptionBarView vBarStoreToTfCard;
    public OptionBarView vBarVideotapePlan;
    public OptionBarView vBarVideotapeStoreMode;
    public OptionBarView vBarVideotapeDefinition;

    public LinearLayout vBottomLayout;
    public OptionStateTextView vGuideToUseCloud;
    public OptionStateTextView vTfCardFormat;

    /**
     * Resolves 10 ids under root. vBottomLayout has the same id name as in VhDevVideotapePlanPage,
     * which causes no clash because each lookup searches only its own root.
     */
    public VhDevTfCardPage(View root) {
        vTfCardStateIcon = root.findViewById(R.id.vTfCardStateIcon);
        vTfCardStateText = root.findViewById(R.id.vTfCardStateText);
        vTfCardStateTipText = root.findViewById(R.id.vTfCardStateTipText);

        vBarStoreToTfCard = root.findViewById(R.id.vBarStoreToTfCard);
        vBarVideotapePlan = root.findViewById(R.id.vBarVideotapePlan);
        vBarVideotapeStoreMode = root.findViewById(R.id.vBarVideotapeStoreMode);
        vBarVideotapeDefinition = root.findViewById(R.id.vBarVideotapeDefinition);

        vBottomLayout = root.findViewById(R.id.vBottomLayout);
        vGuideToUseCloud = root.findViewById(R.id.vGuideToUseCloud);
        vTfCardFormat = root.findViewById(R.id.vTfCardFormat);
    }
}
