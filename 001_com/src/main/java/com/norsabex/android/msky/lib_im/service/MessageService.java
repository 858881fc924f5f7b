/*
 * Runs a bound Android service that gives client processes access to the chat store and the TCP
 * connection through the binder object messageHandler. onCreate creates four RemoteCallbackLists,
 * registers a connectivity broadcast receiver, starts the connection if it is not already
 * connected, and sets up the data helper and DAOs that most binder calls delegate to. Incoming
 * pushes, send acknowledgements, official-message HTTP results and session-insert events arrive on
 * other threads. Each is handed to the single-thread executor, which broadcasts it to the matching
 * callback list. Binder calls depend on onCreate having run, because the lists and DAOs are null
 * until then.
 */
package com.norsabex.android.msky.lib_im.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.norsabex.android.msky.lib_im.database.ChatDataHelper;
import com.norsabex.android.msky.lib_im.database.ChatDbManager;
import com.norsabex.android.msky.lib_im.util.ChatUtil;
import com.norsabex.android.msky.lib_im.util.SystemInfo;
import com.norsabex.android.msky.lib_im.dao.MessageEntityDao;
import com.norsabex.android.msky.lib_im.dao.SessionEntityDao;
import com.norsabex.android.msky.lib_im.entity.MessageEntity;
import com.norsabex.android.msky.lib_im.entity.MsgEntity;
import com.norsabex.android.msky.lib_im.entity.SessionEntity;
import com.norsabex.android.msky.lib_im.entity.TCPEntity;
import com.norsabex.android.msky.lib_im.entity.UserEntity;
import com.norsabex.android.msky.lib_im.entity.chat.IMessage;
import com.norsabex.android.msky.lib_im.netty.NetBroadcastReceiver;
import com.norsabex.android.msky.lib_im.netty.ConnectionManager;
import com.norsabex.android.msky.lib_im.netty.NoticeListener;
import com.norsabex.android.msky.lib_im.netty.ReceiveCallback;
import com.norsabex.android.msky.lib_im.proto.IM;
import com.norsabex.android.msky.lib_im.proto.TCPWrapper;
import com.norsabex.android.msky.lib_im.s2c.S2cMsgInfo;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.lib_xlog.XlogUtil;
import com.norsabex.android.umehttp.ResultCallback;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umeutils.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Registers itself with the helper in onCreate, so that each session insert reported through
 * onSessionInsertComplete becomes a broadcast to chatSessionReceivers.
 */
public class MessageService extends Service implements ChatDataHelper.SessionInsertListener {

    private static final String TAG = "MessageService";

    private Context context;

    /**
     * Every callback broadcast runs on this one thread. A RemoteCallbackList allows only one
     * beginBroadcast/finishBroadcast pass at a time, so running all passes here keeps them from
     * overlapping.
     */
    private final ExecutorService singleThreadPool = Executors.newSingleThreadExecutor();

    /**
     * One list per kind of client callback. RemoteCallbackList drops an entry when its client
     * process dies and matches register and unregister by the underlying binder.
     */
    private RemoteCallbackList<MessageReceiver> messageReceivers;
    private RemoteCallbackList<MessageSendReceiver> messageSendReceivers;
    private RemoteCallbackList<ChatSessionReceiver> chatSessionReceivers;
    private RemoteCallbackList<OfficialMessageReceiver> officialMessageReceivers;

    private ChatDataHelper chatDataHelper;

    private SessionEntityDao sessionEntityDao;

    private MessageEntityDao messageEntityDao;

    /**
     * Handed to ConnectionManager by receiveMsg. It copies each protobuf message into a MsgEntity
     * that can cross the binder, then queues a broadcast to messageReceivers.
     */
    private NoticeListener onMessageNoticeListener = new NoticeListener() {
        @Override
        public void handleNotice(List<IM.MsgEntity> msgEntityList) {

            // The copy is built on the calling thread before the task is queued, so the Runnable
            // reads a finished list. An empty input still broadcasts an empty list.
            final List<MsgEntity> list = new ArrayList<>();
            for (IM.MsgEntity msgEntity : msgEntityList) {
                MsgEntity entity = new MsgEntity();
                entity.setContent(msgEntity.getContent());
                entity.setMsgID(msgEntity.getMsgID());
                entity.setMsgType(msgEntity.getMsgType());
                entity.setSessionID(msgEntity.getSessionID());
                entity.setTimestamp(msgEntity.getTimestamp());
                entity.setUserID(msgEntity.getUserID());
                list.add(entity);
            }

            singleThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // beginBroadcast returns the size of a snapshot, and the loop must stay
                        // under it. finishBroadcast in the finally block must always run, or the
                        // next beginBroadcast on this list throws.
                        int size = messageReceivers.beginBroadcast();
                        for (int i = 0; i < size; i++) {
                            MessageReceiver broadcastItem = messageReceivers.getBroadcastItem(i);
                            if (broadcastItem != null) {
                                // The per-client try keeps one failing or dead client from
                                // stopping delivery to the others.
                                try {
                                    broadcastItem.onMessageReceive(list);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    } catch (Exception e) {
                        XlogUtil.errorWithCause(TAG, "", e);
                    } finally {
                        try {
                            messageReceivers.finishBroadcast();
                        } catch (Exception e) {
                            XlogUtil.errorWithCause(TAG, "", e);
                        }
                    }
                }
            });

        }
    };

    /**
     * A caller without the permission (named from the application package name) gets a null
     * binder, so the bind yields nothing. onTransact repeats the check on every call.
     */
    @Override
    public IBinder onBind(Intent intent) {
        if (checkCallingOrSelfPermission(AppHelper.getApplication().getPackageName() + ".aidl.permission.REMOTE_SERVICE_PERMISSION") == PackageManager.PERMISSION_DENIED) {
            return null;
        } else {
            return messageHandler;
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // File logging starts here only when the multi-process MMKV flags say logging is allowed
        // and not yet initialized.
        if (!MMKVWrapper.getMultiInstance().getBoolean("initXlog", false) && MMKVWrapper.getMultiInstance().getBoolean("allow init", false)) {
            XlogUtil.initXlog(context, Environment.getExternalStorageDirectory() + "/NorsaBex/log", false);
        }
        // These lists must exist before any binder call or push arrives, because the register and
        // broadcast code uses them without null checks.
        messageReceivers = new RemoteCallbackList<>();
        messageSendReceivers = new RemoteCallbackList<>();
        chatSessionReceivers = new RemoteCallbackList<>();
        officialMessageReceivers = new RemoteCallbackList<>();
        receiver = new NetBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        //注册监听网络类型的广播
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // This receiver is unregistered either on logout or in onDestroy. The field is set to null
        // after unregistering, so the second path skips it.
        registerReceiver(receiver, filter);
        Log.d(TAG, "connect netty start");
        // Skips startConnection while the ConnectionManager singleton already reports a
        // connection.
        if (!ConnectionManager.getInstance().isConnected()) {
            ConnectionManager.getInstance().startConnection(context.getApplicationContext());
        }
        Log.d(TAG, "connect netty end");
        chatDataHelper = ChatDataHelper.getInstance();
        chatDataHelper.setSessionInsertListener(this);
        messageEntityDao = ChatDbManager.getInstance().getDaoSession().getMessageEntityDao();
        sessionEntityDao = ChatDbManager.getInstance().getSessionEntityDao();
    }

    /**
     * BIND_AUTO_CREATE creates the service, running onCreate, if it is not running. The connection
     * then receives whatever onBind returned, which is null when permission is denied.
     */
    public static void setUpService(Context context, ServiceConnection connection) {
        Intent intent = new Intent(context, MessageService.class);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Stops a started service. Clients that are still bound keep it alive until they unbind.
     */
    public static void stopService(Context context) {
        Intent intent = new Intent(context, MessageService.class);
        context.stopService(intent);
    }

    /**
     * Sends the user and session ids to the server, stops listening for connectivity changes, and
     * clears the stored sid. Once the sid is empty, hasSessionFromPrivateGroupRelated returns
     * false.
     */
    private void sendUserLogoutMessage(long userID, String sessionID) {
        ConnectionManager.getInstance().sendUserInfo(userID, sessionID);
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        SystemInfo.setSid("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        /**恢复重连属性设置**/
        ChatUtil.setReconnectEnabled(true);
    }

    /**
     * Binder stub returned from onBind. Client calls run on binder threads, and most of them
     * delegate to chatDataHelper or the DAOs.
     */
    IBinder messageHandler = new com.norsabex.android.msky.lib_im.service.MessageHandler.Stub() {

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Checked on every transaction. The first package mapped to the calling uid must start
            // with the prefix checked below, and the caller must hold the permission. Otherwise
            // the method returns false without dispatching. A uid shared by several packages is
            // judged only by packages[0].
            String pkg = null;
            String packages[] = getPackageManager().getPackagesForUid(getCallingUid());
            if (packages != null && packages.length > 0) {
                pkg = packages[0];
            }
            if (pkg != null && pkg.startsWith("com.norsabex")
                    && checkCallingOrSelfPermission(AppHelper.getApplication().getPackageName() + ".aidl.permission.REMOTE_SERVICE_PERMISSION") == PackageManager.PERMISSION_GRANTED) {
                return super.onTransact(code, data, reply, flags);
            }
            return false;
        }

        @Override
        public void enableXlog(boolean isEnable) throws RemoteException {
            // Turns file logging on or off on request, without checking the MMKV flags used in
            // onCreate.
            if (isEnable) {
                XlogUtil.initXlog(context, Environment.getExternalStorageDirectory() + "/NorsaBex/log", false);
            } else {
                XlogUtil.close();
            }
        }

        @Override
        public void getOfficialMsg() throws RemoteException {
            // Sends an HTTP request and returns at once. Results reach clients only through
            // registered OfficialMessageReceivers.
            UmeHttp.defaultRequest()
                    .pid("1080001")
                    .data(null)
                    .request(new ResultCallback<S2cOfficialMessage>(context, false) {
                        @Override
                        public void onRequestSuccess(final S2cOfficialMessage data, boolean isCache) {
                            XlogUtil.debug(TAG, "get official msg");
                            // A null payload produces no broadcast, so clients get no callback in
                            // that case.
                            if (data != null) {
                                singleThreadPool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            int size = officialMessageReceivers.beginBroadcast();
                                            for (int i = 0; i < size; i++) {
                                                OfficialMessageReceiver broadcastItem = officialMessageReceivers.getBroadcastItem(i);
                                                if (broadcastItem != null) {
                                                    try {
                                                        // The count is passed on as the string from the
                                                        // response, without parsing.
                                                        broadcastItem.onMessageReceive(data.getMsgList(), data.getCount());
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                            }
                                        } catch (Exception e) {
                                            XlogUtil.errorWithCause(TAG, "", e);
                                        } finally {
                                            try {
                                                officialMessageReceivers.finishBroadcast();
                                            } catch (Exception e) {
                                                XlogUtil.errorWithCause(TAG, "", e);
                                            }
                                        }
                                    }
                                });
                            }

                        }
                    });
        }

        @Override
        public void sendMessage(String sessionID, String userID, final MessageEntity message) throws RemoteException {
            if (!TextUtils.isEmpty(sessionID)) {

                final String messageId = message.getMessageId();

                ConnectionManager.getInstance().sendMessage(sessionID, userID, message, new ReceiveCallback() {
                    @Override
                    public void handleReceive(TCPWrapper.ServerToClient s2c) {
                        final TCPEntity msg = new TCPEntity();
                        // On code 0 the server's messageID and timestamp are copied from the
                        // extras map. For any other code only the code is set on the TCPEntity.
                        if (s2c.getCode() == 0) {
                            msg.setMessageId(s2c.getExtraMap().get("messageID"));
                            msg.setTimestamp(Long.parseLong(s2c.getExtraMap().get("timestamp")));
                        }
                        msg.setCode(s2c.getCode());
                        singleThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    int size = messageSendReceivers.beginBroadcast();
                                    for (int i = 0; i < size; i++) {
                                        MessageSendReceiver broadcastItem = messageSendReceivers.getBroadcastItem(i);
                                        if (broadcastItem != null) {
                                            try {
                                                // Clients receive the old local id along with the
                                                // result, so they can match it to their pending
                                                // message.
                                                broadcastItem.onSendMessageReceive(msg, messageId);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    }
                                } catch (Exception e) {
                                    XlogUtil.errorWithCause(TAG, "", e);
                                } finally {
                                    try {
                                        messageSendReceivers.finishBroadcast();
                                    } catch (Exception e) {
                                        XlogUtil.errorWithCause(TAG, "", e);
                                    }
                                }
                            }
                        });
                        // The row is found by the old local id. This runs on the acknowledgement
                        // callback thread, not the executor. On success the stored id is replaced
                        // with the server id, so later lookups need the new id.
                        MessageEntity messageEntity = messageEntityDao.queryBuilder().where(MessageEntityDao.Properties.MessageId.eq(messageId)).unique();
                        if (s2c.getCode() == 0) {
                            messageEntity.setMessageId(msg.getMessageId());
                            messageEntity.setTimestamp(msg.getTimestamp());
                            // The status is stored as an enum ordinal, so reordering MessageStatus
                            // changes the meaning of rows already saved.
                            messageEntity.setSendStatusType(IMessage.MessageStatus.SEND_SUCCEED.ordinal());
                        } else {
                            messageEntity.setSendStatusType(IMessage.MessageStatus.SEND_FAILED.ordinal());
                        }
                        messageEntityDao.update(messageEntity);
                    }
                });

            }
        }

        @Override
        public void receiveMsg(String userID) throws RemoteException {
            // Installs the shared push listener for this user id. Pushes then go to every
            // registered MessageReceiver, not only to the caller.
            ConnectionManager.getInstance().setNoticeListener(userID, onMessageNoticeListener);
        }

        @Override
        public void updateLastMsgContent(String sessionID, String content, long timestamp) throws RemoteException {
            // Calls with an empty session id are ignored, here and in the other methods guarded
            // the same way.
            if (!TextUtils.isEmpty(sessionID)) {
                chatDataHelper.updateLastMessage(sessionID, content, timestamp);
            }
        }

        @Override
        public void updateLastMsgContent1(String sessionID, String content, long timestamp, String lastContentUserID, String lastContent) throws RemoteException {
            if (!TextUtils.isEmpty(sessionID)) {
                chatDataHelper.updateLastMessageAndTitle(sessionID, content, timestamp, lastContentUserID, lastContent);
            }
        }

        @Override
        public void updateAllMessageTypeToFail(String userID) throws RemoteException {
            if (!TextUtils.isEmpty(userID)) {
                chatDataHelper.markSendingAsFailed(userID);
            }
        }

        @Override
        public void clearAtMsgById(String sessionID) {
            if (!TextUtils.isEmpty(sessionID)) {
                chatDataHelper.clearMention(sessionID);
            }
        }

        @Override
        public void setUnReadNum(String sessionID, int unReadNum) throws RemoteException {
            if (!TextUtils.isEmpty(sessionID)) {
                // Loads the session by primary key and overwrites its unread count with the given
                // value rather than adding to it.
                SessionEntity sessionEntity = sessionEntityDao.load(sessionID);
                sessionEntity.setUnreadNum(unReadNum);
                sessionEntityDao.update(sessionEntity);
            }
        }

        @Override
        public void insertSession(SessionEntity sessionEntity) throws RemoteException {
            // Writes directly through the DAO, without the empty-id guard used by the helper-based
            // calls.
            sessionEntityDao.insert(sessionEntity);
        }

        @Override
        public void updateSession(SessionEntity sessionEntity) throws RemoteException {
            sessionEntityDao.update(sessionEntity);
        }

        @Override
        public void insertMessageEntity(MessageEntity messageEntity) throws RemoteException {
            messageEntityDao.insert(messageEntity);
        }

        @Override
        public void updateUserIdListContent(String sessionID, String userIds) throws RemoteException {
            chatDataHelper.updateUserIdList(sessionID, userIds);
        }

        @Override
        public void clearUnreadBySession(String sessionID) {
            if (!TextUtils.isEmpty(sessionID)) {
                chatDataHelper.clearUnread(sessionID);
            }
        }

        @Override
        public void deleteAllMessageBySession(String sessionID) {
            if (!TextUtils.isEmpty(sessionID)) {
                chatDataHelper.deleteMessages(sessionID);
            }
        }

        @Override
        public void deleteSessionById(String sessionID) {
            if (!TextUtils.isEmpty(sessionID)) {
                chatDataHelper.deleteSession(sessionID);
            }
        }

        @Override
        public void sendLogoutMessage(long userID, String sessionID) {
            // Runs the outer logout routine, which also unregisters the connectivity receiver and
            // clears the stored sid.
            sendUserLogoutMessage(userID, sessionID);
        }

        @Override
        public int queryUnReadNum() {
            return chatDataHelper.getTotalUnread();
        }

        @Override
        public int queryUnReadNumExceptNoDisturbing() {
            return chatDataHelper.getTotalUnreadExcludingNoDisturb();
        }

        @Override
        public int getMessageReversePosition(String sessionID, int index, String lastRead) throws RemoteException {
            MessageEntity entity = messageEntityDao.queryBuilder().where(MessageEntityDao.Properties.MessageId.eq(lastRead)).unique();
            if (entity == null){
                return -1;
            }
            List<MessageEntity> list = chatDataHelper.queryRecentMessagesAsc(sessionID, index);
            return list.indexOf(entity);
        }

        @Override
        public SessionEntity querySessionById(String sessionID) {
            return chatDataHelper.findSession(sessionID);
        }

        @Override
        public MessageEntity queryMsgById(String messageID) {
            return chatDataHelper.findMessageById(messageID);
        }

        @Override
        public List<MessageEntity> getAllMsgBySession(String sessionID, int startIndex) {

            return chatDataHelper.queryRecentMessages(sessionID, startIndex);
        }

        @Override
        public List<MessageEntity> getPagingMsgBySession(String sessionID, int pageCount, int currentpage) {
            return chatDataHelper.queryMessagesPage(sessionID, pageCount, currentpage);
        }

        @Override
        public List getAllMsgReverseBySession(String sessionID, int index) {
            return chatDataHelper.queryRecentMessagesAsc(sessionID, index);
        }

        @Override
        public boolean hasSessionFromPrivateGroupRelated() {
            // True only when the helper reports sessions, the stored user id is non-zero and the
            // stored sid is non-empty.
            return chatDataHelper.hasSessionsForUser() && SystemInfo.getUserId() != 0 && !TextUtils.isEmpty(SystemInfo.getSid());
        }

        @Override
        public boolean isSessionExist(String sessionID) {
            // An empty id returns false without querying.
            return !TextUtils.isEmpty(sessionID) && chatDataHelper.hasSession(sessionID);
        }

        @Override
        public String getUserId() {
            return chatDataHelper.getCurrentUserId();
        }

        @Override
        public String parseSystemMsg(String content) {
            return chatDataHelper.getSystemMessageText(content);
        }

        @Override
        public String getOppositeUserId(String sessionID) {
            return chatDataHelper.getOppositeUserId(sessionID);
        }

        @Override
        public UserEntity queryUserInfo(String userid) {
            // An empty id returns a new blank UserEntity instead of querying, so that case never
            // yields null.
            if (!TextUtils.isEmpty(userid)) {
                return chatDataHelper.findUser(userid);
            }
            return new UserEntity();
        }

        @Override
        public UserEntity insertOrUpdateUser(String userid, String userName, String avatarUrl, String ext) {
            return chatDataHelper.saveUser(userid, userName, avatarUrl, ext);
        }

        @Override
        public List<MessageEntity> getImgMsgList(String sessionid, int mediaType) {
            // greenDAO joins the two where conditions with AND. The result is every message in the
            // session with the given media type, in the DAO's default order.
            return messageEntityDao.queryBuilder()
                    .where(MessageEntityDao.Properties.SessionId.eq(sessionid))
                    .where(MessageEntityDao.Properties.MediaType.eq(mediaType))
                    .list();
        }

        @Override
        public List<SessionEntity> getPrivateGroupSessionRelated() {
            return chatDataHelper.findAllSessions();
        }

        @Override
        public void registerOfficialMsgListener(OfficialMessageReceiver listener) throws RemoteException {
            // Register and unregister pairs for the four callback lists. A listener receives
            // broadcasts only while it is registered.
            officialMessageReceivers.register(listener);
        }

        @Override
        public void unregisterOfficialMsgListener(OfficialMessageReceiver listener) throws RemoteException {
            officialMessageReceivers.unregister(listener);
        }

        @Override
        public void registerSendReceiveListener(MessageSendReceiver listener) {
            messageSendReceivers.register(listener);
        }

        @Override
        public void unregisterSendReceiveListener(MessageSendReceiver listener) {
            messageSendReceivers.unregister(listener);
        }

        @Override
        public void registerReceiveListener(MessageReceiver listener) {
            messageReceivers.register(listener);
        }

        @Override
        public void unregisterReceiveListener(MessageReceiver listener) {
            messageReceivers.unregister(listener);
        }

        @Override
        public void registerChatSessionListener(ChatSessionReceiver listener) {
            chatSessionReceivers.register(listener);
        }

        @Override
        public void unregisterChatSessionListener(ChatSessionReceiver listener) {
            chatSessionReceivers.unregister(listener);
        }
    };
    
    /**
     * Created in onCreate and set to null once unregistered, so only one of the two unregister
     * paths acts on a given registration.
     */
    private NetBroadcastReceiver receiver;

    @Override
    public void onSessionInsertComplete(List<SessionEntity> insertEntityList) {
        singleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int size = chatSessionReceivers.beginBroadcast();
                    for (int i = 0; i < size; i++) {
                        ChatSessionReceiver broadcastItem = chatSessionReceivers.getBroadcastItem(i);
                        if (broadcastItem != null) {
                            try {
                                broadcastItem.onChatSessionReceive();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                } catch (Exception e) {
                    XlogUtil.errorWithCause(TAG, "", e);
                } finally {
                    try {
                        chatSessionReceivers.finishBroadcast();
                    } catch (Exception e) {
                        XlogUtil.errorWithCause(TAG, "", e);
                    }
                }
            }
        });
    }

    /**
     * Holds the official-message response, a message list and a count kept as a string. The count
     * is forwarded to clients unchanged.
     */
    private static class S2cOfficialMessage {
        private List<S2cMsgInfo> msgList;
        private String count;

        public List<S2cMsgInfo> getMsgList() {
            return msgList;
        }

        public String getCount() {
            return count;
        }
    }
}
