/*
 * Decides the user's country code and applies it as the app's locale. initCountryCode tries, in
 * order, the stored preference, the SIM country, the network country on non-CDMA phones, the
 * device locale, and finally a lookup through DataRepository, accepting a code only if CountryEnum
 * knows it. setCountryCode then sets the default Locale, updates the application resources, stores
 * the code in PrefsRepository and calls StickersApplication.updateSmooch. The Callback reports
 * that a code has been settled.
 */
package com.pelderen.stickers.util.language;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.data.DataRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.handler.AnalyticsHandler;

import java.util.Locale;

import rx.Subscriber;

import timber.log.Timber;

public class LanguageUtils {
    private final DataRepository dataRepository;
    private PrefsRepository prefsRepository;
    private AnalyticsHandler analyticsHandler;

    public LanguageUtils(final DataRepository dataRepository, final PrefsRepository prefsRepository, final AnalyticsHandler analyticsHandler) {
        this.dataRepository = dataRepository;
        this.prefsRepository = prefsRepository;
        this.analyticsHandler = analyticsHandler;
    }

    /**
     * The callback may be null; it runs synchronously when a local source gives a valid code, and
     * later from the subscriber otherwise.
     */
    public void initCountryCode(final Context context, final Callback callback) {
        String countryCode = prefsRepository.getCountryCode();
        if (!isValidCountryCode(countryCode)) {
            try {
                final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                        Context.TELEPHONY_SERVICE);
                final String simCountryIso = telephonyManager.getSimCountryIso();
                // Only two-letter codes are taken; a missing or empty SIM country falls through to
                // the network country.
                if (simCountryIso != null && simCountryIso.length() == 2) {
                    // Lowercased with Locale.US so case mapping does not depend on the device
                    // language; CountryEnum.getCountry compares case-sensitively.
                    countryCode = simCountryIso.toLowerCase(Locale.US);
                } else {
                    // On CDMA phones the network country is not consulted, and the code stays as
                    // read from preferences.
                    if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                        final String networkCountryIso = telephonyManager.getNetworkCountryIso();
                        if (networkCountryIso != null && networkCountryIso.length() == 2) {
                            countryCode = networkCountryIso.toLowerCase(Locale.US);
                        }
                    }
                }
            } catch (Exception e) {
                Timber.e(e.getLocalizedMessage());
            }
        }

        if (!isValidCountryCode(countryCode)) {
            // A SIM or network code that CountryEnum does not know is replaced here by the
            // locale's country; for example, a SIM reporting "us" on a device set to es_ES gives
            // "es".
            countryCode = getLocale(context).getCountry().toLowerCase(Locale.US);
        }

        if (isValidCountryCode(countryCode)) {
            setCountryCode(context, countryCode);
            if (callback != null) {
                callback.onResponse();
            }
        } else {
            // Reached only when no local source gave a known code; the remote result is handled in
            // the subscriber below.
            dataRepository.getCountryCode()
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                            // Completion only logs; the callback is triggered from onNext or
                            // onError, so a stream that completes without a value leaves it
                            // uncalled.
                            analyticsHandler.logGetCountryCodeFromIp();
                        }

                        @Override
                        public void onError(final Throwable e) {
                            Timber.d("Get country code from ip: " + e.getMessage());
                            // A failed lookup applies the default country, so the user still gets
                            // a locale.
                            onCountryCodeReceived(CountryEnum.getDefaultCountry().getCountryCode());

                        }

                        @Override
                        public void onNext(final String countryCode) {
                            onCountryCodeReceived(!isValidCountryCode(countryCode) ? CountryEnum.getDefaultCountry().getCountryCode() : countryCode);
                        }

                        void onCountryCodeReceived(String countryCode) {
                            // Always true for the values passed from onNext and onError, which
                            // substitute the default for unknown codes; the check keeps
                            // setCountryCode from receiving an unknown code.
                            if (isValidCountryCode(countryCode)) {
                                setCountryCode(context, countryCode);
                            }
                            if (callback != null) {
                                callback.onResponse();
                            }
                        }
                    });
        }
    }

    public void setCountryCode(final Context context, final String countryCode) {
        // The language comes from CountryEnum and the region from the code itself; an unknown code
        // takes the default country's language, so "xx" yields Locale("es", "xx").
        final Locale countryLocale = new Locale(CountryEnum.getCountry(countryCode).getLanguageCode(), countryCode);
        Locale.setDefault(countryLocale);
        final Configuration config = new Configuration();
        // API 24 and up use setLocale; older versions only have the public locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(countryLocale);
        } else {
            config.locale = countryLocale;
        }
        // Only the locale is set in the new Configuration; it is applied to the application
        // context's resources, with display metrics taken from the passed context.
        context.getApplicationContext()
                .getResources()
                .updateConfiguration(config, context.getResources().getDisplayMetrics());

        // Stored after the resources are updated, so getCountry reflects the new code from here
        // on.
        prefsRepository.setCountryCode(countryCode);

        StickersApplication.getInstance().updateSmooch();
    }

    public CountryEnum getCountry() {
        // A missing or unknown stored code yields the default country.
        return CountryEnum.getCountry(prefsRepository.getCountryCode());
    }

    @SuppressWarnings("deprecation")
    private Locale getSystemLocaleLegacy(Configuration config) {
        return config.locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private Locale getSystemLocale(Configuration config) {
        return config.getLocales().get(0);
    }

    private Locale getLocale(Context context) {
        final Configuration config = context.getResources().getConfiguration();
        final Locale sysLocale;
        // On API 24 and up, the first entry of the locale list is the system's preferred locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sysLocale = getSystemLocale(config);
        } else {
            sysLocale = getSystemLocaleLegacy(config);
        }
        return sysLocale;
    }

    public boolean isValidCountryCode(final String countryCode) {
        // Null and empty are checked before CountryEnum.exists, which would throw on null.
        return countryCode != null && !countryCode.isEmpty() && CountryEnum.exists(countryCode);
    }

    public interface Callback {
        void onResponse();
    }
}
