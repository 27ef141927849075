package com.pw.app.ipcpro.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.log2.Logger3;
import app.calviza.util.callback.ICallbackP1;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import app.util.collection.ListUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.io.IOException;
import java.util.List;

public class BarCodeUtil {
    /**
     * Reads the image at uri and reports the first non-empty QR value through callback once. Every
     * failure path reports null. A null callback is allowed.
     */
    public static void scanQrCode(Context context, Uri uri, ICallbackP1<String> callback) {
        // Logs every result and drops it when callback is null.
        ICallbackP1<String> wrapperCallback = new ICallbackP1<String>() {
            @Override
            public void onCallback(String result) {
                Logger3.debug("[BarCodeUtil]scanQrCodeUseMLKit onCallback() s = [" + result + "]");
                if (callback != null) {
                    callback.onCallback(result);
                }
            }
        };
        if (context == null) {
            Logger3.debug("[BarCodeUtil]scanQrCodeUseMLKit() fail, context is null.");
            wrapperCallback.onCallback(null);
            return;
        }

        Context appContext = context.getApplicationContext();
        if (uri == null) {
            Logger3.debug("[BarCodeUtil]scanQrCodeUseMLKit() fail, uri is null.");
            wrapperCallback.onCallback(null);
            return;
        }

        // [Options] 256: QR code format
        BarcodeScannerOptions options = new BarcodeScannerOptions.Builder()
                .setBarcodeFormats(256)
                .build();

        // [InputImage]
        InputImage image = null;
        // An unreadable uri leaves image null, and that case is reported as null below.
        try {
            image = InputImage.fromFilePath(appContext, uri);
        } catch (IOException ex) {
            Logger3.warn("[BarCodeUtil]scanQrCodeUseMLKit() err, uri= [" + uri + "], e=" + ex, ex);
        }
        if (image == null) {
            Logger3.debug("[BarCodeUtil]scanQrCodeUseMLKit() fail, image is null.");
            wrapperCallback.onCallback(null);
            return;
        }

        BarcodeScanner barcodeScanner = BarcodeScanning.getClient(options);

        OnSuccessListener<List<Barcode>> scanSuccessListener = new OnSuccessListener<List<Barcode>>() {
            @Override
            public void onSuccess(List<Barcode> barcodes) {
                if (ListUtils.isNullOrEmpty(barcodes)) {
                    Logger3.debug("[BarCodeUtil]scanQrCodeUseMLKit onSuccess() barcodes = [" + barcodes + "] is empty, uri=[" + uri + "].");
                    wrapperCallback.onCallback(null);
                    return;
                }

                // Null entries and empty raw values are skipped; only the first usable value is
                // reported.
                for (Barcode barcode : barcodes) {
                    if (barcode != null && !TextUtils.isEmpty(barcode.getRawValue())) {
                        Logger3.debug("[BarCodeUtil]scanQrCodeUseMLKit onSuccess() value = ["
                                + barcode.getRawValue() + "], uri=[" + uri + "].");
                        wrapperCallback.onCallback(barcode.getRawValue());
                        return;
                    }
                }

                Logger3.debug("[BarCodeUtil]scanQrCodeUseMLKit onSuccess() barcodes = [" + barcodes + "] no value find, uri=[" + uri + "].");
                wrapperCallback.onCallback(null);
            }
        };
        // A Task completes with either success or failure, so exactly one listener fires. Both run
        // on the main thread.
        barcodeScanner.process(image)
                .addOnSuccessListener(scanSuccessListener)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Logger3.debug("[BarCodeUtil]scanQrCodeUseMLKit onFailure() e = [" + e + "]");

                        wrapperCallback.onCallback(null);
                    }
                })
                .addOnCompleteListener(new OnCompleteListener<List<Barcode>>() {
                    @Override
                    public void onComplete(@NonNull Task<List<Barcode>> task) {
                        barcodeScanner.close();
                    }
                });
    }

}
