/*
 * Wraps the PwSdk device and user calls that fetch alarm pictures for a device: picture-server
 * authentication, host lookup and parameter setup, the login licence and picture token, the
 * per-day picture list index, parsing that index into entries, and downloading one picture. The
 * class holds no state. Each method takes a devId, makes its request, and turns most failed
 * responses or objects of an unexpected type into null or false. Retries are local to each method:
 * the list request tries up to three times, authentication retries once and downloads try up to
 * three times, each under its own stop conditions.
 */
package com.pw.sdk.android.ext.model.datarepo.alarm.source;

import tasklog.TaskLog;

import calendarutil.CalendarUtil;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.pwsdkmodel.jni.PicIndexData;
import com.pw.sdk.pwsdkmodel.jni.PicSvrTokenRet;
import com.pw.sdk.pwsdkmodel.jni.PictureDownloadData;
import com.pw.sdk.pwsdkmodel.jni.PictureIndex;
import com.pw.sdk.pwsdkmodel.jni.PictureIndexListResponse;
import com.pw.sdk.pwsdkmodel.jni.ProtoApplyHostResponse;
import com.pw.sdk.pwsdkmodel.jni.ProtoClientLicenseRet;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 远程图片数据源，包括授权、查看图片列表、下载图片索引、查看图片索引等
 */
public class RemoteAlarmPictureSource implements IAlarmPictureSource {

    @Override
    public byte[] getPictureListIndex(int devId, long alarmTime) {
        Calendar calendar = CalendarUtil.getCalendar(alarmTime);
        // Both values are in seconds: startDate is the calendar's epoch millis divided by 1000,
        // and timeZone is the raw UTC offset without daylight saving, so UTC+8 gives 28,800,000 /
        // 1000 = 28,800.
        int startDate = (int) (calendar.getTimeInMillis() / 1000);
        int timeZone = calendar.getTimeZone().getRawOffset() / 1000;
        ResponseObject p2pResponse = null;
        int retryCnt = 3;
        for (int i = 0; i < retryCnt; i++) {
            p2pResponse = PwSdk.PwModuleDevice.requestGetPictureList(devId, startDate, timeZone);
            // Up to three attempts; the loop stops early on success or on result code -4, which is
            // not retried.
            if (p2pResponse.isSuc() || p2pResponse.getResCode() == -4) {
                break;
            }
        }
        PictureIndex pictureListIndex = null;
        // Any other response object type yields null, whatever the success flag says.
        if (p2pResponse.getResponseObject0() instanceof PictureIndex) {
            pictureListIndex = (PictureIndex) p2pResponse.getResponseObject0();
            TaskLog.error("getPictureListIndex index len = " + pictureListIndex.getLength());
        }
        if (pictureListIndex == null) {
            return null;
        }
        return pictureListIndex.getData();
    }

    public boolean authToken(int devId) {
        ResponseBase base = PwSdk.PwModuleDevice.requestPictureServerAuthToken(devId);
        boolean result = false;
        if (base.isSuc()) {
            result = true;
        } else if (base.getError() == 15000) {//网络连接超时
            TaskLog.warn("[Alarm][Picture]authToken(" + devId + ") timeout and retry.");
            base = PwSdk.PwModuleDevice.requestPictureServerAuthToken(devId);
            if (base.isSuc()) {
                result = true;
            }

        }

        return result;
    }

    public ArrayList<PicIndexData> parsePictureIndex(int devId, byte[] pictureIndex) {
        if (pictureIndex == null) {
            return null;
        }
        ResponseObject response = PwSdk.PwModuleDevice.parsePictureList(devId, pictureIndex, pictureIndex.length);
        if (response.isSuc()) {
            // On success the response object is cast directly, without a type check.
            PictureIndexListResponse indexResponse = (PictureIndexListResponse) response.getResponseObject0();
            return indexResponse.result;
        } else {
            TaskLog.error("parsePictureIndex parseResp failed. err=" + response.getError());
            return null;
        }
    }

    public byte[] downloadPicture(int devId, PicIndexData index) {
        int retryCnt = 3;
        ResponseObject response = null;
        // At most three attempts; a null response, a success, or any error other than 15000 ends
        // the loop, so only 15000 is retried.
        for (int i = 0; i < retryCnt; i++) {
            response = PwSdk.PwModuleDevice.downloadPicture(devId, index);
            if (response == null) {
                break;
            }
            if (response.isSuc()) {
                break;
            }
            if (response.getError() != 15000) {//不是链接超时，就不再次尝试
                break;
            }
        }
        if (response == null) {
            return null;
        }
        if (!response.isSuc()) {
            return null;
        }
        return ((PictureDownloadData) response.getResponseObject0()).data;
    }


    public ProtoApplyHostResponse getPictureServerHost(int devId) {
        return PwSdk.PwModuleUser.requestGetPictureServerHost(devId);
    }

    public boolean initPictureServerParam(String pictureHost, String user, String psd, int devId) {
        return PwSdk.PwModuleUser.netPictureServerParamInit(pictureHost, user, psd, devId);
    }

    public ProtoClientLicenseRet getLoginServerLicence(int devId) {
        ResponseObject p2pResponse = PwSdk.PwModuleDevice.requestGetLoginSeverLicence(devId);
        // A failed request and a response object of another type both give null.
        if (!p2pResponse.isSuc()) {
            return null;
        }
        ProtoClientLicenseRet licenseRet = null;
        if (p2pResponse.getResponseObject0() instanceof ProtoClientLicenseRet) {
            licenseRet = (ProtoClientLicenseRet) p2pResponse.getResponseObject0();
        }
        return licenseRet;
    }

    /**
     * 请求图片服务器的token
     */
    public PicSvrTokenRet getPictureServerToken(int devId, String licenceBase64) {
        ResponseObject response = PwSdk.PwModuleDevice.requestGetPictureServerToken(devId, licenceBase64);
        PicSvrTokenRet token = null;
        // Success is not checked here, unlike the other requests: a token is returned whenever the
        // response object is a PicSvrTokenRet, and null otherwise.
        if (response.getResponseObject0() instanceof PicSvrTokenRet) {
            token = (PicSvrTokenRet) response.getResponseObject0();
        }
        return token;
    }

}
