/*
 * Presents the 4G add-device step of the bind wizard. It reads the activity-scoped VmBind that
 * PresenterBind observes. Back returns the flow to the QR state. Next picks one of two 4G bind
 * states from the scanned QR info. The instruction text is assembled from three strings, with
 * selected substrings styled bold.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.play.InitializedStateHolder;

import app.resource.ResourceUtils;

import viewutil.ViewOutlines;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.viewholder.VhBindAddDevice;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.pwsdkmodel.model.PwModQrInfo;
import com.un.utila.event.ThrottleClickEventAbstract;

public class PresenterBindAddDevice extends AndroidPresenterBase {
    VhBindAddDevice vh;
    VmBind vm;

    /**
     * Colours consecutive ranges: color[0] covers 0 to indexText[0], color[i] covers
     * indexText[i-1] to indexText[i], and the last colour runs to the end. Example: length 10,
     * indexText {3,7}, three colours gives [0,3), [3,7), [7,10]. indexText needs at least
     * color.length-1 entries. With one colour only the i==0 branch runs, so the span stops at
     * indexText[0].
     */
    public SpannableString changeText(Context con, String text, int[] indexText, int[] color) {
        SpannableString mSpannableString = new SpannableString(text);

        for (int i = 0; i < color.length; i++) {
            if (i == 0) {
                mSpannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(con, color[i])), 0, indexText[0], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (i == color.length - 1) {
                mSpannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(con, color[i])), indexText[i - 1], mSpannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                mSpannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(con, color[i])), indexText[i - 1], indexText[i], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        return mSpannableString;
    }

    @Override
    public void initData(Fragment f) {
        // Scoped to the activity, not the fragment, so this is the same VmBind instance whose
        // workFlowBind PresenterBind observes.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // State 1 is handled by PresenterBind as the QR-code page.
                vm.workFlowBind.postValue(new InitializedStateHolder(1));
            }
        });

        vh.vNext.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                PwModQrInfo qrInfo = vm.getQrInfo();
                // Only a value of exactly 1 selects 54. A null QR info or any other value falls
                // back to 43.
                if (qrInfo != null && qrInfo.getUlBe4GInNet() == 1) {
                    //start bind 4g 在网设备
                    vm.workFlowBind.postValue(new InitializedStateHolder(54));
                } else {
                    //start bind 4g
                    vm.workFlowBind.postValue(new InitializedStateHolder(43));
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        int radiusBtn = ResourceUtils.resolveAttrDimension(mFragmentActivity, R.attr.dimen_radius_small);
        ViewOutlines.setRoundedCorners(vh.vNext, radiusBtn);

        // The three instructions are separated by blank lines into paragraphs.
        String fstr = mFragmentActivity.getString(R.string.str_confirm_power_on) + "\n \n" + mFragmentActivity.getString(R.string.str_waitting_4gcamera_state_step2) + " \n \n" +mFragmentActivity.getString(R.string.str_click_next_to_bind_4g_device);
        SpannableString message = new SpannableString(fstr);
        // Searches for a fixed four-character phrase and bolds exactly those four characters. If
        // the phrase is absent, as may happen in another translation, no span is added.
        int flash_light = fstr.indexOf("绿灯常亮");
        if (flash_light != -1) {
            int flash_light2 = flash_light + 4;
            message.setSpan(new StyleSpan(Typeface.BOLD), flash_light, flash_light2, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The first occurrence of the two-character text "Du" is bolded the same way. Later
        // occurrences are not styled.
        int success = fstr.indexOf("Du");
        if (success != -1) {
            int success2 = success + 2;
            message.setSpan(new StyleSpan(Typeface.BOLD), success, success2, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        vh.tv2.setText(message);
    }
}
