/*
 * Gathers twenty-two widgets of its page into public fields in the constructor: the bind tip
 * fields including an animation image and a PwWebView, vBindTipXin with two Lottie views,
 * vLottieAnimationViewEn and vLottieAnimationViewZh, four hint texts and a toast hint, two
 * flash-check rows with checkboxes, and a next row and a yes/no confirm row.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.web.PwWebView;

public class VhBindDeviceStateCheck {
    public static int LAYOUT_RES = R.layout.layout_page_bind_device_state_check;
    public LinearLayout vBack;
    public AppCompatTextView vBindType;
    public LinearLayout vBindTip;
    public AppCompatImageView vAnimImg;
    /**
     * PwWebView comes from a shared base package, so the layout must declare that class under
     * vWebView or construction throws ClassCastException.
     */
    public PwWebView vWebView;
    public LinearLayout vBindTipXin;
    public LottieAnimationView vLottieAnimationViewEn;
    public LottieAnimationView vLottieAnimationViewZh;
    public AppCompatTextView vHintText1;
    public AppCompatTextView vHintText2;
    public AppCompatTextView vHintText3;
    public AppCompatTextView vHintText4;
    public AppCompatTextView vToastHint;
    public LinearLayout vFlashCheckLayout;
    /**
     * The two checkboxes are AppCompatCheckBox fields, each paired with its own row layout; their
     * checked state is not read here.
     */
    public AppCompatCheckBox vFlashCheck;
    public LinearLayout vFlashCheckLayoutBind;
    public AppCompatCheckBox vFlashCheckBind;
    public LinearLayout vLayoutNext;
    public AppCompatTextView vNext;
    public LinearLayout vLayoutConfirm;
    public AppCompatTextView vYes;
    public AppCompatTextView vNo;
    /**
     * The holder does no visibility or state setup; every field reflects the layout as inflated
     * until the page's own code changes it.
     */
    public VhBindDeviceStateCheck(View view) {
        vBack = view.findViewById(R.id.vBack);
        vBindType = view.findViewById(R.id.vBindType);
        vBindTip = view.findViewById(R.id.vBindTip);
        vAnimImg = view.findViewById(R.id.vAnimImg);
        vWebView = view.findViewById(R.id.vWebView);
        vBindTipXin = view.findViewById(R.id.vBindTipXin);
        vLottieAnimationViewEn = view.findViewById(R.id.vLottieAnimationViewEn);
        vLottieAnimationViewZh = view.findViewById(R.id.vLottieAnimationViewZh);
        vHintText1 = view.findViewById(R.id.vHintText1);
        vHintText2 = view.findViewById(R.id.vHintText2);
        vHintText3 = view.findViewById(R.id.vHintText3);
        vHintText4 = view.findViewById(R.id.vHintText4);
        vToastHint = view.findViewById(R.id.vToastHint);
        vFlashCheckLayout = view.findViewById(R.id.vFlashCheckLayout);
        vFlashCheck = view.findViewById(R.id.vFlashCheck);
        vFlashCheckLayoutBind = view.findViewById(R.id.vFlashCheckLayoutBind);
        vFlashCheckBind = view.findViewById(R.id.vFlashCheckBind);
        vLayoutNext = view.findViewById(R.id.vLayoutNext);
        vNext = view.findViewById(R.id.vNext);
        vLayoutConfirm = view.findViewById(R.id.vLayoutConfirm);
        vYes = view.findViewById(R.id.vYes);
        vNo = view.findViewById(R.id.vNo);
    }
}
