/*
 * Shows a finishing dialog with an image and a finish button. The image comes from one of three
 * sources: a URL loaded by Glide, a local file decoded to a Bitmap and sized to the screen, or a
 * URI given to the ImageView. Tapping the finish button or the image closes the dialog and fires
 * that control's listener once. Every dismissal posts true to DeviceCacheManager's
 * dismissLiveData.
 */
package com.pw.sdk.android.ext.uicompenent;

import ImageRequestHolder.DragFocusListener;

import app.log2.AppLog;

import DeviceRepoAccess.DeviceCacheManager;

import app.display.DensityUtil;

import ImageLoaderHolder.ImageLoader;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.CloseUtils;
import com.bumptech.glide.Glide;
import com.pw.sdk.android.ext.R;
import com.pw.app.ipcpro.viewholder.VhDialogSingleFinish;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.io.File;
import java.io.FileInputStream;

public class DialogSingleFinish extends DialogFragmentPromptRound {

    public static DialogSingleFinish getInstance() {
        DialogSingleFinish dialogSingleFinish = new DialogSingleFinish();
        return dialogSingleFinish;
    }

    /**
     * Two separate one-shot listeners: eventFinish for the finish button and eventGoNewCloud for a
     * tap on the image.
     */
    private @Nullable
    View.OnClickListener eventFinish, eventGoNewCloud;
    protected VhDialogSingleFinish vh;

    private static final String TAG = "DialogSingleFinish";

    /**
     * Alternative image sources; more than one may be set, but only one is used.
     */
    private String imgUri;
    private String imgUrl;
    private String imageFileName;

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_single_finish;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog){
        super.onDismiss(dialog);
        // Posted on every dismissal, whichever button or other path closed the dialog.
        DeviceCacheManager.getInstance().dismissLiveData.postValue(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogSingleFinish(view);

        // Image sources are tried in the order imgUrl, imageFileName, imgUri. Only the first one
        // passing the StringUtils.isTrimEmpty check is used.
        if (!StringUtils.isTrimEmpty(imgUrl)) {
            if (getActivity() != null) {

                DisplayMetrics displayMetrics = DensityUtil.getDisplayMetrics(getActivity().getWindowManager());
                // The width is 80% of the shorter screen side; for example, 1080x2340 gives a min
                // of 1080 and a width of 864. The params object read from ll_id is changed and set
                // on vCloud, with the height left as ll_id had it.
                int min = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
                ViewGroup.LayoutParams llParams = vh.ll_id.getLayoutParams();
                AppLog.log(TAG + "[cloudRca]Use imgUrl - llParams.width=" + llParams.width);
                llParams.width = (int) (min * 0.8);
                vh.vCloud.setLayoutParams(llParams);
                // Glide is bound to the activity, so the load follows that activity's lifecycle.
                Glide.with(getActivity()).load(imgUrl).into(vh.vCloud);
            } else {
                AppLog.logWarn(TAG + "[cloudRca]Use imgUrl - getActivity is null");
            }
        } else if (!StringUtils.isTrimEmpty(imageFileName)) {
            File outputImage = new File(imageFileName);
            // If the file does not exist nothing is shown, and imgUri is not tried instead.
            if (outputImage.exists()) {
                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = new FileInputStream(imageFileName);

                    Bitmap bitmap = BitmapFactory.decodeStream(fileInputStream);
                    DisplayMetrics displayMetrics = DensityUtil.getDisplayMetrics(getActivity().getWindowManager());
                    int min = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
                    ViewGroup.LayoutParams llParams = vh.ll_id.getLayoutParams();
                    llParams.width = (int) (min * 0.8);
                    // The height keeps the bitmap's aspect ratio at the new width; for example, a
                    // 400x300 bitmap gives a rateHW of 0.75, so a width of 864 yields a height of
                    // 648.
                    double rateHW = bitmap.getHeight() * 1.0 / bitmap.getWidth();
                    int height = (int) (llParams.width * rateHW);
                    AppLog.log("[" + TAG + "]onViewCreated:path=" + imageFileName + ",screen=" + displayMetrics.widthPixels + "x" + displayMetrics.heightPixels +
                            ",w=" + llParams.width + ",h=" + height);
                    // Fresh LinearLayout params with an explicit width and height replace vCloud's
                    // params here, unlike the URL branch, which reuses ll_id's params.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(llParams.width, height);
                    vh.vCloud.setLayoutParams(lp);
                    DragFocusListener with = DragFocusListener.of(new com.bumptech.glide.load.resource.bitmap.A541F_2(50));
                    // The already decoded bitmap is handed to ImageLoader together with the
                    // DragFocusListener built above.
                    ImageLoader.showBitmap(getActivity(), bitmap, vh.vCloud, with);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    CloseUtils.A5400(fileInputStream);
                }
            }
        } else if (!StringUtils.isTrimEmpty(imgUri)) {
            try {
                vh.vCloud.setImageURI(Uri.parse(imgUri));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        vh.vFinish.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Both click targets close the dialog first, then run and clear their own
                // listener.
                postClose();
                if (eventFinish != null) {
                    eventFinish.onClick(v);
                    eventFinish = null;
                }
            }
        });
        vh.vCloud.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
                if (eventGoNewCloud != null) {
                    eventGoNewCloud.onClick(v);
                    eventGoNewCloud = null;
                }
            }
        });
    }

    public DialogSingleFinish setFinishEvent(View.OnClickListener eventFinish) {
        this.eventFinish = eventFinish;
        return this;
    }

    public DialogSingleFinish setGoNewCloudEvent(View.OnClickListener eventGoNewCloud) {
        this.eventGoNewCloud = eventGoNewCloud;
        return this;
    }

    /**
     * The image setters must be called before the view is created, because onViewCreated reads
     * them only once; the listener setters are read at tap time.
     */
    public DialogSingleFinish setImgUri(String imgUri) {
        this.imgUri = imgUri;
        return this;
    }

    public DialogSingleFinish setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
        return this;
    }

    public DialogSingleFinish setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }
}
