/*
 * Feeds a paged ad banner where each page shows one ModAd image loaded with Glide. A tap opens the
 * ad's redirect and reports a click for the home top or bottom slot, and the close button passes
 * the ad to the owner's callback. With more than one ad the item count is made effectively
 * endless, and bound positions wrap back onto the real list by modulo, so paging can keep going in
 * one direction. The image view size is measured once a bound view has been laid out, then cached
 * in fields and reused for every later bind.
 */
package com.pw.app.ipcpro.component.common.adapter;

import app.log2.Logger3;

import app.convert.CollectUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.calviza.util.callback.ICallbackP1;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.model.ad.ModAd;
import com.pw.app.ipcpro.entity.ui.item.ItemDeviceListType;
import com.pw.app.ipcpro.helper.ReportEventHelper;
import com.pw.app.ipcpro.utils.TrackingUtils;
import com.pw.app.ipcpro.widget.option.OptionStateImageView;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.List;

public class AdapterAdBannerViewPager extends RecyclerView.Adapter<BaseViewHolder> {

    static final String TAG = "AdapterAdBannerViewPager";

    @NonNull
    FragmentActivity fragmentActivity;
    @NonNull
    List<ModAd> adList;
    @NonNull
    ICallbackP1<ModAd> adCloseCallback;
    @ItemDeviceListType
    int itemType;
    /**
     * Set once from the first ad only; it decides close-button visibility on every page, while
     * each page's close handling follows its own ad.
     */
    boolean isShowCloseBtn;

    public AdapterAdBannerViewPager(
            @NonNull FragmentActivity fragmentActivity,
            @ItemDeviceListType int itemType,
            @NonNull List<ModAd> adList,
            @NonNull ICallbackP1<ModAd> adCloseCallback
    ) {
        this.fragmentActivity = fragmentActivity;
        this.itemType = itemType;
        this.adList = adList;
        this.adCloseCallback = adCloseCallback;
        // The guard keeps an empty list from being indexed; the flag then stays false.
        if (!CollectUtil.isListEmpty(adList)) {
            isShowCloseBtn = adList.get(0).isAdCloseEnable();
        }
    }

    @Override
    public int getItemCount() {
        // More than one ad reports Integer.MAX_VALUE pages so the pager can loop. One ad gives 1
        // and an empty list gives 0, so binding never runs with a zero divisor.
        if (adList.size() > 1) {
            return Integer.MAX_VALUE;
        }

        return adList.size();
    }

    /**
     * Number of distinct ads, used to fold the large pager position back into the list.
     */
    public int getRealItemCount() {
        return adList.size();
    }

    /**
     * Cached image view size shared by all pages; it stays zero until a bound view has been laid
     * out.
     */
    int bannerImgViewW;
    int bannerImgViewH;

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {

        // Wraps the pager position: with 3 ads, position 7 gives 7 % 3 = 1, the second ad.
        int realPosition = position % getRealItemCount();
        ModAd item = adList.get(realPosition);

        AppCompatImageView vImage = holder.getView(R.id.vImage);

        // The view is only measured again while the cache is unset; once both sides are at least 1
        // they are kept.
        if (bannerImgViewW < 1 || bannerImgViewH < 1) {
            bannerImgViewW = vImage.getWidth();
            bannerImgViewH = vImage.getHeight();
        }

        if (bannerImgViewW >= 1 && bannerImgViewH >= 1) {
            // With a known size the image is decoded at exactly the view size. The signature built
            // from the image update value gives a new cache key when that value changes, so an
            // older in-memory copy is not reused.
            Glide.with(fragmentActivity)
                    .load(item.getImagePath())
                    .diskCacheStrategy(DiskCacheStrategy.NONE) // 下载且使用一次
                    .signature(new ObjectKey(item.getImageUpdate()))
                    .override(bannerImgViewW, bannerImgViewH)
                    .placeholder(R.drawable.shape_dialog_ability_image_enhance_info_bg)
                    .into(vImage);
        }
        else {
            // The view has not been laid out yet, so the image loads without a size and the view
            // is measured again afterwards; a zero result is retried on the next bind.
            Glide.with(fragmentActivity)
                    .load(item.getImagePath())
                    .diskCacheStrategy(DiskCacheStrategy.NONE) // 下载且使用一次
                    .signature(new ObjectKey(item.getImageUpdate()))
                    .placeholder(R.drawable.shape_dialog_ability_image_enhance_info_bg)
                    .into(vImage);
            bannerImgViewW = vImage.getWidth();
            bannerImgViewH = vImage.getHeight();
        }


        // The listener captures this bind's item, so a recycled view gets a fresh listener on each
        // bind.
        vImage.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.info(AdapterAdBannerViewPager.TAG
                        + " [AdBannerTag]vImage.click"
                        + " - aid: " + item.getAid()
                        + ", gid: " + item.getGid()
                        + ", itemType: " + itemType
                );
                // Only types 100 and 101 navigate and report; any other type just logs the tap.
                if (itemType == 100) {
                    // 首页设备列表顶部广告
                    TrackingUtils.gotoPageWithAdFrom(
                            fragmentActivity, "", item.getRedirect(), TrackingUtils.HOME_TOP_AD_KEY
                    );
                    // 上报ca
                    ReportEventHelper.reportAdClick("devListTopAdClick", "home_top_ad_expose", item.getAid());
                } else if (itemType == 101) {
                    // 首页设备列表底部广告
                    TrackingUtils.gotoPageWithAdFrom(
                            fragmentActivity, "", item.getRedirect(), TrackingUtils.HOME_BTM_AD_KEY
                    );
                    // 上报ca
                    ReportEventHelper.reportAdClick("devListBtmAdClick", "home_bottom_ad_expose", item.getAid());
                }
            }
        });
        OptionStateImageView vClose = holder.getView(R.id.vClose);
        // 隐藏close
        vClose.setVisibility(isShowCloseBtn ? View.VISIBLE : View.GONE);
        // When the ad can't be closed the listener is cleared, so a recycled view doesn't keep the
        // previous ad's handler.
        if (item.isAdCloseEnable()) {
            vClose.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    Logger3.info(AdapterAdBannerViewPager.TAG
                            + " [AdBannerTag]vImage.click"
                            + " - aid: " + item.getAid()
                            + ", gid: " + item.getGid()
                            + ", itemType: " + itemType
                    );

                    // The adapter does not drop the ad itself; the owner decides what to do with
                    // it.
                    adCloseCallback.onCallback(item);
                }
            });
        } else {
            vClose.setOnClickListener(null);
        }
    }


    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself.
        View inflate = LayoutInflater.from(fragmentActivity).inflate(R.layout.layout_item_ad_banner, parent, false);
        return new BaseViewHolder(inflate);
    }

}
