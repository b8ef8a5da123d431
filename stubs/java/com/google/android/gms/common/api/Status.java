// Stand-in for Play services' Status: the outcome code of a call (0 is success).
package com.google.android.gms.common.api;

public final class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override public String toString() {
        return "Status{statusCode=" + statusCode + "}";
    }
}
