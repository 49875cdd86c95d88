package com.jk.fufeicommon.bean

/**
 * 会员方案列表（服务器返回的 data 数组）
 * Prices are in fen (1/100 yuan).
 */
class FufeiCommonPlanBean {
    var code: Int = 0
    var msg: String = ""
    var data: List<PlanData> = ArrayList()

    class PlanData {
        var id: Int = 0
        var name: String = ""
        var show_name: String = ""
        var slogan: String = ""
        var description: String = ""
        var deschand: String = ""
        var price: Int = 0                 //现价（分）
        var original_price: Int = 0        //原价（分）
        var trial_price: Int = 0           //试用价（分）
        var first_month_price: Int = 0     //首月价（分）
        var trial_days: Int = 0            //试用天数
        var months: Int = 0                //时长（月），0 为永久
        var viptype: Int = 0
        var is_default: Int = 0            //1 = 默认选中
    }
}
