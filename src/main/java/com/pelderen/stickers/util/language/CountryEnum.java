/*
 * Lists the supported countries, each with a country code, the language code used to build its
 * Locale, a smooch string, and string and flag resource ids. exists and getCountry look countries
 * up by code, and a lookup that finds nothing falls back to getDefaultCountry.
 */
package com.pelderen.stickers.util.language;

import com.timmystudios.stickchat.R;

public enum CountryEnum {
    ROMANIA(
            "ro",
            "ro",
            "YOUR_SMOOCH_APP_ID_RO",
            R.string.romania_country,
            R.drawable.ic_romania_flag),
    /**
     * Two countries share the language code "es", so the language code alone does not identify a
     * country.
     */
    MEXICO(
            "mx",
            "es",
            "YOUR_SMOOCH_APP_ID_MX",
            R.string.mexico_country,
            R.drawable.ic_mexico_flag),
    SPAIN(
            "es",
            "es",
            "es smooch here",
            R.string.spain_country,
            R.drawable.ic_spain_flag);

    private final String countryCode;
    private final String languageCode;
    private final String smooch;
    private final int countryStringRes;
    private final int countryFlagDrawableRes;

    CountryEnum(
            final String countryCode,
            final String languageCode,
            final String smooch,
            final int countryStringRes,
            final int countryFlagDrawableRes) {
        this.countryCode = countryCode;
        this.languageCode = languageCode;
        this.smooch = smooch;
        this.countryStringRes = countryStringRes;
        this.countryFlagDrawableRes = countryFlagDrawableRes;
    }

    public static boolean exists(final String countryCode) {
        for (CountryEnum countryEnum : values()) {
            // The argument is lowercased before comparing, while getCountry compares it as given,
            // so "RO" passes exists but getCountry("RO") returns the default. A null argument
            // throws NullPointerException here.
            if (countryEnum.getCountryCode().equals(countryCode.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    public static CountryEnum getCountry(final String countryCode) {
        for (final CountryEnum country : CountryEnum.values()) {
            if (country.getCountryCode().equals(countryCode)) {
                return country;
            }
        }
        // Unknown or null codes fall back to the default instead of returning null, so callers
        // always get a country.
        return getDefaultCountry();
    }

    public static CountryEnum getDefaultCountry() {
        return MEXICO;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getCountrySmooch() {
        return smooch;
    }

    public int getCountryFlagDrawableRes() {
        return countryFlagDrawableRes;
    }

    public int getCountryStringRes() {
        return countryStringRes;
    }
}
