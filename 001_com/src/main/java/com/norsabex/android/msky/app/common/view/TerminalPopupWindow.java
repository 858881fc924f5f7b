package com.norsabex.android.msky.app.common.view;

import android.content.Context;

import com.braranor.android.lib.common.view.TitlePopup;

/** The popup list of an airport's terminals under the title bar (TitlePopup under the indoor map's names). */
public class TerminalPopupWindow extends TitlePopup {

    public TerminalPopupWindow(Context context, int width, int height, int type) {
        super(context, width, height, type);
    }

    public void addItem(TerminalItem item) {
        addAction(item);
    }

    public void setOnItemClickListener(OnItemOnClickListener listener) {
        setItemOnClickListener(listener);
    }
}
