package com.jk.fufeicommon.bean

/**
 * 请求失败：失败的接口名（如 "getConfig"、"checkLogin"、"getPlanList"、"getPayH5"）和原因
 */
class FufeiCommonHttpErrorBean(val methodName: String, val error: String)
