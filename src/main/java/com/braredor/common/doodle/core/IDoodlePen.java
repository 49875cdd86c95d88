package com.braredor.common.doodle.core;

/**
 * 画笔：画笔、橡皮擦等
 */
public interface IDoodlePen {
}
