/*
 * Keeps the payment module's local state in one private SharedPreferences file: the signed-in user
 * and membership end date, both plan lists as raw server JSON, the payment config and a few app
 * settings. Reads fall back to an empty string, 0, false or (for auto crop) true when a key was
 * never written. saveUser, saveUserVipEndDate and clearUser each end by recomputing the
 * BaseApplication login and member flags from what was just stored. Plan lists are parsed from the
 * stored JSON on every read, not kept in memory.
 */
package com.jk.fufeicommon.utils

import android.content.Context
import android.content.SharedPreferences
import com.braredor.common.BaseApplication
import com.jk.fufeicommon.bean.FufeiCommonPlanBean
import com.jk.fufeicommon.bean.FufeiCommonUserBean

/**
 * 付费模块的本地数据：登录用户、会员到期时间、方案列表、服务器配置
 * Everything is written only from server answers (config, login, login check, order check).
 */
object FufeiCommonDataUtil {

    /**
     * Name of the preferences file; changing it leaves everything already saved under the old name
     * unread.
     */
    private const val SP_NAME = "fufeicommon_data"

    /**
     * These key strings are what sits on disk, so renaming one makes existing installs read the
     * default for that value.
     */
    private const val KEY_JWT = "jwt"
    private const val KEY_USER_ID = "user_id"
    private const val KEY_USER_NAME = "user_name"
    private const val KEY_USER_AVATAR = "user_avatar"
    private const val KEY_VIP_END_DATE = "vip_end_date"
    private const val KEY_VIP_TYPE_NAME = "vip_type_name"
    private const val KEY_PLAN_LIST = "plan_list"
    private const val KEY_INDEX_PLAN_LIST = "index_plan_list"
    private const val KEY_PAY_AGENCY = "payagency"
    private const val KEY_PAY_AGENCY2 = "payagency2"
    private const val KEY_PAY_URL = "pay_url"
    private const val KEY_KF_URL = "kf_url"
    private const val KEY_TIME_LIMIT_START_TIME = "time_limit_start_time"
    private const val KEY_TIME_LIMIT_DURATION = "time_limit_duration"
    private const val KEY_INDEX_PAY_TIME_LIMIT_DURATION = "index_pay_time_limit_duration"
    private const val KEY_TIME_LIMIT_INDEX_PAY = "time_limit_index_pay"
    private const val KEY_HUAWEI_IS_ENV_READY = "huawei_is_env_ready"
    private const val KEY_IS_AUTO_CROP = "is_auto_crop"

    /**
     * Every accessor reopens the file by name through applicationContext, so any Context,
     * including a short-lived Activity, can be passed in.
     */
    private fun sp(context: Context): SharedPreferences {
        return context.applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }

    /**
     * A missing key reads as an empty string and never as null, so callers test isEmpty() instead
     * of null.
     */
    private fun getString(context: Context, key: String): String {
        return sp(context).getString(key, "") ?: ""
    }

    /**
     * A null value is written as an empty string, so the key stays present and reads back as empty
     * rather than being removed.
     */
    private fun saveString(context: Context, key: String, value: String?) {
        sp(context).edit().putString(key, value ?: "").apply()
    }

    /*********************** 用户 ***********************/

    @JvmStatic
    fun getJWT(context: Context): String = getString(context, KEY_JWT)

    @JvmStatic
    fun getUserId(context: Context): String = getString(context, KEY_USER_ID)

    @JvmStatic
    fun getUserName(context: Context): String = getString(context, KEY_USER_NAME)

    @JvmStatic
    fun getUserAvatar(context: Context): String = getString(context, KEY_USER_AVATAR)

    /**
     * "yyyy-MM-dd HH:mm:ss", empty when the user has never been a member.
     */
    @JvmStatic
    fun getUserVipEndDate(context: Context): String = getString(context, KEY_VIP_END_DATE)

    @JvmStatic
    fun saveUserVipEndDate(context: Context, endDate: String?) {
        saveString(context, KEY_VIP_END_DATE, endDate)
        // apply() updates the in-memory values at once, so the flags recomputed here already see
        // the new date.
        syncAppFlags(context)
    }

    @JvmStatic
    fun getUserVipTypeName(context: Context): String = getString(context, KEY_VIP_TYPE_NAME)

    @JvmStatic
    fun saveUserVipTypeName(context: Context, name: String?) = saveString(context, KEY_VIP_TYPE_NAME, name)

    /**
     * 保存登录用户（登录、登录校验、用户信息的返回）
     */
    @JvmStatic
    fun saveUser(context: Context, user: FufeiCommonUserBean) {
        val editor = sp(context).edit()
        // An answer whose jwt is empty keeps the stored token, so saving user data without a token
        // does not sign the user out; the remaining fields are written as given.
        if (user.jwt.isNotEmpty()) {
            editor.putString(KEY_JWT, user.jwt)
        }
        editor.putString(KEY_USER_ID, user.id)
            .putString(KEY_USER_NAME, user.name)
            .putString(KEY_USER_AVATAR, user.avatar)
            .putString(KEY_VIP_END_DATE, user.vip_end_date)
            .putString(KEY_VIP_TYPE_NAME, user.vipname)
            .apply()
        // Same recomputation as after saving the end date, so isLogin and isVip match the user
        // just written.
        syncAppFlags(context)
    }

    /**
     * 退出登录：清除用户和会员信息
     */
    @JvmStatic
    fun clearUser(context: Context) {
        // Only user and membership keys go; plan lists, config, the offer start time and settings
        // survive sign-out.
        sp(context).edit()
            .remove(KEY_JWT)
            .remove(KEY_USER_ID)
            .remove(KEY_USER_NAME)
            .remove(KEY_USER_AVATAR)
            .remove(KEY_VIP_END_DATE)
            .remove(KEY_VIP_TYPE_NAME)
            .apply()
        // With the token and end date removed, the token reads as empty and the empty date
        // converts to 0, so both flags end up false.
        syncAppFlags(context)
    }

    /**
     * The other version's screens read the login and member flags of BaseApplication: they follow
     * what is stored here (signed in = a JWT, member = the end date after now).
     */
    private fun syncAppFlags(context: Context) {
        // Signed in means only that a token is stored; its content is not checked here.
        BaseApplication.isLogin = getJWT(context).isNotEmpty()
        // Example: an end date of "2030-01-01 00:00:00" converts to a time after now, so isVip
        // becomes true; an empty or unparsable date converts to 0 and gives false.
        BaseApplication.isVip = FufeiCommonUtil.dateToStamp(getUserVipEndDate(context)) > System.currentTimeMillis()
    }

    /*********************** 方案 ***********************/

    /**
     * 会员页的方案列表
     */
    @JvmStatic
    fun getPlanList(context: Context): List<FufeiCommonPlanBean.PlanData> {
        // Same as getPlanList(context, false): the membership page's list.
        return parsePlanList(getPlanListJson(context))
    }

    /**
     * isIndexPay true: the list the launch paywall (GUIDE) loaded; false: the membership page's.
     */
    @JvmStatic
    fun getPlanList(context: Context, isIndexPay: Boolean): List<FufeiCommonPlanBean.PlanData> {
        // The two lists live under separate keys, so loading one page's plans never replaces the
        // other's.
        return parsePlanList(getString(context, if (isIndexPay) KEY_INDEX_PLAN_LIST else KEY_PLAN_LIST))
    }

    /**
     * 会员页的方案列表，服务器返回的 JSON 原样（{"data":[...]}），没有时为空字符串
     */
    @JvmStatic
    fun getPlanListJson(context: Context): String = getString(context, KEY_PLAN_LIST)

    @JvmStatic
    fun savePlanList(context: Context, json: String, isIndexPay: Boolean) {
        // Stored exactly as received; it is parsed only when read, through parsePlanList.
        saveString(context, if (isIndexPay) KEY_INDEX_PLAN_LIST else KEY_PLAN_LIST, json)
    }

    private fun parsePlanList(json: String): List<FufeiCommonPlanBean.PlanData> {
        // Empty means nothing was saved yet, so Gson is skipped and a fresh empty list comes back.
        if (json.isEmpty()) {
            return ArrayList()
        }
        // A null parse result or a missing data array also yields an empty list, so callers never
        // get null.
        return FufeiCommonGsonUtils.fromJson(json, FufeiCommonPlanBean::class.java)?.data ?: ArrayList()
    }

    /*********************** 配置 ***********************/

    /**
     * 默认支付方式："0" 微信，"1" 支付宝
     */
    @JvmStatic
    fun getPayagency(context: Context): String = getString(context, KEY_PAY_AGENCY)

    /**
     * 可用的支付方式，服务器原样保存（如 ["0","1"]）
     */
    @JvmStatic
    fun getPayagency2(context: Context): String = getString(context, KEY_PAY_AGENCY2)

    @JvmStatic
    fun getPayUrl(context: Context): String = getString(context, KEY_PAY_URL)

    @JvmStatic
    fun getKFUrl(context: Context): String = getString(context, KEY_KF_URL)

    /**
     * 限时优惠开始时间（毫秒），首次拿到配置时记下
     */
    @JvmStatic
    fun getTimeLimitStartTime(context: Context): Long = sp(context).getLong(KEY_TIME_LIMIT_START_TIME, 0L)

    /**
     * 会员页限时优惠时长（毫秒）
     */
    @JvmStatic
    fun getTimeLimitDuration(context: Context): Long = sp(context).getLong(KEY_TIME_LIMIT_DURATION, 0L)

    /**
     * 启动付费页限时优惠时长（毫秒）
     */
    @JvmStatic
    fun getIndexPayTimeLimitDuration(context: Context): Long = sp(context).getLong(KEY_INDEX_PAY_TIME_LIMIT_DURATION, 0L)

    /**
     * 启动时是否显示付费页（服务器配置）
     */
    @JvmStatic
    fun getTimeLimitIndexPay(context: Context): Boolean = sp(context).getBoolean(KEY_TIME_LIMIT_INDEX_PAY, false)

    /**
     * 保存服务器配置中付费模块自己的字段
     */
    @JvmStatic
    fun saveConfig(
        context: Context,
        payagency: String,
        payagency2: String,
        payUrl: String,
        kfUrl: String,
        indexPay: Boolean,
        timeLimitDuration: Long,
        indexPayTimeLimitDuration: Long
    ) {
        val editor = sp(context).edit()
            .putString(KEY_PAY_AGENCY, payagency)
            .putString(KEY_PAY_AGENCY2, payagency2)
            .putString(KEY_PAY_URL, payUrl)
            .putString(KEY_KF_URL, kfUrl)
            .putBoolean(KEY_TIME_LIMIT_INDEX_PAY, indexPay)
            .putLong(KEY_TIME_LIMIT_DURATION, timeLimitDuration)
            .putLong(KEY_INDEX_PAY_TIME_LIMIT_DURATION, indexPayTimeLimitDuration)
        // The offer start is stamped only on the first config save; later saves keep it, so the
        // countdown is never restarted by a new config, while replaced durations still move the
        // end time.
        if (getTimeLimitStartTime(context) == 0L) {
            editor.putLong(KEY_TIME_LIMIT_START_TIME, System.currentTimeMillis())
        }
        // One apply writes every config field together.
        editor.apply()
    }

    /*********************** 其他 ***********************/

    @JvmStatic
    fun getHuaweiIsEnvReady(context: Context): Int = sp(context).getInt(KEY_HUAWEI_IS_ENV_READY, 0)

    @JvmStatic
    fun saveHuaweiIsEnvReady(context: Context, ready: Int) {
        sp(context).edit().putInt(KEY_HUAWEI_IS_ENV_READY, ready).apply()
    }

    /**
     * 拍照后是否自动裁剪，默认开启
     */
    @JvmStatic
    fun isAutoCrop(context: Context): Boolean = sp(context).getBoolean(KEY_IS_AUTO_CROP, true)

    @JvmStatic
    fun setIsAutoCrop(context: Context, isAutoCrop: Boolean) {
        sp(context).edit().putBoolean(KEY_IS_AUTO_CROP, isAutoCrop).apply()
    }
}
