/*
 * Persists instant-messaging data: insertRecord appends a message to the chat history table, and
 * updateSession keeps one session row per login name and friend name in the session list table.
 * updateSession runs only when UmeSystem.userInfo has a nickname set. It checks existsSession and
 * then either refreshes the row through updateSessionAtChat or creates it through insertSession.
 * The read helpers scope their queries to that nickname as LOGIN_NAME and return null or false
 * when no such user is set.
 */
package com.braranor.android.lib.common.storage.adapter;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.storage.bean.IMChatInfoBean;
import com.braranor.android.lib.common.storage.bean.IMSessionListBean;

public class SqliteChatAdapter_new {
    private SqliteChatAdapter_new() {
    }

    /**
     * Captured once at class load; only insertRecord writes through it, while the session methods
     * go through UmeDbHelper.execSQL.
     */
    private static SQLiteDatabase sqliteDb = UmeDbHelper.getDb();
    /**
     * 表名： 客户会话 表名
     */
    public static String IM_SESSION_LIST_TAB = "C_SESSIONLIST";

    /**
     * 表名： 客户历史聊天记录
     */
    public static String IM_CHAT_HISTORY_TAB = "C_CHATHISTORY";

    /**
     * 表名：客户好友信息
     */
    public static String IM_FRIEND_LIST_TAB = "C_FRIENDLIST";

    public static void insertRecord(IMChatInfoBean chatInfoBean) {
        try{
            ContentValues cv = new ContentValues();
            cv.put("FRIEND_ID", chatInfoBean.getFriendId());
            cv.put("NICK_NAME", chatInfoBean.getNickName());
            cv.put("CHAT_FROM", chatInfoBean.getChatFrom());
            cv.put("CHAT_TO", chatInfoBean.getChatTo());
            cv.put("CHAT_DATE", chatInfoBean.getChatDate());
            cv.put("CHAT_MESSAGE", chatInfoBean.getChatMessage());
            cv.put("TYPE", chatInfoBean.getType());
            sqliteDb.insert(IM_CHAT_HISTORY_TAB, null, cv);
        }catch (Exception e){
            // A failed insert is logged and swallowed, so the message is not stored and the caller
            // gets no signal.
            SystemLog.error("insertrecord", e.toString());
        }
    }

    private static void updateSessionAtChat(IMSessionListBean bean) {
        if (bean != null) {
            String sql = "UPDATE " + IM_SESSION_LIST_TAB
                    + " set NICK_NAME=?,CHAT_DATE=?,UNREAD_MESSAGE_NUM=0,CHAT_MESSAGE=?,TYPE=? WHERE LOGIN_NAME=? AND FRIEND_NAME=?";
            UmeDbHelper.execSQL(sql,new Object[]{bean.getNickName(), bean.getChatDate(),bean.getChatMessage(),bean.getType(),bean.getLoginName(),bean.getFriendName()});
        }
    }

    public static void updateSession(IMSessionListBean bean) {
        if ((UmeSystem.userInfo != null) && (UmeSystem.userInfo.getPnickname() != null)) {
            if (existsSession(bean)) {
                updateSessionAtChat(bean);
            } else {
                // The bean must be non-null on this path. A new session starts with an unread
                // count of 0, which insertSession then copies into UNREAD_MESSAGE_NUM.
                bean.setUnreadMessageNum(0);
                insertSession(bean);
            }
        }
    }
    private static void insertSession(IMSessionListBean bean) {
        if (bean != null) {
            String sql = "INSERT INTO " + IM_SESSION_LIST_TAB + " (FRIEND_ID,LOGIN_NAME,FRIEND_NAME,NICK_NAME,CHAT_DATE,UNREAD_MESSAGE_NUM,CHAT_MESSAGE,TYPE) "
                    + "VALUES(?,?,?,?,?,?,?,?)";
            UmeDbHelper.execSQL(sql, new Object[]{bean.getFriendId(), bean.getLoginName(),
                    bean.getFriendName(), bean.getNickName(), bean.getChatDate(), bean.getUnreadMessageNum(), bean.getChatMessage(),bean.getType()});
        }
    }

    private static boolean existsSession(IMSessionListBean bean) {
        if (bean != null) {
            String sql = "SELECT * FROM " + IM_SESSION_LIST_TAB + " WHERE FRIEND_NAME = ? AND LOGIN_NAME = ?";
            // LOGIN_NAME comes from the current user's nickname, not from the bean. userInfo is
            // read here without a null check, so this relies on the guard in updateSession.
            String[] args = {bean.getFriendName(), UmeSystem.userInfo.getPnickname()};
            return UmeDbHelper.exist(sql, args);
        }
        return false;
    }


    public static String selectNickNameFromSession(String friendName){
        String resultValue = null;
         if ((UmeSystem.userInfo != null) && (UmeSystem.userInfo.getPnickname() != null)) {
            String sql = "SELECT NICK_NAME FROM " + IM_SESSION_LIST_TAB + " WHERE LOGIN_NAME=? AND FRIEND_NAME=?";
            // Looks up the nickname stored for this friend under the current user's login; when no
            // user is set, the result stays null.
            resultValue = UmeDbHelper.selectString(sql, new String[]{UmeSystem.userInfo.getPnickname(), friendName});
        }

        return resultValue;
    }

    /**
     * 判断好友是否存在
     *
     * @param friendId
     * @return
     */
    public static boolean existsFriend(long friendId) {
        if ((UmeSystem.userInfo != null) && (UmeSystem.userInfo.getPnickname() != null)) {
            String sql = "SELECT * FROM " + IM_FRIEND_LIST_TAB + " WHERE FRIEND_ID = ? AND LOGIN_NAME = ?";
            // The id is bound as its decimal string, so 1024 becomes "1024".
            String[] args = {String.valueOf(friendId), UmeSystem.userInfo.getPnickname()};
            return UmeDbHelper.exist(sql, args);
        }
        return false;
    }

    /**
     * 判断是否是好友
     *
     * @param friendId
     * @return
     */
    public static boolean isFriend(long friendId) {
        if ((UmeSystem.userInfo != null) && (UmeSystem.userInfo.getPnickname() != null)) {
            // Runs the same lookup as existsFriend, so both give the same answer for the same id
            // and user.
            String sql = "SELECT *  FROM " + IM_FRIEND_LIST_TAB + " WHERE FRIEND_ID = ? AND LOGIN_NAME=?";
            String[] args = {String.valueOf(friendId), UmeSystem.userInfo.getPnickname()};
            return UmeDbHelper.exist(sql, args);
        }
        return false;
    }
}
