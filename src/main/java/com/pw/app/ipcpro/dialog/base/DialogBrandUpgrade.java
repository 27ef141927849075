/*
 * Shows a fixed-width prompt that moves from an old-brand panel to a new-brand panel.
 * onViewCreated finds the views, rounds the two buttons, loads four images with Glide and prepares
 * two animator sets. Tapping the welcome text plays a Lottie animation and runs the out and in
 * animators together on the two panels; tapping the start text closes the prompt. The animator
 * listeners block the welcome text once the switch starts and make the start text clickable only
 * after the new panel has finished coming in.
 */
package com.pw.app.ipcpro.dialog.base;

import app.display.DensityUtil;
import viewutil.ViewOutlines;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.ipc360home.R;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.componentax.dialog.ItfDialogWindowSetting;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogBrandUpgrade extends DialogFragmentPrompt {

    public ConstraintLayout ugoLayout;
    public ConstraintLayout nexHtLayout;
    public ImageView ugoImage;
    public ImageView brandUgoImage;
    public TextView welcomeNewBrandText;
    public ImageView nexHtImage;
    public TextView startNewBrandText;
    public ImageView brandNexHtImage;
    public AnimatorSet nexHtOutAnimator;
    public AnimatorSet ugoInAnimator;
    public LottieAnimationView lottieView;


    public static DialogBrandUpgrade newInstance() {
        DialogBrandUpgrade dialog = new DialogBrandUpgrade();
        return dialog;
    }


    @Override
    public int getResId() {
        return R.layout.layout_page_brand_upgrade;
    }


    /**
     * Binds the view fields by id from the prompt's layout; every later step reads these fields.
     */
    private void initView (View view){
        ugoLayout = view.findViewById(R.id.clUgo);
        brandUgoImage = view.findViewById(R.id.ivBrandUgo);
        ugoImage = view.findViewById(R.id.ivImageUgo);
        startNewBrandText = view.findViewById(R.id.tvStartNewBrand);
        nexHtLayout = view.findViewById(R.id.clNexHt);
        brandNexHtImage = view.findViewById(R.id.ivBrandNexHt);
        nexHtImage = view.findViewById(R.id.ivImageNexHT);
        welcomeNewBrandText = view.findViewById(R.id.tvWelcomeNewBrand);
        lottieView = view.findViewById(R.id.animationView);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);

        // Without a context the images and animators cannot be set up, so the prompt asks to close
        // and skips the rest, leaving both click handlers unset.
        if(getContext() == null) {
            postClose();
            return;
        }

        // A 20dp radius in pixels, shared by both buttons.
        float radius = DensityUtil.dpToPx(getContext(), 20.0F);
        ViewOutlines.setRoundedCorners(startNewBrandText, radius);
        ViewOutlines.setRoundedCorners(welcomeNewBrandText, radius);

        Glide.with(getContext()).load(R.mipmap.img_brand_upgrade_completed).into(brandUgoImage);
        Glide.with(getContext()).load(R.mipmap.img_welcome_the_new_brand).into(ugoImage);
        Glide.with(getContext()).load(R.mipmap.img_brand_upgrade).into(brandNexHtImage);
        Glide.with(getContext()).load(R.mipmap.img_say_goodbye_to_nexht).into(nexHtImage);

        welcomeNewBrandText.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                startBrandAnimation();
            }
        });

        startNewBrandText.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
            }
        });


        // The animators are built after the welcome click handler is set. This works because a tap
        // can only be handled after this method returns.
        setAnimators();
        setCameraDistance();


    }

    private void setAnimators() {
        // Both resources are cast to AnimatorSet, so each must have a set as its root.
        nexHtOutAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_nexht_out);
        ugoInAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_ugo_in);
        nexHtOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Blocks a second tap while the switch plays, so the animations are not restarted
                // partway through.
                welcomeNewBrandText.setClickable(false);
            }
        });

        ugoInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startNewBrandText.setClickable(true);
            }
        });
    }

    private void setCameraDistance() {
        // Scaling by density keeps the same perspective for rotations about the X or Y axis on any
        // screen; for example, density 3 gives a distance of 48000 px.
        float distance = getResources().getDisplayMetrics().density * 16000;
        nexHtLayout.setCameraDistance(distance);
        ugoLayout.setCameraDistance(distance);
    }

    public void startBrandAnimation() {
        lottieView.setVisibility(View.VISIBLE);
        lottieView.playAnimation();
        // Targets are assigned on each start, binding the inflated sets to the two panels.
        nexHtOutAnimator.setTarget(nexHtLayout);
        ugoInAnimator.setTarget(ugoLayout);
        nexHtOutAnimator.start();
        ugoInAnimator.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels anything still running once the view is gone.
        if (nexHtOutAnimator != null && nexHtOutAnimator.isRunning()) {
            nexHtOutAnimator.cancel();
        }
        if (ugoInAnimator != null && ugoInAnimator.isRunning()) {
            ugoInAnimator.cancel();
        }
        if (lottieView != null && lottieView.isAnimating()) {
            lottieView.cancelAnimation();
        }
    }

    /**
     * Replaces the base window setting with a 290dp width, wrap-content height and the gravity
     * passed in. The width is computed once and captured by the returned settings.
     */
    @Override
    public void initDialogWindowSetting(Context context, DisplayMetrics displayMetrics, int gravity) {
        int width = DensityUtil.dpToPx(getContext(), 290.0F);
        setDialogWindowSetting(new ItfDialogWindowSetting(){
            @Override
            public int getGravity() {
                return gravity;
            }

            @Override
            public int getWidth() {
                return width;
            }

            @Override
            public int getHeight() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

        });
    }



}
