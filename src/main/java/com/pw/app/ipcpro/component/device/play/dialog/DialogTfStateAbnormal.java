/*
 * Shows a rounded prompt whose text comes from ResHelper for a given TF state. If full-state
 * support is on and tfState is not -1, two buttons show: the left one closes, and the right one
 * closes and then calls the format listener. Otherwise a single close button shows. Both values
 * live only in fields set by the private constructor. A system-recreated instance has lost them,
 * so it closes itself in onViewCreated.
 */
package com.pw.app.ipcpro.component.device.play.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionStateTextView;
import com.pw.app.ipcpro.helper.ResHelper;
import com.pw.app.ipcpro.uicompenent.DialogFragmentPromptRound;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogTfStateAbnormal extends DialogFragmentPromptRound {

    View.OnClickListener vFormatButtonListener;
    Vh vh;
    boolean isSupportTfFullState;
    /**
     * -1 selects the single-button layout even when full-state support is on.
     */
    int tfState;


    /**
     * Keeps both values in plain fields; they are not written to the arguments Bundle.
     */
    private DialogTfStateAbnormal(boolean isSupportTfFullState, int tfState) {
        this.isSupportTfFullState = isSupportTfFullState;
        this.tfState = tfState;
    }

    /**
     * Used by the system when it recreates the fragment; such an instance has lost its state and
     * closes itself.
     */
    public DialogTfStateAbnormal() {
    }


    public static DialogTfStateAbnormal newInstance(boolean isSupportTfFullState, int tfState) {
        return new DialogTfStateAbnormal(isSupportTfFullState, tfState);
    }

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_tf_state_abnormal;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a dialog the system recreated has saved state.
        if (savedInstanceState != null) {
            // State loss is allowed because this can run while the fragment is being restored.
            dismissAllowingStateLoss();
            return;
        }

        Context context = getContext();
        // With no context, the view keeps its layout defaults, with no text and no click handlers.
        if(context == null) {
            return;
        }

        vh = new Vh(view);
        // Example: (true, 2) gives the two-button layout; (true, -1) and (false, 2) each give the
        // single button.
        if (isSupportTfFullState && tfState != -1) {
            vh.vContentText.setText(ResHelper.getTfAbnormalStateDialogString(getContext(), true, tfState));

            vh.vLeftRightButtonLayout.setVisibility(View.VISIBLE);
            vh.vSingleButton.setVisibility(View.GONE);

            vh.vLeftButton.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    postClose();
                }
            });

            vh.vRightButton.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    postClose();

                    // Optional; it is only called if setFormatButtonListener ran before the right
                    // button was clicked.
                    if (vFormatButtonListener != null) {
                        vFormatButtonListener.onClick(v);
                    }
                }
            });
        } else {
            vh.vContentText.setText(ResHelper.getTfAbnormalStateDialogString(getContext(), false, tfState));

            vh.vLeftRightButtonLayout.setVisibility(View.GONE);
            vh.vSingleButton.setVisibility(View.VISIBLE);

            vh.vSingleButton.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    postClose();
                }
            });
        }

    }

    public void setFormatButtonListener(View.OnClickListener vFormatButtonListener) {
        this.vFormatButtonListener = vFormatButtonListener;
    }

    /**
     * Looks up the content text, both button layouts and each button by id in the inflated view.
     */
    public static class Vh {
        public AppCompatTextView vContentText;

        public LinearLayout vLeftRightButtonLayout;
        public OptionStateTextView vLeftButton;
        public OptionStateTextView vRightButton;

        public OptionStateTextView vSingleButton;


        public Vh(@NonNull View parent) {
            vContentText = parent.findViewById(R.id.vContentText);
            vLeftRightButtonLayout = parent.findViewById(R.id.vLeftRightButtonLayout);
            vLeftButton = parent.findViewById(R.id.vLeftButton);
            vRightButton = parent.findViewById(R.id.vRightButton);
            vSingleButton = parent.findViewById(R.id.vSingleButton);
        }
    }
}
