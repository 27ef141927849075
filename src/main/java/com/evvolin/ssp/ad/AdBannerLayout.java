/*
 * Builds and sizes a banner ad view: a title row, a media container holding one image, an optional
 * bottom block and a footer, stacked with RelativeLayout BELOW rules. buildLayout must run first,
 * because it attaches the views with the layout params that refreshSizes later rewrites from the
 * width field. refreshSizes keeps the media area at 16:9 and fits the bottom block to its text.
 * loadImages fills the single image from the first main URL.
 */
package com.evvolin.ssp.ad;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;

public class AdBannerLayout extends BaseAdLayout {

    public AdBannerLayout(Context context) {
        super(context);
    }

    @Override
    public final void buildLayout(Bundle savedInstanceState) {
        RelativeLayout.LayoutParams layoutParams, topLayoutParams;
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        topLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        RelativeLayout.LayoutParams portraitImageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams contentText2LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        portraitImageLayoutParams.addRule(RelativeLayout.BELOW, titleView.getId());
        topLayoutParams.setMargins(0, 0, 0, DisplayHelper.ptToPx(2));
        contentText2LayoutParams.setMargins(0, 0, 0, DisplayHelper.ptToPx(2));

        //图片
        contentText2LayoutParams.addRule(RelativeLayout.BELOW, titleView.getId());

        addView(titleView, topLayoutParams);
        // An empty or null title hides the row with GONE so it takes no space, but the view stays
        // in the hierarchy for the rules that reference its id.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        }
        mediaView.addView(imageView, portraitImageLayoutParams);
        addView(mediaView, contentText2LayoutParams);
        // With the bottom block, that block sits below view id 2010003 and the footer sits below
        // id 2010002, which refreshSizes looks up as the bottom layout; without it the footer
        // anchors directly to the media container.
        if(showBottom) {
            RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bottomLayoutParams.addRule(RelativeLayout.BELOW, 2010003);
            layoutParams.addRule(RelativeLayout.BELOW, 2010002);
            bottomLayoutParams.setMargins(0, 0, 0, DisplayHelper.ptToPx(2));
            addView(createBottomView(), bottomLayoutParams);
        }else {
            layoutParams.addRule(RelativeLayout.BELOW, mediaView.getId());
        }
        layoutParams.setMargins(0, DisplayHelper.ptToPx(2), 0, 0);
        addView(createFooterView(true), layoutParams);
    }

    @Override
    public final void loadImages(String[] imageMainUrl, String[] images) throws IOException {
        // Only the first main URL is used, so an empty array throws
        // ArrayIndexOutOfBoundsException, and the second array is ignored.
        loadImage(imageMainUrl[0], imageView);
    }

    @Override
    public final void refreshSizes() {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = width;
        // Integer division rounds the 16:9 height down, e.g. width 1080 gives 1080 * 9 / 16 = 607.
        layoutParams.height = width * 9 / 16;

        imageView.setLayoutParams(layoutParams);
        imageView.invalidate();

        layoutParams = mediaView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width * 9 / 16;
        mediaView.setLayoutParams(layoutParams);
        mediaView.requestLayout();

        // The top layout may be absent, so it is null-checked, whereas the title view is assumed
        // to already carry the params buildLayout gave it.
        RelativeLayout topLayout = (RelativeLayout) findViewById(2010001);
        if (topLayout != null && topLayout.getLayoutParams() != null) {
            topLayout.getLayoutParams().width = width;
        }
        titleView.getLayoutParams().width = width;

        RelativeLayout bottomLayout = (RelativeLayout) findViewById(2010002);
        if (bottomLayout != null) {
            TextView textView = (TextView) findViewById(920101);
            if (textView != null) {
                int lineCount = textView.getLineCount();
                ViewGroup.LayoutParams textViewLp = bottomLayout.getLayoutParams();
                // Reserves one line more than the text uses, e.g. 2 lines of 40 px give 40 * 3 =
                // 120 px; getLineCount is 0 until the text has been laid out, which would leave
                // room for a single line.
                textViewLp.height = textView.getLineHeight() * (lineCount + 1);
            }
        }
    }

}
