package com.braranor.android.lib.common.util.address.widget;

/**
 * 代表 wheel 的adapter.提供 wheel rows的 row,用于文本.
 */
public interface WheelAdapter {

    /**
     * Gets items count
     * @return number of values wheel has
     */
    int getItemsCount();

    /**
     * Value for given position
     * @param index the position on the wheel with value to be returned
     * @return the wheel value
     */
    String getItem(int index);

    /**
     * Item length maximum (character count).
     */
    int getMaximumLength();
}
