/*
 * Gates member-only actions. setVipOperation runs the action at once for a member; otherwise it
 * stores the action, registers this object on EventBus and opens either login or the membership
 * page. onReceiveEvent then runs the stored action or drops it when a login, payment or logout
 * event arrives. Only one pending action is held at a time. Login status is read from the stored
 * JWT, and whether payment is switched on comes from the ConfigBean passed to setConfigBean.
 */
package com.braredor.common.utils

import android.app.Activity
import android.content.Context
import com.braredor.BaseCommonApplication
import com.braredor.common.BaseApplication
import com.braredor.common.http.bean.ConfigBean
import com.braredor.scan.scanningking.activity.UserVipActivity
import com.jk.fufeicommon.dialog.FufeiCommonLoginDialog
import com.jk.fufeicommon.event.FufeiCommonEventMessage
import com.jk.fufeicommon.event.FufeiCommonEventbusCode
import com.jk.fufeicommon.utils.FufeiCommonDataUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference

/**
 * 会员判断与会员功能拦截。
 * Membership comes only from what the server stored: the member end date (written by login, the
 * login check and a confirmed order) lying after now. Payment on/off comes from the server config.
 */
object VipManager {

    /**
     * A member-only action. It runs on the caller's thread when the user is already a member, or
     * on the main thread after a login or payment event.
     */
    interface VipCallBack {
        fun onVip()
    }

    private var configBean: ConfigBean? = null

    /** 等待登录或支付后再执行的会员功能 */
    private var pendingCallBack: VipCallBack? = null
    /**
     * A weak reference, so a pending action does not keep the launching screen alive.
     * onReceiveEvent drops the action once the screen is gone.
     */
    private var pendingContext: WeakReference<Context>? = null
    /**
     * Passed on to the membership page when login succeeds but the user is not a member.
     */
    private var pendingFatherNode: String? = null

    /**
     * Passing null leaves the flags in BaseApplication unchanged, and isVipIntercept then treats
     * payment as switched on.
     */
    fun setConfigBean(configBean: ConfigBean?) {
        this.configBean = configBean
        // the other version's screens (the me tab among them) read the same settings from
        // BaseApplication's flags, which only the old splash used to fill
        if (configBean != null) {
            BaseApplication.isPay = configBean.isVip
            BaseApplication.isTextOrExcel_Vip = configBean.isTextOrExcel_Vip
            BaseApplication.duozhang_vip = configBean.isDuozhang_vip
            BaseApplication.show_redpacket = configBean.isShow_redpacket
        }
    }

    /**
     * 是否已登录
     */
    fun isLogin(): Boolean {
        // With no application instance this reports logged out. Any non-empty JWT counts as logged
        // in.
        val context: Context = BaseCommonApplication.getInstance() ?: return false
        return FufeiCommonDataUtil.getJWT(context).isNotEmpty()
    }

    /**
     * 是否会员：会员到期时间晚于现在
     */
    fun isVip(): Boolean {
        val context: Context = BaseCommonApplication.getInstance() ?: return false
        // The stored end date is converted to milliseconds and must be strictly later than now.
        return DateUtils.dateToStamp(FufeiCommonDataUtil.getUserVipEndDate(context)) > System.currentTimeMillis()
    }

    /**
     * 是否要拦截：付费开启（没有配置时按开启算）且不是会员
     */
    fun isVipIntercept(): Boolean {
        // ConfigBean's isVip serves as the payment switch. With no config, payment counts as on,
        // so anyone who is not a member is intercepted.
        val isPay = configBean?.isVip ?: true
        return isPay && !isVip()
    }

    /**
     * 会员功能：会员直接执行；未登录先登录，已登录去会员页。登录或支付成功后，是会员才执行。
     */
    fun setVipOperation(context: Context, fatherNode: String?, callBack: VipCallBack) {
        if (isVip()) {
            callBack.onVip()
            return
        }
        // Only the latest request is kept. A second call before any event replaces the first
        // action, screen and node.
        pendingCallBack = callBack
        pendingContext = WeakReference(context)
        pendingFatherNode = fatherNode
        // Registration stays in place after clearPending. Later events with nothing pending return
        // at once in onReceiveEvent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        if (isLogin()) {
            StartActivityUtil.startActivity(context, UserVipActivity::class.java, fatherNode)
        } else {
            FufeiCommonLoginDialog.launchActivity(context, fatherNode)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(message: FufeiCommonEventMessage<Any?>) {
        val callBack = pendingCallBack ?: return
        when (message.code) {
            FufeiCommonEventbusCode.LOGIN_SUCCESS -> {
                // If login already brings membership, the action runs straight away.
                if (isVip()) {
                    clearPending()
                    callBack.onVip()
                } else {
                    // Signed in but not a member: on to the membership page, the action waits for
                    // PAY_SUCCESS.
                    val context = pendingContext?.get()
                    // A screen that has been collected or is finishing cannot start the page, so
                    // the action is dropped.
                    if (context == null || (context is Activity && context.isFinishing)) {
                        clearPending()
                    } else {
                        StartActivityUtil.startActivity(context, UserVipActivity::class.java, pendingFatherNode)
                    }
                }
            }
            FufeiCommonEventbusCode.PAY_SUCCESS -> {
                // Pending state is cleared before the check. If a payment still leaves the user
                // without membership, the action is dropped rather than kept waiting.
                clearPending()
                if (isVip()) {
                    callBack.onVip()
                }
            }
            // Logout drops the action. Any other event code leaves it pending.
            FufeiCommonEventbusCode.LOGOUT -> clearPending()
        }
    }

    private fun clearPending() {
        pendingCallBack = null
        pendingContext = null
        pendingFatherNode = null
    }
}
