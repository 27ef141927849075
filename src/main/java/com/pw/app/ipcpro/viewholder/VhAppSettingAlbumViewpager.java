/*
 * Binds the album viewer's widgets: title bar, ViewPager, VideoView and a bottom row of three
 * image actions. Each is looked up once by id from the View inflated from LAYOUT_RES. Nothing is
 * configured here, so playback, paging and visibility are left entirely to the caller.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.ipc360home.R;

public class VhAppSettingAlbumViewpager {
    public static int LAYOUT_RES = R.layout.layout_page_app_setting_album_viewpager;

    public LinearLayout root;
    public LinearLayout vBack;
    public AppCompatTextView vTitle;

    /**
     * No PagerAdapter is set here, so the ViewPager stays empty until the caller supplies one.
     */
    public ViewPager vViewPager;
    public VideoView vVideoView;

    public ConstraintLayout vBottomLayout;
    public AppCompatImageView vShare;
    public AppCompatImageView vEnhance;
    public AppCompatImageView vDelete;

    public VhAppSettingAlbumViewpager(View v) {

        root = v.findViewById(R.id.root);
        vBack = v.findViewById(R.id.vBack);
        vTitle = v.findViewById(R.id.vTitle);

        vViewPager = v.findViewById(R.id.vViewPager);
        vVideoView = v.findViewById(R.id.vVideoView);

        vBottomLayout = v.findViewById(R.id.vBottomLayout);
        vShare = v.findViewById(R.id.vShare);
        vEnhance = v.findViewById(R.id.vEnhance);
        vDelete = v.findViewById(R.id.vDelete);
    }
}
