/*
 * Pager adapter that shows four pages, each an inflated image item whose picture comes from one of
 * two image sets chosen by the device language. instantiateItem fills imgRes through setImgRes,
 * inflates the item layout, loads the image for that position with Glide and adds the view to the
 * container, while destroyItem removes it again. Because the inflated View itself is returned as
 * the page key, isViewFromObject can match pages by identity.
 */
package com.pw.app.ipcpro.component.bind.adapter;

import app.log2.Logger3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ipc360home.R;
import com.pw.app.ipcpro.utils.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

public class AdapterGallery extends PagerAdapter {

    private List<Integer> imgRes = new ArrayList<>();

    /**
     * Converts dp to pixels by scaling with the screen density and adding 0.5 before truncating,
     * which rounds positive input to the nearest pixel; for example 20 dp at density 2.0 gives
     * 40.5, cast to 40, and at density 2.75 gives 55.5, cast to 55.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null && object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        setImgRes(context);
        Object[] objects = imgRes.toArray();

        View view = View.inflate(context, R.layout.layout_item_app_image_gallery_adapter, null);
        ImageView iv = view.findViewById(R.id.iv);
        // When the position has no matching entry the Glide load is skipped, leaving the item's
        // ImageView as inflated.
        if (position < objects.length) {
            RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(context, dip2px(context,20));
            // Memory and disk caching are both turned off, so the resource is decoded again each
            // time a page is instantiated.
            Glide.with(context)
                    .load(objects[position % objects.length])
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transform(roundedCornersTransformation)
                    .into(iv);
        }
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * The set is picked by the locale's language code alone: "zh" selects the cn images for any
     * region, and any other code, such as "en" or "fr", falls back to the eng images.
     */
    private void setImgRes(Context context) {
        String language = context.getResources().getConfiguration().locale.getLanguage();
        Logger3.d("setImgRes:language : " + language);
        if ("zh".equals(language)) {
            imgRes.add(R.mipmap.img_set_wifi_cn_1);
            imgRes.add(R.mipmap.img_set_wifi_cn_2);
            imgRes.add(R.mipmap.img_set_wifi_cn_3);
            imgRes.add(R.mipmap.img_set_wifi_cn_4);
        } else {
            imgRes.add(R.mipmap.img_set_wifi_eng_1);
            imgRes.add(R.mipmap.img_set_wifi_eng_2);
            imgRes.add(R.mipmap.img_set_wifi_eng_3);
            imgRes.add(R.mipmap.img_set_wifi_eng_4);
        }
    }
}
