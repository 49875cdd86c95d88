/*
 * Each public method hands its path and form fields to post, and its handler parses the answer,
 * keeps what must persist through FufeiCommonDataUtil and posts the result to that call's own
 * LiveData. post adds soft, channel and the stored jwt, enqueues the call on one shared
 * OkHttpClient, and sends network failures, bodies that are not a JSON object, and codes other
 * than 200 (unless acceptAnyCode is set) to the single errorEvent, tagged with the method name so
 * observers can tell calls apart. getConfig goes on to call getPlanList, and checkLogin only
 * contacts the server when a token is stored.
 */
package com.jk.fufeicommon.livedata

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jk.fufeicommon.bean.FufeiCommonCheckOrderBean
import com.jk.fufeicommon.bean.FufeiCommonHttpErrorBean
import com.jk.fufeicommon.bean.FufeiCommonPayH5Bean
import com.jk.fufeicommon.bean.FufeiCommonPlanBean
import com.jk.fufeicommon.bean.FufeiCommonUserBean
import com.jk.fufeicommon.utils.FufeiCommonDataUtil
import com.jk.fufeicommon.utils.FufeiCommonGsonUtils
import com.jk.fufeicommon.utils.FufeiCommonHostInterceptor
import com.jk.fufeicommon.utils.FufeiCommonUtil
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * 付费模块的接口：配置、登录、方案、下单、订单查询、恢复购买、协议、反馈。
 * Every request is a form POST to [FufeiCommonHostInterceptor.HOST] + path carrying soft, channel
 * and, once signed in, jwt; the interceptor sends it to the app's server_base_url. Answers are
 * the usual {code, msg, data}. Results arrive with postValue, so any thread may call.
 */
class FufeiCommonHttpRequest : ViewModel() {

    companion object {
        /**
         * Lazy in the companion object: built on the first request and shared by every instance,
         * along with its connection pool.
         */
        private val client: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(FufeiCommonHostInterceptor())
                .build()
        }
    }

    private val configData = MutableLiveData<String>()
    private val checkLoginData = MutableLiveData<Boolean>()
    /**
     * Shared by all calls; postValue keeps only the latest value until the main thread runs, so
     * two failures in quick succession can reach observers as one.
     */
    private val errorEvent = MutableLiveData<FufeiCommonHttpErrorBean>()
    private val planListData = MutableLiveData<List<FufeiCommonPlanBean.PlanData>>()
    private val payH5Data = MutableLiveData<FufeiCommonPayH5Bean>()
    private val checkOrderData = MutableLiveData<FufeiCommonCheckOrderBean>()
    private val restorePurchaseData = MutableLiveData<FufeiCommonCheckOrderBean>()
    private val loginData = MutableLiveData<FufeiCommonUserBean>()
    private val userInfoData = MutableLiveData<FufeiCommonUserBean>()
    private val agreementData = MutableLiveData<String>()
    private val feedbackData = MutableLiveData<Boolean>()

    /** 服务器配置（data 的 JSON） */
    fun getConfigData(): MutableLiveData<String> = configData

    /** 登录校验完成：true 为已登录 */
    fun getCheckLoginData(): MutableLiveData<Boolean> = checkLoginData

    fun getErrorEvent(): MutableLiveData<FufeiCommonHttpErrorBean> = errorEvent

    fun getPlanListData(): MutableLiveData<List<FufeiCommonPlanBean.PlanData>> = planListData

    fun getPayH5Data(): MutableLiveData<FufeiCommonPayH5Bean> = payH5Data

    fun getCheckOrderData(): MutableLiveData<FufeiCommonCheckOrderBean> = checkOrderData

    fun getRestorePurchaseData(): MutableLiveData<FufeiCommonCheckOrderBean> = restorePurchaseData

    fun getLoginData(): MutableLiveData<FufeiCommonUserBean> = loginData

    fun getUserInfoData(): MutableLiveData<FufeiCommonUserBean> = userInfoData

    /** 协议正文（已替换 {appname}） */
    fun getAgreementData(): MutableLiveData<String> = agreementData

    fun getFeedbackData(): MutableLiveData<Boolean> = feedbackData

    /**
     * 服务器配置：付费开关等交给调用方，付费模块自己的字段（支付方式、限时优惠、客服）保存下来
     */
    fun getConfig(context: Context) {
        val appContext = context.applicationContext
        post(context, "getConfig", "api/fufei/config", emptyMap()) { obj ->
            val data = obj.getAsJsonObject("data")
            // Missing keys come out as "", false or 0L through stringOf and the has checks.
            FufeiCommonDataUtil.saveConfig(
                appContext,
                stringOf(data, "payagency"),
                stringOf(data, "payagency2"),
                stringOf(data, "pay_url"),
                stringOf(data, "kf_url"),
                data.has("index_pay") && data.get("index_pay").asBoolean,
                if (data.has("time_limit_duration")) data.get("time_limit_duration").asLong else 0L,
                if (data.has("index_pay_time_limit_duration")) data.get("index_pay_time_limit_duration").asLong else 0L
            )
            // Observers get data re-serialised as a JSON string; the plan list follows, so a
            // planListData observer also fires.
            configData.postValue(data.toString())
            // 会员页（VipPayActivity）只读缓存的方案列表，进入时一并取好
            getPlanList(context)
        }
    }

    /**
     * 登录校验：已登录时向服务器刷新用户和会员信息，令牌失效则清除登录；未登录直接返回 false
     */
    fun checkLogin(context: Context) {
        val appContext = context.applicationContext
        // Without a stored token no request is sent and false is posted at once.
        if (FufeiCommonDataUtil.getJWT(appContext).isEmpty()) {
            checkLoginData.postValue(false)
            return
        }
        // acceptAnyCode lets a non-200 answer reach the handler, where it means the token is no
        // longer accepted; network or parse failures go to errorEvent and leave the stored user in
        // place.
        post(context, "checkLogin", "api/fufei/check-login", emptyMap(), acceptAnyCode = true) { obj ->
            if (codeOf(obj) == 200) {
                FufeiCommonDataUtil.saveUser(appContext, FufeiCommonGsonUtils.fromJson(obj.get("data").toString(), FufeiCommonUserBean::class.java))
                checkLoginData.postValue(true)
            } else {
                FufeiCommonDataUtil.clearUser(appContext)
                checkLoginData.postValue(false)
            }
        }
    }

    /**
     * 登录（登录服务的替身：服务器登录一个测试用户）
     */
    fun login(context: Context) {
        val appContext = context.applicationContext
        // A non-200 answer never reaches the handler; it goes to errorEvent with the server's msg.
        post(context, "login", "api/fufei/login", emptyMap()) { obj ->
            val user = FufeiCommonGsonUtils.fromJson(obj.get("data").toString(), FufeiCommonUserBean::class.java)
            FufeiCommonDataUtil.saveUser(appContext, user)
            loginData.postValue(user)
        }
    }

    fun getUserInfo(context: Context) {
        val appContext = context.applicationContext
        post(context, "getUserInfo", "api/fufei/user", emptyMap()) { obj ->
            val user = FufeiCommonGsonUtils.fromJson(obj.get("data").toString(), FufeiCommonUserBean::class.java)
            FufeiCommonDataUtil.saveUser(appContext, user)
            userInfoData.postValue(user)
        }
    }

    /**
     * 退出登录：服务器作废令牌（结果不影响本地退出）
     */
    fun logout(context: Context) {
        // The empty handler ignores every answer; only a network failure or a body that is not a
        // JSON object posts to errorEvent.
        post(context, "logout", "api/fufei/logout", emptyMap(), acceptAnyCode = true) { }
    }

    /**
     * 会员页的方案列表
     */
    fun getPlanList(context: Context) {
        getPlanList(context, false)
    }

    /**
     * isIndexPay: the launch paywall's list (GUIDE) instead of the membership page's
     */
    fun getPlanList(context: Context, isIndexPay: Boolean) {
        val appContext = context.applicationContext
        // The type field picks the list: "guide" when isIndexPay, otherwise "vip".
        post(context, "getPlanList", "api/fufei/plans", mapOf("type" to if (isIndexPay) "guide" else "vip")) { obj ->
            val json = obj.toString()
            val bean = FufeiCommonGsonUtils.fromJson(json, FufeiCommonPlanBean::class.java)
            // The whole raw answer goes to savePlanList with isIndexPay, while observers get only
            // the parsed data list.
            FufeiCommonDataUtil.savePlanList(appContext, json, isIndexPay)
            planListData.postValue(bean.data)
        }
    }

    /**
     * 下单：agency "0" 微信，"1" 支付宝。The answer goes out whole, so callers see code 400 with
     * its msg.
     */
    fun getPayH5(context: Context, planId: String, agency: String) {
        // The bean's data stays null when the answer has none, as for a 400, so callers check code
        // first.
        post(context, "getPayH5", "api/fufei/pay", mapOf("plan_id" to planId, "agency" to agency), acceptAnyCode = true) { obj ->
            payH5Data.postValue(FufeiCommonGsonUtils.fromJson(obj.toString(), FufeiCommonPayH5Bean::class.java))
        }
    }

    /**
     * 订单查询，whole answer to the caller, which decides from code, end_date and now_date
     */
    fun checkOrder(context: Context, orderId: String) {
        post(context, "checkOrder", "api/fufei/order/check", mapOf("order_id" to orderId), acceptAnyCode = true) { obj ->
            checkOrderData.postValue(FufeiCommonGsonUtils.fromJson(obj.toString(), FufeiCommonCheckOrderBean::class.java))
        }
    }

    /**
     * 恢复购买：服务器给出登录用户已有的会员，回答格式同订单查询
     */
    fun restorePurchase(context: Context) {
        post(context, "restorePurchase", "api/fufei/order/restore", emptyMap(), acceptAnyCode = true) { obj ->
            restorePurchaseData.postValue(FufeiCommonGsonUtils.fromJson(obj.toString(), FufeiCommonCheckOrderBean::class.java))
        }
    }

    /**
     * 协议：1 用户协议，2 隐私政策，3 自动续费协议
     */
    fun getAgreement(context: Context, type: Int, appName: String) {
        // Any type other than 1 or 2, including 0, falls to the auto-renew text.
        val key = when (type) {
            1 -> "agreement"
            2 -> "privacy-policy"
            else -> "auto-renew"
        }
        post(context, "getAgreement", "api/soft/$key", emptyMap()) { obj ->
            val text = stringOf(obj.getAsJsonObject("data"), key.replace("-", "_"))
            // Every occurrence of {appname} is replaced, not only the first.
            agreementData.postValue(text.replace("{appname}", appName))
        }
    }

    fun feedback(context: Context, content: String, contact: String) {
        post(context, "feedback", "api/fufei/feedback", mapOf("content" to content, "contact" to contact)) {
            // Only true is ever posted; failures arrive on errorEvent instead.
            feedbackData.postValue(true)
        }
    }

    /*********************** 内部 ***********************/

    private fun post(
        context: Context,
        methodName: String,
        path: String,
        fields: Map<String, String>,
        acceptAnyCode: Boolean = false,
        onAnswer: (JsonObject) -> Unit
    ) {
        val appContext = context.applicationContext
        // The interceptor gets the application context before each request is built.
        FufeiCommonHostInterceptor.init(appContext)
        // jwt is sent even when empty; FormBody appends, so a fields key named soft, channel or
        // jwt is sent twice instead of replacing these.
        val body = FormBody.Builder()
            .add("soft", FufeiCommonUtil.getSoftName(appContext))
            .add("channel", FufeiCommonUtil.getChannelName(appContext))
            .add("jwt", FufeiCommonDataUtil.getJWT(appContext))
        for ((key, value) in fields) {
            body.add(key, value)
        }
        val request = Request.Builder()
            .url(FufeiCommonHostInterceptor.HOST + path)
            .post(body.build())
            .build()
        // enqueue returns at once and both callbacks run on an OkHttp worker thread, which is why
        // every result goes out with postValue.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                errorEvent.postValue(FufeiCommonHttpErrorBean(methodName, e.toString()))
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read whatever the HTTP status, so a 500 carrying JSON is judged by
                // its code field like any other answer.
                val text = response.body()?.string() ?: ""
                val obj = try {
                    JsonParser.parseString(text).asJsonObject
                } catch (e: RuntimeException) {
                    null
                }
                if (obj == null) {
                    // The text keeps the HTTP status and the raw body for diagnosis.
                    errorEvent.postValue(FufeiCommonHttpErrorBean(methodName, "HTTP ${response.code()}: $text"))
                    return
                }
                // A missing or null code reads as 0, so it counts as a failure here.
                if (!acceptAnyCode && codeOf(obj) != 200) {
                    errorEvent.postValue(FufeiCommonHttpErrorBean(methodName, stringOf(obj, "msg")))
                    return
                }
                // onAnswer runs on the worker thread, so handlers post their results instead of
                // setting them.
                onAnswer(obj)
            }
        })
    }

    private fun codeOf(obj: JsonObject): Int {
        return if (obj.has("code") && !obj.get("code").isJsonNull) obj.get("code").asInt else 0
    }

    private fun stringOf(obj: JsonObject?, key: String): String {
        if (obj == null || !obj.has(key) || obj.get(key).isJsonNull) {
            return ""
        }
        val value = obj.get(key)
        // Primitives come back unquoted (a number 15 as "15"); objects and arrays as their JSON
        // text.
        return if (value.isJsonPrimitive) value.asString else value.toString()
    }
}
