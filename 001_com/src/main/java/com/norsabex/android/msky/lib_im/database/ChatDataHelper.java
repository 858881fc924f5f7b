package com.norsabex.android.msky.lib_im.database;

import android.text.TextUtils;

import com.norsabex.android.msky.lib_im.dao.MessageEntityDao;
import com.norsabex.android.msky.lib_im.dao.SessionEntityDao;
import com.norsabex.android.msky.lib_im.dao.UserEntityDao;
import com.norsabex.android.msky.lib_im.entity.MessageEntity;
import com.norsabex.android.msky.lib_im.entity.SessionEntity;
import com.norsabex.android.msky.lib_im.entity.UserEntity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norsabex.android.msky.lib_im.entity.chat.IMessage;
import com.norsabex.android.msky.lib_im.entity.chat.MessageContentType;
import com.norsabex.android.msky.lib_im.entity.chat.SessionTitleEntity;
import com.norsabex.android.msky.lib_im.proto.IM;
import com.norsabex.android.msky.lib_im.s2c.S2cImageResult;
import com.norsabex.android.msky.lib_im.util.SystemInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads and writes the chat data kept by ChatDbManager: users, sessions and messages. Private
 * sessions are named "pm##&lt;id&gt;##&lt;id&gt;", other sessions are groups; a user is mentioned in a
 * message as "[@&lt;user id&gt;]".
 */
public class ChatDataHelper {

    /** Told after sessions were added from received messages. */
    public interface SessionInsertListener {
        void onSessionInsertComplete(List<SessionEntity> insertEntityList);
    }

    private static final ChatDataHelper instance = new ChatDataHelper();
    private static final String PRIVATE_SESSION_PREFIX = "pm##";
    private static final Pattern MENTION = Pattern.compile("\\[@(\\d+)\\]");

    private SessionInsertListener sessionInsertListener;

    private ChatDataHelper() {
    }

    public static ChatDataHelper getInstance() {
        return instance;
    }

    public void setSessionInsertListener(SessionInsertListener listener) {
        this.sessionInsertListener = listener;
    }

    SessionInsertListener getSessionInsertListener() {
        return sessionInsertListener;
    }

    private MessageEntityDao messageDao() {
        return ChatDbManager.getInstance().getMessageEntityDao();
    }

    private SessionEntityDao sessionDao() {
        return ChatDbManager.getInstance().getSessionEntityDao();
    }

    private UserEntityDao userDao() {
        return ChatDbManager.getInstance().getUserEntityDao();
    }

    /** The logged-in user's id (the part of the sid before "$"), "" when nobody is logged in. */
    public String getCurrentUserId() {
        String sid = SystemInfo.getSid();
        int end = sid.indexOf("$");
        return end < 0 ? "" : sid.substring(0, end);
    }

    // ---- users

    /** Adds the chat user, or replaces the one with this id; returns the stored user. */
    public UserEntity saveUser(String headImgUrl, String nickName, String userId, String flightNo) {
        UserEntity user = new UserEntity(userId, nickName, headImgUrl, flightNo);
        userDao().insertOrReplace(user);
        return user;
    }

    public boolean hasUser(String userId) {
        return findUser(userId) != null;
    }

    public UserEntity findUser(String userId) {
        if (userId == null) {
            return null;
        }
        return userDao().load(userId);
    }

    // ---- sessions

    public SessionEntity findSession(String sessionId) {
        if (sessionId == null) {
            return null;
        }
        return sessionDao().load(sessionId);
    }

    public boolean hasSession(String sessionId) {
        return findSession(sessionId) != null;
    }

    /** The sessions of the logged-in user (their id holds the user's id), newest first. */
    public List<SessionEntity> findAllSessions() {
        String userId = getCurrentUserId();
        if (TextUtils.isEmpty(userId)) {
            return new ArrayList<>();
        }
        return sessionDao().queryBuilder()
                .where(SessionEntityDao.Properties.SessionId.like("%" + userId + "%"))
                .orderDesc(SessionEntityDao.Properties.LastTimestamp)
                .list();
    }

    public boolean hasSessionsForUser() {
        return !findAllSessions().isEmpty();
    }

    /** The other user of a private session, null for a group session. */
    public String getOppositeUserId(String sessionId) {
        if (sessionId == null || !sessionId.startsWith(PRIVATE_SESSION_PREFIX)) {
            return null;
        }
        String[] ids = sessionId.substring(PRIVATE_SESSION_PREFIX.length()).split("##");
        String me = getCurrentUserId();
        for (String id : ids) {
            if (!id.equals(me)) {
                return id;
            }
        }
        return ids.length > 0 ? ids[0] : null;
    }

    public int getTotalUnread() {
        int unread = 0;
        for (SessionEntity session : findAllSessions()) {
            unread += session.getUnreadNum();
        }
        return unread;
    }

    /** Unread messages of the sessions that are not set to "do not disturb" (status 1). */
    public int getTotalUnreadExcludingNoDisturb() {
        int unread = 0;
        for (SessionEntity session : findAllSessions()) {
            if (session.getDisturbStatus() != 1) {
                unread += session.getUnreadNum();
            }
        }
        return unread;
    }

    public void addUnread(String sessionId, int count) {
        SessionEntity session = findSession(sessionId);
        if (session != null) {
            session.setUnreadNum(session.getUnreadNum() + count);
            sessionDao().update(session);
        }
    }

    public void clearUnread(String sessionId) {
        SessionEntity session = findSession(sessionId);
        if (session != null) {
            session.setUnreadNum(0);
            sessionDao().update(session);
        }
    }

    public void setNoDisturb(String sessionId, int disturbStatus) {
        SessionEntity session = findSession(sessionId);
        if (session != null) {
            session.setDisturbStatus(disturbStatus);
            sessionDao().update(session);
        }
    }

    public void clearMention(String sessionId) {
        SessionEntity session = findSession(sessionId);
        if (session != null) {
            session.setMentionMsgId("");
            sessionDao().update(session);
        }
    }

    public void updateUserIdList(String sessionId, String userIds) {
        SessionEntity session = findSession(sessionId);
        if (session != null) {
            session.setUserIdList(userIds);
            sessionDao().update(session);
        }
    }

    public void updateLastMessage(String sessionId, String content, long timestamp) {
        SessionEntity session = findSession(sessionId);
        if (session != null) {
            session.setLastMsgContent(content);
            session.setLastTimestamp(timestamp);
            sessionDao().update(session);
        }
    }

    public void updateLastMessageAndTitle(String sessionId, String content, long timestamp,
                                          String lastContentUserId, String lastContent) {
        SessionEntity session = findSession(sessionId);
        if (session != null) {
            session.setLastMsgContent(content);
            session.setLastTimestamp(timestamp);
            session.setLastContentUserId(lastContentUserId);
            session.setLastContent(lastContent);
            sessionDao().update(session);
        }
    }

    public void deleteSession(String sessionId) {
        if (sessionId != null) {
            sessionDao().deleteByKey(sessionId);
        }
    }

    // ---- messages

    public MessageEntity findMessageById(String messageId) {
        List<MessageEntity> found = messageDao().queryBuilder()
                .where(MessageEntityDao.Properties.MessageId.eq(messageId)).limit(1).list();
        return found.isEmpty() ? null : found.get(0);
    }

    /** All messages of the session, oldest first. */
    public List<MessageEntity> queryMessages(String sessionId) {
        return messageDao().queryBuilder()
                .where(MessageEntityDao.Properties.SessionId.eq(sessionId))
                .orderAsc(MessageEntityDao.Properties.Timestamp)
                .list();
    }

    /** The newest count messages of the session, newest first. */
    public List<MessageEntity> queryRecentMessages(String sessionId, int count) {
        return messageDao().queryBuilder()
                .where(MessageEntityDao.Properties.SessionId.eq(sessionId))
                .orderDesc(MessageEntityDao.Properties.Timestamp)
                .limit(count)
                .list();
    }

    /** The newest count messages of the session, oldest first. */
    public List<MessageEntity> queryRecentMessagesAsc(String sessionId, int count) {
        List<MessageEntity> messages = queryRecentMessages(sessionId, count);
        Collections.reverse(messages);
        return messages;
    }

    /**
     * One page of the session going back in time: skips the offset newest messages, takes the
     * count after them and returns them oldest first.
     */
    public List<MessageEntity> queryMessagesPage(String sessionId, int offset, int count) {
        List<MessageEntity> messages = messageDao().queryBuilder()
                .where(MessageEntityDao.Properties.SessionId.eq(sessionId))
                .orderDesc(MessageEntityDao.Properties.Timestamp)
                .offset(offset)
                .limit(count)
                .list();
        Collections.reverse(messages);
        return messages;
    }

    /** The newest message that this user sent. */
    public MessageEntity findLatestMessageBySender(String userId) {
        List<MessageEntity> found = messageDao().queryBuilder()
                .where(MessageEntityDao.Properties.FromUserId.eq(userId))
                .orderDesc(MessageEntityDao.Properties.Timestamp)
                .limit(1)
                .list();
        return found.isEmpty() ? null : found.get(0);
    }

    /** The newest message whose text holds the given words (e.g. a seat number). */
    public MessageEntity findLatestMessage(String text) {
        List<MessageEntity> found = messageDao().queryBuilder()
                .where(MessageEntityDao.Properties.MessageStr.like("%" + text + "%"))
                .orderDesc(MessageEntityDao.Properties.Timestamp)
                .limit(1)
                .list();
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Stores a received message once (a message id already stored is skipped). An image message
     * (content type 1) carries S2cImageResult JSON: its key becomes the text, with the picture's
     * size.
     */
    public void saveMessage(IM.MsgEntity msg, String requestId) {
        if (msg == null || findMessageById(msg.getMsgID()) != null) {
            return;
        }
        MessageEntity entity = new MessageEntity();
        entity.setRequestId(requestId);
        entity.setMessageId(msg.getMsgID());
        entity.setSessionId(msg.getSessionID());
        entity.setFromUserId(msg.getUserID());
        entity.setTimestamp(parseTimestamp(msg.getTimestamp()));
        entity.setMessageType(msg.getMsgType());
        entity.setMediaType(msg.getMsgType());
        entity.setSendStatusType(IMessage.MessageStatus.SEND_SUCCEED.ordinal());
        entity.setMessageStr(msg.getContent());
        if (msg.getMsgType() == MessageContentType.COMMON_IMG) {
            S2cImageResult image = parseJson(msg.getContent(), S2cImageResult.class);
            if (image != null) {
                entity.setMessageStr(image.getKey());
                entity.setPhotoWidth(parseSize(image.getWidth()));
                entity.setPhotoHeight(parseSize(image.getHeight()));
            }
        }
        messageDao().insert(entity);
    }

    /**
     * Adds or updates the session of a received last message. A new private session takes the
     * other user and the given nickname; a group session takes its title, picture, flight date and
     * room type from the sessionTitle JSON (SessionTitleEntity). A group message that mentions the
     * current user is kept as the session's first unread mention. The SessionInsertListener hears
     * of each new session.
     */
    public void saveSessionFromMessage(IM.MsgEntity lastMsg, String sessionTitle, String nickname) {
        if (lastMsg == null || TextUtils.isEmpty(lastMsg.getSessionID())) {
            return;
        }
        String sessionId = lastMsg.getSessionID();
        boolean privateSession = sessionId.startsWith(PRIVATE_SESSION_PREFIX);
        SessionEntity session = findSession(sessionId);
        boolean isNew = session == null;
        if (isNew) {
            session = new SessionEntity();
            session.setSessionId(sessionId);
            session.setShowDialog(true);
        }
        if (privateSession) {
            String otherId = getOppositeUserId(sessionId);
            session.setUserId(otherId);
            if (!TextUtils.isEmpty(nickname)) {
                session.setNickName(nickname);
            }
            UserEntity other = findUser(otherId);
            if (other != null && !TextUtils.isEmpty(other.getAvatar())) {
                session.setHeadImgUrl(other.getAvatar());
            }
        } else {
            SessionTitleEntity title = parseJson(sessionTitle, SessionTitleEntity.class);
            if (title != null) {
                session.setNickName(title.getSessionTitle());
                session.setHeadImgUrl(title.getRoomImgUrl());
                session.setGroupDate(title.getFlightDate());
                session.setGroupType(title.getRoomType());
            }
            if (mentionsCurrentUser(lastMsg.getContent()) && TextUtils.isEmpty(session.getMentionMsgId())) {
                session.setMentionMsgId(lastMsg.getMsgID());
            }
        }
        session.setLastMsgContent(lastMsg.getContent());
        session.setLastTimestamp(parseTimestamp(lastMsg.getTimestamp()));
        session.setLastContentUserId(lastMsg.getUserID());
        if (isNew) {
            sessionDao().insert(session);
            if (sessionInsertListener != null) {
                List<SessionEntity> inserted = new ArrayList<>();
                inserted.add(session);
                sessionInsertListener.onSessionInsertComplete(inserted);
            }
        } else {
            sessionDao().update(session);
        }
    }

    private static long parseTimestamp(String timestamp) {
        try {
            return Long.parseLong(timestamp);
        } catch (NumberFormatException e) {
            return System.currentTimeMillis();
        }
    }

    private static float parseSize(String size) {
        try {
            return Float.parseFloat(size);
        } catch (NumberFormatException | NullPointerException e) {
            return 0f;
        }
    }

    private static <T> T parseJson(String json, Class<T> type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /** Marks the session's messages that are still being sent as failed. */
    public void markSendingAsFailed(String sessionId) {
        List<MessageEntity> messages = messageDao().queryBuilder()
                .where(MessageEntityDao.Properties.SessionId.eq(sessionId))
                .where(MessageEntityDao.Properties.SendStatusType.eq(IMessage.MessageStatus.SEND_GOING.ordinal()))
                .list();
        for (MessageEntity message : messages) {
            message.setSendStatusType(IMessage.MessageStatus.SEND_FAILED.ordinal());
        }
        messageDao().updateInTx(messages);
    }

    public void deleteMessages(String sessionId) {
        messageDao().queryBuilder()
                .where(MessageEntityDao.Properties.SessionId.eq(sessionId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        messageDao().detachAll();
    }

    /**
     * The text a system message (content type 11) shows: its content with each "[@id]" of a
     * known user written as "@nickname", trimmed; "" when nothing is left to show.
     */
    public String getSystemMessageText(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        Matcher matcher = MENTION.matcher(content);
        StringBuffer text = new StringBuffer();
        while (matcher.find()) {
            UserEntity user = findUser(matcher.group(1));
            String name = user != null && !TextUtils.isEmpty(user.getNickname())
                    ? "@" + user.getNickname() : matcher.group();
            matcher.appendReplacement(text, Matcher.quoteReplacement(name));
        }
        matcher.appendTail(text);
        return text.toString().trim();
    }

    /** Whether the text mentions the logged-in user. */
    public boolean mentionsCurrentUser(String content) {
        if (content == null) {
            return false;
        }
        String me = getCurrentUserId();
        Matcher matcher = MENTION.matcher(content);
        while (matcher.find()) {
            if (matcher.group(1).equals(me)) {
                return true;
            }
        }
        return false;
    }
}
