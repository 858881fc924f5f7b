package com.braranor.android.lib.common.view.messagelist.messages;

import android.graphics.Color;
import android.view.View;

/**
 * A text of the check-in assistant (RECEIVE_CKI_TEXT), received on the left. highLight() marks the
 * row for a moment, so the screen can point at the message it scrolled to.
 */
public class TxtCkiViewHolder extends MsgListAdapter.MessageViewHolder {

    static final int HIGHLIGHT_COLOR = Color.parseColor("#33FFB300");
    static final long HIGHLIGHT_MS = 1500;

    TxtCkiViewHolder(View itemView) {
        super(itemView, false);
    }

    public void highLight() {
        itemView.setBackgroundColor(HIGHLIGHT_COLOR);
        itemView.postDelayed(new Runnable() {
            @Override
            public void run() {
                itemView.setBackgroundColor(Color.TRANSPARENT);
            }
        }, HIGHLIGHT_MS);
    }
}
