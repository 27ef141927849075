/*
 * Derives the next build number by scraping web pages with curl processes. execCurl runs a command
 * and collects its standard output. getVersion fetches a page, follows the first https URL found
 * in it, reads a build number from that second page and returns that number plus one. It falls
 * back to 1 when any step finds nothing.
 */
package com.pw.sdk.android.ext.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VersionCodeUtil {

    public static String execCurl(String[] cmd) {
        ProcessBuilder process = new ProcessBuilder(cmd);
        Process p = null;
        try {
            p = process.start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            StringBuilder builder = new StringBuilder();
            String string;
            // Only standard output is read. Each line is echoed to the console and rejoined with
            // the platform line separator. The method returns null on IOException, and the finally
            // block destroys the process in every case.
            while ((string = reader.readLine()) != null) {
                System.out.println(string);
                builder.append(string);
                builder.append(System.getProperty("line.separator"));
            }
            reader.close();
            return builder.toString();

        } catch (IOException e) {
            System.out.print("error");
            e.printStackTrace();
        } finally {
            if (p != null) {
                p.destroy();
            }
        }
        return null;
    }

    public static int getVersion() {
        String input = execCurl(new String[]{"curl", "https://www.pgyer.com/APP_ID_PLACEHOLDER", "-H", "Content-Type: application/x-www-form-urlencoded; charset=UTF-8", "--data-raw", "password=PASSWORD_PLACEHOLDER"});

        if (input == null) {
            return 1;
        }
        Pattern urlPattern = Pattern.compile("https:[^\\\"]+");
        Matcher urlMather = urlPattern.matcher(input);
        while (urlMather.find()) {
            String url = urlMather.group().replace("\\", "");
            System.out.println(url);
            String versionResult = execCurl(new String[]{"curl", url});
            if (versionResult == null) {
                break;
            }
            // Example: "版本 2.1 (build 41)" matches with group 41, so 42 is returned. Only the
            // first URL and its first match are used, because both loops exit on their first pass.
            Pattern versionPattern = Pattern.compile("版本[^b]+build ([\\d]+)");
            Matcher m = versionPattern.matcher(versionResult);
            while (m.find()) {
                int v = Integer.parseInt(m.group(1));
                return (v + 1);
            }
            break;
        }

        return 1;

    }
}
