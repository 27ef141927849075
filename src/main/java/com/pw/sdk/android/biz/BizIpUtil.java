/*
 * Resolves a server code to an IPv4 address and builds the base URL of the third-party verify
 * server. getServerInetAddress runs the DNS lookup as a background task through ThreadExecUtil and
 * waits up to 6 seconds for it. When that fails it falls back to the last IPv4 address cached for
 * the same domain. The static map is the only shared state: the background task writes it and the
 * calling thread reads it. getThirdVerifyServerIp only builds strings, apart from reading the
 * gateway setting.
 */
package com.pw.sdk.android.biz;

import app.log.LogUtil;
import app.log2.Logger3;

import app.convert.CollectUtil;

import com.calviza.lib_common_base.base.net.DefaultConfig;

import threading.ThreadExecUtil;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class BizIpUtil {

    private static final String TAG = "BizIpUtil";
    public static final String LOCAL_127_IP = "127.0.0.1";
    /**
     * Maps each domain to the last IPv4 address seen for it. Entries are only added or
     * overwritten, never removed, so a later failed lookup can still return an older address.
     */
    private static final ConcurrentHashMap<String, String> sServerIpCacheMap = new ConcurrentHashMap<>();

    private BizIpUtil() {
    }

    /**
     * 获取服务器地址的IP.
     *
     * @param serverCode 服务器地址.
     * @return IP地址(如:192.168.0.1) 不可为null.
     */
    @NonNull
    @WorkerThread
    public static String getServerInetAddress(String serverCode) {
        // A null or empty code returns "" without any lookup, keeping the non-null contract.
        if (TextUtils.isEmpty(serverCode)) {
            Logger3.info("[BizIpUtil][accountOperate]getServerInetAddress return empty. serverCode=[" + serverCode + "]");
            return "";
        }

        String domain = String.format("%s.camera-cloud.example", serverCode);
        Logger3.info("[BizIpUtil][accountOperate]getServerInetAddress - serverCode: " + serverCode + " domain: " + domain);
        // The blocking getAllByName call runs inside a Callable so the timed get below can bound
        // the wait. The task returns null when resolution throws or finds no IPv4 address.
        Future<String> futureTask = ThreadExecUtil.submitCallable("getHostIpv4", new Callable<String>() {
            @Override
            public String call() throws Exception {
                InetAddress[] inetAddress;
                try {
                    inetAddress = InetAddress.getAllByName(domain);
                } catch (Exception e) {
                    inetAddress = null;
                    LogUtil.error("[BizIpUtil][accountOperate]getServerInetAddress: domain=[" + domain
                            + "], exception=[" + e.getMessage() + "]");
                }

                if (inetAddress == null) {
                    LogUtil.info("[BizIpUtil][accountOperate]getServerInetAddress: domain=["
                            + domain
                            + "], inetAddress is null");
                    return null;
                }

                // Only the first Inet4Address in resolver order is used. IPv6 entries are ignored,
                // so an answer with only IPv6 entries yields null.
                for (InetAddress address : inetAddress) {
                    if (address instanceof Inet4Address) {
                        String address1 = address.getHostAddress();

                        // Only non-empty strings are cached, so the fallback below never hands out
                        // an empty cached value.
                        if (!TextUtils.isEmpty(address1)) {
                            sServerIpCacheMap.put(domain, address1);
                        }

                        LogUtil.info("[BizIpUtil][accountOperate]getServerInetAddress: domain=["
                                + domain
                                + "], address=[" + address1 + "]");
                        return address1;
                    }
                }

                LogUtil.info("[BizIpUtil][accountOperate]getServerInetAddress: domain=["
                        + domain
                        + "], no ipv4 address found, all size=["
                        + inetAddress.length + "]");

                return null;
            }
        });
        String result;
        try {
            // No cancel is issued on timeout, so the task may still finish later and refresh the
            // cache for the next call.
            result = futureTask.get(6, TimeUnit.SECONDS);
        } catch (TimeoutException e) {
            LogUtil.error("[BizIpUtil][accountOperate]getServerInetAddress: domain=["
                    + domain
                    + "], get timeout exception. e=["
                    + e.getMessage()
                    + "]");
            result = null;
        } catch (Exception e) {
            LogUtil.errorWithTrace("[BizIpUtil][accountOperate]getServerInetAddress: domain=["
                    + domain
                    + "], get exception", e);
            result = null;
        }

        // Covers timeouts, lookup errors and answers with no IPv4 address. For example, during a
        // DNS outage the address cached earlier for the domain is returned.
        if (TextUtils.isEmpty(result)) {
            if (sServerIpCacheMap.containsKey(domain)) {
                result = sServerIpCacheMap.get(domain);
                LogUtil.info("[BizIpUtil][accountOperate]getServerInetAddress use cache ip=[" + result + "], domain=[" + domain + "]");
            }
        }

        // A cache miss leaves result null here, which maps to "" so the method never returns null.
        if (result == null) {
            LogUtil.info("[BizIpUtil][accountOperate]getServerInetAddress return empty. domain=["
                    + domain
                    + "], ip is null");
            return "";
        }
        LogUtil.info("[BizIpUtil][accountOperate]getServerInetAddress return ip=[" + result + "], domain=[" + domain + "]");
        return result;
    }

    /**
     * Builds the third-party verify URL on port 8043. The code is matched ignoring case but
     * inserted as given. "sh" uses the non-intl host, "ru" goes to the "fr" host, and an empty
     * code gives "". With the gateway setting (pw.gateway.url) set, any code gives that address.
     */
    public static String getThirdVerifyServerIp(String serverCode) {
        String serverIp = "";
        if (!TextUtils.isEmpty(serverCode)) {
            String gatewayUrl = DefaultConfig.getGatewayUrl();
            // A configured gateway overrides every server code; the regex strips a single trailing
            // slash.
            if (gatewayUrl != null) {
                serverIp = gatewayUrl.replaceFirst("/$", "");
            } else if (CollectUtil.equalsIgnoreCaseNonNull(serverCode, "sh")) {
                serverIp = "https://" + serverCode + ".third.camera-cloud.example:8043";
            } else if (CollectUtil.equalsIgnoreCaseNonNull(serverCode, "ru")) {
                serverIp = "https://fr.third.camera-cloud-intl.example:8043";
            } else {
                serverIp = "https://" + serverCode + ".third.camera-cloud-intl.example:8043";
            }
        }

        Logger3.info("BizIpUtil [accountOperate]getThirdVerifyServerIp - serverCode: " + serverCode + " serverIp: " + serverIp);
        return serverIp;
    }
}
