package com.norsabex.android.msky.lib_im.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.norsabex.android.msky.lib_im.entity.MessageEntity;
import com.norsabex.android.msky.lib_im.entity.SessionEntity;
import com.norsabex.android.msky.lib_im.entity.UserEntity;

import java.util.List;

/**
 * The IM service's binder interface (MessageService hands it out in onBind): sending messages,
 * the local message and session store, and the listeners for received and sent messages.
 * The service runs in the app's process, so the binder is always the service's own object.
 */
public interface MessageHandler extends IInterface {

    void enableXlog(boolean isEnable) throws RemoteException;

    void getOfficialMsg() throws RemoteException;

    void sendMessage(String sessionID, String userID, MessageEntity message) throws RemoteException;

    void receiveMsg(String userID) throws RemoteException;

    void updateLastMsgContent(String sessionID, String content, long timestamp) throws RemoteException;

    void updateLastMsgContent1(String sessionID, String content, long timestamp, String lastContentUserID, String lastContent) throws RemoteException;

    void updateAllMessageTypeToFail(String userID) throws RemoteException;

    void clearAtMsgById(String sessionID) throws RemoteException;

    void setUnReadNum(String sessionID, int unReadNum) throws RemoteException;

    void insertSession(SessionEntity sessionEntity) throws RemoteException;

    void updateSession(SessionEntity sessionEntity) throws RemoteException;

    void insertMessageEntity(MessageEntity messageEntity) throws RemoteException;

    void updateUserIdListContent(String sessionID, String userIds) throws RemoteException;

    void clearUnreadBySession(String sessionID) throws RemoteException;

    void deleteAllMessageBySession(String sessionID) throws RemoteException;

    void deleteSessionById(String sessionID) throws RemoteException;

    void sendLogoutMessage(long userID, String sessionID) throws RemoteException;

    int queryUnReadNum() throws RemoteException;

    int queryUnReadNumExceptNoDisturbing() throws RemoteException;

    int getMessageReversePosition(String sessionID, int index, String lastRead) throws RemoteException;

    SessionEntity querySessionById(String sessionID) throws RemoteException;

    MessageEntity queryMsgById(String messageID) throws RemoteException;

    List<MessageEntity> getAllMsgBySession(String sessionID, int startIndex) throws RemoteException;

    List<MessageEntity> getPagingMsgBySession(String sessionID, int pageCount, int currentpage) throws RemoteException;

    List getAllMsgReverseBySession(String sessionID, int index) throws RemoteException;

    boolean hasSessionFromPrivateGroupRelated() throws RemoteException;

    boolean isSessionExist(String sessionID) throws RemoteException;

    String getUserId() throws RemoteException;

    String parseSystemMsg(String content) throws RemoteException;

    String getOppositeUserId(String sessionID) throws RemoteException;

    UserEntity queryUserInfo(String userid) throws RemoteException;

    UserEntity insertOrUpdateUser(String userid, String userName, String avatarUrl, String ext) throws RemoteException;

    List<MessageEntity> getImgMsgList(String sessionid, int mediaType) throws RemoteException;

    List<SessionEntity> getPrivateGroupSessionRelated() throws RemoteException;

    void registerOfficialMsgListener(OfficialMessageReceiver listener) throws RemoteException;

    void unregisterOfficialMsgListener(OfficialMessageReceiver listener) throws RemoteException;

    void registerSendReceiveListener(MessageSendReceiver listener) throws RemoteException;

    void unregisterSendReceiveListener(MessageSendReceiver listener) throws RemoteException;

    void registerReceiveListener(MessageReceiver listener) throws RemoteException;

    void unregisterReceiveListener(MessageReceiver listener) throws RemoteException;

    void registerChatSessionListener(ChatSessionReceiver listener) throws RemoteException;

    void unregisterChatSessionListener(ChatSessionReceiver listener) throws RemoteException;

    abstract class Stub extends Binder implements MessageHandler {

        private static final String DESCRIPTOR = "com.norsabex.android.msky.lib_im.service.MessageHandler";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * @return the service's handler behind the binder, or null for null or a binder of another
         * interface
         */
        public static MessageHandler asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof MessageHandler) {
                return (MessageHandler) iInterface;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
