/*
 * Static helpers that fire system intents: a share chooser, camera capture into a given file,
 * picking an image from the gallery, and opening Wi-Fi settings. The capture and pick helpers
 * register the callback on the ActivityBase before calling startActivityForResult, so the result
 * reaches it. Capture uses request code 2 and the pick helpers use 0.
 */
package com.un.componentax.component;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.IOnActivityResult;

import java.io.File;

public class SystemIntents {

    public static void shareContent(Context context, String title, String contentType, Uri contentUri) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The content travels as EXTRA_STREAM, and its MIME type is set so the system can find
        // matching receivers.
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);

        shareIntent.setType(contentType);
        // Wrapping the intent in a chooser shows the titled app picker each time, even when a
        // default app exists.
        context.startActivity(Intent.createChooser(shareIntent, title));
    }

    public static void captureImageToFile(ActivityBase from, String filePathName, IOnActivityResult resultCB) {
        //create implicit intent to capture image & send result to onActivityResult() callback
        Intent takePicIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The grant flags let the camera app write to and read the content URI passed in
        // EXTRA_OUTPUT.
        takePicIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // expose the target file through the FileProvider so that the camera app can write the picture to it
        File photoFile = new File(filePathName);
        Context context = from.getApplicationContext();
        // The authority is the package name plus ".fileProvider" and must match the FileProvider
        // declared by the app. getUriForFile throws IllegalArgumentException when the file lies
        // outside that provider's configured paths.
        Uri photoUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", photoFile);
        takePicIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

        //start capture image
        from.addActivityResult(2, resultCB);
        // Code 2 matches the registration above and differs from the 0 used by the pick helpers.
        from.startActivityForResult(takePicIntent, 2);
    }

    //pick image from gallery
    public static void pickImage(ActivityBase from, IOnActivityResult resultCB) {
        Intent pickImageIntent = new Intent();
        pickImageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickImageIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        //start pick image intent
        from.addActivityResult(0, resultCB);
        from.startActivityForResult(pickImageIntent, 0);
    }

    //pick image from album
    public static void pickImageFromAlbum(ActivityBase from, IOnActivityResult resultCB) {

        Intent pickImageIntent = new Intent();
        // Builds the same pick intent as pickImage, with the same request code.
        pickImageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickImageIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        //start pick image intent
        from.addActivityResult(0, resultCB);
        from.startActivityForResult(pickImageIntent, 0);
    }

    public static void openWifiSettings(Context from) {
        from.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
