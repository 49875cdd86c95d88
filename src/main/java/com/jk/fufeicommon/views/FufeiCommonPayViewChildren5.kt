package com.jk.fufeicommon.views

import android.content.Context

/**
 * 样式5：与样式2相同的竖向列表（viewType 为 1 到 4 以外的值时使用）
 */
class FufeiCommonPayViewChildren5(context: Context, vipTypeCode: Int) :
    FufeiCommonPayViewChildren2(context, vipTypeCode)
