/* Stand-in for the qxqsdk library (not served): only the members this app calls. */
package com.qxq.http;

/** Told (on the main thread) how an HTTP request ended. */
public interface OnHttpCallBackListener {
    /** The response body of a successful (2xx) request. */
    void onComplete(String json);

    /** Why the request failed. */
    void onError(String error);
}
