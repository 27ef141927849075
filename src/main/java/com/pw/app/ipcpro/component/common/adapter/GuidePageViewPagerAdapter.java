/*
 * Supplies a ViewPager with exactly three guide pages, each showing a tip string and an image
 * chosen by position. destroyItem parks removed page views in a cache list, and instantiateItem
 * reuses the oldest cached view before it inflates a new one. As a result, only about as many
 * views exist as the pager keeps alive at once. Each view carries its view holder as its tag,
 * which is how a reused view gets its holder back.
 */
package com.pw.app.ipcpro.component.common.adapter;

import app.resource.ResourceUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhItemGuide;

import java.util.LinkedList;

public class GuidePageViewPagerAdapter extends PagerAdapter {
    private static final int NUM_PAGES = 3;
    /**
     * Holds detached page views waiting for reuse; destroyItem appends to it and instantiateItem
     * takes from the front.
     */
    private LinkedList<View> mViewCache = new LinkedList<>();
    Context mContext;

    public GuidePageViewPagerAdapter(Context context) {
        mContext = context;

    }

    /**
     * Sets both the text and the image for positions 0 to 2, which a recycled view needs because
     * it still shows its last page; any other position leaves the view as it was. Page 0 loads an
     * animated GIF through Glide, while pages 1 and 2 use static resources.
     */
    private void setPositionsView(int position, VhItemGuide vh) {
        if (position == 0) {
            vh.vHelpTextTip.setText(ResourceUtils.readString(mContext, R.string.str_nonet_guide_fisrt));
            Glide.with(mContext).asGif().load(R.drawable.no_net_red_light).into(vh.vHelpImage);
        }
        if (position == 1) {
            vh.vHelpTextTip.setText(ResourceUtils.readString(mContext, R.string.str_nonet_guide_second));
            vh.vHelpImage.setImageResource(R.drawable.ic_nonet_guide_second);
        }

        if (position == 2) {
            vh.vHelpTextTip.setText(ResourceUtils.readString(mContext, R.string.str_nonet_guide_third));
            vh.vHelpImage.setImageResource(R.drawable.ic_nonet_guide_third);
        }
    }

    @Override
    public int getCount() {
        return NUM_PAGES;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are keyed by the view itself, because instantiateItem returns the view as its key
        // object.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View itemView = (View) object;
        container.removeView(itemView);
        // Keeping the removed view lets a later instantiateItem skip inflation.
        mViewCache.add(itemView);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view;
        VhItemGuide vh;
        if (mViewCache.size() == 0) {
            // Inflated without a parent; addView below supplies the layout size.
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_guide_page, null);
            vh = new VhItemGuide(view);
            view.setTag(vh);
        } else {
            view = mViewCache.removeFirst();
            vh = (VhItemGuide) view.getTag();
        }
        setPositionsView(position, vh);
        // Adds the page so it fills the container in both directions.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }
}
