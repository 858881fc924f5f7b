package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.braranor.android.lib.common.view.MorefuntionBarItem;

/** An entry of a title-bar popup: its name (mTitle) and, for a terminal, the building id of its map (mContent). */
public class TerminalItem extends MorefuntionBarItem {

    public TerminalItem(Context context, CharSequence title, CharSequence content, Drawable drawable) {
        super(context, title, content, drawable);
    }

    /** An entry with its name and icon (the flight details' menu). */
    public TerminalItem(Context context, CharSequence title, int drawableId) {
        super(context, title, drawableId);
    }
}
