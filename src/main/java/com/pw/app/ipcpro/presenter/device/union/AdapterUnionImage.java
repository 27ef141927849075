/*
 * Binds ModelUnionImage items to VhItemUnionImage holders through the quick-adapter base class.
 * onCreateDefViewHolder inflates one row layout and wraps it in a holder. convert then makes the
 * image view square once its width is known, and loads the item's path with center-crop scaling or
 * clears the image when the path is empty.
 */
package com.pw.app.ipcpro.presenter.device.union;

import app.image.ImageLoader;
import app.image.ScaleTypeIds;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.pw.app.ipcpro.model.base.item.ModelUnionImage;
import com.pw.app.ipcpro.viewholder.VhItemUnionImage;

import java.util.List;

public class AdapterUnionImage extends BaseQuickAdapter<ModelUnionImage, VhItemUnionImage> {
    private FragmentActivity mFragmentActivity;

    public AdapterUnionImage(FragmentActivity fragmentActivity, List<ModelUnionImage> data) {
        super(data);
        mFragmentActivity = fragmentActivity;
    }

    @Override
    public void convert(final VhItemUnionImage holder, ModelUnionImage item) {
        // The listener runs on each layout pass until the view has a nonzero width. Only then is
        // the height forced to equal that width and the listener removed, so an unmeasured view
        // keeps waiting. A new listener is added on every bind, including rebinds of a recycled
        // holder.
        holder.vUnionImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 获取实际宽度
                int width = holder.vUnionImage.getWidth();
                if (width > 0) {
                    // 设置高度等于宽度
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, width);
                    holder.vUnionImage.setLayoutParams(layoutParams);
                    // 移除监听避免重复调用
                    holder.vUnionImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // An empty or null path skips loading entirely.
        if (!TextUtils.isEmpty(item.getPath())) {
            ImageLoader.loadUrl(mContext, holder.vUnionImage, ScaleTypeIds.CENTER_CROP_TYPE, item.getPath());
        }else {
            // Clearing the bitmap keeps a recycled holder from showing the previous item's image
            // when this item has no path.
            holder.vUnionImage.setImageBitmap(null);
        }
    }

    @Override
    public VhItemUnionImage onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_union_image, parent, false);
        return new VhItemUnionImage(view);
    }

}
