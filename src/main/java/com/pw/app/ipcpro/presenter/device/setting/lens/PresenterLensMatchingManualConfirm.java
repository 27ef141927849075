/*
 * Runs the manual lens-matching confirm screen. It shows a reference image in vImageA and a lens
 * image in vImageC, lets the user drag the vTarget frame and zoom or pan vImageC, and mirrors the
 * framed region into vImageB. On confirm it sends the frame centre and the zoomed image size to
 * the activity-scoped VmLensMatching on a background thread. For unit gun-ball devices it walks a
 * C1 then C2 sequence and fetches the C image in between. The zoom buttons, the pan handler and
 * the confirm task share ratio, imageMatrix and scaleMuchX/Y. initData must run before onInitView
 * because it sets the starting step and cFileBitmap.
 */
package com.pw.app.ipcpro.presenter.device.setting.lens;

import app.fragment.SystemBarUtil;

import app.image.ImageLoader;
import app.image.ScaleTypeIds;

import app.log.LogUtil;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhLensMatchingManualConfirm;
import com.pw.app.ipcpro.viewmodel.device.setting.lens.VmLensMatching;
import com.pw.app.ipcpro.viewmodel.device.setting.lens.VmLensMatchingManualConfirm;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.componentax.component.ActivityLauncher;
import com.un.componentax.widget.EmptyDragShadowBuilder;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

public class PresenterLensMatchingManualConfirm extends AndroidPresenterBase {

    /**
     * View holder for this screen; every listener and UI update reads its views.
     */
    VhLensMatchingManualConfirm vh;
    /**
     * Fragment-level model; only its guide-visibility state is used here.
     */
    VmLensMatchingManualConfirm vm;
    /**
     * Activity-scoped model shared across the lens-matching flow: device, image file paths,
     * correction requests and the finished result.
     */
    VmLensMatching mActivityVm;

    private static final String TAG = "PresenterLensMatchingManualConfirm";

    private PwDeviceBase device;
    /**
     * Zoom-in and zoom-out move this one level at a time within 1..3. Touch panning only acts at 2
     * or above.
     */
    private int ratio = 1;//1原图 2 1.5倍图 3 2倍图
    /**
     * Pan distance not yet handed to a zoom click. Each pan step adds the negated image offset, so
     * moving the image 40 px right gives -40. A zoom click shifts its pivot and the frame by this
     * amount and then zeroes it. ACTION_DOWN also zeroes it.
     */
    private int scaleMuchX = 0,
            scaleMuchY = 0;
    /**
     * Last touch position. It is updated after every applied move, so each MOVE offset is measured
     * from the previous event and not from the first touch.
     */
    private float downX, downY;
    /**
     * Created lazily by the first zoom-in or pan. Once ratio is 2 or 3 it is non-null, which the
     * confirm task relies on.
     */
    private Matrix imageMatrix;
    /**
     * vImageC's bounds in its own coordinates, cached at first use. mapRect maps it into
     * matrixImageRectF to get the current extent of the zoomed image.
     */
    private RectF orgImageRectF;
    private RectF matrixImageRectF;

    /**
     * 未开始微调时裁剪框初次定位需要使用的b/c图文件
     */
    private Bitmap cFileBitmap;

    private Bitmap originBitmap; // vImageC 当前的绘制缓存图像
    private Bitmap croppedBitmap; // 裁剪后的图像

    /**
     * True until the first crop. Only then does setChooseImage crop cFileBitmap instead of the
     * view's drawing cache. It is set back to true when the C image replaces the B image.
     */
    private boolean isFirstSet = true;

    private static final boolean DEBUG = false;

    /**
     * 枪球联动校准步骤
     * <p>
     * 0 校准C1
     * 1 C1已确认，切换到C2
     * 2 校准C2
     */
    private int unitGunLensMatchStep = 0;
    /**
     * True when one of the two boxes was already corrected, so only one step remains. It hides the
     * two-step tip layout.
     */
    private boolean mUnitOnlyCorrentOne = false;

    /**
     * 裁剪方法，传入一个Bitmap和裁剪区域的比例（百分比形式），返回裁剪后的Bitmap。
     *
     * @param originBitmap        原始Bitmap
     * @param startXPercent       裁剪区域起始X坐标（百分比形式，例如起始X在原图宽度的20%就是0.2）
     * @param startYPercent       裁剪区域起始Y坐标（百分比形式，例如起始Y在原图高度的30%就是0.3）
     * @param widthPercent        裁剪区域的宽度（百分比形式，例如裁剪区域宽度为原图宽度的50%就是0.5）
     * @param heightPercent       裁剪区域的高度（百分比形式，例如裁剪区域高度为原图高度的50%就是0.5）
     * @return 裁剪后的Bitmap
     */
    private Bitmap cropBitmap(Bitmap originBitmap, float startXPercent, float startYPercent, float widthPercent, float heightPercent) {
        // 获取原始Bitmap的宽度和高度
        int width = originBitmap.getWidth();
        int height = originBitmap.getHeight();

        // 根据百分比计算起始X、起始Y、裁剪宽度、裁剪高度
        int startX = (int) (width * startXPercent);
        int startY = (int) (height * startYPercent);
        int cropWidth = (int) (width * widthPercent);
        int cropHeight = (int) (height * heightPercent);

        // 防止裁剪区域超出原始Bitmap的边界
        if ((startX + cropWidth) > width) {
            cropWidth = width - startX;
        }
        if ((startY + cropHeight) > height) {
            cropHeight = height - startY;
        }

        // 执行裁剪操作
        return Bitmap.createBitmap(originBitmap, startX, startY, cropWidth, cropHeight, null, false);
    }

    /**
     * 按裁剪框 vTarget 在 vImageC 中的位置裁剪图像，并显示到 vImageB
     */
    private void setChooseImage() {
        // Ratios are taken against vImageC's view size, so the crop picks the same relative region
        // from cFileBitmap at its decoded resolution or from the view-sized drawing cache.
        // Example: a frame at x 200 in an 800-wide view gives a start ratio of 0.25.
        int rectWidth = vh.vTarget.getWidth();
        int rectHeight = vh.vTarget.getHeight();
        int imageWidth = vh.vImageC.getWidth();
        int imageHeight = vh.vImageC.getHeight();
        // The drawing cache has to be enabled before getDrawingCache can return what vImageC
        // currently draws, including any zoom or pan from imageMatrix.
        vh.vImageC.setDrawingCacheEnabled(true);
        Bitmap imageC = Bitmap.createBitmap(isFirstSet ? cFileBitmap : vh.vImageC.getDrawingCache());

        croppedBitmap = cropBitmap(imageC ,
                (vh.vTarget.getX() / imageWidth),
                 (vh.vTarget.getY() / imageHeight),
                  (rectWidth /(float)imageWidth) ,
                   (rectHeight/ (float)imageHeight));
        // On success vImageB shows the framed region. Otherwise the method retries once from the
        // drawing cache.
        if (croppedBitmap != null)
            vh.vImageB.setImageBitmap(croppedBitmap);
        else {
            LogUtil.info("PresenterLensMatchingManualConfirm vZoom setChooseImage FirstSet failed，" +
                    " use vImageC.getDrawingCache try again！ isFirstSet： " + isFirstSet);
            // Clearing the flag before the recursive call makes the retry read the drawing cache,
            // and it stops the method from recursing a second time.
            if (isFirstSet) {
                isFirstSet = false;
                setChooseImage();
            }
        }
        // Reached after every attempt, so all later crops come from the drawing cache until
        // isFirstSet is set again.
        isFirstSet = false;
    }

    private void setImageUi(AppCompatImageView v, String path) {
        // Loads the image at the file path into the view with centre-crop scaling, and shows the
        // device thumbnail as a placeholder.
        ImageLoader.loadUrlWithPlaceholder(mFragmentActivity, v,
                ScaleTypeIds.CENTER_CROP_TYPE,
                path, R.drawable.thumbnail_device);
    }

    /**
     * Picks the starting step and the bitmap for the first crop. If the left box is already
     * corrected, it starts at step 2 with the C image; otherwise it starts at step 0 with the B
     * image. The first crop reads cFileBitmap, so the chosen file has to decode.
     */
    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        // Built with the activity as owner, so it is the same instance the other lens-matching
        // screens of this activity use.
        mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmLensMatching.class);

        device = mActivityVm.getDevice();
        if (device.isSupportUnitGunBall()) {
            if (mActivityVm.isBoxLeftCorrect()) {
                mUnitOnlyCorrentOne = true;
                unitGunLensMatchStep = 2;
                cFileBitmap = BitmapFactory.decodeFile(mActivityVm.getLensCFilePath());
            } else if (mActivityVm.isBoxRightCorrect()) {
                mUnitOnlyCorrentOne = true;
                unitGunLensMatchStep = 0;
                cFileBitmap = BitmapFactory.decodeFile(mActivityVm.getLensBFilePath());
            } else {
                unitGunLensMatchStep = 0;
                cFileBitmap = BitmapFactory.decodeFile(mActivityVm.getLensBFilePath());
            }
        } else {
            // Devices without unit gun-ball support have a single step. It uses the B image and
            // lens value 3 on confirm.
            unitGunLensMatchStep = 0;
            cFileBitmap = BitmapFactory.decodeFile(mActivityVm.getLensBFilePath());
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();

        //vCamera的imageVIew
        vh.vImageC.setScaleType(ImageView.ScaleType.MATRIX);
        // Generic "C" text. For unit gun-ball devices, updateUnitGunUiByStep replaces it with C1
        // or C2.
        vh.vTextTopIntroduce.setText(String.format(mFragmentActivity.getString(R.string.str_linkage_correct_des_notes), "C"));

        setImageUi(vh.vImageA, mActivityVm.getLensAFilePath());
        String imagePath = mActivityVm.getLensBFilePath();
        // When initData started at step 2, vImageC shows the C image so that it matches
        // cFileBitmap used by the first crop.
        if (unitGunLensMatchStep == 2) {
            imagePath = mActivityVm.getLensCFilePath();
        }
        setImageUi(vh.vImageC, imagePath);
        if (device.isSupportUnitGunBall()) {
            // The step-2 UI branch sets neither the C1 indicator, the dotted line nor the C2 label
            // text. Step 0 is applied first to fill them, then the real step is restored and
            // applied.
            int preUnitGunLensMatchStep = unitGunLensMatchStep;
            if(preUnitGunLensMatchStep == 0){
                updateUnitGunUiByStep();
            }else{
                unitGunLensMatchStep = 0;
                updateUnitGunUiByStep();
                unitGunLensMatchStep = preUnitGunLensMatchStep;
                updateUnitGunUiByStep();
            }
        }

        // Pads the confirm layout by the system bar insets.
        SystemBarUtil.applySystemBarInsets(findViewById(R.id.vConfirmLayout));
    }

    private void updateUnitGunUiByStep() {
        // The step tip is only shown when both C1 and C2 still need correcting.
        if (mUnitOnlyCorrentOne) {
            vh.vLayoutGunStepTip.setVisibility(View.GONE);
        } else {
            vh.vLayoutGunStepTip.setVisibility(View.VISIBLE);
        }

        // Step 0: C1 is the active step (pressed check, dark text), the line is gray and C2 is
        // inactive. The top text and camera title name C1.
        if (unitGunLensMatchStep == 0) {
            vh.vImageGunStepC1.setImageResource(R.drawable.vector_ic_check_pressed);
            vh.vTextGunStepC1.setTextColor(ContextCompat.getColor(mFragmentActivity, R.color.color_333333));
            vh.vTextGunStepC1.setText(mFragmentActivity.getString(R.string.str_gun_with_param,
                    "C1"));

            vh.vDotLineGunStep.setBackgroundResource(R.drawable.shape_dot_line_gray);

            vh.vImageGunStepC2.setImageResource(R.drawable.vector_ic_check_normal);
            vh.vTextGunStepC2.setTextColor(ContextCompat.getColor(mFragmentActivity, R.color.color_gray_d1d1d1));
            vh.vTextGunStepC2.setText(mFragmentActivity.getString(R.string.str_gun_with_param,
                    "C2"));

            vh.vTextTopIntroduce.setText(String.format(mFragmentActivity.getString(R.string.str_linkage_correct_des_notes), "C1"));

            vh.vTextCameraCTitle.setText(mFragmentActivity.getString(R.string.str_lens_matching_camera_c_with_param,
                    "C1"));
        } else if (unitGunLensMatchStep == 1) {
            vh.vImageGunStepC1.setImageResource(R.drawable.vector_ic_complete_pressed);
            vh.vTextGunStepC1.setTextColor(ContextCompat.getColor(mFragmentActivity, R.color.color_gray_d1d1d1));

            vh.vDotLineGunStep.setBackgroundResource(R.drawable.shape_dot_line_orange);

            vh.vImageGunStepC2.setImageResource(R.drawable.vector_ic_check_pressed);
            vh.vTextGunStepC2.setTextColor(ContextCompat.getColor(mFragmentActivity, R.color.color_333333));
        } else if (unitGunLensMatchStep == 2) {
            setImageUi(vh.vImageA, mActivityVm.getLensAFilePath());
            String imagePath = mActivityVm.getLensCFilePath();
            setImageUi(vh.vImageC, imagePath);

            vh.vImageGunStepC2.setImageResource(R.drawable.vector_ic_check_pressed);
            vh.vTextGunStepC2.setTextColor(ContextCompat.getColor(mFragmentActivity, R.color.color_333333));

            vh.vTextTopIntroduce.setText(String.format(mFragmentActivity.getString(R.string.str_linkage_correct_des_notes), "C2"));

            vh.vTextCameraCTitle.setText(mFragmentActivity.getString(R.string.str_lens_matching_camera_c_with_param,
                    "C2"));
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner viewLifecycleOwner) {
        super.initDataEvent(viewLifecycleOwner);
        // Shows or hides the guide overlay from the model. Clicking the guide or starting a frame
        // drag sets it to false.
        vm.liveGuideVisible.observe(viewLifecycleOwner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean aBoolean) {
                vh.vGuide.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Back finishes the activity with RESULT_OK and an empty Intent, whatever step the
                // user is at.
                ActivityLauncher.finishWithResult(mFragmentActivity, Activity.RESULT_OK, new Intent());
            }


        });

        vh.vGuide.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                vm.setGuideVisible(false);
            }
        });

        // The first crop needs vTarget's measured size. Passes with a zero size return and keep
        // the listener attached. After the first successful crop the listener removes itself, so
        // it runs once.
        vh.vTarget.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = vh.vTarget.getWidth();
                int height = vh.vTarget.getHeight();
                if (width <= 0 || height <= 0)
                    return;
                Logger3.debug("[PresenterLensMatchingManualConfirm]onGlobalLayout() vTarget size(" + width + "," + height + ")");
                setChooseImage();
                vh.vTarget.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        vh.vZoomIn.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                float pX, pY;
                boolean isMatrixChange = false;

                float left = vh.vTarget.getX();
                float top = vh.vTarget.getY();
                int w = vh.vTarget.getWidth();
                int h = vh.vTarget.getHeight();

                // The pivot is the frame centre in the parent's coordinates. Example: a frame at
                // left 100 with width 200 gives pX 200.
                pX = left + w / 2.0f;
                pY = top + h / 2.0f;
                // A pending pan moves the pivot by the same amount, clamped to vImageC's edges.
                // Example: pX 200 with scaleMuchX 30 gives 230.
                if ((Math.abs(scaleMuchX) > 0) || Math.abs(scaleMuchY) > 0) {
                    pX += scaleMuchX;
                    pY += scaleMuchY;
                    if (pX < vh.vImageC.getLeft()) {
                        pX = vh.vImageC.getLeft();
                    } else if (pX > vh.vImageC.getRight()) {
                        pX = vh.vImageC.getRight();
                    }
                    if (pY < vh.vImageC.getTop()) {
                        pY = vh.vImageC.getTop();
                    } else if (pY > vh.vImageC.getBottom()) {
                        pY = vh.vImageC.getBottom();
                    }
                    isMatrixChange = true;
                }

                // setScale replaces the whole matrix, so any earlier pan translation is discarded.
                // Only the shifted pivot carries the pan into the new zoom. At ratio 3 nothing
                // happens, since vZoomIn is hidden then.
                switch (ratio) {
                    case 1://1.5倍
                        ratio = 2;
                        if (imageMatrix == null) {
                            imageMatrix = new Matrix();
                        }
                        imageMatrix.setScale(1.5f, 1.5f, pX, pY);
                        vh.vImageC.setScaleType(ImageView.ScaleType.MATRIX); // 将ImageView的缩放类型设置为MATRIX
                        vh.vImageC.setImageMatrix(imageMatrix); // 应用缩放矩阵到ImageView

                        vh.vZoomOut.setVisibility(View.VISIBLE);
                        break;
                    case 2://2倍
                        ratio = 3;
                        // imageMatrix is non-null here because ratio only reaches 2 through the
                        // case above, which creates it.
                        imageMatrix.setScale(2f, 2f, pX, pY);
                        vh.vImageC.setImageMatrix(imageMatrix); // 应用缩放矩阵到ImageView

                        vh.vZoomIn.setVisibility(View.GONE);
                        break;
                }

                // After a pan, the frame is moved by the same pending amount so that it stays on
                // the image content it framed. It is clamped to lie fully inside vImageC, and the
                // pending amount is zeroed so it is not applied twice.
                if(isMatrixChange){
                    int vTargetLeft = (int) left;
                    int vTargetTop = (int) top;
                    vTargetLeft += scaleMuchX;
                    vTargetTop += scaleMuchY;

                    if (vTargetLeft < vh.vImageC.getLeft()) {
                        vTargetLeft = vh.vImageC.getLeft();
                    } else if (vTargetLeft + w > vh.vImageC.getRight()) {
                        vTargetLeft = vh.vImageC.getRight() - w;
                    }
                    if (vTargetTop < vh.vImageC.getTop()) {
                        vTargetTop = vh.vImageC.getTop();
                    } else if (vTargetTop + h > vh.vImageC.getBottom()) {
                        vTargetTop = vh.vImageC.getBottom() - h;
                    }

                    scaleMuchX = 0;
                    scaleMuchY = 0;
                    // layout() repositions vTarget directly, with its size unchanged.
                    vh.vTarget.layout(vTargetLeft,vTargetTop,vTargetLeft + w, vTargetTop + h);
                }
                // Refreshes vImageB from the new drawing cache after the zoom.
                setChooseImage();
            }
        });

        vh.vZoomOut.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                float pX , pY;
                boolean isMatrixChange = false;

                float left = vh.vTarget.getX();
                float top = vh.vTarget.getY();
                int w = vh.vTarget.getWidth();
                int h = vh.vTarget.getHeight();
                pX = left + w / 2.0f;
                pY = top + h / 2.0f;
                if ((Math.abs(scaleMuchX) > 0) || Math.abs(scaleMuchY) > 0) {
                    pX += scaleMuchX;
                    pY += scaleMuchY;
                    if (pX < vh.vImageC.getLeft()) {
                        pX = vh.vImageC.getLeft();
                    } else if (pX > vh.vImageC.getRight()) {
                        pX = vh.vImageC.getRight();
                    }
                    if (pY < vh.vImageC.getTop()) {
                        pY = vh.vImageC.getTop();
                    } else if (pY > vh.vImageC.getBottom()) {
                        pY = vh.vImageC.getBottom();
                    }
                    isMatrixChange = true;
                }

                // Same pivot and frame handling as zoom-in, one level down. At ratio 1 nothing
                // happens, since vZoomOut is hidden then.
                switch (ratio) {
                    case 2:
                        //1倍
                        ratio = 1;
                        // Scaling by 1 about any pivot is the identity, so returning to ratio 1
                        // also clears any pan.
                        imageMatrix.setScale(1, 1, pX, pY);
                        // Back at ratio 1 the scale type is CENTER_CROP, unlike the MATRIX type
                        // set in onInitView.
                        vh.vImageC.setScaleType(ImageView.ScaleType.CENTER_CROP); // 将ImageView的缩放类型设置为CENTER_CROP
                        vh.vImageC.setImageMatrix(imageMatrix); // 应用缩放矩阵到ImageView

                        vh.vZoomOut.setVisibility(View.GONE);
                        break;
                    case 3:
                        //1.5倍
                        ratio = 2;
                        imageMatrix.setScale(1.5f, 1.5f, pX, pY);
                        vh.vImageC.setScaleType(ImageView.ScaleType.MATRIX); // 将ImageView的缩放类型设置为MATRIX
                        vh.vImageC.setImageMatrix(imageMatrix); // 应用缩放矩阵到ImageView

                        vh.vZoomIn.setVisibility(View.VISIBLE);
                        break;
                }

                if(isMatrixChange){
                    int vTargetLeft = (int) left;
                    int vTargetTop = (int) top;
                    vTargetLeft += scaleMuchX;
                    vTargetTop += scaleMuchY;

                    if (vTargetLeft < vh.vImageC.getLeft()) {
                        vTargetLeft = vh.vImageC.getLeft();
                    } else if (vTargetLeft + w > vh.vImageC.getRight()) {
                        vTargetLeft = vh.vImageC.getRight() - w;
                    }
                    if (vTargetTop < vh.vImageC.getTop()) {
                        vTargetTop = vh.vImageC.getTop();
                    } else if (vTargetTop + h > vh.vImageC.getBottom()) {
                        vTargetTop = vh.vImageC.getBottom() - h;
                    }

                    scaleMuchX = 0;
                    scaleMuchY = 0;
                    vh.vTarget.layout(vTargetLeft,vTargetTop,vTargetLeft + w, vTargetTop + h);
                }

                setChooseImage();
            }
        });

        vh.vImageC.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event returns true so that vImageC keeps receiving the MOVE events of the
                // gesture. At ratio 1 the gesture is consumed without panning.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if(ratio<2)return true;
                        downX = event.getX();
                        downY = event.getY();
                        scaleMuchX = 0;
                        scaleMuchY = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(ratio<2)return true;
                        if(null == imageMatrix)
                            imageMatrix = new Matrix();

                        float offsetX, offsetY;
                        offsetX = event.getX() - downX;
                        offsetY = event.getY() - downY;
                        // Nothing happens unless the finger moved since the last event.
                        if (Math.abs(offsetX) > 0 || Math.abs(offsetY) > 0) {
                            downX = event.getX();
                            downY = event.getY();

                            if(null == orgImageRectF) {
                                orgImageRectF = new RectF(0F, 0F, vh.vImageC.getWidth(), vh.vImageC.getHeight());
                            }
                            if(null == matrixImageRectF)
                                matrixImageRectF = new RectF();
                            // Current extent of the zoomed image in view coordinates. Example: a
                            // 1000-wide view at 1.5x about its centre spans -250 to 1250.
                            imageMatrix.mapRect(matrixImageRectF, orgImageRectF);
                            if (Math.abs(offsetX) > 0) {
                                // orgImageRectF.left is 0, so a rightward pan is allowed only
                                // while the image's left edge is negative, and it is capped at
                                // that gap. Example: left at -250 and a drag of +300 gives offsetX
                                // 250, which leaves the edge at 0.
                                if (offsetX > 0) {//向右移动
                                    if (matrixImageRectF.left + orgImageRectF.left >= 0) {
                                        offsetX = 0;
                                    } else {
                                        float leftSpaceEnable = Math.abs(matrixImageRectF.left + orgImageRectF.left);
                                        if (Math.abs(offsetX) > leftSpaceEnable) {
                                            offsetX = leftSpaceEnable;
                                        }
                                    }
                                } else {//向左移动
                                    // A leftward pan is capped by how far the image's right edge
                                    // extends past the view. With the 1250 right edge from the
                                    // example above, at most 250 px.
                                    if (matrixImageRectF.right <= orgImageRectF.right) {
                                        offsetX = 0;
                                    } else {
                                        float rightSpaceEnable = matrixImageRectF.right - orgImageRectF.right;
                                        if (Math.abs(offsetX) > rightSpaceEnable) {
                                            offsetX = - rightSpaceEnable;
                                        }
                                    }
                                }
                            }
                            // The vertical clamp follows the same rules, using the top and bottom
                            // edges.
                            if (Math.abs(offsetY) > 0) {
                                if (offsetY > 0) {//向下移动
                                    if (matrixImageRectF.top + orgImageRectF.top >= 0) {
                                        offsetY = 0;
                                    } else {
                                        float topSpaceEnable = Math.abs(matrixImageRectF.top + orgImageRectF.top);
                                        if (Math.abs(offsetY) > topSpaceEnable) {
                                            offsetY = topSpaceEnable;
                                        }
                                    }
                                } else {//向上移动
                                    if (matrixImageRectF.bottom <= orgImageRectF.bottom) {
                                        offsetY = 0;
                                    } else {
                                        float bottomSpaceEnable = matrixImageRectF.bottom - orgImageRectF.bottom;
                                        if (Math.abs(offsetY) > bottomSpaceEnable) {
                                            offsetY = - bottomSpaceEnable;
                                        }
                                    }
                                }
                            }
                            // Only non-zero offsets after clamping are applied. postTranslate
                            // keeps the current scale and adds the move, and the crop preview is
                            // refreshed.
                            if ((Math.abs(offsetX) > 0) || Math.abs(offsetY) > 0) {
                                scaleMuchX += -offsetX;
                                scaleMuchY += -offsetY;
                                imageMatrix.postTranslate(offsetX, offsetY);
                                vh.vImageC.setImageMatrix(imageMatrix); // 应用缩放矩阵到ImageView
                                setChooseImage();
                            }
                        }
                        break;
                }
                return true;

            }
        });

        vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {

                // At step 0 on a unit device, the switch-camera message is shown and the step
                // moves to 1 before the background task starts. The task therefore sees step 1
                // when it handles a C1 confirm. At step 1 no new dialog is shown.
                if (device.isSupportUnitGunBall()) {
                    if (unitGunLensMatchStep == 0) {
                        DialogProgressModal.getInstance()
                                .setMessage(mFragmentActivity.getString(R.string.str_switch_camera))
                                .postShow(mFragmentActivity);
                        unitGunLensMatchStep = 1;
                        updateUnitGunUiByStep();
                    } else if (unitGunLensMatchStep > 1) {
                        DialogProgressModal.getInstance().postShow(mFragmentActivity);
                    }
                } else {
                    DialogProgressModal.getInstance().postShow(mFragmentActivity);
                }
                ThreadExecUtil.executeBackground("LensMatchingSet", new Runnable() {

                    private void dealConfirmForUnitGunBall(boolean success) {
                        LogUtil.info("[PresenterLensMatchingManualConfirm]dealConfirmForUnitGunBall success=["+success+"],unitGunLensMatchStep=["+unitGunLensMatchStep+"]," +
                                "BoxRightCorrect=["+mActivityVm.isBoxRightCorrect()+"],thread=["+Thread.currentThread()+"]");
                        // Ends the flow when confirming C2, or when the right box is already
                        // corrected so that C1 was the only step.
                        if (unitGunLensMatchStep == 2 || mActivityVm.isBoxRightCorrect()) {
                            DialogProgressModal.getInstance().postClose();
                            if (!success) {
                                ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_operation);
                                // Only the C1-only flow can fail at step 1. It is sent back to
                                // step 0, and the indicator is redrawn on the UI thread because
                                // this runs on the background thread.
                                if (unitGunLensMatchStep == 1) {
                                    unitGunLensMatchStep = 0;
                                    mFragmentActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            updateUnitGunUiByStep();
                                        }
                                    });
                                }
                            } else {
                                toResultPage(true);
                            }
                        } else {
                            // A failed C1 confirm resets the step and the UI to C1 and returns
                            // without fetching the C image.
                            if (!success) {
                                DialogProgressModal.getInstance().postClose();
                                ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_operation);

                                unitGunLensMatchStep = 0;
                                mFragmentActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateUnitGunUiByStep();
                                    }
                                });
                                return;
                            }

                            // After a successful C1 confirm, the model is asked to start the
                            // second correction. The wait polls every 10 ms for up to 20 s (2000
                            // checks) until a C file path appears, and stops the correction
                            // whether or not one arrived.
                            mActivityVm.startManualCorrect(2);
                            long waitFileImageTime = 20 * 1000;
                            while (waitFileImageTime > 0 && TextUtils.isEmpty(mActivityVm.getLensCFilePath())) {
                                ThreadExecUtil.sleep(10);
                                waitFileImageTime -= 10;
                            }
                            mActivityVm.stopManualCorrect();

                            // Failure already returned above. A C image that still has not arrived
                            // therefore ends the flow with a false result.
                            if (TextUtils.isEmpty(mActivityVm.getLensCFilePath())) {
                                Logger3.error("[PresenterLensMatchingManualConfirm]RightBoxManualCorrect get image fail.");
                                DialogProgressModal.getInstance().postClose();

                                if (!success) {
                                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_operation);
                                } else {
                                    toResultPage(false);
                                }
                                return;
                            }
                            Logger3.debug("[PresenterLensMatchingManualConfirm]RightBoxManualCorrect get image suc.");
                            DialogProgressModal.getInstance().postClose();

                            // The step is set on this thread before the UI update, so a later
                            // confirm sends lens value 5.
                            unitGunLensMatchStep = 2;
                            mFragmentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Turning the cache off and on drops the cached B drawing, so
                                    // the next getDrawingCache redraws vImageC.
                                    vh.vImageC.setDrawingCacheEnabled(false);
                                    vh.vImageC.setDrawingCacheEnabled(true);

                                    String lensCFilePath = mActivityVm.getLensCFilePath();
                                    // The C file is decoded again for the first crop. With
                                    // isFirstSet true, setChooseImage crops the decoded file
                                    // rather than what vImageC draws at that moment.
                                    cFileBitmap = BitmapFactory.decodeFile(lensCFilePath);
                                    setImageUi(vh.vImageC, lensCFilePath);

                                    isFirstSet = true;
                                    setChooseImage();
                                    updateUnitGunUiByStep();
                                }
                            });
                        }
                    }

                    private void dealConfirmResult(boolean success) {
                        Logger3.debug("[PresenterLensMatchingManualConfirm]dealConfirmResult() success = [" + success + "]");
                        // Devices without unit gun-ball support close the dialog and then either
                        // show the failure toast or mark the matching finished.
                        if (device.isSupportUnitGunBall()) {
                            dealConfirmForUnitGunBall(success);
                        } else {
                            DialogProgressModal.getInstance().postClose();
                            if (!success) {
                                ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_operation);
                            } else {
                                toResultPage(true);
                            }
                        }
                    }

                    @Override
                    public void run() {

                        // Lens value 5 is sent only at step 2 of a unit device; all other confirms
                        // send 3.
                        int correctLens = 3;
                        if (device.isSupportUnitGunBall() && unitGunLensMatchStep == 2) {
                            correctLens = 5;
                        }
                        int pX, pY;
                        int imageW, imageH;
                        float matrixOffsetX, matrixOffsetY;
                        matrixOffsetX = matrixOffsetY = 0;
                        // While zoomed, convert the frame centre into scaled-image coordinates by
                        // removing the matrix offset, which is negative when the image extends
                        // past the left or top edge. Example: a 1000-wide view at 1.5x about its
                        // centre maps its left edge to -250, so a frame centred at 500 gives pX
                        // 750. The clamp keeps half the frame within 0 and the scaled image's size.
                        if (ratio == 2 || ratio == 3) {
                            if(null == orgImageRectF)
                                orgImageRectF = new RectF(0F,0F, vh.vImageC.getWidth(), vh.vImageC.getHeight());
                            if(null == matrixImageRectF)
                                matrixImageRectF = new RectF();
                            imageMatrix.mapRect(matrixImageRectF, orgImageRectF);
                            matrixOffsetX = (matrixImageRectF.left - orgImageRectF.left);
                            matrixOffsetY = (matrixImageRectF.top - orgImageRectF.top);
                            pX = (int) (vh.vTarget.getX() + vh.vTarget.getWidth() / 2) + (int) -matrixOffsetX;
                            pY = (int) (vh.vTarget.getY() + vh.vTarget.getHeight() / 2 + (int) -matrixOffsetY);
                            if (pX - vh.vTarget.getWidth() / 2 < 0) {
                                pX = vh.vTarget.getWidth() / 2;
                            } else if (pX + vh.vTarget.getWidth() / 2 > (int) matrixImageRectF.width()) {
                                pX = (int) matrixImageRectF.width() - vh.vTarget.getWidth() / 2;
                            }
                            if (pY - vh.vTarget.getHeight() / 2 < 0) {
                                pY = vh.vTarget.getHeight() / 2;
                            } else if (pY + vh.vTarget.getHeight() / 2 > (int) matrixImageRectF.height()) {
                                pY = (int) matrixImageRectF.height() - vh.vTarget.getHeight() / 2;
                            }
                        } else {
                            pX = 0;
                            pY = 0;
                        }
                        // The size sent with the point is vImageC's size times the zoom
                        // factor, e.g. a 1920 x 1080 view at 1.5x gives 2880 x 1620.
                        if (ratio == 2) {
                            imageW = (int) (vh.vImageC.getWidth() * 1.5f);
                            imageH = (int) (vh.vImageC.getHeight() * 1.5f);
                            LogUtil.info(TAG + " vConfirm ratio=2 matrixOffsetX: " + matrixOffsetX + " matrixOffsetY: " + matrixOffsetY + "\n pX: " + pX + " pY: " + pY +
                                    " imageW: " + imageW + " imageH: " + imageH);
                        } else if (ratio == 3) {
                            imageW = (int) (vh.vImageC.getWidth() * 2.0f);
                            imageH = (int) (vh.vImageC.getHeight() * 2.0f);
                            LogUtil.info(TAG + " vConfirm ratio=3 matrixOffsetX: " + matrixOffsetX + " matrixOffsetY: " + matrixOffsetY + "\n pX: " + pX + " pY: " + pY +
                                    " imageW: " + imageW + " imageH: " + imageH);
                        } else {
                            // At ratio 1 the point is the frame centre in view coordinates, and
                            // the size is vImageC's own size. Example: a frame at x 300 and width
                            // 200 gives pX 400.
                            pX = (int) (vh.vTarget.getX() + vh.vTarget.getWidth() / 2);
                            pY = (int) (vh.vTarget.getY() + vh.vTarget.getHeight() / 2);
                            imageW = vh.vImageC.getWidth();
                            imageH = vh.vImageC.getHeight();
                        }
                        // This runs on the background thread and returns a success flag, which
                        // then chooses the next step or the result.
                        boolean result = mActivityVm.requestCustomLensLocationNew(correctLens, pX, pY, imageW, imageH);
                        dealConfirmResult(result);
                    }
                });

            }
        });
        vh.vImageC.setOnDragListener(new View.OnDragListener() {
            // Per-listener drag state. startX and startY hold the last applied location, so each
            // move is measured from it.
            float startX = 0, startY = 0;
            float moveX = 0, moveY = 0;
            float eventX = 0, eventY = 0;
            int width = 0, height = 0;
            int vTargetWidth = 0, vTargetHeight = 0;

            @Override
            public boolean onDrag(View v, DragEvent event) {
                // Sizes are re-read on every event, so the crop ratios in moveAndUpdateCropImage
                // use vImageC's current size.
                width = v.getWidth();
                height = v.getHeight();
                vTargetWidth = vh.vTarget.getWidth();
                vTargetHeight = vh.vTarget.getHeight();
                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        startX = event.getX();
                        startY = event.getY();
                        moveX = 0;
                        moveY = 0;
                        break;
                    case DragEvent.ACTION_DRAG_LOCATION:
                        eventX = event.getX();
                        eventY = event.getY();
                        moveX = eventX - startX;
                        moveY = eventY - startY;
                        // Moves under 1 px are skipped and the start point is kept, so small
                        // motions add up until they reach a whole pixel.
                        if(Math.abs(moveX) >= 1 || Math.abs(moveY) >= 1){
                            startX = eventX;
                            startY = eventY;
                            moveAndUpdateCropImage(moveX,  moveY, vTargetWidth, vTargetHeight);
                        }
                        break;
                }
                // Returning true keeps this view receiving the locations of the drag started from
                // vTarget.
                return true;
            }

            /**
             * 图片裁剪框移动功能
             *
             * @param eventX  裁剪框的水平偏移
             * @param eventY  裁剪框的垂直偏移
             * @param width   裁剪框的宽
             * @param height  裁剪框的高
             */
            private void moveAndUpdateCropImage(float eventX, float eventY, float width, float height) {
                // The Javadoc's eventX and eventY are a delta here, not a position. Under 1 px in
                // both axes, nothing moves.
                if (!(Math.abs(eventX) >= 1) && !(Math.abs(eventY) >= 1)) return;
                // A rightward move is capped so that the frame's right edge stops at vImageC's
                // right. Example: right 1000, frame left 750 and width 200 give eventX at most 50.
                if (eventX > 0) {
                    if (vh.vTarget.getLeft() + eventX + vh.vTarget.getWidth() >= vh.vImageC.getRight()) {
                        eventX = vh.vImageC.getRight() - (vh.vTarget.getLeft() + vh.vTarget.getWidth());
                    }
                } else {
                    // A leftward move is capped so that the frame's left edge stops at vImageC's
                    // left. The vertical checks below work the same way.
                    if (vh.vTarget.getLeft() + eventX <= vh.vImageC.getLeft()) {
                        eventX = vh.vImageC.getLeft() - vh.vTarget.getLeft();
                    }
                }
                if (eventY > 0) {
                    if (vh.vTarget.getTop() + eventY + vh.vTarget.getHeight() >= vh.vImageC.getBottom()) {
                        eventY = vh.vImageC.getBottom() - (vh.vTarget.getTop() + vh.vTarget.getHeight());
                    }
                } else {
                    if (vh.vTarget.getTop() + eventY <= vh.vImageC.getTop()) {
                        eventY = vh.vImageC.getTop() - vh.vTarget.getTop();
                    }
                }
                // The new top-left is computed from the clamped delta before the frame is moved,
                // and is floored at 0 for the crop ratios.
                int startX = vh.vTarget.getLeft() + (int) eventX;
                int startY = vh.vTarget.getTop() + (int) eventY;
                if (startX < 0)
                    startX = 0;
                if (startY < 0)
                    startY = 0;
                // Moves the frame by whole pixels. The fractional part of the delta is truncated.
                vh.vTarget.offsetLeftAndRight((int) eventX);
                vh.vTarget.offsetTopAndBottom((int) eventY);
                vh.vImageC.setDrawingCacheEnabled(true);
                // The snapshot includes the current zoom and pan, so vImageB shows the pixels as
                // they are displayed.
                originBitmap = Bitmap.createBitmap(vh.vImageC.getDrawingCache());
                // 按 vImageC 的宽高换算裁剪比例
                croppedBitmap = cropBitmap(originBitmap,
                        ((float) startX / (float)(this.width)),
                        ((float) startY / (float)(this.height)),
                        (width / (float)(this.width)),
                        (height / (float) (this.height)));
                vh.vImageB.setImageBitmap(croppedBitmap);
            }

        });
        View.OnTouchListener evenl = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN starts a drag. Other actions return false.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    default:
                        return false;
                }
                // Hides the guide and starts a framework drag with an empty shadow. The frame view
                // itself, moved by vImageC's drag listener, is the only thing that follows the
                // finger.
                vm.setGuideVisible(false);
                View.DragShadowBuilder shadowBuilder =
                        new EmptyDragShadowBuilder(vh.vTarget);
                vh.vTarget.startDrag(null, shadowBuilder, null, 0);
                return true;

            }
        };

        // The guide image and text start the same drag, so touching the overlay also hides it and
        // moves the frame.
        vh.vTarget.setOnTouchListener(evenl);
        vh.vImageGuide.setOnTouchListener(evenl);
        vh.vTextGuide.setOnTouchListener(evenl);
    }

    private void toResultPage(boolean result) {
        // Only records the result in the shared model; this presenter does not navigate.
        mActivityVm.setLensMatchingFinished(result);
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
    }

}
