package com.norsabex.android.msky.app.module.boarding;

import android.view.View;
import android.widget.TextView;

/**
 * Click on one item of a {@link BubbleMenuView}: marks the item as chosen and hands its text to
 * the menu's listener.
 */
class BubbleMenuItemClickListener implements View.OnClickListener {
    private final BubbleMenuView menu;
    private final int position;
    private final TextView item;

    BubbleMenuItemClickListener(BubbleMenuView menu, int position, TextView item) {
        this.menu = menu;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        menu.onItemClicked(item, position);
    }
}
