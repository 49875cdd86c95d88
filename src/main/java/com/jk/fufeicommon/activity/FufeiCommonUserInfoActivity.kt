/*
 * Shows the signed-in user's name, id, membership and avatar from the values kept by
 * FufeiCommonDataUtil, and offers logout. initLayout fills the views from stored values at once
 * and then asks the server for fresh user info. The observer reruns showUser whenever that data
 * arrives, so the views are always read back from storage rather than from the posted value.
 * Logout sends the request, clears the local user data without waiting for the answer, posts
 * LOGOUT and closes the page.
 */
package com.jk.fufeicommon.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.jk.fufeicommon.R
import com.jk.fufeicommon.base.BaseActivity
import com.jk.fufeicommon.event.FufeiCommonEventBusUtils
import com.jk.fufeicommon.event.FufeiCommonEventMessage
import com.jk.fufeicommon.event.FufeiCommonEventbusCode
import com.jk.fufeicommon.livedata.FufeiCommonHttpRequest
import com.jk.fufeicommon.utils.FufeiCommonDataUtil
import com.jk.fufeicommon.utils.FufeiCommonUtil

/**
 * 用户信息：头像、昵称、ID、会员；退出登录（发出 LOGOUT）
 */
class FufeiCommonUserInfoActivity : BaseActivity() {

    companion object {
        fun launchActivity(context: Context) {
            val intent = Intent(context, FufeiCommonUserInfoActivity::class.java)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var httpRequest: FufeiCommonHttpRequest

    override fun setContentViewId(): Int {
        setTranslucentStatus(false)
        return R.layout.fufeicommon_activity_user_info
    }

    override fun initData() {
        httpRequest = ViewModelProvider(this).get(FufeiCommonHttpRequest::class.java)
    }

    override fun initLayout() {
        setTcView()
        setBackBtn()
        setTitle(getString(R.string.fufeicommon_user_info_title))
        // Shows stored values immediately, so the page is not blank while the refresh is pending.
        showUser()
        // Refreshes name, avatar and membership from the server.
        httpRequest.getUserInfo(this)
    }

    override fun initListener() {
        findViewById<View>(R.id.fufeicommon_user_logout)!!.setOnClickListener(this)
        // The posted value is ignored; showUser reads everything again from FufeiCommonDataUtil.
        httpRequest.getUserInfoData().observe(this, Observer { showUser() })
    }

    private fun showUser() {
        findViewById<TextView>(R.id.fufeicommon_user_name)!!.text = FufeiCommonDataUtil.getUserName(mContext)
        findViewById<TextView>(R.id.fufeicommon_user_id)!!.text =
            getString(R.string.fufeicommon_user_id, FufeiCommonDataUtil.getUserId(mContext))
        val endDate = FufeiCommonDataUtil.getUserVipEndDate(mContext)
        findViewById<TextView>(R.id.fufeicommon_user_vip)!!.text =
            if (FufeiCommonUtil.dateToStamp(endDate) > System.currentTimeMillis()) {
                getString(R.string.fufeicommon_user_vip_until, FufeiCommonDataUtil.getUserVipTypeName(mContext), endDate)
            } else {
                getString(R.string.fufeicommon_user_not_vip)
            }
        val avatar = FufeiCommonDataUtil.getUserAvatar(mContext)
        val avatarView = findViewById<ImageView>(R.id.fufeicommon_user_avatar)!!
        // An empty avatar string skips loading and leaves the image the layout provides.
        if (avatar.isNotEmpty()) {
            Glide.with(this).load(avatar).into(avatarView)
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.fufeicommon_user_logout) {
            // The logout request is not awaited. Local data is cleared and LOGOUT posted right
            // away, whatever the server answers.
            httpRequest.logout(this)
            FufeiCommonDataUtil.clearUser(mContext)
            FufeiCommonEventBusUtils.post(FufeiCommonEventMessage<Any?>(FufeiCommonEventbusCode.LOGOUT, null))
            finish()
        }
    }
}
