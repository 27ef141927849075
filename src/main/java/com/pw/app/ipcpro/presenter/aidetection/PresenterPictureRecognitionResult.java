/*
 * Shows the outcome of AI recognition on one picture. It decodes the image file named in the
 * launching intent, then shrinks and JPEG-encodes it on a background thread and sends it through
 * PwSdk.PwModuleDevice. The result goes into the view model's LiveData, whose observer picks the
 * result, no-result or feedback panel and draws target boxes on the picture view. Lifecycle order
 * matters: initData loads the bitmap and reads the intent, onInitView applies the theme and shows
 * the bitmap, and onAfterInit starts detection and registers teardown of the server link. Per-user
 * shared preferences carry a detection counter and a link flag across screens, so a replacement
 * picture chosen here reopens this activity on the still-open server link.
 */
package com.pw.app.ipcpro.presenter.aidetection;

import app.log2.Logger3;

import app.country.StoragePathUtil;

import threading.ThreadExecUtil;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.pw.app.ipcpro.biz.AbilityTrialHelper;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.account.DialogSelectImage;
import com.pw.app.ipcpro.component.aidetection.ActivityPictureRecognitionResult;
import com.pw.app.ipcpro.component.device.ability.DetectAbilityTheme;
import com.pw.app.ipcpro.component.device.ability.DetectAbilityThemeFactory;
import com.pw.app.ipcpro.helper.PermissionPopupHelper;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.app.ipcpro.utils.ImageUtil;
import com.pw.app.ipcpro.utils.ResultPhotoView;
import com.pw.app.ipcpro.viewholder.VhPictureRecognitionResult;
import com.pw.app.ipcpro.viewmodel.aidetection.VmPictureRecognitionResult;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.account.LocalAccountInfoSource;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.util.commonutil.SystemSettingsUtil;
import com.pw.sdk.pwsdkmodel.model.PwAIDetectionResult;
import com.pw.sdk.pwsdkmodel.model.PwAIDetectionServeAddress;
import com.pw.sdk.pwsdkmodel.model.RecoTargets;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.IOnActivityResult;
import com.un.componentax.component.SystemIntents;
import com.un.utila.event.ThrottleClickEventAbstract;

import app.fileio.FileUtils2;
import app.resource.ResourceUtils;
import app.util.collection.ListUtils;
import sysprops.SystemProps;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the view holder, the view model and per-screen state (source, label mask, decoded bitmap,
 * panel offsets) that the listeners and background tasks read. vh and vm are read by nearly every
 * method, so both must be set before initDataEvent and initViewEvent are called.
 */
public class PresenterPictureRecognitionResult extends AndroidPresenterBase {
   /**
    * Intent extra key for the picture path; goCamera and goGallery put the new image's path under
    * it when they restart this activity, and initData reads it back.
    */
   public static final String SELECT_IMAGE_PATH = "selectPicturePath";
   private static final String TAG = "PresenterPictureRecognitionResult";
   VhPictureRecognitionResult vh;
   VmPictureRecognitionResult vm;
   /**
    * Path read from the intent; deleteFolder removes whatever it names, a single file or a whole
    * directory.
    */
   String imagePath;
   private Animation animation;
   /**
    * Null until moveImage runs; the panel touch listeners that call it are attached only after
    * that call.
    */
   public GestureDetector mGestureDetector;

   /**
    * Kind numbers of a single target; the click listener compares RecoTargets.getKindNo() with the
    * same values 0, 1 and 2 written as literals.
    */
   private static final int MAIN_PERSON = 0;
   private static final int MAIN_VEHICLE = 1;
   private static final int MAIN_ANIMAL = 2;
   /**
    * Any source other than SOURCE_DEVICE or SOURCE_ABILITY_TRIAL, including none, gives the plain
    * flow with the camera or gallery dialog and target boxes.
    */
   public static final String EXTRA_SOURCE = "source";
   public static final String SOURCE_DEVICE = "device";
   public static final String SOURCE_ABILITY_TRIAL = "ability_trial";
   public static final String EXTRA_VAS_CODE = "vas_code";
   /**
    * Label bits above the low three; getSelectDefaultResult only tests bits 0 to 2, so a result
    * carrying only these bits, for example 16, shows the no-result panel outside the ability
    * trial.
    */
   public static final int LABEL_PACKAGE = 1 << 6;
   public static final int LABEL_FIRE = 1 << 4;
   public static final int LABEL_MOTORCYCLE = 1 << 5;
   /**
    * 7 sets bits 0, 1 and 2, the three bits getSelectDefaultResult maps to person, vehicle and
    * pet; it is the mask sent with the request unless an ability trial maps its own vas code.
    */
   public static final int LABEL_DEFAULT = 7;
   private String mSource;
   /**
    * Mask passed to aiDetectionResult and, in the ability trial, ANDed with the returned label to
    * choose the true or false image.
    */
   int mDetectLabel = LABEL_DEFAULT;
   /**
    * Only created when the source is SOURCE_ABILITY_TRIAL, so each use sits behind the same source
    * check.
    */
   private DetectAbilityTheme mDetectAbilityTheme;
   /**
    * Decoded once in initData; null means the file could not be decoded, and then the activity
    * finishes and detection is skipped.
    */
   Bitmap mBitmap;
   /**
    * Read once in initData and used as the full height when windowHeight is computed.
    */
   private int mScreenHeight;
   /**
    * Current downward translation of the visible panel in pixels: 0 when expanded, or the panel
    * height minus the top of its button group after a downward fling.
    */
   private int moveY;
   /**
    * Screen height left above the visible panel, recomputed on each draw and handed to the picture
    * view through setupScrollWindow.
    */
   private int windowHeight;
   /**
    * Minimum vertical fling distance in pixels before a panel is expanded or collapsed; shorter
    * flings change nothing.
    */
   private static final int MIN_DISTANCE = 100;
   private String userName;
   /**
    * Keys every BizSpConfig value this screen reads or writes, and is sent with the detection
    * request.
    */
   int userId;
   /**
    * Byte length of the JPEG last built by imageData; written there as a side effect and passed
    * beside the array to aiDetectionResult.
    */
   int dataLen;

   /**
    * Reads the user and the intent first so the later steps know the source, label mask and image
    * path.
    */
   @Override public void initData(FragmentActivity activity) {
      super.initData(activity);
      mScreenHeight = ScreenUtils.getScreenHeight();
      // The slide-in animation is loaded once here and only played by resultShow.
      animation = AnimationUtils.loadAnimation(mFragmentActivity, R.anim.ai_animation_slide_in);
      AppClient appClient = AppClient.getInstance();
      userName = appClient.getUserName();
      userId = appClient.getUserId();
      Intent intent = mFragmentActivity.getIntent();

      imagePath = intent.getStringExtra(SELECT_IMAGE_PATH);
      mSource = intent.getStringExtra(EXTRA_SOURCE);
      // Only the ability trial carries a vas code; it selects the theme and remaps the mask, while
      // other sources keep LABEL_DEFAULT and no theme.
      if (SOURCE_ABILITY_TRIAL.equals(mSource)) {
         int vasCode = intent.getIntExtra(EXTRA_VAS_CODE, 0);
         mDetectAbilityTheme = DetectAbilityThemeFactory.create(mFragmentActivity, vasCode);
         mDetectLabel = AbilityTrialHelper.mapAbilityBitFlag(vasCode, LABEL_DEFAULT);
      }
      Logger3.info("[PresenterPictureRecognitionResult]initData() label=[" + mDetectLabel + "],source=[" + mSource + "],path=[" + imagePath + "].");
      // onInitView and onAfterInit each test mBitmap for null, so after a failed decode here the
      // picture is not shown and detection does not start.
      mBitmap = BitmapFactory.decodeFile(imagePath);
      if (mBitmap == null) {
         Logger3.info("[PresenterPictureRecognitionResult]initData() activity = [" + activity + "] finish, bitmap is null.");
         mFragmentActivity.finish();
         return;
      }
   }

   /**
    * Registers the one observer that turns a posted detection result into panel visibility; a null
    * value is what detectImageAsync posts when the server address lookup fails.
    */
   @Override public void initDataEvent(LifecycleOwner lifecycleOwner) {
      vm.liveDataAiDetectionResult.observe(lifecycleOwner, new Observer<PwAIDetectionResult>() {
         @Override public void onChanged(PwAIDetectionResult aiDetectionResult) {
            // Ignore results while the feedback panel is shown
            if (vh.ll_feedback.getVisibility() == View.VISIBLE) {
               return;
            }

            // retLabel stays 0 for a null result, so in the ability trial a failed lookup ANDs to
            // 0 and shows the false image.
            int retLabel = 0;
            if (aiDetectionResult != null) {
               retLabel = aiDetectionResult.getResultLabel();
            }
            Logger3.info("[PresenterPictureRecognitionResult]liveDataAiDetectionResult observe [" + aiDetectionResult + "]");
            // The ability-trial branch shows the result panel with one themed image and passes no
            // target boxes to the view; only mDetectLabel & retLabel decides true or false.
            // Example: mask 16 and label 17 give 16, so the true image and text are shown.
            if (SOURCE_ABILITY_TRIAL.equals(mSource)) {
               vh.ll_result.setVisibility(View.VISIBLE);
               vh.ll_no_result.setVisibility(View.GONE);
               vh.vResultPeople.setVisibility(View.GONE);
               vh.vResultCar.setVisibility(View.GONE);
               vh.vResultPet.setVisibility(View.GONE);
               vh.vResultAbilityTrial.setVisibility(View.VISIBLE);

               if ((mDetectLabel & retLabel) != 0) {
                  vh.vResultAbilityTrial.setImageResource(mDetectAbilityTheme.getDetectResultTrueImgRes());
                  vh.vResultText.setText(mDetectAbilityTheme.getDetectResultTrueText());
               } else {
                  vh.vResultAbilityTrial.setImageResource(mDetectAbilityTheme.getDetectResultFalseImgRes());
                  vh.vResultText.setText(mDetectAbilityTheme.getDetectResultFalseText());
               }
               return;
            } else {
               if (aiDetectionResult == null) {
                  vh.ll_result.setVisibility(View.GONE);
                  vh.ll_no_result.setVisibility(View.VISIBLE);
                  return;
               } else if (retLabel == 0) {
                  Logger3.info("not have any ai DetectionResult!");
                  getSelectDefaultResult(retLabel);
                  return;
               } else {
                  // The summary panel is set from the label first; the boxes are handed to the
                  // view afterwards from the targets.
                  getSelectDefaultResult(retLabel);
                  // Scale the percentage coordinates to the bitmap size
                  List<RecoTargets> recoTargetList = aiDetectionResult.getTargets();
                  // A new list is filled so the RecoTargets objects inside the result keep their
                  // percentage values.
                  ArrayList<RecoTargets> recoTargetsList = new ArrayList<>();
                  for (int i = 0; i < recoTargetList.size(); i++) {
                     recoTargetsList.add(new RecoTargets());
                     // Percent times bitmap size times 0.01 gives pixels, truncated by the int
                     // cast. Example: left-top X 25 on a 1280-pixel-wide bitmap becomes 25 * 1280
                     // * 0.01 = 320; Y values use the height the same way.
                     int recoTargetsLeftX = (int) (recoTargetList.get(i).getLeftTopX() * mBitmap.getWidth() * 1 * 0.01);
                     int recoTargetsLeftY = (int) (recoTargetList.get(i).getLeftTopY() * mBitmap.getHeight() * 0.01);
                     int recoTargetsRightX =
                           (int) (recoTargetList.get(i).getRightBottomX() * mBitmap.getWidth() * 1 * 0.01);
                     int recoTargetsRightY = (int) (recoTargetList.get(i).getRightBottomY() * mBitmap.getHeight() * 0.01);
                     recoTargetsList.get(i).setLeftTopX(recoTargetsLeftX);
                     recoTargetsList.get(i).setLeftTopY(recoTargetsLeftY);
                     recoTargetsList.get(i).setRightBottomX(recoTargetsRightX);
                     recoTargetsList.get(i).setRightBottomY(recoTargetsRightY);
                     // Kind number and score are copied unchanged, so each box keeps its person,
                     // vehicle or pet kind.
                     recoTargetsList.get(i).setKindNo(recoTargetList.get(i).getKindNo());
                     recoTargetsList.get(i).setKindScore(recoTargetList.get(i).getKindScore());

                     Logger3.info("AIDetectionResult id KinNo = " + recoTargetsList.get(i).getKindNo());
                  }

                  // The view receives coordinates in the decoded bitmap's pixels, not in the
                  // 640-pixel copy that was uploaded, which is why the scaling uses mBitmap.
                  vh.iv_select_picture2.setResultList(recoTargetsList);
               }
            }
         }
      });
   }

   /**
    * Scales the bitmap so its longer side is 640 pixels, scaling a smaller picture up by the same
    * formula. It then encodes it as JPEG, stepping quality down by 10 until the data is under 100
    * KB or quality has passed 0. Example: 4000 x 3000 gives ratio 640 / 4000 = 0.16 and a 640 x
    * 480 copy. It also stores the final length in dataLen, so it must run before that field is
    * read.
    */
   final byte[] imageData(Bitmap bitmap) {
      int width = bitmap.getWidth();
      int height = bitmap.getHeight();
      float ratio = 640f / Math.max(width, height);
      Matrix matrix = new Matrix();
      matrix.postScale(ratio, ratio);
      Bitmap resizeBm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
      Logger3.info("Bitmap size bitmap Height : " + resizeBm.getHeight() + " Width : " + resizeBm.getWidth() + " " + resizeBm.getAllocationByteCount());
      StoragePathUtil.getAccountFolder(mFragmentActivity, userName + "AISever");
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      resizeBm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
      int options = 100;
      // Lower the JPEG quality until the image is below 100 KB
      while (baos.toByteArray().length / 1024 >= 100 && options >= 0) {
         baos.reset();
         resizeBm.compress(Bitmap.CompressFormat.JPEG, options, baos);
         options -= 10;
         Logger3.info("AIBitmapgetNewImageByteArr: while enter size: " + baos.toByteArray().length / 1024);
      }
      Logger3.warn("AIBitmapgetNewImageByteArr: size: " + baos.toByteArray().length / 1024 + " options: " + options);
      dataLen = baos.toByteArray().length;
      return baos.toByteArray();
   }

   /**
    * Wires the three button groups, which share listeners across the result, no-result and
    * feedback panels, and the tap listener of the picture view.
    */
   @Override public void initViewEvent() {
      View.OnClickListener closeListener = new View.OnClickListener() {
         @Override public void onClick(View v) {
            Logger3.info("[PresenterPictureRecognitionResult]onClick() called with: v = [" + v + "]");
            //delete
            deleteFolder();
            mFragmentActivity.finish();
         }
      };
      vh.vResultCloseAll.setOnClickListener(closeListener);
      vh.vFeedBackCloseAll.setOnClickListener(closeListener);
      vh.vNoResultCloseAll.setOnClickListener(closeListener);

      View.OnClickListener changeListener = new View.OnClickListener() {
         @Override public void onClick(View v) {
            // From a device or an ability trial the change button only closes this screen instead
            // of offering camera or gallery.
            if (SOURCE_DEVICE.equals(mSource) || SOURCE_ABILITY_TRIAL.equals(mSource)) {
               mFragmentActivity.finish();
               return;
            }

            // The dialog is shown through a transaction with a fade transition; either choice ends
            // in goCamera or goGallery, which start a fresh copy of this activity.
            FragmentTransaction transaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

            DialogSelectImage.newInstance()
                  .setOnCameraClickListener(new View.OnClickListener() {
                     @Override public void onClick(View v) {
                        openCamera();
                     }
                  })
                  .setOnGalleryClickListener(new View.OnClickListener() {
                     @Override public void onClick(View v) {
                        openGallery();
                     }
                  })
                  .show(transaction, "selectAvatar");
         }
      };
      vh.vChangePicture.setOnClickListener(changeListener);
      vh.vNoResultChange.setOnClickListener(changeListener);
      vh.vFeedBackChange.setOnClickListener(changeListener);

      View.OnClickListener feedbackListener = new View.OnClickListener() {
         @Override public void onClick(View v) {
            // The two panels are checked separately so the feedback panel replaces whichever one
            // held the tapped button. From then on the observer, the target click listener and
            // getSelectDefaultResult all return early while feedback is visible.
            if (v == vh.vNoResultInAccurate) {
               vh.ll_no_result.setVisibility(View.GONE);
               vh.ll_feedback.setVisibility(View.VISIBLE);
            }
            if (v == vh.vInAccurate) {
               vh.ll_result.setVisibility(View.GONE);
               vh.ll_feedback.setVisibility(View.VISIBLE);
            }
            // The feedback call runs off the main thread and its outcome is only logged; the panel
            // switch above happens whatever it returns.
            ThreadExecUtil.executeBackground("feedback", new Runnable() {
               @Override public void run() {
                  if (PwSdk.PwModuleDevice.putAiFeedback(1)) {
                     Logger3.info("AiFeedback success !");
                  } else {
                     Logger3.info("AiFeedback failed !");
                  }
               }
            });
         }
      };
      vh.vInAccurate.setOnClickListener(feedbackListener);
      vh.vNoResultInAccurate.setOnClickListener(feedbackListener);

      ResultPhotoView.OnResultClickListener resultClickListener = new ResultPhotoView.OnResultClickListener() {
         // i is the index the picture view reports for a tap; it is looked up in the view model's
         // target list, and only the kind number of that entry is used.
         @Override public void OnResultClick(int i) {
            if (vh.ll_feedback.getVisibility() == View.VISIBLE) {
               return;
            }
            Logger3.info("ResultPhotoView.OnResultClickListener id = [" + i + "]" + ", detectLabel=[" + mDetectLabel + "]");
            if (SOURCE_ABILITY_TRIAL.equals(mSource)) {
               return;
            }
            List<RecoTargets> list = vm.getRecoTargetList();
            int retLabel = vm.getResultLabel();
            if (ListUtils.isNullOrEmpty(list)) {
               getSelectDefaultResult(retLabel);
               return;
            } else if (i == list.size()) {
               if (i == 0) {
                  vh.ll_no_result.setVisibility(View.VISIBLE);
                  vh.ll_result.setVisibility(View.GONE);
                  return;
               } else {
                  getSelectDefaultResult(retLabel);
                  return;
               }
            } else {
               // Kind numbers 0, 1 and 2 select the person, vehicle and pet views; any other kind
               // still shows the result panel but leaves the icons and text as they were.
               vh.ll_no_result.setVisibility(View.GONE);
               vh.ll_result.setVisibility(View.VISIBLE);
               Logger3.info("AIDetectionResult id KinNo = " + list.get(i).getKindNo());
               if (list.get(i).getKindNo() == 0) {
                  vh.vResultPet.setVisibility(View.GONE);
                  vh.vResultCar.setVisibility(View.GONE);
                  vh.vResultPeople.setVisibility(View.VISIBLE);
                  vh.vResultPeople.setImageResource(R.drawable.vector_detection_result_people);
                  vh.vResultText.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_detected_result_human));
               }
               if (list.get(i).getKindNo() == 1) {
                  vh.vResultPet.setVisibility(View.GONE);
                  vh.vResultPeople.setVisibility(View.GONE);
                  vh.vResultCar.setVisibility(View.VISIBLE);
                  vh.vResultCar.setImageResource(R.drawable.vector_detection_result_car);
                  vh.vResultText.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_detected_result_vehicle));
               }
               if (list.get(i).getKindNo() == 2) {
                  vh.vResultCar.setVisibility(View.GONE);
                  vh.vResultPeople.setVisibility(View.GONE);
                  vh.vResultPet.setVisibility(View.VISIBLE);
                  vh.vResultPet.setImageResource(R.drawable.vector_detection_result_pet);
                  vh.vResultText.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_detected_result_pet));
               }
            }
         }
      };
      vh.iv_select_picture2.setOnResultClickListener(resultClickListener);
   }

   /**
    * Maps bits 0 (person), 1 (vehicle) and 2 (pet) of the label to the summary panel, with one
    * branch for each of the seven non-empty combinations. Single kinds use the vector icons, pairs
    * use the _m icons and all three use the _s icons. Bits above 2 are ignored, so a label of 16
    * counts as empty.
    */
   private void getSelectDefaultResult(int retLabel) {
      if (vh.ll_feedback.getVisibility() == View.VISIBLE) {
         return;
      }
      // All three bits clear, for example label 0 or 64, gives the no-result panel.
      if ((retLabel & 1) == 0 && (retLabel & 1 << 1) == 0 && (retLabel & 1 << 2) == 0) {
         Logger3.info("MAIN_PERSON MAIN_VEHICLE");
         vh.ll_result.setVisibility(View.GONE);
         vh.ll_no_result.setVisibility(View.VISIBLE);
      } else {
         // The trial image view is hidden because the same result panel also serves the
         // ability-trial branch of the observer.
         vh.vResultAbilityTrial.setVisibility(View.GONE);
         if ((retLabel & 1) != 0 && (retLabel & 1 << 1) == 0 && (retLabel & 1 << 2) == 0) {
            Logger3.info("MAIN_PERSON");
            vh.ll_result.setVisibility(View.VISIBLE);
            vh.vResultPet.setVisibility(View.GONE);
            vh.vResultCar.setVisibility(View.GONE);
            vh.vResultPeople.setVisibility(View.VISIBLE);
            vh.vResultPeople.setImageResource(R.drawable.vector_detection_result_people);
            vh.vResultText.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_detected_result_human));
         } else if ((retLabel & 1 << 1) != 0 && (retLabel & 1) == 0 && (retLabel & 1 << 2) == 0) {
            Logger3.info("MAIN_VEHICLE");
            vh.ll_result.setVisibility(View.VISIBLE);
            vh.vResultPet.setVisibility(View.GONE);
            vh.vResultPeople.setVisibility(View.GONE);
            vh.vResultCar.setVisibility(View.VISIBLE);
            vh.vResultCar.setImageResource(R.drawable.vector_detection_result_car);
            vh.vResultText.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_detected_result_vehicle));
         } else if ((retLabel & 1 << 2) != 0 && (retLabel & 1) == 0 && (retLabel & 1 << 1) == 0) {
            Logger3.info("MAIN_ANIMAL");
            vh.ll_result.setVisibility(View.VISIBLE);
            vh.vResultPet.setVisibility(View.GONE);
            vh.vResultCar.setVisibility(View.GONE);
            vh.vResultPeople.setVisibility(View.GONE);
            vh.vResultPet.setVisibility(View.VISIBLE);
            vh.vResultPet.setImageResource(R.drawable.vector_detection_result_pet);
            vh.vResultText.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_detected_result_pet));
         } else if ((retLabel & 1) != 0 && (retLabel & 1 << 1) != 0 && (retLabel & 1 << 2) == 0) {
            Logger3.info("MAIN_PERSON MAIN_VEHICLE");
            vh.ll_result.setVisibility(View.VISIBLE);
            vh.vResultPet.setVisibility(View.GONE);
            vh.vResultCar.setVisibility(View.VISIBLE);
            vh.vResultPeople.setVisibility(View.VISIBLE);
            vh.vResultCar.setImageResource(R.drawable.ic_detection_result_car_m);
            vh.vResultPeople.setImageResource(R.drawable.ic_detection_result_people_m);
            vh.vResultText.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_detected_result_human_vehicle));
         } else if ((retLabel & 1) != 0 && (retLabel & 1 << 1) == 0 && (retLabel & 1 << 2) != 0) {
            Logger3.info("MAIN_PERSON MAIN_ANIMAL");
            vh.ll_result.setVisibility(View.VISIBLE);
            vh.vResultPet.setVisibility(View.VISIBLE);
            vh.vResultCar.setVisibility(View.GONE);
            vh.vResultPeople.setVisibility(View.VISIBLE);
            vh.vResultPet.setImageResource(R.drawable.ic_detection_result_pet_m);
            vh.vResultPeople.setImageResource(R.drawable.ic_detection_result_people_m);
            vh.vResultText.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_detected_result_human_pet));
         } else if ((retLabel & 1) == 0 && (retLabel & 1 << 1) != 0 && (retLabel & 1 << 2) != 0) {
            Logger3.info("MAIN_VEHICLE MAIN_ANIMAL");
            vh.ll_result.setVisibility(View.VISIBLE);
            vh.vResultPet.setVisibility(View.VISIBLE);
            vh.vResultCar.setVisibility(View.VISIBLE);
            vh.vResultPeople.setVisibility(View.GONE);
            vh.vResultCar.setImageResource(R.drawable.ic_detection_result_car_m);
            vh.vResultPet.setImageResource(R.drawable.ic_detection_result_pet_m);
            vh.vResultText.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_detected_result_vehicle_pet));
         } else if ((retLabel & 1) != 0 && (retLabel & 1 << 1) != 0 && (retLabel & 1 << 2) != 0) {
            Logger3.info("MAIN_PERSON MAIN_VEHICLE MAIN_ANIMAL");
            vh.ll_result.setVisibility(View.VISIBLE);
            vh.vResultPet.setVisibility(View.VISIBLE);
            vh.vResultCar.setVisibility(View.VISIBLE);
            vh.vResultPeople.setVisibility(View.VISIBLE);
            vh.vResultCar.setImageResource(R.drawable.ic_detection_result_car_s);
            vh.vResultPet.setImageResource(R.drawable.ic_detection_result_pet_s);
            vh.vResultPeople.setImageResource(R.drawable.ic_detection_result_people_s);
            vh.vResultText.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_detected_result_human_vehicle_pet));
         }
      }
   }

   /**
    * Checks camera permission, plus storage before Android 10, and calls goCamera directly when
    * already granted. Otherwise goCamera runs only from the grant callback. A denial shows a
    * dialog whose confirm opens the app's permission settings and whose cancel does nothing.
    */
   private void openCamera() {

      if (SystemProps.isAndroid10OrLater()) {    //图片不用读写
         if (!PermissionUtils.isGranted("CAMERA")) {
            PermissionPopupHelper.requestWithInstructPopup(mFragmentActivity, vh.vResultCloseAll,
                  new PermissionUtils.FullCallback() {
                     @Override public void onGranted(@NonNull List<String> granted) {
                        goCamera();
                     }

                     @Override public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {
                        DialogConfirmOrCancel.getInstance()
                                             .setConfirmText(
                                                   ResourceUtils.readString(mFragmentActivity, R.string.str_go_to_settings))
                                             .setContentText(ResourceUtils.readString(mFragmentActivity,
                                                   R.string.str_to_access_permissions))
                                             .setOnConfirmEvent(new ThrottleClickEventAbstract() {
                                                @Override public void onThrottleClick(View v) {
                                                   SystemSettingsUtil.toDetailPermissionSettings(mFragmentActivity);
                                                }
                                             })
                                             .setOnCancelEvent(new ThrottleClickEventAbstract() {
                                                @Override public void onThrottleClick(View v) {
                                                }
                                             })
                                             .isShowPrompt(false)
                                             .postShow(mFragmentActivity);
                     }
                  }, "CAMERA");
            // Returning here keeps goCamera from running before the user answers the request.
            return;
         }
      } else {
         if (!PermissionUtils.isGranted("STORAGE", "CAMERA")) {
            PermissionPopupHelper.requestWithInstructPopup(mFragmentActivity, vh.vResultCloseAll,
                  new PermissionUtils.FullCallback() {
                     @Override public void onGranted(@NonNull List<String> granted) {
                        goCamera();
                     }

                     @Override public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {
                        DialogConfirmOrCancel.getInstance()
                                             .setConfirmText(
                                                   ResourceUtils.readString(mFragmentActivity, R.string.str_go_to_settings))
                                             .setContentText(ResourceUtils.readString(mFragmentActivity,
                                                   R.string.str_to_access_permissions))
                                             .setOnConfirmEvent(new ThrottleClickEventAbstract() {
                                                @Override public void onThrottleClick(View v) {
                                                   SystemSettingsUtil.toDetailPermissionSettings(mFragmentActivity);
                                                }
                                             })
                                             .setOnCancelEvent(new ThrottleClickEventAbstract() {
                                                @Override public void onThrottleClick(View v) {
                                                }
                                             })
                                             .isShowPrompt(false)
                                             .postShow(mFragmentActivity);
                     }
                  }, "STORAGE", "CAMERA");
            return;
         }
      }
      goCamera();
   }

   /**
    * Deletes the current image and asks the camera app to write to a new timestamped file in the
    * user's AI folder. It then rotates and rescales the capture, saves it back over the same path
    * and restarts this activity on it.
    */
   private void goCamera() {
      deleteFolder();
      String path = StoragePathUtil.getAccountFolder(mFragmentActivity, userName + "AI") + System.currentTimeMillis() + ".jpg";
      SystemIntents.captureImageToFile((ActivityBase) mFragmentActivity, path, new IOnActivityResult() {
         @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // If the camera wrote no file nothing else happens and this screen stays as it is.
            File file = new File(path);
            if (!file.exists()) {
               Logger3.warn("onActivityResult: file not exist" + file);
               return;
            }
            // Rotation comes from the written file's EXIF data and is applied by changeBitmap
            // after decoding.
            int rotation = ImageUtil.getExifRotation(path + "");
            Bitmap bitmap = null;

            try {
               Logger3.warn("get Camera bitmap ");
               bitmap = MediaStore.Images.Media.getBitmap(mFragmentActivity.getContentResolver(), Uri.fromFile(new File(path)));
               bitmap = changeBitmap(bitmap, rotation);
               // An empty file name is passed because path already ends in the file name, so the
               // corrected bitmap goes to the path that is put into the intent.
               LocalAccountInfoSource.getInstance().saveBitmap(path, "", bitmap);
            } catch (IOException e) {
               Logger3.error("onActivityResult: E");
               e.printStackTrace();
            }
            if (bitmap == null) {
               Logger3.warn("Camera bitmap: null ");
            } else {
               Intent intent = new Intent(mFragmentActivity, ActivityPictureRecognitionResult.class);
               intent.putExtra(SELECT_IMAGE_PATH, path);
               mFragmentActivity.startActivity(intent);
               // The per-user counter is lowered by 1 here; the new screen raises it again when
               // its own detection completes.
               int spAiDetection = BizSpConfig.getSpAiDetection(mFragmentActivity.getApplicationContext(), userId);
               spAiDetection -= 1;
               Logger3.info("Change image ca getSpAiDetection = " + spAiDetection);
               BizSpConfig.setSpAiDetection(mFragmentActivity.getApplicationContext(), userId, spAiDetection);
               // The link flag is set before this activity finishes, so destroyAiServer leaves the
               // server link open and the new screen's detectImageAsync skips the lookup and
               // reconnection.
               BizSpConfig.setSpAiDetectionLink(mFragmentActivity, userId, true);

               mFragmentActivity.finish();
            }
         }
      });
   }

   /**
    * From Android 10 the picker opens without a request; before that it goes through the storage
    * request popup, and a denial offers the permission settings as in openCamera.
    */
   private void openGallery() {
      if (SystemProps.isAndroid10OrLater()) {
         goGallery();
      } else {
         PermissionPopupHelper.requestWithInstructPopup(mFragmentActivity, vh.vResultClose, new PermissionUtils.FullCallback() {
            @Override public void onGranted(@NonNull List<String> granted) {
               goGallery();
            }

            @Override public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {
               DialogConfirmOrCancel.getInstance()
                                    .setConfirmText(ResourceUtils.readString(mFragmentActivity, R.string.str_go_to_settings))
                                    .setContentText(ResourceUtils.readString(mFragmentActivity, R.string.str_to_access_permissions))
                                    .setOnConfirmEvent(new ThrottleClickEventAbstract() {
                                       @Override public void onThrottleClick(View v) {
                                          SystemSettingsUtil.toDetailPermissionSettings(mFragmentActivity);
                                       }
                                    })
                                    .setOnCancelEvent(new ThrottleClickEventAbstract() {
                                       @Override public void onThrottleClick(View v) {
                                       }
                                    })
                                    .isShowPrompt(false)
                                    .postShow(mFragmentActivity);
            }
         }, "STORAGE");
      }
   }

   /**
    * Builds a fresh folder whose name carries a timestamp and a separate timestamped file name,
    * then opens the picker. On a returned image it rotates, rescales and saves it there before
    * restarting this activity on the saved file.
    */
   private void goGallery() {
      String accountFolder =
            StoragePathUtil.getAccountFolder(mFragmentActivity, userName + "AI" + System.currentTimeMillis());
      String fileName = System.currentTimeMillis() + ".jpg";
      SystemIntents.pickImage((ActivityBase) mFragmentActivity, new IOnActivityResult() {
         @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // A missing intent or URI leaves this screen unchanged.
            if (data != null) {
               Uri imageUri = data.getData();
               if (imageUri != null) {
                  Bitmap bitmap;
                  try {
                     Logger3.warn("onActivityResult: get bitmap");
                     int rotation = 0;
                     // The EXIF stream is opened and closed on its own before getBitmap opens the
                     // same URI again.
                     try (InputStream input = mFragmentActivity.getContentResolver().openInputStream(imageUri)) {
                        rotation = ImageUtil.getRotationFromExif(new ExifInterface(input));
                     } catch (IOException e) {
                        // rotation stays 0 when the EXIF data cannot be read
                     }
                     bitmap = MediaStore.Images.Media.getBitmap(mFragmentActivity.getContentResolver(), imageUri);
                     bitmap = changeBitmap(bitmap, rotation);
                     LocalAccountInfoSource.getInstance().saveBitmap(accountFolder, fileName, bitmap);
                     // The existence check uses the same folder plus name join that is later put
                     // into the intent, and a missing file stops the restart.
                     File file = new File(accountFolder + fileName);
                     if (!file.exists()) {
                        Logger3.warn("onActivityResult: file not exists " + file);
                        return;
                     }
                  } catch (IOException e) {
                     Logger3.warn("onActivityResult: bitmap null");
                     e.printStackTrace();
                     return;
                  }
                  Intent intent = new Intent(mFragmentActivity, ActivityPictureRecognitionResult.class);
                  intent.putExtra(SELECT_IMAGE_PATH, accountFolder + fileName);
                  mFragmentActivity.startActivity(intent);
                  // The same counter decrement and link flag as in goCamera, set before this
                  // activity finishes.
                  int spAiDetection = BizSpConfig.getSpAiDetection(mFragmentActivity.getApplicationContext(), userId);
                  spAiDetection -= 1;
                  Logger3.info("Change image gallery getSpAiDetection = " + spAiDetection);
                  BizSpConfig.setSpAiDetection(mFragmentActivity.getApplicationContext(), userId, spAiDetection);
                  BizSpConfig.setSpAiDetectionLink(mFragmentActivity, userId, true);
                  mFragmentActivity.finish();
               }
            }
         }
      });
   }

   /**
    * The destroy observer is added before the null-bitmap check, so a screen that finished on an
    * unreadable file still runs destroyAiServer.
    */
   @Override public void onAfterInit() {
      super.onAfterInit();
      mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
         @Override public void onDestroy() {
            super.onDestroy();
            destroyAiServer();
         }
      });
      if (mBitmap == null) {
         return;
      }
      detectImageAsync();
   }

   /**
    * Tears down the AI server link on a background thread unless the link flag says a replacement
    * screen was just started and will reuse it.
    */
   private void destroyAiServer() {
      ThreadExecUtil.executeBackground("AiDetectionResult", new Runnable() {
         @Override public void run() {
            if (!BizSpConfig.getSpAiDetectionLink(mFragmentActivity, userId)) {
               Logger3.info("[PresenterPictureRecognitionResult]" + "LinkAiServerDestroy result=[" + PwSdk.PwModuleDevice.LinkAiServerDestroy() + "].");
            }
         }
      });
   }

   /**
    * Runs the whole request off the main thread. When the link flag is not set it looks up the
    * server address for the connected region and opens the link. It then uploads the picture,
    * publishes the result and takes the UI out of scanning mode on the main thread.
    */
   private void detectImageAsync() {
      ThreadExecUtil.executeBackground("aiRecognition", new Runnable() {
         @Override public void run() {
            if (!BizSpConfig.getSpAiDetectionLink(mFragmentActivity, userId)) {
               String regionCode = AppClient.getInstance().getSdkConnectedServerCode();
               // The address lookup is tried twice. If both attempts return null, a null result is
               // posted, scanning stops, and nothing after this point runs.
               PwAIDetectionServeAddress pwAIDetectionServeAddress = PwSdk.PwModuleDevice.aiGetServerAddress(regionCode, 0);
               if (pwAIDetectionServeAddress == null) {
                  Logger3.info("aiRecognition aiGetServerAddress failed！first ");
                  pwAIDetectionServeAddress = PwSdk.PwModuleDevice.aiGetServerAddress(regionCode, 0);
                  if (pwAIDetectionServeAddress == null) {
                     Logger3.info("aiRecognition aiGetServerAddress failed！last ");
                     vm.setDetectResult(null);
                     vm.liveDataAiDetectionResult.postValue(null);
                     mFragmentActivity.runOnUiThread(() -> {
                        moveImage();
                        vh.ll_result.setOnTouchListener((v, event) -> mGestureDetector.onTouchEvent(event));
                        vh.ll_no_result.setOnTouchListener((v, event) -> mGestureDetector.onTouchEvent(event));
                        vh.ll_feedback.setOnTouchListener((v, event) -> mGestureDetector.onTouchEvent(event));
                        vh.iv_select_picture2.setRecognizing(false);
                     });
                     return;
                  }
               }
               String ip0 = pwAIDetectionServeAddress.getIp();
               int port0 = pwAIDetectionServeAddress.getPort();
               Logger3.info("aiRecognition aiGetServerAddress  regionName = " +
                     regionCode +
                     " ip = " +
                     ip0 +
                     " port = " +
                     port0);
               boolean link = PwSdk.PwModuleDevice.LinkAiServerInit(ip0, port0);
               // Connecting is tried at most twice; if both attempts fail it is only logged and
               // the detection request below still runs.
               if (link) {
                  Logger3.info("link ai link success !");
               } else {
                  link = PwSdk.PwModuleDevice.LinkAiServerInit(ip0, port0);
                  if (link) {
                     Logger3.info("link ai link success !");
                  } else {
                     Logger3.info("link ai link failed !");
                  }
               }
            }
            // Java evaluates arguments left to right, so imageData runs and sets dataLen before
            // dataLen is read for the third argument.
            PwAIDetectionResult ret = PwSdk.PwModuleDevice.aiDetectionResult(userId, imageData(mBitmap), dataLen, mDetectLabel);

            // The result is stored in the view model before it is posted, so the click listener
            // can read the targets and label from vm.
            vm.setDetectResult(ret);
            vm.liveDataAiDetectionResult.postValue(ret);

            // moveImage builds the detector before the touch listeners that call mGestureDetector
            // are attached, so it is set when a panel is touched.
            mFragmentActivity.runOnUiThread(new Runnable() {
               @Override public void run() {
                  moveImage();
                  vh.ll_result.setOnTouchListener((v, event) -> mGestureDetector.onTouchEvent(event));
                  vh.ll_no_result.setOnTouchListener((v, event) -> mGestureDetector.onTouchEvent(event));
                  vh.ll_feedback.setOnTouchListener((v, event) -> mGestureDetector.onTouchEvent(event));
                  vh.iv_select_picture2.setRecognizing(false);
                  // Each completed detection raises the per-user counter by 1, and the first-use
                  // value is moved from 0 to 1 once.
                  int spAiDetection = BizSpConfig.getSpAiDetection(mFragmentActivity.getApplicationContext(), userId);
                  spAiDetection += 1;
                  Logger3.info("getSpAiDetection = " + spAiDetection);
                  BizSpConfig.setSpAiDetection(mFragmentActivity.getApplicationContext(), userId, spAiDetection);
                  int firstOpenAi = BizSpConfig.getSpAiDetectionFirst(mFragmentActivity.getApplicationContext(), userId);
                  Logger3.info("getSpAiDetectionFirst = " + firstOpenAi);
                  if (firstOpenAi == 0) {
                     BizSpConfig.setSpAiDetectionFirst(mFragmentActivity.getApplicationContext(), userId, 1);
                  }
               }
            });
            // Clearing the flag means a later destroyAiServer on this screen closes the link.
            BizSpConfig.setSpAiDetectionLink(mFragmentActivity, userId, false);
         }
      });
   }

   /**
    * Builds the fling detector and the draw listeners that keep the picture view's scroll window
    * in line with the visible panel; it is called on both ends of detectImageAsync, right before
    * the touch listeners are attached.
    */
   final void moveImage() {
      mGestureDetector = new GestureDetector(mFragmentActivity, new GestureDetector.SimpleOnGestureListener() {
         @Override public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
            //识别成功
            if (vh.ll_result.getVisibility() == View.VISIBLE) {
               // An upward fling longer than MIN_DISTANCE moves the panel back to translation 0; a
               // downward one moves it down by its height minus the top of its button group.
               if ((start.getY() - end.getY()) > MIN_DISTANCE) {
                  moveY = 0;
                  vh.ll_result.animate()
                                .translationY(moveY)//Y轴方向的移动距离(向下为正常)
                                .setDuration(100);// 动画时间间隔
                  // The window height is pushed right away with the last computed value; the draw
                  // listener recomputes it with the new moveY on the next frame.
                  vh.iv_select_picture2.setupScrollWindow(windowHeight);
               } else if ((end.getY() - start.getY()) > MIN_DISTANCE) {
                  // Example: a 900-pixel panel whose button group starts at 700 moves down by 900
                  // - 700 = 200 pixels.
                  moveY = vh.ll_result.getHeight() - vh.vResultButtonGroup.getTop();
                  vh.ll_result.animate()
                                .translationY(moveY)//Y轴方向的移动距离(向下为正常)
                                .setDuration(100);// 动画时间间隔
                  vh.iv_select_picture2.setupScrollWindow(windowHeight);
               }
               //识别失败
            } else if (vh.ll_no_result.getVisibility() == View.VISIBLE) {
               if ((start.getY() - end.getY()) > MIN_DISTANCE) {
                  moveY = 0;
                  vh.ll_no_result.animate()
                                .translationY(moveY)//Y轴方向的移动距离(向下为正常)
                                .setDuration(100);// 动画时间间隔
                  vh.iv_select_picture2.setupScrollWindow(windowHeight);
               } else if ((end.getY() - start.getY()) > MIN_DISTANCE) {
                  moveY = vh.ll_no_result.getHeight() - vh.vNoResultButtonGroup.getTop();
                  vh.ll_no_result.animate()
                                .translationY(moveY)//Y轴方向的移动距离(向下为正常)
                                .setDuration(100);// 动画时间间隔
                  vh.iv_select_picture2.setupScrollWindow(windowHeight);
               }
            } else if (vh.ll_feedback.getVisibility() == View.VISIBLE) {
               if ((start.getY() - end.getY()) > MIN_DISTANCE) {
                  moveY = 0;
                  vh.ll_feedback.animate()
                                .translationY(moveY)//Y轴方向的移动距离(向下为正常)
                                .setDuration(100);// 动画时间间隔
                  vh.iv_select_picture2.setupScrollWindow(windowHeight);
               } else if ((end.getY() - start.getY()) > MIN_DISTANCE) {
                  moveY = vh.ll_feedback.getHeight() - vh.vFeedBackButtonGroup.getTop();
                  vh.ll_feedback.animate()
                                .translationY(moveY)//Y轴方向的移动距离(向下为正常)
                                .setDuration(100);// 动画时间间隔
                  vh.iv_select_picture2.setupScrollWindow(windowHeight);
               }
            }

            return true;
         }
      });

      // Before Android O a pre-draw listener is used and returns true so the frame still draws;
      // from O an on-draw listener is used. Both compute windowHeight as screen height minus panel
      // height plus moveY, for example 2400 - 900 + 200 = 1500 after a downward fling.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
         vh.ll_result.getViewTreeObserver().addOnPreDrawListener(() -> {
            if (vh.ll_result.getVisibility() == View.VISIBLE) {
               Logger3.info("addOnPreDrawListener VERSION ll_result");
               windowHeight = mScreenHeight - vh.ll_result.getHeight() + moveY;
               vh.iv_select_picture2.setupScrollWindow(windowHeight);
            }
            return true;
         });
         vh.ll_no_result.getViewTreeObserver().addOnPreDrawListener(() -> {
            if (vh.ll_no_result.getVisibility() == View.VISIBLE) {
               Logger3.info("addOnPreDrawListener VERSION ll_no_result");
               windowHeight = mScreenHeight - vh.ll_no_result.getHeight() + moveY;
               vh.iv_select_picture2.setupScrollWindow(windowHeight);
            }
            return true;
         });
         vh.ll_feedback.getViewTreeObserver().addOnPreDrawListener(() -> {
            if (vh.ll_feedback.getVisibility() == View.VISIBLE) {
               Logger3.info("addOnPreDrawListener VERSION ll_no_result");
               windowHeight = mScreenHeight - vh.ll_feedback.getHeight() + moveY;
               vh.iv_select_picture2.setupScrollWindow(windowHeight);
            }
            return true;
         });
      } else {
         vh.ll_result.getViewTreeObserver().addOnDrawListener(() -> {
            if (vh.ll_result.getVisibility() == View.VISIBLE) {
               Logger3.info("addOnPreDrawListener  ll_result");
               windowHeight = mScreenHeight - vh.ll_result.getHeight() + moveY;
               vh.iv_select_picture2.setupScrollWindow(windowHeight);
            }
         });
         vh.ll_no_result.getViewTreeObserver().addOnDrawListener(() -> {
            if (vh.ll_no_result.getVisibility() == View.VISIBLE) {
               Logger3.info("addOnPreDrawListener  ll_no_result");
               windowHeight = mScreenHeight - vh.ll_no_result.getHeight() + moveY;
               vh.iv_select_picture2.setupScrollWindow(windowHeight);
            }
         });
         vh.ll_feedback.getViewTreeObserver().addOnDrawListener(() -> {
            if (vh.ll_feedback.getVisibility() == View.VISIBLE) {
               Logger3.info("addOnPreDrawListener  ll_feedback");
               windowHeight = mScreenHeight - vh.ll_feedback.getHeight() + moveY;
               vh.iv_select_picture2.setupScrollWindow(windowHeight);
            }
         });
      }
   }

   /**
    * Plays the slide-in animation loaded in initData on the panel whose id is given; any other id
    * does nothing.
    */
   private void resultShow(int id) {
      if (id == R.id.ll_no_result) {
         vh.ll_no_result.startAnimation(animation);
      } else if (id == R.id.ll_result) {
         vh.ll_result.startAnimation(animation);
      } else if (id == R.id.ll_feedback) {
         vh.ll_feedback.startAnimation(animation);
      }
   }

   /**
    * Same longest-side-to-640 scaling as imageData, but read from a file path and without
    * encoding. Example: a 3000 x 4000 image gives ratio 640 / 4000 = 0.16 and a 480 x 640 result;
    * a square image takes the width branch.
    */
   private Bitmap resizeBitmap(String imagePath) {

      Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

      int width = bitmap.getWidth();
      int height = bitmap.getHeight();

      float ratio = 0;
      if (width >= height) {
         ratio = (float) 640 / width;
      } else {
         ratio = (float) 640 / height;
      }

      // 创建操作图片用的matrix对象
      Matrix matrix = new Matrix();
      // 缩放图片动作
      matrix.postScale(ratio, ratio);

      Bitmap resizeBm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
      Logger3.info("Bitmap size bitmap Height : " + resizeBm.getHeight() + " Width : " + resizeBm.getWidth() + " " + resizeBm.getAllocationByteCount());

      return resizeBm;
   }

   /**
    * Rotates by the EXIF angle about the bitmap centre and scales so the upright width equals the
    * screen width. For 90 and 270 the height serves as width because the sides swap. Example: 4000
    * x 3000 at 90 on a 1080-pixel-wide screen gives wRatio 1080 / 3000 = 0.36, and createBitmap
    * sizes the output to the transformed bounds, 1080 x 1440.
    */
   public Bitmap changeBitmap(Bitmap bm, int rotation) {
      int bitmapWidth = bm.getWidth();
      int bitmapHeight = bm.getHeight();
      if (rotation == 90 || rotation == 270) {
         bitmapWidth = bm.getHeight();
         bitmapHeight = bm.getWidth();
      }
      DisplayMetrics dm = new DisplayMetrics();
      mFragmentActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
      float wRatio = dm.widthPixels / (float) bitmapWidth;
      Logger3.infoFormat("Image size Gallery bitmap_take_ori: %d %d %d %f", bitmapWidth, bitmapHeight, rotation, wRatio);
      // 创建操作图片用的matrix对象
      Matrix matrix = new Matrix();
      matrix.setRotate(rotation, bm.getWidth() / 2f, bm.getHeight() / 2f);
      // 缩放图片动作
      matrix.postScale(wRatio, wRatio);
      // With filter false the scaled pixels are sampled without bilinear filtering.
      Bitmap resizeBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false);

      Logger3.infoFormat("Image size Gallery bitmap_take_after: %d %d", resizeBm.getWidth(), resizeBm.getHeight());
      return resizeBm;
   }

   /**
    * Both branches lay the content out under the status bar; true also asks for dark status bar
    * icons, while false adds LAYOUT_STABLE instead. Each call replaces the whole system UI flag
    * set.
    */
   private static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
      View decor = activity.getWindow().getDecorView();
      if (dark) {
         decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      } else {
         decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
      }
   }

   /**
    * Applies the ability theme's colour, scan resource and button styling only for the trial
    * source, where initData created the theme, and shows the decoded bitmap if there is one.
    */
   @Override public void onInitView() {
      super.onInitView();
      setAndroidNativeLightStatusBar(mFragmentActivity, false);
      // In this source the change buttons only close the screen through changeListener, and their
      // labels are set to try_again here.
      if (SOURCE_ABILITY_TRIAL.equals(mSource)) {
         int color = mDetectAbilityTheme.getAbilityMainColor();
         vh.iv_select_picture2.setViewTheme(new ResultPhotoView.ResultViewTheme().setResId(mDetectAbilityTheme.getDetectScanRes())
                                                                                 .setColor(color));
         ColorStateList tipBackgroundColor = ColorStateList.valueOf(color);
         vh.vInAccurate.setBackgroundTintList(tipBackgroundColor);
         vh.vInAccurate.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
         int bgRes = mDetectAbilityTheme.getDetectChangePictureBgRes();
         vh.vChangePicture.setBackgroundResource(bgRes);
         vh.vChangePicture.setTextColor(color);
         vh.vChangePicture.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
         vh.vChangePicture.setText(R.string.try_again);
         vh.vFeedBackChange.setBackgroundTintList(tipBackgroundColor);
         vh.vFeedBackChange.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
         vh.vFeedBackChange.setText(R.string.try_again);
      }
      //set picture bitmap
      if (mBitmap != null) {
         vh.iv_select_picture2.setImageBitmap(mBitmap);
         Logger3.info("Bitmap size bm Height : " + mBitmap.getHeight() + " Width : " + mBitmap.getWidth());
      }
   }

   /**
    * Deletes whatever imagePath names: a plain file is deleted, a directory is removed as a tree,
    * and a path that does not exist is left alone.
    */
   public void deleteFolder() {
      File imageFile = new File(imagePath);
      deleteFile(imageFile);
   }

   private static void deleteFile(File file) {
      if (file.isFile()) {
         file.delete();
      } else if (file.isDirectory()) {
         FileUtils2.deleteTree(file, true);
      }
   }
}
