/*
 * Stores the signed-in user's nickname and avatar per user id and exposes LiveData channels that
 * other code uses to signal nickname, avatar and user-info changes. The nickname and the avatar
 * path are kept in BizSpConfig preferences, while the avatar image itself is written as a JPEG
 * file in the account's storage directory. checkIsUpdateAvatar compares a profile time with the
 * stored one, fetches the picture through PwSdk when they differ, saves it through
 * setAccountImgUri and posts true on the avatar channel.
 */
package com.pw.sdk.android.repo.account;

import app.log2.Logger3;

import app.country.StoragePathUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.un.componentax.utils.AppContext;

import app.fileio.FileUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class LocalAccountInfoSource {
    private final MutableLiveData<String> mLiveDataNickname;
    private final MutableLiveData<Boolean> mLiveDataUpdateAvatar;
    private final MutableLiveData<Boolean> mLiveDataRefreshUserinfo;

    public MutableLiveData<Boolean> getLiveDataRefreshUserinfo() {
        return mLiveDataRefreshUserinfo;
    }

    private final String TAG = "LocalAccountInfoSource";

    private volatile static LocalAccountInfoSource sInstance;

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
     * The LiveData channels belong to the instance, so observers on the old instance get nothing
     * posted to a new one.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (LocalAccountInfoSource.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    private LocalAccountInfoSource() {
        mLiveDataNickname = new MutableLiveData<>();
        mLiveDataUpdateAvatar = new MutableLiveData<>();
        mLiveDataRefreshUserinfo = new MutableLiveData<>();
    }

    public MutableLiveData<String> getLiveDataNickname() {
        return mLiveDataNickname;
    }

    public MutableLiveData<Boolean> getLiveDataUpdateAvatar() {
        return mLiveDataUpdateAvatar;
    }



    public String getAccountNickname(Context context, int userid) {
        return BizSpConfig.getAccountNickname(context, userid);
    }

    public Uri getAccountImgUri(Context context, int userid) {
        return BizSpConfig.getAccountImgUri(context, userid);
    }

    public void setAccountNickname(Context context, int userid, String nickname) {
        BizSpConfig.setAccountNickname(context, userid, nickname);
    }

    public void setAccountImgUri(Context context, int userid, long profiletime, byte[] imgData) {
        // The directory comes from AppClient's current user name, not from the userid argument,
        // while the preferences below are keyed by userid.
        String storagePathStr = StoragePathUtil.getAccountDir(context, AppClient.getInstance().getUserName());
        // Deletes the whole account directory first, so only the newest avatar file is left there.
        deleteFile(storagePathStr);

        String dirPath = storagePathStr;
        // A millisecond-timestamp name gives every save a new path, which the stored URI then
        // points to.
        String filePath = System.currentTimeMillis() + ".jpg";
        File file = new File(dirPath);
        FileOutputStream os = null;
        try {
            if (!file.exists()) {
                // mkdir creates only the last directory level; its parent has to exist already.
                file.mkdir();
            }
            // The directory string is joined without adding a separator, so it has to end with
            // one.
            File fileJpg = new File(dirPath + filePath);
            os = new FileOutputStream(fileJpg);
            os.write(imgData);
            os.flush();
            Logger3.info("[" + TAG + "]setAccountImgUri: save done ");
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure the preferences keep the old path and profile time, so the next
            // checkIsUpdateAvatar call tries again.
            return;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Logger3.info("[" + TAG + "]setAccountImgUri: save done : " + dirPath + filePath);
        Logger3.info("[" + TAG + "]setAccountImgUri: file is exist : " + new File(dirPath + filePath).exists());
        BizSpConfig.setAccountImgUri(context, userid, dirPath+filePath);
        // The profile time is stored only after the file is written, and it is what
        // checkIsUpdateAvatar compares against.
        BizSpConfig.setProfileSettingTime(context, userid, profiletime);
    }

    public boolean checkIsUpdateAvatar(int userid, long profiletime) {
        Context context = AppContext.getAppContext();
        long profileSettingTime = BizSpConfig.getProfileSettingTime(context, userid);
        // Any difference triggers a fetch, not only a newer time.
        if (profiletime != profileSettingTime) {
            byte[] imgData = PwSdk.PwModuleUser.getAppProfilePicture(userid);
            // Without image data nothing is stored or posted and the result is false.
            if (imgData != null) {
                setAccountImgUri(context, userid, profiletime, imgData);
                // postValue allows this to run off the main thread.
                getLiveDataUpdateAvatar().postValue(true);
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the bitmap as a JPEG at quality 100, creating any missing parent directories; IO
     * errors are printed and not rethrown.
     */
    public void saveBitmap(String path, String fileName, Bitmap bitmap) {
        try {
            File dirFile = new File(path);
            if(!dirFile.exists()){
                dirFile.mkdirs();
            }
            File file = new File(path, fileName);
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除文件
     */
    public void deleteFile(String path) {
        FileUtils2.deletePathRecursively(path);
        return;
    }

}
