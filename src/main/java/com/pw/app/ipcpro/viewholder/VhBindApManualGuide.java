/*
 * Keeps the widgets of its page, including a video view, a ViewPager and four dot images, in
 * public fields filled once by the constructor from the view it receives.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import androidx.viewpager.widget.ViewPager;

public class VhBindApManualGuide {
    public static int LAYOUT_RES = R.layout.layout_page_bind_ap_manual_guide;
    public LinearLayout vBack;
    public AppCompatTextView vBindType;
    public AppCompatTextView vCancel;
    public VideoView vVideoView;
    /**
     * Each field name equals the id it is read from, ll_content included.
     */
    public LinearLayout ll_content;
    public ViewPager vGallery;
    public LinearLayout ll_page;
    public AppCompatImageView vDot1;
    public AppCompatImageView vDot2;
    public AppCompatImageView vDot3;
    public AppCompatImageView vDot4;
    public LinearLayout ll_video;
    public AppCompatTextView vNext;
    /**
     * Every field here is looked up by id under the given view; the ViewPager and VideoView come
     * back typed by their fields, so a layout that uses other classes for those ids throws
     * ClassCastException on construction.
     */
    public VhBindApManualGuide(View view) {
        vBack = view.findViewById(R.id.vBack);
        vBindType = view.findViewById(R.id.vBindType);
        vCancel = view.findViewById(R.id.vCancel);
        vVideoView = view.findViewById(R.id.vVideoView);
        ll_content = view.findViewById(R.id.ll_content);
        vGallery = view.findViewById(R.id.vGallery);
        ll_page = view.findViewById(R.id.ll_page);
        vDot1 = view.findViewById(R.id.vDot1);
        vDot2 = view.findViewById(R.id.vDot2);
        vDot3 = view.findViewById(R.id.vDot3);
        vDot4 = view.findViewById(R.id.vDot4);
        ll_video = view.findViewById(R.id.ll_video);
        vNext = view.findViewById(R.id.vNext);
    }
}
