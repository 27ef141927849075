/*
 * Drives a picture recognition screen. Picking people, cars or pets swaps the frames, sample image
 * and tip text, and a usage label is filled first from a stored value and then from live data. The
 * seek button opens a camera or gallery chooser. Each source checks permissions by Android
 * version, decodes the picture, applies its EXIF rotation, scales it to screen width, saves it
 * under the account folder and opens the result screen with that path. Back may show a review
 * invitation instead of closing, based on two stored per-user counters that initData's user id
 * keys.
 */
package com.pw.app.ipcpro.presenter.aidetection;

import app.log2.Logger3;

import app.country.StoragePathUtil;

import app.fragment.SystemBarUtil;

import app.resource.ResourceUtils;

import sysprops.SystemProps;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.PermissionUtils;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.account.DialogSelectImage;
import com.pw.app.ipcpro.component.aidetection.ActivityMonitorIdentify;
import com.pw.app.ipcpro.component.aidetection.ActivityPictureRecognitionResult;
import com.pw.app.ipcpro.component.aidetection.DialogInviteComments;
import com.pw.app.ipcpro.helper.PermissionPopupHelper;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.app.ipcpro.utils.ImageUtil;
import com.pw.app.ipcpro.viewholder.VhAiDetection;
import com.pw.app.ipcpro.viewmodel.aidetection.VmAiDetection;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.account.LocalAccountInfoSource;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.util.commonutil.SystemSettingsUtil;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.IOnActivityResult;
import com.un.componentax.component.ActivityLauncher;
import com.un.componentax.component.SystemIntents;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class PresenterAiDetection extends AndroidPresenterBase {
    private static final String TAG = "PresenterAiDetection";
    VhAiDetection vh;
    VmAiDetection vm;
    /**
     * Set in initData; it prefixes the capture and gallery file names, so each account writes its
     * own files.
     */
    private String userName;
    /**
     * Key for the stored review-dialog counters and the stored usage count; set in initData.
     */
    private int userId;
    /**
     * Captures a photo into a fixed per-account file, fixes its orientation and scale, then opens
     * the result screen with that file's path.
     */
    private void goCamera() {
        String path = StoragePathUtil.getAccountFolder(mFragmentActivity, userName + "AICamera") + ".jpg";
        // Deleting the previous capture first means the existence check in the callback only
        // passes when this capture wrote the file.
        new File(path).delete();
        SystemIntents.captureImageToFile((ActivityBase) mFragmentActivity, path, new IOnActivityResult() {
            @Override
            public void onActivityResult(int resultCode, int resultStateCode, Intent data) {

                File picture = new File(path);
                // No file at the path means this capture wrote nothing, so the flow stops without
                // opening any screen.
                if (!picture.exists()) {
                    Logger3.debug("onActivityResult: file not exist" + picture);
                    return;
                }
                // The angle comes from the file's EXIF data because decoding through MediaStore
                // does not apply the stored orientation.
                int rotation = ImageUtil.getExifRotation("" + path);
                Logger3.info("PresenterAiDetection degree goCamera " + rotation);
                Bitmap bitmap = null;
                try {
                    Logger3.debug("get Camera bitmap ");
                    bitmap = MediaStore.Images.Media.getBitmap(mFragmentActivity.getContentResolver(), Uri.fromFile(new File(path)));
                    bitmap = changeBitmap(bitmap, rotation);
                    // The corrected bitmap is handed over with the same path and an empty name,
                    // and the result screen is later started with that same path.
                    LocalAccountInfoSource.getInstance().saveBitmap(path, "", bitmap);

                } catch (IOException e) {
                    Logger3.error("onActivityResult: E");
                    e.printStackTrace();
                }
                // A decode that threw leaves bitmap null, and then no result screen is opened.
                if (bitmap == null) {
                    Logger3.info("Camera bitmap: null ");
                } else {
                    Intent intent_toPreview = new Intent(mFragmentActivity, ActivityPictureRecognitionResult.class);
                    intent_toPreview.putExtra("selectPicturePath", path);
                    mFragmentActivity.startActivity(intent_toPreview);
                }
            }
        });

    }

    /**
     * Lets the user pick an album image, then rotates, scales and saves it under the per-account
     * path with Gallery.jpg appended before opening the result screen.
     */
    private void goGallery() {
        String path = StoragePathUtil.getAccountFolder(mFragmentActivity, userName + "AI");
        SystemIntents.pickImageFromAlbum((ActivityBase) mFragmentActivity, new IOnActivityResult() {
            @Override
            public void onActivityResult(int resultCode, int resultStateCode, Intent data) {
                // A null intent or a null uri ends the flow without any message or screen.
                if (data != null) {
                    Uri imageUri = data.getData();
                    if (imageUri != null) {
                        //处理获取到的uri
                        try {
                            Logger3.debug("onActivityResult: get bitmap");
                            int rotation = 0;
                            // EXIF is read from its own stream, which try-with-resources closes.
                            // The bitmap is then decoded separately from the same uri.
                            try (InputStream inputStream = mFragmentActivity.getContentResolver().openInputStream(imageUri)) {
                                ExifInterface exifInterface = new ExifInterface(inputStream);
                                rotation = ImageUtil.getRotationFromExif(exifInterface);
                            } catch (IOException ignored) {
                                // unreadable EXIF data: go on with the rotation read so far
                            }
                            Logger3.info("PresenterAiDetection degree goGallery " + rotation);
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(mFragmentActivity.getContentResolver(), imageUri);
                            Bitmap newBitmap = changeBitmap(bitmap, rotation);
                            LocalAccountInfoSource.getInstance().saveBitmap(path, "Gallery.jpg", newBitmap);
                            // The file checked is the folder path with the name appended directly.
                            // If it is missing, the flow returns before the result screen opens.
                            File file = new File(path + "Gallery.jpg");
                            if (!file.exists()) {
                                Logger3.debug("onActivityResult: file not exists " + file);
                                return;
                            }
                        } catch (IOException e) {
                            Logger3.debug("onActivityResult: bitmap null");
                            e.printStackTrace();
                            // A decode or save failure also returns, so the result screen only
                            // opens after the bitmap was produced.
                            return;
                        }
                        Intent intent_toPreview = new Intent(mFragmentActivity, ActivityPictureRecognitionResult.class);
                        intent_toPreview.putExtra("selectPicturePath", path + "Gallery.jpg");
                        mFragmentActivity.startActivity(intent_toPreview);
                    }
                }

            }
        });
    }


    /**
     * Android 10 and later ask only for the camera permission, while older versions also require
     * storage. Whether the permission is already held or just granted, the flow continues in
     * goCamera.
     */
    private void openCamera() {
        if (SystemProps.isAndroid10OrLater()) {
            if (!PermissionUtils.isGranted("CAMERA")) {
                PermissionPopupHelper.requestWithInstructPopup(mFragmentActivity, vh.vBack, new PermissionUtils.FullCallback() {
                    @Override
                    public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                        // On denial, the dialog offers a jump to the app's permission settings,
                        // and its cancel handler does nothing. Either way, no capture starts.
                        DialogConfirmOrCancel.getInstance()
                                .setConfirmText(ResourceUtils.readString(mFragmentActivity, R.string.str_go_to_settings))
                                .setContentText(ResourceUtils.readString(mFragmentActivity, R.string.str_to_access_permissions))
                                .setOnConfirmEvent(new ThrottleClickEventAbstract() {
                                    @Override
                                    public void onThrottleClick(View v) {
                                        SystemSettingsUtil.toDetailPermissionSettings(mFragmentActivity);
                                    }
                                })
                                .setOnCancelEvent(new ThrottleClickEventAbstract() {
                                    @Override
                                    public void onThrottleClick(View v) {
                                    }
                                })
                                .isShowPrompt(false)
                                .postShow(mFragmentActivity);
                    }

                    @Override
                    public void onGranted(@NonNull List<String> permissionsGranted) {
                        goCamera();
                    }
                }, "CAMERA");
            } else {
                goCamera();
            }

        } else {
            // The request is skipped only when both permissions are held. If either is missing,
            // both are requested together.
            if (!PermissionUtils.isGranted("STORAGE", "CAMERA")) {
                PermissionPopupHelper.requestWithInstructPopup(mFragmentActivity, vh.vBack, new PermissionUtils.FullCallback() {
                    @Override
                    public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                        DialogConfirmOrCancel.getInstance()
                                .setConfirmText(ResourceUtils.readString(mFragmentActivity, R.string.str_go_to_settings))
                                .setContentText(ResourceUtils.readString(mFragmentActivity, R.string.str_to_access_permissions))
                                .setOnConfirmEvent(new ThrottleClickEventAbstract() {
                                    @Override
                                    public void onThrottleClick(View v) {
                                        SystemSettingsUtil.toDetailPermissionSettings(mFragmentActivity);
                                    }
                                })
                                .setOnCancelEvent(new ThrottleClickEventAbstract() {
                                    @Override
                                    public void onThrottleClick(View v) {
                                    }
                                })
                                .isShowPrompt(false)
                                .postShow(mFragmentActivity);
                    }

                    @Override
                    public void onGranted(@NonNull List<String> permissionsGranted) {
                        goCamera();
                    }
                }, "STORAGE", "CAMERA");
            } else {
                goCamera();
            }

        }
    }

    /**
     * Android 10 and later open the picker with no permission step. Older versions always go
     * through the storage request without checking isGranted first, and denial shows the same
     * settings dialog as the camera path.
     */
    private void openGallery() {
        if (SystemProps.isAndroid10OrLater()) {
            goGallery();
        } else {
            PermissionPopupHelper.requestWithInstructPopup(mFragmentActivity, vh.vBack, new PermissionUtils.FullCallback() {
                @Override
                public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                    DialogConfirmOrCancel.getInstance()
                            .setConfirmText(ResourceUtils.readString(mFragmentActivity, R.string.str_go_to_settings))
                            .setContentText(ResourceUtils.readString(mFragmentActivity, R.string.str_to_access_permissions))
                            .setOnConfirmEvent(new ThrottleClickEventAbstract() {
                                @Override
                                public void onThrottleClick(View v) {
                                    SystemSettingsUtil.toDetailPermissionSettings(mFragmentActivity);
                                }
                            })
                            .setOnCancelEvent(new ThrottleClickEventAbstract() {
                                @Override
                                public void onThrottleClick(View v) {
                                }
                            })
                            .isShowPrompt(false)
                            .postShow(mFragmentActivity);
                }

                @Override
                public void onGranted(@NonNull List<String> permissionsGranted) {
                    goGallery();
                }
            }, "STORAGE");

        }


    }


    /**
     * 将图片压缩到固定大小
     */
    public static Bitmap resizeBitmap(String imagePath, int targetWidth, int targetHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.outWidth = targetWidth;
        options.outHeight = targetHeight;
        // Because inJustDecodeBounds is set, this decode only fills outWidth and outHeight with
        // the file's real size, replacing the values preset above.
        BitmapFactory.decodeFile(imagePath, options);
        // The sample size is the integer ratio of real to target width, and the target height
        // plays no part. For example, 4000 over 1000 gives 4, so the second decode yields an image
        // about 1000 pixels wide.
        options.inSampleSize = options.outWidth / targetWidth;
        options.inJustDecodeBounds = false;
        Bitmap resizedBitmap = BitmapFactory.decodeFile(imagePath, options);
        return resizedBitmap;

    }

    /**
     * Rotates a bitmap by the given EXIF angle and scales it so its width after rotation equals
     * the screen width, returning a new bitmap.
     */
    public Bitmap changeBitmap(Bitmap bitmap, int rotation) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // For quarter turns the source height becomes the output width, so the scale is computed
        // from the side that ends up horizontal.
        if (rotation == 90 || rotation == 270) {
            width = bitmap.getHeight();
            height = bitmap.getWidth();
        }
        DisplayMetrics dm = new DisplayMetrics();
        mFragmentActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a 3000 by 4000 photo with rotation 90 gives width 4000. On a 1080 pixel wide
        // screen the scale is 0.27, and the output is 1080 by 810.
        float scale = (float) dm.widthPixels / width;
        Logger3.format("Image size Gallery bitmap_take_ori: %d %d %d %f", width, height, rotation, scale);

        Matrix matrix = new Matrix();

        // The matrix rotates around the centre, then scales. createBitmap sizes and shifts the
        // output to the transformed bounds, so the pivot does not push the picture out of frame.
        matrix.setRotate(rotation,
                bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        matrix.postScale(scale, scale);

        Bitmap newBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        Logger3.format("Image size Gallery bitmap_take_after: %d %d", newBm.getWidth(), newBm.getHeight());

        return newBm;
    }

    /**
     * Shows the review invitation when the stored count is at least three or the first-use flag is
     * 1. It then resets the count to 0 and moves the flag from 1 to 2, so the first-use trigger
     * fires once. Example: count 3 with flag 2 shows the dialog, sets the count to 0 and leaves
     * the flag at 2.
     */
    public void commitDialog() {

        int dialogShowTime = BizSpConfig.getSpAiDetection(mFragmentActivity.getApplicationContext(), userId);
        Logger3.info("commitDialog getSpAiDetection = " + dialogShowTime);
        int dialogShowFirst = BizSpConfig.getSpAiDetectionFirst(mFragmentActivity.getApplicationContext(), userId);
        Logger3.info("commitDialog getSpAiDetectionFirst = " + dialogShowFirst);
        if (dialogShowTime >= 3 || dialogShowFirst == 1) {
            DialogInviteComments.newInstance().show(mFragmentActivity.getSupportFragmentManager(), "InviteComment");
            BizSpConfig.setSpAiDetection(mFragmentActivity.getApplicationContext(), userId, 0);
            if (dialogShowFirst == 1) {
                BizSpConfig.setSpAiDetectionFirst(mFragmentActivity.getApplicationContext(), userId, 2);
            }
        }
    }

    @Override
    public void initData(FragmentActivity fragmentActivity) {
        super.initData(fragmentActivity);
        userName = AppClient.getInstance().getUserName();
        userId = AppClient.getInstance().getUserId();
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);

        // A positive count from the view model replaces the label text. Zero or a negative value
        // falls back to the same fixed value that onInitView uses.
        vm.liveDataUsingCount.observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer > 0) {
                    Logger3.info("PresenterAiDetection AiDetection liveDataUsingCount " + integer + "   user using !");
                    vh.vUsersUsed.setText(mFragmentActivity.getString(R.string.str_ai_image_using, "" + integer));
                } else {
                    vh.vUsersUsed.setText(mFragmentActivity.getString(R.string.str_ai_image_using, "22333"));
                }

            }
        });

    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        // Back checks the same condition as commitDialog. When it holds, the dialog is shown and
        // the screen stays open; otherwise the screen finishes.
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {

                int dialogShowTime = BizSpConfig.getSpAiDetection(mFragmentActivity.getApplicationContext(), userId);
                int dialogShowFirst = BizSpConfig.getSpAiDetectionFirst(mFragmentActivity.getApplicationContext(), userId);
                if (dialogShowTime >= 3 || dialogShowFirst == 1) {
                    commitDialog();
                } else {
                    mFragmentActivity.finish();
                }
            }
        });

        vh.tvDeviceIdentify.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityMonitorIdentify.class);
            }
        });

        vh.tvSeekImage.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                // The fade transition is set on the transaction that is then used to show the
                // camera or gallery chooser.
                FragmentTransaction transaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                DialogSelectImage.newInstance()
                        .setOnCameraClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openCamera();
                            }
                        }).setOnGalleryClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openGallery();
                            }
                        }).show(transaction, "selectAvatar");
            }

        });
        // One listener serves all three category boxes. The clicked box gets the selected frame
        // and the other two the gray frame, and the sample image and tip text switch to that
        // category. Clicks from any other view change nothing.
        View.OnClickListener listenerClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view == vh.vPeople) {
                    vh.vPeople.setImageResource(R.drawable.shape_ai_selected_box);
                    vh.vCar.setImageResource(R.drawable.shape_ai_select_gray_box);
                    vh.vPet.setImageResource(R.drawable.shape_ai_select_gray_box);
                    vh.vHomeImage.setImageResource(R.drawable.ic_ai_detection_people_home);
                    vh.vTipAuto.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_ai_image_human_tip));
                }
                if (view == vh.vCar) {
                    vh.vCar.setImageResource(R.drawable.shape_ai_selected_box);
                    vh.vPet.setImageResource(R.drawable.shape_ai_select_gray_box);
                    vh.vPeople.setImageResource(R.drawable.shape_ai_select_gray_box);
                    vh.vHomeImage.setImageResource(R.drawable.ic_ai_detection_car_home);
                    vh.vTipAuto.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_ai_image_car_tip));
                }
                if (view == vh.vPet) {
                    vh.vPet.setImageResource(R.drawable.shape_ai_selected_box);
                    vh.vCar.setImageResource(R.drawable.shape_ai_select_gray_box);
                    vh.vPeople.setImageResource(R.drawable.shape_ai_select_gray_box);
                    vh.vHomeImage.setImageResource(R.drawable.ic_ai_detection_pet_home);
                    vh.vTipAuto.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_ai_image_pets_tip));
                }
            }


        };

        vh.vPeople.setOnClickListener(listenerClick);
        vh.vCar.setOnClickListener(listenerClick);
        vh.vPet.setOnClickListener(listenerClick);

    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // Bottom inset padding for the seek area is applied when the activity reaches its create
        // event, through a lifecycle observer added here.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                super.onCreate();
                SystemBarUtil.applyBottomInsetPadding(findViewById(R.id.vLlSeek));
            }
        });

    }

    @Override
    public void onInitView() {
        super.onInitView();
        // A missing people box means the views were not bound, so the count request and the label
        // setup are skipped.
        if (vh.vPeople == null) {
            Logger3.info("PresenterAiDetection vh.vPeople == null !");
            return;
        }
        // Asks the view model for a fresh count. The observer set in initDataEvent updates the
        // label whenever liveDataUsingCount changes.
        vm.postCount();
        // People is the default category, so its box starts with the selected frame while the
        // other two keep their layout defaults.
        vh.vPeople.setImageResource(R.drawable.shape_ai_selected_box);
        int spCount = BizSpConfig.getAiUserUsingAddTime(mFragmentActivity, userId);
        Logger3.info("PresenterAiDetection spCount :" + spCount);
        // A stored count of 0 or below shows the fixed fallback value, and a positive count is
        // shown as it is.
        if (spCount == 0) {
            Logger3.info("PresenterAiDetection AiDetection First time Biz sp user using add 0!");
            vh.vUsersUsed.setText(mFragmentActivity.getString(R.string.str_ai_image_using, "22333"));
        } else if (spCount > 0) {
            Logger3.info("PresenterAiDetection AiDetection " + spCount + "   user using !");
            vh.vUsersUsed.setText(mFragmentActivity.getString(R.string.str_ai_image_using, "" + spCount));
        } else {
            vh.vUsersUsed.setText(mFragmentActivity.getString(R.string.str_ai_image_using, "22333"));
        }


    }
}
