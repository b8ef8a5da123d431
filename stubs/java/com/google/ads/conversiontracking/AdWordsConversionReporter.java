// Stand-in for AdWords conversion tracking: the ads service can't be had here, so conversions are
// not reported.
package com.google.ads.conversiontracking;

import android.content.Context;

public class AdWordsConversionReporter {

    public static void reportWithConversionId(Context context, String conversionId, String label,
            String value, boolean isRepeatable) {
    }
}
