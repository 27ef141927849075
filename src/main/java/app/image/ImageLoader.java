/*
 * Static helpers that build Glide requests to show an image in an ImageView from a URL string, a
 * resource id, a Uri or a Bitmap. Shorter overloads fill in defaults such as no placeholder and no
 * custom target, then delegate to a fuller method. The fuller method applies an optional
 * placeholder and maps an int scale type from ScaleTypeIds to fitCenter or centerCrop. It then
 * sets caching and passes the request to a caller-given target, or to a new
 * DrawableImageViewTarget around the view. The methods differ mostly in caching: plain URLs bypass
 * both Glide caches, while signed URLs and Uris keep the memory cache and add a signature to the
 * key. No fields are kept, and each call stands alone.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageLoader {

    /**
     * Passes -1 as the placeholder, which the check further down treats as no placeholder, and a
     * null target so the view itself gets wrapped.
     */
    public static void loadUrl(Context context, ImageView imageView,
                               int scaleType, String url) {
        loadUrlWithPlaceholder(context, imageView, scaleType, url, -1);
    }

    public static void loadUrlWithPlaceholder(Context context, ImageView imageView,
                                int scaleType, String url, int placeholderRes) {
        loadUrlInto(context, imageView, scaleType, url, placeholderRes, null);
    }

    /**
     * skipMemoryCache(true) with DiskCacheStrategy.NONE means neither Glide cache can return an
     * older copy, so the URL is fetched and decoded again on every call.
     */
    public static void loadUrlInto(Context context, ImageView imageView,
                                               int scaleType, String url, int placeholderRes, DrawableImageViewTarget imageViewTarget) {
        RequestBuilder<Drawable> builder = Glide.with(context).load(url);

        // Only values above 0 set a placeholder; the -1 passed by the shorter overloads and 0 both
        // leave none.
        if (placeholderRes > 0) {
            builder = builder.placeholder(placeholderRes);
        }

        // Any scale type other than these two ordinals adds no transformation here.
        if (scaleType == ScaleTypeIds.FIT_CENTER_TYPE) {
            builder = builder.fitCenter();
        } else if (scaleType == ScaleTypeIds.CENTER_CROP_TYPE) {
            builder = builder.centerCrop();
        }

        builder = builder.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);

        // A caller-supplied target takes precedence, and imageView is then not used at all.
        if (imageViewTarget == null) {
            builder.into(new DrawableImageViewTarget(imageView));
        } else {
            builder.into(imageViewTarget);
        }
    }

    /**
     * Follows the same steps as loadUrlInto, plus optional caller options applied after the cache
     * settings.
     */
    public static void loadUrlWithRequestOptionsInto(Context context, ImageView imageView,
                               int scaleType, String url, int placeholderRes,
                               RequestOptions opts, DrawableImageViewTarget imageViewTarget) {
        RequestBuilder<Drawable> builder = Glide.with(context).load(url);

        if (placeholderRes > 0) {
            builder = builder.placeholder(placeholderRes);
        }

        if (scaleType == ScaleTypeIds.FIT_CENTER_TYPE) {
            builder = builder.fitCenter();
        } else if (scaleType == ScaleTypeIds.CENTER_CROP_TYPE) {
            builder = builder.centerCrop();
        }

        builder = builder.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        if (opts != null) {
            builder.apply(opts);
        }

        if (imageViewTarget == null) {
            builder.into(new DrawableImageViewTarget(imageView));
        } else {
            builder.into(imageViewTarget);
        }
    }

    /**
    * 加载带有signature的url
    */
    public static void loadSignedUrl(Context context, ImageView imageView,
                                             int scaleType, String url, long signature,
                                             int placeholderRes) {
        loadSignedUrlInto(context, imageView, scaleType, url, signature, placeholderRes, null);
    }

    /**
     * Unlike the plain URL path, memory caching stays on and ObjectKey(signature) becomes part of
     * the cache key. Repeated calls with the same url and signature 5 can reuse the decoded image,
     * while switching to signature 6 forces a fresh load. The disk cache is still off, and
     * dontAnimate drops the fade-in.
     */
    public static void loadSignedUrlInto(Context context, ImageView imageView,
                                     int scaleType, String url, long signature,
                                     int placeholderRes,
                                     DrawableImageViewTarget imageViewTarget) {
        RequestBuilder<Drawable> builder = Glide.with(context).load(url);

        if (placeholderRes > 0) {
            builder = builder.placeholder(placeholderRes);
        }

        if (scaleType == ScaleTypeIds.FIT_CENTER_TYPE) {
            builder = builder.fitCenter();
        } else if (scaleType == ScaleTypeIds.CENTER_CROP_TYPE) {
            builder = builder.centerCrop();
        }

        builder = builder.dontAnimate()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .signature(new ObjectKey(signature))
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        // With a null exception there is nothing to inspect, and the method still
                        // returns false.
                        if (e != null) {
                            try {
                                List<Throwable> causes = new ArrayList<>(e.getRootCauses());
                                // 只要有一个非FileNotFoundException的原因就打印一次
                                for (Throwable t : causes) {
                                    // If every root cause is a FileNotFoundException, nothing is
                                    // logged here. The default target below still reports that
                                    // case through logFileLoadFailure.
                                    if (t != null && !(t instanceof FileNotFoundException)) {
                                        Log.i("PwLog",
                                                "[Glide]onLoadFailed(): model = [" +
                                                        model + "], target = [" + target +
                                                        "], isFirstResource = [" + isFirstResource +
                                                        "]" + ", exception=[" + e + "]");
                                        e.logRootCauses("PwLog");
                                        break;
                                    }
                                }
                            } catch (Exception em) {
                                // If reading the causes throws, the root causes and the exception
                                // are logged without filtering.
                                e.logRootCauses("PwLog");
                                Log.e("PwLog", "onLoadFailed: ", e);
                            }
                        }
                        // Returning false lets Glide continue with its normal failure handling, so
                        // the target's onLoadFailed still runs.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false keeps the default behavior, in which the target sets the
                        // drawable.
                        return false;
                    }
                });

        if (imageViewTarget == null) {
            // The default target adds a file check after the usual failure handling and treats url
            // as a local file path. A caller-supplied target gets no such log.
            builder.into(new DrawableImageViewTarget(imageView) {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    logFileLoadFailure(url);
                }
            });
        } else {
            builder.into(imageViewTarget);
        }
    }

    /**
     * Loads a local resource with the memory cache allowed, the disk cache off and no placeholder.
     * into(imageView) uses Glide's ImageView overload rather than a DrawableImageViewTarget.
     */
    public static void loadResource(Context context, ImageView imageView,
                                int scaleType, int resId) {
        RequestBuilder<Drawable> builder = Glide.with(context).load(resId);

        if (scaleType == ScaleTypeIds.FIT_CENTER_TYPE) {
            builder = builder.fitCenter();
        } else if (scaleType == ScaleTypeIds.CENTER_CROP_TYPE) {
            builder = builder.centerCrop();
        }
        builder.skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    public static void loadUri(Context context, ImageView imageView,
                                 int scaleType, Uri uri) {
        // Like loadUrl, -1 means no placeholder and the null target passed next means the view is
        // wrapped.
        loadUriWithPlaceholder(context, imageView, scaleType, uri, -1);
    }

    public static void loadUriWithPlaceholder(Context context, ImageView imageView,
                                    int scaleType, Uri uri, int placeholderRes) {
        loadUriInto(context, imageView, scaleType, uri, placeholderRes, null);
    }

    /**
     * 加载uri
     * @param context 上下文
     * @param imageView 显示图片的ImageView
     * @param scaleType 缩放类型
     * @param uri uri
     * @param placeholderRes 占位图
     * @param imageViewTarget 加载目标, 为空时使用imageView
     */
    public static void loadUriInto(Context context, ImageView imageView,
                                         int scaleType, Uri uri, int placeholderRes,
                                         DrawableImageViewTarget imageViewTarget) {
        // ObjectKey(uri) puts the Uri into the cache key, and since the memory cache stays on
        // below, a repeat request for the same Uri can be served from memory.
        RequestBuilder<Drawable> builder = Glide.with(context)
                .load(uri)
                .signature(new ObjectKey(uri));

        if (placeholderRes > 0) {
            builder = builder.placeholder(placeholderRes);
        }

        if (scaleType == ScaleTypeIds.FIT_CENTER_TYPE) {
            builder = builder.fitCenter();
        } else if (scaleType == ScaleTypeIds.CENTER_CROP_TYPE) {
            builder = builder.centerCrop();
        }

        // Only the disk cache is disabled; decoded images may still be held in memory.
        builder = builder
                .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE);

        if (imageViewTarget == null) {
            builder.into(new DrawableImageViewTarget(imageView));
        } else {
            builder.into(imageViewTarget);
        }
    }

    /**
     * Adds no cache or scale settings, so Glide's defaults apply unless opts change them.
     */
    public static void loadBitmap(Context context, Bitmap bitmap, ImageView imageView, RequestOptions opts) {
        if (opts == null) {
            Glide.with(context).load(bitmap)
                    .into(imageView);
        } else {
            Glide.with(context).load(bitmap)
                    .apply(opts)
                    .into(imageView);
        }
    }

    public static void loadUrlSimple(Context context, String url, ImageView imageView) {
        loadUrlWithOptions(context, url, imageView, null);
    }

    /**
     * Unlike loadUrlInto, both caches stay at Glide's defaults here unless opts change them;
     * loadUrlSimple reaches this with null opts.
     */
    public static void loadUrlWithOptions(Context context, String url, ImageView imageView, RequestOptions opts) {
        if (opts == null) {
            Glide.with(context)
                    .load(url)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(url)
                    .apply(opts)
                    .into(imageView);
        }
    }

    /**
     * For a null or empty path both flags stay false and the file system is not touched. extend is
     * printed through Arrays.toString: passing "a","b" gives extend=[[a, b]], and passing no
     * extras gives extend=[[]].
     */
    public static void logFileLoadFailure(String path, String... extend) {
        boolean fileExist = false;
        boolean canRead = false;
        if (!TextUtils.isEmpty(path)) {
            File f = new File(path);
            fileExist = f.exists();
            canRead = f.canRead();
        }
        Log.i("PwLog", "[Glide]loadFile failed. Path=["+path+"],"
                +"fileExist=["+fileExist+"],canRead=["+canRead+"],extend=["+Arrays.toString(extend)+"]");
    }
}
