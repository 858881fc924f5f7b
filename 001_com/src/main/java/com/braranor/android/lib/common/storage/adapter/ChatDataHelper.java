package com.braranor.android.lib.common.storage.adapter;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.event.MessageEvent;
import com.norsabex.android.msky.lib_im.c2s.C2sGetOneUserInfo;
import com.braranor.android.lib.common.dao.MessageEntityDao;
import com.braranor.android.lib.common.dao.SessionEntityDao;
import com.braranor.android.lib.common.dao.UserEntityDao;
import com.braranor.android.lib.common.entity.chat.IMessage;
import com.braranor.android.lib.common.entity.chat.MessageEntity;
import com.braranor.android.lib.common.entity.chat.SessionEntity;
import com.braranor.android.lib.common.entity.chat.UserEntity;
import com.braranor.android.lib.common.network.UmeJsonCallback;
import com.braranor.android.lib.common.network.UmeRequest;
import com.norsabex.android.msky.lib_im.proto.IM;
import com.braranor.android.lib.common.s2c.S2cGetOneUserInfo;
import com.braranor.android.lib.common.s2c.S2cImageResult;
import com.braranor.android.lib.common.storage.StorageManager;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatDataHelper {


    private MessageEntityDao msgDao;
    private UserEntityDao userDao;
    private SessionEntityDao sessionDao;

    /**
     * Volatile so other threads see a fully constructed instance after the double-checked creation
     * below.
     */
    private static volatile ChatDataHelper instance = null;

    //获取单例
    public static ChatDataHelper getInstance() {
        ChatDataHelper ret = instance;
        if (ret == null) {
            synchronized (ChatDataHelper.class) {
                ret = instance;
                if (ret == null) {
                    ret = new ChatDataHelper();
                    instance = ret;
                }
            }
        }
        return instance;
    }

    /**
     * The DAOs are fetched once, so StorageManager must be usable before the first getInstance
     * call.
     */
    private ChatDataHelper() {
        this.msgDao = StorageManager.getInstance().getMessageDao();
        this.userDao = StorageManager.getInstance().getUserDao();
        this.sessionDao = StorageManager.getInstance().getSessionDao();
    }


    //计算未读消息
    public int calculateUnread() {
        int unread = 0;
        List<SessionEntity> sessions = getAllSessionRelated();
        for (SessionEntity session : sessions) {
            unread += session.getUnreadNum();
        }
        return unread;
    }


    //通过id清除at信息
    public void clearAtMsgById(String sessionId) {
        SessionEntity session = querySessionById(sessionId);
        if (session != null) {
            session.setMentionMsgId("");
            this.sessionDao.update(session);
        }
    }

    //清理未读消息
    public void clearUnreadBySession(String sessionId) {
        SessionEntity session = querySessionById(sessionId);
        if (session != null) {
            session.setUnreadNum(0);
            this.sessionDao.update(session);
        }
    }

    //删除指定会话中的所有消息
    public void deleteAllMessageBySession(String sessionId) {
        List<MessageEntity> sessionMsgs = getAllMsgBySession(sessionId);
        if (sessionMsgs != null && (!sessionMsgs.isEmpty())) {
            this.msgDao.deleteInTx(sessionMsgs);
        }
    }

    //通过id删除会话
    public void deleteSessionById(String sessionId) {
        SessionEntity session = querySessionById(sessionId);
        if (session != null) {
            this.sessionDao.delete(session);
        }
    }


    /**
     * Returns null for a null message. Type 0 keeps the content as text. Any other type treats the
     * content as image JSON, stores its key as the text and parses its height and width as floats.
     * A non-numeric timestamp, height or width throws NumberFormatException.
     */
    private MessageEntity convertMsg2Local(IM.MsgEntity msg, String requestId) {
        if (msg == null) {
            return null;
        }

        MessageEntity msgEntity = new MessageEntity();
        msgEntity.setRequestId(requestId);
        msgEntity.setMessageId(msg.getMsgID());
        msgEntity.setSessionId(msg.getSessionID());
        msgEntity.setFromUserId(msg.getUserID());
        msgEntity.setTimestamp(Long.parseLong(msg.getTimestamp()));
        msgEntity.setMessageType(msg.getMsgType());
        if (msg.getMsgType() == 0) {
            msgEntity.setMessageStr(msg.getContent());
        } else {

            S2cImageResult response =new GsonBuilder().create().fromJson(msg.getContent(), S2cImageResult.class);
            msgEntity.setMessageStr(response.getKey());
            msgEntity.setPhotoHeight(Float.parseFloat(response.getHeight()));
            msgEntity.setPhotoWidth(Float.parseFloat(response.getWidth()));
        }

        return msgEntity;
    }


    //生成一条会话
    public SessionEntity genSession(IM.MsgEntity msg, UserEntity user) {
        SessionEntity session = new SessionEntity();
        session.setSessionId(msg.getSessionID());
        session.setUserId(msg.getUserID());
        session.setLastTimestamp(Long.parseLong(msg.getTimestamp()));
        session.setNickName(user.getNickname());
        session.setHeadImgUrl(user.getAvatar());
        session.setLastMsgContent(msg.getContent());
        session.setShowDialog(true); //显示此条对话
        session.setUnreadNum(1);
        return session;
    }


    /**
     * Oldest first, ordered by timestamp.
     */
    public List<MessageEntity> getAllMsgBySession(String sessionId) {
        return msgDao.queryBuilder().where(MessageEntityDao.Properties.SessionId.eq(sessionId)).orderAsc(MessageEntityDao.Properties.Timestamp).list();//根据时间戳排序
    }


    //获取某一个会话中的所有消息（倒序）
    public List<MessageEntity> getAllMsgReverseBySession(String sessionId) {
        List<MessageEntity> msgs = getAllMsgBySession(sessionId);
        if (msgs == null || msgs.isEmpty()) {
            return msgs;
        }
        Collections.reverse(msgs);
        return msgs;
    }


    //获取所有的会话信息
    public List<SessionEntity> getAllSessionRelated() {
        // Matches every session whose id contains the current user id, newest activity first.
        String id=String.valueOf(AppSession.getUserId());
        return sessionDao.queryBuilder().where(SessionEntityDao.Properties.SessionId.like("%" + id + "%")).orderDesc(SessionEntityDao.Properties.LastTimestamp).list();

    }

    /**
     * userId must be numeric, since it is parsed with Long.parseLong.
     */
    public void getUserDataFromNet(final String userId,UmeJsonCallback<S2cGetOneUserInfo> callback){
        // 从服务器获取用户信息
        C2sGetOneUserInfo c2s = new C2sGetOneUserInfo();
        c2s.setUserId(Long.parseLong(userId));

        UmeRequest.<S2cGetOneUserInfo>post().pid("1107018")
                .data(c2s)
                .request(AppSession.getContext(),callback);
    }




    public String getUserId() {
        return String.valueOf(AppSession.getUserId());
    }

    public boolean hasSession() {
        List<SessionEntity> sessions = getAllSessionRelated();
        return sessions != null && !sessions.isEmpty();
    }


    //插入或更新会话记录
    public void insertOrUpdateSession(IM.MsgEntity msg) {
        if (msg != null) {
            final String sessionId = msg.getSessionID();
            final String userId = msg.getUserID();


            // A new session of this kind is stored hidden. It records the message as a mention
            // only when the message mentions the current user.
            if(! sessionId.startsWith( "pm##")){ //非一对一的会话
                if (! isSessionExist(sessionId)) {
                    SessionEntity session = new SessionEntity();
                    session.setSessionId(sessionId);
                    session.setShowDialog(false);

                    if(isAtMsg(msg.getContent())){
                        session.setMentionMsgId(msg.getMsgID());
                        session.setUserId(msg.getUserID());
                    }

                    this.sessionDao.insert(session);

                } else {

                    if(isAtMsg(msg.getContent())){
                        SessionEntity session = querySessionById(sessionId);
                        // Only the first unread mention is kept. clearAtMsgById empties it so the
                        // next mention can be recorded.
                        if(TextUtils.isEmpty(session.getMentionMsgId())){ // 存放第一条未读的@
                            session.setMentionMsgId(msg.getMsgID());
                            session.setUserId(msg.getUserID());
                            this.sessionDao.update(session);
                        }
                    }

                }

                return;
            }


            // When the sender is unknown locally, the session is inserted only after the user info
            // response arrives, so it is absent until then.
            if (! isSessionExist(sessionId)) {
                if (! isUserExist(userId)) {
                    // 从服务器获取用户信息
                    C2sGetOneUserInfo c2s = new C2sGetOneUserInfo();
                    c2s.setUserId(Long.parseLong(userId));

                    UmeRequest.<S2cGetOneUserInfo>post().pid("1107018")
                            .data(c2s)
                            .request(AppSession.getContext(), new UmeJsonCallback<S2cGetOneUserInfo>(AppSession.getContext(), false) {
                                @Override
                                public void onRequestSuccess(S2cGetOneUserInfo s2c, boolean isLatest) {
                                    if (s2c != null) {
                                        final UserEntity user = insertOrUpdateUser(s2c.getHeadImgUrl(), s2c.getNickName(), String.valueOf(s2c.getUserId()), s2c.getFlightNo());
                                        SessionEntity session = genSession(msg, user);
                                        sessionDao.insert(session); //插入新的会话
                                        EventBus.getDefault().post(new MessageEvent(sessionId, msg.getContent()));

                                    }
                                }
                            });
                } else {
                    UserEntity user = queryUserInfo(userId);
                    SessionEntity session = genSession(msg, user);
                    this.sessionDao.insert(session);
                    EventBus.getDefault().post(new MessageEvent(sessionId, msg.getContent()));

                }

            } else {
                UserEntity user = queryUserInfo(userId);
                SessionEntity session = querySessionById(sessionId);
                session.setUserId(userId);
                session.setHeadImgUrl(user.getAvatar());
                session.setNickName(user.getNickname());

                // The current user's own messages do not raise the unread count.
                if(! (user.getId().equals(String.valueOf(AppSession.getUserId())))){ //消息非当前用户user
                    session.setUnreadNum(session.getUnreadNum() + 1);
                }

                session.setLastTimestamp(Long.parseLong(msg.getTimestamp()));
                session.setLastMsgContent(msg.getContent());
                this.sessionDao.update(session);
                EventBus.getDefault().post(new MessageEvent(sessionId, msg.getContent()));
            }
        }
    }

    /**
     * Inserts when no row has this userId and updates otherwise. Returns the entity built here
     * from the arguments.
     */
    public UserEntity insertOrUpdateUser(String headImgUrl, String nickName, String userId, String flightNo) {
        UserEntity user = new UserEntity();
        user.setAvatar(headImgUrl);
        user.setNickname(nickName);
        user.setUserId(userId);
        user.setFlightNo(flightNo);
        List<UserEntity> userList=userDao.queryBuilder().where(UserEntityDao.Properties.userIdProperty.eq(userId)).list();

        if (userList.isEmpty()) {
            this.userDao.insert(user);
        } else {
            this.userDao.update(user);
        }

        return user;
    }

    //插入数据库消息
    public void insertReceivedMsg(IM.MsgEntity msg, String clientMsgNo) {
        // Skips null messages, messages already stored under the same message id, and messages
        // sent by the current user.
        if (msg == null || isMsgExist(msg.getMsgID()) || getUserId().equals(msg.getUserID())) {
            return;
        }

        MessageEntity msgEntity = convertMsg2Local(msg, clientMsgNo);
        this.msgDao.insert(msgEntity);
    }

    public boolean isAtMsg(String content) {
        boolean result = false;
        Pattern pattern;
        Matcher matcher;
        pattern = Pattern.compile("\\[@\\d+\\]");
        matcher = pattern.matcher(content);
        while (matcher.find()) {
            String matchKey = matcher.group();
            final String curUserId = matchKey.substring(2, matchKey.length() - 1);
            if (curUserId.equals(String.valueOf(AppSession.getUserId()))) { //收到的消息at了自己
                result = true;
                break;
            }
        }
        return result;
    }

    public boolean isMsgExist(String messageId) {
        return queryMsgById(messageId) != null;
    }

    public boolean isSessionExist(String sessionId) {
        return querySessionById(sessionId) != null;
    }

    public boolean isUserExist(String userId) {
        return queryUserInfo(userId) != null;
    }


    /**
     * unique() returns null when nothing matches. The same holds for the session and user queries
     * below.
     */
    public MessageEntity queryMsgById(String messageId) {
        return msgDao.queryBuilder().where(MessageEntityDao.Properties.MessageId.eq(messageId)).unique();
    }

    //通过SessionId获取会话
    public SessionEntity querySessionById(String sessionId) {
        return sessionDao.queryBuilder().where(SessionEntityDao.Properties.SessionId.eq(sessionId)).unique();
    }


    public UserEntity queryUserInfo(String userId) {
        return (UserEntity) userDao.queryBuilder().where(UserEntityDao.Properties.userIdProperty.eq(userId)).unique();
    }

    //更新全部发送信息的SendStatusType（全部为发送失败）
    public void updateAllMessageTypeToFail(String sessionId) {
        List<MessageEntity> sessionMsgs = getAllMsgBySession(sessionId);
        for (MessageEntity msg : sessionMsgs) {
            if (msg.getSendStatusType() == IMessage.MessageStatus.SEND_GOING.ordinal()) {
                msg.setSendStatusType(IMessage.MessageStatus.SEND_FAILED.ordinal());
            }
        }
        msgDao.updateInTx(sessionMsgs);
    }

    //更新会话最后一条显示的消息配置
    public void updateLastMsgContent(String sessionId, String lastMsgContent, long timestamp) {
        // Does nothing when the session does not exist.
        SessionEntity session = querySessionById(sessionId);
        if (session != null) {
            session.setLastMsgContent(lastMsgContent);
            session.setLastTimestamp(timestamp);
            sessionDao.update(session);
        }
    }
}
