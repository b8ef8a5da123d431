// Stand-in for a Google Analytics Tracker: the analytics service can't be had here, so hits are
// dropped.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    Tracker() {
    }

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> params) {
    }
}
