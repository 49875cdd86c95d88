/*
 * Callback told, as an int, which property of a selectable stroke changed.
 */
package com.braredor.common.doodle.core;

/**
 * 涂鸦项属性变化的监听
 */
public interface IDoodleItemListener {

    void onPropertyChanged(int property);
}
