package com.braranor.android.lib.common.util.address.widget;

/**
 * Wheel item 点击侦听器接口
 */
public interface OnWheelClickedListener {
    /**
     * 回调当滚轮项目被点击
     * @param wheel 滚轮
     * @param itemIndex 点击的item的索引 [0-...]
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
