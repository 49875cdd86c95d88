package com.braredor.common.doodle.core;

/**
 * 形状：手绘等
 */
public interface IDoodleShape {
}
