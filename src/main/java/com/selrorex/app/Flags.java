/*
 * Maps two-letter country codes to flag drawables for location icons, falling back to a generic
 * optimal-location icon for empty or unknown codes.
 */
package com.selrorex.app;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public final class Flags {

    private Flags() {
    }

    /**
     * The first 21 keys match those in Countries; the second block adds 25 more that have an icon
     * but no localized name, so Countries.getName returns those codes raw.
     */
    private static Map<String, Integer> flags = new HashMap<String, Integer>() {
        {
            put("BG", R.drawable.ic_location_bulgaria);
            put("CA", R.drawable.ic_location_canada);
            put("CZ", R.drawable.ic_location_czech_republic);
            put("FR", R.drawable.ic_location_france);
            put("DE", R.drawable.ic_location_germany);
            put("HK", R.drawable.ic_location_hong_kong);
            put("IT", R.drawable.ic_location_italy);
            put("IE", R.drawable.ic_location_ireland);
            put("LT", R.drawable.ic_location_lithuania);
            put("LU", R.drawable.ic_location_luxembourg);
            put("LV", R.drawable.ic_location_latvia);
            put("NL", R.drawable.ic_location_netherlands);
            put("RO", R.drawable.ic_location_romania);
            put("RU", R.drawable.ic_location_russia);
            put("SG", R.drawable.ic_location_singapore);
            put("ZA", R.drawable.ic_location_south_africa);
            put("SE", R.drawable.ic_location_sweden);
            put("CH", R.drawable.ic_location_switzerland);
            put("UA", R.drawable.ic_location_ukraine);
            put("GB", R.drawable.ic_location_united_kingdom);
            put("US", R.drawable.ic_location_united_states);

            // Codes from here on have icons only.
            put("AR", R.drawable.ic_location_argentina);
            put("AT", R.drawable.ic_location_austria);
            put("BY", R.drawable.ic_location_belarus);
            put("BE", R.drawable.ic_location_belgium);
            put("BR", R.drawable.ic_location_brazil);
            put("CM", R.drawable.ic_location_cameroon);
            put("CL", R.drawable.ic_location_chile);
            put("HR", R.drawable.ic_location_croatia);
            put("DK", R.drawable.ic_location_denmark);
            put("FI", R.drawable.ic_location_finland);
            put("GR", R.drawable.ic_location_greece);
            put("HU", R.drawable.ic_location_hungary);
            put("IS", R.drawable.ic_location_iceland);
            put("IL", R.drawable.ic_location_israel);
            put("JP", R.drawable.ic_location_japan);
            put("MX", R.drawable.ic_location_mexico);
            put("NO", R.drawable.ic_location_norway);
            put("PY", R.drawable.ic_location_paraguay);
            put("PL", R.drawable.ic_location_poland);
            put("PT", R.drawable.ic_location_portugal);
            put("ES", R.drawable.ic_location_spain);
            put("TH", R.drawable.ic_location_thailand);
            put("TR", R.drawable.ic_location_turkey);
            put("UY", R.drawable.ic_location_uruguay);
            // Lookups must pass XW exactly to get this icon.
            put("XW", R.drawable.ic_location_wales);
        }
    };

    /**
     * Always returns a drawable id: null, empty or unmapped codes all get ic_optimal_location.
     */
    @DrawableRes
    public static int getIcon(@Nullable String country) {
        // containsKey is checked before get, so get returns a mapped Integer before it is unboxed
        // to int. Keys are uppercase and matching is case-sensitive, so de falls back to the
        // optimal icon.
        return !TextUtils.isEmpty(country) && flags.containsKey(country)
                ? flags.get(country)
                : R.drawable.ic_optimal_location;
    }

}
