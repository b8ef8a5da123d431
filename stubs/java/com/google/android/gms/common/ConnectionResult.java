// Stand-in for Play services' ConnectionResult: why a connection failed. The stand-in's client
// always connects, so none is ever made.
package com.google.android.gms.common;

public class ConnectionResult {
    private ConnectionResult() {
    }
}
