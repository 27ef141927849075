/*
 * Tests network reachability by running the system ping command against a fixed list of addresses.
 * The build's H5 URL setting chooses the list order, and probing stops at the first address that
 * answers.
 */
package com.pw.sdk.android.util.commonutil;

import android.text.TextUtils;

import com.calviza.lib_common_base.base.config.GlobalBuildConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NetworkUtil {
    static final List<String> IP_ADDR_OTHER = new ArrayList<String>() {
        {
            add("114.114.114.114");
            add("223.5.5.5");
            add("8.8.8.8");
            add("1.1.1.1");
        }
    };
    static final List<String> IP_ADDR_GOOGLE = new ArrayList<String>() {
        {
            add("8.8.8.8");
            add("1.1.1.1");
            add("114.114.114.114");
            add("223.5.5.5");
        }
    };

    public static boolean ping(){
        String H5_URl = GlobalBuildConfig.getH5Url();

        // Only the exact value othermarket selects the first list; both lists hold the same
        // entries, so only the probing order differs.
        List<String> arrAddr = TextUtils.equals("othermarket", H5_URl) ? IP_ADDR_OTHER : IP_ADDR_GOOGLE;

        for (String ip : arrAddr) {
            if (pingByDomain(ip)){
                return true;
            }
        }
        return false;
    }

    public static boolean pingByDomain(String domain) {
        String url = "ping -c 2 " + domain;
        Process process;
        try {
            // Blocks until ping exits after two echo requests; exit code 0 means a reply came
            // back, while a start error or an interrupt counts as unreachable.
            process = Runtime.getRuntime().exec(url);
            int waitFor = process.waitFor();
            return waitFor == 0;
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
        return false;
    }
}
