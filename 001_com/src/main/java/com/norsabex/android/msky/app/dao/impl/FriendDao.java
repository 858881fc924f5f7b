package com.norsabex.android.msky.app.dao.impl;

import android.content.Context;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;

import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.s2c.S2cFriendInfo;
import com.braranor.android.lib.common.storage.bean.IMChatInfoBean;
import com.braranor.android.lib.common.util.CharacterParser;
import com.norsabex.android.msky.app.dao.db.AirportDao;
import com.norsabex.android.msky.business.User;

import java.util.ArrayList;

/**
 * The module friend and chat screens' access to the chat tables of the program's database:
 * the conversations (C_SESSIONLIST) of the logged-in chat user and the chat history
 * (C_CHATHISTORY), whose rows of type {@link #SYSTEM_TYPE} are the system messages (friend
 * invitations and notices), and the user's friends (C_FRIENDLIST) with the time of their last
 * download.
 */
public class FriendDao {

    /** TYPE of a chat history row that holds a system message. */
    public static final String SYSTEM_TYPE = "system";

    private static FriendDao instance;

    private Context context;

    private FriendDao(Context context) {
        this.context = context;
    }

    /** The one store; it reads the chat user through the context of the latest caller. */
    public static synchronized FriendDao getInstance(Context context) {
        if (instance == null) {
            instance = new FriendDao(context.getApplicationContext());
        } else {
            instance.context = context.getApplicationContext();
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
     * Deletes the conversation with the partner named by chat name or friend id; a friend id also
     * removes that friend from the friend list.
     */
    public void deleteFriend(String key) {
        db().delete("C_SESSIONLIST", "LOGIN_NAME = ? AND (FRIEND_NAME = ? OR FRIEND_ID = ?)",
                new String[]{loginName(), key, key});
        db().delete("C_FRIENDLIST", "LOGIN_NAME = ? AND FRIEND_ID = ?", new String[]{loginName(), key});
    }

    /** Columns of the friend list cursors (queryAll, queryByKeyword, queryByIds). */
    private static final String[] FRIEND_COLUMNS = {"_id", "NICK_NAME", "LETTER", "HEADER", "LOGIN_NAME",
            "SPELL", "FRIEND_NAME", "SEARCH", "FRIEND_ID"};

    /**
     * Keeps the downloaded friends (a friend already kept is replaced) and the time of this
     * download, which getLastTimestamp gives back.
     */
    public void saveFriends(S2cFriendInfo[] friends) {
        String login = loginName();
        for (S2cFriendInfo friend : friends) {
            String id = String.valueOf(friend.getFriendId());
            db().delete("C_FRIENDLIST", "LOGIN_NAME = ? AND FRIEND_ID = ?", new String[]{login, id});
            ContentValues cv = new ContentValues();
            cv.put("FRIEND_ID", id);
            cv.put("LOGIN_NAME", login);
            cv.put("FRIEND_NAME", friend.getUserName());
            cv.put("NICK_NAME", friend.getNickName());
            db().insert("C_FRIENDLIST", null, cv);
        }
        AirportDao.getInstance(context).put(timestampKey(), String.valueOf(System.currentTimeMillis()));
    }

    /** Time of the last friend download, -1 before the first one. */
    public Long getLastTimestamp() {
        String value = AirportDao.getInstance(context).get(timestampKey());
        try {
            return value == null || value.length() == 0 ? Long.valueOf(-1L) : Long.valueOf(value);
        } catch (NumberFormatException e) {
            return Long.valueOf(-1L);
        }
    }

    private String timestampKey() {
        return "friendListTimestamp_" + loginName();
    }

    /**
     * All friends by the first letter of their nickname's pinyin, each letter opened by a header
     * row (HEADER 1, NICK_NAME = the letter). Columns: 0 _id, 1 NICK_NAME, 2 LETTER, 3 HEADER,
     * 4 LOGIN_NAME, 5 SPELL, 6 FRIEND_NAME, 7 SEARCH, 8 FRIEND_ID.
     */
    public Cursor queryAll() {
        return friends(null, null, true);
    }

    /** The friends whose nickname, pinyin or chat name holds the keyword (no header rows). */
    public Cursor queryByKeyword(String keyword) {
        return friends(keyword.toLowerCase(), null, false);
    }

    /** The friends of the given ids, in that order (no header rows); none for no ids. */
    public Cursor queryByIds(String[] ids) {
        return friends(null, ids == null ? new String[0] : ids, false);
    }

    private Cursor friends(String keyword, String[] ids, boolean headers) {
        java.util.List<Object[]> rows = new ArrayList<Object[]>();
        Cursor c = db().rawQuery("SELECT FRIEND_ID, FRIEND_NAME, NICK_NAME FROM C_FRIENDLIST WHERE LOGIN_NAME = ?",
                new String[]{loginName()});
        try {
            while (c.moveToNext()) {
                String nick = c.getString(2) == null ? "" : c.getString(2);
                String name = c.getString(1) == null ? "" : c.getString(1);
                String spell = CharacterParser.getInstance().getSelling(nick.length() > 0 ? nick : name);
                String letter = spell.length() > 0 ? spell.substring(0, 1).toUpperCase() : "#";
                if (!letter.matches("[A-Z]")) {
                    letter = "#";
                }
                String search = (nick + " " + spell + " " + name).toLowerCase();
                rows.add(new Object[]{0L, nick, letter, 0, loginName(), spell, name, search, c.getString(0)});
            }
        } finally {
            c.close();
        }
        MatrixCursor result = new MatrixCursor(FRIEND_COLUMNS);
        long id = 1;
        if (ids != null) {
            for (String wanted : ids) {
                for (Object[] row : rows) {
                    if (wanted.equals(row[8])) {
                        row[0] = id++;
                        result.addRow(row);
                    }
                }
            }
            return result;
        }
        java.util.Collections.sort(rows, new java.util.Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                int byLetter = ((String) a[2]).compareTo((String) b[2]);
                return byLetter != 0 ? byLetter : ((String) a[5]).compareTo((String) b[5]);
            }
        });
        String lastLetter = null;
        for (Object[] row : rows) {
            if (keyword != null && !((String) row[7]).contains(keyword)) {
                continue;
            }
            if (headers && !row[2].equals(lastLetter)) {
                lastLetter = (String) row[2];
                result.addRow(new Object[]{id++, lastLetter, lastLetter, 1, loginName(), "", "", "", null});
            }
            row[0] = id++;
            result.addRow(row);
        }
        return result;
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
