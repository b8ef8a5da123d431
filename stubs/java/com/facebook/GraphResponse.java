// Stand-in for the Facebook SDK's GraphResponse: the body or the error of a Graph request.
package com.facebook;

public class GraphResponse {
    private final String body;
    private final String error;

    GraphResponse(String body, String error) {
        this.body = body;
        this.error = error;
    }

    @Override public String toString() {
        return "{Response: " + (error == null ? "responseCode: 200, graphObject: " + body : "error: " + error) + "}";
    }
}
