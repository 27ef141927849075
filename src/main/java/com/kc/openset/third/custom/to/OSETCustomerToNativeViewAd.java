/*
 * Wraps an OSET self-render native ad as an AnyThink CustomNativeAd. It exposes material such as
 * title, text, images, icon and app details, so the host can build the layout itself. All material
 * comes from the OSETQDNativeViewAd taken in the constructor, and each getter falls back to "", 0
 * or null when that object is missing. The constructor starts loading the ad-source image into the
 * logo bitmap. prepare binds the host's laid-out view on the UI thread and maps interaction
 * callbacks to AnyThink notifications.
 */
package com.kc.openset.third.custom.to;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdAppInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.kc.openset.ad.native_view.OSETNativeViewAd;
import com.kc.openset.bean.QDImages;
import com.kc.openset.hook.ActivityLifecycleManager;
import com.kc.openset.sdk.adv.OSETQDNativeViewAd;
import com.kc.openset.util.ThreadUtils;

import java.util.List;

public class OSETCustomerToNativeViewAd extends CustomNativeAd {

    /**
     * Stores whatever bitmap the image loader delivers. getAdLogo returns null until this callback
     * has run.
     */
    private OSETCustomerToImgUtils.ImgLoadListener imgLoadListener = bitmap -> this.bitmap = bitmap;
    private Bitmap bitmap;

    private OSETNativeViewAd mOSETNativeViewAd;
    /**
     * The source of all material. It is null when the wrapped ad is null or has no QD ad.
     */
    private OSETQDNativeViewAd mOSETQDNativeViewAd;
    private Context mContext;

    public OSETCustomerToNativeViewAd(Context context, OSETNativeViewAd osetNativeViewAd) {
        if (osetNativeViewAd != null) {
            mOSETNativeViewAd = osetNativeViewAd;
            mContext = context;
            mOSETQDNativeViewAd = osetNativeViewAd.getQDNativeViewAd();
            if (mOSETQDNativeViewAd != null) {
                // The same ad-source image URL serves as the AdChoice icon URL and is also loaded
                // as the bitmap behind getAdLogo.
                setAdChoiceIconUrl(mOSETQDNativeViewAd.getAdSourceImg());
                OSETCustomerToImgUtils.loadImgBitmap(mOSETQDNativeViewAd.getAdSourceImg(), imgLoadListener);
            }
        }
    }


    @Override
    public boolean isNativeExpress() {
        // Returning false makes this a self-render ad: AnyThink reads the material getters and
        // calls prepare instead of taking a finished view.
        return false;
    }

    @Override
    public String getAdFrom() {
        if (mOSETQDNativeViewAd != null) {
            return mOSETQDNativeViewAd.getAdSource();
        }
        return "";
    }

    @Override
    public Bitmap getAdLogo() {
        return bitmap;
    }

    @Override
    public void destroy() {
        super.destroy();
        imgLoadListener = null;
        mContext = null;
        bitmap = null;
        if (mOSETNativeViewAd != null) {
            mOSETNativeViewAd.destroy();
            mOSETNativeViewAd = null;
        }
    }

    @Override
    public ATAdAppInfo getAdAppInfo() {
        return new ATAdAppInfo() {
            @Override
            public String getAppName() {
                if (mOSETQDNativeViewAd != null) {
                    return mOSETQDNativeViewAd.getAppName();
                }
                return "";
            }

            @Override
            public String getAppPackageName() {
                if (mOSETQDNativeViewAd != null) {
                    return mOSETQDNativeViewAd.getPackageName();
                }
                return "";
            }

            @Override
            public String getAppPrivacyUrl() {
                if (mOSETQDNativeViewAd != null) {
                    return mOSETQDNativeViewAd.getAppPrivacyInfoUrl();
                }
                return "";
            }

            @Override
            public String getAppPermissonUrl() {
                if (mOSETQDNativeViewAd != null) {
                    return mOSETQDNativeViewAd.getPermissionInfoUrl();
                }
                return "";
            }

            @Override
            public String getPublisher() {
                if (mOSETQDNativeViewAd != null) {
                    return mOSETQDNativeViewAd.getAppDeveloper();
                }
                return "";
            }

            @Override
            public long getAppSize() {
                // App size and download count are not taken from the ad; 0 and "" are always
                // returned.
                return 0;
            }

            @Override
            public String getDownloadCount() {
                return "";
            }

            @Override
            public String getAppVersion() {
                if (mOSETQDNativeViewAd != null) {
                    return mOSETQDNativeViewAd.getAppVersion();
                }
                return "";
            }
        };
    }

    @Override
    public String getIconImageUrl() {
        if (mOSETQDNativeViewAd != null) {
            return mOSETQDNativeViewAd.getAdIcon();
        }
        return "";
    }

    @Override
    public String getMainImageUrl() {
        if (mOSETQDNativeViewAd != null) {
            // Only the first image is used. Width and height read the same first entry, so the
            // URL, width and height always describe one image.
            List<QDImages> images = mOSETQDNativeViewAd.getAdImageUrls();
            if (images != null && !images.isEmpty()) {
                return images.get(0).getUrl();
            }
        }
        return "";
    }

    @Override
    public int getMainImageWidth() {
        if (mOSETQDNativeViewAd != null) {
            List<QDImages> images = mOSETQDNativeViewAd.getAdImageUrls();
            if (images != null && !images.isEmpty()) {
                return images.get(0).getWidth();
            }
        }
        return 0;
    }

    @Override
    public int getMainImageHeight() {
        if (mOSETQDNativeViewAd != null) {
            List<QDImages> images = mOSETQDNativeViewAd.getAdImageUrls();
            if (images != null && !images.isEmpty()) {
                return images.get(0).getHeight();
            }
        }
        return 0;
    }

    @Override
    public String getTitle() {
        if (mOSETQDNativeViewAd != null) {
            return mOSETQDNativeViewAd.getAdTitle();
        }
        return "";
    }

    @Override
    public String getDescriptionText() {
        if (mOSETQDNativeViewAd != null) {
            return mOSETQDNativeViewAd.getAdContent();
        }
        return "";
    }

    @Override
    public String getCallToActionText() {
        if (mOSETQDNativeViewAd != null) {
            return mOSETQDNativeViewAd.getAdActionText();
        }
        return "";
    }

    @Override
    public View getAdMediaView(Object... objects) {
        // Falls back to the top Activity when mContext is null, which happens after destroy or
        // when no context was given.
        Context context = mContext;
        if (context == null) {
            context = ActivityLifecycleManager.getInstance().getTopActivity();
        }
        // A media view exists only for video material; image ads return null here.
        if (mOSETQDNativeViewAd != null && context != null && mOSETQDNativeViewAd.isVideoMaterial()) {
            return mOSETQDNativeViewAd.getVideoView(context);
        }
        return null;
    }


    @Override
    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {
        if (view != null && mOSETQDNativeViewAd != null) {
            // Views that are not ViewGroups are ignored, because registration needs a container.
            if (view instanceof ViewGroup) {
                // The top Activity is looked up on the UI thread when this task runs; if there is
                // none, nothing is registered and no interaction callbacks fire.
                ThreadUtils.runOnUIThread(() -> {
                    Activity topActivity = ActivityLifecycleManager.getInstance().getTopActivity();
                    if (topActivity == null) {
                        return;
                    }
                    // The CTA, close and clickable views come from nativePrepareInfo. Show, click,
                    // video completion and close map to impression, click, video end and dislike;
                    // closing the detail view is not forwarded.
                    mOSETQDNativeViewAd.registerViewForInteraction(topActivity, (ViewGroup) view, nativePrepareInfo.getCtaView(), nativePrepareInfo.getCloseView(), nativePrepareInfo.getClickViewList(), new OSETQDNativeViewAd.OnQDAdInteractionListener() {
                        @Override
                        public void onAdShow(OSETQDNativeViewAd qdNativeViewAd) {
                            notifyAdImpression();
                        }

                        @Override
                        public void onAdClicked(OSETQDNativeViewAd qdNativeViewAd) {
                            notifyAdClicked();
                        }

                        @Override
                        public void onAdDetailViewClosed(OSETQDNativeViewAd qdNativeViewAd) {

                        }

                        @Override
                        public void onAdVideoComplete() {
                            notifyAdVideoEnd();
                        }

                        @Override
                        public void onAdClosed(OSETQDNativeViewAd qdNativeViewAd) {
                            notifyAdDislikeClick();
                        }
                    });
                });
            }
        }
    }
}
