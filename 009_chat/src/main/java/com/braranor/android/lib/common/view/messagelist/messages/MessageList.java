package com.braranor.android.lib.common.view.messagelist.messages;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The list of a chat's messages: the newest message at position 0, shown at the bottom.
 */
public class MessageList extends RecyclerView {

    private boolean showReceiverDisplayName;

    public MessageList(Context context) {
        super(context);
    }

    public MessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Whether received messages show their sender's name (group chats). */
    public void setShowReceiverDisplayName(boolean show) {
        showReceiverDisplayName = show;
        if (getAdapter() instanceof MsgListAdapter) {
            ((MsgListAdapter<?>) getAdapter()).setShowReceiverDisplayName(show);
        }
    }

    /** Shows the adapter's messages, newest at the bottom; the adapter gets the layout manager. */
    public void setAdapter(MsgListAdapter<?> adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
        setLayoutManager(layoutManager);
        adapter.setLayoutManager(layoutManager);
        adapter.setShowReceiverDisplayName(showReceiverDisplayName);
        super.setAdapter(adapter);
    }
}
