package com.pw.sdk.android;

import app.log.LogUtil;

import app.log2.Logger3;

import app.device.Md5Util;

import threading.ThreadExecUtil;

import app.convert.CollectUtil;
import app.net.IpAddressUtil;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.calviza.util.callback.ICallbackP1;
import app.calviza.util.callback.ICallbackP2;

import com.pw.sdk.android.PwSdkVerify;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.android.util.commonutil.AppTypeUtils;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;
import com.pw.sdk.pwsdkmodel.model.PwModPointInFrame;
import com.pw.sdk.pwsdkmodel.model.PwModTimeZone;
import com.pw.sdk.pwsdkmodel.model.PwModUserAppInfo;
import com.pw.sdk.pwsdkmodel.model.account.PwAccountLoginRsp;
import com.pw.sdk.pwsdkmodel.model.server.PwSdkUseServerIpInfo;
import com.pw.sdk.pwsdkmodel.param.ParamNativeCall;
import com.pw.sdk.pwsdkmodel.param.device.ParamBaseDevice;
import com.pw.sdk.pwsdkmodel.param.device.ParamPtzUnion;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase;
import com.pw.sdk.pwsdkmodel.param.sys.ParamBindThirdAccount;
import com.pw.sdk.pwsdkmodel.param.sys.ParamFreeClientValidCheck;
import com.pw.sdk.pwsdkmodel.param.sys.ParamLogin;
import com.pw.sdk.pwsdkmodel.param.sys.ParamPlay;
import com.pw.sdk.pwsdkmodel.param.sys.ParamRegister;
import com.pw.sdk.pwsdkmodel.param.sys.ParamStreamSetup;

public class PwSdk {
    public static PwSdkCb pwSdkCb = new PwSdkCb();

    public static class PwModuleDevice {
        @Deprecated
        public static boolean startUnion(PwDeviceBase device, String et, String up, PwSdkCb.PwUnionSubscriber cb) {
            LogUtil.debug("startUnion() device = [" + device + "], " +
                    "path = [" + up + "], cbPwUnion = [" + cb + "]");
            if (device == null) {
                cb.onErr(-1);
                return false;
            }

            pwSdkCb.cbPwUnion = cb;
            int devId = device.getDeviceId();
            String unionPath = up;
            String otherPath = "";
            String unionType = et;

            ParamPtzUnion pu = new ParamPtzUnion(device.isSupportRotate(),
                    device.isUpHoisting(),
                    device.isTilt(), 1,
                    unionType, unionPath, otherPath);

            AppClient appClient = AppClient.getInstance();
            int userId = appClient.getUserId();
            String userName = appClient.getUserName();

            String et3 = device.isShared() ? device.getShareName() : userName;

            int connType = appClient.getNetType();
            ParamPlay param = new ParamPlay(devId, userId, et3,
                    device.getMac(),
                    connType,
                    device.getLensNum());
            ParamStreamSetup streamSetup = new ParamStreamSetup.BuilderMediaCodec(devId).build();
            streamSetup.setAudioEnable(false);
            streamSetup.setMagicShowEnable(device.isSupportFishEye());
            PwModuleMedia.setupStreamHandler(streamSetup);
            boolean rt = PwNativeApi.nStartUnion(devId, pu, param);
            LogUtil.debug("startUnion() returned: " + rt);
            return rt;
        }

        public static void updateSupportShareCardPlay(int deviceId, String mac) {
            ThreadExecUtil.executeBackground("ShareCardPlay", new Runnable() {
                @Override
                public void run() {
                    PwModuleDevice.forceGetSupportShareCardPlay(deviceId, mac);
                }
            });
        }

        public static boolean unionPtzGoto(int deviceId, PwModPointInFrame pio) {
            PwDevice device = (PwDevice) DeviceManager.getDataSource().getDevice(deviceId);
            if (device == null) {
                LogUtil.info("unionPtzGoto(" + device + ") device info not found.");
                return false;
            }
            if (!device.isPan() && !device.isTilt()) {
                LogUtil.info("unionPtzGoto(" + device + ") device not support.");
                return false;
            }

            // Map the tapped screen point to pan/tilt angles
            int x = (int) (pio.getmPoint().getX()
                    * 360F / pio.getmScreen().getWid() + 0F);
            int y = (int) (90F - pio.getmPoint().getY()
                    * 180F / pio.getmScreen().getHei());

            x = Math.max(Math.min(x, 355), 5);
            y = Math.max(Math.min(y, 113), -113);
            return PwNativeApi.nPtzGoto(deviceId, new PwModGPoint(x, y));
        }

        public static boolean unionPtzGotoNoNet(PwDevice device, PwModPointInFrame pio) {
            if (!device.isPan() && !device.isTilt()) {
                LogUtil.info("unionPtzGoto(" + device + ") device not support.");
                return false;
            }

            int x = (int) (pio.getmPoint().getX()
                    * 360F / pio.getmScreen().getWid() + 0F);
            int y = (int) (90 - pio.getmPoint().getY()
                    * 180F / pio.getmScreen().getHei());

            x = Math.max(Math.min(x, 355), 5);
            y = Math.max(Math.min(y, 113), -113);
            PwModGPoint pgp = new PwModGPoint(x, y);
            return PwNativeApi.nPtzGoto(device.getDeviceId(), pgp);

        }

        public static void updateDeviceNetTypeAddress(int deviceId, int ipInt) {
            if (ipInt == 0) {
                Logger3.info("[PwLog]updateDeviceNetTypeAddress() fail,"
                        + " deviceId = [" + deviceId + "], ipInt=[" + ipInt + "]");
                return;
            }
            String dnsIpStr = IpAddressUtil.ipToString(ipInt);
            updateDeviceNetTypeAddress(deviceId, dnsIpStr);
        }

        public static void updateDeviceNetTypeAddress(int deviceId, String dnsIpStr) {
            if (TextUtils.isEmpty(dnsIpStr)) {
                Logger3.info("[PwLog]updateDeviceNetTypeAddress()"
                        + " fail, dnsIpStr is empty. deviceId=[" + deviceId + "].");
                return;
            }
            int netType = AppClient.getInstance().matchConfNetType(dnsIpStr);
            String address = dnsIpStr;
            LogUtil.info("[PwLog]updateDeviceNetTypeAddress() dev=[" + deviceId
                    + "], ip=[" + dnsIpStr + "], address=[" + address + "], netType=[" + netType + "].");
            DeviceManager.getDataSource().setNetTypeIp(deviceId, address);
            PwMkvSdkHelper.setDeviceNetTypeIp(deviceId, address);
        }

        public static void updateDeviceNetTypeAddress(int deviceId) {
            PwDeviceBase device = DeviceManager.getDataSource().getDevice(deviceId);
            int category = device != null ? device.getCategory() : 0;
            Logger3.info("[PwLog]updateDeviceNetTypeAddress() called, deviceId=["
                    + deviceId + "],category=[" + category + "].");
            PwSdkManager.getInstance().getFwParamsFromServer(deviceId, category);
        }

        public static boolean setTimeZoneNo(int deviceId, int timeZoneNo) {
            boolean ret = false;
            for (int i = 0; i < 3; ++i) {
                ret = PwNativeApi.nSetTimeZoneNo(deviceId, timeZoneNo);
                Logger3.info("[PwSdk]setTimeZoneNo() try time : " + i);
                if (ret) {
                    break;
                }
            }
            Logger3.info("[PwSdk]setTimeZoneNo()"
                    + " dev = [" + deviceId + "], timeZoneNo = [" + timeZoneNo + "],ret=[" + ret + "]");
            if (ret) {
                PwModTimeZone timezone = PwModTimeZone.getTimeZone(timeZoneNo);
                if (timezone == null && timeZoneNo > 5000) {
                    timezone = new PwModTimeZone();
                    timezone.setTimeOffsetSec(timeZoneNo - 10000);
                }
                DeviceManager.getDataSource().setTimeZone(deviceId, timezone);
            }
            return ret;
        }

        public static void switchRegionByDevice(String devServerCode, String regionCode,
                                                @NonNull ICallbackP1<Boolean> callback) {
            switchRegionByDevice(devServerCode, regionCode, "", callback);
        }

        public static void switchRegionByDevice(String devServerCode, String regionCode,
                                                String customIp,
                                                @NonNull ICallbackP1<Boolean> callback) {
            Logger3.info("PwLog [accountOperate]switchRegionByDevice - devServerCode: "
                    + devServerCode + " regionCode: " + regionCode + " customIp: " + customIp);
            if (TextUtils.isEmpty(devServerCode) || TextUtils.isEmpty(regionCode)) {
                callback.onCallback(false);
                return;
            }
            if (PwModuleUser.logout() != true) {
                Logger3.error("PwLog [accountOperate]switchRegionByDevice - logout failed");
                callback.onCallback(false);
                return;
            }

            AppClient appClient = AppClient.getInstance();
            appClient.toPingWithConfServerIp(devServerCode, customIp, 0, new ICallbackP2<Boolean, PwSdkUseServerIpInfo>() {
                @Override
                public void onCallback(Boolean aBoolean, PwSdkUseServerIpInfo netInitInfo) {
                    Logger3.info("PwLog [accountOperate]switchRegionByDevice - toPingWithConfServerIp, result: " + aBoolean);
                    if (CollectUtil.getBooleanOrFalse(aBoolean) && netInitInfo != null) {
                        netInitInfo.regionCode = regionCode;
                        boolean ret = appClient.toInitSdkWithSyncState(netInitInfo);
                        if (ret) {
                            Logger3.info("PwLog [accountOperate]switchRegionByDevice - re netInit SUCCESS, InitOk!!!");
                            PwModuleSystem.globalInitDynamoDBClient(appClient.getInitSdkServerCode());
                            //连接成功,重新登录
                            PwModuleUser.accountLogin(appClient.getAccountParamLogin().clone(), false, new PwSdkCb.PwLoginCb() {
                                @Override
                                public void onAccountNotExist() {
                                }

                                @Override
                                public void onAccountVerifyError() {
                                }

                                @Override
                                public void onVerifyCodeError() {
                                }

                                @Override
                                public void onLoginSuc() {
                                }

                                @Override
                                public void onLoginFail() {
                                }

                                @Override
                                public void onUnSupportThirdLogin() {
                                }

                                @Override
                                public void onUserNameTagWrong() {
                                }

                                @Override
                                public void on2faLoginNeedAuth() {
                                }
                            });
                            boolean loginStateOk = appClient.getAccountClient().isLoginStateOk();
                            boolean connectMgrOk = appClient.getDeviceClient().isConnectedMgr();
                            Logger3.info("PwLog [accountOperate]switchRegionByDevice - isLoginStateOk: "
                                    + loginStateOk + " isConnectedMgr: " + connectMgrOk);
                            callback.onCallback(loginStateOk && connectMgrOk);
                        } else {
                            Logger3.warn("PwLog [accountOperate]switchRegionByDevice - re netInit FAILED");
                            callback.onCallback(false);
                        }
                    } else {
                        callback.onCallback(false);
                    }
                }
            });
        }

        public static boolean sendDeviceAlarm(int dev) {
            return sendDeviceAlarm(dev, "");
        }

        public static boolean setVisualAngleType(int deviceId, int type) {
            PwDeviceBase device = (PwDevice) DeviceManager.getDataSource().getDevice(deviceId);
            if (device == null) {
                LogUtil.info("setVisualAngleType() deviceId = [" + deviceId + "] device is null.");
                return false;
            }
            if (!device.isOwner()) {
                LogUtil.info("setVisualAngleType() deviceId = [" + deviceId + "] device not owner.");
                return false;
            }
            return setVisualAngleType(deviceId, device.getDeviceParam(), type);
        }

        public static boolean stopUpdate(int deviceId) {
            return PwNativeApi.nStopUpdate(deviceId);
        }

        public static boolean stopTalk(int deviceId) {
            ParamBaseDevice pbd = new ParamBaseDevice(deviceId);
            return PwNativeApi.nCallNativeBoolean(
                    new ParamNativeCall(40003,
                            pbd));
        }

        public static boolean stopUnion(int devId) {
            PwModuleMedia.releaseStreamHandler(devId);
            return PwNativeApi.nStopUnion(devId);
        }
    }

    public static class PwModuleUser {

        public static void accountLogin(@NonNull ParamLogin param, boolean autoSyncConfig, @NonNull PwSdkCb.PwLoginCb cb) {
            AppClient appClient = AppClient.getInstance();
            ResponseBase respBase = appClient.getAccountClient().accountLogin(param, autoSyncConfig);
            Logger3.info("PwLog [accountOperate]accountLogin - response: " + respBase);
            if (respBase == null) {
                Logger3.error("PwLog [accountOperate]accountLogin - FAIL, response is null");
                cb.onLoginFail();
                return;
            }
            if (!respBase.isSuc()) {
                long errCode = respBase.getError();
                Logger3.info("PwLog [accountOperate]accountLogin - errCode: " + errCode);
                if (errCode == 102) {
                    cb.onAccountNotExist();
                } else if (errCode == 104) {
                    cb.onAccountVerifyError();
                } else if (errCode == 103) {
                    cb.onLoginFail();
                } else if (errCode == 114) {
                    cb.onUserNameTagWrong();
                } else if (errCode == 801 || errCode == 802 || errCode == 300) {
                    cb.onVerifyCodeError();
                } else {
                    cb.onLoginFail();
                }
                return;
            }

            PwAccountLoginRsp netRsp = appClient.getAccountClient().getAccountLoginResp();
            if (!netRsp.isCodeSuccess()) {
                if (netRsp.getCode() == 1) {
                    cb.on2faLoginNeedAuth();
                    return;
                }
            }

            if (param.isUseThirdLoginApi()) {
                PwAccountLoginRsp rsp = appClient.getAccountClient().getAccountLoginResp();
                Logger3.info("PwLog [accountOperate]accountLogin - SUCCESS, netLogin: " + rsp);
                if (rsp.getUserId() == 0) {
                    Logger3.warn("PwLog [accountOperate]accountLogin - SUCCESS, but third not relate bind");
                    cb.onLoginSuc();
                    return;
                }
            }

            appClient.cancelConnectMgr("accountLogin success, ready to connect mgr.");

            boolean connectMgrOk = false;
            final int CONNECT_MGR_TRY_MAX = 4;
            for (int i = 0; i < CONNECT_MGR_TRY_MAX; ++i) {
                connectMgrOk = appClient.getDeviceClient().connectMgr();
                if (connectMgrOk) {
                    registerPushToken();
                    PwSdk.cbNative.onEvent(13);
                    PwSdk.cbNative.onEvent(503, 300, appClient.getUserId());
                    if (autoSyncConfig) {
                        //network config
                        appClient.checkUpdateLoadConfAsyncAfterLogin();
                    }

                    Logger3.info("PwLog [accountOperate]accountLogin ------ACCOUNT LOGIN--------SUCCESS--------SUCCESS--------SUCCESS-------");
                    appClient.getAccountClient().setLoginState(1);
                    cb.onLoginSuc();
                    break;
                } else {
                    ThreadExecUtil.sleep(500L);
                }
            }
            if (!connectMgrOk) {
                Logger3.error("PwLog [accountOperate]accountLogin - connectMgr fail.");
                cb.onLoginFail();
                return;
            }
        }

        public static int accountRegister(String countryCode, String account, String psw, String code) {
            Logger3.info("PwLog [accountOperate]accountRegister - countryCode: "
                    + countryCode + " account: " + account + " psw: *** verifyCode: " + code);
            boolean isEmailAccount = PwSdkVerify.PwVerifyUser.isEmailAccount(account);
            boolean isPhoneAccount = PwSdkVerify.PwVerifyUser.isPhoneAccount(countryCode, account);
            account = isPhoneAccount ? PwSdkVerify.PwVerifyUser.formatPhoneAccount(countryCode, account) : account;
            account = AppTypeUtils.toPlatformUsername(account);
            if (isEmailAccount || isPhoneAccount) {
                ParamRegister param = new ParamRegister(account, psw, code);
                int result = PwNativeApi.nCreateAccount(param);
                Logger3.info("PwLog [accountOperate]accountRegister - use api nCreateAccount, result: " + result + ", param: " + param);
                return result;
            } else {
                psw = Md5Util.md5String(psw);
                String verifyCode = Md5Util.md5String(psw + code);
                ParamRegister param = new ParamRegister(account, psw, verifyCode);
                int result = PwNativeApi.nCreateCustomAccount(param);
                Logger3.info("PwLog [accountOperate]accountRegister - use api nCreateCustomAccount, result: " + result + ", param: " + param);
                return result;
            }
        }

        public static int bindThirdAccount(@NonNull ParamBindThirdAccount param) {
            param.checkSetPlatformPrefix(AppTypeUtils.checkGetPlatformPrefix());
            int ret = PwNativeApi.nBindThirdAccount(param);
            Logger3.info("PwLog [accountOperate]bindThirdAccount - nBindThirdAccount, result: " + ret);
            if (ret != 0) {
                ret = PwNativeApi.nBindThirdAccount(param);
                Logger3.info("PwLog [accountOperate]bindThirdAccount - nBindThirdAccount, retry result: " + ret);
            }
            return ret;
        }

        public static int deleteAccount(ParamRegister param) {
            if (param == null) {
                Logger3.info("PwLog [accountOperate]deleteAccount - param is null");
                return -1;
            }
            String countryCode = PwSdkManager.getInstance().getCountryCode();
            boolean isPhoneAccount = PwSdkVerify.PwVerifyUser.isPhoneAccount(countryCode, param.getAccount());
            String formatAccount = isPhoneAccount ? PwSdkVerify.PwVerifyUser.formatStoredAccount(param.getAccount())
                    : param.getAccount();
            String userName = AppTypeUtils.toPlatformUsername(formatAccount);

            String psw = Md5Util.md5String(param.getPsw());
            String input = userName + psw + param.getVerifyCode();
            psw = Md5Util.md5String(input);
            ParamRegister newParam = new ParamRegister(userName, psw);
            int result = PwNativeApi.nDeleteAccount(newParam);
            Logger3.info("PwLog [accountOperate]deleteAccount - param: " + param +
                    " formatAccount: " + formatAccount + "\n apiParam: "
                    + newParam + "\n nDeleteAccount - result: " + result);
            return result;
        }

        public static int checkVerifyCode(ParamRegister param) {
            return PwNativeApi.nCheckVerifyCode(param);
        }

        public static int enableUserLogUpload(String userName, boolean upload) {
            return PwNativeApi.nEnableUserLogUpload(userName, upload);
        }

        @Deprecated
        public static String getAccountDeleteVerifyCode(String account, String pwd,
                                                        boolean formatAccount) {
            boolean isPhoneAccount = formatAccount
                    ? PwSdkVerify.PwVerifyUser.isPhoneAccount(PwSdkManager.getInstance().getCountryCode(), account)
                    : false;
            account = isPhoneAccount
                    ? PwSdkVerify.PwVerifyUser.formatStoredAccount(account)
                    : account;
            String userName = AppTypeUtils.toPlatformUsername(account);
            Logger3.info("PwLog [accountOperate]getAccountDeleteVerifyCode - account: " + account
                    + " psw: *** isFormatAccount: " + formatAccount
                    + " phoneAccount: " + isPhoneAccount + " userName: " + userName);
            ParamFreeClientValidCheck param = new ParamFreeClientValidCheck();
            param.setUserName(userName);
            param.setPass(Md5Util.md5String(pwd));
            ResponseObject respObj = PwNativeApi.nNetVerifyAccount(param);
            Logger3.info("PwLog [accountOperate]getAccountDeleteVerifyCode - nNetVerifyAccount, response: " + respObj);
            return (String) respObj.getResponseObject0();
        }

        @Nullable
        public static PwModUserAppInfo getAppUserInfo(int userId) {
            PwModUserAppInfo appInfo = PwNativeApi.nGetAppUserInfo(userId);
            return appInfo;
        }

        public static byte[] getAppProfilePicture(int userId) {
            byte[] pic = PwNativeApi.nGetAppProfilePicture(userId);
            return pic;
        }
    }
}
