/*
 * ViewPager adapter for four image pages. Each page picks the Chinese or the English image set
 * from the locale language and loads it through Glide with a rounded-corner transform.
 * instantiateItem inflates a page, adds it to the container and returns the view as its key;
 * destroyItem removes that view again.
 */
package com.pw.app.ipcpro.component.bind2.adapter;

import GlideHolder.GlideDefaults;

import app.log2.AppLog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.ipc360home.R;
import com.pw.sdk.android.ext.utils.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class AdapterGallery extends PagerAdapter {

    /**
     * setImgRes appends four ids on each page creation, so after three pages the list holds
     * twelve. Positions 0 to 3 still read the first four.
     */
    private List<Integer> imgRes = new ArrayList<>();

    public AdapterGallery( ) {

    }

    /**
     * Adding 0.5 before the cast rounds positive values to the nearest pixel. At density 1.5, 15dp
     * gives 22.5 + 0.5 = 23, and 20dp at density 3.0 gives 60.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void setImgRes(Context context) {
        String language = context.getResources().getConfiguration().locale.getLanguage();
        AppLog.log("setImgRes:" +"language : " + language);
        // getLanguage returns only the language code, so every Chinese region variant takes the
        // first set.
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

    @Override
    public int getCount() {
        // The page count is fixed at four, one page for each id in either set.
        return 4;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (null != object) {
            if (object instanceof View) container.removeView((View) object);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        setImgRes(context);
        Object[] resIds = imgRes.toArray();
        View v = View.inflate(context, R.layout.layout_item_app_image_gallery_adapter, null);
        ImageView iv = v.findViewById(R.id.iv);

        // After setImgRes the list holds at least four ids, so positions 0 to 3 pass this check.
        // The modulo keeps the index in range.
        if (position < resIds.length) {
            int radiusIn = dip2px(context, 20);
            GlideRoundTransform transform = new GlideRoundTransform(context, radiusIn);
            Glide.with(context)
                    .load(resIds[position % resIds.length])
                    .A543D(true)
                    .A5407(GlideDefaults.DEFAULT_PLACEHOLDER)
                    .A543F(transform)
                    .into(iv);
        }

        // The pager shows only views added to the container; the same view is returned as the page
        // key.
        container.addView(v);
        return v;
    }
}
