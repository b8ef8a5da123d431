// Stand-in for Localytics' AnalyticsListener: session and event callbacks. The stand-in opens no
// sessions, so it never calls them.
package com.localytics.android;

import java.util.Map;

public interface AnalyticsListener {
    void localyticsSessionWillOpen(boolean isFirstSession, boolean isUpgrade, boolean isResume);

    void localyticsSessionDidOpen(boolean isFirstSession, boolean isUpgrade, boolean isResume);

    void localyticsSessionWillClose();

    void localyticsDidTagEvent(String eventName, Map<String, String> attributes, long customerValueIncrease);
}
