package stubs.shadows;

import com.pw.sdk.api.PwNativeApi;

import com.pw.sdk.pwsdkmodel.cb.ICbLogger;
import com.pw.sdk.pwsdkmodel.cb.ICbSys;
import com.pw.sdk.pwsdkmodel.jni.CloudOrderInfo;
import com.pw.sdk.pwsdkmodel.jni.KeepLiveNetUtcTime;
import com.pw.sdk.pwsdkmodel.jni.RecordCalendar;
import com.pw.sdk.pwsdkmodel.jni.bind.PwDeviceConnectResp;
import com.pw.sdk.pwsdkmodel.model.PwAIDetectionServeAddress;
import com.pw.sdk.pwsdkmodel.model.PwDeviceFreshList;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmIndex;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceSharedUser;
import com.pw.sdk.pwsdkmodel.model.PwModLedStateD;
import com.pw.sdk.pwsdkmodel.model.PwModTfRecord;
import com.pw.sdk.pwsdkmodel.model.PwModTfState;
import com.pw.sdk.pwsdkmodel.model.PwModUserAppInfo;
import com.pw.sdk.pwsdkmodel.model.PwSdkUserRightAbs;
import com.pw.sdk.pwsdkmodel.model.account.PwAccountLoginRsp;
import com.pw.sdk.pwsdkmodel.model.ddb.DdbStringResp;
import com.pw.sdk.pwsdkmodel.param.bind.ParamBind;
import com.pw.sdk.pwsdkmodel.param.device.ParamDeviceFreshListReq;
import com.pw.sdk.pwsdkmodel.param.device.ParamQueryDeviceByIdReq;
import com.pw.sdk.pwsdkmodel.param.device.ParamRename;
import com.pw.sdk.pwsdkmodel.param.device.ParamShareDevice;
import com.pw.sdk.pwsdkmodel.param.response.ResponseInt;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.pw.sdk.pwsdkmodel.param.sys.ParamGetAlarmIndex;
import com.pw.sdk.pwsdkmodel.param.setup.ParamLogSetup;
import com.pw.sdk.pwsdkmodel.param.sys.ParamLogin;
import com.pw.sdk.pwsdkmodel.param.sys.ParamNetConnect;
import com.pw.sdk.pwsdkmodel.param.sys.ParamNetInit;
import com.pw.sdk.pwsdkmodel.param.sys.ParamPlay;
import com.pw.sdk.pwsdkmodel.param.sys.ParamPlayBack;
import com.pw.sdk.pwsdkmodel.param.sys.ParamPlayFile;
import com.pw.sdk.pwsdkmodel.param.sys.ParamPushToken;
import com.pw.sdk.pwsdkmodel.param.sys.ParamRecord;
import com.pw.sdk.pwsdkmodel.param.sys.ParamRegister;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;

/**
 * Stands for the camera SDK's native library (libpwsdknative.so and its FFmpeg libraries), which cannot be had
 * here. A plain simulated cloud account service and camera with its state in memory for the run: accounts and
 * verify codes, log in (a wrong password gets error 104, an unknown account 102), devices that join the account
 * through a bind step and report their product code as device params, device list, online state, rename, delete,
 * share, settings that read back what was set, the cloud table store (its sealed credentials, the client the app
 * opens with them, and the user-activity and message-template tables behind it),
 * streams whose start and stop reach the registered ICbSys with the codes PwSdk.cbNative handles, recordings that
 * answer the alarm index and calendar, a capture that writes a picture of what the camera sees, and cloud plans an
 * operator grants, with the cloud storage the camera uploads its index and clips to and the cloud player that plays and
 * records the clips the app downloads; alarm pictures, lens calibration and
 * the AI recognition server.
 * The cloud addresses it hands out point at the host of the setting "pw.cloud.host" (default 127.0.0.1); gateway and
 * big-data addresses at the gateway stand-in's "pw.gateway.url" when that is set.
 */
@Implements(value = PwNativeApi.class, isInAndroidSdk = false)
public class ShadowPwNativeApi {
    public static final int ERR_ACCOUNT_NOT_EXIST = 102;
    public static final int ERR_PASSWORD = 104;
    public static final int ERR_ACCOUNT_EXIST = 100; // PwConstAccount.REGISTER_RESULT_ACCOUNT_EXIST
    public static final int ERR_VERIFY_CODE = 300;

    static final class Account {
        int userId;
        String psw;
        String nickname = "";
        /** push (ads part): the token the app registered for this account; an empty one unregisters */
        String pushToken;
        /** mine: the profile picture the app uploaded (JPEG), null while none */
        byte[] picture;
        /** mine: the email (51), phone (52) or Google (1) id bound to the account, by kind */
        final Map<Integer, String> bound = new LinkedHashMap<>();
        /** screens: with 2-step login on, the address the one-time codes go to; null while off */
        String twoStepEmail;
        /** cloud: the phones (2-step client ids) that logged in to the account, and which of them it trusts */
        final Map<String, Client2fa> clients = new LinkedHashMap<>();
        /** cloud: the operators asked for the app's logs of this account (the app uploads them, then clears it) */
        boolean logUpload;
    }

    static final class Camera {
        int id;
        String serial;
        String name;
        /** the product code the camera reports as its device params (model, sensor, lens, options) */
        String params;
        int ownerId;
        /** cloud: the server code of the session that bound it; null for a camera bound with no server connected */
        String server;
        boolean online = true;
        final Map<Integer, Long> sharedWith = new LinkedHashMap<>();
        final Map<String, Object> settings = new LinkedHashMap<>();
        /** seconds of the day recorded, per "yyyy-m-d" */
        final Map<String, TreeSet<Integer>> records = new LinkedHashMap<>();
    }

    private static final Map<String, Account> sAccounts = new LinkedHashMap<>();
    private static final Map<String, String> sVerifyCodes = new LinkedHashMap<>();
    private static final Map<Integer, Camera> sCameras = new LinkedHashMap<>();
    /** A plain single-lens indoor camera's product code, for cameras whose pairing named none. */
    public static final String DEFAULT_PRODUCT = "IP2I0010A";
    private static final Random sRandom = new Random();
    private static ICbSys sCbSys;
    private static ICbLogger sLogger;
    private static String sLoggedIn;
    private static int sNextUserId = 1000;
    private static int sNextDeviceId = 5000;
    private static long sLastError;
    /** When the cameras (owners, names, shares) last changed, in seconds: the accounts' lastModifyTime. */
    private static long sDevicesModified = System.currentTimeMillis() / 1000;

    @Resetter
    public static void reset() {
        sAccounts.clear();
        sVerifyCodes.clear();
        sCameras.clear();
        sAlarms.clear();
        sAiLinked = false;
        sAiFeedback.clear();
        sAiLastLabel = null;
        sCbSys = null;
        sLogger = null;
        sLoggedIn = null;
        sLastError = 0;
        // each test starts with a fresh cloud: ids count from the start again
        sNextUserId = 1000;
        sNextDeviceId = 5000;
        resetBind();
        resetTables();
        resetCloudPlans();
        resetCloud();
        // newer than any device list that the app cached in an earlier test
        devicesChanged();
    }

    private static void devicesChanged() {
        sDevicesModified = Math.max(System.currentTimeMillis() / 1000, sDevicesModified + 1);
    }

    /** The setting that points the cloud at a host; this machine unless set. */
    public static String cloudHost() {
        return System.getProperty("pw.cloud.host", "127.0.0.1");
    }

    /** The verify code the simulated service last sent to an account (as mail or SMS would bring it). */
    public static String sentVerifyCode(String userName) {
        return sVerifyCodes.get(userName);
    }

    @Implementation
    protected static void __staticInitializer__() {
        // no System.loadLibrary: nothing native is loaded
    }

    // ---- system

    @Implementation
    protected static void nXmSysSetCallback(ICbSys cbSys) {
        sCbSys = cbSys;
    }

    @Implementation
    protected static void nXmSetLogger(ICbLogger logger) {
        sLogger = logger;
    }

    @Implementation
    protected static void nXmEnableDefaultLogger() {
        sLogger = null;
    }

    @Implementation
    protected static void nXmSetLogConfig(ParamLogSetup paramLogSetup) {
    }

    @Implementation
    protected static boolean nNetCleanUp() {
        return true;
    }

    @Implementation
    protected static int nRegisterNetSdkCallback() {
        return 0;
    }

    @Implementation
    protected static boolean nNetInit(ParamNetInit paramNetInit) {
        sServer = paramNetInit == null ? null : serverAt(paramNetInit.getStrDomain());
        return paramNetInit != null;
    }

    @Implementation
    protected static boolean nPing(String ip, int timeOut, boolean repeatTime) {
        return ip != null && !ip.isEmpty();
    }

    @Implementation
    protected static long nGetLastError() {
        return sLastError;
    }

    @Implementation
    protected static ResponseObject nGetUtcTime() {
        KeepLiveNetUtcTime time = new KeepLiveNetUtcTime();
        set(time, "netUtcTime", System.currentTimeMillis() / 1000);
        return ok(time);
    }

    /**
     * The server address table: each region's server at its own address ({@link #serverHost}), gateway and web
     * addresses at the configured host. Tables the operators published ({@link #publishConfig}) answer as published.
     */
    @Implementation
    protected static DdbStringResp nGetAppCommonConf(String table) {
        DdbStringResp resp = new DdbStringResp();
        if ("active_tracking_list".equals(table)) {
            // the message tracking keys the operator switched on: none
            set(resp, "resultCode", 0);
            resp.setResult("[]");
            return resp;
        }
        if (sConfTables.containsKey(table)) {
            set(resp, "resultCode", 0);
            resp.setResult(sConfTables.get(table));
            return resp;
        }
        if (!"app_conf_9_server_ip".equals(table)) {
            set(resp, "resultCode", -1);
            return resp;
        }
        String host = cloudHost();
        // the gateway stand-in publishes its address in "pw.gateway.url" (DefaultConfig reads it too)
        String gateway = System.getProperty("pw.gateway.url", "http://" + host + ":8990/");
        String bigdata = System.getProperty("pw.gateway.url", "http://" + host + ":8181");
        StringBuilder json = new StringBuilder("{");
        for (String code : new String[]{"sh", "fr", "sg", "sp", "ca", "ru"}) {
            json.append('"').append(code).append("\":\"").append(serverHost(code)).append("\",")
                    .append('"').append(code).append("_gateway_s\":\"").append(gateway).append("\",")
                    .append('"').append(code).append("_bigdata\":\"").append(bigdata).append("\",");
        }
        json.append("\"webcn\":\"").append(host).append("\",\"weben\":\"").append(host).append("\"}");
        set(resp, "resultCode", 0);
        resp.setResult(json.toString());
        return resp;
    }

    @Implementation
    protected static ResponseObject nGetServerAddr(String token, int mode) {
        return ok(new PwAIDetectionServeAddress(cloudHost(), 9000));
    }

    // ---- account

    @Implementation
    protected static long nSendNotification(String userName, int lang, int appCode, int type, int way) {
        sVerifyCodes.put(userName, String.format("%06d", sRandom.nextInt(1000000)));
        return 0;
    }

    @Implementation
    protected static String nGetCustomVerifyCode(String userName, int lang, int bits) {
        nSendNotification(userName, lang, 0, 1, 0);
        return sVerifyCodes.get(userName);
    }

    @Implementation
    protected static int nCheckVerifyCode(ParamRegister param) {
        return codeMatches(param) ? 0 : ERR_VERIFY_CODE;
    }

    @Implementation
    protected static int nCreateAccount(ParamRegister param) {
        String user = param.getAccount();
        if (sAccounts.containsKey(user)) {
            return ERR_ACCOUNT_EXIST;
        }
        if (!codeMatches(param)) {
            return ERR_VERIFY_CODE;
        }
        Account account = new Account();
        account.userId = sNextUserId++;
        account.psw = param.getPsw();
        sAccounts.put(user, account);
        sVerifyCodes.remove(user);
        return 0;
    }

    @Implementation
    protected static int nCreateCustomAccount(ParamRegister param) {
        // the code a custom account sends is md5(md5(psw) + code)
        String sent = sVerifyCodes.get(param.getAccount());
        if (sent != null && md5(param.getPsw() + sent).equalsIgnoreCase(param.getVerifyCode())) {
            sVerifyCodes.put(param.getAccount(), param.getVerifyCode());
        }
        return nCreateAccount(param);
    }

    @Implementation
    protected static ResponseObject nAccountLoginV2(ParamLogin param) {
        Account account = sAccounts.get(param.getAccount());
        if (account == null) {
            return fail(ERR_ACCOUNT_NOT_EXIST);
        }
        if (!pswMatches(account.psw, param.getPassword())) {
            return fail(ERR_PASSWORD);
        }
        sLoggedIn = param.getAccount();
        PwAccountLoginRsp rsp = new PwAccountLoginRsp();
        set(rsp, "userId", account.userId);
        set(rsp, "userName", param.getAccount());
        set(rsp, "userNameNoPrefix", param.getAccount());
        set(rsp, "password", param.getPassword());
        set(rsp, "sessionId", Integer.toHexString(account.userId));
        set(rsp, "mgrIp", 0x7f000001);
        set(rsp, "userNameType", param.getAccountType());
        return ok(rsp);
    }

    @Implementation
    protected static ResponseObject nAccount2faLogin(ParamLogin param) {
        return twoStepLogin(param, nAccountLoginV2(param));
    }

    @Implementation
    protected static ResponseObject nLoginAccount(ParamLogin param) {
        return nAccountLoginV2(param);
    }

    @Implementation
    protected static boolean nNetBaseConnect(Object param) {
        if (param instanceof ParamNetConnect && "LOCAL_CONN".equals(((ParamNetConnect) param).getCmd())) {
            return localConnect((ParamNetConnect) param);
        }
        return sLoggedIn != null;
    }

    @Implementation
    protected static boolean nLogout(int id) {
        sLoggedIn = null;
        return true;
    }

    @Implementation
    protected static int nModifyPsw(ParamRegister param, boolean isSendToDev) {
        Account account = sLoggedIn == null ? null : sAccounts.get(sLoggedIn);
        if (account == null) {
            return ERR_ACCOUNT_NOT_EXIST;
        }
        // PwSdk.PwModuleUser.modifyPsw hands the current password (plain or md5) over in the code field
        if (!pswMatches(account.psw, param.getVerifyCode())) {
            return ERR_PASSWORD;
        }
        account.psw = param.getPsw();
        return 0;
    }

    @Implementation
    protected static int nResetPsw(ParamRegister param) {
        Account account = sAccounts.get(param.getAccount());
        if (account == null) {
            return ERR_ACCOUNT_NOT_EXIST;
        }
        if (!codeMatches(param)) {
            return ERR_VERIFY_CODE;
        }
        account.psw = param.getPsw();
        sVerifyCodes.remove(param.getAccount());
        return 0;
    }

    /** mine: checks an account's password (md5) before its deletion; the answer is the code the deletion then takes. */
    @Implementation
    protected static ResponseObject nNetVerifyAccount(com.pw.sdk.pwsdkmodel.param.sys.ParamFreeClientValidCheck param) {
        Account account = sAccounts.get(param.getUserName());
        if (account == null) {
            return fail(ERR_ACCOUNT_NOT_EXIST);
        }
        if (!pswMatches(account.psw, param.getPass())) {
            return fail(ERR_PASSWORD);
        }
        nSendNotification(param.getUserName(), 0, 0, 1, 0);
        return ok(sVerifyCodes.get(param.getUserName()));
    }

    @Implementation
    protected static int nDeleteAccount(ParamRegister param) {
        Account known = sAccounts.get(param.getAccount());
        // mine: PwSdk.PwModuleUser.deleteAccount proves the password with the code the check handed out, in the code
        // field: md5(user + md5(password) + code)
        String code = sVerifyCodes.get(param.getAccount());
        String proof = param.getVerifyCode();
        if (known != null && (code == null || !(md5(param.getAccount() + md5(known.psw) + code).equalsIgnoreCase(proof)
                || md5(param.getAccount() + known.psw + code).equalsIgnoreCase(proof)))) {
            return ERR_PASSWORD;
        }
        Account account = sAccounts.remove(param.getAccount());
        if (account == null) {
            return ERR_ACCOUNT_NOT_EXIST;
        }
        sCameras.values().removeIf(c -> c.ownerId == account.userId);
        devicesChanged();
        if (param.getAccount().equals(sLoggedIn)) {
            sLoggedIn = null;
        }
        return 0;
    }

    @Implementation
    protected static PwModUserAppInfo nGetAppUserInfo(int id) {
        Account account = sLoggedIn == null ? null : sAccounts.get(sLoggedIn);
        if (account == null) {
            return null;
        }
        PwModUserAppInfo info = new PwModUserAppInfo();
        set(info, "nickname", account.nickname);
        set(info, "update_time", System.currentTimeMillis() / 1000);
        return info;
    }

    @Implementation
    protected static int nSetUserNickName(int id, String nickName) {
        Account account = sLoggedIn == null ? null : sAccounts.get(sLoggedIn);
        if (account == null) {
            return ERR_ACCOUNT_NOT_EXIST;
        }
        account.nickname = nickName;
        return 0;
    }

    /** The logged-in account's profile picture (the app hands its user id as the first argument). */
    @Implementation
    protected static int nSetProfilePicture(int userId, byte[] data, int length) {
        Account account = sLoggedIn == null ? null : sAccounts.get(sLoggedIn);
        if (account == null || data == null || length <= 0 || length > data.length) {
            return account == null ? ERR_ACCOUNT_NOT_EXIST : -1;
        }
        account.picture = java.util.Arrays.copyOf(data, length);
        return 0;
    }

    // ---- mine: an account's bound email, phone and Google ids; an email or phone binds with the code sent to it

    private static boolean sentCode(String to, String code) {
        String sent = sVerifyCodes.get(to);
        return sent != null && sent.equals(code);
    }

    @Implementation
    protected static String nGetUserSessionId() {
        Account account = sLoggedIn == null ? null : sAccounts.get(sLoggedIn);
        return account == null ? "" : Integer.toHexString(account.userId);
    }

    @Implementation
    protected static ResponseObject nQueryUserBindThirdAccount(String user) {
        Account account = sAccounts.get(user);
        if (account == null) {
            return fail(ERR_ACCOUNT_NOT_EXIST);
        }
        com.pw.sdk.pwsdkmodel.model.account.PwUserBindThirdAccountList list = new com.pw.sdk.pwsdkmodel.model.account.PwUserBindThirdAccountList();
        list.code = 1;
        list.list = new ArrayList<>();
        for (Map.Entry<Integer, String> e : account.bound.entrySet()) {
            com.pw.sdk.pwsdkmodel.model.account.PwUserBindThirdAccountInfo info = new com.pw.sdk.pwsdkmodel.model.account.PwUserBindThirdAccountInfo();
            info.thirdType = e.getKey();
            info.account = e.getValue();
            list.list.add(info);
        }
        return ok(list);
    }

    @Implementation
    protected static int nBindThirdAccount(com.pw.sdk.pwsdkmodel.param.sys.ParamBindThirdAccount param) {
        if (param.bindType == 2 && param.thirdType == 1) {
            // cloud: the relate page's new account for a Google id, named after it
            param.param1 = param.thirdId;
            if (sAccounts.containsKey(param.thirdId)) {
                return ERR_ACCOUNT_EXIST;
            }
            Account created = new Account();
            created.userId = sNextUserId++;
            sAccounts.put(param.thirdId, created);
        }
        Account account = sAccounts.get(param.param1);
        // cloud: the relate page ties an existing account (bind type 1) with its password instead of a session
        if (account != null && param.bindType == 1 && !pswMatches(account.psw, param.param2)) {
            return ERR_PASSWORD;
        }
        if (account == null || param.bindType != 1 && param.bindType != 2 && (sLoggedIn == null || !sLoggedIn.equals(param.param1))) {
            return ERR_ACCOUNT_NOT_EXIST;
        }
        if (param.thirdType != 1 && !sentCode(param.thirdId, param.thirdToken)) {
            return 801;
        }
        for (Account other : sAccounts.values()) {
            if (other != account && param.thirdId.equals(other.bound.get(param.thirdType))) {
                return 2401;
            }
        }
        account.bound.put(param.thirdType, param.thirdId);
        sVerifyCodes.remove(param.thirdId);
        return 0;
    }

    @Implementation
    protected static int nUnbindThirdAccount(com.pw.sdk.pwsdkmodel.param.sys.ParamUnbindThirdAccount param) {
        Account account = sAccounts.get(param.userName);
        if (account == null || !param.thirdId.equals(account.bound.get(param.thirdType))) {
            return ERR_ACCOUNT_NOT_EXIST;
        }
        if (param.thirdType != 1 && !sentCode(param.thirdId, param.thirdToken)) {
            return 801;
        }
        account.bound.remove(param.thirdType);
        return 0;
    }

    @Implementation
    protected static byte[] nGetAppProfilePicture(int userId) {
        Account account = sLoggedIn == null ? null : sAccounts.get(sLoggedIn);
        return account == null || account.userId != userId ? null : account.picture;
    }

    // ---- push (ads part)

    @Implementation
    protected static boolean nSetPushToken(ParamPushToken param) {
        Account account = sLoggedIn == null ? null : sAccounts.get(sLoggedIn);
        if (account == null) {
            return false;
        }
        account.pushToken = param.getToken() == null || param.getToken().isEmpty() ? null : param.getToken();
        return true;
    }

    /** The push token the cloud holds for the account, null when none is registered. */
    public static String pushTokenOf(String userName) {
        Account account = sAccounts.get(userName);
        return account == null ? null : account.pushToken;
    }

    // ---- devices

    @Implementation
    protected static ResponseObject nGetUserRightAbs() {
        Account account = loggedIn();
        if (account == null) {
            return fail(ERR_ACCOUNT_NOT_EXIST);
        }
        PwSdkUserRightAbs abs = new PwSdkUserRightAbs();
        set(abs, "hasIpcDevice", visible(account).isEmpty() ? 0 : 1);
        set(abs, "lastModifyTime", sDevicesModified);
        return ok(abs);
    }

    /** ownType 0: the account's own cameras, 1: cameras shared with it. */
    @Implementation
    protected static ResponseObject nGetMainDeviceList(ParamDeviceFreshListReq req) {
        Account account = loggedIn();
        if (account == null) {
            return fail(ERR_ACCOUNT_NOT_EXIST);
        }
        List<Integer> ids = new ArrayList<>();
        for (Camera camera : sCameras.values()) {
            boolean own = camera.ownerId == account.userId;
            if (req.getOwnType() == 0 ? own : camera.sharedWith.containsKey(account.userId)) {
                ids.add(camera.id);
            }
        }
        int from = Math.min(req.getOffset(), ids.size());
        int to = Math.min(from + Math.max(req.getCount(), 0), ids.size());
        int[] page = new int[50];
        for (int i = from; i < to; i++) {
            page[i - from] = ids.get(i);
        }
        PwDeviceFreshList list = new PwDeviceFreshList();
        set(list, "deviceList", page);
        set(list, "offset", from);
        set(list, "size", to - from);
        set(list, "total", ids.size());
        return ok(list);
    }

    @Implementation
    protected static ResponseObject nGetDeviceMsgById(ParamQueryDeviceByIdReq req) {
        Camera camera = sCameras.get(req.getDeviceId());
        Account account = loggedIn();
        if (camera == null || account == null || !visible(account).contains(camera)) {
            return fail(ERR_ACCOUNT_NOT_EXIST);
        }
        try {
            Object data = Class.forName("app.calviza.pwsdk.entity.jni.PwDeviceDataV5").getDeclaredConstructor().newInstance();
            set(data, "deviceId", camera.id);
            set(data, "deviceSn", camera.serial);
            // a shared camera reaches its guests under "name@owner" (the app reads the sharer from it)
            set(data, "deviceName", camera.ownerId == account.userId ? camera.name : camera.name + "@" + ownerName(camera));
            set(data, "deviceParams", camera.params);
            set(data, "ownType", camera.ownerId == account.userId ? 0 : 1);
            if (camera.server == null && camera.ownerId == account.userId) {
                camera.server = sServer; // bound with no server connected: it joins its owner's
            }
            set(data, "loginServerCode", camera.server);
            return ok(data);
        } catch (ReflectiveOperationException e) {
            return fail(-1);
        }
    }

    /** Asks for a device's online state; the answer comes as event 11 (online) or 10 (offline). */
    @Implementation
    protected static ResponseObject nOnlineState(int deviceId) {
        Camera camera = sCameras.get(deviceId);
        if (camera == null) {
            return fail(-1);
        }
        event(camera.online ? 11 : 10, deviceId);
        return ok(null);
    }

    @Implementation
    protected static boolean nRename(ParamRename param) {
        Camera camera = sCameras.get(param.getDeviceId());
        if (camera == null || param.getName() == null || param.getName().isEmpty()) {
            return false;
        }
        camera.name = param.getName();
        devicesChanged();
        return true;
    }

    @Implementation
    protected static boolean nDeleteDevice(String serial) {
        Account account = loggedIn();
        Camera camera = bySerial(serial);
        if (account == null || camera == null) {
            return false;
        }
        if (camera.ownerId == account.userId) {
            sCameras.remove(camera.id);
        } else {
            camera.sharedWith.remove(account.userId);
        }
        devicesChanged();
        return true;
    }

    @Implementation
    protected static ResponseObject nAddShareAccount(int waitTime, ParamShareDevice share, boolean needVoice) {
        Account owner = loggedIn();
        Camera camera = bySerial(share.getDeviceSn());
        Account guest = sAccounts.get(share.getShareUserName());
        if (owner == null || camera == null || camera.ownerId != owner.userId) {
            return fail(-1);
        }
        if (guest == null) {
            return fail(ERR_ACCOUNT_NOT_EXIST);
        }
        camera.sharedWith.put(guest.userId, System.currentTimeMillis());
        devicesChanged();
        return ok(null);
    }

    @Implementation
    protected static List<PwModDeviceSharedUser> nGetDeviceSharedUserListV2(int deviceId) {
        List<PwModDeviceSharedUser> users = new ArrayList<>();
        Camera camera = sCameras.get(deviceId);
        if (camera == null) {
            return users;
        }
        for (Map.Entry<String, Account> e : sAccounts.entrySet()) {
            Long since = camera.sharedWith.get(e.getValue().userId);
            if (since != null) {
                PwModDeviceSharedUser user = new PwModDeviceSharedUser();
                set(user, "userId", e.getValue().userId);
                set(user, "serverUserName", e.getKey());
                set(user, "aliasUserName", e.getKey());
                set(user, "timeMs", since);
                users.add(user);
            }
        }
        return users;
    }

    @Implementation
    protected static boolean nRemoveShare(int deviceId, int userId) {
        Camera camera = sCameras.get(deviceId);
        if (camera == null || camera.sharedWith.remove(userId) == null) {
            return false;
        }
        devicesChanged();
        return true;
    }

    // ---- bind: the camera the bind step presents (by MAC, or its LAN MAC) joins the logged-in account

    @Implementation
    protected static PwDeviceConnectResp nBindDeviceAccount(ParamBind param) {
        return bind(param.deviceMac != null ? param.deviceMac : param.lanMac);
    }

    @Implementation
    protected static PwDeviceConnectResp nBindLanDevice(ParamBind param) {
        return bind(param.lanMac != null ? param.lanMac : param.deviceMac);
    }

    /**
     * The camera on the hotspot takes the home Wi-Fi and goes online; it then announces the bind key
     * (ssid + gateway + user id) as its SSID, and the server bind (BindByServer) adds it.
     */
    @Implementation
    protected static PwDeviceConnectResp nBindDeviceApType2(ParamBind param) {
        if (loggedIn() == null || sApConnected == null) {
            return new PwDeviceConnectResp(PwDeviceConnectResp.RESULT_FAIL, ERR_ACCOUNT_NOT_EXIST);
        }
        sApConnected.bindKey = param.ssid + param.gateWayIpStr + param.userId;
        return new PwDeviceConnectResp(PwDeviceConnectResp.RESULT_OK, 0);
    }

    @Implementation
    protected static PwDeviceConnectResp nBindDeviceApType3(ParamBind param) {
        return bind(param.deviceMac != null ? param.deviceMac : hotspotCameraMac());
    }

    private static PwDeviceConnectResp bind(String serial) {
        Account account = loggedIn();
        if (account == null || serial == null || serial.isEmpty()) {
            return new PwDeviceConnectResp(PwDeviceConnectResp.RESULT_FAIL, ERR_ACCOUNT_NOT_EXIST);
        }
        Camera camera = bySerial(serial);
        if (camera != null && camera.ownerId != account.userId) {
            event(201);
            return new PwDeviceConnectResp(PwDeviceConnectResp.RESULT_FAIL, 201);
        }
        if (camera == null) {
            camera = new Camera();
            camera.id = sNextDeviceId++;
            camera.serial = serial;
            camera.name = "IPC-" + serial.substring(Math.max(0, serial.length() - 4));
            camera.ownerId = account.userId;
            camera.server = sServer;
            PairingCamera pairing = sPairing.get(serial.toUpperCase(java.util.Locale.ROOT));
            camera.params = pairing != null && pairing.product != null ? pairing.product : DEFAULT_PRODUCT;
            camera.settings.put("boundAt", System.currentTimeMillis());
            sCameras.put(camera.id, camera);
            // joined to an account, the camera leaves pairing mode (its hotspot goes down)
            sPairing.remove(serial.toUpperCase(java.util.Locale.ROOT));
            devicesChanged();
        }
        event(203, camera.id);
        event(202);
        event(11, camera.id);
        return new PwDeviceConnectResp(PwDeviceConnectResp.RESULT_OK, 0);
    }

    // ---- settings: each set is read back

    /** The camera loses (false) or regains its connection: settings it cannot be reached for fail. */
    public static void cameraOnline(int deviceId, boolean online) {
        sCameras.get(deviceId).online = online;
    }

    /** Talk volume, microphone and spoken prompts (PwModDevVolInfo), kept as a copy of what was set. */
    @Implementation
    protected static boolean nSetVolumeAndStateLed(Object param) {
        com.pw.sdk.pwsdkmodel.param.common.ParamDeviceObj deviceParam = (com.pw.sdk.pwsdkmodel.param.common.ParamDeviceObj) param;
        return deviceParam.getParamObj0() instanceof com.pw.sdk.pwsdkmodel.model.PwModDevVolInfo
                && put(deviceParam.getDeviceId(), "volume", ((com.pw.sdk.pwsdkmodel.model.PwModDevVolInfo) deviceParam.getParamObj0()).clone());
    }

    @Implementation
    protected static Object nGetVolumeAndStateLed(Object param) {
        int deviceId = ((com.pw.sdk.pwsdkmodel.param.ParamDeviceBase) param).getDeviceId();
        Object volume = setting(deviceId, "volume");
        if (volume == null && settingsOf(deviceId, true) != null) {
            volume = factoryVolume();
        }
        return volume == null ? fail(-1) : ok(((com.pw.sdk.pwsdkmodel.model.PwModDevVolInfo) volume).clone());
    }

    /** A restart reaches only a camera that is on line. */
    @Implementation
    protected static boolean nRebootDevice(int deviceId) {
        Camera camera = sCameras.get(deviceId);
        return camera != null && camera.online;
    }

    /** ONVIF on (1) or off (0); a camera never set reads off, an unknown one -1. */
    @Implementation
    protected static boolean nSetOnvifState(int deviceId, boolean state) {
        return put(deviceId, "onvif", state ? 1 : 0);
    }

    @Implementation
    protected static int nGetOnvifState(int deviceId) {
        if (!sCameras.containsKey(deviceId)) {
            return -1;
        }
        Object state = setting(deviceId, "onvif");
        return state == null ? 0 : (Integer) state;
    }

    /** The password of the camera's own hotspot (AP). */
    @Implementation
    protected static boolean nSetPwApPsw(int deviceId, String password) {
        return password != null && !password.isEmpty() && put(deviceId, "apPassword", password);
    }

    /** The camera's hotspot: encrypted once a password was set, open out of the box (the local list warns of that). */
    @Implementation
    protected static com.pw.sdk.pwsdkmodel.model.PwModApInfo nGetApInfo(int deviceId) {
        if (settingsOf(deviceId, true) == null) {
            return null;
        }
        String password = (String) setting(deviceId, "apPassword");
        return new com.pw.sdk.pwsdkmodel.model.PwModApInfo(password != null, password);
    }

    /** The hotspot password the camera holds (as a phone joining its AP would need it); null when never set. */
    public static String apPassword(int deviceId) {
        return (String) setting(deviceId, "apPassword");
    }

    /** A share's terms as the owner set them: {expiry in seconds, permission bits}; null when none are set. */
    public static long[] shareTerms(int deviceId, String userName) {
        Account guest = sAccounts.get(userName);
        return guest == null ? null : (long[]) setting(deviceId, "share:" + guest.userId);
    }

    @Implementation
    protected static boolean nSetTimeZoneNo(int deviceId, int timezoneNo) {
        return put(deviceId, "timezone", timezoneNo);
    }

    @Implementation
    protected static int nGetTimeZone(int deviceId) {
        Object v = setting(deviceId, "timezone");
        // out of the box a camera keeps GMT+00:00 (zone 0)
        return v == null ? (settingsOf(deviceId, true) != null ? 0 : -1) : (Integer) v;
    }

    @Implementation
    protected static boolean nSetLedStateD(int deviceId, PwModLedStateD state) {
        return put(deviceId, "led", state);
    }

    @Implementation
    protected static PwModLedStateD nGetLedStateD(int deviceId) {
        return (PwModLedStateD) setting(deviceId, "led");
    }

    /**
     * The white light (W models): mode and the values PwModuleDevice.setLedState encodes (brightness 30..100 for
     * 1..100, 0 off; light seconds; start and end as seconds of the day), kept as sent.
     */
    @Implementation
    protected static boolean nSetLedState(com.pw.sdk.pwsdkmodel.param.ParamDeviceBase param) {
        Object control = param instanceof com.pw.sdk.pwsdkmodel.param.common.ParamDeviceObj
                ? ((com.pw.sdk.pwsdkmodel.param.common.ParamDeviceObj) param).getParamObj0() : null;
        if (!(control instanceof com.pw.sdk.pwsdkmodel.param.device.ParamLedControl)) {
            return false;
        }
        com.pw.sdk.pwsdkmodel.param.device.ParamLedControl led = (com.pw.sdk.pwsdkmodel.param.device.ParamLedControl) control;
        int[] v = led.getValue();
        return put(param.getDeviceId(), "lightW", new int[]{led.getMode(), v[0], v[1], v[2], v[3]});
    }

    /** The white light's state read back; out of the box it is off in manual mode. */
    @Implementation
    protected static ResponseObject nGetLightW(int deviceId) {
        if (settingsOf(deviceId, true) == null) {
            return fail(-1);
        }
        int[] v = (int[]) setting(deviceId, "lightW");
        if (v == null) {
            v = new int[]{com.pw.sdk.pwsdkmodel.model.PwModLedState.XMN_CAM_LED_MANU, 0, 0, 0, 0};
        }
        // brightness 30..100 back to the app's 1..100 (100 stands for 93..100)
        int bright = v[1] == 0 ? 0 : Math.max(1, (v[1] - 30) * 10 / 7);
        return ok(new com.pw.sdk.pwsdkmodel.model.PwModLedState(v[0], bright, v[2], v[3] % 3600 / 60, v[3] / 3600,
                v[4] % 3600 / 60, v[4] / 3600));
    }

    @Implementation
    protected static boolean nSetTfRecord(int deviceId, int callbackId, PwModTfRecord record) {
        return put(deviceId, "tfRecord", record);
    }

    @Implementation
    protected static PwModTfRecord nGetTfRecord(int deviceId) {
        Object record = setting(deviceId, "tfRecord");
        // out of the box a camera records continuously (type 0), all day
        return record == null && settingsOf(deviceId, true) != null ? new PwModTfRecord(0, 0, 0, 59, 23) : (PwModTfRecord) record;
    }

    @Implementation
    protected static boolean nFormatTfCard(int deviceId, int format, boolean isNeedRsp) {
        Camera camera = sCameras.get(deviceId);
        if (camera == null || !camera.online) {
            return false;
        }
        camera.records.clear();
        sAlarms.remove(deviceId);
        camera.settings.remove("cardFault");
        return true;
    }

    /**
     * A share's terms, set by the owner for an account the camera is shared with: opType 0 sets the expiry and the
     * permission bits, 1 drops them (the share itself ends through nRemoveShare).
     */
    @Implementation
    protected static com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase nSetShareExpire(int deviceId, String serial,
            String userName, int expireTime, int opType, long permission) {
        Account owner = loggedIn();
        Camera camera = sCameras.get(deviceId);
        Account guest = sAccounts.get(userName);
        // cloud: a shared user drops its own terms when it leaves the share
        boolean leaving = owner != null && owner == guest && opType == 1 && camera != null && camera.sharedWith.containsKey(owner.userId);
        if (owner == null || camera == null || camera.ownerId != owner.userId && !leaving || !camera.serial.equalsIgnoreCase(serial)) {
            return fail(-1);
        }
        if (guest == null) {
            return fail(ERR_ACCOUNT_NOT_EXIST);
        }
        if (opType == 1) {
            camera.settings.remove("share:" + guest.userId);
            return ok(null);
        }
        if (!camera.sharedWith.containsKey(guest.userId)) {
            return fail(ERR_ACCOUNT_NOT_EXIST);
        }
        camera.settings.put("share:" + guest.userId, new long[]{expireTime, permission, System.currentTimeMillis() / 1000});
        return ok(null);
    }

    // ---- device info and Wi-Fi switch (device part): the camera's firmware and its home network. It runs firmware
    // FIRMWARE (setting "firmware" for another), is on the Wi-Fi set through the switch (setting "ssid"; before that the
    // first network in reach, see wifiInReach) at a LAN address from its id, with the router as gateway and DNS.

    public static final String FIRMWARE = "5.30.81";

    @Implementation
    protected static ResponseObject nGetDeviceWifiInfo(int deviceId, int ownerId) {
        Camera camera = sCameras.get(deviceId);
        if (camera == null || !camera.online) {
            return fail(-1);
        }
        com.pw.sdk.pwsdkmodel.model.PwModDevWifiInfo info = new com.pw.sdk.pwsdkmodel.model.PwModDevWifiInfo();
        Object firmware = camera.settings.get("firmware");
        info.setVersion("PW_" + camera.params + "_V" + (firmware == null ? FIRMWARE : firmware));
        info.setUuid(camera.serial);
        info.setDeviceIp("192.168.1." + (100 + camera.id % 100));
        String ssid = cameraSsid(camera);
        info.setSsid(ssid);
        for (String[] wifi : sWifiSeen) {
            if (wifi[0].equals(ssid)) {
                // signal bars 1..5 from the RSSI (-50 dBm and better: 5)
                info.setWifiIntensity(Math.max(1, Math.min(5, (Integer.parseInt(wifi[1]) + 100) / 10)));
            }
        }
        return ok(info);
    }

    @Implementation
    protected static ResponseObject nGetDeviceNetConfig(int deviceId) {
        Camera camera = sCameras.get(deviceId);
        if (camera == null || !camera.online) {
            return fail(-1);
        }
        int router = app.net.IpAddressUtil.ipToInt("192.168.1.1");
        com.pw.sdk.pwsdkmodel.model.PwModNetCfg cfg = new com.pw.sdk.pwsdkmodel.model.PwModNetCfg(1, true,
                app.net.IpAddressUtil.ipToInt("192.168.1." + (100 + camera.id % 100)),
                app.net.IpAddressUtil.ipToInt("255.255.255.0"), router, new int[]{router});
        cfg.setDeviceId(deviceId);
        return ok(cfg);
    }

    private static String cameraSsid(Camera camera) {
        Object ssid = camera.settings.get("ssid");
        return ssid != null ? (String) ssid : sWifiSeen.isEmpty() ? "" : sWifiSeen.get(0)[0];
    }

    /** The camera scans for networks (0: started); an unreachable camera does not answer (-1). */
    @Implementation
    protected static int nNotifyIPCScanWiFi(int deviceId, int userId) {
        Camera camera = sCameras.get(deviceId);
        return camera != null && camera.online ? 0 : -1;
    }

    /** The networks the camera's scan found, as the app pages them: count, then the index to start from. */
    @Implementation
    protected static ResponseObject nGetIPCWiFiList(int deviceId, int userId, int count, int fromIndex) {
        Camera camera = sCameras.get(deviceId);
        if (camera == null || !camera.online) {
            return fail(-1);
        }
        ArrayList<com.pw.sdk.pwsdkmodel.model.PwModIPCWiFiItem> page = new ArrayList<>();
        for (int i = fromIndex; i < Math.min(sWifiSeen.size(), fromIndex + count); i++) {
            page.add(new com.pw.sdk.pwsdkmodel.model.PwModIPCWiFiItem(sWifiSeen.get(i)[0], "",
                    Integer.parseInt(sWifiSeen.get(i)[1]), 1));
        }
        com.pw.sdk.pwsdkmodel.model.PwModIPCWiFiListData data = new com.pw.sdk.pwsdkmodel.model.PwModIPCWiFiListData();
        set(data, "deviceId", deviceId);
        set(data, "state", 0);
        set(data, "listNum", sWifiSeen.size());
        set(data, "fromIdx", fromIndex);
        set(data, "wifiInfoList", page);
        return ok(data);
    }

    /**
     * The camera is told a network and its password: 0 it tries to join, 1 it is on that network already, 2 name or
     * password too long (32 / 64 bytes). It joins a network in reach (the routers' passwords are not simulated here).
     */
    @Implementation
    protected static int nSetIPCWifiPassword(int deviceId, int userId, String ssid, String password) {
        Camera camera = sCameras.get(deviceId);
        if (camera == null || !camera.online) {
            return -1;
        }
        if (ssid.getBytes(java.nio.charset.StandardCharsets.UTF_8).length > 32 || password.length() > 64) {
            return 2;
        }
        if (ssid.equals(cameraSsid(camera))) {
            return 1;
        }
        camera.settings.put("joining", ssid);
        return 0;
    }

    /** After a join: 6 connected (the camera is on the new network now), 4 the network is out of its reach. */
    @Implementation
    protected static int nGetIPCWifiConnectStatus(int deviceId, int userId) {
        Camera camera = sCameras.get(deviceId);
        Object joining = camera == null ? null : camera.settings.remove("joining");
        if (joining == null) {
            return -1;
        }
        for (String[] wifi : sWifiSeen) {
            if (wifi[0].equals(joining)) {
                camera.settings.put("ssid", joining);
                return 6;
            }
        }
        return 4;
    }

    // ---- motion detection of a battery (low-power) camera (device part): kept as set; out of the box it detects motion

    @Implementation
    protected static boolean nSetAlarmLowPower(int deviceId, int userId, com.pw.sdk.pwsdkmodel.model.PwModAlarmState state) {
        return state != null && put(deviceId, "alarmLowPower", state.clone());
    }

    @Implementation
    protected static ResponseObject nGetAlarmLowPower(int deviceId) {
        Camera camera = sCameras.get(deviceId);
        if (camera == null || !camera.online) {
            return fail(-1);
        }
        Object state = camera.settings.get("alarmLowPower");
        if (state == null) {
            com.pw.sdk.pwsdkmodel.model.PwModAlarmInfo motion = new com.pw.sdk.pwsdkmodel.model.PwModAlarmInfo(true, true, 2);
            motion.setDetectEnable(1);
            return ok(new com.pw.sdk.pwsdkmodel.model.PwModAlarmState(motion, null, 0, 24));
        }
        return ok(((com.pw.sdk.pwsdkmodel.model.PwModAlarmState) state).clone());
    }

    // ---- media: streams report start (400, then first frame 40000002) and stop (40000017)

    @Implementation
    protected static boolean nStartRealPlay(ParamPlay param) {
        boolean started = startStream(param.getDeviceId());
        // a camera of more lenses (gun-ball) streams each of them: the first frames of the others
        for (int lens = 1; started && lens < param.getLensNum(); lens++) {
            event(40000002, param.getDeviceId(), lens);
        }
        if (started) {
            reportPanTilt(sCameras.get(param.getDeviceId()));
        }
        return started;
    }

    @Implementation
    protected static boolean nStopRealPlay(ParamPlay param) {
        return stopStream(param.getDeviceId());
    }

    @Implementation
    protected static boolean nStartTfPlayback(ParamPlayBack param) {
        return startStream(param.getDeviceId());
    }

    @Implementation
    protected static boolean nStopTfPlayback(ParamPlayBack param) {
        return stopStream(param.getDeviceId());
    }

    @Implementation
    protected static boolean nStartCloudPlayback(ParamPlayFile param) {
        stopFilePlayer(param.getDeviceId());
        sCloudPlayers.put(param.getDeviceId(), param.getPlayModel());
        return startStream(param.getDeviceId());
    }

    @Implementation
    protected static boolean nStopCloudPlayback(ParamPlayFile param) {
        sCloudPlayers.remove(param.getDeviceId());
        stopFilePlayer(param.getDeviceId());
        return stopStream(param.getDeviceId());
    }

    private static boolean startStream(int deviceId) {
        Camera camera = sCameras.get(deviceId);
        if (camera == null || !camera.online) {
            sLastError = 10;
            return false;
        }
        camera.settings.put("streaming", Boolean.TRUE);
        camera.settings.put("streamSince", System.currentTimeMillis());
        event(400, deviceId);
        event(40000002, deviceId, 0);
        return true;
    }

    private static boolean stopStream(int deviceId) {
        Camera camera = sCameras.get(deviceId);
        if (camera == null || camera.settings.remove("streaming") == null) {
            return false;
        }
        Object since = camera.settings.remove("streamSince");
        if (since != null) {
            camera.settings.merge("streamedMs", System.currentTimeMillis() - (Long) since, (a, b) -> (Long) a + (Long) b);
        }
        event(40000017, deviceId);
        return true;
    }

    /** A capture of a playing stream writes a picture (JPEG) of what the camera has in view where the app asks. */
    @Implementation
    protected static boolean nCapture(ParamRecord param) {
        return capture((Integer) get(param, "deviceId"), (String) get(param, "savePath"));
    }

    private static boolean capture(int deviceId, String path) {
        Camera camera = sCameras.get(deviceId);
        if (camera == null || camera.settings.get("streaming") == null || path == null) {
            return false;
        }
        return scenePicture(new File(path), (Integer) camera.settings.getOrDefault("inView", 0));
    }

    /**
     * A capture of a unit gun's joined picture (its lenses as one, what the player shows whole) writes it as a JPEG of
     * what the camera has in view where the app asks: the file path first, then the device id; the stand-in's pictures
     * have one size, enhanced or not.
     */
    @Implementation
    protected static boolean nCaptureLensUnit(String path, int deviceId, boolean enhancePixels) {
        return capture(deviceId, path);
    }

    /**
     * A recording covers the minute it starts in (the card keeps its clips in one-minute pieces, every 10 s cell of
     * that minute in the index); it ends with event 40000007.
     */
    @Implementation
    protected static void nStartRecord(ParamRecord param) {
        int deviceId = (Integer) get(param, "deviceId");
        Camera camera = sCameras.get(deviceId);
        if (camera != null && (Integer) get(param, "playMode") == 1) {
            startFileRecording(deviceId, (String[]) get(param, "paths"));
        } else if (camera != null) {
            java.util.Calendar now = java.util.Calendar.getInstance();
            TreeSet<Integer> day = camera.records.computeIfAbsent(dayKey(now.get(java.util.Calendar.YEAR),
                    now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH)), k -> new TreeSet<>());
            int minute = now.get(java.util.Calendar.HOUR_OF_DAY) * 3600 + now.get(java.util.Calendar.MINUTE) * 60;
            for (int second = minute; second < minute + 60; second += 10) {
                day.add(second);
                cloudUpload(camera, now, second, 0);
            }
            String path = (String) get(param, "savePath");
            if (path != null) {
                writeImage(new File(path));
            }
            camera.settings.put("recordSince:" + get(param, "channelId"), System.currentTimeMillis());
        }
    }

    /** Alarms the cameras detected: device id, then "yyyy-m-d", then 10-s cell of the minute, then the type bits. */
    private static final Map<Integer, Map<String, Map<Integer, Integer>>> sAlarms = new LinkedHashMap<>();

    /**
     * The camera detects an event (type bits 0x01..0x0f) at the given time and records it on its card: the card's
     * alarm index marks the minute with the event's bits; it takes its alarm picture to the picture server.
     */
    public static void cameraDetects(int deviceId, long timeMillis, int typeBits) {
        Camera camera = sCameras.get(deviceId);
        if (camera == null) {
            return;
        }
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.setTimeInMillis(timeMillis);
        String day = dayKey(at.get(java.util.Calendar.YEAR), at.get(java.util.Calendar.MONTH) + 1,
                at.get(java.util.Calendar.DAY_OF_MONTH));
        int second = at.get(java.util.Calendar.HOUR_OF_DAY) * 3600 + at.get(java.util.Calendar.MINUTE) * 60;
        camera.records.computeIfAbsent(day, k -> new TreeSet<>()).add(second);
        sAlarms.computeIfAbsent(deviceId, k -> new LinkedHashMap<>()).computeIfAbsent(day, k -> new LinkedHashMap<>())
                .merge(second / 10, typeBits & 0x7f, (a, b) -> a | b);
        camera.settings.merge("alarmTimes", 1, (a, b) -> (Integer) a + (Integer) b);
        cloudUpload(camera, at, second, typeBits & 0x7f);
        alarmPicture(camera, timeMillis);
    }

    /** The card of an online camera works; its space shrinks by 1 MB per recorded moment. */
    @Implementation
    protected static ResponseObject nGetTfState(int deviceId, int waitTime) {
        Camera camera = sCameras.get(deviceId);
        if (camera == null || !camera.online) {
            return fail(-1);
        }
        int used = 0;
        for (TreeSet<Integer> day : camera.records.values()) {
            used += day.size();
        }
        PwModTfState state = new PwModTfState();
        set(state, "normalState", PwModTfState.TfNormalState.XMN_TF_ST_OK);
        set(state, "detailState", PwModTfState.TfDetailState.Normal);
        set(state, "totalSpace", 32768);
        set(state, "remainSpace", Math.max(0, 32768 - used));
        cardFaultOf(camera, state);
        return ok(state);
    }

    // ---- play: the pan/tilt motor of a camera (x, y: signed speed per axis; 0 0 stands still)

    @Implementation
    protected static boolean nPtzMove(int nDeviceId, com.pw.sdk.pwsdkmodel.model.PwModGPoint point, int nTimeInterval,
                                      boolean isSendReset) {
        Camera camera = sCameras.get(nDeviceId);
        if (camera == null || !camera.online || point == null) {
            return false;
        }
        ptzTurns(camera);
        camera.settings.put("ptz", new int[]{point.getX(), point.getY()});
        return true;
    }

    @Implementation
    protected static boolean nPtzStop(int nDeviceId, int nDelay) {
        Camera camera = sCameras.get(nDeviceId);
        if (camera == null || !camera.online) {
            return false;
        }
        ptzTurns(camera);
        camera.settings.put("ptz", new int[]{0, 0});
        reportPanTilt(camera);
        return true;
    }

    /** The motor turns back to its centre: it stands still there. */
    @Implementation
    protected static boolean nPtzReset(int nDeviceId) {
        Camera camera = sCameras.get(nDeviceId);
        if (camera == null || !camera.online) {
            return false;
        }
        camera.settings.put("ptz", new int[]{0, 0});
        camera.settings.merge("ptzResets", 1, (a, b) -> (Integer) a + (Integer) b);
        camera.settings.put("ptzAt", new int[]{0, 0});
        reportPanTilt(camera);
        return true;
    }

    /** How often the camera's motor was sent back to its centre. */
    public static int ptzResets(int deviceId) {
        Camera camera = sCameras.get(deviceId);
        return camera == null ? 0 : (Integer) camera.settings.getOrDefault("ptzResets", 0);
    }

    /** The siren: an online camera sounds it when its owner (the user id the app sends) asks. */
    @Implementation
    protected static boolean nSendDeviceAlarm(int iDeviceId, int iMessageId, String strEventUUID) {
        Camera camera = sCameras.get(iDeviceId);
        if (camera == null || !camera.online || camera.ownerId != iMessageId) {
            return false;
        }
        camera.settings.merge("sirens", 1, (a, b) -> (Integer) a + (Integer) b);
        return true;
    }

    /** How often the camera's siren sounded. */
    public static int sirens(int deviceId) {
        Camera camera = sCameras.get(deviceId);
        return camera == null ? 0 : (Integer) camera.settings.getOrDefault("sirens", 0);
    }

    /**
     * The SDK's generic call, as far as the play jobs use it: talk to a camera (40001 opens the
     * camera's speaker, 40002 brings G.711 audio from the phone's microphone, 40003 closes it).
     * Other method ids are not simulated and answer false, as the unloaded library would.
     */
    @Implementation
    protected static boolean nCallNativeBoolean(com.pw.sdk.pwsdkmodel.param.ParamNativeCall call) {
        Object body = call == null ? null : call.getBody();
        if (body == null) {
            return false;
        }
        Camera camera = sCameras.get((Integer) get(body, "deviceId"));
        if (camera == null || !camera.online) {
            return false;
        }
        switch (call.getMethodId()) {
            case 40001:
                camera.settings.put("talkBytes", 0);
                return true;
            case 40002:
                Integer heard = (Integer) camera.settings.get("talkBytes");
                if (heard == null) {
                    return false; // the speaker is not open
                }
                camera.settings.put("talkBytes", heard + ((java.nio.ByteBuffer) get(body, "paramObj0")).position());
                return true;
            case 40003:
                return camera.settings.remove("talkBytes") != null;
            default:
                return false;
        }
    }

    /** The camera's night vision (the live view's night vision dialog, smart API): kept as set. */
    @Implementation
    protected static int nSetSmartNightVision(int deviceId, com.pw.sdk.pwsdkmodel.model.night.PwModSmartNightVision nv) {
        return put(deviceId, "smartNv", nv) ? 0 : -1;
    }

    @Implementation
    protected static ResponseObject nGetSmartNightVision(int deviceId) {
        Camera camera = sCameras.get(deviceId);
        if (camera == null || !camera.online) {
            return fail(-1);
        }
        return ok(camera.settings.computeIfAbsent("smartNv", k -> new com.pw.sdk.pwsdkmodel.model.night.PwModSmartNightVision()));
    }

    /** Audio bytes the camera's speaker got since talk opened, or -1 while it is closed. */
    public static int talkBytes(int deviceId) {
        Camera camera = sCameras.get(deviceId);
        Integer heard = camera == null ? null : (Integer) camera.settings.get("talkBytes");
        return heard == null ? -1 : heard;
    }

    /** The camera's sound in the phone's player, switched per device. */
    @Implementation
    protected static void nSetAudioEnable(com.pw.sdk.pwsdkmodel.param.sys.ParamStreamSetup setup) {
        Camera camera = sCameras.get((Integer) get(setup, "deviceId"));
        if (camera != null) {
            camera.settings.put("sound", get(setup, "isAudioEnable"));
        }
    }

    /** Whether the player plays the camera's sound (null before the app switched it). */
    public static Boolean soundOn(int deviceId) {
        Camera camera = sCameras.get(deviceId);
        return camera == null ? null : (Boolean) camera.settings.get("sound");
    }

    /** Where the camera's motor turns now: {x, y}, or null before any PTZ command reached it. */
    public static int[] ptzMotion(int deviceId) {
        Camera camera = sCameras.get(deviceId);
        return camera == null ? null : (int[]) camera.settings.get("ptz");
    }

    /**
     * Settings pages. The camera's alarm schedule and each user's reminder schedule for it:
     * kept as a copy of the list that was set; a camera never set answers an empty list.
     */
    @Implementation
    protected static boolean nSetScheduleList(int deviceId, int userId, com.pw.sdk.pwsdkmodel.model.PwModScheduleList list) {
        return list != null && put(deviceId, "schedule", scheduleCopy(list));
    }

    @Implementation
    protected static com.pw.sdk.pwsdkmodel.model.PwModScheduleList nGetScheduleList(int deviceId, int userId) {
        return scheduleRead(deviceId, "schedule");
    }

    @Implementation
    protected static boolean nSetPushScheduleList(int deviceId, int userId, com.pw.sdk.pwsdkmodel.model.PwModScheduleList list) {
        return list != null && put(deviceId, "pushSchedule:" + userId, scheduleCopy(list));
    }

    @Implementation
    protected static com.pw.sdk.pwsdkmodel.model.PwModScheduleList nGetPushScheduleList(int deviceId, int userId) {
        return scheduleRead(deviceId, "pushSchedule:" + userId);
    }

    private static com.pw.sdk.pwsdkmodel.model.PwModScheduleList scheduleCopy(com.pw.sdk.pwsdkmodel.model.PwModScheduleList list) {
        ArrayList<com.pw.sdk.pwsdkmodel.model.PwModScheduleItem> items = new ArrayList<>();
        try {
            for (com.pw.sdk.pwsdkmodel.model.PwModScheduleItem item : list.getScheduleList()) {
                items.add((com.pw.sdk.pwsdkmodel.model.PwModScheduleItem) item.clone());
            }
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        return new com.pw.sdk.pwsdkmodel.model.PwModScheduleList(items);
    }

    private static com.pw.sdk.pwsdkmodel.model.PwModScheduleList scheduleRead(int deviceId, String key) {
        Camera camera = sCameras.get(deviceId);
        if (camera == null || !camera.online) {
            return null;
        }
        Object list = camera.settings.get(key);
        return scheduleCopy(list == null ? new com.pw.sdk.pwsdkmodel.model.PwModScheduleList(new ArrayList<>())
                : (com.pw.sdk.pwsdkmodel.model.PwModScheduleList) list);
    }

    /** A battery camera's work mode with its sleep and record lengths; never set, it runs mode 2. */
    @Implementation
    protected static boolean nSetDeviceWorkMode(int deviceId, com.pw.sdk.pwsdkmodel.model.PwDeviceWorkMode mode) {
        return mode != null && put(deviceId, "workMode", new int[]{mode.getWorkMode(), mode.getSleepDuration(),
                mode.getTfRecordDuration(), mode.getCloudRecordDuration()});
    }

    @Implementation
    protected static ResponseObject nGetDeviceWorkMode(int deviceId) {
        Camera camera = sCameras.get(deviceId);
        if (camera == null || !camera.online) {
            return fail(-1);
        }
        int[] kept = (int[]) camera.settings.getOrDefault("workMode", new int[]{2, 0, 0, 0});
        com.pw.sdk.pwsdkmodel.model.PwDeviceWorkMode mode = new com.pw.sdk.pwsdkmodel.model.PwDeviceWorkMode();
        mode.setDeviceId(deviceId);
        mode.setWorkMode(kept[0]);
        mode.setSleepDuration(kept[1]);
        mode.setTfRecordDuration(kept[2]);
        mode.setCloudRecordDuration(kept[3]);
        return ok(mode);
    }

    /**
     * A multi-lens camera's alarm linkage: linkage state (0 off, 2 both lenses follow), auto calibration
     * and the mono gun-ball's duty screen, kept as a copy; never set, linkage is off with auto calibration off (1).
     */
    @Implementation
    protected static ResponseObject nNetSetDevAlarmLinkageState(int deviceId, com.pw.sdk.pwsdkmodel.jni.AlarmLinkageState state) {
        return state != null && put(deviceId, "linkage", state.clone()) ? ok(null) : fail(-1);
    }

    @Implementation
    protected static ResponseObject nNetGetDevAlarmLinkageState(int deviceId) {
        Camera camera = sCameras.get(deviceId);
        if (camera == null || !camera.online) {
            return fail(-1);
        }
        com.pw.sdk.pwsdkmodel.jni.AlarmLinkageState kept = (com.pw.sdk.pwsdkmodel.jni.AlarmLinkageState) camera.settings.get("linkage");
        if (kept == null) {
            kept = new com.pw.sdk.pwsdkmodel.jni.AlarmLinkageState();
            kept.setAutoCalibration(1);
        }
        return ok(kept.clone());
    }

    /** The tracking type of newer firmware (track type, track and linkage states), kept as a copy. */
    @Implementation
    protected static ResponseObject nSetAlarmTrackTypeState(int deviceId, com.pw.sdk.pwsdkmodel.jni.AlarmTrackTypeState state) {
        return state != null && put(deviceId, "trackType", state.clone()) ? ok(null) : fail(-1);
    }

    @Implementation
    protected static ResponseObject nGetAlarmTrackTypeState(int deviceId) {
        Camera camera = sCameras.get(deviceId);
        if (camera == null || !camera.online) {
            return fail(-1);
        }
        com.pw.sdk.pwsdkmodel.jni.AlarmTrackTypeState kept = (com.pw.sdk.pwsdkmodel.jni.AlarmTrackTypeState) camera.settings.get("trackType");
        if (kept == null) {
            kept = new com.pw.sdk.pwsdkmodel.jni.AlarmTrackTypeState();
            kept.setDeviceId(deviceId);
        }
        return ok(kept.clone());
    }

    /**
     * A mains camera's alarm settings (motion detection, sound and volume, push type and interval, alarm
     * hours), kept as a copy; never set, motion detection is on without sound, all day.
     */
    @Implementation
    protected static boolean nSetAlarmNormal(int deviceId, int userId, com.pw.sdk.pwsdkmodel.model.PwModAlarmState state) {
        return state != null && put(deviceId, "alarm", state.clone());
    }

    @Implementation
    protected static ResponseObject nGetAlarmNormal(int deviceId) {
        Camera camera = sCameras.get(deviceId);
        if (camera == null || !camera.online) {
            return fail(-1);
        }
        com.pw.sdk.pwsdkmodel.model.PwModAlarmState kept = (com.pw.sdk.pwsdkmodel.model.PwModAlarmState) camera.settings.get("alarm");
        return ok(kept != null ? kept.clone() : new com.pw.sdk.pwsdkmodel.model.PwModAlarmState(
                new com.pw.sdk.pwsdkmodel.model.PwModAlarmInfo(true, false, 1), null, 0, 24));
    }

    /** The picture's rotation in degrees: 270 upright as mounted (never set), 90 turned around. */
    @Implementation
    protected static boolean nSetVisualAngleType(Object param) {
        com.pw.sdk.pwsdkmodel.param.common.ParamDeviceInt angle = (com.pw.sdk.pwsdkmodel.param.common.ParamDeviceInt) param;
        return put(angle.getDeviceId(), "rotation", angle.getParamInt0());
    }

    @Implementation
    protected static ResponseObject nGetVisualAngleType(com.pw.sdk.pwsdkmodel.param.ParamDeviceBase param) {
        Camera camera = sCameras.get(param.getDeviceId());
        if (camera == null || !camera.online) {
            return fail(-1);
        }
        com.pw.sdk.pwsdkmodel.jni.SdkInstallStateValue value = new com.pw.sdk.pwsdkmodel.jni.SdkInstallStateValue();
        value.setState((Integer) camera.settings.getOrDefault("rotation", 270));
        return ok(value);
    }

    /**
     * Firmware upgrade: the vendor releases a firmware for a camera, which offers it to the app (event 15 with
     * the invite). Asked to update to the offered version, the camera installs it, runs it from then on (its
     * "firmware" setting, which its Wi-Fi info reports) and, once downloaded and installed (nGetUpdateState), reports
     * success (event 21, command 1002).
     */
    public static void firmwareReleased(int deviceId, String version) {
        Camera camera = sCameras.get(deviceId);
        ICbSys cb = sCbSys;
        if (camera != null && cb != null) {
            camera.settings.put("offeredFirmware", version);
            com.pw.sdk.pwsdkmodel.jni.Update2MobileInvite invite = new com.pw.sdk.pwsdkmodel.jni.Update2MobileInvite();
            invite.setDeviceId(deviceId);
            invite.setSoftwareVersion(version);
            invite.setReserve2(1); // an upgrade the app offers in its dialog (2 would force it)
            cb.onEvent(15, invite);
        }
    }

    @Implementation
    protected static boolean nStartUpdate(int deviceId, String version) {
        Camera camera = sCameras.get(deviceId);
        ICbSys cb = sCbSys;
        if (camera == null || !camera.online || version == null || !version.equals(camera.settings.get("offeredFirmware"))) {
            return false;
        }
        camera.settings.remove("offeredFirmware");
        camera.settings.put("firmware", version);
        camera.settings.put("upgradeSince", System.currentTimeMillis());
        com.pw.sdk.pwsdkmodel.jni.SdkCameraUpdate done = new com.pw.sdk.pwsdkmodel.jni.SdkCameraUpdate();
        set(done, "cameraId", deviceId);
        set(done, "cmd", com.pw.sdk.pwsdkmodel.jni.SdkCameraUpdate.CMD_UPGRADE_SUCCESS);
        Thread restart = new Thread(() -> {
            try {
                Thread.sleep(FIRMWARE_DOWNLOAD_MS + FIRMWARE_INSTALL_MS);
            } catch (InterruptedException e) {
                return;
            }
            if (cb != null && sCameras.get(deviceId) == camera) {
                cb.onEvent(21, done);
            }
        }, "camera-upgrade");
        restart.setDaemon(true);
        restart.start();
        return true;
    }

    /** An online camera answers its order: without a plan (grantCloudPlan) one that uploads nothing. */
    @Implementation
    protected static ResponseObject nGetCloudOrderFromIpc(int deviceId, boolean isIpcCache, int waitTime) {
        Camera camera = sCameras.get(deviceId);
        if (camera == null || !camera.online) {
            return fail(-1);
        }
        CloudOrderInfo order = new CloudOrderInfo();
        set(order, "cloudUploadEnable", false);
        set(order, "orderGetTime", System.currentTimeMillis() / 1000);
        planOrder(camera, order);
        return ok(order);
    }

    /** The cloud service answers the camera's plan; without one the order has no time. */
    @Implementation
    protected static ResponseObject nGetCloudOrderFromServer(int deviceId, int channelNo, boolean isRefresh, int waitTime) {
        if (!sCameras.containsKey(deviceId) || loggedIn() == null) {
            return fail(-1);
        }
        CloudOrderInfo order = new CloudOrderInfo();
        set(order, "orderGetTime", System.currentTimeMillis() / 1000);
        planOrder(sCameras.get(deviceId), order);
        return ok(order);
    }

    // ---- camera ----
    // Cloud plans: an operator grants a camera a plan (grantCloudPlan); while it runs the camera uploads what it records
    // and detects: its day's alarm index (a 16-byte header, then one byte per 10 s: 0x80 recorded, low bits the alarm
    // type) and a clip per 10 s cell, into its bucket. The app reaches the bucket with the credential the cloud signs
    // for the camera's owner, downloads the index and clips and writes back the index it changed (deletion).

    static final class CloudPlan {
        long startSec;
        long endSec;
        int loopDays;
        String bucketId;
        String accessKey;
        String secret;
    }

    /** the cloud's plans, by device id */
    private static final Map<Integer, CloudPlan> sCloudPlans = new LinkedHashMap<>();
    /** the cloud's files: "bucket/bucketId/yyyyMMdd/name" to content */
    private static final Map<String, byte[]> sCloudFiles = new LinkedHashMap<>();
    private static final String CLOUD_BUCKET = "pw-cloud";

    static void resetCloudPlans() {
        sCloudPlans.clear();
        sCloudFiles.clear();
        sCloudPlayers.clear();
        sFileRecordings.clear();
        new ArrayList<>(sFilePlayers.keySet()).forEach(ShadowPwNativeApi::stopFilePlayer);
        sPlayRates.clear();
        sPausedPlayers.clear();
    }

    /** The operator grants a camera a cloud plan from now for the given days, keeping recordings loopDays days. */
    public static void grantCloudPlan(int deviceId, int days, int loopDays) {
        Camera camera = sCameras.get(deviceId);
        if (camera == null) {
            return;
        }
        CloudPlan plan = new CloudPlan();
        plan.startSec = System.currentTimeMillis() / 1000;
        plan.endSec = plan.startSec + days * 86400L;
        plan.loopDays = loopDays;
        plan.bucketId = "c" + camera.serial.toLowerCase(java.util.Locale.ROOT);
        plan.accessKey = String.format("AKCL%016X", sRandom.nextLong());
        plan.secret = String.format("%032x", new BigInteger(128, sRandom));
        sCloudPlans.put(deviceId, plan);
    }

    /** The cloud file names the camera's bucket holds for a day (yyyyMMdd). */
    public static List<String> cloudFiles(int deviceId, String day) {
        List<String> names = new ArrayList<>();
        CloudPlan plan = sCloudPlans.get(deviceId);
        String prefix = plan == null ? null : CLOUD_BUCKET + "/" + plan.bucketId + "/" + day + "/";
        for (String key : sCloudFiles.keySet()) {
            if (prefix != null && key.startsWith(prefix)) {
                names.add(key.substring(prefix.length()));
            }
        }
        return names;
    }

    private static boolean planRuns(CloudPlan plan) {
        return plan != null && System.currentTimeMillis() / 1000 < plan.endSec;
    }

    private static void planOrder(Camera camera, CloudOrderInfo order) {
        CloudPlan plan = camera == null ? null : sCloudPlans.get(camera.id);
        if (plan == null) {
            return;
        }
        set(order, "orderStartTime", plan.startSec);
        set(order, "orderEndTime", plan.endSec);
        set(order, "orderLoopDay", plan.loopDays);
        set(order, "cloudUploadEnable", planRuns(plan) && uploadsToCloud(camera));
    }

    /**
     * A camera with a running plan uploads the 10 s cell at that second of the day: index byte and clip (named by its
     * start and its length in seconds, as the app's download asks for it).
     */
    private static void cloudUpload(Camera camera, java.util.Calendar at, int second, int typeBits) {
        CloudPlan plan = sCloudPlans.get(camera.id);
        if (!planRuns(plan) || !uploadsToCloud(camera)) {
            return;
        }
        String day = String.format(java.util.Locale.ROOT, "%04d%02d%02d", at.get(java.util.Calendar.YEAR),
                at.get(java.util.Calendar.MONTH) + 1, at.get(java.util.Calendar.DAY_OF_MONTH));
        String dir = CLOUD_BUCKET + "/" + plan.bucketId + "/" + day + "/";
        byte[] index = sCloudFiles.get(dir + "calviza_day_" + day + ".index");
        if (index == null) {
            index = new byte[16 + 8640];
            // 'V', then the seconds per cell ("10") at 3-4; byte 10 '0': one byte per cell
            System.arraycopy("V0110".getBytes(java.nio.charset.StandardCharsets.US_ASCII), 0, index, 0, 5);
            index[10] = '0';
            sCloudFiles.put(dir + "calviza_day_" + day + ".index", index);
        }
        index[16 + second / 10] |= (byte) (0x80 | typeBits);
        java.util.Calendar midnight = (java.util.Calendar) at.clone();
        midnight.set(at.get(java.util.Calendar.YEAR), at.get(java.util.Calendar.MONTH), at.get(java.util.Calendar.DAY_OF_MONTH), 0, 0, 0);
        midnight.set(java.util.Calendar.MILLISECOND, 0);
        sCloudFiles.put(dir + day + String.format(java.util.Locale.ROOT, "_%02d/calviza_%s_%02d_%02d_%02d_10.264",
                second / 3600, day, second / 3600, second % 3600 / 60, second % 60), cloudClip(midnight.getTimeInMillis() + second * 1000L));
    }

    /** The cloud signs storage access for the camera's plan (its bucket, a key for it) to the account that may see it. */
    @Implementation
    protected static ResponseObject nGetCloudStorageServerSign(long lStartNTPTime, com.pw.sdk.pwsdkmodel.param.ParamDeviceBase param,
            boolean bIsForDoorbellCapture, int iWaitTime) {
        Account account = loggedIn();
        Camera camera = param == null ? null : sCameras.get(param.getDeviceId());
        CloudPlan plan = camera == null ? null : sCloudPlans.get(camera.id);
        if (account == null || camera == null || !visible(account).contains(camera)) {
            return fail(ERR_ACCOUNT_NOT_EXIST);
        }
        if (plan == null) {
            return fail(-1);
        }
        com.pw.sdk.pwsdkmodel.model.PwServerCredential credential = new com.pw.sdk.pwsdkmodel.model.PwServerCredential();
        set(credential, "deviceId", camera.id);
        set(credential, "userId", camera.ownerId);
        set(credential, "awsFilePath", CLOUD_BUCKET + "/" + plan.bucketId);
        set(credential, "accessKeyId", plan.accessKey);
        set(credential, "secretAccessKey", plan.secret);
        set(credential, "sessionToken", "");
        set(credential, "effectiveVideoStartTime", (int) plan.startSec);
        set(credential, "effectiveVideoEndTime", (int) plan.endSec);
        set(credential, "credentialLoseTime", (int) (System.currentTimeMillis() / 1000 + 3600));
        set(credential, "host", cloudHost());
        set(credential, "server", cloudHost());
        set(credential, "region", "sh");
        return ok(credential);
    }

    /** The bucket's plan if the request carries its key; null otherwise. */
    private static CloudPlan bucketFor(Object request) {
        for (CloudPlan plan : sCloudPlans.values()) {
            if (plan.bucketId.equals(get(request, "bucketId")) && plan.accessKey.equals(get(request, "accessKey"))
                    && plan.secret.equals(get(request, "secretKey"))) {
                return plan;
            }
        }
        return null;
    }

    /** A file of the bucket to the local path the app names (in srcFilePathName); a missing one answers -4. */
    @Implementation
    protected static ResponseObject nDownloadCloudStorage(com.pw.sdk.pwsdkmodel.param.ParamDeviceBase param) {
        Object request = ((com.pw.sdk.pwsdkmodel.param.common.ParamDeviceObj) param).getParamObj0();
        if (bucketFor(request) == null) {
            return fail(-1);
        }
        byte[] content = sCloudFiles.get(get(request, "bucketName") + "/" + get(request, "fileAndPathName"));
        String local = (String) get(request, "srcFilePathName");
        if (content == null) {
            ResponseObject missing = fail(-4);
            missing.setResCode(-4);
            return missing;
        }
        File file = new File(local);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        } catch (IOException e) {
            return fail(-1);
        }
        return ok(local);
    }

    /** The app writes a file of the bucket (the index it changed) from its local copy (srcFilePathName): 0 done. */
    @Implementation
    protected static int nUploadCloudStorage(com.pw.sdk.pwsdkmodel.param.ParamDeviceBase param) {
        Object request = ((com.pw.sdk.pwsdkmodel.param.common.ParamDeviceObj) param).getParamObj0();
        if (bucketFor(request) == null) {
            return -1;
        }
        try {
            byte[] content = java.nio.file.Files.readAllBytes(new File((String) get(request, "srcFilePathName")).toPath());
            sCloudFiles.put(get(request, "bucketName") + "/" + get(request, "fileAndPathName"), content);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    // ---- condensed videos (time scale) ----
    // A time-scale operation has the cloud condense a camera's day (condenseDay): the day's clips in the camera's
    // bucket, back to back in one video, and a cover picture of what the camera sees, kept beside them
    // (<day>/timescale/). The operation's result (resultVideoInfo, which the gateway keeps) names them; the app
    // downloads either with the bucket's key (nDownloadCloudStorageOtherFile) as it downloads the clips.

    /**
     * The cloud condenses a camera's day (yyyyMMdd) and answers the operation's result: the bucket, its region, the
     * credential's time (s) and the video (video_name, video_cover, seq, video_duration in s, start_time, end_time);
     * null when the bucket holds no clip of that day.
     */
    public static String condenseDay(int deviceId, String day) {
        CloudPlan plan = sCloudPlans.get(deviceId);
        Camera camera = sCameras.get(deviceId);
        if (plan == null || camera == null) {
            return null;
        }
        String dir = CLOUD_BUCKET + "/" + plan.bucketId + "/" + day + "/";
        java.io.ByteArrayOutputStream video = new java.io.ByteArrayOutputStream();
        for (String key : new TreeSet<>(sCloudFiles.keySet())) {
            if (key.startsWith(dir + day + "_") && key.endsWith(".264")) {
                video.writeBytes(sCloudFiles.get(key));
            }
        }
        long[] times = pictureTimes(video.toByteArray());
        if (times.length == 0) {
            return null;
        }
        String name = plan.bucketId + "/" + day + "/timescale/calviza_timescale_" + day;
        try {
            sCloudFiles.put(CLOUD_BUCKET + "/" + name + ".jpg", sceneJpeg((Integer) camera.settings.getOrDefault("inView", 0)));
        } catch (IOException e) {
            return null;
        }
        sCloudFiles.put(CLOUD_BUCKET + "/" + name + ".264", video.toByteArray());
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT);
        com.google.gson.JsonObject made = new com.google.gson.JsonObject();
        made.addProperty("video_name", name + ".264");
        made.addProperty("video_cover", name + ".jpg");
        made.addProperty("seq", 1);
        made.addProperty("video_duration", times.length / STREAM_FPS);
        made.addProperty("start_time", format.format(new java.util.Date(times[0])));
        made.addProperty("end_time", format.format(new java.util.Date(times[times.length - 1])));
        com.google.gson.JsonObject result = new com.google.gson.JsonObject();
        result.addProperty("bucket", CLOUD_BUCKET);
        result.addProperty("region", "sh");
        result.addProperty("certificate_timestamp", times[0] / 1000);
        result.add("video_list", new com.google.gson.JsonArray());
        result.getAsJsonArray("video_list").add(made);
        return result.toString();
    }

    /** Another file of the bucket (a condensed video, its cover) to the app's local path, as {@link #nDownloadCloudStorage}. */
    @Implementation
    protected static ResponseObject nDownloadCloudStorageOtherFile(com.pw.sdk.pwsdkmodel.param.ParamDeviceBase param) {
        return nDownloadCloudStorage(param);
    }

    // ---- cloud clips, the cloud player and the phone's recording of what it plays ----
    // A clip the camera uploads is 10 s of its stream: H.264 NAL units in Annex B form (start code 00 00 00 01), a
    // sequence and a picture parameter set, a user-data SEI with the clip's start (CLIP_TIME_UUID, then the time in ms as
    // digits), then one picture per frame at STREAM_FPS, the first an IDR. The cloud player (nStartCloudPlayback) takes
    // the clip files the app downloaded (nSetCloudPlaybackFile); opened to download (play model 1) it reads each through
    // at once and reports the file finished (event 456 with the device id, -1 for a file it cannot read); opened to play
    // (0) it plays them one after another (playFile). While the app records the player's files (nStartRecord with play
    // mode 1 and its paths), each file taken is written on to the first path, segment after segment (no MP4 box is
    // written: the file holds the clips' stream as the camera sent it), and nStopRecord answers the frames written.

    /** the cloud player opened per device id, with its play model (1 download) */
    private static final Map<Integer, Integer> sCloudPlayers = new LinkedHashMap<>();
    /** the phone's recording of cloud files per device id: its file, then the frames written */
    private static final Map<Integer, Object[]> sFileRecordings = new LinkedHashMap<>();

    /** the SEI (user data, payload type 5) that carries a clip's start: this UUID, then the time in ms as digits */
    private static final byte[] CLIP_TIME_UUID = "calviza-time-sei".getBytes(java.nio.charset.StandardCharsets.US_ASCII);

    private static byte[] cloudClip(long startMs) {
        java.io.ByteArrayOutputStream clip = new java.io.ByteArrayOutputStream();
        clip.writeBytes(new byte[]{0, 0, 0, 1, 0x67, 0x42, 0x00, 0x1e, (byte) 0xab, 0x40, 0x50, 0x1e, (byte) 0xd0});
        clip.writeBytes(new byte[]{0, 0, 0, 1, 0x68, (byte) 0xce, 0x3c, (byte) 0x80});
        byte[] time = Long.toString(startMs).getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        clip.writeBytes(new byte[]{0, 0, 0, 1, 0x06, 0x05, (byte) (CLIP_TIME_UUID.length + time.length)});
        clip.writeBytes(CLIP_TIME_UUID);
        clip.writeBytes(time);
        clip.write(0x80);
        for (int frame = 0; frame < 10 * STREAM_FPS; frame++) {
            clip.writeBytes(new byte[]{0, 0, 0, 1, (byte) (frame == 0 ? 0x65 : 0x41), (byte) 0x88, (byte) (0x80 | frame % 128),
                    (byte) 0x84, 0x21, (byte) 0xa0, 0x7f, 0x7f, 0x7f, 0x7f, 0x7f, (byte) 0xc0});
        }
        return clip.toByteArray();
    }

    /** The pictures (NAL types 1 and 5) of an Annex B stream. */
    private static int frames(byte[] stream) {
        int frames = 0;
        for (int i = 3; i + 1 < stream.length; i++) {
            if (stream[i] == 1 && stream[i - 1] == 0 && stream[i - 2] == 0 && ((stream[i + 1] & 0x1f) == 1 || (stream[i + 1] & 0x1f) == 5)) {
                frames++;
            }
        }
        return frames;
    }

    @Implementation
    protected static boolean nSetCloudPlaybackFile(int deviceId, String path) {
        Integer model = sCloudPlayers.get(deviceId);
        if (model == null) {
            return false;
        }
        byte[] clip;
        try {
            clip = java.nio.file.Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            clip = null;
        }
        Object[] recording = sFileRecordings.get(deviceId);
        if (clip != null && recording != null) {
            try (FileOutputStream out = new FileOutputStream((String) recording[0], true)) {
                out.write(clip);
                recording[1] = (Integer) recording[1] + frames(clip);
            } catch (IOException e) {
                clip = null;
            }
        }
        if (model == 1) {
            int finished = clip == null ? -1 : deviceId;
            Thread player = new Thread(() -> event(456, finished), "cloud-player");
            player.setDaemon(true);
            player.start();
        } else if (clip != null) {
            playFile(deviceId, pictureTimes(clip));
        }
        return clip != null;
    }

    /** the cloud player's playing (play model 0) per device id: one thread that plays the files in the order handed over */
    private static final Map<Integer, java.util.concurrent.ExecutorService> sFilePlayers = new java.util.concurrent.ConcurrentHashMap<>();
    /** the players' rates (nSetPlayRate, 1 normal) and the paused players (nPausePlay until nResumePlay), by device id */
    private static final Map<Integer, Float> sPlayRates = new java.util.concurrent.ConcurrentHashMap<>();
    private static final java.util.Set<Integer> sPausedPlayers = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** The time (ms) of each picture of an Annex B stream: from the clip's timing SEI before it, one every 1/STREAM_FPS s. */
    private static long[] pictureTimes(byte[] stream) {
        List<Long> times = new ArrayList<>();
        long start = 0;
        int since = 0;
        for (int i = 3; i + 1 < stream.length; i++) {
            if (stream[i] != 1 || stream[i - 1] != 0 || stream[i - 2] != 0) {
                continue;
            }
            int type = stream[i + 1] & 0x1f;
            int digits = i + 4 + CLIP_TIME_UUID.length; // start code's 1, NAL header, SEI type and size, then the UUID
            if (type == 6 && digits < stream.length
                    && java.util.Arrays.equals(stream, i + 4, digits, CLIP_TIME_UUID, 0, CLIP_TIME_UUID.length)) {
                start = 0;
                since = 0;
                for (int at = digits; at < stream.length && stream[at] >= '0' && stream[at] <= '9'; at++) {
                    start = start * 10 + stream[at] - '0';
                }
            } else if (type == 1 || type == 5) {
                times.add(start + since++ * 1000L / STREAM_FPS);
            }
        }
        return times.stream().mapToLong(Long::longValue).toArray();
    }

    /**
     * The player plays a file's pictures at STREAM_FPS times its rate (nSetPlayRate), holding while paused: it reports
     * the frame rate (40000025), then at each second of the file and at its end the pictures read and the time shown
     * (40000003: device, channel 0, pictures, ms), then the file read (456) and played to its end (40000016).
     */
    private static void playFile(int deviceId, long[] times) {
        sFilePlayers.computeIfAbsent(deviceId, id -> java.util.concurrent.Executors.newSingleThreadExecutor(run -> {
            Thread thread = new Thread(run, "cloud-file-player");
            thread.setDaemon(true);
            return thread;
        })).execute(() -> {
            try {
                ICbSys cb = sCbSys;
                if (cb == null) {
                    return;
                }
                cb.onEvent(40000025, deviceId, 0, STREAM_FPS);
                for (int read = 0; read < times.length; read++) {
                    if (read % STREAM_FPS == 0) {
                        cb.onEvent(40000003, deviceId, 0, read, times[read]);
                    }
                    do {
                        Thread.sleep((long) (1000f / STREAM_FPS / sPlayRates.getOrDefault(deviceId, 1f)));
                    } while (sPausedPlayers.contains(deviceId));
                }
                if (times.length > 0) {
                    cb.onEvent(40000003, deviceId, 0, times.length, times[times.length - 1]);
                }
                cb.onEvent(456, deviceId);
                cb.onEvent(40000016, deviceId, 0);
            } catch (InterruptedException stopped) {
                // the player stopped
            }
        });
    }

    private static void stopFilePlayer(int deviceId) {
        java.util.concurrent.ExecutorService player = sFilePlayers.remove(deviceId);
        if (player != null) {
            player.shutdownNow();
        }
        sPausedPlayers.remove(deviceId);
    }

    @Implementation
    protected static void nSetPlayRate(int deviceId, float rate) {
        sPlayRates.put(deviceId, rate);
    }

    @Implementation
    protected static void nPausePlay(int deviceId) {
        sPausedPlayers.add(deviceId);
    }

    @Implementation
    protected static void nResumePlay(int deviceId, int playType) {
        sPausedPlayers.remove(deviceId);
    }

    private static void startFileRecording(int deviceId, String[] paths) {
        if (paths == null || paths.length == 0 || paths[0] == null) {
            return;
        }
        File file = new File(paths[0]);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        file.delete();
        sFileRecordings.put(deviceId, new Object[]{paths[0], 0});
    }

    private static int stopFileRecording(int deviceId) {
        Object[] recording = sFileRecordings.remove(deviceId);
        return recording == null ? 0 : (Integer) recording[1];
    }

    /**
     * A battery camera's working statistics, all in seconds but the alarm count: time since it joined the
     * account, time it worked (streams watched, 10 s recorded per alarm), the rest asleep, and its alarms.
     */
    @Implementation
    protected static Object nGetLowPowerDeviceStatistic(Object param) {
        Camera camera = sCameras.get(((com.pw.sdk.pwsdkmodel.param.ParamDeviceBase) param).getDeviceId());
        if (camera == null || !camera.online) {
            return fail(-1);
        }
        int alarms = (Integer) camera.settings.getOrDefault("alarmTimes", 0);
        int total = (int) ((System.currentTimeMillis() - (Long) camera.settings.getOrDefault("boundAt", System.currentTimeMillis())) / 1000);
        int work = Math.min(total, (int) ((Long) camera.settings.getOrDefault("streamedMs", 0L) / 1000) + alarms * 10);
        com.pw.sdk.pwsdkmodel.model.PwModLowpowerDeviceStatistic statistic = new com.pw.sdk.pwsdkmodel.model.PwModLowpowerDeviceStatistic();
        statistic.setTotalHours(total);
        statistic.setWorkHours(work);
        statistic.setSleepHours(total - work);
        statistic.setAlarmTimes(alarms);
        statistic.setAlarmSec(alarms * 10);
        // this answer carries no result code (the tasks read -999 as "by isSuc")
        ResponseObject answer = new ResponseObject();
        answer.setSuc(true);
        answer.setResponseObject0(statistic);
        return answer;
    }

    /** Linked to the AI feedback server (at the address nGetServerAddr hands out) until destroyed. */
    private static boolean sAiLinked;
    /** The AI kinds of the pictures that reached the feedback server, in order. */
    private static final List<Integer> sAiFeedback = new ArrayList<>();

    @Implementation
    protected static boolean nAiServerInit(String domain, int port) {
        sAiLinked = loggedIn() != null && cloudHost().equals(domain) && port > 0;
        return sAiLinked;
    }

    @Implementation
    protected static boolean nAiServerDestroy() {
        boolean wasLinked = sAiLinked;
        sAiLinked = false;
        return wasLinked;
    }

    /** A JPEG picture reported as wrongly detected reaches the linked server (0); unlinked -1, no JPEG -2. */
    @Implementation
    protected static int nAiFeedbackPicture(byte[] buffer, int len, int state) {
        if (!sAiLinked) {
            return -1;
        }
        if (buffer == null || len < 2 || (buffer[0] & 0xff) != 0xff || (buffer[1] & 0xff) != 0xd8) {
            return -2;
        }
        sAiFeedback.add(state);
        return 0;
    }

    /** The AI kinds of the pictures the feedback server got. */
    public static List<Integer> aiFeedback() {
        return new ArrayList<>(sAiFeedback);
    }

    /** One byte per 10 s of the day; a recorded cell has its top bit set, an alarm's cell also its type bits. */
    @Implementation
    protected static PwModAlarmIndex nGetIpcTfAlarmIndex(ParamGetAlarmIndex param) {
        int deviceId = (Integer) get(param, "deviceId");
        Object time = get(param, "searchTime");
        Camera camera = sCameras.get(deviceId);
        if (camera == null || time == null) {
            return null;
        }
        int y = (Integer) get(time, "mYear");
        int m = (Integer) get(time, "mMonth");
        int d = (Integer) get(time, "mDay");
        byte[] cells = new byte[8640];
        TreeSet<Integer> day = camera.records.get(dayKey(y, m, d));
        if (day != null) {
            for (int second : day) {
                cells[second / 10] = (byte) 0x80;
            }
        }
        Map<Integer, Integer> alarms = sAlarms.getOrDefault(deviceId, new LinkedHashMap<>()).get(dayKey(y, m, d));
        if (alarms != null) {
            for (Map.Entry<Integer, Integer> alarm : alarms.entrySet()) {
                cells[alarm.getKey()] = (byte) (0x80 | alarm.getValue());
            }
        }
        PwModAlarmIndex index = new PwModAlarmIndex();
        index.setYear(y);
        index.setMonth(m);
        index.setDay(d);
        index.setIndexData(cells);
        index.setUpdateTime(System.currentTimeMillis());
        return index;
    }

    /** The days of the month of beginTime (seconds) that hold recordings up to endTime, one byte per day. */
    @Implementation
    protected static ResponseObject nGetAlarmCalendar(int deviceId, int type, int beginTime, int endTime, int shareUserId) {
        Camera camera = sCameras.get(deviceId);
        if (camera == null) {
            return fail(-1);
        }
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.setTimeInMillis(beginTime * 1000L);
        int year = day.get(java.util.Calendar.YEAR);
        int month = day.get(java.util.Calendar.MONTH) + 1;
        byte[] days = new byte[32];
        while (day.getTimeInMillis() <= endTime * 1000L && day.get(java.util.Calendar.MONTH) + 1 == month) {
            int d = day.get(java.util.Calendar.DAY_OF_MONTH);
            days[d - 1] = (byte) (camera.records.containsKey(dayKey(year, month, d)) ? 1 : 0);
            day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        RecordCalendar calendar = new RecordCalendar();
        calendar.setUserId(shareUserId != 0 ? shareUserId : camera.ownerId);
        calendar.setDeviceId(deviceId);
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setRecords(days);
        return ok(calendar);
    }

    // ---- cloud table store (DynamoDB): the SDK hands the app the store's credentials sealed with a key derived
    // from the config's soKey; the app opens them and sets up the table client with them and a region

    /** the key prefix that the app's SDK layer shares with the native library */
    private static final String TABLE_KEY_PREFIX = "DDB_KEY_SALT_PLACEHOLDER";
    /** [0]: the test store (server code "sh"), [1]: the production store; each {soKey, keyId, secret} */
    private static final String[][] sTableStores = new String[2][];
    private static String[] sTableClient;

    static void resetTables() {
        for (int i = 0; i < sTableStores.length; i++) {
            sTableStores[i] = new String[]{String.format("%016x", sRandom.nextLong()),
                    String.format("AKIA%016X", sRandom.nextLong()), String.format("%032x", new BigInteger(128, sRandom))};
        }
        sTableClient = null;
        sUserActivity.clear();
        sMessageTemplates.clear();
    }

    @Implementation
    protected static com.pw.sdk.pwsdkmodel.model.PwSysDynamoDBConfig nGetPwSysDynamoDBConfig(boolean production) {
        String[] store = sTableStores[production ? 1 : 0];
        String key = app.device.CryptoUtil.md5Iterate(TABLE_KEY_PREFIX + store[0]);
        return new com.pw.sdk.pwsdkmodel.model.PwSysDynamoDBConfig(store[0],
                app.device.CryptoUtil.aesEncrypt(store[1], key), app.device.CryptoUtil.aesEncrypt(store[2], key));
    }

    /** The table client opens only with a store's own credentials and a region. */
    @Implementation
    protected static void nGlobalInitDynamoDBClient(String accessKey, String accessValue, String regionName) {
        sTableClient = null;
        for (int i = 0; i < sTableStores.length; i++) {
            if (sTableStores[i][1].equals(accessKey) && sTableStores[i][2].equals(accessValue)
                    && regionName != null && !regionName.isEmpty()) {
                sTableClient = new String[]{i == 1 ? "production" : "test", regionName};
            }
        }
    }

    /** rows of the store's user-activity table (the messages a user was shown), by user name */
    private static final Map<String, String> sUserActivity = new LinkedHashMap<>();
    /** the message templates the operators published, by template id */
    private static final Map<Long, String> sMessageTemplates = new LinkedHashMap<>();

    static {
        resetTables();
    }

    /** The operators publish a message template (its JSON: one object per language) to the table store. */
    public static void publishMessageTemplate(long templateId, String json) {
        sMessageTemplates.put(templateId, json);
    }

    /** No open client: the request fails (no answer, as the app takes it); no such row: code 1. */
    private static com.pw.sdk.pwsdkmodel.model.ddb.DdbStringResp tableRow(String row) {
        if (sTableClient == null) {
            return null;
        }
        com.pw.sdk.pwsdkmodel.model.ddb.DdbStringResp resp = new com.pw.sdk.pwsdkmodel.model.ddb.DdbStringResp();
        resp.setResultCode(row == null ? 1 : 0);
        resp.setResult(row);
        return resp;
    }

    @Implementation
    protected static com.pw.sdk.pwsdkmodel.model.ddb.DdbStringResp nGetWebUserActivity(String userName) {
        return tableRow(sUserActivity.get(userName));
    }

    @Implementation
    protected static int nSetWebUserActivity(String userName, String activity) {
        if (sTableClient == null) {
            return -3;
        }
        sUserActivity.put(userName, activity);
        return 0;
    }

    @Implementation
    protected static com.pw.sdk.pwsdkmodel.model.ddb.DdbStringResp nGetWebMessageTemplate(long templateId, String request) {
        return tableRow(sMessageTemplates.get(templateId));
    }

    /** The table client the app set up: {store ("test" or "production"), region}; null while none is open. */
    public static String[] tableClient() {
        return sTableClient == null ? null : sTableClient.clone();
    }

    // ---- settings2 ----
    // The alarm sound's tone: the camera takes the tone file the app names (one of the operators' prompt_tone_list,
    // fetched from the bucket the app names) and reports it as its tone, applied (state 0); out of the box it names none.

    @Implementation
    protected static int nSetAlarmVoice(int deviceId, com.pw.sdk.pwsdkmodel.model.PwModAlarmVoice voice) {
        if (voice == null || voice.getVoiceFileName() == null || voice.getAwsBucketName() == null) {
            return -1;
        }
        return put(deviceId, "alarmVoice", alarmVoice(deviceId, voice.getAwsBucketName(), voice.getVoiceFileName())) ? 0 : -1;
    }

    @Implementation
    protected static ResponseObject nGetAlarmVoice(int deviceId) {
        Map<String, Object> settings = settingsOf(deviceId, true);
        if (settings == null) {
            return fail(-1);
        }
        com.pw.sdk.pwsdkmodel.model.PwModAlarmVoice kept = (com.pw.sdk.pwsdkmodel.model.PwModAlarmVoice) settings.get("alarmVoice");
        return ok(kept == null ? alarmVoice(deviceId, "", "") : alarmVoice(deviceId, kept.getAwsBucketName(), kept.getVoiceFileName()));
    }

    // Detection zones (the zone page of the firmware without channel zones): the camera keeps each zone the app
    // sets, by zone id, and reports them in id order; out of the box it has none. A playing stream's picture is
    // 1920x1080 on each lens (0x0 while the camera does not stream).

    @Implementation
    protected static ResponseObject nSetAlarmZone(int deviceId, int userId, com.pw.sdk.pwsdkmodel.model.PwModAlarmZone zone) {
        Map<String, Object> settings = settingsOf(deviceId, true);
        if (settings == null || zone == null) {
            return fail(-1);
        }
        @SuppressWarnings("unchecked")
        Map<Integer, com.pw.sdk.pwsdkmodel.model.PwModAlarmZone> zones = (Map<Integer, com.pw.sdk.pwsdkmodel.model.PwModAlarmZone>)
                settings.computeIfAbsent("alarmZones", k -> new java.util.TreeMap<Integer, com.pw.sdk.pwsdkmodel.model.PwModAlarmZone>());
        zones.put(zone.getZoneId(), zone.clone());
        return ok(null);
    }

    @Implementation
    protected static ResponseObject nGetAlarmZone(int deviceId) {
        Map<String, Object> settings = settingsOf(deviceId, true);
        if (settings == null) {
            return fail(-1);
        }
        ArrayList<com.pw.sdk.pwsdkmodel.model.PwModAlarmZone> list = new ArrayList<>();
        Object zones = settings.get("alarmZones");
        if (zones != null) {
            for (Object zone : ((Map<?, ?>) zones).values()) {
                list.add(((com.pw.sdk.pwsdkmodel.model.PwModAlarmZone) zone).clone());
            }
        }
        return ok(new com.pw.sdk.pwsdkmodel.jni.AlarmZoneListPack(list));
    }

    @Implementation
    protected static int[] nGetMainStreamVideoSize(int deviceId, int channel) {
        return setting(deviceId, "streaming") != null ? new int[]{1920, 1080} : new int[]{0, 0};
    }

    private static com.pw.sdk.pwsdkmodel.model.PwModAlarmVoice alarmVoice(int deviceId, String bucket, String file) {
        com.pw.sdk.pwsdkmodel.model.PwModAlarmVoice voice = new com.pw.sdk.pwsdkmodel.model.PwModAlarmVoice();
        voice.setDeviceId(deviceId);
        voice.setAwsBucketName(bucket);
        voice.setVoiceFileName(file);
        voice.setState(0);
        return voice;
    }

    // ---- lens, alarm pictures, sharing, AI

    /**
     * A gun-ball camera's product code: a fixed gun lens beside a ball lens that pans and tilts (lens code 8, model
     * letter Y), so the app offers its lens matching and its camera linkage.
     */
    public static final String GUN_BALL_PRODUCT = "IP2I0080A-Y";
    /**
     * A fisheye camera's product code: one fisheye lens (lens code 18) that sees the whole room, whose round picture the
     * player shows as it is or corrected (dewarped); the live view offers the switch between the two.
     */
    public static final String FISHEYE_PRODUCT = "IP2I0018A";
    /** How long the ball's motor takes to turn back to its reference position (nNetResetPtz; the phone's uptime clock). */
    private static final long PTZ_RESET_MS = 1000;
    /** The size of the pictures the cameras take: snapshots, alarm pictures, the lenses' pictures for matching. */
    private static final int PICTURE_WIDTH = 640;
    private static final int PICTURE_HEIGHT = 360;
    /** What a camera's AI detects (the kind bits of its AI alarms): people, vehicles, pets. */
    public static final int AI_PERSON = 1;
    public static final int AI_VEHICLE = 2;
    public static final int AI_PET = 4;
    /** The kinds the AI server found in the picture it recognised last on the link; null before any. */
    private static Integer sAiLastLabel;

    /**
     * Lens calibration: the ball turns back to its reference position (the centre, 0 0); asked meanwhile the reset is
     * not complete (result 0), after PTZ_RESET_MS it is (1), the motor turning forward (direction 0).
     */
    @Implementation
    protected static boolean nNetResetPtz(int deviceId) {
        Camera camera = sCameras.get(deviceId);
        if (camera == null || !camera.online) {
            return false;
        }
        camera.settings.put("ptz", new int[]{0, 0});
        camera.settings.put("ptzAt", new int[]{0, 0});
        camera.settings.put("ptzResetSince", android.os.SystemClock.uptimeMillis());
        reportPanTilt(camera);
        return true;
    }

    @Implementation
    protected static ResponseObject nNetQueryResetPtzResult(int deviceId) {
        Camera camera = sCameras.get(deviceId);
        Long since = camera == null || !camera.online ? null : (Long) camera.settings.get("ptzResetSince");
        if (since == null) {
            return fail(-1);
        }
        com.pw.sdk.pwsdkmodel.jni.ClientQueryPtzResetResult result = new com.pw.sdk.pwsdkmodel.jni.ClientQueryPtzResetResult();
        result.resetResult = android.os.SystemClock.uptimeMillis() - since >= PTZ_RESET_MS ? 1 : 0;
        result.motorDirection = com.pw.sdk.pwsdkmodel.jni.ClientQueryPtzResetResult.MOTOR_DIRECTION_FORWARD;
        return ok(result);
    }

    /** The app's linkage engine for a camera keeps its files (the lenses' pictures) in the folder the app names. */
    @Implementation
    protected static int nCreateLinkageEngine(int deviceId, com.pw.sdk.pwsdkmodel.param.linkage.ParamLinkageInit init) {
        Camera camera = sCameras.get(deviceId);
        if (camera == null || init == null || init.getFileDirPath() == null) {
            return -1;
        }
        camera.settings.put("linkageDir", init.getFileDirPath());
        return 0;
    }

    @Implementation
    protected static int nDestroyLinkageEngine(int deviceId) {
        Camera camera = sCameras.get(deviceId);
        return camera != null && camera.settings.remove("linkageDir") != null ? 0 : -1;
    }

    /**
     * Manual matching: the engine takes a picture with the ball and one with the gun of the box channel asked for, into
     * its folder, and reports them (event 40000022, state 10) with the gun picture's size and the ball's pan and tilt
     * (0 0, where its reset left it).
     */
    @Implementation
    protected static int nStartManualLinkage(int deviceId, com.pw.sdk.pwsdkmodel.param.linkage.ParamLinkageCorrect correct) {
        Camera camera = sCameras.get(deviceId);
        String dir = camera == null ? null : (String) camera.settings.get("linkageDir");
        ICbSys cb = sCbSys;
        if (dir == null || !camera.online || cb == null) {
            return -1;
        }
        int channel = correct == null ? 1 : correct.getBoxChannelId();
        int inView = (Integer) camera.settings.getOrDefault("inView", 0);
        Thread capture = new Thread(() -> {
            File ball = new File(dir, "pt_" + channel + ".jpg");
            File gun = new File(dir, "box_" + channel + ".jpg");
            if (!scenePicture(ball, inView) || !scenePicture(gun, inView)) {
                return;
            }
            com.pw.sdk.pwsdkmodel.param.linkage.ParamLinkageManualData data = new com.pw.sdk.pwsdkmodel.param.linkage.ParamLinkageManualData();
            data.setDeviceId(deviceId);
            data.setStateCode(com.pw.sdk.pwsdkmodel.param.linkage.ParamLinkageManualData.STATE_CAPTURE);
            data.setBoxChannelId(channel);
            data.setPtImagePath(ball.getPath());
            data.setBoxImagePath(gun.getPath());
            data.setBoxImageWidth(PICTURE_WIDTH);
            data.setBoxImageHeight(PICTURE_HEIGHT);
            cb.onEvent(40000022, data);
        }, "linkage-capture");
        capture.setDaemon(true);
        capture.start();
        return 0;
    }

    @Implementation
    protected static int nStopManualLinkage(int deviceId) {
        return sCameras.containsKey(deviceId) ? 0 : -1;
    }

    /**
     * The point the user matched on a gun's picture (lens 3, or 5 for the second gun): the ball looks there when that
     * gun sees an alarm. Kept per lens; a point off the picture, or a camera without a linkage engine, is refused.
     */
    @Implementation
    protected static boolean nPtzCustomLensLocation(int deviceId, int lens, com.pw.sdk.pwsdkmodel.model.PwModGPoint point) {
        Camera camera = sCameras.get(deviceId);
        if (camera == null || !camera.online || point == null || !camera.settings.containsKey("linkageDir")
                || point.getX() < 0 || point.getX() > PICTURE_WIDTH || point.getY() < 0 || point.getY() > PICTURE_HEIGHT) {
            return false;
        }
        camera.settings.put("lensLocation:" + lens, new int[]{point.getX(), point.getY()});
        return true;
    }

    /**
     * The camera's AI detects people, vehicles or pets (kind bits) at that time: from then on they are in its view (its
     * snapshots and pictures show them), and it records an AI alarm (type 0x10 with the kinds) as {@link #cameraDetects}.
     */
    public static void aiDetects(int deviceId, long timeMillis, int kinds) {
        Camera camera = sCameras.get(deviceId);
        if (camera != null) {
            camera.settings.put("inView", kinds & 0x07);
            cameraDetects(deviceId, timeMillis, 0x10 | kinds & 0x07);
        }
    }

    /** The camera takes its alarm picture (of what is in view) to the picture server, at the alarm's second. */
    private static void alarmPicture(Camera camera, long timeMillis) {
        @SuppressWarnings("unchecked")
        Map<Integer, Integer> pictures = (Map<Integer, Integer>) camera.settings.computeIfAbsent("alarmPictures",
                k -> new java.util.TreeMap<Integer, Integer>());
        pictures.put((int) (timeMillis / 1000), (Integer) camera.settings.getOrDefault("inView", 0));
    }

    /** The camera's pictures are sealed with its picture key, which the licence hands to those who may see it. */
    private static String pictureKey(Camera camera) {
        return (String) camera.settings.computeIfAbsent("pictureKey", k -> String.format("%016x", sRandom.nextLong()));
    }

    /** The picture server's licence for a camera the signed-in account sees: its token and the camera's picture key. */
    @Implementation
    protected static ResponseObject nNetLoginSeverGetLicence(int deviceId, boolean shared) {
        Account account = loggedIn();
        Camera camera = sCameras.get(deviceId);
        if (account == null || camera == null || !visible(account).contains(camera)) {
            return fail(ERR_ACCOUNT_NOT_EXIST);
        }
        com.pw.sdk.pwsdkmodel.jni.ProtoClientLicenseRet licence = new com.pw.sdk.pwsdkmodel.jni.ProtoClientLicenseRet();
        licence.setUserId(account.userId);
        licence.setDeviceId(deviceId);
        licence.setLicense(md5(account.userId + ":" + camera.serial + ":" + pictureKey(camera)));
        licence.setPictureKey(pictureKey(camera));
        return ok(licence);
    }

    /**
     * The camera's alarm pictures of the day (from dayTimeSec, local midnight, for a day), oldest first; a shared
     * camera's are asked for with its owner's id. The server is at the cloud's host.
     */
    @Implementation
    protected static ResponseObject nNetPicSeverGetPicListV2(int deviceId, com.pw.sdk.pwsdkmodel.param.device.ParamPicListV2 param) {
        Account account = loggedIn();
        Camera camera = sCameras.get(deviceId);
        if (account == null || camera == null || param == null || !visible(account).contains(camera)
                || camera.ownerId != account.userId && param.getOwnerId() != camera.ownerId) {
            return fail(ERR_ACCOUNT_NOT_EXIST);
        }
        ArrayList<com.pw.sdk.pwsdkmodel.jni.PicIndexData> list = new ArrayList<>();
        Object pictures = camera.settings.get("alarmPictures");
        if (pictures != null) {
            for (Object ctime : ((Map<?, ?>) pictures).keySet()) {
                int second = (Integer) ctime;
                if (second >= param.getDayTimeSec() && second < param.getDayTimeSec() + 86400) {
                    list.add(new com.pw.sdk.pwsdkmodel.jni.PicIndexData(second, param.getType(), camera.serial + "_" + second + ".jpg"));
                }
            }
        }
        com.pw.sdk.pwsdkmodel.jni.PicIndexListPackV2 pack = new com.pw.sdk.pwsdkmodel.jni.PicIndexListPackV2();
        pack.setDeviceId(deviceId);
        pack.setDayTimeSec(param.getDayTimeSec());
        pack.setGmtOff(param.getGmtOff());
        pack.setPicList(list);
        pack.setReceivedTimeInMillis(System.currentTimeMillis());
        pack.setServerParam(new com.pw.sdk.pwsdkmodel.jni.ProtoPicServerParam(com.pw.sdk.pwsdkmodel.constant.PictureServerType.SVR_IPC,
                cloudHost(), 443, md5(camera.serial + pictureKey(camera)), camera.server == null ? "sh" : camera.server));
        return ok(pack);
    }

    /** One alarm picture (a JPEG of what the camera had in view), sealed with the camera's picture key; none: -4. */
    @Implementation
    protected static ResponseObject nNetDownLoadPicture(int deviceId, com.pw.sdk.pwsdkmodel.jni.PicIndexData index, int ownerId) {
        Account account = loggedIn();
        Camera camera = sCameras.get(deviceId);
        if (account == null || camera == null || index == null || !visible(account).contains(camera)
                || camera.ownerId != account.userId && ownerId != camera.ownerId) {
            return fail(ERR_ACCOUNT_NOT_EXIST);
        }
        Object pictures = camera.settings.get("alarmPictures");
        Object inView = pictures == null ? null : ((Map<?, ?>) pictures).get(index.getCtime());
        if (inView == null) {
            ResponseObject missing = fail(-4);
            missing.setResCode(-4);
            return missing;
        }
        try {
            com.pw.sdk.pwsdkmodel.jni.PictureDownloadData picture = new com.pw.sdk.pwsdkmodel.jni.PictureDownloadData();
            picture.data = pictureCipher(javax.crypto.Cipher.ENCRYPT_MODE, pictureKey(camera)).doFinal(sceneJpeg((Integer) inView));
            picture.len = picture.data.length;
            return ok(picture);
        } catch (java.security.GeneralSecurityException | IOException e) {
            return fail(-1);
        }
    }

    /** Opens what a camera sealed with its picture key (the first len bytes); null when that key does not open it. */
    @Implementation
    protected static byte[] nAesDecrypt(byte[] data, int len, String key) {
        if (data == null || key == null || len < 0 || len > data.length) {
            return null;
        }
        try {
            return pictureCipher(javax.crypto.Cipher.DECRYPT_MODE, key).doFinal(data, 0, len);
        } catch (java.security.GeneralSecurityException e) {
            return null;
        }
    }

    /** The stand-in's seal: AES (ECB, PKCS#5) with the MD5 of the key. */
    private static javax.crypto.Cipher pictureCipher(int mode, String key) throws java.security.GeneralSecurityException {
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new javax.crypto.spec.SecretKeySpec(MessageDigest.getInstance("MD5")
                .digest(key.getBytes(java.nio.charset.StandardCharsets.UTF_8)), "AES"));
        return cipher;
    }

    /** The owner of a camera the signed-in account sees (a shared camera's sharer); 0 otherwise. */
    @Implementation
    protected static int nGetOwnerUserId(int deviceId, int type, int findEnable) {
        Account account = loggedIn();
        Camera camera = sCameras.get(deviceId);
        return account != null && camera != null && visible(account).contains(camera) ? camera.ownerId : 0;
    }

    /** The account name of a camera's owner; a shared camera reaches its guests as "name@owner". */
    private static String ownerName(Camera camera) {
        for (Map.Entry<String, Account> e : sAccounts.entrySet()) {
            if (e.getValue().userId == camera.ownerId) {
                return e.getKey();
            }
        }
        return "";
    }

    /**
     * The AI recognition server (linked through nAiServerInit) recognises a JPEG picture: the people, vehicles and pets
     * in it of the kinds asked for (label bits), one target per kind with its box in percent of the picture, kind
     * numbers 0, 1, 2; unlinked -1, no JPEG -2.
     */
    @Implementation
    protected static ResponseObject nAiDetect(int deviceId, byte[] buffer, int len, int label) {
        if (!sAiLinked) {
            return fail(-1);
        }
        java.awt.image.BufferedImage picture;
        try {
            picture = buffer == null || len > buffer.length ? null
                    : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(buffer, 0, len));
        } catch (IOException e) {
            picture = null;
        }
        if (picture == null) {
            return fail(-2);
        }
        ArrayList<com.pw.sdk.pwsdkmodel.model.RecoTargets> targets = new ArrayList<>();
        int found = 0;
        for (int kind = 0; kind < 3; kind++) {
            int[] box = figure(picture, 1 << kind);
            if (box != null && (label & 1 << kind) != 0) {
                com.pw.sdk.pwsdkmodel.model.RecoTargets target = new com.pw.sdk.pwsdkmodel.model.RecoTargets();
                target.setLeftTopX(box[0] * 100 / picture.getWidth());
                target.setLeftTopY(box[1] * 100 / picture.getHeight());
                target.setRightBottomX((box[2] + 1) * 100 / picture.getWidth());
                target.setRightBottomY((box[3] + 1) * 100 / picture.getHeight());
                target.setKindNo(kind);
                target.setKindScore(0.9f);
                targets.add(target);
                found |= 1 << kind;
            }
        }
        sAiLastLabel = found;
        return ok(new com.pw.sdk.pwsdkmodel.model.PwAIDetectionResult(found, targets));
    }

    /** The user reports the last recognition on the link as inaccurate: its kinds reach the feedback server. */
    @Implementation
    protected static boolean nAiFeedback(int deviceId) {
        if (!sAiLinked || sAiLastLabel == null) {
            return false;
        }
        sAiFeedback.add(sAiLastLabel);
        return true;
    }

    /**
     * A picture (JPEG, 640x360) of a scene with the given kinds of objects in view, as the cameras take them and the AI
     * server recognises them: a person is a red upright figure, a vehicle a blue wide shape, a pet a small yellow one.
     */
    public static boolean scenePicture(File file, int kinds) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(sceneJpeg(kinds));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static final int[][] FIGURES = {
            {100, 80, 160, 320, 0xc81e1e}, // a person
            {260, 220, 500, 320, 0x1e1ec8}, // a vehicle
            {540, 290, 600, 330, 0xdcc81e}, // a pet
    };

    private static byte[] sceneJpeg(int kinds) throws IOException {
        java.awt.image.BufferedImage scene = new java.awt.image.BufferedImage(PICTURE_WIDTH, PICTURE_HEIGHT,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < PICTURE_HEIGHT; y++) {
            for (int x = 0; x < PICTURE_WIDTH; x++) {
                scene.setRGB(x, y, y < PICTURE_HEIGHT * 2 / 3 ? 0x969696 : 0x6e6e6e); // wall and floor
            }
        }
        for (int kind = 0; kind < FIGURES.length; kind++) {
            int[] f = FIGURES[kind];
            for (int y = f[1]; (kinds & 1 << kind) != 0 && y < f[3]; y++) {
                for (int x = f[0]; x < f[2]; x++) {
                    scene.setRGB(x, y, f[4]);
                }
            }
        }
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(scene, "jpg", jpeg);
        return jpeg.toByteArray();
    }

    /** The box {left, top, right, bottom} of a kind's figure in a picture (at least 1/500 of it), or null. */
    private static int[] figure(java.awt.image.BufferedImage picture, int kind) {
        int[] box = {Integer.MAX_VALUE, Integer.MAX_VALUE, -1, -1};
        int count = 0;
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                int rgb = picture.getRGB(x, y);
                int r = rgb >> 16 & 0xff;
                int g = rgb >> 8 & 0xff;
                int b = rgb & 0xff;
                boolean match = kind == AI_PERSON ? r > 150 && g < 100 && b < 100
                        : kind == AI_VEHICLE ? b > 150 && r < 100 && g < 100 : r > 150 && g > 150 && b < 100;
                if (match) {
                    count++;
                    box[0] = Math.min(box[0], x);
                    box[1] = Math.min(box[1], y);
                    box[2] = Math.max(box[2], x);
                    box[3] = Math.max(box[3], y);
                }
            }
        }
        return count * 500 >= picture.getWidth() * picture.getHeight() ? box : null;
    }

    /**
     * The player's view of a fisheye camera's channel (nSwitchVideoModel, which the app calls with the device id and
     * channel): each switch turns the round picture (0) into the corrected one (1) and back. A camera of another lens
     * keeps its picture as it is.
     */
    @Implementation
    protected static void nSwitchVideoModel(int deviceId, int channel) {
        Camera camera = sCameras.get(deviceId);
        String lens = camera == null || camera.params == null || camera.params.length() < 8 ? "" : camera.params.substring(6, 8);
        if (lens.equals("18") || lens.equals("19") || lens.equals("1A")) {
            Integer view = (Integer) camera.settings.get("fisheyeView:" + channel);
            camera.settings.put("fisheyeView:" + channel, view == null || view == 0 ? 1 : 0);
        }
    }

    /** How the player shows a fisheye camera's channel: 0 the round picture (as it starts), 1 corrected. */
    public static int fisheyeView(int deviceId, int channel) {
        Object view = setting(deviceId, "fisheyeView:" + channel);
        return view == null ? 0 : (Integer) view;
    }

    /**
     * The part of a camera's picture (for a unit gun its lenses' joined picture) that the player shows on a surface, as
     * fractions of the whole (nGetViewPort, which the app calls with the device id and the surface). The player zooms
     * nothing in, so while the camera streams to it that is the whole picture (0 0 1 1); before that, none (size 0).
     */
    @Implementation
    protected static com.pw.sdk.pwsdkmodel.model.PwModViewPort nGetViewPort(int deviceId, int surface) {
        int size = setting(deviceId, "streaming") == null ? 0 : 1;
        return new com.pw.sdk.pwsdkmodel.model.PwModViewPort(0, 0, size, size);
    }

    // ---- firmware progress, live view, recording, cloud and card

    /** The firmware image a camera downloads (bytes), how long the download and the install take (ms). */
    private static final int FIRMWARE_BYTES = 8 << 20;
    private static final long FIRMWARE_DOWNLOAD_MS = 2000;
    private static final long FIRMWARE_INSTALL_MS = 500;

    /**
     * The camera's upgrade progress (nStartUpdate): downloading (stage 1, the bytes so far), installing (stage 3), then
     * running the new firmware (stage 0) with the last upgrade's result 8 (success); never upgraded, stage 0, result 0.
     */
    @Implementation
    protected static ResponseObject nGetUpdateState(int deviceId) {
        Camera camera = sCameras.get(deviceId);
        if (camera == null || !camera.online) {
            return fail(-1);
        }
        com.pw.sdk.pwsdkmodel.jni.DeviceUpdateProgress progress = new com.pw.sdk.pwsdkmodel.jni.DeviceUpdateProgress();
        progress.setDeviceId(deviceId);
        progress.setUserId(camera.ownerId);
        Long since = (Long) camera.settings.get("upgradeSince");
        long elapsed = since == null ? -1 : System.currentTimeMillis() - since;
        if (elapsed >= 0 && elapsed < FIRMWARE_DOWNLOAD_MS) {
            progress.setUpgradeState(com.pw.sdk.pwsdkmodel.jni.DeviceUpdateProgress.UPGRADE_STAT_DOWNLOAD);
            progress.setTotalBytes(FIRMWARE_BYTES);
            progress.setReceivedBytes((int) (FIRMWARE_BYTES * elapsed / FIRMWARE_DOWNLOAD_MS));
            progress.setDownloadSpeed(FIRMWARE_BYTES * 1000L / FIRMWARE_DOWNLOAD_MS);
        } else if (elapsed >= 0 && elapsed < FIRMWARE_DOWNLOAD_MS + FIRMWARE_INSTALL_MS) {
            progress.setUpgradeState(com.pw.sdk.pwsdkmodel.jni.DeviceUpdateProgress.UPGRADE_STAT_INSTALL);
            progress.setTotalBytes(FIRMWARE_BYTES);
            progress.setReceivedBytes(FIRMWARE_BYTES);
        } else {
            progress.setUpgradeState(com.pw.sdk.pwsdkmodel.jni.DeviceUpdateProgress.UPGRADE_STAT_INIT);
            progress.setUpdateResult(since == null ? 0 : 8);
        }
        return ok(progress);
    }

    /** A camera's stream brings the phone this many frames a second. */
    private static final int STREAM_FPS = 15;

    /**
     * The phone's recording of a lens's stream (nStartRecord) ends (event 40000007) and answers the frames it holds: those
     * the stream brought since it started (none while the camera did not stream); an unknown camera -1.
     */
    @Implementation
    protected static int nStopRecord(ParamRecord param) {
        int deviceId = (Integer) get(param, "deviceId");
        Camera camera = sCameras.get(deviceId);
        if (camera == null) {
            return -1;
        }
        if ((Integer) get(param, "playMode") == 1) {
            return stopFileRecording(deviceId);
        }
        Long since = (Long) camera.settings.remove("recordSince:" + get(param, "channelId"));
        event(40000007, deviceId, 0);
        if (since == null || camera.settings.get("streaming") == null) {
            return 0;
        }
        return (int) ((System.currentTimeMillis() - since) * STREAM_FPS / 1000);
    }

    // Live view. Picture quality: the player's stream per lens (nSetStreamType: lens * 10, plus 0 for the main stream,
    // 1 for the sub stream) and, for firmware that sets each channel's definition, the definitions per channel
    // (nSetDeviceDefinitions); an online camera keeps what was set.

    @Implementation
    protected static boolean nSetStreamType(int deviceId, int streamType, int ownerUserId) {
        return put(deviceId, "streamType:" + streamType / 10, streamType % 10);
    }

    @Implementation
    protected static ResponseObject nSetDeviceDefinitions(int userId, int ownerUserId, int deviceId, int count, int[] channels,
            int[] definitions) {
        Map<String, Object> settings = settingsOf(deviceId, true);
        if (settings == null || channels == null || definitions == null || count > Math.min(channels.length, definitions.length)) {
            return fail(-1);
        }
        for (int i = 0; i < count; i++) {
            settings.put("definition:" + channels[i], definitions[i]);
        }
        return ok(null);
    }

    /** The picture quality the camera streams to the player on a lens: 0 main (HD), 1 sub (SD), null before any switch. */
    public static Integer streamType(int deviceId, int lens) {
        return (Integer) setting(deviceId, "streamType:" + lens);
    }

    // The pan/tilt motor's position {pan, tilt}: centre 0 0, pan -180..180, tilt -90..90; it turns a unit per 100 ms
    // per step of the speed nPtzMove gives it. A live stream carries the position (event 40000005) when the stream starts
    // and whenever the motor comes to rest.

    private static final int PAN_MAX = 180;
    private static final int TILT_MAX = 90;

    /** Where the motor is now, after turning at its last speed since that speed was given. */
    private static int[] ptzTurns(Camera camera) {
        int[] at = (int[]) camera.settings.computeIfAbsent("ptzAt", k -> new int[]{0, 0});
        int[] speed = (int[]) camera.settings.get("ptz");
        Long since = (Long) camera.settings.get("ptzSince");
        long now = System.currentTimeMillis();
        if (speed != null && since != null) {
            at[0] = Math.max(-PAN_MAX, Math.min(PAN_MAX, at[0] + (int) (speed[0] * (now - since) / 100)));
            at[1] = Math.max(-TILT_MAX, Math.min(TILT_MAX, at[1] + (int) (speed[1] * (now - since) / 100)));
        }
        camera.settings.put("ptzSince", now);
        return at;
    }

    private static void reportPanTilt(Camera camera) {
        ICbSys cb = sCbSys;
        if (cb != null && camera != null && camera.settings.get("streaming") != null) {
            int[] at = (int[]) camera.settings.computeIfAbsent("ptzAt", k -> new int[]{0, 0});
            cb.onEvent(40000005, camera.id, at[0], at[1]);
        }
    }

    /** Where the camera's motor stands: {pan, tilt}. */
    public static int[] ptzPosition(int deviceId) {
        Camera camera = sCameras.get(deviceId);
        return camera == null ? null : ptzTurns(camera).clone();
    }

    /** The motor turns to a point (pan, tilt), e.g. a saved position, and stands there. */
    @Implementation
    protected static boolean nPtzCollectionMove(int deviceId, int pan, int tilt) {
        Camera camera = sCameras.get(deviceId);
        if (camera == null || !camera.online) {
            return false;
        }
        ptzTurns(camera);
        camera.settings.put("ptz", new int[]{0, 0});
        camera.settings.put("ptzAt", new int[]{Math.max(-PAN_MAX, Math.min(PAN_MAX, pan)), Math.max(-TILT_MAX, Math.min(TILT_MAX, tilt))});
        reportPanTilt(camera);
        return true;
    }

    /**
     * The positions the camera keeps for its PTZ guard ("my position": name, pan, tilt, time of day), by name: a guard of a
     * name it has replaces the old one; "all" deletes them all. Out of the box it keeps none.
     */
    @Implementation
    protected static ResponseObject nGetPtzGuard(int deviceId) {
        Map<String, Object> settings = settingsOf(deviceId, true);
        if (settings == null) {
            return fail(-1);
        }
        ArrayList<com.pw.sdk.pwsdkmodel.model.PwModGuardInfo> list = new ArrayList<>();
        for (com.pw.sdk.pwsdkmodel.model.PwModGuardInfo guard : ptzGuards(settings).values()) {
            list.add(copyOf(guard));
        }
        com.pw.sdk.pwsdkmodel.model.PwModPtzGuard guards = new com.pw.sdk.pwsdkmodel.model.PwModPtzGuard();
        guards.setDeviceId(deviceId);
        guards.setEnable(!list.isEmpty());
        guards.setNum(list.size());
        guards.setGuardList(list);
        return ok(guards);
    }

    @Implementation
    protected static ResponseObject nAddPtzGuard(int userId, int deviceId, com.pw.sdk.pwsdkmodel.model.PwModGuardInfo guard) {
        Map<String, Object> settings = settingsOf(deviceId, true);
        if (settings == null || guard == null || guard.getName().isEmpty()) {
            return fail(-1);
        }
        ptzGuards(settings).put(guard.getName(), copyOf(guard));
        return ok(null);
    }

    @Implementation
    protected static ResponseObject nDelPtzGuard(int userId, int deviceId, String name) {
        Map<String, Object> settings = settingsOf(deviceId, true);
        if (settings == null || name == null) {
            return fail(-1);
        }
        if ("all".equals(name)) {
            ptzGuards(settings).clear();
        } else if (ptzGuards(settings).remove(name) == null) {
            return fail(-1);
        }
        return ok(null);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, com.pw.sdk.pwsdkmodel.model.PwModGuardInfo> ptzGuards(Map<String, Object> settings) {
        return (Map<String, com.pw.sdk.pwsdkmodel.model.PwModGuardInfo>) settings.computeIfAbsent("ptzGuards", k -> new LinkedHashMap<>());
    }

    /** The motor follows what moves (tracking, nSetPtzMoveTrack); out of the box it does not. */
    @Implementation
    protected static boolean nSetPtzMoveTrack(int deviceId, int userId, boolean on) {
        return put(deviceId, "moveTrack", on);
    }

    @Implementation
    protected static ResponseInt nGetTrackState(int deviceId) {
        Map<String, Object> settings = settingsOf(deviceId, true);
        ResponseInt answer = new ResponseInt();
        answer.setSuc(settings != null);
        answer.setResCode(settings != null ? 0 : -1);
        if (settings == null) {
            answer.setError(-1);
            sLastError = -1;
        } else {
            answer.setResponseInt0(Boolean.TRUE.equals(settings.get("moveTrack")) ? 1 : 0);
        }
        return answer;
    }

    /** Super night vision (enhancement on or off, spot light), kept as set; out of the box both are off. */
    @Implementation
    protected static int nSetSuperNightVision(int deviceId, com.pw.sdk.pwsdkmodel.model.night.PwModSuperNightVision nv) {
        return nv != null && put(deviceId, "superNv", nv.clone()) ? 0 : -1;
    }

    @Implementation
    protected static ResponseObject nGetSuperNightVision(int deviceId) {
        Map<String, Object> settings = settingsOf(deviceId, true);
        if (settings == null) {
            return fail(-1);
        }
        Object kept = settings.get("superNv");
        com.pw.sdk.pwsdkmodel.model.night.PwModSuperNightVision nv = kept == null
                ? new com.pw.sdk.pwsdkmodel.model.night.PwModSuperNightVision(deviceId, 0, 0)
                : ((com.pw.sdk.pwsdkmodel.model.night.PwModSuperNightVision) kept).clone();
        nv.setDeviceId(deviceId);
        return ok(nv);
    }

    /**
     * The value-added service orders the camera holds, by service type (2 night-vision enhancement, ...): a trial or paid
     * order with its times, kept as set; a type never ordered answers no order (flag 0, zero times).
     */
    @Implementation
    protected static ResponseObject nSetValueAddedService(int deviceId, com.pw.sdk.pwsdkmodel.jni.ValueAddedServiceMsg order) {
        return order != null && put(deviceId, "vas:" + order.getVasType(), copyOf(order)) ? ok(null) : fail(-1);
    }

    @Implementation
    protected static ResponseObject nGetValueAddedService(int deviceId, int type) {
        Map<String, Object> settings = settingsOf(deviceId, true);
        if (settings == null) {
            return fail(-1);
        }
        com.pw.sdk.pwsdkmodel.jni.ValueAddedServiceMsg order = (com.pw.sdk.pwsdkmodel.jni.ValueAddedServiceMsg) settings.get("vas:" + type);
        if (order == null) {
            order = new com.pw.sdk.pwsdkmodel.jni.ValueAddedServiceMsg();
            order.setVasType(type);
            order.setStartPwTime(new com.pw.sdk.pwsdkmodel.model.PwModPwTime());
            order.setEndPwTime(new com.pw.sdk.pwsdkmodel.model.PwModPwTime());
            return ok(order);
        }
        return ok(copyOf(order));
    }

    // Cloud and card. The camera uploads to its cloud plan until the app switches the upload off (nSetEnableCloud); its
    // storage location (nSetStorageLocation: 0 card, 1 cloud, 3 card and cloud) is kept as set, 0 out of the box. Its card
    // works until it goes bad (cardFault); then it reports the fault until formatted.

    @Implementation
    protected static boolean nSetEnableCloud(int deviceId, boolean enable) {
        return put(deviceId, "cloudUploadOff", !enable);
    }

    private static boolean uploadsToCloud(Camera camera) {
        return !Boolean.TRUE.equals(camera.settings.get("cloudUploadOff"));
    }

    @Implementation
    protected static boolean nSetStorageLocation(int deviceId, int userId, int location) {
        return put(deviceId, "storageLocation", location);
    }

    @Implementation
    protected static int nGetStorageLocation(int deviceId) {
        Map<String, Object> settings = settingsOf(deviceId, true);
        return settings == null ? -1 : (Integer) settings.getOrDefault("storageLocation", 0);
    }

    /** The camera's card goes bad: it reports the detail state (PwModTfState.TfDetailState, e.g. ErrorFormat) until formatted. */
    public static void cardFault(int deviceId, int detailState) {
        sCameras.get(deviceId).settings.put("cardFault", detailState);
    }

    private static void cardFaultOf(Camera camera, PwModTfState state) {
        Object fault = camera.settings.get("cardFault");
        if (fault != null) {
            set(state, "normalState", PwModTfState.TfNormalState.XMN_TF_ST_ERROR);
            set(state, "detailState", fault);
        }
    }

    /** A copy of an SDK object as the native side hands out: its own fields, nothing shared with the app's. */
    @SuppressWarnings("unchecked")
    private static <T> T copyOf(T o) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        return (T) gson.fromJson(gson.toJson(o), o.getClass());
    }

    // ---- helpers

    private static Account loggedIn() {
        return sLoggedIn == null ? null : sAccounts.get(sLoggedIn);
    }

    private static List<Camera> visible(Account account) {
        List<Camera> list = new ArrayList<>();
        for (Camera camera : sCameras.values()) {
            if (camera.ownerId == account.userId || camera.sharedWith.containsKey(account.userId)) {
                list.add(camera);
            }
        }
        return list;
    }

    private static Camera bySerial(String serial) {
        for (Camera camera : sCameras.values()) {
            if (camera.serial.equalsIgnoreCase(serial)) {
                return camera;
            }
        }
        return null;
    }

    private static boolean put(int deviceId, String key, Object value) {
        Map<String, Object> settings = settingsOf(deviceId, true);
        if (settings == null) {
            return false;
        }
        settings.put(key, value);
        return true;
    }

    private static Object setting(int deviceId, String key) {
        Map<String, Object> settings = settingsOf(deviceId, false);
        return settings == null ? null : settings.get(key);
    }

    /**
     * The settings of the camera with this id: a cloud camera's (with reach: only while it is online), or those of the
     * camera whose hotspot the phone is on, by the id local mode gives it from its MAC; null for none.
     */
    private static Map<String, Object> settingsOf(int deviceId, boolean reach) {
        Camera camera = sCameras.get(deviceId);
        if (camera != null) {
            return reach && !camera.online ? null : camera.settings;
        }
        PairingCamera hotspot = phoneHotspotCamera();
        return hotspot != null && com.pw.sdk.android.util.CameraDeviceUtil.getDeviceIdByUUid(hotspot.mac) == deviceId
                ? hotspot.settings : null;
    }

    /** A camera's volume, status light and prompts out of the box. */
    private static com.pw.sdk.pwsdkmodel.model.PwModDevVolInfo factoryVolume() {
        com.pw.sdk.pwsdkmodel.model.PwModDevVolInfo volume = new com.pw.sdk.pwsdkmodel.model.PwModDevVolInfo();
        volume.setBreathLight(1);
        volume.setVideoPrompt(1);
        volume.setConnectPrompt(1);
        volume.setVolTalk(80);
        volume.setVolPrompt(80);
        volume.setVolMic(100);
        return volume;
    }

    private static boolean codeMatches(ParamRegister param) {
        return sentCode(param.getAccount(), param.getVerifyCode());
    }

    private static boolean pswMatches(String stored, String given) {
        // mine: a custom (user name) account is kept with its password's md5 (PwModuleUser.accountRegister)
        return stored != null && given != null && (stored.equals(given) || md5(stored).equalsIgnoreCase(given)
                || md5(given).equalsIgnoreCase(stored));
    }

    private static String dayKey(int y, int m, int d) {
        return y + "-" + m + "-" + d;
    }

    // ---- screens: what the cloud and the cameras push to a running app

    /** The cloud ends the session (event 307 with its reason, 1203: the account logged in on another phone). */
    public static void endSession(int reason) {
        sLoggedIn = null;
        event(307, reason);
    }

    /** Alarms of a camera are snoozed until this time (epoch seconds); 0 ends the snooze. */
    @Implementation
    protected static boolean nSetSnoozeAlarmInterval(int deviceId, long endTime) {
        return put(deviceId, "snoozeEnd", endTime);
    }

    @Implementation
    protected static ResponseInt nGetSnoozeAlarmInterval(int deviceId) {
        ResponseInt r = new ResponseInt();
        Camera camera = sCameras.get(deviceId);
        r.setSuc(camera != null);
        Object end = setting(deviceId, "snoozeEnd");
        r.setResponseInt0(end == null ? 0 : (int) (long) (Long) end);
        return r;
    }

    /** The operator sends a published message to a user: it joins the user's row of the activity table as unread. */
    public static void sendMessage(String userName, long templateId, int app) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        List<com.pw.sdk.pwsdkmodel.model.PwPromotionMessage> list = new ArrayList<>();
        String json = sUserActivity.get(userName);
        if (json != null) {
            list.addAll(java.util.Arrays.asList(gson.fromJson(json, com.pw.sdk.pwsdkmodel.model.PwPromotionMessage[].class)));
        }
        // sent now, in the UTC date and time the message list reads
        java.text.SimpleDateFormat utc = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
        utc.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        list.add(new com.pw.sdk.pwsdkmodel.model.PwPromotionMessage(utc.format(new java.util.Date()), 0, templateId, app));
        sUserActivity.put(userName, gson.toJson(list));
    }

    /** A user's row of the activity table as the app last wrote it (or as sent). */
    public static String userActivity(String userName) {
        return sUserActivity.get(userName);
    }

    /** Someone presses a camera's call button: its alarm event (14) of type 4, at this time. */
    public static void callButton(int deviceId) {
        ICbSys cb = sCbSys;
        if (cb != null) {
            cb.onEvent(14, deviceId, 4, (int) (System.currentTimeMillis() / 1000), 0);
        }
    }

    /** The port a camera takes local (no-internet) connections on. */
    private static final int LOCAL_PORT = 6688;
    /** The hotspot address the phone reached a camera at; null while it reached none. */
    private static String sApAddress;

    /** Local mode: the phone connects to the camera on whose hotspot it is, at its address and local port. */
    private static boolean localConnect(ParamNetConnect param) {
        return phoneHotspotCamera() != null && sApAddress != null
                && param.getIp() == app.net.IpAddressUtil.ipToInt(sApAddress) && param.getPort() == LOCAL_PORT;
    }

    /** The account turns 2-step login on: the one-time codes go to this address. */
    public static void twoStep(String userName, String email) {
        sAccounts.get(userName).twoStepEmail = email;
    }

    /**
     * A right password of a 2-step account opens the session only with the code its address got last;
     * without a code the answer is code 1 ("2-step needed") with the address, with a wrong one error 801.
     */
    private static ResponseObject twoStepLogin(ParamLogin param, ResponseObject login) {
        Account account = sAccounts.get(param.getAccount());
        if (!login.isSuc() || account == null || account.twoStepEmail == null) {
            return login;
        }
        String email = account.twoStepEmail;
        Client2fa client = account.clients.get(param.getOtpClientId());
        if (client != null && client.trust) {
            client.loginTime = System.currentTimeMillis() / 1000; // cloud: a trusted phone needs no code
            return login;
        }
        if (sentCode(email, param.getOtpCode()) && email.equalsIgnoreCase(param.getOtpAccount())) {
            sVerifyCodes.remove(email);
            loggedInFrom(account, param.getOtpClientId());
            return login;
        }
        sLoggedIn = null;
        if (param.getOtpCode() != null && !param.getOtpCode().isEmpty()) {
            return fail(801);
        }
        PwAccountLoginRsp rsp = new PwAccountLoginRsp();
        set(rsp, "code", 1);
        set(rsp, "bindEmail", email);
        return ok(rsp);
    }

    /** A camera reports that its battery runs low (event 544). */
    public static void batteryLow(int deviceId) {
        event(544, deviceId);
    }

    private static void event(int code, int... data) {
        ICbSys cb = sCbSys;
        if (cb == null) {
            return;
        }
        if (data.length == 0) {
            cb.onEvent(code);
        } else if (data.length == 1) {
            cb.onEvent(code, data[0]);
        } else {
            cb.onEvent(code, data[0], data[1]);
        }
    }

    private static ResponseObject ok(Object data) {
        ResponseObject r = new ResponseObject();
        r.setSuc(true);
        r.setResCode(0);
        r.setResponseObject0(data);
        return r;
    }

    private static ResponseObject fail(long error) {
        ResponseObject r = new ResponseObject();
        r.setSuc(false);
        r.setResCode(-1);
        r.setError(error);
        sLastError = error;
        return r;
    }

    /** A picture (JPEG) of an empty scene. */
    private static boolean writeImage(File file) {
        return scenePicture(file, 0);
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            return "";
        }
    }

    private static Field field(Class<?> c, String name) throws NoSuchFieldException {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** The native side fills and reads the SDK's objects by field name; so does the stand-in. */
    static void set(Object o, String name, Object value) {
        try {
            field(o.getClass(), name).set(o, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object get(Object o, String name) {
        try {
            return field(o.getClass(), name).get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- cloud ----
    // The account service's other answers and its region servers: the server a session is on (the one whose address
    // the SDK's net init reached), the app releases and config tables the operators publish, the operators' request
    // for an account's logs, 2-step settings with trusted phones, account look-ups, a share's terms as the shared user
    // reads them and its leaving, and the Google and one-tap logins.

    /** The region servers; each has its own address ({@link #serverHost}). */
    static final String[] SERVERS = {"sh", "fr", "sg", "sp", "ca", "ru"};
    /** The server of the session: the one whose address the last net init reached; null before any. */
    private static String sServer;
    /** the app version the operators released last, by app code */
    private static final Map<Integer, String> sAppReleases = new LinkedHashMap<>();
    /** the config tables the operators published, by table name */
    private static final Map<String, String> sConfTables = new LinkedHashMap<>();
    /** the log files the app uploaded, by the name it gave them */
    private static final Map<String, byte[]> sUploadedLogs = new LinkedHashMap<>();

    /** A phone that logged in to an account with 2-step login, by its client id. */
    static final class Client2fa {
        String name;
        long loginTime;
        boolean trust;
    }

    /**
     * A fresh cloud: no session server, no releases or uploads; the published tables are the gateway table (the
     * web-cloud addresses at the gateway stand-in, when it runs) and the icon-ad switch (off).
     */
    static void resetCloud() {
        sServer = null;
        sAppReleases.clear();
        sConfTables.clear();
        sUploadedLogs.clear();
        String gateway = System.getProperty("pw.gateway.url");
        if (gateway != null) {
            sConfTables.put("app_conf_3_gateway", "{\"web_cloud_cn\":\"" + gateway + "\",\"web_cloud_en\":\"" + gateway + "\"}");
        }
        sConfTables.put("app_conf_2_sdk_ad_control_icon", "{\"icon_ad_enabled\":false}");
    }

    static {
        resetCloud();
    }

    /**
     * The address of a region's server: the host of the setting "pw.cloud.host" for the first ("sh"), the next
     * addresses for the others (127.0.0.1: "fr" at 127.0.0.2, ...); a host name serves them all.
     */
    public static String serverHost(String code) {
        String host = cloudHost();
        int index = java.util.Arrays.asList(SERVERS).indexOf(code);
        String[] octets = host.split("\\.");
        if (index <= 0 || octets.length != 4 || !host.matches("[0-9.]+")) {
            return host;
        }
        octets[3] = String.valueOf(Integer.parseInt(octets[3]) + index);
        return String.join(".", octets);
    }

    /** The server at an address: as this table hands them out, or as the app's built-in table names them. */
    private static String serverAt(String address) {
        for (String code : SERVERS) {
            if (serverHost(code).equals(address) || address != null && address.equals(com.calviza.lib_common_base.base.net.DefaultConfig.getServerIp(code))) {
                return code;
            }
        }
        return null;
    }

    /** The operators release a version of the app (by its app code); the cloud offers the newest. */
    public static void publishAppRelease(int appCode, String version) {
        sAppReleases.put(appCode, version);
    }

    /** The operators publish a config table (its JSON). */
    public static void publishConfig(String table, String json) {
        sConfTables.put(table, json);
    }

    @Implementation
    protected static String nGetAppVersion(int appCode) {
        return sAppReleases.get(appCode);
    }

    /** Does an account of this name exist: result code 1 yes, 0 no. */
    @Implementation
    protected static com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase nVerifyAccount(String userName) {
        com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase r = new com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase();
        r.setSuc(true);
        r.setResCode(sAccounts.containsKey(userName) ? 1 : 0);
        return r;
    }

    @Implementation
    protected static ResponseObject nQueryOtherUserInfo(String userName) {
        Account account = sAccounts.get(userName);
        return account == null ? fail(ERR_ACCOUNT_NOT_EXIST) : ok(new com.pw.sdk.pwsdkmodel.model.account.PwUserInfo(account.userId, userName));
    }

    /** Whether the operators asked for this account's logs (an unknown account: no). */
    @Implementation
    protected static com.pw.sdk.pwsdkmodel.model.PwUserConfig nGetUserLogConfig(String userName) {
        Account account = sAccounts.get(userName);
        return new com.pw.sdk.pwsdkmodel.model.PwUserConfig(account != null && account.logUpload);
    }

    /** The operators ask for an account's logs (true); the app clears the request once it uploaded them. */
    @Implementation
    protected static int nEnableUserLogUpload(String userName, boolean enable) {
        Account account = sAccounts.get(userName);
        if (account == null) {
            return ERR_ACCOUNT_NOT_EXIST;
        }
        account.logUpload = enable;
        return 0;
    }

    /** The app uploads a log file (its path) under a name, while signed in. */
    @Implementation
    protected static boolean nUploadFeedBackLog2Cloud(String path, String name) {
        if (loggedIn() == null || path == null || name == null) {
            return false;
        }
        try {
            sUploadedLogs.put(name, java.nio.file.Files.readAllBytes(new File(path).toPath()));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The names of the log files the app uploaded. */
    public static List<String> uploadedLogs() {
        return new ArrayList<>(sUploadedLogs.keySet());
    }

    private static void loggedInFrom(Account account, String clientId) {
        if (clientId != null && !clientId.isEmpty()) {
            account.clients.computeIfAbsent(clientId, k -> new Client2fa()).loginTime = System.currentTimeMillis() / 1000;
        }
    }

    /** 2-step login: on or off, and the phones that logged in, trusted (info bit 2) or not (bit 4). */
    @Implementation
    protected static ResponseObject nGetAccount2faInfo(com.pw.sdk.pwsdkmodel.param.sys.ParamAccount2faCom param) {
        Account account = loggedIn();
        if (account == null) {
            return fail(ERR_ACCOUNT_NOT_EXIST);
        }
        ArrayList<com.pw.sdk.pwsdkmodel.model.account.PwAccount2faInfoItem> list = new ArrayList<>();
        for (Map.Entry<String, Client2fa> e : account.clients.entrySet()) {
            if ((param.getInfoType() & (e.getValue().trust ? 2 : 4)) != 0) {
                com.pw.sdk.pwsdkmodel.model.account.PwAccount2faInfoItem item = new com.pw.sdk.pwsdkmodel.model.account.PwAccount2faInfoItem();
                item.setClientId(e.getKey());
                item.setClientName(e.getValue().name);
                item.setLoginTime(e.getValue().loginTime);
                item.setTrust(e.getValue().trust);
                list.add(item);
            }
        }
        com.pw.sdk.pwsdkmodel.model.account.PwAccount2faInfo info = new com.pw.sdk.pwsdkmodel.model.account.PwAccount2faInfo();
        info.setEnable(account.twoStepEmail != null);
        info.setList(list);
        return ok(info);
    }

    /** 2-step login on (codes then go to the given address) or off, with the code last sent there; a wrong one: 801. */
    @Implementation
    protected static ResponseObject nSetAccount2faEnable(com.pw.sdk.pwsdkmodel.param.sys.ParamAccount2faCom param) {
        Account account = loggedIn();
        if (account == null) {
            return fail(ERR_ACCOUNT_NOT_EXIST);
        }
        if (!sentCode(param.getOtpAccount(), param.getOtpCode())) {
            return fail(801);
        }
        sVerifyCodes.remove(param.getOtpAccount());
        account.twoStepEmail = param.isEnable() ? param.getOtpAccount() : null;
        if (param.isEnable()) {
            loggedInFrom(account, param.getClientId());
        }
        return ok(null);
    }

    /** A phone of the account: 1 trusted (with its name), 0 no longer, 2 forgotten, 3 renamed. */
    @Implementation
    protected static ResponseObject nSetAccount2faTrustOperate(com.pw.sdk.pwsdkmodel.param.sys.ParamAccount2faCom param) {
        Account account = loggedIn();
        String clientId = param.getClientId();
        if (account == null || clientId == null || clientId.isEmpty()) {
            return fail(ERR_ACCOUNT_NOT_EXIST);
        }
        Client2fa client = param.getTrustOperate() == 1 ? account.clients.computeIfAbsent(clientId, k -> new Client2fa())
                : account.clients.get(clientId);
        if (client == null) {
            return fail(-1);
        }
        switch (param.getTrustOperate()) {
            case 1:
                client.trust = true;
                client.name = param.getClientName();
                break;
            case 0:
                client.trust = false;
                break;
            case 2:
                account.clients.remove(clientId);
                break;
            default:
                client.name = param.getClientName();
                break;
        }
        return ok(null);
    }

    /**
     * A share's terms as the shared user (or the owner) reads them (the app hands the shared user's id first): the
     * permission bits, and the expiry counted from when they were set (0: for ever); a share without terms has none.
     */
    @Implementation
    protected static ResponseObject nGetShareExpire(int shareUserId, int deviceId) {
        Camera camera = sCameras.get(deviceId);
        Account reader = loggedIn();
        Long since = camera == null ? null : camera.sharedWith.get(shareUserId);
        if (since == null || reader == null || reader.userId != shareUserId && reader.userId != camera.ownerId) {
            return fail(ERR_ACCOUNT_NOT_EXIST);
        }
        long[] terms = (long[]) camera.settings.get("share:" + shareUserId);
        long created = terms == null ? since / 1000 : terms[2];
        com.pw.sdk.pwsdkmodel.model.PwModShareParamInfo info = new com.pw.sdk.pwsdkmodel.model.PwModShareParamInfo();
        set(info, "mDeviceId", deviceId);
        set(info, "mShareUserId", shareUserId);
        set(info, "mPermission", terms == null ? 0L : terms[1]);
        set(info, "mExpireTime", terms == null || terms[0] == 0 ? 0L : created + terms[0]);
        set(info, "mCreateTime", (int) created);
        return ok(info);
    }

    /** A shared user leaves the share (the app hands the device id, then the user's id); the owner may end it too. */
    @Implementation
    protected static boolean nDeleteShareDevice(int deviceId, int userId) {
        Camera camera = sCameras.get(deviceId);
        Account account = loggedIn();
        if (camera == null || account == null || account.userId != userId && account.userId != camera.ownerId
                || camera.sharedWith.remove(userId) == null) {
            return false;
        }
        camera.settings.remove("share:" + userId);
        devicesChanged();
        return true;
    }

    /** The session of an account that logged in another way than by its name (Google, one-tap). */
    private static ResponseObject thirdSession(String userName, Account account, int userNameType) {
        sLoggedIn = userName;
        PwAccountLoginRsp rsp = new PwAccountLoginRsp();
        set(rsp, "userId", account.userId);
        set(rsp, "userName", userName);
        set(rsp, "userNameNoPrefix", userName);
        set(rsp, "password", account.psw == null ? "" : account.psw);
        set(rsp, "userNameType", userNameType);
        set(rsp, "sessionId", Integer.toHexString(account.userId));
        set(rsp, "mgrIp", 0x7f000001);
        return ok(rsp);
    }

    /** Google login by the Google id the verify step gave: the account tied to it, else user id 0 (none yet). */
    @Implementation
    protected static ResponseObject nThirdLogin(ParamLogin param) {
        String thirdId = param.getThirdId();
        for (Map.Entry<String, Account> e : sAccounts.entrySet()) {
            if (thirdId != null && thirdId.equals(e.getValue().bound.get(param.getThirdType()))) {
                return thirdSession(e.getKey(), e.getValue(), com.pw.sdk.pwsdkmodel.model.account.PwAccountType.TypeGoogle);
            }
        }
        sLoggedIn = null;
        return ok(new PwAccountLoginRsp());
    }

    /**
     * One-tap login: the access token the verify server (the gateway stand-in) gave this client for this phone
     * number; the number's account, made at its first login.
     */
    @Implementation
    protected static ResponseObject nOneTapLogin(ParamLogin param) {
        String phone = param.getAccount();
        if (phone == null || phone.isEmpty() || !issuedForPhone(param.getToken(), param.getClientId(), phone)) {
            return fail(ERR_PASSWORD);
        }
        Account account = sAccounts.get(phone);
        if (account == null) {
            account = new Account();
            account.userId = sNextUserId++;
            sAccounts.put(phone, account);
        }
        return thirdSession(phone, account, com.pw.sdk.pwsdkmodel.model.account.PwAccountType.TypePhoneOneTap);
    }

    /** Asks the verify server (over HTTP, as it runs apart) whether it issued the access token for client and phone. */
    private static boolean issuedForPhone(String accessToken, String clientId, String phone) {
        String gateway = System.getProperty("pw.gateway.url");
        if (gateway == null || accessToken == null || accessToken.isEmpty()) {
            return false;
        }
        try {
            java.net.http.HttpResponse<String> answer = java.net.http.HttpClient.newHttpClient().send(
                    java.net.http.HttpRequest.newBuilder(java.net.URI.create(gateway + "standin/bussiness/oauth2/page?access_token="
                            + java.net.URLEncoder.encode(accessToken, "UTF-8"))).build(),
                    java.net.http.HttpResponse.BodyHandlers.ofString());
            for (com.google.gson.JsonElement row : com.google.gson.JsonParser.parseString(answer.body()).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonArray("list")) {
                com.google.gson.JsonObject token = row.getAsJsonObject();
                if (token.has("access_token") && accessToken.equals(token.get("access_token").getAsString())
                        && phone.equals(token.get("phone_number").getAsString()) && String.valueOf(clientId).equals(token.get("client_id").getAsString())) {
                    return true;
                }
            }
        } catch (IOException | RuntimeException e) {
            return false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return false;
    }

    // ---- bind ----
    // Cameras near the phone in pairing mode (reset, light flashing) and the SDK's pre-bind calls: the QR code such a
    // camera carries, its hotspot (AP) with the Wi-Fi networks it sees, the LAN discovery of wired cameras, the 4G
    // server bind and the region set for cameras already online. The join itself is the account bind above.

    static final class PairingCamera {
        String mac;
        /** comma-separated: ap, ble, wire, 4g, 4gnet, wirenet */
        String modes;
        String secret4g;
        /** the key it announces after a type-2 hotspot bind */
        String bindKey;
        String lanIp;
        /** the product code on its label; null: {@link #DEFAULT_PRODUCT} */
        String product;
        /** what the app set on it while the phone reached it through its hotspot (local mode) */
        final Map<String, Object> settings = new LinkedHashMap<>();
    }

    /** The name of a camera's hotspot: this build's prefix (support_ap_prefix) and the MAC's last 5 characters. */
    public static String hotspotName(String mac) {
        return "IPC_" + mac.substring(Math.max(0, mac.length() - 5)).toUpperCase(java.util.Locale.ROOT);
    }

    /** The camera in pairing mode whose hotspot the phone joined (the network Android's Wi-Fi is on); null for none. */
    private static PairingCamera phoneHotspotCamera() {
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.WIFI_SERVICE);
        android.net.wifi.WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String ssid = info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
        for (PairingCamera camera : sPairing.values()) {
            if (hasMode(camera, "ap") && hotspotName(camera.mac).equals(ssid)) {
                return camera;
            }
        }
        return null;
    }

    private static final Map<String, PairingCamera> sPairing = new LinkedHashMap<>();
    private static final List<String[]> sWifiSeen = new ArrayList<>();
    /** the camera the device connection reaches: the one whose hotspot the phone is on, or a cabled one at its LAN address */
    private static PairingCamera sApConnected;
    private static com.pw.sdk.pwsdkmodel.cb.IBindLanDiscoverCallback sLanCallback;

    /** The AP binds go to the camera whose hotspot the phone is on; that camera joins the account. */
    private static String hotspotCameraMac() {
        return sApConnected == null ? null : sApConnected.mac;
    }

    static void resetBind() {
        sPairing.clear();
        sApAddress = null;
        sWifiSeen.clear();
        sApConnected = null;
        sLanCallback = null;
    }

    /**
     * A camera is reset into pairing mode with the given ways to join (see {@link PairingCamera#modes}); returns the
     * text of the QR code on its label, in the stand-in's own form {@code PWQR;MAC=..;B<brand>M;MODES=..;KIND=..}.
     */
    public static String resetCameraForPairing(String mac, String brand, String modes, int kind) {
        PairingCamera camera = new PairingCamera();
        camera.mac = mac.toUpperCase(java.util.Locale.ROOT);
        camera.modes = modes;
        sPairing.put(camera.mac, camera);
        return "PWQR;MAC=" + camera.mac + ";B" + brand + "M;MODES=" + modes + ";KIND=" + kind;
    }

    /** As {@link #resetCameraForPairing(String, String, String, int)}, for a camera of the given product code. */
    public static String resetCameraForPairing(String mac, String brand, String modes, int kind, String product) {
        String qr = resetCameraForPairing(mac, brand, modes, kind);
        sPairing.get(mac.toUpperCase(java.util.Locale.ROOT)).product = product;
        return qr;
    }

    /** A Wi-Fi network in reach of the cameras (what their scan finds). */
    public static void wifiInReach(String ssid, int rssi) {
        sWifiSeen.add(new String[]{ssid, String.valueOf(rssi)});
    }

    private static boolean hasMode(PairingCamera camera, String mode) {
        return camera != null && ("," + camera.modes + ",").contains("," + mode + ",");
    }

    @Implementation
    protected static com.pw.sdk.pwsdkmodel.model.PwModQrInfo nGetBindQrInfo(String text) {
        if (text == null || !text.startsWith("PWQR;")) {
            return null;
        }
        Map<String, String> kv = new LinkedHashMap<>();
        for (String part : text.substring(5).split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                kv.put(part.substring(0, eq), part.substring(eq + 1));
            }
        }
        String mac = kv.get("MAC");
        if (mac == null || !mac.matches("[0-9A-Fa-f]{12}")) {
            return null;
        }
        PairingCamera probe = new PairingCamera();
        probe.modes = kv.containsKey("MODES") ? kv.get("MODES") : "";
        com.pw.sdk.pwsdkmodel.model.PwModQrInfo info = new com.pw.sdk.pwsdkmodel.model.PwModQrInfo();
        info.setSzMac(mac.toUpperCase(java.util.Locale.ROOT));
        info.setUlMacLen(mac.length());
        info.setUlBeApSmart(hasMode(probe, "ap") ? 1 : 0);
        info.setUlBeBle(hasMode(probe, "ble") ? 1 : 0);
        info.setUlBe4G(hasMode(probe, "4g") ? 1 : 0);
        info.setUlBe4GInNet(hasMode(probe, "4gnet") ? 1 : 0);
        info.setUlBeWireInNet(hasMode(probe, "wirenet") ? 1 : 0);
        info.setUlBeWire(hasMode(probe, "wire") ? 1 : 0);
        try {
            info.seteDevKind(Integer.parseInt(kv.containsKey("KIND") ? kv.get("KIND") : "0"));
        } catch (NumberFormatException e) {
            return null;
        }
        return info;
    }

    // the camera's hotspot: the phone reaches the camera at the hotspot's gateway address

    @Implementation
    protected static int nCreateDeviceConnect() {
        return 0;
    }

    @Implementation
    protected static int nConnectDevice(String gateway) {
        // no address (the phone is on no network) reaches nothing
        if (app.net.IpAddressUtil.ipToInt(gateway) == 0) {
            return -1;
        }
        // a cabled camera is reached at the LAN address the discovery gave it
        for (PairingCamera camera : sPairing.values()) {
            if (hasMode(camera, "wire") && gateway.equals(camera.lanIp)) {
                sApConnected = camera;
                return 0;
            }
        }
        // else the camera whose hotspot the phone is on answers at the hotspot's gateway
        PairingCamera hotspot = phoneHotspotCamera();
        if (hotspot != null) {
            sApConnected = hotspot;
            sApAddress = gateway;
            return 0;
        }
        return -1;
    }

    @Implementation
    protected static int nDisconnectDevice() {
        sApConnected = null;
        return 0;
    }

    @Implementation
    protected static int nDestroyDeviceConnect() {
        sApConnected = null;
        return 0;
    }

    @Implementation
    protected static PwDeviceConnectResp nGetDeviceType(int timeoutSec) {
        PairingCamera camera = sApConnected;
        if (camera == null) {
            return new PwDeviceConnectResp(PwDeviceConnectResp.RESULT_FAIL, -1);
        }
        com.pw.sdk.pwsdkmodel.model.PwBindApDevice device = new com.pw.sdk.pwsdkmodel.model.PwBindApDevice();
        device.setMacId(camera.mac);
        device.setApSsid(hotspotName(camera.mac));
        device.setIpcType("IPC");
        device.setProtocolVer(1);
        device.setBindVer(3);
        PwDeviceConnectResp resp = new PwDeviceConnectResp(PwDeviceConnectResp.RESULT_OK, 0);
        resp.setResponse(device);
        return resp;
    }

    /** The camera as local mode lists it: its MAC and product, answering at the hotspot's address on its local port. */
    @Implementation
    protected static PwDeviceConnectResp nGetDeviceInfoInAp(int timeoutSec) {
        PairingCamera camera = sApConnected;
        if (camera == null) {
            return new PwDeviceConnectResp(PwDeviceConnectResp.RESULT_FAIL, -1);
        }
        com.pw.sdk.pwsdkmodel.model.PwSearchedDevice device = new com.pw.sdk.pwsdkmodel.model.PwSearchedDevice();
        set(device, "mac", camera.mac);
        set(device, "ip", sApAddress);
        set(device, "gateway", sApAddress);
        set(device, "submask", "255.255.255.0");
        set(device, "tcpport", LOCAL_PORT);
        set(device, "productType", camera.product == null ? DEFAULT_PRODUCT : camera.product);
        PwDeviceConnectResp resp = new PwDeviceConnectResp(PwDeviceConnectResp.RESULT_OK, 0);
        resp.setResponse(device);
        return resp;
    }

    @Implementation
    protected static PwDeviceConnectResp nGetDeviceSearchWifiList(int timeoutSec) {
        if (sApConnected == null) {
            return new PwDeviceConnectResp(PwDeviceConnectResp.RESULT_FAIL, -1);
        }
        ArrayList<com.pw.sdk.pwsdkmodel.model.PwModApWifi> list = new ArrayList<>();
        for (String[] wifi : sWifiSeen) {
            com.pw.sdk.pwsdkmodel.model.PwModApWifi ap = new com.pw.sdk.pwsdkmodel.model.PwModApWifi();
            set(ap, "ssid", wifi[0]);
            set(ap, "rssi", Integer.parseInt(wifi[1]));
            list.add(ap);
        }
        com.pw.sdk.pwsdkmodel.jni.bind.PwDeviceSearchWifiListPack pack =
                new com.pw.sdk.pwsdkmodel.jni.bind.PwDeviceSearchWifiListPack();
        set(pack, "totalApNum", list.size());
        set(pack, "currentApNum", list.size());
        set(pack, "totalPacketNum", 1);
        set(pack, "currentPacketNum", 1);
        set(pack, "dataList", list);
        PwDeviceConnectResp resp = new PwDeviceConnectResp(PwDeviceConnectResp.RESULT_OK, 0);
        resp.setResponse(pack);
        return resp;
    }

    /** Firmware of these cameras has no binding-info or bind-log extension: result code 1 ("not supported"). */
    @Implementation
    protected static PwDeviceConnectResp nGetDeviceBindingInfo(int timeoutSec) {
        return new PwDeviceConnectResp(1, 0);
    }

    @Implementation
    protected static PwDeviceConnectResp nGetDeviceBindLog(int timeoutSec) {
        return new PwDeviceConnectResp(1, 0);
    }

    @Implementation
    protected static int nSyncDeviceTime(int timeoutSec) {
        return sApConnected == null ? -1 : 0;
    }

    // cameras already online (4G or cable in the net): the region record lets the cloud bind them to the account

    @Implementation
    protected static boolean nSetDeviceBindArea(String mac, String userServer, String serverCode, String lang) {
        if (loggedIn() == null || mac == null || mac.isEmpty()) {
            return false;
        }
        PairingCamera camera = sPairing.get(mac.toUpperCase(java.util.Locale.ROOT));
        if (hasMode(camera, "4gnet") || hasMode(camera, "wirenet")) {
            bind(camera.mac);
        }
        return true;
    }

    // 4G cameras: the bind key is the first 32 hex digits of sha256(mac + secret); the camera announces it as its SSID

    @Implementation
    protected static String nGet4gCameraScretKey(String mac) {
        PairingCamera camera = mac == null ? null : sPairing.get(mac.toUpperCase(java.util.Locale.ROOT));
        if (!hasMode(camera, "4g")) {
            return null;
        }
        if (camera.secret4g == null) {
            camera.secret4g = String.format("%016x", sRandom.nextLong());
        }
        return camera.secret4g;
    }

    @Implementation
    protected static String nGetSSID(String bindKey) {
        for (PairingCamera camera : sPairing.values()) {
            if (bindKey != null && bindKey.equals(camera.bindKey)) {
                return camera.mac;
            }
            if (camera.secret4g != null && bindKey != null && bindKey.equalsIgnoreCase(sha256Hex(camera.mac + camera.secret4g).substring(0, 32))) {
                return camera.mac;
            }
        }
        return null;
    }

    @Implementation
    protected static long nBindState(String uuid) {
        return sPairing.containsKey(uuid) ? 0 : -1;
    }

    /** The id the cloud gives the camera: its own once bound, else the one the next bind assigns. */
    @Implementation
    protected static int nGetDeviceId(String uuid) {
        Camera bound = uuid == null ? null : bySerial(uuid);
        if (bound != null) {
            return bound.id;
        }
        return sPairing.containsKey(uuid) ? sNextDeviceId : -1;
    }

    @Implementation
    protected static ResponseObject nAddDevice(String uuid, String verifyCode, String name) {
        PwDeviceConnectResp resp = bind(uuid);
        return resp.getResultCode() == PwDeviceConnectResp.RESULT_OK ? ok(null) : fail(resp.getErrorCode());
    }

    // LAN discovery of wired cameras: each wired camera in pairing mode answers from an address of the searched net

    @Implementation
    protected static int nCreateLanDiscover() {
        return 0;
    }

    @Implementation
    protected static int nSetLanDiscoverCallback(com.pw.sdk.pwsdkmodel.cb.IBindLanDiscoverCallback callback) {
        sLanCallback = callback;
        return 0;
    }

    @Implementation
    protected static int nStartLanDiscover(com.pw.sdk.pwsdkmodel.param.bind.ParamSearch param) {
        com.pw.sdk.pwsdkmodel.cb.IBindLanDiscoverCallback callback = sLanCallback;
        String localIp = param == null ? null : (String) get(param, "localIpStr");
        String mask = param == null ? null : (String) get(param, "submaskStr");
        int ip = app.net.IpAddressUtil.ipToInt(localIp);
        int maskInt = app.net.IpAddressUtil.ipToInt(mask);
        if (callback == null || ip == 0 || maskInt == 0) {
            return -1;
        }
        final List<String> answers = new ArrayList<>();
        int host = 10;
        for (PairingCamera camera : sPairing.values()) {
            if (!hasMode(camera, "wire")) {
                continue;
            }
            // the int form is little-endian (first octet lowest), as IpAddressUtil writes it
            int camIp = (ip & maskInt) | (Integer.reverseBytes(host++) & ~maskInt);
            camera.lanIp = app.net.IpAddressUtil.ipToString(camIp);
            int gateway = (ip & maskInt) | (Integer.reverseBytes(1) & ~maskInt);
            answers.add("{\"Ret\":100,\"SessionID\":\"0x00000000\",\"NetWork.NetCommon\":{"
                    + "\"HostIP\":\"0x" + Integer.toHexString(camIp) + "\",\"Submask\":\"0x" + Integer.toHexString(maskInt)
                    + "\",\"GateWay\":\"0x" + Integer.toHexString(gateway) + "\",\"HostName\":\"IPC\",\"MAC\":\""
                    + camera.mac + "\",\"TCPPort\":34567}}");
        }
        new Thread(() -> {
            for (String answer : answers) {
                callback.onLanDiscoverResp(answer);
            }
        }, "LanDiscoverStandIn").start();
        return 0;
    }

    @Implementation
    protected static int nStopLanDiscover() {
        return 0;
    }

    @Implementation
    protected static int nDestroyLanDiscover() {
        sLanCallback = null;
        return 0;
    }

    // the BLE bind (PwBleManager): the command packets the app writes to a camera's GATT side and reads back, built
    // and read by standin.ble.BleCommandPackets, which the camera's BLE stand-in (standin.ble.BleCameraStandIn) answers

    @Implementation
    protected static byte[] nBindCreateIpcHeartbeatReq(int beat) {
        return standin.ble.BleCommandPackets.heartbeat(beat);
    }

    @Implementation
    protected static int nBindParseIpcHeartbeatResp(byte[] data) {
        return standin.ble.BleCommandPackets.heartbeatReply(data);
    }

    @Implementation
    protected static byte[] nBindCreateGetIpcInfoReq() {
        return standin.ble.BleCommandPackets.request(standin.ble.BleCommandPackets.DEVICE_INFO);
    }

    @Implementation
    protected static PwDeviceConnectResp nBindParseGetIpcInfoResp(byte[] data) {
        return standin.ble.BleCommandPackets.deviceInfo(data);
    }

    @Implementation
    protected static byte[] nBindCreateGetIpcSearchWifiListReq() {
        return standin.ble.BleCommandPackets.request(standin.ble.BleCommandPackets.WIFI_LIST);
    }

    @Implementation
    protected static PwDeviceConnectResp nBindParseGetIpcSearchWifiListResp(byte[] data) {
        return standin.ble.BleCommandPackets.wifiList(data);
    }

    @Implementation
    protected static byte[] nBindCreateBindIpcApType3Req(ParamBind param) {
        return standin.ble.BleCommandPackets.bind(param, standin.ble.BleCommandPackets.BIND);
    }

    @Implementation
    protected static byte[] nBindCreateBindIpcApType3Ack(byte[] request) {
        return standin.ble.BleCommandPackets.bindAck(request);
    }

    @Implementation
    protected static PwDeviceConnectResp nBindParseBindIpcApType3Resp(byte[] data) {
        return standin.ble.BleCommandPackets.result(data,
                standin.ble.BleCommandPackets.BIND, standin.ble.BleCommandPackets.BIND_ACK);
    }

    /** flag 0: the account bind, 1: its ack (the same request again) */
    @Implementation
    protected static byte[] nBindCreateBindIpcApAccountReq(ParamBind param, int flag) {
        return standin.ble.BleCommandPackets.bind(param,
                flag == 0 ? standin.ble.BleCommandPackets.ACCOUNT : standin.ble.BleCommandPackets.ACCOUNT_ACK);
    }

    @Implementation
    protected static PwDeviceConnectResp nBindParseBindIpcApAccountResp(byte[] data) {
        return standin.ble.BleCommandPackets.result(data,
                standin.ble.BleCommandPackets.ACCOUNT, standin.ble.BleCommandPackets.ACCOUNT_ACK);
    }

    @Implementation
    protected static byte[] nBindCreateGetIpcBindLogReq() {
        return standin.ble.BleCommandPackets.request(standin.ble.BleCommandPackets.BIND_LOG);
    }

    @Implementation
    protected static PwDeviceConnectResp nBindParseGetIpcBindLogResp(byte[] data) {
        return standin.ble.BleCommandPackets.bindLog(data);
    }

    @Implementation
    protected static byte[] nBindCreateGetIpcBindingInfoReq() {
        return standin.ble.BleCommandPackets.request(standin.ble.BleCommandPackets.BINDING_INFO);
    }

    @Implementation
    protected static PwDeviceConnectResp nBindParseGetIpcBindingInfoResp(byte[] data) {
        return standin.ble.BleCommandPackets.result(data, standin.ble.BleCommandPackets.BINDING_INFO);
    }

    /** The networks {@link #wifiInReach} named (what a camera's scan finds), for the camera's BLE side. */
    public static List<String[]> wifiSeen() {
        return new ArrayList<>(sWifiSeen);
    }

    /** A camera given the home Wi-Fi and an account over BLE goes online; the cloud binds it to that account (signed in). */
    public static boolean joinOverBle(String mac, int userId) {
        Account account = loggedIn();
        return account != null && account.userId == userId
                && bind(mac).getResultCode() == PwDeviceConnectResp.RESULT_OK;
    }

    private static String sha256Hex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, d));
        } catch (Exception e) {
            return "";
        }
    }
}
