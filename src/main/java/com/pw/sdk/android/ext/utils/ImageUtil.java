/*
 * Static helpers that shrink bitmaps to JPEG under a size limit, read EXIF rotation, rotate
 * bitmaps and save them to files. The three size-limited encoders share one loop. They encode at
 * quality 100, then, while the output in whole KB is over the limit, re-encode at the current
 * quality and lower it by 10. They stop once quality 0 has been tried. The EXIF readers return
 * degrees in the form rotateBitmap takes.
 */
package com.pw.sdk.android.ext.utils;

import app.log2.AppLog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    private static final String TAG = "ImageUtil";

    /**
     * Lowers JPEG quality by 10 per pass until the bytes fit maxSize KB or quality 0 has been
     * tried, then decodes them into a new Bitmap. The input is not recycled.
     */
    public static Bitmap compressImage(Bitmap image, int maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);//质量压缩方法，把压缩后的数据存放到baos中 (100表示不压缩，0表示压缩到最小)
        // Sizes are whole KB by integer division, so 1,048,575 bytes counts as 1023 KB and passes
        // a limit of 1023. The first loop pass re-encodes at 100 again, so qualities run 100, 100,
        // 90 … 0. After 0, options becomes -10 and the next check ends the loop even if the data
        // is still too large.
        while (baos.toByteArray().length / 1024 > maxSize) {
            if (options < 0) {
                break;
            }
            baos.reset();//重置baos,即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%,把压缩后的数据存放到baos中
            options -= 10;
        }
        Log.d("TAG", "compressImage: imgByte : " + baos.toByteArray().length);
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        // compress never resizes, so the decoded bitmap keeps the input's pixel dimensions. Only
        // the JPEG quality differs.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }


    /**
     * Same quality loop as compressImage, but it returns the JPEG bytes themselves. These can
     * still be over maxSize KB if quality 0 is not small enough.
     */
    public static byte[] getImageByteArr(Bitmap image, int maxSize) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, bo);
        int options = 100;
        while (bo.toByteArray().length / 1024 > maxSize) {
            if(options < 0) {
                break;
            }
            bo.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, bo);
            options -= 10;
        }
        return bo.toByteArray();
    }

    public static byte[] getNewImageByteArr(String filePath, int maxSize) {
        byte[] b = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode fills only outWidth and outHeight and allocates no pixels. The flag has
        // to be cleared before the real decode below.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;
        float hm = 800f;
        float wm = 480f;
        int ratio = 1;
        // The scale factor comes from the long side. A 1920x1080 landscape image gives
        // (int)(1920/480)=4, and a 1080x1920 portrait image gives (int)(1920/800)=2. Square images
        // and small images keep 1.
        if (w > h && w > wm) {
            ratio = (int) (w / wm);
        } else if(w < h && h > hm) {
            ratio = (int) (h / hm);
        }

        if (ratio <= 0) ratio = 1;
        // BitmapFactory uses sample sizes as powers of two and rounds down, so a ratio of 3
        // decodes at half size.
        options.inSampleSize = ratio;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return new byte[0];
        }

        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bo);
        int options1 = 100;
        // Unlike the other two loops, this one keeps going while the size equals the limit. With
        // maxSize 100, an output of exactly 100 KB is encoded again at a lower quality.
        while ( (bo.toByteArray().length / 1024) >= maxSize) {
            if(options1 < 0) {
                break;
            }
            bo.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options1, bo);
            options1 -= 10;
        }
        Log.d("PwLog", "getNewImageByteArr: size: " + bo.toByteArray().length / 1024);
        b = bo.toByteArray();
        return b;
    }

    /**
     * 读取照片exif信息中的旋转角度
     *
     * @param path 照片路径
     * @return 角度
     */
    public static int readBitmapFileRotate(String path) {
        int degree = 0;
        try {
            // 从指定路径下读取图片，并获取其EXIF信息
            ExifInterface exifInterface = new ExifInterface(path);
            // 获取图片的旋转信息
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to degrees. Normal, undefined, mirrored and
            // transposed orientations, and any IOException while opening the file, give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 读取照片exif信息中的旋转角度
     *
     * @param exifInterface 照片exif信息
     * @return 角度
     */
    public static int readBitmapFileRotateExif(ExifInterface exifInterface) {
        int degree = 0;
        try {
            // 获取图片的旋转信息
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Same mapping as readBitmapFileRotate, but any exception is caught and gives 0,
            // including the one thrown for a null exifInterface.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return degree;
    }


    /**
     * 旋转照片
     *
     * @param bitmap 照片bitmap
     * @param degree 旋转角度
     * @return 旋转之后的bitmap
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degree) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degree);
        // A 90 or 270 degree rotation swaps width and height. createBitmap can hand back the
        // source object itself when the transform changes nothing, and the equality check below
        // detects that case.
        Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, false);
        if (bitmap.equals(rotateBitmap)) {
            return rotateBitmap;
        }
        // The input is recycled only when a distinct new bitmap was produced. Callers must keep
        // using the returned bitmap, not the argument.
        bitmap.recycle();
        return rotateBitmap;
    }

    public static boolean saveBitmapToFile(Bitmap bitmap, String filePath, Bitmap.CompressFormat format, int quality) {
        File file = new File(filePath);
        FileOutputStream outputFileStream = null;
        try {
            outputFileStream = new FileOutputStream(file);
            // Success means no exception was thrown. The boolean returned by compress is not
            // checked.
            bitmap.compress(format, quality, outputFileStream);
            outputFileStream.flush();
            outputFileStream.close();
            return true;
        } catch (Exception e) {
            // Any failure is logged and returns false, for example a missing parent directory,
            // which makes the FileOutputStream constructor throw.
            AppLog.error("[ImageUtil]saveBitmapToFile() bitmap = [" + bitmap + "], filePath = [" + filePath + "], format = [" + format + "], quality = [" + quality + "].", e);
            return false;
        }finally {
            if (outputFileStream != null) {
                try {
                    outputFileStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
