// Stand-in for ReactiveNetwork's ConnectivityStatus: the kind of network the device is on.
package com.github.pwittchen.reactivenetwork.library;

public enum ConnectivityStatus {
    WIFI_CONNECTED,
    MOBILE_CONNECTED,
    OFFLINE,
    UNKNOWN
}
