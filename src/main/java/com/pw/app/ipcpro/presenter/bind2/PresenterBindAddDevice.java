/*
 * Presents the 4G add-device step. It builds the instruction text from three string resources
 * separated by blank lines, bolds fixed marker phrases when the localized text contains them, and
 * routes the next button by the scanned QR info. A QR code flagged as in-net leads to the in-net
 * 4G bind, state 54; anything else leads to the 4G IPC bind, state 43. Back posts state 1, as on
 * the first explanation page. changeText is a standalone helper that colors consecutive ranges of
 * a string.
 */
package com.pw.app.ipcpro.presenter.bind2;

import WorkFlowModel.WorkFlowEvent;

import app.resource.ResourceStrings;

import viewutil.ViewUtils;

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
import com.calviza.app.lib.play.vm.VmBind;
import com.pw.app.ipcpro.viewholder.VhBindAddDevice;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.pwsdkmodel.model.PwModQrInfo;
import com.un.utila.event.ThrottleClickEventAbstract;

public class PresenterBindAddDevice extends PresenterAndroidBase {
    VmBind vm;
    VhBindAddDevice vh;

    /**
     * Colors consecutive ranges of totalText. colors[i] ends at offset changeText[i], and the last
     * color runs to length(). changeText[0] is read even for a single color, so changeText needs
     * at least max(1, colors.length-1) ascending offsets. Empty colors adds no span. Example:
     * three colors and changeText {4, 9} give the ranges 0-4, 4-9 and 9 to the end.
     */
    public SpannableString changeText(Context context,String totalText,int[] changeText , int[] colors){
        SpannableString spannableString = new SpannableString(totalText);
        for(int i = 0;i < colors.length;i++){
            if(i == 0){
                // The first range always starts at offset 0, so colors[0] covers the text before
                // changeText[0].
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colors[i])), 0, changeText[0], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }else {
                if(i == colors.length -1){
                    // INCLUSIVE_INCLUSIVE on the last span lets text inserted at the end keep the
                    // final color. The other spans use INCLUSIVE_EXCLUSIVE, so they do not grow
                    // into the range that follows them.
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colors[i])), changeText[i-1], spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }else {
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colors[i])), changeText[i-1], changeText[i], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }

        }

        return spannableString;
    }

    @Override
    public void initData(Fragment fragment) {
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {

    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                vm.workFlowBind.postValue(new WorkFlowEvent(1));
            }
        });
        vh.vNext.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                PwModQrInfo qrInfo = vm.getQrInfo();
                // Null QR info and an in-net flag other than 1 both fall back to state 43.
                if (qrInfo!=null&& qrInfo.getUlBe4GInNet() == 1) {
                    vm.workFlowBind.postValue(new WorkFlowEvent(54));
                } else {
                    vm.workFlowBind.postValue(new WorkFlowEvent(43));
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        int radius = ResourceStrings.getDimenFromAttr(mFragmentActivity, R.attr.dimen_radius_small);
        ViewUtils.setRadius(vh.vNext, radius);
        StringBuffer stringBuffer = new StringBuffer();
        // Separators are "\n \n" after the first line and " \n \n" after the second, so the steps
        // are split by a line holding one space.
        stringBuffer.append(mFragmentActivity.getString(R.string.str_confirm_power_on)).append("\n \n");
        stringBuffer.append(mFragmentActivity.getString(R.string.str_waitting_4gcamera_state_step2)).append(" \n \n");
        stringBuffer.append(mFragmentActivity.getString(R.string.str_click_next_to_bind_4g_device));
        SpannableString spannableString = new SpannableString(stringBuffer.toString());
        // Searched in the buffer, whose text equals spannableString, so the offsets line up. A
        // result of -1 means the localized text lacks the phrase, and then no span is added.
        int startIndex = stringBuffer.indexOf("绿灯常亮");
        if (startIndex != -1) {
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndex, startIndex + "绿灯常亮".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //粗体
        startIndex = stringBuffer.indexOf("Du");
        if (startIndex != -1) {
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndex, startIndex + "Du".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        vh.tv2.setText(spannableString);
    }
}
