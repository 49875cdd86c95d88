/*
 * Reports one navigation step as a click event tagged "path". It passes node before fatherNode and
 * replaces either null with an empty string.
 */
package com.braredor.common.statistics

import com.braredor.BaseCommonApplication
import com.jess.statisticslib.click.MoveActionClick

/**
 * 页面路径统计：从上级节点到当前节点的一步
 */
object StatisticsManager {

    fun statistics(fatherNode: String?, node: String?) {
        MoveActionClick.getInstance().advertClick(BaseCommonApplication.getInstance(), "path", node ?: "", fatherNode ?: "")
    }
}
