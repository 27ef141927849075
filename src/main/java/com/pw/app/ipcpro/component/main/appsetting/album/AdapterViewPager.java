/*
 * Pager adapter over a fixed list of prebuilt views. Each page adds the view at that index to the
 * container and tells an optional listener. destroyItem only detaches the view, so the views stay
 * in the list for reuse.
 */
package com.pw.app.ipcpro.component.main.appsetting.album;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class AdapterViewPager extends PagerAdapter {
    private final String TAG = AdapterViewPager.class.getSimpleName();
    private List<View> views;
    public AdapterViewPager (List<View> views){
        this.views=views;
    }

    @Override
    public int getCount() {
        return views.size();
    }
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view==o;
    }
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Log.d(TAG,"destroyItem:"+position);
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        Log.i(TAG,"instantiateItem:"+position);
        // An exception from addView or the listener is caught and printed, and views.get(position)
        // is still returned. If addView throws, the listener is not called.
        try {
            container.addView(views.get(position));
            if (onItemInstantiateListener != null)
            {
                onItemInstantiateListener.onInstantiate(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return views.get(position);
    }

    private OnItemInstantiateListener onItemInstantiateListener;

    public interface OnItemInstantiateListener
    {
        void onInstantiate(int position);
    }

    public void setOnItemInstantiateListener(OnItemInstantiateListener onItemInstantiateListener) {
        this.onItemInstantiateListener = onItemInstantiateListener;
    }

    /**
     * Returns null when the list is null or position is at or past its size.
     */
    public View getView(int position)
    {
        if (views != null && views.size() > position)
        {
            return views.get(position);
        }
        return null;
    }
}
