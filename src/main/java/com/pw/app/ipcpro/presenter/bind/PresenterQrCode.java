/*
 * Runs a QR scanning screen for device binding. After the main thread first goes idle, it asks for
 * camera permission, and a grant builds the scanning fragment inside the camera container. A
 * gallery button asks for storage permission, loads the picked image downscaled and recompressed
 * through getBitmapFormUri and compressImage, and decodes it on a background thread. Both the live
 * scan and the gallery path deliver the decoded text to onResultString on the UI thread. That
 * method either stores the bind info on BindController and opens page 12, or shows a confirm
 * dialog quoting the text. mCaptureFragment is null until the camera permission is granted.
 */
package com.pw.app.ipcpro.presenter.bind;

import viewutil.ViewUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;

import common.app.core.module.dialog.confirm.ConfirmDialog;
import common.app.core.module.device.manager.bind.BindController;
import common.app.core.module.toast.ToastUtil;
import common.kit.activity.result.ActivityResultCallback;
import common.kit.activity.result.ResultHost;
import common.kit.activity.util.GalleryPicker;
import com.un.utila.event.ThrottleClickEventAbstract;
import common.kit.view.res.ResourceUtil;
import common.kit.view.shape.ViewRadiusHelper;

import com.blankj.utilcode.util.PermissionUtils;
import com.ipc360home.R;
import com.pw.app.ipcpro.presenter.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewholder.VhQrCode;
import com.pw.app.ipcpro.viewmodel.bind.VmQrCode;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.model.PwModQrInfo;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class PresenterQrCode extends PresenterAndroidBase {

    VmQrCode vm;

    VhQrCode vh;

    /**
     * Created only in setupCaptureFragment, so it stays null until the camera permission is
     * granted; the flash button checks for that.
     */
    CaptureFragment mCaptureFragment;

    /**
     * Accepts the text only when the SDK parses it into bind info whose getUlBeApSmart value is 1
     * or 2. The info is stored on BindController before page 12 opens, so that page can read it. A
     * null parse result or any other value goes to the dialog, which shows the unsupported-code
     * message with the raw scanned string on a second line.
     */
    private void onResultString(String resultString) {
        PwModQrInfo qrInfo = PwSdk.PwModuleBind.getBindQrInfo(resultString);
        if (qrInfo != null && (qrInfo.getUlBeApSmart() == 1
                || qrInfo.getUlBeApSmart() == 2)) {
            BindController.getInstance().setBindQrInfo(qrInfo);
            BindController.getInstance().openPage(12);
        } else {
            ConfirmDialog.getInstance().setContentText(String.format("%s\n%s", ResourceUtil.getString(mFragmentActivity, R.string.str_unsupport_qr), resultString))
                    .setOnConfirmEvent(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mCaptureFragment.i();
                        }
                    }).show(mFragmentActivity);
        }
    }

    /**
     * Builds a new scanner, routes each successful decode to onResultString, and hands it to a
     * child-fragment transaction with R.id.vCameraSurfaceContainer. The tag is the class's simple
     * name, which onHiddenChanged uses to look the fragment up again. Failed decodes do nothing
     * here.
     */
    private void setupCaptureFragment() {
        mCaptureFragment = new CaptureFragment();

        // 二维码解析回调函数
        mCaptureFragment.setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                onResultString(result);
            }

            @Override
            public void onAnalyzeFailed() {
            }
        });

        // 加载扫描fragment
        FragmentTransaction transaction = mFragment.getChildFragmentManager().i();
        transaction.r(R.id.vCameraSurfaceContainer,
                mCaptureFragment, mCaptureFragment.getClass().getSimpleName());
        transaction.i();
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.getSupportFragmentManager().F0();
            }
        });

        // Manual selection clears any earlier scanned bind info before opening the same page 12 as
        // a successful scan, so that page does not see a previous scan's data.
        vh.vSelectBySelf.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                BindController.getInstance().setBindQrInfo(null);
                BindController.getInstance().openPage(12);
            }
        });

        // Uses a plain listener rather than the throttled one, and does nothing while the scanner
        // has not been created.
        vh.vClipLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCaptureFragment != null) {
                    mCaptureFragment.l();
                }
            }
        });

        // Storage permission is requested on every tap, and a denial does nothing. A null result
        // intent, a read error or an image whose size cannot be read ends the flow without any
        // message.
        vh.vGallery.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                PermissionUtils permissionUtil = PermissionUtils.permission("android.permission-group.STORAGE");
                permissionUtil.callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        GalleryPicker.pick(((ResultHost) mFragmentActivity), new ActivityResultCallback() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                if (data != null) {
                                    Uri uri = data.getData();
                                    Bitmap bitmap = null;
                                    try {
                                        bitmap = getBitmapFormUri(mFragmentActivity, uri);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    if (bitmap == null) {
                                        return;
                                    }
                                    final Bitmap finalBitmap = bitmap;
                                    // QR decoding runs on a global background thread named
                                    // AnalyzeQr. Only the result string is posted back through
                                    // runOnUiThread, because onResultString shows dialogs and
                                    // opens pages. The bitmap can therefore be recycled in either
                                    // outcome as soon as decoding finishes.
                                    ThreadExeUtil.execGlobal("AnalyzeQr", new Runnable() {
                                        @Override
                                        public void run() {
                                            CodeUtils.a(finalBitmap, new CodeUtils.AnalyzeCallback() {
                                                @Override
                                                public void onAnalyzeSuccess(Bitmap mBitmap, final String result) {

                                                    mFragmentActivity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            onResultString(result);
                                                        }
                                                    });
                                                    finalBitmap.recycle();
                                                }

                                                @Override
                                                public void onAnalyzeFailed() {
                                                    ToastUtil.showToast(mFragmentActivity, R.string.str_no_found_qr);
                                                    finalBitmap.recycle();
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        });
                    }

                    @Override
                    public void onDenied(List<String> permissionsDenied, List<String> permissionsDeniedForever) {
                    }
                });
                permissionUtil.request();
            }
        });
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {

    }

    @Override
    public void onInitView() {
        // Resets the shape on the flash button and gives the cable-bind and manual-select buttons
        // the theme's small corner radius.
        super.onInitView();

        float cornerRadius = ResourceUtil.getDimenAttr(mFragmentActivity, R.attr.dimen_radius_small);
        ViewRadiusHelper.reset(vh.vClipLight);
        ViewUtils.setRadius(vh.vBindByCable, cornerRadius);
        ViewUtils.setRadius(vh.vSelectBySelf, cornerRadius);
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // Defers the camera permission request until this thread's message queue has no pending
        // work. Returning false removes the handler, so the request happens once per onAfterInit.
        // A denial leaves the camera container without a scanner.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                PermissionUtils permissionUtil = PermissionUtils.permission("android.permission-group.CAMERA");
                permissionUtil.callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        setupCaptureFragment();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDenied, List<String> permissionsDeniedForever) {
                    }
                });
                permissionUtil.request();
                return false;
            }
        });
    }

    /**
     * Forwards the host's hidden state to the scanner found by its class-name tag; before the
     * scanner exists, the lookup finds nothing and the call is skipped.
     */
    public void onHiddenChanged(boolean hidden) {
        Fragment fragment = mFragment.getChildFragmentManager().findFragmentByTag(CaptureFragment.class.getSimpleName());
        if (fragment != null) {
            fragment.onHiddenChanged(hidden);
        }
    }

    /**
     * Opens the URI twice, because the first stream is consumed by a bounds-only decode that reads
     * width and height without allocating pixels. A width or height of -1 from that pass means the
     * image could not be read, so the method returns null. The second stream is decoded with an
     * integer sample size, and the result then goes through compressImage.
     */
    public static Bitmap getBitmapFormUri(Activity ac, Uri uri) throws IOException {
        InputStream input = ac.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;
        //图片分辨率以480x800为标准
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // Only the longer side is compared with its limit: landscape against 480 and portrait
        // against 800. Square images keep be = 1. Example: 4000x3000 gives (int)(4000/480) = 8,
        // which decodes at about 500x375. Example: 1080x1920 gives (int)(1920/800) = 2, which
        // decodes at 540x960.
        if (originalWidth > originalHeight && originalWidth > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (originalHeight / hh);
        }
        if (be <= 0) be = 1;
        //比例压缩
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = be;//设置缩放比例
        bitmapOptions.inDither = true;//optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        input = ac.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();

        return compressImage(bitmap);//再进行质量压缩
    }

    /**
     * Encodes the bitmap as JPEG, lowers the quality in steps of 10 until the encoding fits, then
     * decodes the final bytes into a new bitmap. The input bitmap is left as it is. Example: if
     * quality 100 gives 250 KB, the loop encodes at 100, then 90 (150 KB), then 80 (95 KB), and
     * stops with the quality-80 bytes.
     */
    public static Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Integer division means the loop goes on only while the encoding is at least 101 KB
        // (103424 bytes). It also stops once the quality counter has gone below 0.
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即让下一个图片的大小覆盖baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片

        return bitmap;
    }
}
