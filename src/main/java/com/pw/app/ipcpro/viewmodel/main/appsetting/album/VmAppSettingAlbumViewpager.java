/*
 * Pairs album images with their AI-enhanced copies and runs the enhancement itself. The
 * constructor loads this user's stored pair records into two concurrent maps, one keyed by
 * original URI string and one by enhanced URI string. initData then takes the album list, indexes
 * it by URI, drops records whose enhanced image is gone, and sets the enhance and un-enhance links
 * on both items of each pair; removeAlbumFile relies on that index, so it needs initData to have
 * run first. imageEnhanceByAi reads the image, opens a server-side operation, enhances through the
 * SDK's AI server, stores the result in the media store, records and persists the new pair, and
 * reports the outcome with state "1" or "2".
 */
package com.pw.app.ipcpro.viewmodel.main.appsetting.album;

import app.log2.Logger3;

import app.country.StoragePathUtil;

import account.http.NotifyImageImproveStateRequest;
import account.http.StartImageImproveRequest;
import account.http.HttpPostWebAccountInfo;

import app.util.collection.ListUtils;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;

import app.calviza.util.callback.ICallbackP1;
import app.calviza.web.wisdomtree.entity.NotifyImageImproveStateParam;
import app.calviza.web.wisdomtree.entity.PwWebAccountInfo;
import app.calviza.web.wisdomtree.entity.PwWebAccountInfoPack;
import app.calviza.web.wisdomtree.entity.StartImageImproveData;

import com.blankj.utilcode.util.FileUtils;
import com.pw.app.ipcpro.helper.AppMkvHelper;
import com.pw.app.ipcpro.model.ability.ImageEnhanceInfo;
import com.pw.app.ipcpro.model.ability.ImageEnhanceInfoPack;
import com.pw.app.ipcpro.model.base.item.ModelAlbumFile;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.model.PwAIDetectionServeAddress;
import com.un.utila.sharefile.ModelMediaUri;

import util.media.MediaManager;

import sysprops.StorageDirs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VmAppSettingAlbumViewpager extends AndroidViewModel {
    private static final String TAG = "VmAppSettingAlbumViewpager";
    /**
     * Guards the record list inside mImageEnhanceInfoPack while it is appended and persisted, or
     * pruned; the two maps are concurrent and are updated outside this lock.
     */
    @NonNull
    private final Object mObjLock = new Object();
    /**
     * Lookup from an original image URI string to its pair record; filled from the stored pack and
     * from each saved enhancement.
     */
    @NonNull
    private final ConcurrentHashMap<String, ImageEnhanceInfo> mEnhanceByOriginalMap = new ConcurrentHashMap<>();
    /**
     * Lookup from an enhanced image URI string to its pair record; initData walks this map to
     * decide which records to drop.
     */
    @NonNull
    private final ConcurrentHashMap<String, ImageEnhanceInfo> mEnhanceByEnhancedMap = new ConcurrentHashMap<>();
    /**
     * Replaced in the constructor by the user's stored pack; its data list is what gets persisted,
     * and both maps mirror its entries.
     */
    @NonNull
    private ImageEnhanceInfoPack mImageEnhanceInfoPack = null;

    /**
     * Copy of the list last passed to initData, or null before initData runs.
     */
    @Nullable
    private List<ModelAlbumFile> mAlbumFileList = null;
    /**
     * Album items keyed by image URI string, rebuilt by each initData call and used to find the
     * other half of a pair.
     */
    @NonNull
    private ConcurrentHashMap<String, ModelAlbumFile> mAlbumFileMap = new ConcurrentHashMap<>();
    /**
     * Captured once at construction and used for stored records and web requests; imageEnhanceByAi
     * reads the user id again from AppClient for the SDK call.
     */
    private int mUserId;

    public VmAppSettingAlbumViewpager(@NonNull Application application) {
        super(application);
        mUserId = AppClient.getInstance().getUserId();

        {
            // When several records share a URI, the later one in the list overwrites the earlier
            // in each map, while the list still keeps all of them.
            mImageEnhanceInfoPack = AppMkvHelper.getUserImageEnhanceInfo(mUserId);
            List<ImageEnhanceInfo> infoList = mImageEnhanceInfoPack.getDataList();
            if (!ListUtils.isNullOrEmpty(infoList)) {
                for (ImageEnhanceInfo info : infoList) {
                    mEnhanceByOriginalMap.put(info.getOriginalUriString(), info);
                    mEnhanceByEnhancedMap.put(info.getEnhanceUriString(), info);
                }
            }
            Logger3.info("[" + TAG + "]VmAppSettingAlbumViewpager() load data size=[" + ListUtils.sizeOrZero(infoList) +
                    "], before map size=[" + mEnhanceByOriginalMap.size() +
                    "], enhanced map size=[" + mEnhanceByEnhancedMap.size() + "].");
        }
    }

    @Nullable
    public List<ModelAlbumFile> getAlbumFileList() {
        return mAlbumFileList;
    }

    /**
     * Returns -1 when no account pack could be fetched (retry count 3 is passed to the request), 0
     * when the pack has no first entry, and otherwise the available enhancement count of the first
     * entry, so callers can tell a failed fetch from a zero balance.
     */
    public int getAvailableNumberSync() {
        final HttpPostWebAccountInfo info = new HttpPostWebAccountInfo(mUserId);
        final int retry = 3;
        PwWebAccountInfoPack infoPack = info.fetchAccountInfoPackWithRetry(retry);
        if (infoPack == null) {
            Logger3.info("[" + TAG + "]getAvailableNumberSync() infoPack is null. userId=[" + mUserId + "].");
            return -1;
        }

        final PwWebAccountInfo accountInfo = ListUtils.getOrNull(infoPack.getList(), 0);
        final int availableCount = (accountInfo != null) ? accountInfo.getAvailableImageImproveCount() : 0;

        Logger3.info("[" + TAG + "]getAvailableNumberSync() accountInfo=[" + accountInfo + "], userId=[" + mUserId + "].");
        return availableCount;
    }

    /**
     * Needs a non-null item of type 2 with a non-null image URI; every failure returns null, and
     * once an operation id exists each failure is also reported with state "1".
     */
    @Nullable
    public ModelMediaUri imageEnhanceByAi(@Nullable final ModelAlbumFile item) {
        if (item == null) {
            Logger3.info("[" + TAG + "]imageEnhanceByAi() fail, item = [" + item + "]");
            return null;
        }
        if (item.getItemType() != 2) {
            Logger3.info("[" + TAG + "]imageEnhanceByAi() fail, item is not image. item = [" + item + "]");
            return null;
        }
        final Uri itemUri = item.getImgUri();
        if (itemUri == null) {
            Logger3.info("[" + TAG + "]imageEnhanceByAi() fail, uri is null. item = [" + item + "]");
            return null;
        }

        Context application = getApplication();
        byte[] srcByteArray = null;
        int imgLen = 0;
        InputStream inputStream = null;
        {
            try {
                // The buffer is 2 * 1024 * 1024 = 2,097,152 bytes; the source image must fit in it
                // with room to spare.
                final int janbMaxSize = 2 * 1024 * 1024;
                ContentResolver resolver = application.getContentResolver();
                inputStream = resolver.openInputStream(itemUri);
                if (inputStream == null) {
                    Logger3.info("[" + TAG + "]imageEnhanceByAi() fail, openInputStream is null. uri=[" + itemUri + "].");
                    return null;
                }
                byte[] jpgByteArray = new byte[janbMaxSize];
                int readLen;
                // A single read can return fewer bytes than asked, so the loop adds them up until
                // read returns 0 or -1 or the buffer is full.
                while (imgLen < janbMaxSize
                        && (readLen = inputStream.read(jpgByteArray, imgLen, janbMaxSize - imgLen)) > 0) {
                    imgLen += readLen;
                }
                // A full buffer is rejected because the loop cannot tell whether more data
                // follows; for example, 1,500,000 bytes are copied into an array of exactly that
                // length, but 2,097,152 bytes give imgLen 0.
                if (imgLen > 0 && imgLen < janbMaxSize) {
                    srcByteArray = Arrays.copyOf(jpgByteArray, imgLen);
                } else {
                    // 读取为空或超过上限，视为读取失败
                    imgLen = 0;
                }
                Logger3.info("[" + TAG + "]imageEnhanceByAi() read uri=[" + itemUri + "], len=[" + imgLen + "]");
            } catch (IOException e) {
                imgLen = 0;
                Logger3.error("[" + TAG + "]imageEnhanceByAi() fail, read uri fail. uri=[" + itemUri + "].", e);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        Logger3.warn("[" + TAG + "]imageEnhanceByAi() inputStream close fail. uri=[" + itemUri + "].", e);
                    }
                }
            }
        }
        // This catches empty reads, oversized reads and IOException alike, because each of them
        // leaves srcByteArray null or imgLen at 0.
        if (srcByteArray == null || imgLen <= 0) {
            Logger3.info("[" + TAG + "]imageEnhanceByAi() fail, uri read fail. item = [" + item + "]" +
                    ", len=[" + imgLen + "], uri=[" + itemUri + "].");
            return null;
        }

        // The operation id has to exist before any enhancement, since each later outcome is
        // reported against it.
        StartImageImproveData startData = new StartImageImproveRequest(mUserId).startAndGetData();
        if (startData == null) {
            Logger3.info("[" + TAG + "]imageEnhanceByAi() fail, start data is null. item = [" + item + "].");
            return null;
        }
        final String operationId = startData.getId();
        if (TextUtils.isEmpty(operationId)) {
            Logger3.info("[" + TAG + "]imageEnhanceByAi() fail, operationId is empty. item = [" + item + "]" +
                    ", startData=[" + startData + "].");
            return null;
        }
        // Sends the state with a retry count of 3; the result is only logged and never changes
        // what this method returns.
        ICallbackP1<NotifyImageImproveStateParam> notifyStateFunc = new ICallbackP1<NotifyImageImproveStateParam>() {
            @Override
            public void onCallback(@Nullable NotifyImageImproveStateParam param) {
                Logger3.info("[" + TAG + "]imageEnhanceByAi NotifyImageImproveState result=["
                        + new NotifyImageImproveStateRequest(param).notifyWithRetry(3) + "], param = [" + param + "]");
            }
        };

        {
            // 获取AI识别服务地址
            String sdkDeviceCode = AppClient.getInstance().getSdkConnectedServerCode();
            final int aiType = 1;
            PwAIDetectionServeAddress aiDetectionServeAddress = PwSdk.PwModuleDevice.aiGetServerAddress(
                    sdkDeviceCode, aiType);
            // The address lookup is repeated once before giving up.
            if (aiDetectionServeAddress == null) {
                aiDetectionServeAddress = PwSdk.PwModuleDevice.aiGetServerAddress(sdkDeviceCode, aiType);
                Logger3.info("[" + TAG + "]imageEnhanceByAi() aiGetServerAddress retry.");
            }
            // This failure happens before LinkAiServerInit, so only the state report is needed
            // here.
            if (aiDetectionServeAddress == null) {
                Logger3.info("[" + TAG + "]imageEnhanceByAi() aiGetServerAddress fail.");
                NotifyImageImproveStateParam param = new NotifyImageImproveStateParam(operationId, "1");
                notifyStateFunc.onCallback(param);
                return null;
            }
            final String aiServerIp = aiDetectionServeAddress.getIp();
            final int aiServerPort = aiDetectionServeAddress.getPort();
            // LinkAiServerInit runs inside this log expression; its result is only logged, and the
            // enhancement goes ahead whatever it returned.
            Logger3.info("[" + TAG + "]imageEnhanceByAi link=[" + PwSdk.PwModuleDevice.LinkAiServerInit(aiServerIp, aiServerPort)
                    + "], login=[" + sdkDeviceCode
                    + "], ip=[" + aiServerIp + "], port=[" + aiServerPort + "].");

            String filePrefix = AppClient.getInstance().getUserServerName();

            final int userId = AppClient.getInstance().getUserId();

            final String dstPath = StoragePathUtil.getImageEnhanceTempFile(application, filePrefix);
            final boolean isEnhanceSuc;
            // A result of 0 counts as success, and the output file at dstPath is then checked
            // separately.
            int enhanceResult = PwSdk.PwModuleDevice.aiImageEnhance(userId, srcByteArray, imgLen, dstPath);
            Logger3.info("[" + TAG + "]imageEnhanceByAi - aiImageEnhance, enhanceResult: " + enhanceResult + ", path: " + dstPath);
            isEnhanceSuc = enhanceResult == 0;
            boolean isEnhanceFileExists = false;
            if (isEnhanceSuc) {
                isEnhanceFileExists = FileUtils.isFileExists(dstPath);
                Logger3.info("[" + TAG + "]imageEnhanceByAi - aiImageEnhance, isEnhanceFileExists: " + isEnhanceFileExists);
            }

            // 关闭AI服务，释放LinkAiServerInit接口调用的资源
            PwSdk.PwModuleDevice.LinkAiServerDestroy();

            // The result is kept only when the SDK reported success and the output file exists; in
            // every case the AI link has already been destroyed above.
            if (isEnhanceSuc && isEnhanceFileExists) {
                // 保存到本地
                File enhanceFile = new File(dstPath);
                final long enhanceTime = System.currentTimeMillis();
                // The file's modified time matches the enhanceTime stored in the record.
                enhanceFile.setLastModified(enhanceTime);


                // The relative path has the form Pictures/<app root dir>/<user server name>/,
                // which puts results in a folder per server name.
                ModelMediaUri enhanceUri = MediaManager.insertMediaFile(application, dstPath, String.format("%s/%s/%s/",
                        Environment.DIRECTORY_PICTURES, StorageDirs.getAppRootDir(application), filePrefix));

                if (enhanceUri != null) {
                    // 保存成功
                    Uri enhanceShowUri = enhanceUri.getMediaUri();
                    // The item now points to both versions and keeps showing the original.
                    item.setEnhanceUri(enhanceShowUri);
                    item.setUnEnhanceUri(itemUri);
                    item.setShowEnhance(false);


                    // 保存
                    String oriImgUriStr = itemUri.toString();
                    String enhancedUriStr = enhanceShowUri.toString();

                    ImageEnhanceInfo enhanceInfo = new ImageEnhanceInfo();
                    enhanceInfo.setEnhanceTime(enhanceTime);
                    enhanceInfo.setOriginalId(item.getId());
                    enhanceInfo.setOriginalUriString(oriImgUriStr);
                    enhanceInfo.setOriginalMimeType(item.getMimeType());

                    enhanceInfo.setEnhanceId(enhanceUri.getId());
                    enhanceInfo.setEnhanceUriString(enhancedUriStr);
                    enhanceInfo.setEnhanceMimeType(enhanceUri.getMimeType());

                    // The maps are updated before the record is persisted, so lookups see the new
                    // pair at once.
                    mEnhanceByOriginalMap.put(oriImgUriStr, enhanceInfo);
                    mEnhanceByEnhancedMap.put(enhancedUriStr, enhanceInfo);

                    // Appending and persisting under the lock keeps initData's removeAll from
                    // interleaving with the write.
                    synchronized (mObjLock) {
                        List<ImageEnhanceInfo> infoList = mImageEnhanceInfoPack.getDataList();
                        infoList.add(enhanceInfo);
                        AppMkvHelper.setUserImageEnhanceInfo(mUserId, mImageEnhanceInfoPack);
                    }
                }

                FileUtils.notifySystemToScan(dstPath);
                // If the media-store insert failed, state "1" is reported and the method returns
                // that null enhanceUri; a saved result reports "2".
                NotifyImageImproveStateParam param = (enhanceUri == null)
                        ? new NotifyImageImproveStateParam(operationId, "1")
                        : new NotifyImageImproveStateParam(operationId, "2");
                notifyStateFunc.onCallback(param);

                Logger3.info("[" + TAG + "]imageEnhanceByAi() suc, save to=[" + dstPath + "], model=[" + enhanceUri + "].");
                return enhanceUri;
            } else {
                // The temp path is scanned even on failure, just as on success.
                FileUtils.notifySystemToScan(dstPath);
                Logger3.info("[" + TAG + "]imageEnhanceByAi() aiImageEnhance fail, result=[" + enhanceResult + "].");
                NotifyImageImproveStateParam param = new NotifyImageImproveStateParam(operationId, "1");
                notifyStateFunc.onCallback(param);
            }
        }

        // Only the enhancement-failure branch reaches this point.
        return null;
    }

    /**
     * A null list only resets mAlbumFileList to empty, leaving the URI index and the records
     * untouched; otherwise each file's getImgUri must be non-null, because toString is called on
     * it directly.
     */
    public void initData(@Nullable List<ModelAlbumFile> fileList) {
        if (fileList == null) {
            Logger3.info("[" + TAG + "]initData() fileList is null.");
            mAlbumFileList = new ArrayList<>();
            return;
        }
        mAlbumFileList = new ArrayList<>();
        mAlbumFileList.addAll(fileList);
        String srcUriStr;
        ModelAlbumFile mediaFile;

        // Cleared so that items from an earlier call cannot be matched against the new list.
        mAlbumFileMap.clear();
        for (ModelAlbumFile file : mAlbumFileList) {
            srcUriStr = file.getImgUri().toString();
            mAlbumFileMap.put(srcUriStr, file);
        }

        // 之前保存过的
        ArrayList<ImageEnhanceInfo> needRemoveList = new ArrayList<>();
        int exceptEncCount = 0;
        for (Map.Entry<String, ImageEnhanceInfo> item : mEnhanceByEnhancedMap.entrySet()) {
            String enhancedUriStr = item.getKey();
            ImageEnhanceInfo enhancedInfo = item.getValue();
            mediaFile = mAlbumFileMap.get(enhancedUriStr);
            // A record is dropped whenever its enhanced image is missing from the album, even if
            // the original is still there.
            if (mediaFile == null) {
                // 未从相册中找到，直接都移除
                needRemoveList.add(enhancedInfo);
                continue;
            }

            srcUriStr = enhancedInfo.getOriginalUriString();
            ModelAlbumFile oriMediaFile = mAlbumFileMap.get(srcUriStr);
            // For original A and enhanced B both present, A gets un-enhance A, enhance B and
            // showEnhance false, while B gets un-enhance A, enhance B and showEnhance true.
            if (oriMediaFile != null) {
                oriMediaFile.setUnEnhanceUri(oriMediaFile.getImgUri());
                oriMediaFile.setEnhanceUri(mediaFile.getImgUri());
                oriMediaFile.setShowEnhance(false);

                mediaFile.setUnEnhanceUri(oriMediaFile.getImgUri());
                mediaFile.setEnhanceUri(mediaFile.getImgUri());
                mediaFile.setShowEnhance(true);
                exceptEncCount++;
            } else {
                // 未找到原始文件
                mediaFile.setUnEnhanceUri(null);
                // An enhanced image whose original is gone keeps its record and only links to
                // itself.
                mediaFile.setEnhanceUri(mediaFile.getImgUri());
                mediaFile.setShowEnhance(false);
            }
        }

        // 移除未找到的图片
        List<ImageEnhanceInfo> infoList = mImageEnhanceInfoPack.getDataList();
        // Only the in-memory list is pruned here; the stored copy takes the change the next time
        // imageEnhanceByAi persists the pack.
        synchronized (mObjLock) {
            infoList.removeAll(needRemoveList);
        }
        for (ImageEnhanceInfo infoItem : needRemoveList) {
            // The two-argument remove deletes only while the key still maps to this same record,
            // so a newer record under the same URI survives.
            mEnhanceByOriginalMap.remove(infoItem.getOriginalUriString(), infoItem);
            mEnhanceByEnhancedMap.remove(infoItem.getEnhanceUriString(), infoItem);
        }

        Logger3.info("[" + TAG + "]initData() file size=[" + mAlbumFileList + "], missed size=[" + needRemoveList.size()
                + "], enhanced size=[" + exceptEncCount + "].");
    }

    /**
     * The guide is due only while the stored time is 0; setImageEnhanceGuideShow stores the
     * current time, which turns it off.
     */
    public boolean isNeedShowImageEnhanceGuide() {
        final long showTime = BizSpConfig.getShowAlbumImageEnhanceGuide(this.getApplication());
        final boolean showResult = (showTime == 0);
        Logger3.info("[" + TAG + "]isNeedShowImageEnhanceGuide() time=[" + showTime + "], return=[" + showResult + "].");
        return showResult;
    }

    /**
     * Only clears the links on the removed item's partner; the item stays in mAlbumFileList and
     * the URI index, and no record is removed or persisted.
     */
    public void removeAlbumFile(@Nullable ModelAlbumFile albumFile) {
        if (albumFile == null) {
            Logger3.info("[" + TAG + "]removeAlbumFile() cancel, albumFile = [" + albumFile + "]");
            return;
        }
        Uri curItemUri = albumFile.getImgUri();
        if (curItemUri == null) {
            Logger3.info("[" + TAG + "]removeAlbumFile() cancel, albumFile = [" + albumFile + "]");
            return;
        }
        String curUriString = curItemUri.toString();

        {
            // The enhanced-side lookup is checked first, so an item found in both maps is handled
            // as an enhanced image.
            ImageEnhanceInfo enhancedItem = mEnhanceByEnhancedMap.get(curUriString);
            if (enhancedItem != null) {
                // 正被移除的是增强后的图片，取消原始图的增强标记
                String sourceUriStr = enhancedItem.getOriginalUriString();
                ModelAlbumFile oriAlbumFile = mAlbumFileMap.get(sourceUriStr);
                // The original loses both links, since its enhanced copy is the one being removed.
                if (oriAlbumFile != null) {
                    oriAlbumFile.setUnEnhanceUri(null);
                    oriAlbumFile.setEnhanceUri(null);
                    oriAlbumFile.setShowEnhance(false);
                }
                Logger3.info("[" + TAG + "]removeAlbumFile() item is enhanced, original = [" + oriAlbumFile + "]");
                return;
            }
        }

        {
            ImageEnhanceInfo originalItem = mEnhanceByOriginalMap.get(curUriString);
            if (originalItem != null) {
                // 正被移除的是原始图片，清除增强图对原始图的引用
                String sourceUriStr = originalItem.getEnhanceUriString();
                ModelAlbumFile enhancedAlbumFile = mAlbumFileMap.get(sourceUriStr);
                // The enhanced copy keeps its own enhance URI and loses only the link back to the
                // removed original.
                if (enhancedAlbumFile != null) {
                    enhancedAlbumFile.setUnEnhanceUri(null);
                    enhancedAlbumFile.setShowEnhance(false);
                }
                Logger3.info("[" + TAG + "]removeAlbumFile() item is original, enhanced = [" + enhancedAlbumFile + "]");
                return;
            }
        }

        // 未在增强列表中
        Logger3.info("[" + TAG + "]removeAlbumFile() item = [" + albumFile + "]");
    }

    /**
     * Stores the current time as a non-zero value, after which isNeedShowImageEnhanceGuide returns
     * false.
     */
    public void setImageEnhanceGuideShow() {
        Logger3.info("[" + TAG + "]setImageEnhanceGuideShow() called");
        long showTime = System.currentTimeMillis();
        BizSpConfig.setShowAlbumImageEnhanceGuide(this.getApplication(), showTime);
    }
}
