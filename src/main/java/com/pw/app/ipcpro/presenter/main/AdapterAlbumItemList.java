/*
 * Renders a mixed album list in which date headers, images and videos share one adapter. The
 * constructor maps item types 1, 2 and 3 to their layouts, and convert dispatches each item by
 * type to a private overload. Date rows show a check-all or clear label whose taps go to the
 * adapter's item-child click listener. Image and video rows are squared to their measured width,
 * loaded with a placeholder, and show a check mark when selected. setEditable only changes a flag
 * that is read during binding.
 */
package com.pw.app.ipcpro.presenter.main;

import app.log2.AppLog;

import app.image.ImageLoader;
import app.image.ScaleTypeIds;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.pw.app.ipcpro.model.base.item.ModelAlbumDate;
import com.pw.app.ipcpro.model.base.item.ModelAlbumImage;
import com.pw.app.ipcpro.model.base.item.ModelAlbumItem;
import com.pw.app.ipcpro.model.base.item.ModelAlbumVideo;

import java.util.List;

public class AdapterAlbumItemList extends BaseMultiItemQuickAdapter<ModelAlbumItem, BaseViewHolder> {
    private static final String TAG = "AdapterAlbumItemList";
    private boolean isEditable;
    private int column;

    public AdapterAlbumItemList(List<ModelAlbumItem> data, int column) {
        super(data);
        this.column = column;

        // These type numbers must match what each item's getItemType returns, because convert uses
        // the same numbers to choose the cast.
        addItemType(1, R.layout.layout_item_album_date);
        addItemType(2, R.layout.layout_item_album_image);
        addItemType(3, R.layout.layout_item_album_video);
    }

    /**
     * Rows already on screen keep their old label visibility until they are rebound, so the caller
     * has to refresh the list after changing this flag.
     */
    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ModelAlbumItem itemData) {
        if (itemData == null) {
            AppLog.error("AdapterAlbumItemList convert - item is null");
            return;
        }

        // Any type other than 2 or 3, including 1, falls to the date branch, so an item of another
        // class with an unknown type would throw ClassCastException.
        switch (itemData.getItemType()) {
            case 2: // 图片 item
                convert(helper, (ModelAlbumImage) itemData);
                break;
            case 3: // 视频 item
                convert(helper, (ModelAlbumVideo) itemData);
                break;
            default: // 日期 item
                convert(helper, (ModelAlbumDate) itemData);
                break;
        }
    }

    /**
     * 渲染日期布局
     */
    private void convert(@NonNull BaseViewHolder holder, ModelAlbumDate modelAlbumDate) {
        holder.setText(R.id.album_date_item_date_tv, modelAlbumDate.getDate()); // 设置日期
        // setVisible with true shows the label, and setGone with false removes it without keeping
        // its space, so outside edit mode the label takes no room.
        if (isEditable) {
            holder.setVisible(R.id.album_date_item_check_tv, true);// 显示整日全选或者全不选
        } else {
            holder.setGone(R.id.album_date_item_check_tv, false);// 隐藏整日全选或者全不选
        }
        // 切换显示全选或者全不选
        holder.setText(R.id.album_date_item_check_tv, modelAlbumDate.isSelected() ? mContext.getString(R.string.str_clear) : mContext.getString(R.string.str_check_all));// 全选或者全不选
        // A selected date shows the clear string and an unselected one shows check-all.
        // Registering the label as a child-click target lets the adapter's item-child click
        // listener receive its taps.
        holder.addOnClickListener(R.id.album_date_item_check_tv);
    }

    /**
     * 渲染图片布局
     */
    private void convert(@NonNull BaseViewHolder holder, ModelAlbumImage modelAlbumImage) {
        final AppCompatImageView imageView = holder.getView(R.id.album_image_item_image_iv);
        // The listener waits for a nonzero width, sets width-by-width FrameLayout params, then
        // removes itself, so the cell height follows the column width.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 获取实际宽度
                int width = imageView.getWidth();
                if (width > 0) {
                    // 设置高度等于宽度
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, width);
                    imageView.setLayoutParams(layoutParams);
                    // 移除监听避免重复调用
                    imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // The placeholder drawable shows until the URI loads, so a recycled cell does not keep the
        // previous thumbnail in the meantime.
        ImageLoader.loadUriWithPlaceholder(mContext, imageView, ScaleTypeIds.CENTER_CROP_TYPE, modelAlbumImage.getImgUri(),
                R.drawable.thumbnail_device);

        // 图片是否被选中
        if (modelAlbumImage.isSelected()) {
            // The check mark is removed entirely (gone) for unselected images rather than made
            // invisible.
            holder.setVisible(R.id.album_image_item_check_iv, true);
        } else {
            holder.setGone(R.id.album_image_item_check_iv, false);
        }

    }

    /**
     * 渲染视频布局
     */
    private void convert(@NonNull BaseViewHolder holder, ModelAlbumVideo modelAlbumVideo) {
        // Uses the same squaring and loading steps as image rows, but with the video layout's view
        // ids.
        final AppCompatImageView imageView = holder.getView(R.id.album_video_item_image_iv);
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 获取实际宽度
                int width = imageView.getWidth();
                if (width > 0) {
                    // 设置高度等于宽度
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, width);
                    imageView.setLayoutParams(layoutParams);
                    // 移除监听避免重复调用
                    imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        ImageLoader.loadUriWithPlaceholder(mContext, imageView, ScaleTypeIds.CENTER_CROP_TYPE, modelAlbumVideo.getImgUri(),
               R.drawable.thumbnail_device);

        // 视频是否被选中
        if (modelAlbumVideo.isSelected()) {
            holder.setVisible(R.id.album_video_item_check_iv, true);
        } else {
            holder.setGone(R.id.album_video_item_check_iv, false);
        }
    }
}
