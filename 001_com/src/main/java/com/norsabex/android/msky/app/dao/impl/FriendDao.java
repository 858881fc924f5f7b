package com.norsabex.android.msky.app.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.storage.bean.IMChatInfoBean;
import com.norsabex.android.msky.business.User;

import java.util.ArrayList;

/**
 * The module friend and chat screens' access to the chat tables of the program's database:
 * the conversations (C_SESSIONLIST) of the logged-in chat user and the chat history
 * (C_CHATHISTORY), whose rows of type {@link #SYSTEM_TYPE} are the system messages (friend
 * invitations and notices).
 */
public class FriendDao {

    /** TYPE of a chat history row that holds a system message. */
    public static final String SYSTEM_TYPE = "system";

    private static FriendDao instance;

    private final Context context;

    private FriendDao(Context context) {
        this.context = context;
    }

    public static synchronized FriendDao getInstance(Context context) {
        if (instance == null) {
            instance = new FriendDao(context.getApplicationContext());
        }
        return instance;
    }

    private SQLiteDatabase db() {
        return UmeDbHelper.getDb();
    }

    private String loginName() {
        String name = User.getCurrentXMPPLoginName(context);
        return name == null ? "" : name;
    }

    /**
     * The system messages, newest first.
     */
    public ArrayList<IMChatInfoBean> getSystemChatList(Context context) {
        ArrayList<IMChatInfoBean> list = new ArrayList<IMChatInfoBean>();
        Cursor c = db().rawQuery("SELECT FRIEND_ID, NICK_NAME, CHAT_FROM, CHAT_TO, CHAT_DATE, CHAT_MESSAGE, TYPE"
                + " FROM C_CHATHISTORY WHERE TYPE = ? ORDER BY CHAT_DATE DESC", new String[]{SYSTEM_TYPE});
        try {
            while (c.moveToNext()) {
                IMChatInfoBean bean = new IMChatInfoBean();
                bean.setFriendId(c.getString(0));
                bean.setNickName(c.getString(1));
                bean.setChatFrom(c.getString(2));
                bean.setChatTo(c.getString(3));
                bean.setChatDate(c.getString(4));
                bean.setChatMessage(c.getString(5));
                bean.setType(c.getString(6));
                list.add(bean);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * The conversations of the logged-in chat user, newest first. Columns: 0 _id, 1 FRIEND_NAME
     * (the partner's chat name), 2 NICK_NAME, 3 0 (no letter header), 4 CHAT_MESSAGE, 5 CHAT_DATE,
     * 6 FRIEND_ID, 7 UNREAD_MESSAGE_NUM.
     */
    public Cursor queryFriends() {
        return db().rawQuery("SELECT rowid AS _id, FRIEND_NAME, NICK_NAME, 0 AS HEADER, CHAT_MESSAGE, CHAT_DATE,"
                + " FRIEND_ID, UNREAD_MESSAGE_NUM FROM C_SESSIONLIST WHERE LOGIN_NAME = ?"
                + " ORDER BY CHAT_DATE DESC", new String[]{loginName()});
    }

    /**
     * Deletes the conversation with the partner named by chat name or friend id.
     */
    public void deleteFriend(String key) {
        db().delete("C_SESSIONLIST", "LOGIN_NAME = ? AND (FRIEND_NAME = ? OR FRIEND_ID = ?)",
                new String[]{loginName(), key, key});
    }

    /**
     * Deletes the stored system messages.
     */
    public void clearSystemChatList() {
        db().delete("C_CHATHISTORY", "TYPE = ?", new String[]{SYSTEM_TYPE});
    }

    /**
     * The chat history with the partner, newest first: page 1 the latest 6 messages, each further
     * page 6 more (as the program's chat loads it, ChatUtils.loadChatHistory).
     */
    public ArrayList<IMChatInfoBean> queryHistory(String contactName, int pageIndex, Context context) {
        return com.norsabex.android.msky.app.social.chat.ChatUtils.loadChatHistory(contactName, pageIndex, context);
    }
}
