/*
 * Reads country data line by line from UTF-8 text assets under country256 and picks a per-language
 * file from the device locale. Each loader returns whatever lines it read before an IOException,
 * so a missing asset gives an empty list rather than an exception. getCountryFirstLetters turns
 * the locale language into a file name and hands it to loadCountryFile, which falls back to the
 * empty-named file when the language file cannot be opened. getFirstLetters either returns its
 * input list unchanged or builds pinyin readings of each entry's first character.
 */
package app.country;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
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

/**
 * 加载国家码和所在语言名称
 */
public class CountryCodeLoader {
    /**
     * 读取国家码
     */
    public static List<String> loadCountryCodes(Context context) {
        // Lines are kept as read, in file order, including blank ones.
        List<String> countryCodes = new ArrayList<>();
        AssetManager manager = context.getAssets();
        BufferedReader reader = null;
        try {
            InputStream inputStream = manager.open("country256/CountryCode.txt");
            reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                countryCodes.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // reader stays null if open failed, so there is nothing to close; closing the
            // BufferedReader also closes the wrapped asset stream.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return countryCodes;
    }

    public static List<String> getFirstLetters(Context context, List<String> list) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        Configuration cfg = context.getResources().getConfiguration();
        Locale locale = cfg.locale;
        String lang = locale.getLanguage();
        List<String> data = new ArrayList<>();
        try {
            // The pinyin branch runs only when the locale language is empty; any non-empty
            // language returns the caller's own list object, not a copy.
            if (lang.toLowerCase().equals("")) {
                for (String str : list) {
                    // Takes the first of the readings pinyin4j returns for the entry's first
                    // character, using the default HanyuPinyinOutputFormat.
                    data.add(PinyinHelper.toHanyuPinyinStringArray(str.charAt(0), format)[0]);
                }
            } else {
                return list;
            }
        } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
            // On a format error the list built so far is returned, so it can be shorter than the
            // input.
            badHanyuPinyinOutputFormatCombination.printStackTrace();
        }
        return data;
    }

    /**
     * 读取各个语言的国家名称
     */
    public static List<String> loadLocalNames(Context context) {
        List<String> locals = new ArrayList<>();
        AssetManager manager = context.getAssets();
        BufferedReader reader = null;
        try {
            InputStream inputStream = manager.open("country256/local.txt");
            reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                locals.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return locals;
    }

    /**
     * 动态获取不同语言的首字母
     */
    public static List<String> getCountryFirstLetters(Context context) {
        Configuration cfg = context.getResources().getConfiguration();
        Locale locale = cfg.locale;
        String country = locale.getCountry();
        String language = locale.getLanguage();
        String fileName = "";

        // A language such as en becomes the file name en; the else-if condition is true for any
        // country value, so an empty language always gives the empty name.
        if (!language.toLowerCase().equals("")) {
            fileName = language.toLowerCase();
        } else if (!country.toLowerCase().equals("") || country.toLowerCase().equals("")) {
            fileName = "";
        }

        Log.d("TAG", "getCountryFirstLetter: fileName : " + fileName);
        List<String> data = loadCountryFile(context, fileName);
        return data;
    }

    public static List<String> loadCountryFile(Context context, String fileName) {
        AssetManager manager = context.getAssets();
        List<String> names = new ArrayList<>();
        BufferedReader reader = null;
        try {
            // The name becomes the asset path; for example, fr opens country256/fr.txt.
            InputStream inputStream = manager.open("country256/" + fileName + ".txt");
            reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                names.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Retrying only for a non-empty name limits the recursion to one fallback, and the
            // fallback result replaces any lines already read instead of adding to them.
            if (!fileName.equals("")) {
                names = loadCountryFile(context, "");
            }
        } finally {
            // Because catch runs before finally, the first attempt's reader is closed only after
            // the fallback call has returned.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return names;
    }
}
