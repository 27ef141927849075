/*
 * Runs the manual wired-bind step, where the user confirms the device's red light is flashing
 * before moving on. It shares a VmBind with the hosting activity and moves the flow by posting
 * WorkFlowEvents to vm.workFlowBind. Back always posts one event. Next posts another only when the
 * confirmation box is ticked, and otherwise shakes the box's layout and shows a toast. The box's
 * listener mirrors its state onto Next's activated look. The hint link opens a dialog whose text
 * depends on the brand code, and its visibility comes from a bool resource.
 */
package com.pw.app.ipcpro.presenter.bind2.wire;

import app.log2.AppLog;

import workflow.WorkFlowEvent;

import app.resource.ResourceStrings;

import viewutil.ViewUtils;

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
import com.calviza.app.lib.play.vm.VmBind;
import com.pw.app.ipcpro.dialog.base.DialogRedLightFlashing;
import com.pw.app.ipcpro.viewholder.VhBindWireManual;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.un.utila.event.ThrottleClickEventAbstract;

public class PresenterBindWireManual extends PresenterAndroidBase
{
    private static final String TAG = "PresenterBindWireManual";

    private VhBindWireManual vh;
    /**
     * Fetched in initData. Every click handler below dereferences it, so initData must run before
     * any click can happen.
     */
    private VmBind vm;

    @Override
    public void initData(Fragment fragment)
    {
        // Scoping the provider to the activity returns the same VmBind instance that the
        // activity's other bind screens use, so events posted here reach whoever observes
        // workFlowBind there.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void initViewEvent()
    {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract()
        {
            @Override
            public void onThrottleClick(View v)
            {
                // Posts event 51. Where that leads is decided by the observer of workFlowBind, not
                // here.
                vm.workFlowBind.postValue(new WorkFlowEvent(51));
            }
        });

        vh.vNext.setOnClickListener(new ThrottleClickEventAbstract()
        {
            @Override
            public void onThrottleClick(View v)
            {
                // The checked-change listener below also keeps Next's activated state in step with
                // the box. This branch still decides on every click, shaking the box and toasting
                // instead of advancing.
                boolean b = vh.vFlashCheck.isChecked();
                if (b)
                {
                    gotoNext();
                }
                else
                {
                    // The shake plays on the layout that wraps the checkbox, so the whole row
                    // moves.
                    Animation animation = AnimationUtils.loadAnimation(mFragmentActivity, R.anim.anim_shake);
                    vh.vFlashCheckLayout.startAnimation(animation);
                    ToastUtil.postShow(mFragmentActivity, ResourceStrings.getString(mFragmentActivity, R.string.str_confirm_red_light_flash));
                }
            }
        });

        vh.vToastHint.setOnClickListener(new ThrottleClickEventAbstract()
        {
            @Override
            public void onThrottleClick(View v)
            {
                String hint;
                // Calling equals on the literal means a null brand code simply falls to the
                // generic reset text instead of throwing.
                if ("05".equals(vm.getBrandCode()))
                {
                    hint = ResourceStrings.getString(mFragmentActivity, R.string.str_ugo_press_reset_btn);
                }
                else
                {
                    hint = ResourceStrings.getString(mFragmentActivity, R.string.str_press_reset_btn);
                }


                // A new transaction with a fade is built for each click. DialogFragment.show(ft,
                // tag) adds the dialog under the tag "redLightFlashing" and commits it.
                DialogFragment dialog = DialogRedLightFlashing.getInstance().create(hint);
                FragmentTransaction ft = mFragmentActivity.getSupportFragmentManager().beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

                dialog.show(ft, "redLightFlashing");
            }
        });

        vh.vFlashCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                AppLog.log(TAG + ":vFlashCheck onCheckedChanged()" + " isChecked:" + isChecked);
                // Only changes how Next looks. Next's click handler still reads isChecked itself.
                vh.vNext.setActivated(isChecked);
            }
        });
    }

    @Override
    public void onInitView()
    {
        super.onInitView();

        // The corner radius comes from a theme attribute, so it follows the active theme.
        int radius = ResourceStrings.getAttrDimen(mFragmentActivity, R.attr.dimen_radius_middle);

        ViewUtils.setRadius(vh.vNext,radius);

        // Glide decodes the drawable as an animated GIF and plays it in vAnimImg.
        Glide.with(mFragmentActivity).asGif().load(R.drawable.gif_wire_bind_manual).into(vh.vAnimImg);

        // INVISIBLE rather than GONE keeps the hint's space in the layout, so nearby views don't
        // shift when the tip is turned off.
        if (ResourceStrings.getBoolean(mFragmentActivity, R.bool.is_support_bind_manual_reset_tip))
        {
            vh.vToastHint.setVisibility(View.VISIBLE);
        }
        else
        {
            vh.vToastHint.setVisibility(View.INVISIBLE);
        }
    }

    private void gotoNext()
    {
        // Posts event 53, the only path Next takes once the box is ticked.
        vm.workFlowBind.postValue(new WorkFlowEvent(53));
    }

}
