/*
 * Callback with four methods: success with an untyped result, failure, exception, and integer
 * progress.
 */
package com.braredor.scan.scanningking.interfaces;

public interface OnResultListener {
    void onSuccess(Object result);

    void onFail();

    void onException();

    void onProgress(int progress);
}
