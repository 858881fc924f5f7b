/*
 * Lets a pager adapter supply an icon resource id for each page index, along with the page count.
 */
package com.braranor.android.lib.common.view;

public interface IconPagerAdapter {

    int getIconResId(int index);

    int getCount();
}
