/*
 * Parsed by FufeiCommonHttpRequest from an answer's data, then passed to saveUser and posted.
 */
package com.jk.fufeicommon.bean

/**
 * 登录用户信息（登录、登录校验、用户信息接口的 data）
 */
class FufeiCommonUserBean {
    var jwt: String = ""
    var id: String = ""
    var name: String = ""
    var avatar: String = ""
    var vip_end_date: String = ""
    var vipname: String = ""
}
