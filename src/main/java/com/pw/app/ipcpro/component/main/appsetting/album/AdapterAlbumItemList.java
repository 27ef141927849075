/*
 * Binds a mixed album list in which date header rows, image cells and video cells each inflate
 * their own layout, chosen by the item type constant. The public convert dispatches on getItemType
 * and casts to the matching item subclass, and a private overload fills each row kind. The
 * isEditable flag shows or hides the date row's check-all toggle. Each image or video cell squares
 * itself once its width is known, loads a thumbnail, and shows a check mark from the item's
 * checked state.
 */
package com.pw.app.ipcpro.component.main.appsetting.album;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.appbase.biz.core.data.model.item.AlbumDateItem;
import com.appbase.biz.core.data.model.item.AlbumImageItem;
import com.appbase.biz.core.data.model.item.AlbumItem;
import com.appbase.biz.core.data.model.item.AlbumVideoItem;
import com.appbase.image.loader.ImageLoadOptions;
import com.appbase.image.loader.ImageLoader;

import com.ipc360home.R;
import app.check.ObjectUtil;

import java.util.List;

public class AdapterAlbumItemList extends BaseMultiItemQuickAdapter<AlbumItem, BaseViewHolder> {

    /**
     * View type ids passed to addItemType; an item's getItemType must return one of these, and its
     * class must be the matching subclass, or the cast in convert fails.
     */
    public static final int ALBUM_TYPE_DATE = 1;
    public static final int ALBUM_TYPE_IMAGE = 2;
    public static final int ALBUM_TYPE_VIDEO = 3;

    private int column;
    /**
     * Read only when a date row is bound, so a change shows on rows bound afterwards; rows already
     * on screen keep their old state until the adapter rebinds them.
     */
    private boolean isEditable;

    public AdapterAlbumItemList(List<AlbumItem> data, int column) {
        super(data);
        this.column = column;
        addItemType(ALBUM_TYPE_DATE, R.layout.layout_item_album_date);
        addItemType(ALBUM_TYPE_IMAGE, R.layout.layout_item_album_image);
        addItemType(ALBUM_TYPE_VIDEO, R.layout.layout_item_album_video);
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AlbumItem item) {
        // A null item is skipped and the recycled view keeps whatever it showed before.
        if (ObjectUtil.isNull(item)) {
            return;
        }

        // A type outside the three constants matches no case, so nothing is bound for it.
        switch (item.getItemType()) {
            case ALBUM_TYPE_DATE: {
                convert(helper, (AlbumDateItem)item);
                break;
            }
            case ALBUM_TYPE_IMAGE: {
                convert(helper, (AlbumImageItem)item);
                break;
            }
            case ALBUM_TYPE_VIDEO: {
                convert(helper, (AlbumVideoItem)item);
                break;
            }
        }
    }

    private void convert(BaseViewHolder holder, AlbumDateItem item) {
        holder.setText(R.id.album_date_item_date_tv, item.getDate());

        // In edit mode the check-all text is shown; otherwise setGone with false removes it from
        // the layout.
        if (isEditable) {
            holder.setVisible(R.id.album_date_item_check_tv, true);
        } else {
            holder.setGone(R.id.album_date_item_check_tv, false);
        }

        // The label reads clear when the date group is already checked and check all when it is
        // not, so one tap toggles the whole group.
        holder.setText(R.id.album_date_item_check_tv, item.isChecked() ? mContext.getString(R.string.str_clear) : mContext.getString(R.string.str_check_all));
        // Registers the toggle as a child click, so taps reach the adapter's item-child click
        // listener rather than the row click.
        holder.addOnClickListener(R.id.album_date_item_check_tv);
    }

    private void convert(final BaseViewHolder holder, AlbumImageItem item) {
        final AppCompatImageView imageView = holder.getView(R.id.album_image_item_image_iv);
        // The cell's width is zero until layout runs, so this waits for a pass with a positive
        // width and then sets the height equal to it, giving a square cell. The listener removes
        // itself only on that pass, so zero-width passes leave it registered.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int measuredWidth = imageView.getWidth();
                if (measuredWidth > 0) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            measuredWidth, measuredWidth);

                    imageView.setLayoutParams(params);
                    imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // With a null path no load is started.
        if (item.getPath() != null) {
            ImageLoader.load(mContext, imageView, ImageLoadOptions.THUMBNAIL, item.getPath());
        }

        if (item.isChecked()) {
            holder.setVisible(R.id.album_image_item_check_iv, true);
        } else {
            holder.setGone(R.id.album_image_item_check_iv, false);
        }
    }

    /**
     * Same steps as the image cell, using the video layout's view ids.
     */
    private void convert(final BaseViewHolder holder, AlbumVideoItem item) {
        final AppCompatImageView imageView = holder.getView(R.id.album_video_item_image_iv);
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int measuredWidth = imageView.getWidth();
                if (measuredWidth > 0) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            measuredWidth, measuredWidth);

                    imageView.setLayoutParams(params);
                    imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        if (item.getPath() != null) {
            ImageLoader.load(mContext, imageView, ImageLoadOptions.THUMBNAIL, item.getPath());
        }

        if (item.isChecked()) {
            holder.setVisible(R.id.album_video_item_check_iv, true);
        } else {
            holder.setGone(R.id.album_video_item_check_iv, false);
        }
    }
}
