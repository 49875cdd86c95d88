/*
 * Success and business failure both receive the parsed bean; a network error receives only the
 * Throwable.
 */
package com.braredor.common.http.util;

/**
 * 网络请求回调：成功（code==200）、网络错误、业务失败
 */
public interface NetWorkListener<T> {
    void onSucc(T bean);

    void onNetError(Throwable e);

    void onFail(T bean);
}
