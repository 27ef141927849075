/*
 * Shows a plain, non-looping list of native ad banners, one image per item, and turns taps on the
 * image or its close button into calls on an optional AdapterCallback. The adapter keeps the
 * caller's list itself: removeItemAt deletes from it and notifies RecyclerView, and getDataList
 * returns that same list. Click handlers read the holder's position at tap time, so they stay
 * correct after earlier items are removed. The image view size is measured once a bound view has
 * been laid out and reused for all later binds.
 */
package com.pw.app.ipcpro.component.common.adapter;

import app.log.LogUtil;

import ad.model.NativeAdItem;

import app.util.collection.ListUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhItemAdBanner;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.List;
import java.util.Objects;

public class AdapterH5AdBanner extends RecyclerView.Adapter<VhItemAdBanner> {

    private static final String TAG = "AdapterH5AdBanner";

    private final Context mContext;
    private List<NativeAdItem> mDataList;
    /**
     * When true, every banner shows a close button and any close tap is reported as close-all.
     */
    private boolean mCloseAllEnabled;

    /**
     * Cached image size; it stays zero until a bound view has a real layout.
     */
    private int mImageViewWidth;
    private int mImageViewHeight;

    public AdapterH5AdBanner(
            @NonNull Context context,
            @NonNull List<NativeAdItem> adList,
            boolean closeAllEnabled
    ) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(adList);
        this.mContext = context;
        this.mDataList = adList;
        this.mCloseAllEnabled = closeAllEnabled;
    }

    public List<NativeAdItem> getDataList() {
        return mDataList;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Out-of-range positions are ignored. The list is changed in place, so the caller's reference
     * sees the removal too.
     */
    public void removeItemAt(int position) {
        if (position < 0 || position >= this.mDataList.size()) {
            return;
        }
        this.mDataList.remove(position);
        // Notifying a single removal lets later items shift down without rebinding the whole list.
        notifyItemRemoved(position);

        LogUtil.info("[AdapterH5AdBanner]removeItemAt() position=[" + position + "].");
    }

    private AdapterCallback mAdapterCallback;

    public void setAdapterCallback(AdapterCallback adapterCallback){
        this.mAdapterCallback = adapterCallback;
    }

    @Override
    public void onBindViewHolder(@NonNull VhItemAdBanner vh, int position) {

        // A position past the list end is logged and the holder is left as it was.
        NativeAdItem itemData = ListUtils.getOrNull(mDataList, position);
        if (itemData == null) {
            LogUtil.error("[AdapterH5AdBanner]onBindViewHolder() item data is null."
                    + " position=[" + position + "]"
                    + ", list size=[" + mDataList.size() + "]."
            );
            return;
        }

        // The view is only measured while the cache is unset; once both sides are at least 1 they
        // are kept.
        if (this.mImageViewWidth < 1 || this.mImageViewHeight < 1) {
            this.mImageViewWidth = vh.vImage.getWidth();
            this.mImageViewHeight = vh.vImage.getHeight();
        }
        if (this.mImageViewWidth >= 1 && this.mImageViewHeight >= 1) {
            Glide.with(this.mContext)
                    .load(itemData.getImageUrl())
                    .override(this.mImageViewWidth, this.mImageViewHeight)
                    .placeholder(R.drawable.shape_dialog_ability_image_enhance_info_bg)
                    .into(vh.vImage);
        }
        else {
            // The view has not been laid out yet, so the image loads unsized and the view is
            // measured again afterwards; a zero result is retried on the next bind.
            Glide.with(this.mContext)
                    .load(itemData.getImageUrl())
                    .placeholder(R.drawable.shape_dialog_ability_image_enhance_info_bg)
                    .into(vh.vImage);
            this.mImageViewWidth = vh.vImage.getWidth();
            this.mImageViewHeight = vh.vImage.getHeight();
        }

        vh.vImage.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The position is read at tap time rather than captured at bind, because removals
                // shift items. NO_POSITION means the holder is no longer bound, so the tap is
                // dropped.
                int vhAdapterPosition = vh.getBindingAdapterPosition();
                if (vhAdapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // With no callback set, taps do nothing.
                if (mAdapterCallback == null) {
                    return;
                }
                mAdapterCallback.onItemAdClick(AdapterH5AdBanner.this, vhAdapterPosition, vh, itemData);
            }
        });

        // Close shows if the item allows it or close-all is on; an item with closeEnabled false
        // still shows it when closeAll is true.
        boolean showClose = itemData.isCloseEnabled() || mCloseAllEnabled;
        vh.vClose.setVisibility(showClose ? View.VISIBLE : View.GONE);
        if (showClose) {
            vh.vClose.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    int vhAdapterPosition = vh.getBindingAdapterPosition();
                    if (vhAdapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (mAdapterCallback == null) {
                        return;
                    }
                    // Close-all takes priority, so onItemCloseClick is never called while it is
                    // on.
                    if (mCloseAllEnabled) {
                        mAdapterCallback.onCloseAllClick(AdapterH5AdBanner.this, vhAdapterPosition, vh, itemData);
                        return;
                    }
                    mAdapterCallback.onItemCloseClick(AdapterH5AdBanner.this, vhAdapterPosition, vh, itemData);
                }
            });
        }

    }


    @NonNull
    @Override
    public VhItemAdBanner onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_item_ad_banner, parent, false);
        return new VhItemAdBanner(inflate);
    }


    /**
     * Events for the owner. Each passes the adapter, the current position, the holder and the
     * item, so the owner can, for example, call removeItemAt with that position.
     */
    public interface AdapterCallback {
        void onItemAdClick(AdapterH5AdBanner adapter, int adapterPosition, VhItemAdBanner vh, NativeAdItem item);
        void onItemCloseClick(AdapterH5AdBanner adapter, int adapterPosition, VhItemAdBanner vh, NativeAdItem item);
        void onCloseAllClick(AdapterH5AdBanner adapter, int adapterPosition, VhItemAdBanner vh, NativeAdItem item);
    }

}
