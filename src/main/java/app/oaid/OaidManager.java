/*
 * Requests the device OAID through MdidSdkHelper, keeps it and the SDK certificate in OaidStorage,
 * and publishes it through LiveData. init must run first; it loads the stored certificate, OAID
 * and time under the write lock. refreshOaid calls updateOaidIfNeeded, which sets up the
 * certificate once and starts the SDK request. The result reaches handleSupplier directly for
 * failure codes, or later through SupplierListener.onSupport. setCertInfo validates a new
 * certificate and stores it for later requests.
 */
package app.oaid;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.log.LogUtil;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class OaidManager {
    /**
     * The holder class is initialized on first use, so the shared manager is created on the first
     * getInstance call.
     */
    public static class InstanceHolder {
        public static final OaidManager INSTANCE = new OaidManager();

        public static OaidManager getInstance() {
            return INSTANCE;
        }
    }

    public static OaidManager getInstance() {
        return InstanceHolder.getInstance();
    }

    // 从 assets 读取证书文本
    public static String loadPemFromAssetFile(Context context, String fileName) {
        // Lines are rejoined with '\n', so the result ends with a newline and loses any carriage
        // returns. A missing asset or read error is logged and yields "".
        try (InputStream inputStream = context.getAssets().open(fileName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
                builder.append('\n');
            }
            return builder.toString();
        } catch (IOException e) {
            Log.e("OaidManager", "loadPemFromAssetFile failed");
            return "";
        }
    }

    public OaidManager() {
    }

    /**
     * refreshOaid, setCertInfo, updateOaidIfNeeded and getOaidOrDefault all check this and skip
     * their work while it is false.
     */
    public boolean initialized = false;
    public boolean debugMode = false;
    public Context appContext;

    /**
     * Stays false until InitCert succeeds. Once it is true, later requests skip InitCert, even if
     * setCertInfo has stored a different certificate.
     */
    public boolean certInitialized = false;
    public OaidStorage storage = null;
    public OaidStorage.CertInfo certInfo = null;
    /**
     * Written by handleSupplier, which the SDK listener can reach, and read by getOaidOrDefault;
     * volatile makes the latest write visible across threads.
     */
    public volatile String oaid = null;
    public long storedOaidTime = 0;
    /**
     * Wall-clock time of the last handleSupplier call. requestStartTime uses elapsedRealtime and
     * only measures request duration.
     */
    public volatile long lastSupportTime = 0;
    public long requestStartTime = 0;
    /**
     * Set from the SDK result, for example 1008616 becomes 10016; an unrecognized result leaves
     * the previous value.
     */
    public int errorCode = 0;

    public MutableLiveData<String> oaidLiveData = new MutableLiveData<>();
    public final ReadWriteLock lock = new ReentrantReadWriteLock();

    static {
        // Runs once when the class is first initialized; if the library cannot be loaded, class
        // initialization fails.
        System.loadLibrary("msaoaidsec"); // 加载 msaoaidsec 本地库
    }

    public final IIdentifierListener listener = new SupplierListener();

    /**
     * Forwards the SDK's callback result to handleSupplier on the enclosing manager.
     */
    public class SupplierListener implements IIdentifierListener {

        @Override
        public void onSupport(IdSupplier idSupplier) {
            dispatchSupplier(OaidManager.this, idSupplier);
        }

    }

    public static void dispatchSupplier(OaidManager manager, IdSupplier idSupplier) {
        manager.handleSupplier(idSupplier);
    }

    public final void logInfo(final String msg) {
        if (msg == null) {
            return;
        }
        LogUtil.info("[OaidManager]" + msg);
    }

    public void init(Context context, boolean bDebugMode) {
        // The check happens before the lock is taken, so a call after a successful init returns
        // without touching storage.
        if (initialized || context == null) {
            return;
        }
        lock.writeLock().lock();
        try {
            appContext = context.getApplicationContext();
            debugMode = bDebugMode;
            storage = new OaidStorage(appContext);
            certInfo = storage.loadCertInfo();
            // loadOaid falls back to "", so an initialized manager with no saved id returns ""
            // from getOaidOrDefault rather than the caller's default.
            oaid = storage.loadOaid();
            storedOaidTime = storage.loadOaidTime();
            initialized = true;
        } finally {
            lock.writeLock().unlock();
        }
        logInfo("OaidManager initialized.");
    }

    public void refreshOaid() {
        if (!initialized) {
            return;
        }
        updateOaidIfNeeded();
    }

    public String getOaidOrDefault(final String defaultOaid) {
        if (initialized) {
            if (oaid != null) {
                return oaid;
            }
        }
        return defaultOaid;
    }

    /**
     * 证书检测
     * 参数： 证书内容
     * 返回： true，合法，false，非法
     * */
    public final boolean checkCertificate(final String value) {
        if (value == null) {
            LogUtil.warn("[OaidManager]checkCertificate: certValue is null");
            return false;
        }

        // The whole string is parsed as one X.509 certificate; anything the factory cannot parse
        // returns false with the raw value logged.
        InputStream inputStream = new ByteArrayInputStream(value.getBytes());
        CertificateFactory certificateFactory;
        X509Certificate certificate;
        try {
            certificateFactory = CertificateFactory.getInstance("X.509");
            certificate = (X509Certificate) certificateFactory.generateCertificate(inputStream);
        } catch (CertificateException e) {
            LogUtil.warn("[OaidManager]checkCertificate: Cert Format Error. info=[" + value + "].");
            return false;
        }

        // 证书内容基本信息
        String certInfo = "";
        // Subject and dates only feed the log messages; the decision rests on checkValidity alone.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String subjectName = certificate.getSubjectX500Principal().getName();
        Date beforeDate = certificate.getNotBefore();
        Date afterDate = certificate.getNotAfter();
        certInfo = "Cert: \n" + "SubjectName: " + subjectName + "\n" + "Not Before: " + df.format(beforeDate) + "\n" +
                "Not After: " + df.format(afterDate);

        try {
            // Compares notBefore and notAfter with the current time, so a certificate that passes
            // today can fail later.
            certificate.checkValidity();
        } catch (CertificateExpiredException e) {
            LogUtil.error("[OaidManager]checkCertificate: Expired. info=[" + certInfo + "].");
            return false;
        } catch (CertificateNotYetValidException e) {
            LogUtil.error("[OaidManager]checkCertificate: NotYetValid. info=[" + certInfo + "].");
            return false;
        }

        LogUtil.info("[OaidManager]checkCertificate: cert is valid. info=[" + certInfo + "].");
        return true;
    }

    public void setCertInfo(final String certValue) {
        if (!initialized) {
            LogUtil.warn("[OaidManager]setCertInfo: not initialized");
            return;
        }
        if (TextUtils.isEmpty(certValue)) {
            LogUtil.warn("[OaidManager]setCertInfo: certValue is empty");
            return;
        }

        String lastValue = certInfo != null ? certInfo.certValue : null;
        // An unchanged value is only re-checked for logging; storage and certInitialized stay as
        // they are.
        if (certValue.equals(lastValue)) {
            LogUtil.info("[OaidManager]setCertInfo: certValue is same as last one, no need to update");
            checkCertificate(certValue);
        } else {
            if (checkCertificate(certValue)) {
                LogUtil.info("[OaidManager]setCertInfo: updated.");
            } else {
                LogUtil.warn("[OaidManager]setCertInfo: invalid certificate, update value:\n" + certValue);
            }
            // The new value is saved even when checkCertificate rejects it, then reloaded so
            // certInfo carries the fresh update time.
            storage.saveCertInfo(certValue, System.currentTimeMillis());
            certInfo = storage.loadCertInfo();
        }
    }

    public final void updateOaidIfNeeded() {
        if (!initialized) {
            return;
        }

        requestStartTime = SystemClock.elapsedRealtime();
        if (!certInitialized) {
            OaidStorage.CertInfo certInfo = this.certInfo;
            if (certInfo != null) {
                final String certValue = certInfo.certValue;
                try {
                    // Errors from the SDK call are caught and logged, leaving certInitialized
                    // false so the next request tries again.
                    certInitialized = MdidSdkHelper.InitCert(appContext, certValue);
                } catch (Error e) {
                    LogUtil.error("[OaidManager]updateOaidIfNeeded: InitCert error: " + e.getMessage());
                }
                if (!certInitialized) {
                    LogUtil.warn("[OaidManager]updateOaidIfNeeded: cert init failed. cert:\n" + certValue);
                }
            }
        }

        int result = 0;
        try {
            // If InitSdk throws, result stays 0 and lands in the unknown-code branch.
            result = MdidSdkHelper.InitSdk(appContext, debugMode, true, false, false, listener);
        } catch (Error e) {
            LogUtil.error("[OaidManager]updateOaidIfNeeded: InitSdk error: " + e.getMessage());
        }

        IdSupplierImpl supplier = new IdSupplierImpl();
        // For the five failure codes, a newly built IdSupplierImpl goes straight to
        // handleSupplier, so observers still receive a value. The async and sync codes only record
        // errorCode and leave delivery to the listener passed to InitSdk.
        if (result == 1008616) {
            //证书未初始化、证书无效
            errorCode = 10016;
            LogUtil.warn("[OaidManager]getDeviceIds: cert init failed");
            handleSupplier(supplier);
        } else if (result == 1008612) {
            //不支持的设备
            errorCode = 10012;
            LogUtil.warn("[OaidManager]device not supported");
            handleSupplier(supplier);
        } else if (result == 1008613) {
            //加载配置文件出错
            errorCode = 10013;
            LogUtil.warn("[OaidManager]load config file error");
            handleSupplier(supplier);
        } else if (result == 1008611) {
            //不支持的设备厂商
            errorCode = 10011;
            LogUtil.warn("[OaidManager]manufacturer not supported");
            handleSupplier(supplier);
        } else if (result == 1008615) {
            //SDK调用出错
            errorCode = 10015;
            LogUtil.warn("[OaidManager]sdk call error");
            handleSupplier(supplier);
        } else if (result == 1008614) {
            //获取接口是异步的，结果会在回调中返回
            errorCode = 10014;
            LogUtil.info("[OaidManager]getDeviceIds: result delay (async)");
        } else if (result == 1008610) {
            //获取接口是同步的
            errorCode = 10010;
            LogUtil.info("[OaidManager]getDeviceIds: result ok (sync)");
        } else {
            LogUtil.info("[OaidManager]getDeviceIds: unknown code: " + result);
        }
    }

    public final void handleSupplier(IdSupplier idSupplier) {
        if (idSupplier == null) {
            LogUtil.warn("[OaidManager]onSupport: supplier is null");
            return;
        }

        boolean isSupported = idSupplier.isSupported();
        boolean isLimited = idSupplier.isLimited();
        String oaidString = idSupplier.getOAID();
        boolean permissionOfStorage =
                idSupplier.isSupportRequestOAIDPermission();
        LogUtil.info("[OaidManager]onSupport: isSupported=" + isSupported + ", isLimited=" + isLimited + ", oaid=" + oaidString +
                ", supportRequestOAIDPermission=" + permissionOfStorage +
                ", timeConsume=" + (SystemClock.elapsedRealtime() - requestStartTime) + "ms.");

        // 保存OAID
        lastSupportTime = System.currentTimeMillis();
        // oaid is replaced even by null, while saveOaid ignores null, so memory and storage can
        // differ until the next non-null result.
        oaid = oaidString;
        storage.saveOaid(oaidString, System.currentTimeMillis());
        // postValue hands the value to the main thread, so this works when called from another
        // thread; several quick posts may reach observers only as the latest.
        oaidLiveData.postValue(oaidString);
    }
}
