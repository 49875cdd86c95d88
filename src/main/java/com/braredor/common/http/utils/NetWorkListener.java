package com.braredor.common.http.utils;

/**
 * 旧版网络请求回调，与 http.util.NetWorkListener 相同
 */
public interface NetWorkListener<T> extends com.braredor.common.http.util.NetWorkListener<T> {
}
