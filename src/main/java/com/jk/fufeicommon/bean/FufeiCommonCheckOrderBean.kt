package com.jk.fufeicommon.bean

/**
 * 订单查询结果。Dates are "yyyy-MM-dd HH:mm:ss" in the server's clock; an unpaid order has an
 * empty end_date.
 */
class FufeiCommonCheckOrderBean {
    var code: Int = 0
    var msg: String = ""
    var data: Data? = null

    class Data {
        var end_date: String = ""
        var now_date: String = ""
        var vipname: String = ""
    }
}
