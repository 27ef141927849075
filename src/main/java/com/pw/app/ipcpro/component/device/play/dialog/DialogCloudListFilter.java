/*
 * Bottom sheet with three toggles, for people, car and animal, whose on/off states live in a
 * three-slot array. The starting states come from the arguments, and each tap flips one slot and
 * restyles its button. The states are handed out only through ICallback.onConfirm; cancelling
 * reports onCancel without them.
 */
package com.pw.app.ipcpro.component.device.play.dialog;

import app.log2.Logger3;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.dialog.base.PopupDialogFragment;
import com.pw.app.ipcpro.viewholder.VhDialogCloudListFilter;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.Arrays;

public class DialogCloudListFilter extends PopupDialogFragment {
    private final static String TAG = "DialogCloudListFilter";

    /**
     * The array is stored as given; onCreate reads only its first three entries and ignores the
     * whole array if it is shorter.
     */
    public static DialogCloudListFilter newInstance(boolean[] input) {
        Logger3.info("[" + TAG + "]newInstance() called. filters=[" + Arrays.toString(input) + "].");
        DialogCloudListFilter instance = new DialogCloudListFilter();
        Bundle bd = instance.setArgs(VhDialogCloudListFilter.LAYOUT_RES, Gravity.BOTTOM);
        bd.putBooleanArray(BUNDLE_VALUES, input);
        return instance;
    }

    private ICallback mCallback;

    /**
     * Index 0 is people, 1 car and 2 animal, matching mViews; all start off, so a missing or short
     * input leaves every filter unselected.
     */
    private boolean[] mValues = new boolean[]{false, false, false};

    /**
     * Filled in onCreateDialog; until then updateSelectUi finds null and returns without styling.
     */
    private TextView[] mViews = new TextView[3];

    public static final String BUNDLE_VALUES = "bundle_values";

    VhDialogCloudListFilter vh;

    /**
     * Changes only the stored state, so updateSelectUi has to follow for the button to match.
     */
    private void updateSelect(int index, boolean target) {
        mValues[index] = target;
    }

    private void updateSelectUi(int index) {
        TextView tv = mViews[index];
        if (tv == null) return;

        boolean selected = mValues[index];
        // The view's selected flag mirrors the state, and the background and text colour are also
        // set explicitly for each case.
        tv.setSelected(selected);

        if (selected) {
            tv.setBackgroundResource(R.drawable.shape_video_list_filter_selected_bg);
            tv.setTextColor(Color.parseColor("#FFF29D21"));
        } else {
            tv.setBackgroundResource(R.drawable.shape_video_list_filter_bg);
            tv.setTextColor(Color.parseColor("#ff555555"));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            boolean[] input = arguments.getBooleanArray(BUNDLE_VALUES);
            // Input shorter than three entries is ignored rather than partly copied, e.g. {true,
            // false} keeps all three off.
            if (input != null && input.length >= 3) {
                mValues[0] = input[0];
                mValues[1] = input[1];
                mValues[2] = input[2];
            }
        }
    }

    @Override
    public @NonNull Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A tap outside does not close the dialog; the cancel and confirm handlers dismiss it
        // explicitly.
        dialog.setCanceledOnTouchOutside(false);

        dialog.getContext();

        vh = new VhDialogCloudListFilter(mView);

        // The order must match the mValues indices, because updateSelectUi pairs a view and a
        // state by index.
        mViews[0] = vh.vPeople;
        mViews[1] = vh.vCar;
        mViews[2] = vh.vAnimal;

        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.info("[" + TAG + "]onThrottleClick() vCancel.");
                // Dismisses before calling back, and the selections are not passed on cancel.
                dismissAllowingStateLoss();
                if (mCallback != null) {
                    mCallback.onCancel(DialogCloudListFilter.this);
                }
            }
        });

        vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.info("[" + TAG + "]onThrottleClick() vConfirm.");
                dismissAllowingStateLoss();

                if (mCallback != null) {
                    // Hands over the dialog's own mValues array, not a copy.
                    mCallback.onConfirm(DialogCloudListFilter.this, mValues);
                }
            }
        });


        vh.vPeople.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.info("[" + TAG + "]onThrottleClick() vPeople.");
                // Flips the stored state, then restyles the button, so a second tap restores the
                // previous look.
                updateSelect(0, !mValues[0]);
                updateSelectUi(0);
            }
        });

        vh.vCar.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.info("[" + TAG + "]onThrottleClick() vCar.");
                updateSelect(1, !mValues[1]);
                updateSelectUi(1);
            }
        });

        vh.vAnimal.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.info("[" + TAG + "]onThrottleClick() vAnimal.");

                updateSelect(2, !mValues[2]);
                updateSelectUi(2);
            }
        });


        // 初始化选择状态
        updateSelectUi(0);
        updateSelectUi(1);
        updateSelectUi(2);

        return dialog;
    }

    public DialogCloudListFilter setCallback(ICallback callback) {
        mCallback = callback;
        return this;
    }

    public interface ICallback {
        void onCancel(DialogCloudListFilter dialog);

        /**
         * values has three entries, in people, car, animal order.
         */
        void onConfirm(DialogCloudListFilter dialog, @NonNull boolean[] values);
    }
}
