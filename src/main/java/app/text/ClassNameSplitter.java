package app.text;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a class's simple name into its camel-case words: "PresenterStartUp" gives
 * [Presenter, Start, Up]. A run of capitals stays one word until the capital that starts the next
 * word ("VhAPConfig" gives [Vh, AP, Config]); digits stay with the word before them.
 */
public class ClassNameSplitter {

    public static List<String> splitCamelCase(String name) {
        List<String> words = new ArrayList<>();
        if (name == null || name.isEmpty()) {
            return words;
        }
        int start = 0;
        for (int i = 1; i < name.length(); i++) {
            char c = name.charAt(i);
            char prev = name.charAt(i - 1);
            boolean nextLower = i + 1 < name.length() && Character.isLowerCase(name.charAt(i + 1));
            if (Character.isUpperCase(c) && (!Character.isUpperCase(prev) || nextLower)) {
                words.add(name.substring(start, i));
                start = i;
            }
        }
        words.add(name.substring(start));
        return words;
    }
}
