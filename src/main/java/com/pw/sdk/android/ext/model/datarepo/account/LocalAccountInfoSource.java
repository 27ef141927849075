/*
 * Caches the signed-in user's avatar and nickname locally and exposes LiveData that observers
 * watch for avatar, nickname and user-info changes, as a lazily created singleton.
 * checkIsUpdateAvatar compares the caller's profile time with the one saved in BizSpConfig for
 * that uid. On a mismatch it downloads the picture through PwSdk, and setAccountImgUri writes it
 * as a timestamped JPEG under the user's image directory, then saves the file path and profile
 * time, so an unchanged time skips the download next time. Nickname and image-URI reads and writes
 * go straight to BizSpConfig.
 */
package com.pw.sdk.android.ext.model.datarepo.account;

import app.log2.AppLog;

import com.un.componentax.utils.AppContext;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.init.AppClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.fileio.FileUtils2;

public class LocalAccountInfoSource {
    private final String TAG = "LocalAccountInfoSource";
    private final MutableLiveData<String> mLiveDataNickname = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mLiveDataUpdateAvatar = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mLiveDataRefreshUserinfo = new MutableLiveData<>();

    private static volatile LocalAccountInfoSource sInstance;

    private LocalAccountInfoSource() {
    }


    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (LocalAccountInfoSource.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    public static LocalAccountInfoSource getInstance() {
        if (sInstance == null) {
            synchronized (LocalAccountInfoSource.class) {
                if (sInstance == null) {
                    sInstance = new LocalAccountInfoSource();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns true only when the stored time differs and the download yields bytes; a null
     * download leaves the stored time as it was, so a later call tries again.
     */
    public boolean checkIsUpdateAvatar(int uid, long profileTime) {
        Context context = AppContext.getAppContext();
        if (profileTime != BizSpConfig.getProfileSettingTime(context, uid)) {
            byte[] bytes = PwSdk.PwModuleUser.getAppProfilePicture(uid);
            if (bytes != null) {
                setAccountImgUri(context, uid, profileTime, bytes);
                // postValue allows this to run off the main thread; observers receive the value on
                // the main thread.
                mLiveDataUpdateAvatar.postValue(true);
                return true;
            }
        }
        return false;
    }

    public void saveBitmap(String dirPath, String bitName, Bitmap mBitmap) {
        File destDir = new File(dirPath);
        if (!destDir.exists()) {
            // mkdirs also creates missing parent directories; its result is not checked, so a
            // failure surfaces as an IOException from the stream below and is only printed.
            destDir.mkdirs();
        }
        File bitFile = new File(dirPath, bitName);
        try (FileOutputStream fOut = new FileOutputStream(bitFile)) {
            // Quality 100 is the highest JPEG setting; the output is JPEG whatever extension
            // bitName carries.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * 删除指定路径的文件
     */
    public void deleteFile(String filePath) {
        FileUtils2.deletePathRecursively(filePath);
    }

    public void setAccountImgUri(Context context, int uid, long profileTime, byte[] bytes) {
        // The directory is keyed by the user name from AppClient, while the preference entries
        // written below are keyed by uid.
        String accountImgPath = BizFileUtil.getAccountImgPath(context, AppClient.getInstance().getUserName());
        // Clearing the directory first leaves only the new image, since each save uses a new
        // timestamped name.
        deleteFile(accountImgPath);
        String timeStamp = System.currentTimeMillis() + ".jpg";
        File file = new File(accountImgPath);
        FileOutputStream out = null;
        try {
            if (!file.exists()) {
                // mkdir creates only the last path element, so the parent of accountImgPath must
                // already exist.
                file.mkdir();
            }
            // The name is appended straight onto accountImgPath, so the file lands inside that
            // directory only if the path ends with a separator; for example, a path ending in "/"
            // and a clock of 1234 ms give "<path>1234.jpg".
            out = new FileOutputStream(accountImgPath + timeStamp);
            out.write(bytes);
            out.flush();
            AppLog.info("[LocalAccountInfoSource]setAccountImgUri: save done ");

        } catch (IOException e) {
            e.printStackTrace();
            // Returning here skips saving the URI and profile time, so the next
            // checkIsUpdateAvatar with the same time downloads the picture again.
            return;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        AppLog.info("[LocalAccountInfoSource]setAccountImgUri: save done : " + accountImgPath + timeStamp);
        AppLog.info("[LocalAccountInfoSource]setAccountImgUri: file is exist : " + new File(accountImgPath + timeStamp).exists());
        // Both preference writes happen only after the file has been written and closed without an
        // IOException.
        BizSpConfig.setAccountImgUri(context, uid, accountImgPath + timeStamp);
        BizSpConfig.setProfileSettingTime(context, uid, profileTime);
    }


    public Uri getAccountImgUri(Context context, int uid) {
        return BizSpConfig.getAccountImgUri(context, uid);
    }

    public MutableLiveData<String> getLiveDataNickname() {
        return mLiveDataNickname;
    }

    public MutableLiveData<Boolean> getLiveDataUpdateAvatar() {
        return mLiveDataUpdateAvatar;
    }

    public MutableLiveData<Boolean> getLiveDataRefreshUserinfo() {
        return mLiveDataRefreshUserinfo;
    }

    public String getAccountNickname(Context context, int uid) {
        return BizSpConfig.getAccountNickname(context, uid);
    }

    public void setAccountNickname(Context context, int uid, String nickname) {
        BizSpConfig.setAccountNickname(context, uid, nickname);
    }
}
