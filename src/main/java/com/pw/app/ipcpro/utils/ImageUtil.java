package com.pw.app.ipcpro.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import app.log2.Logger3;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
    /**
     * Downsamples the image, then lowers JPEG quality in steps of 10 until the output is below
     * target KiB. If quality 0 is still too large, those bytes are returned. A file that does not
     * decode gives an empty array.
     */
    public static byte[] compressBitmapFile(String path, int target) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//获取原始图片大小
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        final float maxSize = 480f;
        int be = 1;//be=1表示不缩放
        // Square images, and images within 480 wide or 800 high in their long direction, are
        // decoded at full size.
        if (width > height && width > maxSize) {//如果宽度大的话根据宽度固定大小缩放
            // E.g. 1920x1080 gives be = 4, so the image decodes at 480x270. The decoder rounds
            // non-power-of-2 values down.
            be = (int) (width / maxSize);
        } else if (width < height && height > 800) {//如果高度高的话根据高度固定大小缩放
            be = (int) (height / 800f);
        }

        options.inSampleSize = be > 0 ? be : 1;

        options.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeFile(path, options);//重新读取图片
        if (bitmap == null) {
            return new byte[0];
        }
        //图片质量压缩

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);//图片格式压缩
        // The loop stops once the size drops below target. Otherwise it ends after the quality-0
        // pass, when quality falls to -10.
        while (baos.toByteArray().length / 1024 >= target) {
            if (quality < 0) {
                break;
            }

            baos.reset();//重置bs即重置存储地
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);//压缩bitmap到bos
            quality -= 10;

        }
        Log.d("PwLog", "getNewImageByteArr: size: " + baos.toByteArray().length / 1024);
        //将数组通过流转为byte数组

        return baos.toByteArray();
    }

    /**
     * Maps EXIF orientation to clockwise degrees. Flipped or transposed orientations and read
     * errors give 0.
     */
    public static int getExifRotation(String filePath) {
        try {
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Catches every exception, so a null exif also gives 0.
     */
    public static int getRotationFromExif(ExifInterface exif) {
        try {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90: return 90;
                case ExifInterface.ORIENTATION_ROTATE_180: return 180;
                case ExifInterface.ORIENTATION_ROTATE_270: return 270;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, float angle) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(angle);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        // createBitmap may return the same instance when no change is needed, and recycling it
        // would destroy the result. The caller must not use the input after a distinct bitmap
        // comes back.
        if (bitmap.equals(rotatedBitmap)) {
            return rotatedBitmap;
        } else {
            bitmap.recycle();
            return rotatedBitmap;
        }
    }

    /**
     * Overwrites _file. Returns true only if compress, flush and close all finish without
     * throwing.
     */
    public static boolean saveBitmapToFile2(Bitmap bitmap, String _file, Bitmap.CompressFormat format, int quality) {
        boolean bSuccess = false;
        File myCaptureFile = new File(_file);
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(myCaptureFile);
            bitmap.compress(format, quality, fos);
            fos.flush();
            fos.close();
            bSuccess = true;
        } catch (Exception e) {
            Logger3.error("[ImageUtil]saveBitmapToFile() bitmap = [" + bitmap + "], filePath = ["
                    + _file + "], format = [" + format + "], quality = [" + quality + "].", e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return bSuccess;
    }

}
