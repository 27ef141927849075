/*
 * Pager adapter that shows album files one per page. It recycles page views removed by the pager
 * through a cache and loads either the enhanced or the plain image URI. It shows a play button
 * only for items of type 3, and that button reports the page position to an OnItemPlay listener.
 * mFiles is the caller's list held without a copy, so replaceData and getDataList act on that same
 * list.
 */
package com.pw.app.ipcpro.component.main.appsetting.album;

import app.log2.Logger3;

import app.image.ImageLoader;

import app.image.ScaleTypeIds;

import app.util.collection.ListUtils;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ipc360home.R;
import com.pw.app.ipcpro.model.base.item.ModelAlbumFile;
import com.pw.app.ipcpro.viewholder.VhItemAlbumViewpager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AdapterImageVideoPager extends PagerAdapter
{
    private static final String TAG = "AdapterImageVideoPager";
    Context mContext;

    /**
     * destroyItem appends views here and instantiateItem takes them from the front. Inflation
     * happens only when no detached view is waiting.
     */
    private LinkedList<View> mViewCache = new LinkedList<>();
    /**
     * Holds the list passed in by reference. Later changes by the caller show up here but need
     * notifyDataSetChanged() to reach the pager.
     */
    private final List<ModelAlbumFile> mFiles;

    /**
     * A null list becomes an empty ArrayList, so getCount() returns 0 rather than throwing.
     */
    public AdapterImageVideoPager(Context context, List<ModelAlbumFile> files) {
        this.mContext = context;
        if (files == null)
        {
            mFiles = new ArrayList<>();
        }
        else
        {
            mFiles = files;
        }
    }

    @Override
    public int getCount() {
        return mFiles.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View convertView;
        VhItemAlbumViewpager vh;
        // The view holder travels in the view's tag, so a recycled view gets its holder back by
        // getTag() instead of building a new one.
        if (mViewCache.isEmpty())
        {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_album_viewpager, null);
            vh = new VhItemAlbumViewpager(convertView);
            convertView.setTag(vh);
        }
        else
        {
            convertView = mViewCache.removeFirst();
            vh = (VhItemAlbumViewpager) convertView.getTag();
        }

        // A null entry is tolerated: the page keeps the play button hidden and no image is loaded.
        ModelAlbumFile item = mFiles.get(position);
        boolean playVisible = false;
        Uri imageUri = null;
        Uri unEnhanceUri = null;
        Uri enhanceUri = null;
        boolean isShowEnhance = false;
        if (item == null)
        {
            Logger3.warn("[AdapterImageVideoPager]instantiateItem() item is null, position=["
                    + position + "], size=[" + getCount() + "].");
        }
        else
        {
            // 只有是视频显示播放按钮
            playVisible = item.getItemType() == 3;
            imageUri = item.getImgUri();
            unEnhanceUri = item.getUnEnhanceUri();
            enhanceUri = item.getEnhanceUri();
            isShowEnhance = item.isShowEnhance();
        }

        // 图片增强
        if (enhanceUri != null && unEnhanceUri != null)
        {
            imageUri = isShowEnhance ? enhanceUri : unEnhanceUri;
        }

        if (imageUri != null)
        {
            ImageLoader.loadUri(mContext, vh.vImage, ScaleTypeIds.FIT_CENTER_TYPE, imageUri);
        }
        vh.vPlay.setVisibility(playVisible ? View.VISIBLE : View.GONE);
        // The listener is read at click time, so setOnItemPlay works for pages created earlier.
        // The position is the one fixed when this page was built.
        vh.vPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemPlay != null) {
                    onItemPlay.onPlay(position);
                }
            }
        });

        container.addView(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return convertView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        mViewCache.add(view);
    }

    /**
     * POSITION_NONE makes the ViewPager destroy and rebuild every page on notifyDataSetChanged(),
     * so replaceData refreshes pages that are already visible.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    public ModelAlbumFile getItem(int indexUnChecked)
    {
        return ListUtils.getOrNull(mFiles, indexUnChecked);
    }

    /**
     * The identity check covers a caller passing back getDataList(). Clearing first would empty
     * that same list before addAll, so in that case only the notify runs. files must be non-null
     * when it is a different list.
     */
    public void replaceData(List<ModelAlbumFile> files)
    {
        if (files != mFiles)
        {
            mFiles.clear();
            mFiles.addAll(files);
        }
        notifyDataSetChanged();
    }

    private OnItemPlay onItemPlay;

    public interface OnItemPlay
    {
        void onPlay(int position);
    }

    public void setOnItemPlay(OnItemPlay onItemPlay) {
        this.onItemPlay = onItemPlay;
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<ModelAlbumFile> getDataList()
    {
        return mFiles;
    }
}
