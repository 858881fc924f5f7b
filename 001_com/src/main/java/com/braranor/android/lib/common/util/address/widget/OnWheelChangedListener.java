package com.braranor.android.lib.common.util.address.widget;

/**
 * 滚轮改变侦听器接口
 */
public interface OnWheelChangedListener {
    /**
     * 回调当滚轮改变
     * @param wheel 改变的滚轮
     * @param oldValue 之前scrolled的值
     * @param newValue 当前scrolled的值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
