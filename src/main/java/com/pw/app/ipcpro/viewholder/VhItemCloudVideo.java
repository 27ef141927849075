/*
 * Caches every view of a cloud video cell: a thumbnail with its border, alarm and play times,
 * three alarm-type icons in their row, a checkbox image, a mask, an animation image, and
 * downloaded and downloading indicators. The constructor resolves all thirteen fields by id once.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemCloudVideo extends BaseViewHolder {
    public AppCompatImageView vImg;
    public AppCompatTextView vAlarmTime;
    public AppCompatTextView vPlayTime;
    /**
     * The row is kept apart from its three icons, so a binder can hide the whole row or show any
     * mix of the icons.
     */
    public LinearLayout llAlarmType;
    public AppCompatImageView ivAlarmPeople;
    public AppCompatImageView ivAlarmCar;
    public AppCompatImageView ivAlarmAnimal;
    /**
     * The selection mark is an image view, not a CheckBox, so its checked look is whatever image
     * the binder sets.
     */
    public AppCompatImageView vCheckBox;
    public FrameLayout vMask;
    public AppCompatImageView vAnim;
    public AppCompatImageView vDownloaded;
    /**
     * Unlike the plain downloaded image, this field is a Lottie view, so the in-progress state is
     * shown by an animation the binder controls.
     */
    public LottieAnimationView ivDownloading;
    public FrameLayout vImgBorder;


    public VhItemCloudVideo(View v) {
        super(v);
        vImg = v.findViewById(R.id.vImg);
        vAlarmTime = v.findViewById(R.id.vAlarmTime);
        vPlayTime = v.findViewById(R.id.vPlayTime);
        llAlarmType = v.findViewById(R.id.llAlarmType);
        ivAlarmPeople = v.findViewById(R.id.ivAlarmPeople);
        ivAlarmCar = v.findViewById(R.id.ivAlarmCar);
        ivAlarmAnimal = v.findViewById(R.id.ivAlarmAnimal);
        vCheckBox = v.findViewById(R.id.vCheckBox);
        vMask = v.findViewById(R.id.vMask);
        vAnim = v.findViewById(R.id.vAnim);
        vDownloaded = v.findViewById(R.id.vDownloaded);
        ivDownloading = v.findViewById(R.id.ivDownloading);
        vImgBorder = v.findViewById(R.id.vImgBorder);
    }
}
