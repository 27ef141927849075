/*
 * Drives the manual step of wired binding: it plays an animated guide, requires the user to tick a
 * flash confirmation before moving on, and can open a dialog with reset instructions. Navigation
 * works only by posting numbered states to the workFlowBind stream of the activity-wide VmBind, so
 * this presenter never starts fragments itself. The checkbox listener and the Next handler both
 * read vFlashCheck. The listener uses it to style vNext as activated, and the handler uses it to
 * decide whether to advance.
 */
package com.pw.app.ipcpro.presenter.bind.wire;

import app.log2.Logger3;

import app.play.InitializedStateHolder;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.ipc360home.R;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.dialog.base.DialogRedLightFlashing;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhBindWireManual;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.un.utila.event.ThrottleClickEventAbstract;
import app.resource.ResourceUtils;
import viewutil.ViewOutlines;

public class PresenterBindWireManual extends AndroidPresenterBase {
    private static final String TAG = "PresenterBindWireManual";

    private VhBindWireManual vh;
    private VmBind vm;

    @Override
    public void initData(Fragment fragment) {
        // The provider is scoped to the activity rather than the fragment, so it returns the same
        // VmBind instance the other bind steps of this activity use. That shared instance is what
        // carries the posted workflow states and the brand code between steps.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // The corner radius comes from a theme attribute, so it follows the active theme instead
        // of being a fixed size.
        int dimen = ResourceUtils.resolveAttrDimension(mFragmentActivity, R.attr.dimen_radius_middle);
        ViewOutlines.setRoundedCorners(vh.vNext, dimen);

        // asGif makes Glide decode the drawable as an animated GIF and play it in vAnimImg.
        Glide.with(mFragmentActivity)
                .asGif()
                .load(Integer.valueOf(R.drawable.gif_wire_bind_manual))
                .into(vh.vAnimImg);

        // Show(or not) tip about reset.
        if (ResourceUtils.readBoolean(mFragmentActivity, R.bool.is_support_bind_manual_reset_tip)) {
            vh.vToastHint.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the hint's space in the layout, so the other views
            // stay in the same place whether or not the tip is shown.
            vh.vToastHint.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.log("[" + TAG + "]onThrottleClick vBack.");
                // Back posts workflow state 51; whatever observes workFlowBind decides which
                // screen that leads to.
                vm.workFlowBind.postValue(new InitializedStateHolder(51));
            }
        });

        vh.vNext.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Next only proceeds once the flash box is ticked. The check listener also toggles
                // vNext's activated state; Next stays enabled, so this guard always applies.
                if (!vh.vFlashCheck.isChecked()) {
                    // Shake to warn.
                    Animation shakeAnimation = AnimationUtils.loadAnimation(mFragmentActivity, R.anim.anim_shake);
                    // The shake plays on the whole checkbox row to point the user at what is
                    // missing, and the toast repeats the request in text.
                    vh.vFlashCheckLayout.startAnimation(shakeAnimation);

                    ToastUtils.showToastOnMainThread(mFragmentActivity, ResourceUtils.readString(mFragmentActivity, R.string.str_confirm_red_light_flash));
                } else {
                    gotoNext();
                }
            }
        });

        vh.vToastHint.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                final String brandCode = vm.getBrandCode();

                String text;
                // Brand code "05" picks a different reset wording. Every other value, including
                // null, falls to the generic string, because equals is called on the literal.
                if ("05".equals(brandCode)) {
                    text = ResourceUtils.readString(mFragmentActivity, R.string.str_ugo_press_reset_btn);
                } else {
                    text = ResourceUtils.readString(mFragmentActivity, R.string.str_press_reset_btn);
                }

                DialogFragment dialog = DialogRedLightFlashing.newInstance()
                        .setOtherTypeText(text);
                // The dialog is shown through an explicit transaction so that a fade transition
                // can be set; the tag lets the fragment manager find it later.
                FragmentTransaction ft = mFragmentActivity.getSupportFragmentManager().beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

                dialog.show(ft, "redLightFlashing");
            }
        });

        vh.vFlashCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Logger3.log("PresenterBindWireManual:vFlashCheck onCheckedChanged() isChecked:" + isChecked);
                // Activation only changes the drawable state of Next as visual feedback; whether
                // Next proceeds is still decided in its click handler.
                vh.vNext.setActivated(isChecked);
            }
        });
    }

    private void gotoNext() {
        // State 53 is the forward step of this screen, and it is posted only after the flash check
        // has passed.
        vm.workFlowBind.postValue(new InitializedStateHolder(53));
    }
}
