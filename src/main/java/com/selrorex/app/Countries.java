/*
 * Maps two-letter country codes to localized country names from string resources, with a fallback
 * label when no country is given.
 */
package com.selrorex.app;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public final class Countries {

    private Countries() {
    }

    /**
     * Holds 21 uppercase codes; lookups are case-sensitive, so a lowercase code is not found.
     */
    private static final Map<String, Integer> countries = new HashMap<String, Integer>() {
        {
            put("BG", R.string.bulgaria);
            put("CA", R.string.canada);
            put("CZ", R.string.czech_republic);
            put("FR", R.string.france);
            put("DE", R.string.germany);
            put("HK", R.string.hong_kong);
            put("IE", R.string.ireland);
            put("IT", R.string.italy);
            put("LT", R.string.lithuania);
            put("LU", R.string.luxembourg);
            put("LV", R.string.latvia);
            put("NL", R.string.netherlands);
            put("RO", R.string.romania);
            put("RU", R.string.russian_federation);
            put("SG", R.string.singapore);
            put("ZA", R.string.south_africa);
            put("SE", R.string.sweden);
            put("CH", R.string.switzerland);
            put("UA", R.string.ukraine);
            put("GB", R.string.united_kingdom);
            put("US", R.string.united_states);
        }
    };

    @NonNull
    public static String getName(@NonNull Resources resources,
                                 @Nullable String country) {
        // Null or empty gives the optimal location label, a mapped code gives its localized name,
        // and an unknown code such as AR is returned unchanged, so the caller shows the raw code.
        return TextUtils.isEmpty(country)
                ? resources.getString(R.string.optimal_location)
                : (countries.containsKey(country) ? resources.getString(countries.get(country)) : country);
    }

}
