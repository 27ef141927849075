/*
 * Reads country data from UTF-8 text files in the app's "country256" asset folder, one list entry
 * per line. getCountryName(Context) picks a file suffix from the device locale's language and
 * region and passes it to the two-argument overload. That overload falls back to the "en" file
 * when the chosen asset cannot be opened. getCountryFirstLetter converts each name's first
 * character with the pinyin converter, but only for Chinese-language locales. Read failures are
 * printed and do not propagate, so callers get the lines read so far or an empty list.
 */
package com.pw.sdk.android.ext.saveloader;

import pinyin.PinyinConverter;

import pinyinformat.PinyinFormat;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class BizAssetCountryUtil {

    /**
     * 获取本地国家名的列表
     */
    public static List<String> getCountryLocalName(Context context) {
        // Returns an empty list if the asset cannot be opened; if reading fails partway, the lines
        // already read are kept.
        List<String> strings = new ArrayList<>();
        AssetManager asset = context.getAssets();
        String file = "country256/local.txt";
        BufferedReader br = null;
        try {
            InputStream is = asset.open(file);
            br = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
            String line;
            // Each line becomes one entry without its terminator, and blank lines stay as empty
            // strings, so entry positions match the file's line positions.
            while ((line = br.readLine()) != null){
                strings.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // br stays null when opening fails, so only a reader that was actually created is
            // closed; closing it also closes the wrapped asset stream.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return strings;
    }

    /**
     * 获取国家代码的列表
     */
    public static List<String> getCountryCode(Context context){
        // Same read-and-close pattern as getCountryLocalName, applied to the country-code asset.
        List<String> strings = new ArrayList<>();
        AssetManager asset = context.getAssets();
        String file = "country256/CountryCode.txt";
        BufferedReader br = null;
        try {
            InputStream is = asset.open(file);
            br = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
            String line;
            while ((line = br.readLine()) != null){
                strings.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return strings;
    }
    /**
     * 获取国家名称的首字母的列表
     */
    public static List<String> getCountryFirstLetter(Context context, List<String> countryNames){
        PinyinFormat hanYuPiYinFormat = new PinyinFormat();
        String language = context.getResources().getConfiguration().locale.getLanguage();
        List<String> strings = new ArrayList<>();
        try {
            // For any language other than Chinese (compared case-insensitively), the caller's own
            // list is returned rather than a copy, so later changes to one list show in the other.
            if (!(language.toLowerCase().equals("zh"))){
                return countryNames;
            }
            for (String item: countryNames) {
                // Only the first character of each name is converted, and only the first reading
                // in the returned array is kept; an empty name makes charAt(0) throw.
                String[] pinyinStringArray = PinyinConverter.convert(item.charAt(0), hanYuPiYinFormat);
                strings.add(pinyinStringArray[0]);
            }
        } catch (BadHanyuPinyinOutputFormatCombination badCombination) {
            badCombination.printStackTrace();
        }
        return strings;
    }
    /**
     * 获取国家名的列表
     */
    public static List<String> getCountryName(Context context) {
        Locale cr =  context.getResources().getConfiguration().locale;
        String country = cr.getCountry();
        String language = cr.getLanguage();
        String fileName = "";
        // Any "zh" locale except region "tw" maps to "zh_Hans", and only zh-TW maps to "zh_Hant";
        // other languages use their lowercase code, so "fr" reads country256/fr.txt.
        if (language.toLowerCase().equals("zh")) {
            if (country.toLowerCase().equals("cn")) {
                fileName = "zh_Hans";
            } else if (country.toLowerCase().equals("tw")) {
                fileName = "zh_Hant";
            } else {
                fileName = "zh_Hans";
            }
        }else {
            fileName = language.toLowerCase();
        }
        Log.d("TAG", "getCountryFirstLetter: fileName : " + fileName);
        return getCountryName(context, fileName) ;
    }

    /**
     * Reads country256/<fileSuffix>.txt; on an open failure it recurses once with "en", and the
     * "en" call does not recurse again, so at most two files are tried.
     */
    public static List<String> getCountryName(Context context, String fileSuffix) {
        AssetManager asset = context.getAssets();
        List<String> strings = new ArrayList<>();
        String file = "country256/" + fileSuffix + ".txt";
        BufferedReader br = null;
        try {
            InputStream is = asset.open(file);
            br = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
            String line;
            while ((line = br.readLine()) != null){
                strings.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The fallback replaces the whole list, so any lines read before a mid-file failure
            // are discarded.
            if (!fileSuffix.equals("en")) {
                strings = getCountryName(context, "en");
            }
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return strings;
    }
}
