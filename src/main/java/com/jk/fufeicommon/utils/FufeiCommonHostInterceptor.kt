package com.jk.fufeicommon.utils

import android.content.Context
import com.braredor.BaseCommonApplication
import com.jk.fufeicommon.R
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 付费模块的服务器地址：代码里写的是固定的 [HOST]，请求发出前换成应用的设置 server_base_url。
 * FufeiCommonHttpRequest's client carries this interceptor; any other client (e.g. the one behind
 * QxqHttpUtil) can add it too, or call [rewrite] on a url.
 */
class FufeiCommonHostInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url().toString()
        val target = rewrite(url)
        if (target == url) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().url(target).build())
    }

    companion object {
        const val HOST = "http://fufei.example/"

        private var appContext: Context? = null

        /**
         * Remembers the application, whose string server_base_url is the real address.
         */
        @JvmStatic
        fun init(context: Context) {
            appContext = context.applicationContext
        }

        /**
         * http://fufei.example/X -> server_base_url + X; other urls are returned unchanged.
         */
        @JvmStatic
        fun rewrite(url: String): String {
            if (!url.startsWith(HOST)) {
                return url
            }
            val context: Context = appContext ?: BaseCommonApplication.getInstance()
            return context.getString(R.string.server_base_url) + url.substring(HOST.length)
        }
    }
}
