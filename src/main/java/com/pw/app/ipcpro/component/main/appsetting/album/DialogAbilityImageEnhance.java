/*
 * Bottom-anchored dialog that shows a remaining count for image enhancement, with close, start and
 * buy buttons. The count comes in through the arguments Bundle: initData reads it into mCount, and
 * onAfterUIInited applies it to the views built in initView. Each button dismisses the dialog
 * first and then reports to the Callback, passing the dialog itself. The start button also passes
 * the count.
 */
package com.pw.app.ipcpro.component.main.appsetting.album;

import app.log2.Logger3;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogAbilityImageEnhance;
import com.un.componentax.dialog.CustomDialogFragment;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogAbilityImageEnhance extends CustomDialogFragment
{
    private static final String TAG = "DialogAbilityImageEnhance";
    public static final String BUNDLE_REMAINING_COUNT = "bundle_remaining_count";

    private VhDialogAbilityImageEnhance vh;

    /**
     * Stays 0 when no arguments or no count key are given, which leaves the start button disabled.
     */
    private int mCount = 0;

    /**
     * Set only through setCallback and not saved in the arguments. After the fragment is recreated
     * it is null, so button clicks only dismiss the dialog.
     */
    private Callback mCallback = null;

    public DialogAbilityImageEnhance()
    {
        super(VhDialogAbilityImageEnhance.LAYOUT_RES);
    }

    public static DialogAbilityImageEnhance newInstance(int count)
    {
        Logger3.debug("[DialogAbilityImageEnhance]newInstance() count = [" + count + "]");
        Bundle args = new Bundle();
        args.putInt(BUNDLE_REMAINING_COUNT, count);
        DialogAbilityImageEnhance fragment = new DialogAbilityImageEnhance();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs vh, so it must run after initView. For example, 3 shows "3" with the start button
     * clickable and opaque, while 0 or a negative count disables it. The two tints differ only in
     * the alpha byte (FF versus 80).
     */
    private void setPageUi(int remainingCount)
    {
        vh.vCount.setText(String.valueOf(remainingCount));
        if (remainingCount > 0)
        {
            vh.vStart.setClickable(true);
            int colorResivce = Color.parseColor("#FF79ADF5");
            vh.vStart.setBackgroundTintList(ColorStateList.valueOf(colorResivce));
        }
        else
        {
            vh.vStart.setClickable(false);
            int colorResivce = Color.parseColor("#8079ADF5");
            vh.vStart.setBackgroundTintList(ColorStateList.valueOf(colorResivce));
        }
    }

    @Override
    public void initData(@Nullable Bundle args, @Nullable Bundle savedInstanceState)
    {
        super.initData(args, savedInstanceState);
        if (args != null)
        {
            // Uses the current mCount as the default, so a missing key keeps 0.
            mCount = args.getInt(BUNDLE_REMAINING_COUNT, mCount);
            Logger3.debug("[DialogAbilityImageEnhance]initData() args = [" + args + "].");
        }
    }

    @Override
    public void initView(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.initView(view, savedInstanceState);
        vh = new VhDialogAbilityImageEnhance(view);
        vh.vTitle.setText(R.string.str_image_enhancement);
        vh.vInfoName.setText(R.string.str_points_available);
        vh.vBuy.setText(R.string.str_buy_now);
        vh.vCountUnit.setText(R.string.str_points2);
        vh.vDesc.setText(R.string.str_enhancing_one_image_will_consume_one_opportunity);
        vh.vStart.setText(R.string.str_start_enhancement);
    }

    @Override
    public void initViewEvent(View view)
    {
        super.initViewEvent(view);
        // Dismisses with state loss allowed, so a click after the host has saved its state does
        // not throw. The callback runs after the dismiss request.
        vh.vClose.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.debug("[DialogAbilityImageEnhance]onThrottleClick() called with: v = [" + v + "]");
                dismissAllowingStateLoss();
                if (mCallback != null)
                {
                    mCallback.onCloseClick(DialogAbilityImageEnhance.this);
                }
            }
        });
        // Passes mCount as read in initData. The start button can still be clicked only while that
        // count is above 0, as set by setPageUi.
        vh.vStart.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.debug("[DialogAbilityImageEnhance]onThrottleClick() vStart.");
                dismissAllowingStateLoss();
                if (mCallback != null)
                {
                    mCallback.onStartClick(DialogAbilityImageEnhance.this, mCount);
                }
            }
        });
        vh.vBuy.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.debug("[DialogAbilityImageEnhance]onThrottleClick() vBuy.");
                dismissAllowingStateLoss();
                if (mCallback != null)
                {
                    mCallback.onBuyClick(DialogAbilityImageEnhance.this);
                }
            }
        });
    }

    @Override
    public void onAfterUIInited()
    {
        super.onAfterUIInited();
        setPageUi(mCount);
    }

    /**
     * Returns this so the call can be chained after newInstance().
     */
    public DialogAbilityImageEnhance setCallback(Callback callback)
    {
        mCallback = callback;
        return this;
    }

    public interface Callback
    {
        void onCloseClick(DialogAbilityImageEnhance dialog);
        void onStartClick(DialogAbilityImageEnhance dialog, int remainingCount);
        void onBuyClick(DialogAbilityImageEnhance dialog);
    }

    /**
     * Full-width, content-height window pinned to the bottom of the screen. The attributes are
     * read, changed and set back so that the other window settings are kept.
     */
    @Override
    public void setupWindow(@NonNull Window window)
    {
        super.setupWindow(window);
        //设置宽高
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

}
