/*
 * Implements the device request interface as blocking calls on the calling thread. Most calls go
 * to the native layer (PwNativeApi) or to the PwSdk modules, and one goes out over HTTP through
 * Retrofit. Nearly every method wraps one call in a loop of up to TRY_COUNT attempts, and each
 * method has its own rule for when a result is good enough to stop. Methods that act on shared
 * devices look the device up in DeviceManager's data source and pass the owner's user id from
 * PwSdk.PwModuleDevice.getOwnerUserId. getDeviceList pages device ids for owner types 0 and 1
 * through getDeviceIdListByOwnerType and getDeviceIdList, then fetches each device's data in
 * parallel batches on background threads.
 */
package com.pw.sdk.android.device.request;

import app.log.LogUtil;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.datetime.CalendarUtils;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.calviza.pwsdk.entity.jni.PwDeviceDataV5;
import app.calviza.util.callback.ICallbackP0;
import app.calviza.web.wisdomtree.entity.PwNetDataBase;
import app.calviza.web.wisdomtree.net.ZhiHuiShuServiceApi;

import app.util.collection.ListUtils;

import net.renladex.RetrofitManager;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.android.util.commonutil.PwResponseUtil;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.constant.PwSdkType;
import com.pw.sdk.pwsdkmodel.jni.AlarmLinkageState;
import com.pw.sdk.pwsdkmodel.jni.AlarmTrackTypeState;
import com.pw.sdk.pwsdkmodel.jni.ClientPirTestMode;
import com.pw.sdk.pwsdkmodel.jni.PicIndexData;
import com.pw.sdk.pwsdkmodel.jni.ProtoPicServerParam;
import com.pw.sdk.pwsdkmodel.jni.RecordCalendar;
import com.pw.sdk.pwsdkmodel.jni.StructNvcDeviceList;
import com.pw.sdk.pwsdkmodel.jni.ValueAddedServiceMsg;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwDeviceDataPack;
import com.pw.sdk.pwsdkmodel.model.PwDeviceFreshList;
import com.pw.sdk.pwsdkmodel.model.PwDeviceIdListPack;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmIndex;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmIndexWithDownloadState;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmState;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmVoice;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmZone;
import com.pw.sdk.pwsdkmodel.model.PwModChannelDetectZone;
import com.pw.sdk.pwsdkmodel.model.PwModLanguage;
import com.pw.sdk.pwsdkmodel.model.PwModPwTime;
import com.pw.sdk.pwsdkmodel.model.PwModRecordUploadState;
import com.pw.sdk.pwsdkmodel.model.PwModVideoFrameParam;
import com.pw.sdk.pwsdkmodel.model.PwSdkUserRightAbs;
import com.pw.sdk.pwsdkmodel.param.ParamDeviceBase;
import com.pw.sdk.pwsdkmodel.param.bind.ParamAppBindInfo;
import com.pw.sdk.pwsdkmodel.param.device.ParamDeviceFreshListReq;
import com.pw.sdk.pwsdkmodel.param.device.ParamPicListV2;
import com.pw.sdk.pwsdkmodel.param.device.ParamQueryDeviceByIdReq;
import com.pw.sdk.pwsdkmodel.param.device.ParamShareDevice;
import com.pw.sdk.pwsdkmodel.param.response.ResponseInt;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Holds no instance fields, so one instance can serve any thread; each call blocks until its
 * attempts finish and returns the last response it got.
 */
public class PwDeviceRequest implements ItfDeviceRequest {

    private static final String TAG = "PwDeviceRequest";

    /**
     * Upper bound on attempts used by almost every retry loop here; startUpgrade and
     * startUpgradeForce use their own local limit of 4 instead.
     */
    public static final int TRY_COUNT = 3;

    public PwDeviceRequest() {
    }

    /**
     * Joins the non-empty uuids with commas and sends them in one synchronous HTTP call; e.g.
     * ["A1", "", null, "B2"] becomes "A1,B2", and a list whose entries are all empty still sends a
     * request with an empty parameter.
     */
    @Override
    public PwNetDataBase<String[]> getDeviceListWithUnionParams(List<String> uuidList) {
        // A null or empty list returns null before any network work, the same value the caller
        // gets on an I/O failure.
        if (ListUtils.isNullOrEmpty(uuidList)) {
            Logger3.debug("[PwDeviceRequest]getDeviceListWithUnionParams() return null, param is empty. uuidList=[" + uuidList + "].");
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < uuidList.size(); i++) {
            String uuid = uuidList.get(i);
            if (!TextUtils.isEmpty(uuid)) {
                // The comma goes in only once the builder already holds a uuid, so skipped entries
                // never leave leading or doubled separators.
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(uuid);
            }
        }
        //过滤空字符或uuid为空，拼接uuidList参数
        String uuidListStr = builder.toString();
        // The gateway address depends on the logged-in server code, so the Retrofit service is
        // looked up per call against that base address.
        String serverCode = AppClient.getInstance().getLoginServerCode();
        String webServerIp = AppClient.getInstance().getWebGatewayServerIp(serverCode);
        ZhiHuiShuServiceApi api = RetrofitManager.getInstance().getService(ZhiHuiShuServiceApi.class, webServerIp);
        Call<PwNetDataBase<String[]>> call = api.getDeviceListWithUnionParams(uuidListStr);
        // The URL is read only for the log lines; if building it throws, logging continues with a
        // null URL and the request is still executed.
        String url = null;
        try {
            url = call.request().url().url().toString();
        } catch (Exception e) {
            // do nothing
        }
        Response<PwNetDataBase<String[]>> httpRes = null;
        try {
            // execute() runs the request synchronously on the current thread; an IOException is
            // logged and treated the same as having no response.
            httpRes = call.execute();
        } catch (IOException e) {
            Logger3.errorWithTrace("[PwDeviceRequest]getDeviceListWithUnionParams() err. url=[" + url + "], param = [" + uuidListStr + "].", e);
        }
        if (httpRes == null) {
            Logger3.debug("[PwDeviceRequest]getDeviceListWithUnionParams() response is null, url=[" + url + "], param=[" + uuidListStr + "].");
            return null;
        }
        // Retrofit gives a null body for unsuccessful HTTP statuses, so a non-null return here
        // does not mean the server accepted the request; the body is returned unchecked.
        PwNetDataBase<String[]> body = httpRes.body();
        Logger3.debug("[PwDeviceRequest]getDeviceListWithUnionParams() url=[" + url + "], body=[" + body + "].");
        return body;
    }

    /**
     * Fetches one page of at most 50 device ids for the user and owner type, starting at offset;
     * an empty user name returns null without calling the native layer.
     */
    public PwDeviceFreshList getDeviceIdList(String userName, int offset, int ownType) {
        if (TextUtils.isEmpty(userName)) {
            Logger3.error("[PwDeviceRequest][GetDevice]getDeviceIdList fail, userName is null. offset=[" + offset + "], ownType=[" + ownType + "].");
            return null;
        }
        ParamDeviceFreshListReq deviceFreshListReq = new ParamDeviceFreshListReq();
        deviceFreshListReq.setUserName(userName);
        // Page size the paging loop in getDeviceIdListByOwnerType relies on indirectly: it
        // advances by the size the server reports, not by this 50.
        deviceFreshListReq.setCount(50);
        deviceFreshListReq.setDeviceType(PwSdkType.getSdkType());
        deviceFreshListReq.setOffset(offset);
        deviceFreshListReq.setOrderBy(2);
        deviceFreshListReq.setDesc(0);
        deviceFreshListReq.setOwnType(ownType);
        ResponseObject response = null;
        // Retries while the response is null or not successful; a non-success that is not a
        // timeout is still retried, up to three attempts in all.
        for (int count = 0; count < TRY_COUNT; count++) {
            response = PwNativeApi.nGetMainDeviceList(deviceFreshListReq);
            if (response != null && response.isSuc()) {
                break;
            }
        }
        // A null result from getSuccessData is the failure signal; the error is logged with the
        // last response and null is returned.
        PwDeviceFreshList deviceIdList = ResponseObject.getSuccessData(response, PwDeviceFreshList.class);
        if (deviceIdList != null) {
            Logger3.debug("[PwDeviceRequest][GetDevice]getDeviceIdList suc, data=[" + deviceIdList + "], offset=[" + offset + "], ownType=[" + ownType + "].");
            return deviceIdList;
        }
        Logger3.error("[PwDeviceRequest][GetDevice]getDeviceIdList fail, resp=[" + response + "], offset=[" + offset + "], ownType=[" + ownType + "].");
        return deviceIdList;
    }

    /**
     * Pages through getDeviceIdList until all ids of one owner type are collected. E.g. total 120
     * with pages of 50, 50 and 20 moves offset 0, 50, 100, 120 and stops when offset reaches
     * total. A failed page returns null and drops the pages already read.
     */
    public PwDeviceIdListPack getDeviceIdListByOwnerType(String userName, int ownType) {
        List<Integer> totalIdList = new CopyOnWriteArrayList<>();
        // Starts at -1 so that the total >= 0 check after the loop can tell whether any page was
        // ever read.
        int total = -1;
        int offset = 0;
        do {
            PwDeviceFreshList deviceIdList = getDeviceIdList(userName, offset, ownType);
            if (deviceIdList == null) {
                Logger3.error("[PwDeviceRequest][GetDevice]getDeviceIdListByOwnerType() fail, resp data is null. userName=[" + userName + "], ownType=[" + ownType + "], total=[" + total + "], offset=[" + offset + "].");
                return null;
            }
            total = deviceIdList.getTotal();
            int size = deviceIdList.getSize();
            // An empty page ends the loop even when fewer ids than total were collected, so a
            // server that stops returning data cannot cause an endless loop.
            if (size <= 0) {
                Logger3.debug("[PwDeviceRequest][GetDevice]getDeviceIdListByOwnerType() loop end, size=[" + size + "]. userName=[" + userName + "], ownType=[" + ownType + "], total=[" + total + "], offset=[" + offset + "], list size=[" + totalIdList.size() + "].");
                break;
            }
            for (int deviceId : deviceIdList.getDeviceList()) {
                // Zero ids are dropped but still count in offset; e.g. total 3 with a page of [5,
                // 0, 7] gives offset 3 and a pack holding two ids.
                if (deviceId != 0) {
                    totalIdList.add(deviceId);
                }
            }
            offset += size;
        } while (offset < total && totalIdList.size() < total);
        // A negative total from the server is treated as failure, so callers only ever get a pack
        // with a non-negative total or null.
        if (total >= 0) {
            PwDeviceIdListPack pack = new PwDeviceIdListPack();
            pack.setUserName(userName);
            pack.setOwnType(ownType);
            pack.setIdList(totalIdList);
            pack.setTotal(total);
            int size = totalIdList.size();
            Logger3.debug("[PwDeviceRequest][GetDevice]getDeviceIdListByOwnerType() suc, return=[" + pack + "]. userName=[" + userName + "], ownType=[" + ownType + "], total=[" + total + "], offset=[" + offset + "], size=[" + size + "].");
            return pack;
        }
        Logger3.error("[PwDeviceRequest][GetDevice]getDeviceIdListByOwnerType() fail, total=[" + total + "]. userName=[" + userName + "], ownType=[" + ownType + "], offset=[" + offset + "], list size=[" + totalIdList.size() + "].");
        return null;
    }

    /**
     * Shared retry rule: stop on success, on an unsupported reply, or on any reply not flagged as
     * a timeout, so only null or timed-out responses cause another attempt.
     */
    @Override
    public ResponseObject getDeviceLedState(int deviceId) {
        ResponseObject response = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            response = PwNativeApi.nGetLightW(deviceId);
            if (response != null && (response.isSuc() || response.isUnsupported() || !response.isTimeOutError())) {
                break;
            }
        }
        return response;
    }

    /**
     * 获取全部设备列表
     */
    @Nullable
    @Override
    public PwDeviceDataPack getDeviceList() {
        // elapsedRealtime is monotonic, so the logged duration is not affected by wall-clock
        // changes; the callback that logs it is invoked on the early returns below.
        final long beginTimeMs = SystemClock.elapsedRealtime();
        ICallbackP0 callback = new ICallbackP0() {
            @Override
            public void onCallback() {
                Logger3.debug("[PwDeviceRequest][GetDevice]getDeviceList finish speed time=[" + (SystemClock.elapsedRealtime() - beginTimeMs) + "ms].");
            }
        };
        //获取登录的serverCode
        String serverCode = AppClient.getInstance().getSdkConnectedServerCode();
        // With no connected server code the list cannot be requested, and null is returned so
        // callers can tell failure from an empty account.
        if (TextUtils.isEmpty(serverCode)) {
            callback.onCallback();
            Logger3.error("[PwDeviceRequest][GetDevice]getDeviceList fail, serverCode is null.");
            return null;
        }
        String userName = AppClient.getInstance().getUserServerName();
        int userId = AppClient.getInstance().getUserId();
        if (TextUtils.isEmpty(userName)) {
            callback.onCallback();
            Logger3.error("[PwDeviceRequest][GetDevice]getDeviceList fail, userName is null.");
            return null;
        }
        PwDeviceDataPack dataPack = new PwDeviceDataPack();
        dataPack.setLoginServerCode(serverCode);
        dataPack.setUserName(userName);
        dataPack.setUserId(userId);
        // The user-rights query is attempted once more only when the first reply is null or a
        // timeout; if it still fails, the list is fetched anyway and only lastModifyTime stays
        // unset.
        ResponseObject response = PwSdk.PwModuleBind.getUserRightAbs();
        if (response == null || response.isTimeOutError()) {
            response = PwSdk.PwModuleBind.getUserRightAbs();
        }
        PwSdkUserRightAbs rightAbs = ResponseObject.getSuccessData(response, PwSdkUserRightAbs.class);
        if (rightAbs == null) {
            LogUtil.warn("[PwDeviceRequest][GetDevice]getDeviceList() getUserRightAbs fail, resp=[" + response + "].");
        } else {
            dataPack.setLastModifyTime(rightAbs.getLastModifyTime());
            LogUtil.info("[PwDeviceRequest][GetDevice]getDeviceList() getUserRightAbs suc, userRightAbs=[" + rightAbs + "].");
        }
        int sdkType = PwSdkType.getSdkType();
        List<ParamQueryDeviceByIdReq> paramList = new ArrayList<>();
        //依次获取ownType为0和1的设备Id列表
        for (int i = 0; i < 2; i++) {
            int ownerType;
            if (i == 0) {
                ownerType = 0;
            } else {
                ownerType = 1;
            }
            // If either owner type fails to page, the whole call returns null, so a list missing
            // one owner type's devices is never returned.
            PwDeviceIdListPack pack = getDeviceIdListByOwnerType(userName, ownerType);
            if (pack == null) {
                callback.onCallback();
                Logger3.error("[PwDeviceRequest][GetDevice]getDeviceList fail, getDeviceIdListByOwnerType is null. ownType=[" + ownerType + "].");
                return null;
            }
            List<Integer> idList = pack.getIdList();
            // Requests are queued with owner-type-0 ids first and type-1 ids after, each tagged
            // with the owner type it came from.
            if (!ListUtils.isNullOrEmpty(idList)) {
                for (int id : idList) {
                    ParamQueryDeviceByIdReq req = new ParamQueryDeviceByIdReq(id, sdkType, ownerType);
                    paramList.add(req);
                }
            }
        }
        // No ids at all is a success: the pack gets count 0 and an empty list rather than null.
        if (ListUtils.isNullOrEmpty(paramList)) {
            callback.onCallback();
            Logger3.debug("[PwDeviceRequest][GetDevice]getDeviceList() suc, list is empty.");
            ArrayList<PwDeviceDataV5> list = new ArrayList<>();
            dataPack.setTotalCount(0);
            dataPack.setDataList(list);
            return dataPack;
        }
        //首先获取所有设备的总数
        int totalDeviceSize = paramList.size();
        // Plain list written by worker threads under synchronized(dataV5s) and read by this thread
        // only after latch.await, which makes the workers' additions visible here.
        List<PwDeviceDataV5> dataV5s = new ArrayList<>();
        //每批最多并发请求30个设备
        int count;
        // count is set at the top of each pass, so begin advances by the batch just finished; e.g.
        // 75 devices run as batches of 30, 30 and 15.
        for (int begin = 0; begin < totalDeviceSize; begin += count) {
            count = Math.min(30, totalDeviceSize - begin);
            //使用CountDownLatch进行异步请求等待
            CountDownLatch latch = new CountDownLatch(count);
            for (int i = 0; i < count; i++) {
                ParamQueryDeviceByIdReq deviceReq = paramList.get(begin + i);
                String taskName = "DeviceMsgRequest-" + deviceReq.getDeviceId();
                ThreadExecUtil.executeBackground(taskName, new Runnable() {
                    public PwDeviceDataV5 requestDeviceMsg(ParamQueryDeviceByIdReq req) {
                        // Each worker fetches one device's data with the retries in
                        // getDeviceMsgById and unwraps it with getSuccessData, which yields null
                        // when no data was obtained.
                        ResponseObject response = PwDeviceRequest.this.getDeviceMsgById(deviceReq);
                        PwDeviceDataV5 data = ResponseObject.getSuccessData(response, PwDeviceDataV5.class);
                        //发布云端设备数据列表的mkv信息
                        PwMkvSdkHelper.setDeviceData(data);
                        Logger3.debug("[PwDeviceRequest][GetDevice]getDeviceList requestDeviceMsg data=[" + data + "].");
                        return data;
                    }

                    @Override
                    public void run() {
                        // Runs on a background thread; null results are not added, so they show up
                        // later as a shortfall in the collected size.
                        PwDeviceDataV5 data = requestDeviceMsg(deviceReq);
                        if (data != null) {
                            // Workers of one batch finish concurrently and ArrayList is not
                            // thread-safe, hence the lock on the list itself.
                            synchronized (dataV5s) {
                                dataV5s.add(data);
                            }
                        }
                        // Counted down after the add, whether or not data was obtained, so await
                        // returns once every task in the batch has run to this point.
                        latch.countDown();
                    }
                });
            }
            try {
                latch.await();
            } catch (InterruptedException e) {
                Logger3.errorWithTrace("[PwDeviceRequest][GetDevice]getDeviceList() err.", e);
                Thread.currentThread().interrupt();
                return null;
            }
        }
        int getSize = dataV5s.size();
        // Any device whose data could not be fetched fails the whole call; e.g. 75 ids requested
        // and 74 collected returns null. The list order follows completion order, not request
        // order.
        if (totalDeviceSize > getSize) {
            Logger3.error("[PwDeviceRequest][GetDevice]getDeviceList() fail, totalDeviceSize > getSize. totalSize=[" + totalDeviceSize + "], getSize=[" + getSize + "].");
            return null;
        }
        Logger3.debug("[PwDeviceRequest][GetDevice]getDeviceList() suc. size=[" + getSize + "].");
        dataPack.setTotalCount(dataV5s.size());
        dataPack.setDataList(dataV5s);
        return dataPack;
    }

    /**
     * Retries until ResponseBase.isResponseSuccess accepts the reply and returns the last response
     * even on failure, leaving the caller to decide through getSuccessData.
     */
    public ResponseObject getDeviceMsgById(ParamQueryDeviceByIdReq req) {
        ResponseObject response = null;
        if (req == null) {
            Logger3.debug("[PwDeviceRequest][GetDevice]getDeviceMsgById fail, param is null.");
            return null;
        }
        for (int count = 0; count < TRY_COUNT; count++) {
            response = PwNativeApi.nGetDeviceMsgById(req);
            if (ResponseBase.isResponseSuccess(response)) {
                break;
            }
        }
        if (ResponseBase.isResponseSuccess(response)) {
            return response;
        }
        Logger3.warn("[PwDeviceRequest][GetDevice]getDeviceMsgById fail, resp=[" + response + "], param=[" + req + "].");
        return response;
    }

    /**
     * Requests the alarm picture list for the calendar day containing time, given in milliseconds.
     * A device missing from the data source, or a shared device whose owner id comes back 0,
     * returns null without a request.
     */
    @Override
    public ResponseObject getAlarmPictureIndex(int deviceId, long time, ProtoPicServerParam pwSever) {
        PwDevice deviceBase = (PwDevice) DeviceManager.getDataSource().getDevice(deviceId);
        if (deviceBase == null) {
            Logger3.debug("[PwDeviceRequest]getAlarmPictureIndex() fail, deviceId = [" + deviceId + "] info is null.");
            return null;
        }
        boolean isShared = deviceBase.isShared();
        int shareUserId = 0;
        if (isShared) {
            shareUserId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
            if (shareUserId == 0) {
                //获取设备的拥有者Id失败，通知外部
                Logger3.debug("[PwDeviceRequest]getAlarmPictureIndex() fail, deviceId = [" + deviceId + "] ownerId get fail.");
                return null;
            }
        }
        //获取当天的时间点
        Calendar calendar = CalendarUtils.millisToDayCalendar(time);
        // Start of the day in epoch seconds, narrowed to int for the request.
        int picTime = (int) (calendar.getTimeInMillis() / 1000);
        //获取时区偏移(秒)
        int yearMonth = calendar.getTimeZone().getRawOffset() / 1000;
        //获取图片类型(4g设备为12,其他为2)
        int picType;
        if (deviceBase.isSupport4g()) {
            picType = 12;
        } else {
            picType = 2;
        }
        ParamPicListV2 msg = new ParamPicListV2(deviceId);
        msg.setDayTimeSec(picTime);
        msg.setGmtOff(yearMonth);
        msg.setType(picType);
        msg.setOwnerId(shareUserId);
        msg.setServerParam(pwSever);
        //获取图片列表
        ResponseObject pictureIndex = null;
        // Stops on success or result code -4; any other reply, including a non-timeout error, is
        // tried again up to three attempts.
        for (int count = 0; count < TRY_COUNT; count++) {
            pictureIndex = PwNativeApi.nNetPicSeverGetPicListV2(deviceId, msg);
            if (pictureIndex != null && (pictureIndex.getResCode() == -4 || pictureIndex.isSuc())) {
                break;
            }
        }
        return pictureIndex;
    }

    /**
     * The native call takes the shared flag itself rather than an owner id; a missing device
     * returns null, and any non-null reply that is not a timeout ends the retries.
     */
    @Override
    public ResponseObject getAlarmPictureLicence(int deviceId) {
        PwDeviceBase deviceBase = DeviceManager.getDataSource().getDevice(deviceId);
        if (deviceBase == null) {
            Logger3.debug("[PwDeviceRequest]getAlarmPictureLicence() fail, deviceId = [" + deviceId + "] info is null.");
            return null;
        }
        boolean isShared = deviceBase.isShared();
        ResponseObject pictureLicenceResponse = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            pictureLicenceResponse = PwNativeApi.nNetLoginSeverGetLicence(deviceId, isShared);
            if (pictureLicenceResponse != null && !pictureLicenceResponse.isTimeOutError()) {
                break;
            }
        }
        return pictureLicenceResponse;
    }

    /**
     * Downloads one alarm picture; the owner id is resolved inside the loop, and a shared device
     * whose owner id is 0 uses up that attempt without a request, so three such failures return
     * null.
     */
    @Override
    public ResponseObject downloadAlarmPicture(int deviceId, PicIndexData indexData) {
        PwDeviceBase deviceBase = DeviceManager.getDataSource().getDevice(deviceId);
        if (deviceBase == null) {
            Logger3.debug("[PwDeviceRequest]downloadAlarmPicture() fail, deviceId = [" + deviceId + "] info is null.");
            return null;
        }
        ResponseObject response = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            int ownerId = 0;
            if (deviceBase.isShared()) {
                ownerId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
                if (ownerId == 0) {
                    Logger3.debug("[PwDeviceRequest]downloadAlarmPicture() fail, deviceId = [" + deviceId + "] ownerId get fail.");
                    continue;
                }
            }
            response = PwNativeApi.nNetDownLoadPicture(deviceId, indexData, ownerId);
            if (response != null && !response.isTimeOutError()) {
                break;
            }
        }
        return response;
    }

    /**
     * A fresh ParamDeviceBase is built on each attempt; the stop rule is success or any
     * non-timeout reply.
     */
    @Override
    public ResponseObject getCloudStorageServerSign(int deviceId, long time_sec, boolean isSupportAFewDays, int statusType) {
        ResponseObject response = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            response = PwNativeApi.nGetCloudStorageServerSign(time_sec, new ParamDeviceBase(deviceId), isSupportAFewDays, statusType);
            if (response != null && (response.isSuc() || !response.isTimeOutError())) {
                break;
            }
        }
        return response;
    }

    /**
     * 从服务器获取设备订单信息
     */
    @Override
    public PwNetDataBase<PwDevOrder> getAbilityOrder(int deviceId) {
        // Built up front so the method never returns null: code 0 on success, 3 on unsupported,
        // non-timeout errors or a parse failure, and left as constructed if every attempt was null
        // or timed out.
        PwNetDataBase<PwDevOrder> result = new PwNetDataBase<>();
        ResponseObject response = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            // The device and owner id are read again on every attempt; a device missing from the
            // data source is treated as not shared and sent with owner id 0.
            PwDeviceBase deviceBase = DeviceManager.getDataSource().getDevice(deviceId);
            //是否为分享设备
            boolean shared = deviceBase != null && deviceBase.isShared();
            //获取设备拥有者Id
            int shareUserId = 0;
            if (shared) {
                shareUserId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
            }
            response = PwNativeApi.nGetDevOrderFromServer(deviceId, shareUserId);
            if (response != null) {
                if (response.isSuc()) {
                    result.setCode(0);
                    break;
                }
                if (response.isUnsupported()) {
                    result.setCode(3);
                    break;
                }
                if (!response.isTimeOutError()) {
                    result.setCode(3);
                    break;
                }
            }
        }
        // Success data is read from the last response; empty data returns the result with just its
        // code, which may still be 0.
        String data = PwResponseUtil.getSuccessData(response, String.class);
        if (TextUtils.isEmpty(data)) {
            return result;
        }
        // Strips every newline and tab, including any inside JSON string values, before parsing.
        String info = data.replaceAll("[\\n\\t]", "");
        GsonBuilder builder = new GsonBuilder();
        // Maps camel-case Java fields to snake_case JSON keys, e.g. a field orderId reads the key
        // order_id.
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        Gson gson = builder.create();
        try {
            PwDevOrder devOrder = gson.fromJson(info, PwDevOrder.class);
            result.setData(devOrder);
        } catch (Exception e) {
            Logger3.errorWithTrace("[PwDeviceRequest]getAbilityOrder() parse fail, data=[" + info + "], deviceId = [" + deviceId + "]", e);
            result.setCode(3);
        }
        return result;
    }

    @Override
    public RecordCalendar getAlarmCalendar(int calendarType, int deviceId, int beginTime, int endTime) {
        PwDeviceBase deviceBase = DeviceManager.getDataSource().getDevice(deviceId);
        int shareUserId = 0;
        if (deviceBase == null) {
            Logger3.debug("getAlarmCalendar called. dev=[" + deviceId + "] info is null.");
        } else {
            if (deviceBase.isShared()) {
                shareUserId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
            }
        }
        ResponseObject response = PwNativeApi.nGetAlarmCalendar(deviceId, calendarType, beginTime, endTime, shareUserId);
        if (response != null) {
            // The first response object is cast and returned whatever the success flag says; null
            // comes back only when the native call itself returned null.
            RecordCalendar data = (RecordCalendar) response.getResponseObject0();
            return data;
        }
        return null;
    }

    @Override
    public ResponseObject downloadFindPetsPicture(int deviceId, PicIndexData indexData) {
        PwDeviceBase deviceBase = DeviceManager.getDataSource().getDevice(deviceId);
        if (deviceBase == null) {
            Logger3.debug("[PwDeviceRequest]downloadFindPetsPicture() fail, deviceId = [" + deviceId + "] info is null.");
            return null;
        }
        ResponseObject response = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            int ownerId = 0;
            if (deviceBase.isShared()) {
                ownerId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
                if (ownerId == 0) {
                    Logger3.debug("[PwDeviceRequest]downloadFindPetsPicture() fail, deviceId = [" + deviceId + "] ownerId get fail.");
                    continue;
                }
            }
            response = PwNativeApi.nDownloadTaskPic(deviceId, indexData, ownerId);
            if (response != null && !response.isTimeOutError()) {
                break;
            }
        }
        return response;
    }

    @Override
    public ResponseObject getFindPetsImageList(int deviceId, long taskId, long time_sec, ProtoPicServerParam pwSever) {
        PwDevice deviceBase = (PwDevice) DeviceManager.getDataSource().getDevice(deviceId);
        if (deviceBase == null) {
            Logger3.debug("[PwDeviceRequest]getFindPetsImageList() fail, deviceId = [" + deviceId + "] info is null.");
            return null;
        }
        boolean isShared = deviceBase.isShared();
        int shareUserId = 0;
        if (isShared) {
            shareUserId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
            if (shareUserId == 0) {
                //获取设备的拥有者Id失败，通知外部
                Logger3.debug("[PwDeviceRequest]getFindPetsImageList() fail, deviceId = [" + deviceId + "] ownerId get fail.");
                return null;
            }
        }
        //获取当天的时间点
        Calendar calendar = CalendarUtils.millisToDayCalendar(time_sec * 1000);
        int picTime = (int) (calendar.getTimeInMillis() / 1000);
        //获取时区偏移(秒)
        int yearMonth = calendar.getTimeZone().getRawOffset() / 1000;
        //获取图片类型(4g设备为12,其他为2)
        int picType;
        if (deviceBase.isSupport4g()) {
            picType = 12;
        } else {
            picType = 2;
        }
        ParamPicListV2 msg = new ParamPicListV2(deviceId);
        msg.setDayTimeSec(picTime);
        msg.setGmtOff(yearMonth);
        msg.setType(picType);
        msg.setOwnerId(shareUserId);
        msg.setServerParam(pwSever);
        //获取图片列表
        ResponseObject pictureIndex = null;
        // Null replies are logged and retried; a non-null reply ends the loop only on success or
        // result code -4.
        for (int count = 0; count < TRY_COUNT; count++) {
            pictureIndex = PwNativeApi.nGetTaskPicList(deviceId, taskId, msg);
            if (pictureIndex == null) {
                Logger3.debug("PwDeviceRequest getFindPetsImageList is null");
            } else {
                if (pictureIndex.getResCode() == -4 || pictureIndex.isSuc()) {
                    break;
                }
            }
        }
        return pictureIndex;
    }

    @Override
    public ResponseInt modifyTodayCloudIndex(int deviceId, int active) {
        ResponseInt responseInt = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            responseInt = PwNativeApi.nModifyIpcTodayIndex(deviceId, active);
            if (responseInt != null && (responseInt.isSuc() || responseInt.isUnsupported() || !responseInt.isTimeOutError())) {
                break;
            }
        }
        return responseInt;
    }

    @Override
    public ResponseObject getUpdateState(int deviceId) {
        // Single attempt; the native reply is returned as is.
        return PwNativeApi.nGetUpdateState(deviceId);
    }

    @Override
    public ResponseInt getTrackState(int deviceId) {
        ResponseInt responseInt = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            responseInt = PwNativeApi.nGetTrackState(deviceId);
            if (responseInt != null && (responseInt.isSuc() || responseInt.isUnsupported() || !responseInt.isTimeOutError())) {
                break;
            }
        }
        return responseInt;
    }

    @Override
    public ResponseInt getSnoozeAlarmState(int deviceId) {
        ResponseInt responseInt = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            responseInt = PwSdk.PwModuleDevice.getSnoozeAlarmInterval(deviceId);
            if (responseInt != null && (responseInt.isSuc() || !responseInt.isTimeOutError())) {
                break;
            }
        }
        return responseInt;
    }

    @Override
    public boolean setSharePushState(int deviceId, int shareUserId, int pushState) {
        boolean result = false;
        for (int count = 0; count < TRY_COUNT; count++) {
            result = PwNativeApi.nSetSharePushState(deviceId, shareUserId, pushState);
            if (result) {
                break;
            }
            Logger3.debug("PwDeviceRequest setSharePushState - result: " + result + " RETRY_COUNT : " + count);
        }

        Logger3.debug("PwDeviceRequest [Share]setSharePushState - result: " + result);
        return result;
    }

    @Override
    public ResponseObject setValueAddedService(int type, ValueAddedServiceMsg from) {
        ResponseObject response = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            response = PwNativeApi.nSetValueAddedService(type, from);
            if (response != null && (response.isSuc() || response.isUnsupported() || !response.isTimeOutError())) {
                break;
            }
        }
        return response;
    }

    @Override
    public ResponseObject getValueAddedService(int type, int subServiceType) {
        ResponseObject response = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            response = PwNativeApi.nGetValueAddedService(type, subServiceType);
            if (response != null && (response.isSuc() || response.isUnsupported() || !response.isTimeOutError())) {
                break;
            }
        }
        return response;
    }

    @Override
    public ResponseObject setVideoFrameParam(int type, PwModVideoFrameParam pwModVideoFrameParam) {
        ResponseObject response = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            response = PwNativeApi.nSetVideoFrameParam(type, pwModVideoFrameParam);
            if (response != null && (response.isSuc() || response.isUnsupported() || !response.isTimeOutError())) {
                break;
            }
        }
        return response;
    }

    @Override
    public ResponseObject getVideoFrameParam(int type) {
        ResponseObject response = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            response = PwNativeApi.nGetVideoFrameParam(type);
            if (response != null && (response.isSuc() || response.isUnsupported() || !response.isTimeOutError())) {
                break;
            }
        }
        return response;
    }

    @Override
    public PwModRecordUploadState getRecordUploadState(int deviceId) {
        ResponseObject responseObject = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            responseObject = PwNativeApi.nGetRecordUploadState(deviceId);
            if (responseObject != null && (responseObject.isSuc() || responseObject.isUnsupported() || !responseObject.isTimeOutError())) {
                break;
            }
        }
        if (responseObject == null) {
            Logger3.debug("PwDeviceRequest getRecordUploadState failed  response is null");
            return null;
        } else {
            if (!responseObject.isSuc()) {
                Logger3.debug("PwDeviceRequest getRecordUploadState failed  getResCode : " + responseObject.getResCode());
                return null;
            } else {
                PwModRecordUploadState pwModRecordUploadState = (PwModRecordUploadState) responseObject.getResponseObject0();
                return pwModRecordUploadState;
            }
        }
    }

    @Override
    public ResponseObject setIpcSensor(int deviceId, int value) {
        ResponseObject response = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            PwDeviceBase deviceBase = DeviceManager.getDataSource().getDevice(deviceId);
            int ownerId = 0;
            if (deviceBase != null && deviceBase.isShared()) {
                ownerId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
            }
            response = PwNativeApi.nSetIpcSensor(deviceId, value, ownerId);
            if (response != null && (response.isSuc() || response.isUnsupported() || !response.isTimeOutError())) {
                break;
            }
        }
        return response;
    }

    @Override
    public ResponseObject getIpcSensor(int deviceId) {
        ResponseObject response = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            PwDeviceBase deviceBase = DeviceManager.getDataSource().getDevice(deviceId);
            int ownerId = 0;
            if (deviceBase != null && deviceBase.isShared()) {
                ownerId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
            }
            response = PwNativeApi.nGetIpcSensor(deviceId, ownerId);
            if (response != null && (response.isSuc() || response.isUnsupported() || !response.isTimeOutError())) {
                break;
            }
        }
        return response;
    }

    @Override
    public boolean setAlarmVoice(int deviceId, PwModAlarmVoice alarmVoice) {
        boolean result = false;
        for (int count = 0; count < TRY_COUNT; count++) {
            int ret = PwSdk.PwModuleDevice.setAlarmVoice(deviceId, alarmVoice);
            result = (ret == 0);
            Logger3.debug("PwDeviceRequest setAlarmVoice try count : " + count);
            if (result) {
                break;
            }
        }
        return result;
    }

    @Override
    public ResponseObject getAlarmVoiceFileName(int deviceId) {
        ResponseObject response = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            response = PwSdk.PwModuleDevice.getAlarmVoice(deviceId);
            if (response != null && (response.isSuc() || response.isUnsupported() || !response.isTimeOutError())) {
                break;
            }
        }
        return response;
    }

    @Override
    public PwModAlarmIndex getIpcTfAlarmIndex(int deviceId, PwModPwTime startaTime) {
        PwModAlarmIndex index = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            index = PwSdk.PwModuleAlarm.getIpcTfAlarmIndex(deviceId, startaTime);
            Logger3.debug("PwDeviceRequest getIpcTfAlarmIndex try count : " + count);
            if (index != null) {
                break;
            }
        }
        return index;
    }

    @Override
    public PwModAlarmIndexWithDownloadState getIpcCloudAlarmIndex(int deviceId, long startTime) {
        PwModAlarmIndexWithDownloadState index = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            index = PwSdk.PwModuleAlarm.getIpcCloudAlarmIndex(deviceId, startTime);
            Logger3.debug("PwDeviceRequest getIpcCloudAlarmIndex try count : " + count);
            if (index != null && (index.getCloudIndexDownloadState() == 0 || index.getCloudIndexDownloadState() == -4)) {
                break;
            }
        }
        return index;
    }

    @Override
    public ResponseObject getNvcFwParams(int deviceId) {
        ResponseObject response = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            response = PwNativeApi.nNvcGetFwParams(deviceId, 1);
            if (response != null && !response.isTimeOutError()) {
                break;
            }
        }
        return response;
    }

    @Override
    public ResponseObject getNvcWifiValue(int deviceId) {
        ResponseObject response = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            response = PwNativeApi.nNvcGetWifiValue(deviceId);
            if (response != null && !response.isTimeOutError()) {
                break;
            }
        }
        return response;
    }

    @Override
    public ResponseObject getNvcOnlineState(int deviceId) {
        return PwNativeApi.nNvcGetOnlineState(deviceId);
    }

    @Override
    public ResponseObject getNvcLinkedDeviceList(int deviceId) {
        ResponseObject response = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            response = PwNativeApi.nNvcGetLinkedDeviceList(deviceId);
            if (response != null && !response.isTimeOutError()) {
                break;
            }
        }
        return response;
    }

    @Override
    public ResponseObject setNvcLinkedDeviceList(int deviceId, List<Integer> devicesUUID) {
        ResponseObject response = null;
        if (devicesUUID == null) {
            Logger3.debug("[PwDeviceRequest]setNvcLinkedDeviceList() return, list is null. nvcDeviceId=[" + deviceId + "], list=[" + devicesUUID + "].");
            return null;
        }
        int[] list = StructNvcDeviceList.createDeviceList(devicesUUID);
        // The structure is built once and reused unchanged by every attempt.
        StructNvcDeviceList nvcList = new StructNvcDeviceList();
        nvcList.setNvcId(deviceId);
        nvcList.setDeviceList(list);
        for (int count = 0; count < TRY_COUNT; count++) {
            response = PwNativeApi.nNvcSetLinkedDeviceList(deviceId, nvcList);
            if (response != null && !response.isTimeOutError()) {
                break;
            }
        }
        return response;
    }

    @Override
    public int setDeviceAIDetection(int deviceId, int detectionType, int status, int lat, int lng) {
        return PwSdk.PwModuleDevice.setDeviceAIDetection(deviceId, detectionType, status, lat, lng);
    }

    @Override
    public ResponseObject getDeviceAIDetection(int deviceId) {
        ResponseObject response = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            response = PwSdk.PwModuleDevice.getDeviceAIDetection(deviceId);
            if (response != null && (response.isSuc() || response.isUnsupported() || !response.isTimeOutError())) {
                break;
            }
        }
        return response;
    }

    @Override
    public boolean startUpgrade(int deviceId, String downUrl) {
        int tryCount = 4;
        for (int count = 0; count < tryCount; count++) {
            if (PwNativeApi.nStartUpdate(deviceId, downUrl)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ResponseObject getDevice4gInfo(int deviceId, int offset) {
        ResponseObject response = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            PwDeviceBase deviceBase = DeviceManager.getDataSource().getDevice(deviceId);
            int ownerId = 0;
            if (deviceBase == null) {
                LogUtil.error("[PwDeviceRequest]get4gDeviceParams(" + deviceId + ") info is null.");
            } else {
                if (deviceBase.isShared()) {
                    ownerId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
                }
            }
            response = PwNativeApi.nGet4gDeviceParams(deviceId, offset, ownerId);
            if (response != null && !response.isTimeOutError()) {
                break;
            }
        }
        return response;
    }

    @Override
    public boolean startUpgradeForce(int deviceId, String downUrl) {
        int tryCount = 4;
        for (int count = 0; count < tryCount; count++) {
            if (PwNativeApi.nForceUpdate(deviceId, downUrl)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ResponseObject getIpcFwParams(int deviceId) {
        ResponseObject response = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            response = PwNativeApi.nGetFwParams(deviceId, PwSdk.PwModuleDevice.getOwnerUserId(deviceId), 1);
            if (response != null && (response.isSuc() || !response.isTimeOutError())) {
                break;
            }
        }
        return response;
    }

    @Override
    public boolean refreshIpcOnlineState(int deviceId) {
        ResponseBase response = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            response = PwNativeApi.nOnlineState(deviceId);
            if (response != null && !response.isTimeOutError()) {
                break;
            }
        }
        return ResponseBase.isResponseSuccess(response);
    }

    @Override
    public PwModLanguage getCameraVoice(int deviceId) {
        return PwSdk.PwModuleDevice.getLanguage(deviceId);
    }

    @Override
    public boolean setCameraVoice(int deviceId, PwModLanguage language) {
        return PwSdk.PwModuleDevice.setLanguage(deviceId, language);
    }

    @Override
    public ResponseObject getAutoLinkageCorrectParam(int deviceId) {
        ResponseObject response = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            response = PwNativeApi.nGetAutoLinkageCorrectParam(deviceId);
            if (response != null && (response.isSuc() || response.isUnsupported() || !response.isTimeOutError())) {
                break;
            }
        }
        return response;
    }

    @Override
    public ResponseObject getZoomCorrectionInfo(int deviceId) {
        ResponseObject response = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            PwDeviceBase deviceBase = DeviceManager.getDataSource().getDevice(deviceId);
            int ownerId = 0;
            if (deviceBase != null && deviceBase.isShared()) {
                ownerId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
            }
            response = PwNativeApi.nGetZoomCorrectionInfo(deviceId, ownerId);
            if (response != null && (response.isSuc() || response.isUnsupported() || !response.isTimeOutError())) {
                break;
            }
        }
        return response;
    }

    @Override
    public ResponseObject setIpcSwitchZoomSensor(int deviceId, int switchVal) {
        ResponseObject response = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            PwDeviceBase deviceBase = DeviceManager.getDataSource().getDevice(deviceId);
            int ownerId = 0;
            if (deviceBase != null && deviceBase.isShared()) {
                ownerId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
            }
            response = PwNativeApi.nSetIpcSwitchZoomSensor(deviceId, switchVal, ownerId);
            if (response != null && (response.isSuc() || response.isUnsupported() || !response.isTimeOutError())) {
                break;
            }
        }
        return response;
    }

    @Override
    public ResponseObject getVoiceCoilMotor(int deviceId) {
        ResponseObject response = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            response = PwNativeApi.nGetVoiceCoilMotor(deviceId);
            if (response != null && (response.isSuc() || response.isUnsupported() || response.getError() != 15000L)) {
                break;
            }
        }
        return response;
    }

    @Override
    public int setVoiceCoilMotor(int deviceId, int leftCount, int rightCount) {
        int result = 0;
        for (int count = 0; count < TRY_COUNT; count++) {
            result = PwNativeApi.nSetVoiceCoilMotor(deviceId, leftCount, rightCount);
            Logger3.debug("PwDeviceRequest setVoiceCoilMotor try count : " + count);
            if (result != -1) {
                break;
            }
        }
        return result;
    }

    @Override
    public boolean syncCloudOrder(int deviceId) {
        PwDeviceBase deviceBase = DeviceManager.getDataSource().getDevice(deviceId);
        boolean isShared = false;
        int shareUserId = 0;
        if (deviceBase != null) {
            isShared = deviceBase.isShared();
            shareUserId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
        }
        ResponseBase response = PwNativeApi.nGetCloudOrderFromServer(deviceId, 2, isShared, shareUserId);
        if (response != null && response.isSuc()) {
            return true;
        }
        return false;
    }

    @Override
    public ResponseObject setAlarmLinkageState(int deviceId, AlarmLinkageState data) {
        ResponseObject response = null;
        if (data == null) {
            return null;
        }
        for (int count = 0; count < TRY_COUNT; count++) {
            response = PwNativeApi.nNetSetDevAlarmLinkageState(deviceId, data);
            if (response != null && (response.isSuc() || response.isUnsupported() || !response.isTimeOutError())) {
                break;
            }
        }
        return response;
    }

    @Override
    public ResponseObject getDeviceWifiInfo(int deviceId) {
        PwDeviceBase deviceBase = DeviceManager.getDataSource().getDevice(deviceId);
        int ownerId = 0;
        if (deviceBase == null) {
            LogUtil.error("[Request]getDeviceWifiInfo(" + deviceId + ") info is null.");
        } else {
            if (deviceBase.isShared()) {
                ownerId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
            }
        }
        ResponseObject responseObject = null;
        for (int i = 0; i < TRY_COUNT; i++) {
            responseObject = PwNativeApi.nGetDeviceWifiInfo(deviceId, ownerId);
            if (responseObject != null && (responseObject.isSuc() || responseObject.getError() != 15000L)) {
                break;
            }
        }
        return responseObject;
    }

    @Override
    public ResponseObject getAlarmLinkageState(int deviceId) {
        ResponseObject response = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            response = PwNativeApi.nNetGetDevAlarmLinkageState(deviceId);
            if (response != null && (response.isSuc() || response.isUnsupported() || !response.isTimeOutError())) {
                break;
            }
        }
        return response;
    }

    @Override
    public ResponseObject setAlarmTrackTypeState(int deviceId, AlarmTrackTypeState state) {
        ResponseObject response = null;
        if (state == null) {
            return null;
        }
        for (int count = 0; count < TRY_COUNT; count++) {
            response = PwNativeApi.nSetAlarmTrackTypeState(deviceId, state);
            if (response != null && (response.isSuc() || response.isUnsupported() || !response.isTimeOutError())) {
                break;
            }
        }
        return response;
    }

    @Override
    public ResponseObject getAlarmTrackTypeState(int deviceId) {
        ResponseObject response = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            response = PwNativeApi.nGetAlarmTrackTypeState(deviceId);
            if (response != null && (response.isSuc() || response.isUnsupported() || !response.isTimeOutError())) {
                break;
            }
        }
        return response;
    }

    @Override
    public boolean setAlarmState(int deviceId, PwDeviceBase deviceBase, PwModAlarmState alarmState) {
        Logger3.debug("[PwDeviceRequest][AlarmState]setAlarmState - deviceId: " + deviceId + " isLowPower: " + (deviceBase != null && deviceBase.isLowPower()) + " isSupportAlarmPir: " + (deviceBase != null && deviceBase.isSupportAlarmPir()) + " alarmState: " + alarmState);
        boolean result = false;
        for (int count = 0; count < TRY_COUNT; count++) {
            if (deviceBase != null && deviceBase.isLowPower()) {
                result = PwSdk.PwModuleDevice.setAlarmLowPower(deviceId, alarmState);
            } else if (deviceBase != null && deviceBase.isSupportAlarmPir()) {
                result = PwSdk.PwModuleDevice.setAlarmCombind(deviceId, alarmState);
            } else {
                result = PwSdk.PwModuleDevice.setAlarmNormal(deviceId, alarmState);
            }
            if (result) {
                LogUtil.info("[PwDeviceRequest][AlarmState]setAlarmState try times: " + count);
                break;
            }
        }
        LogUtil.info("[PwDeviceRequest][AlarmState]setAlarmState - result: " + result);
        return result;
    }

    @Override
    public ResponseObject getAlarmState(int deviceId, PwDeviceBase deviceBase) {
        ResponseObject response = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            if (deviceBase != null && deviceBase.isLowPower()) {
                response = PwSdk.PwModuleDevice.getAlarmLowPower(deviceId);
            } else if (deviceBase != null && deviceBase.isSupportAlarmPir()) {
                response = PwSdk.PwModuleDevice.getAlarmCombind(deviceId);
            } else {
                response = PwSdk.PwModuleDevice.getAlarmNormal(deviceId);
            }
            if (response != null && response.isSuc()) {
                break;
            }
            long error = PwSdk.PwModuleSystem.getNetSdkLastError();
            if (error != 15000L) {
                LogUtil.error("[PwDeviceRequest][AlarmState]getAlarmState - requestGetAlarmState: " + deviceId + " error=" + error);
                break;
            }
        }
        LogUtil.info("[PwDeviceRequest][AlarmState]getAlarmState() - deviceId: " + deviceId + " isLowPower: " + (deviceBase != null && deviceBase.isLowPower()) + " isSupportAlarmPir: " + (deviceBase != null && deviceBase.isSupportAlarmPir()) + " responseObject: " + response);
        return response;
    }

    @Override
    public ResponseObject getPowerState(int deviceId) {
        PwDeviceBase deviceBase = DeviceManager.getDataSource().getDevice(deviceId);
        boolean isShared = false;
        int shareUserId = 0;
        if (deviceBase != null) {
            isShared = deviceBase.isShared();
            if (isShared) {
                shareUserId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
            }
        }
        LogUtil.info("[LowerPower]getPowerState.isShared=" + isShared + ",ownerUserId=" + shareUserId);
        ResponseObject responseObject = null;
        for (int i = 0; i < TRY_COUNT; i++) {
            responseObject = PwNativeApi.nGetLowPowerBattery(deviceId, shareUserId);
            if (responseObject != null && (responseObject.isSuc() || !responseObject.isTimeOutError())) {
                break;
            }
        }
        return responseObject;
    }

    @Override
    public ResponseInt getDevicePrivacyMask(int deviceId) {
        ResponseInt responseInt = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            PwDeviceBase deviceBase = DeviceManager.getDataSource().getDevice(deviceId);
            int userId = 0;
            if (deviceBase != null && deviceBase.isShared()) {
                userId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
            }
            responseInt = PwNativeApi.nGetDevicePrivacyMask(deviceId, userId);
            if (responseInt != null && (responseInt.isSuc() || responseInt.isUnsupported() || !responseInt.isTimeOutError())) {
                break;
            }
        }
        return responseInt;
    }

    @Override
    public ResponseInt setDevicePrivacyMask(int deviceId, int maskType, int maskSwitch) {
        ResponseInt responseInt = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            responseInt = PwNativeApi.nSetDevicePrivacyMask(deviceId, maskType, maskSwitch);
            if (responseInt != null && (responseInt.isSuc() || responseInt.isUnsupported() || !responseInt.isTimeOutError())) {
                break;
            }
        }
        return responseInt;
    }

    @Override
    public ResponseObject getPirTestMode(int deviceId) {
        ResponseObject response = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            response = PwNativeApi.nGetDevicePirTestMode(deviceId);
            if (response != null && (response.isSuc() || response.isUnsupported() || !response.isTimeOutError())) {
                break;
            }
        }
        return response;
    }

    @Override
    public ResponseObject setPirTestMode(int deviceId, ClientPirTestMode clientPirTestMode) {
        ResponseObject response = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            response = PwNativeApi.nSetDevicePirTestMode(deviceId, clientPirTestMode);
            if (response != null && (response.isSuc() || response.isUnsupported() || !response.isTimeOutError())) {
                break;
            }
        }
        return response;
    }

    @Override
    public ResponseObject getSharePermissionInfo(int shareUserId, int deviceId) {
        ResponseObject response = null;
        int count = 0;
        for (; count < TRY_COUNT; count++) {
            response = PwNativeApi.nGetShareExpire(shareUserId, deviceId);
            if (response == null) {
                Logger3.debug("PwDeviceRequest getSharePermissionInfo: response : null");
            } else {
                if (response.getError() == 15000L) {
                    Logger3.debug("PwDeviceRequestgetSharePermissionInfo CSP_ERROR_TIMEOUT shareUserId = " + shareUserId + " deviceId = " + deviceId);
                } else {
                    if (response.getError() == 102L) {
                        Logger3.debug("PwDeviceRequestgetSharePermissionInfo CSP_ERROR_USER_NAME_NOTEXIST");
                    } else if (response.getError() == 415L) {
                        Logger3.debug("PwDeviceRequestgetSharePermissionInfo CSP_ERROR_DEVICE_SN_ID_NOT_MATCH");
                    } else if (response.getResCode() == 0) {
                        response.setSuc(true);
                        Logger3.debug("PwDeviceRequest getSharePermissionInfo: response : " + response.isSuc());
                        break;
                    }
                }
            }
        }
        Logger3.debug("PwDeviceRequest getSharePermissionInfo: response : " + response + "  try : " + count + "  shareUserId : " + shareUserId + " deviceId = " + deviceId);
        return response;
    }

    @Override
    public ResponseObject getRecordParam(int deviceId, int proToken) {
        ResponseObject response = null;
        int count = 0;
        for (; count < TRY_COUNT; count++) {
            response = PwNativeApi.nGetRecordParam(deviceId, proToken);
            if (response == null) {
            } else {
                if (response.getError() == 15000L) {
                } else {
                    if (response.getError() == 102L) {
                        Logger3.debug("PwDeviceRequestgetRecordParam CSP_ERROR_USER_NAME_NOTEXIST");
                    } else if (response.getError() == 415L) {
                        Logger3.debug("PwDeviceRequestgetRecordParam CSP_ERROR_DEVICE_SN_ID_NOT_MATCH");
                    } else if (response.getResCode() == 0) {
                        response.setSuc(true);
                        Logger3.debug("PwDeviceRequest getRecordParam: response : " + response.isSuc());
                        break;
                    }
                }
            }
        }
        Logger3.debug("PwDeviceRequest getRecordParam: response : " + response + "  try : " + count);
        return response;
    }

    @Override
    public boolean putAppBindInfo(int deviceId, ParamAppBindInfo bindInfo) {
        boolean response = PwNativeApi.nPutAppBindInfo(deviceId, bindInfo);
        if (!response) {
            Logger3.debug("PwDeviceRequest nPutAppBindInfo response :" + false);
        }
        return response;
    }

    @Override
    public ResponseObject getAlarmZone(int deviceId) {
        ResponseObject response = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            response = PwNativeApi.nGetAlarmZone(deviceId);
            if (response != null && (response.isSuc() || !response.isTimeOutError())) {
                break;
            }
        }
        return response;
    }

    @Override
    public ResponseObject setAlarmZone(int deviceId, int zoneType, PwModAlarmZone zone) {
        // A null zone gets a non-null failure response with the FAILED result code and error
        // 40001, so callers can read the error instead of handling null.
        if (zone == null) {
            ResponseObject response = new ResponseObject();
            response.setSuc(false);
            response.setResCode(PwSdk.ResultCode.FAILED.getCode());
            response.setError(40001L);
            return response;
        }
        ResponseObject response = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            response = PwNativeApi.nSetAlarmZone(deviceId, zoneType, zone);
            if (response != null && (response.isSuc() || !response.isTimeOutError())) {
                break;
            }
        }
        return response;
    }

    @Override
    public ResponseObject getChannelAlarmZone(int deviceId, int channelId) {
        ResponseObject response = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            response = PwNativeApi.nGetChannelAlarmZone(deviceId, channelId);
            if (response != null && (response.isSuc() || !response.isTimeOutError())) {
                break;
            }
        }
        return response;
    }

    @Override
    public ResponseObject setChannelAlarmZone(int deviceId, int channelId, int zoneType, PwModChannelDetectZone pwModChannelDetectZone) {
        // Same null guard as setAlarmZone: a synthetic failure with the FAILED code and error
        // 40001 instead of null.
        if (pwModChannelDetectZone == null) {
            ResponseObject response = new ResponseObject();
            response.setSuc(false);
            response.setResCode(PwSdk.ResultCode.FAILED.getCode());
            response.setError(40001L);
            return response;
        }
        ResponseObject response = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            response = PwNativeApi.nSetChannelAlarmZone(deviceId, channelId, zoneType, pwModChannelDetectZone);
            if (response != null && (response.isSuc() || !response.isTimeOutError())) {
                break;
            }
        }
        return response;
    }

    @Override
    public ResponseObject addShareAccount(int deviceId, ParamShareDevice param, boolean md5Password) {
        if (param == null) {
            Logger3.debug("[PwDeviceRequest]addShareAccount() fail, param must not null. deviceId = [" + deviceId + "], param = [" + param + "], md5Password = [" + md5Password + "]");
            return null;
        }
        ResponseObject response = null;
        for (int count = 0; count < TRY_COUNT; count++) {
            response = PwNativeApi.nAddShareAccount(deviceId, param, md5Password);
            if (response != null && (response.isSuc() || response.isUnsupported())) {
                break;
            }
        }
        return response;
    }

    @Override
    public ResponseObject getUpgradeCondition(String product) {
        if (product == null) {
            Logger3.debug("[PwDeviceRequest]getUpgradeCondition() product = [NULL] return.");
            return null;
        }
        return PwNativeApi.nGetUpgradeCondition(product);
    }
}
