/*
 * Order answer: code and msg, with data holding the order id and the payment page address.
 */
package com.jk.fufeicommon.bean

/**
 * 下单结果：订单号和支付页地址
 */
class FufeiCommonPayH5Bean {
    var code: Int = 0
    var msg: String = ""
    var data: Data? = null

    class Data {
        var id: String = ""               //订单号
        var payinfo: Payinfo? = null
    }

    class Payinfo {
        var pay_url: String = ""
    }
}
