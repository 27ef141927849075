/*
 * Checks internet reachability by running the system ping command against a fixed list of public
 * resolver addresses, tried one at a time until one answers. The build's market flavor decides
 * which ordering of the same four addresses is used. Calls block the current thread while each
 * ping process runs.
 */
package com.pw.sdk.android.util;

import android.text.TextUtils;

import com.pw.sdk.android.config.GlobalBuildConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NetworkUtil {

    /**
     * Order used for the domestic flavor; the other list holds the same four addresses with the
     * last two moved to the front.
     */
    static final List<String> IP_ADDR_OTHER = new ArrayList<String>() {
        {
            add("114.114.114.114");//114 DNS
            add("223.5.5.5");//阿里
            add("8.8.8.8");//google
            add("1.1.1.1");//cloudflare
        }
    };
    static final List<String> IP_ADDR_GOOGLE = new ArrayList<String>() {
        {
            add("8.8.8.8");//google
            add("1.1.1.1");//cloudflare
            add("114.114.114.114");//114 DNS
            add("223.5.5.5");//阿里
        }
    };

    public static boolean ping() {
        List<String> pingList;

        if (TextUtils.equals(Constant.Market.FLAVOR_OTHER_MARKET, GlobalBuildConfig.FLAVOR_MARKET)) {//国内市场
            pingList = IP_ADDR_OTHER;
        } else {
            pingList = IP_ADDR_GOOGLE;
        }


        // Stops at the first address that answers, so the worst case runs four pings in sequence,
        // and the result is false only if all of them fail.
        boolean result = false;
        for (String ipAddr : pingList) {
            result = pingByDomain(ipAddr);
            if (result) {
                return result;
            }
        }

        return result;
    }

    /**
     * Runs "ping -c 2 <address>", which sends two probes, and waits for the process to end. Exit
     * status 0 means reachable; any other status, or an I/O or interrupt error, yields false.
     */
    public static boolean pingByDomain(String pingAddress) {
        Runtime runtime = Runtime.getRuntime();
        Process process;
        int status = 1;

        StringBuilder mCommand = new StringBuilder();
        mCommand.append("ping").append(" ").append("-c").append(" ").append("2").append(" ").append(pingAddress);


        try {
            process = runtime.exec(mCommand.toString());
            status = process.waitFor();
            if (status != 0) {
                return false;
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
