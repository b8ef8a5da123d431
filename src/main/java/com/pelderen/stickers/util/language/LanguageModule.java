/*
 * Builds a new LanguageUtils from its three dependencies each time it is called;
 * LanguageModule_ProvideLanguageUtilsFactory is the caller that supplies them.
 */
package com.pelderen.stickers.util.language;

import com.pelderen.stickers.data.DataRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.handler.AnalyticsHandler;

public class LanguageModule {

    LanguageUtils provideLanguageUtils(final DataRepository dataRepository, final PrefsRepository prefsRepository, final AnalyticsHandler analyticsHandler) {
        return new LanguageUtils(dataRepository, prefsRepository, analyticsHandler);
    }


}
