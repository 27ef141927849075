/*
 * Gets a photo for the caller, either picked from the system album or captured with the camera,
 * and delivers it as a Bitmap plus the path of a JPEG saved in the current account's directory.
 * The public entry points first check or request the permissions the Android version needs, then
 * hand off to toAlbumTakePhoto or toCameraTakePhoto. Those launch a system intent and finish in an
 * activity-result callback. Every outcome ends in exactly one call on the caller's
 * OnTakePhotoResult, except a permission denial where the user chooses to open settings.
 */
package com.pw.app.ipcpro.helper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.PermissionUtils;
import com.ipc360home.R;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.app.ipcpro.utils.ImageUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.account.LocalAccountInfoSource;
import com.pw.sdk.android.util.commonutil.SystemSettingsUtil;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.IOnActivityResult;
import com.un.componentax.component.SystemIntents;
import com.un.utila.event.ThrottleClickEventAbstract;
import app.log2.Logger3;
import app.resource.ResourceUtils;
import app.country.StoragePathUtil;
import sysprops.SystemProps;
import threading.ThreadExecUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class PhotoHelper {

	/**
	 * Result contract: success carries the decoded bitmap and the file path it was saved to, and
	 * failure carries a short diagnostic string.
	 */
	public interface OnTakePhotoResult {
		void onTakePhotoSuccess(@NonNull Bitmap photo, @NonNull String path);
		void onTakePhotoResultFailed(@NonNull String errorMsg);
	}

	public static void pickFromAlbum(@NonNull FragmentActivity activity, @NonNull View toRequestView, @NonNull OnTakePhotoResult callback) {
		// From Android 10 the album is opened without asking for storage permission first; older
		// versions need STORAGE granted before the picker can be used.
		if(SystemProps.isAndroid10OrLater()) {
			toAlbumTakePhoto(activity, callback);
			return;
		}
		PermissionPopupHelper.requestWithInstructPopup(activity, toRequestView, new PermissionUtils.FullCallback() {
			@Override
			public void onGranted(@NonNull List<String> permissionsGranted) {
				toAlbumTakePhoto(activity, callback);
			}
			@Override
			public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
				// On denial the user can open the app's permission settings, which reports nothing
				// to the callback, or cancel, which reports failure.
				DialogConfirmOrCancel.getInstance()
						 .setConfirmText(ResourceUtils.readString(activity, R.string.str_go_to_settings))
						 .setContentText(ResourceUtils.readString(activity, R.string.str_to_access_permissions))
						 .setOnConfirmEvent(new ThrottleClickEventAbstract() {
							 @Override
							 public void onThrottleClick(View v) {
								 SystemSettingsUtil.toDetailPermissionSettings(activity);
							 }
						 })
						 .setOnCancelEvent(new ThrottleClickEventAbstract() {
							 @Override
							 public void onThrottleClick(View v) {
								 callback.onTakePhotoResultFailed("localView PermissionPatch failed");
							 }
						 })
						 .isShowPrompt(false)
						 .postShow(activity);
			}
		}, "STORAGE");
	}

	public static void takePhoto(@NonNull FragmentActivity activity, @NonNull View toRequestView, @NonNull OnTakePhotoResult callback) {
		// On Android 10 and later only CAMERA is required, so a device that already has it goes
		// straight to the camera.
		if(SystemProps.isAndroid10OrLater()) {
			if(!PermissionUtils.isGranted("CAMERA")) {
				PermissionPopupHelper.requestWithInstructPopup(activity, toRequestView, new PermissionUtils.FullCallback() {
					@Override
					public void onGranted(@NonNull List<String> permissionsGranted) {
						toCameraTakePhoto(activity, callback);
					}
					@Override
					public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
						DialogConfirmOrCancel.getInstance()
							.setConfirmText(ResourceUtils.readString(activity, R.string.str_go_to_settings))
							.setContentText(ResourceUtils.readString(activity, R.string.str_to_access_permissions))
							.setOnConfirmEvent(new ThrottleClickEventAbstract() {
								@Override
								public void onThrottleClick(View v) {
									SystemSettingsUtil.toDetailPermissionSettings(activity);
								}
							})
							.setOnCancelEvent(new ThrottleClickEventAbstract() {
								@Override
								public void onThrottleClick(View v) {
									callback.onTakePhotoResultFailed("localView PermissionPatch failed");
								}
							})
							.isShowPrompt(false)
							.postShow(activity);
					}
				}, "CAMERA");
				return;
			}
			toCameraTakePhoto(activity, callback);
			return;
		}

		// Before Android 10 both STORAGE and CAMERA must be granted, because the capture is
		// written to a file under the account directory.
		if(!PermissionUtils.isGranted("STORAGE", "CAMERA")) {
			PermissionPopupHelper.requestWithInstructPopup(activity, toRequestView, new PermissionUtils.FullCallback() {
				@Override
				public void onGranted(@NonNull List<String> permissionsGranted) {
					toCameraTakePhoto(activity, callback);
				}
				@Override
				public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
					DialogConfirmOrCancel.getInstance()
						 .setConfirmText(ResourceUtils.readString(activity, R.string.str_go_to_settings))
						 .setContentText(ResourceUtils.readString(activity, R.string.str_to_access_permissions))
						 .setOnConfirmEvent(new ThrottleClickEventAbstract() {
							 @Override
							 public void onThrottleClick(View v) {
								 SystemSettingsUtil.toDetailPermissionSettings(activity);
							 }
						 })
						 .setOnCancelEvent(new ThrottleClickEventAbstract() {
							 @Override
							 public void onThrottleClick(View v) {
								 callback.onTakePhotoResultFailed("localView PermissionPatch failed");
							 }
						 })
						 .isShowPrompt(false)
						 .postShow(activity);
				}
			}, "STORAGE", "CAMERA");
			return;
		}
		toCameraTakePhoto(activity, callback);
	}


	public static void toAlbumTakePhoto(@NonNull FragmentActivity activity, @NonNull OnTakePhotoResult callback) {
		// The file name is the current time in milliseconds plus ".jpg", and it is appended
		// directly to the account directory string with no separator added.
		final String path = StoragePathUtil.getAccountDir(activity, AppClient.getInstance().getUserName());
		final String photoName = System.currentTimeMillis() + ".jpg";

		SystemIntents.pickImage((ActivityBase) activity, new IOnActivityResult() {
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				// A cancelled or failed pick is recognised only through missing result data;
				// requestCode and resultCode are not examined.
				if(data == null) {
					callback.onTakePhotoResultFailed("onActivityResult data is null");
					return;
				}
				Uri selectedImage = data.getData();
				if (selectedImage == null) {
					callback.onTakePhotoResultFailed("selectedImage uri is null");
					return;
				}

				Bitmap photo = null;
				try {
					File file = new File(path + photoName);
					// Reuses an existing file of the same name, or creates an empty one; if
					// neither works the pick fails before anything is decoded.
					if(!(file.exists() || file.createNewFile())) {
						callback.onTakePhotoResultFailed("create photo file failed");
						return;
					}
					// Decodes the picked image on the thread that delivers the activity result,
					// then writes a copy into the account directory so the returned path points at
					// a local file.
					photo = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), selectedImage);
					LocalAccountInfoSource.getInstance().saveBitmap(path, photoName, photo);
					// saveBitmap swallows its own write errors, so an empty file shows a failed save.
					if (file.length() == 0) {
						photo = null;
					}
				} catch (IOException e) {
					Logger3.error("PhotoHelper toAlbumTakePhoto - IOException: " + e);
					photo = null;
				}
				// Both an IOException and an empty file after saving end here as "bitmap is null".
				if(photo == null) {
					callback.onTakePhotoResultFailed("bitmap is null");
					return;
				}
				callback.onTakePhotoSuccess(photo, path + photoName);
			}
		});
	}


	public static void toCameraTakePhoto(@NonNull FragmentActivity activity, @NonNull OnTakePhotoResult callback) {
		final String path = StoragePathUtil.getAccountDir(activity, AppClient.getInstance().getUserName());
		final String photoName = System.currentTimeMillis() + ".jpg";
		final String photoPath = path + photoName;

		// The camera app writes straight to photoPath, so the result is read back from that file
		// rather than from the returned Intent.
		SystemIntents.captureImageToFile((ActivityBase) activity, photoPath, new IOnActivityResult() {
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				// Decoding, rotating and re-saving a full-size photo runs on a background thread;
				// the callback is reached only through reportSuccess or reportFailure.
				ThreadExecUtil.executeBackground("CameraPhoto-Result", new Runnable() {
					@Override
					public void run() {
						Bitmap photo = null;
						try {
							File file = new File(photoPath);
							// A missing file covers a cancelled capture, since the camera only
							// creates it after a photo is taken.
							if(!file.exists()) {
								reportFailure("camera photo file not exists");
								return;
							}

							photo = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), Uri.fromFile(file));
							if(photo != null) {
								// Apply the EXIF rotation and write the upright image back to the file
								int angle = ImageUtil.getExifRotation(photoPath);
								boolean save = false;
								// For example, with an EXIF rotation of 90 the bitmap is turned 90
								// degrees and saved back over the same file as JPEG at quality
								// 100.
								if(angle != 0) {
									Bitmap newPhoto = ImageUtil.rotateBitmap(photo, angle);
									save = ImageUtil.saveBitmapToFile2(newPhoto, photoPath, Bitmap.CompressFormat.JPEG, 100);
									// The returned bitmap is swapped only when the upright copy
									// was written, so it matches what is on disk; if saving fails,
									// the unrotated original is returned instead.
									if(save && newPhoto != null) {
										photo = newPhoto;
									}
								}
								Logger3.info("[PhotoHelper]onActivityResult() toCameraTakePhoto. path=[" + photoPath +
										"], angle = [" + angle + "], save=[" + save + "].");
							}
						} catch (IOException e) {
							Logger3.error("PhotoHelper toCameraTakePhoto - IOException: " + e);
						}
						if(photo == null) {
							reportFailure("bitmap is null");
							return;
						}
						reportSuccess(photo, photoPath);
					}

					// Passes the callback to ThreadExecUtil.postOrRun instead of calling it on the
					// background thread.
					public void reportSuccess(final Bitmap bitmap, final String filePath) {
						ThreadExecUtil.postOrRun(new Runnable() {
							@Override
							public void run() {
								callback.onTakePhotoSuccess(bitmap, filePath);
							}
						});
					}
					public void reportFailure(final String msg) {
						ThreadExecUtil.postOrRun(new Runnable() {
							@Override
							public void run() {
								callback.onTakePhotoResultFailed(msg);
							}
						});
					}
				});
			}
		});
	}

}
