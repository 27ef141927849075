/*
 * Orders country entries by their first-letter string, with "@" entries sorted before all others
 * and "#" entries after all others. Any other pair is compared as plain strings.
 */
package com.pw.sdk.android.ext.comparator;

import com.calviza.common.base.model.base.item.CountryInfo;

import java.util.Comparator;

public class PinyinComparator implements Comparator<CountryInfo> {

    @Override
    public int compare(CountryInfo o1, CountryInfo o2) {
        // Both first letters must be non-null, since equals is called on each. Equal letters
        // return 0 first, so an "@" and "@" pair never reaches the branches below.
        if (o1.getFirstLetter().equals(o2.getFirstLetter())) {
            return 0;
        } else if (o1.getFirstLetter().equals("@")
                || o2.getFirstLetter().equals("#")) {
            return -1;
        } else if (o1.getFirstLetter().equals("#")
                || o2.getFirstLetter().equals("@")) {
            return 1;
        } else {
            return o1.getFirstLetter().compareTo(o2.getFirstLetter());
        }
    }

}
