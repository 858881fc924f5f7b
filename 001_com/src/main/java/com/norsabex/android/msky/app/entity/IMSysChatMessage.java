package com.norsabex.android.msky.app.entity;

import java.io.Serializable;

/**
 * A system chat message (friend invitation or notice) as parsed from a chat row's message text by
 * ChatMessageParser: its type (0 = a friend invitation still to answer) and its text.
 */
public class IMSysChatMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The type of an invitation that is still to be answered. */
    public static final int TYPE_INVITATION = 0;

    private int type;
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
