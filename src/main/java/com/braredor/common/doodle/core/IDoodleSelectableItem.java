/*
 * A stroke that can be selected and reports its property changes to registered listeners.
 */
package com.braredor.common.doodle.core;

/**
 * 可选中的涂鸦项，属性变化时通知监听
 */
public interface IDoodleSelectableItem extends IDoodleItem {

    void addItemListener(IDoodleItemListener listener);

    void removeItemListener(IDoodleItemListener listener);
}
