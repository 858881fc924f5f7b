/*
 * Base screen for a cabin group chat that stays idle after creation until an EventBus event
 * supplies a room id, then resolves users, fetches the member list and builds the chat view and
 * message list. Setup runs in a fixed order: the member request's success or its error triggers
 * view setup, loading stored history, building the adapter and an optional collapse, and only
 * after that are highlight requests accepted. Sender profiles are resolved through a per-screen
 * cache, then the local chat store, then a network request whose reply patches the message later.
 * Outgoing text is stored, sent over the socket connection and then updated with the server's id
 * and timestamp, while incoming notices for the room are matched to stored messages and inserted
 * at position 0. Long-pressing a message starts a report flow and tapping an avatar opens a
 * profile page; subclasses supply the layout and decide whether to collapse the chat view after
 * setup.
 */
package com.norsabex.android.msky.checkin.infoflow;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cPersonalLabel;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.IntentBuilder;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.view.messagelist.commons.ImageLoader;
import com.braranor.android.lib.common.view.messagelist.messages.MessageList;
import com.braranor.android.lib.common.view.messagelist.messages.MsgListAdapter;
import com.braranor.android.lib.common.view.messagelist.messages.TxtCkiViewHolder;
import com.braranor.android.lib.common.view.messagelist.view.GlideRoundTransform;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.virtualcabin.cabinMessage.S2cMakeCabinAsChatRoom;
import com.norsabex.android.msky.checkin.virtualcabin.dialog.UserSeatMessage;
import com.norsabex.android.msky.lib_im.c2s.C2sDoPersonalHomePageReport;
import com.norsabex.android.msky.lib_im.dao.MessageEntityDao;
import com.norsabex.android.msky.lib_im.database.ChatDataHelper;
import com.norsabex.android.msky.lib_im.database.ChatDbManager;
import com.norsabex.android.msky.lib_im.database.ImSessionManager;
import com.norsabex.android.msky.lib_im.entity.MessageEntity;
import com.norsabex.android.msky.lib_im.entity.UserEntity;
import com.norsabex.android.msky.lib_im.entity.chat.IMessage;
import com.norsabex.android.msky.lib_im.netty.ChatRequestFactory;
import com.norsabex.android.msky.lib_im.netty.ConnectionManager;
import com.norsabex.android.msky.lib_im.netty.NoticeListener;
import com.norsabex.android.msky.lib_im.netty.ReceiveCallback;
import com.norsabex.android.msky.lib_im.proto.IM;
import com.norsabex.android.msky.lib_im.proto.TCPWrapper;
import com.norsabex.android.msky.lib_im.s2c.Member;
import com.braranor.android.lib.common.s2c.S2cGetOneUserInfo;
import com.norsabex.android.msky.lib_im.s2c.S2cGroupChatInfo;
import com.norsabex.android.msky.lib_im.s2c.S2cPersonalHomePageReport;
import com.norsabex.android.msky.lib_im.util.ChatApi2;
import com.norsabex.android.msky.lib_im.util.ChatUtil;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CheckInChatBaseActivity extends AbstractActivity {

    protected Context context;

    /**
     * Set from the room event and used as the session key for history queries, sends, notices and
     * the group member request.
     */
    protected String roomId;
    private String currentUserId;
    /**
     * Becomes true only at the end of setupChat, so highlightMessage ignores requests that arrive
     * before the views and adapter exist.
     */
    private boolean initialized = false;

    private ChatDataHelper chatDataManager;
    private MessageEntityDao messageDao;

    protected MsgListAdapter<MessageEntity> messageAdapter;

    protected CheckInChatView chatView;
    private MessageList messageListView;

    /**
     * Per-screen user lookup keyed by the user id as a string; it is filled from the member list,
     * the fixed account and store hits, and checked before the store on every message.
     */
    private HashMap<String, UserEntity> userCache = new HashMap<>();
    /**
     * History entities collected by loadHistoryMessages in query order; initAdapter reverses them
     * and hands them to the adapter once.
     */
    private List<MessageEntity> messages = new ArrayList<>();
    private UserEntity currentUser;

    /**
     * Copied from the room event together with roomInfo and read by initAdapter; the value 1
     * together with a non-empty getFakeUserId adds the extra message built by addFakeMessage.
     */
    private int firstFlag;
    private S2cMakeCabinAsChatRoom roomInfo;

    @Override
    public String getPageId() {
        return "";
    }

    protected abstract int getLayoutId();

    protected abstract boolean needsScrollToEnd();

    /**
     * Only the layout and data managers are prepared here; the chat itself is built later, when
     * receivedRoomId delivers a non-empty room id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
        initManagers();

        // Registration is needed before the room event can arrive, and it is paired with the
        // unregister call in onDestroy.
        EventBus.getDefault().register(CheckInChatBaseActivity.this);

    }

    private void initManagers() {
        chatDataManager = ChatDataHelper.getInstance();
        messageDao = ChatDbManager.getInstance().getMessageEntityDao();
    }

    /**
     * fetchSelfInfo is asynchronous, so currentUser can still be null while history is loaded and
     * when the first message is sent; it is filled in when the profile reply arrives.
     */
    private void initRoom() {
        currentUserId = ChatUtil.getSidPrefix();
        currentUser = chatDataManager.findUser(currentUserId);

        if (currentUser == null) {
            fetchSelfInfo();
        }

        //缓存固定账号信息
        addServiceUser();

        //加载群成员
        loadGroupMembers(roomId);
    }

    /**
     * Must run before loadHistoryMessages, because history loading already calls
     * chatView.setFoldText.
     */
    private void initViews() {
        chatView = (CheckInChatView) findView(R.id.check_in_chat_view);
        chatView.init(context);
        messageListView = chatView.getMsgListView();
        chatView.setOnSendClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage(chatView.getInputText());
            }
        });
    }

    /**
     * setupChat runs after a successful response, including a null one, and also after a request
     * error, in which case no members are cached.
     */
    private void loadGroupMembers(String roomId) {
        RequestCallback<S2cGroupChatInfo> groupChatInfoCallback = new RequestCallback<S2cGroupChatInfo>(context, false) {

            @Override
            public void onRequestSuccess(S2cGroupChatInfo response, boolean isFromCache) {
                handleGroupChatInfo(response, isFromCache);
            }

            private void handleGroupChatInfo(S2cGroupChatInfo response, boolean isFromCache) {
                if (response != null) {
                    List<Member> members = response.getMemberList();
                    for (Member user : members) {
                        // Each member is written to the chat store and the returned entity is
                        // cached under the same string id that messages carry as their sender id.
                        UserEntity userEntity = ChatDataHelper.getInstance().saveUser(user.getHeadImgUrl(), user.getNickName(),
                                String.valueOf(user.getUserId()), user.getFlightNo());
                        userCache.put(String.valueOf(user.getUserId()), userEntity);
                    }
                }
                setupChat();
            }

            @Override
            public void onRequestError(int errorType, String errorCode) {
                setupChat();
            }
        };
        ChatApi2.getGroupChatInfo(context, roomId, groupChatInfoCallback);
    }

    /**
     * The order matters: views must exist for fold text, history must be collected before
     * initAdapter reverses and adds it, and the adapter must exist before the collapse step and
     * before initialized opens highlightMessage.
     */
    private void setupChat() {
        initViews();
        loadHistoryMessages();
        initAdapter();
        scrollIfReady();
        initialized = true;
    }

    private void scrollIfReady() {
        if (needsScrollToEnd()) {
            chatView.collapse();
        }
    }

    /**
     * chatView is only assigned once setupChat has run, so the null check makes this a no-op
     * before the room is set up.
     */
    public void refreshChatView() {
        if (chatView != null) {
            chatView.collapse();
        }
    }

    /**
     * An empty or null query result leaves messages empty, and initAdapter then shows at most the
     * extra message from addFakeMessage.
     */
    private void loadHistoryMessages() {
        List<MessageEntity> entities = chatDataManager.queryMessages(roomId);

        if (entities == null || entities.isEmpty()) {
            return;
        }

        for (int i = 0; i < entities.size(); i++) {
            MessageEntity entity = entities.get(i);
            // The user's own messages take currentUser directly instead of going through the
            // cache, since their sender id equals currentUserId.
            if (entity.getFromUserId().equals(currentUserId)) {
                entity.setType(IMessage.MessageType.RECEIVE_CKI_TEXT.ordinal());
                entity.setUserInfo(currentUser);
            } else {
                String userId = entity.getFromUserId();
                // Every history entity, own or received, is given the same view type, so all
                // messages are drawn by the same holder kind.
                entity.setType(IMessage.MessageType.RECEIVE_CKI_TEXT.ordinal());
                if (userCache.containsKey(userId)) {
                    entity.setUserInfo(userCache.get(entity.getFromUserId()));
                } else if (chatDataManager.hasUser(userId)) {
                    UserEntity user = chatDataManager.findUser(entity.getFromUserId());
                    entity.setUserInfo(user);
                    userCache.put(entity.getFromUserId(), user);
                } else {
                    // Mode 0 means the reply only sets fold text on this entity; the entity is not
                    // added to the adapter when it arrives.
                    fetchUserInfo(entity, userId, 0);
                }
            }
            // Entities whose sender is still unresolved here, for example those waiting on
            // fetchUserInfo, are left out of the list.
            if (entity.getFromUser() != null) {
                chatView.setFoldText(entity);
                messages.add(entity);
            }
        }
    }

    private void initAdapter() {
        // Avatars load at 80 by 80 pixels with rounded corners; other images are sized to the
        // width and height the holder passes in, with a placeholder shown while loading or on
        // failure.
        ImageLoader imageLoader = new ImageLoader() {

            @Override
            public void loadAvatarImage(final ImageView avatarImageView, String string) {
                Glide.with(UmeSystem.getApp()).load(string).override(80, 80)
                        .transform(new GlideRoundTransform(context))
                        .placeholder(R.drawable.aurora_headicon_default)
                        .into(avatarImageView);
            }

            @Override
            public void loadImage(final ImageView imageView, String string, int width, int height) {
                Glide.with(UmeSystem.getApp()).load(string).fitCenter()
                        .placeholder(R.drawable.aurora_picture_not_found)
                        .override(width, height)
                        .centerCrop()
                        .into(imageView);
            }
        };

        MsgListAdapter.HoldersConfig holdersConfig = new MsgListAdapter.HoldersConfig();
        messageAdapter = new MsgListAdapter<>("0", holdersConfig, imageLoader);
        messageAdapter.setOnAvatarClickListener(new MsgListAdapter.OnAvatarClickListener<MessageEntity>() {
            @Override
            public void onAvatarClick(final MessageEntity message) {
                /* 点击时，跳转个人主页*/
                openUserProfile(message);
            }
        });

        messageAdapter.setMsgLongClickListener(new MsgListAdapter.OnMsgLongClickListener<MessageEntity>() {
            @Override
            public void onMessageLongClick(MessageEntity message) {
                showReportDialog(message);
            }
        });

        // The list is reversed because new messages go in with addToStart at position 0 and
        // scrollToLatest scrolls to position 0, so the history needs its newest end at that
        // position too.
        Collections.reverse(messages);

        // Added after the reverse, so the extra message is placed at the far end of the list, away
        // from position 0; it is never written to the store.
        if (firstFlag == 1 && !TextUtils.isEmpty(roomInfo.getFakeUserId())) {
            addFakeMessage();
        }
        messageAdapter.addToEnd(messages);
        chatView.setAdapter(messageAdapter);
        // Position 0 holds the newest message, so the list opens on the latest conversation.
        messageAdapter.getLayoutManager().scrollToPosition(0);
        subscribeNotices();
    }

    /**
     * The profile page opens only once the virtual identity check calls back; for the user's own
     * message no extras are set, and for any other sender the id is parsed as a long, so it must
     * be numeric.
     */
    public void openUserProfile(final MessageEntity entity) {
        CountlyHelper.recordEventToCountly("互动", new String[]{"客舱发言人昵称"});
        User.isHaveVirtualIdentity(context, 1, new User.VirtualIdentityCallBack() {
            @Override
            public void methodCallBack() {
                Intent intent = new IntentBuilder(context, UmeClass.PERSONAL_CENTER).getIntent();
                if (!entity.getFromUserId().equals(ChatUtil.getSidPrefix())) {
                    intent.putExtra("type", 1);
                    intent.putExtra("isChatHide", false);
                    intent.putExtra("userId", Long.parseLong(entity.getFromUserId()));
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Registers one listener for this roomId; each batch is handled on the UI thread because it
     * touches the adapter and the chat view.
     */
    private void subscribeNotices() {
        ConnectionManager.getInstance().setNoticeListener(roomId, new NoticeListener() {
            @Override
            public void handleNotice(final List<IM.MsgEntity> msgEntities) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (IM.MsgEntity entity : msgEntities) {
                            // Own messages are skipped because sendTextMessage already adds them
                            // to the list at send time.
                            if (entity.getUserID().equals(currentUserId)) {
                                continue;
                            }
                            String userId = entity.getUserID();

                            // The notice only carries ids, so the full message is read from the
                            // store, and that lookup expects the store to already hold the message
                            // for that id.
                            MessageEntity messageEntity = chatDataManager.findMessageById(entity.getMsgID());

                            messageEntity.setType(IMessage.MessageType.RECEIVE_CKI_TEXT.ordinal());

                            UserEntity user = null;

                            if (userCache.containsKey(userId)) {
                                user = userCache.get(messageEntity.getFromUserId());
                                messageEntity.setUserInfo(user);
                            } else if (chatDataManager.hasUser(userId)) {
                                user = chatDataManager.findUser(messageEntity.getFromUserId());
                                messageEntity.setUserInfo(user);
                                userCache.put(messageEntity.getFromUserId(), user);
                            } else {
                                // Mode 1 means the reply adds the message to the list and sets
                                // fold text once the sender is known, which is why user stays null
                                // here and the message is not added below.
                                fetchUserInfo(messageEntity, userId, 1);
                            }

                            if (user != null) {
                                addIncomingMessage(messageEntity);
                                chatView.setFoldText(messageEntity);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Decides whether to follow a new message, using scroll measures in pixels. Example: extent
     * 1000, range 3000, offset 500 gives 3000 - 1000 - 500 = 1500, at least one screen away, so a
     * hint shows and the list stays put; offset 1800 gives 200 and the list scrolls. Equal range
     * and extent means the content fits the screen, so it always scrolls.
     */
    private void addIncomingMessage(final MessageEntity entity) {
        int extend = messageListView.computeVerticalScrollExtent();
        int offset = messageListView.computeVerticalScrollOffset();
        int range = messageListView.computeVerticalScrollRange();
        if (range == extend) {
            messageAdapter.addToStart(entity, true);
        } else if (range > extend) {
            if (range - extend - offset >= extend) {
                // 不滚动到新消息，显示新消息提示
                chatView.showNewMessageHint();
                messageAdapter.addToStart(entity, false);
            } else {
                messageAdapter.addToStart(entity, true);
            }
        }
    }

    /**
     * Empty or null input does nothing. The message is inserted into the store before sending so
     * it exists locally under its request id, then it is shown at once and the session's last
     * message is updated with the local timestamp.
     */
    private void sendTextMessage(String content) {
        if (!TextUtils.isEmpty(content)) {
            chatView.clearInput();
            final MessageEntity entity = createOutgoingMessage();
            entity.setMessageStr(content);
            entity.setMessageType(0);
            entity.setType(IMessage.MessageType.RECEIVE_CKI_TEXT.ordinal());

            messageDao.insert(entity);
            sendMessageToServer(content, entity);
            messageAdapter.addToStart(entity, true);
            chatView.setFoldText(entity);
            chatDataManager.updateLastMessage(roomId, content, entity.getTimestamp());
        }
    }

    private MessageEntity createOutgoingMessage() {
        MessageEntity entity = new MessageEntity();
        entity.setFromUserId(currentUserId);
        entity.setRequestId(ChatRequestFactory.generateRequestId());
        entity.setSessionId(roomId);
        entity.setTimestamp(System.currentTimeMillis());
        entity.setUserInfo(currentUser);
        // The id is a local placeholder from the clock; sendMessageToServer replaces it and the
        // timestamp with the server's values when the reply arrives.
        entity.setMessageId(String.valueOf(System.currentTimeMillis()));
        return entity;
    }

    private void sendMessageToServer(String content, final MessageEntity entity) {
        TCPWrapper.ClientToServer request;
        if (entity.getType() == IMessage.MessageType.RECEIVE_CKI_TEXT.ordinal()) {
            request = ChatRequestFactory.buildSendMsg(roomId, content, entity.getRequestId());
        } else {
            request = ChatRequestFactory.buildSendGroupMsg(roomId, content, entity.getRequestId());
        }
        SystemLog.debug("NettyLog", "---- c2s content ----" + request.getBodyContent().toString());
        ConnectionManager.getInstance().send(request, new ReceiveCallback() {
            @Override
            public void handleReceive(TCPWrapper.ServerToClient response) {
                // The reply's extra map must carry a messageID and a numeric timestamp; the entity
                // is updated in the store and then in the adapter, the latter posted to the UI
                // thread.
                entity.setMessageId(response.getExtraMap().get("messageID"));
                entity.setTimestamp(Long.parseLong(response.getExtraMap().get("timestamp")));
                messageDao.update(entity);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        messageAdapter.updateMessage(entity);
                    }
                });
            }
        });
    }

    /**
     * A user id takes priority over a seat number; with neither, or before setup finishes, or
     * while the list is hidden, nothing happens. The 300 ms delay gives the list time to lay out
     * after the scroll, because the holder lookup returns null for positions that are not laid
     * out, and then nothing is highlighted.
     */
    public void highlightMessage(String userId, String seatNo) {
        if (!initialized || messageListView == null || messageListView.getVisibility() == View.GONE) {
            return;
        }
        final int position;
        MessageEntity messageEntity;
        if (!TextUtils.isEmpty(userId)) {
            messageEntity = chatDataManager.findLatestMessageBySender(userId);
        } else {
            if (TextUtils.isEmpty(userId) && !TextUtils.isEmpty(seatNo)) {
                messageEntity = chatDataManager.findLatestMessage(seatNo);
            } else {
                return;
            }
        }
        if (messageEntity != null) {
            position = messageAdapter.getMessagePositionById(messageEntity.getMsgId());
            messageAdapter.getLayoutManager().scrollToPosition(position);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    TxtCkiViewHolder receiveCkiTextHolder = (TxtCkiViewHolder)
                            messageListView.findViewHolderForAdapterPosition(position);
                    if (receiveCkiTextHolder != null) {
                        receiveCkiTextHolder.highLight();
                    }
                }
            }, 300);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(CheckInChatBaseActivity.this);
    }

    /**
     * Runs on the main thread; roomId is stored even when empty, but the room is only set up for a
     * non-empty id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedRoomId(S2cMakeCabinAsChatRoom event) {
        roomId = event.getRoomId();

        if (!TextUtils.isEmpty(roomId)) {
            firstFlag = event.getFirstFlag();
            roomInfo = event;
            initRoom();
        }
    }

    /**
     * Delivered on the main thread; a null event is ignored, and the user id and seat number are
     * passed on to highlightMessage as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedUserIdOrSeatNo(UserSeatMessage userSeatMessage) {
        if (userSeatMessage == null) {
            return;
        }
        highlightMessage(userSeatMessage.getUserId(), userSeatMessage.getSeatNo());
    }

    /**
     * The message is built only from the room event's fields, with an empty message id and no
     * timestamp; it becomes the fold text only when there is no history.
     */
    private void addFakeMessage() {
        UserEntity user = new UserEntity();
        user.setNickname(roomInfo.getFakeNickName());
        user.setUserId(roomInfo.getFakeUserId());

        MessageEntity msg = new MessageEntity();
        msg.setUserInfo(user);
        msg.setMessageStr(roomInfo.getFakeContent());
        msg.setMessageType(0);
        msg.setType(IMessage.MessageType.RECEIVE_CKI_TEXT.ordinal());
        msg.setSessionId(roomId);
        msg.setMessageId("");
        msg.setFromUserId(roomInfo.getFakeUserId());

        if (messages.isEmpty()) {
            chatView.setFoldText(msg);
        }
        messages.add(msg);
    }

    /**
     * The lookup result is cached only when the store has the user.
     */
    private void addServiceUser() {
        // The same id is used for the store lookup and as the cache key, so messages from this
        // account resolve from userCache without a store query.
        UserEntity user = chatDataManager.findUser("29737296");
        if (user != null) {
            userCache.put("29737296", user);
        }
    }

    // mode: 0 历史消息，1 新到消息
    private void fetchUserInfo(final MessageEntity msg, String userId, final int mode) {
        if (!ChatDataHelper.getInstance().hasUser(userId)) {
            ChatApi2.getOneUserInfo(context, userId, new RequestCallback<S2cGetOneUserInfo>(context, false) {
                @Override
                public void onRequestSuccess(S2cGetOneUserInfo response, boolean isFromCache) {
                    handleUserInfo(response, isFromCache);
                }

                private void handleUserInfo(S2cGetOneUserInfo response, boolean isFromCache) {
                    if (response == null) {
                        return;
                    }
                    // The saved profile goes into the store but not into userCache, so the next
                    // message from this sender is resolved through the store branch instead.
                    UserEntity newUser = ChatDataHelper.getInstance().saveUser(response.getHeadImgUrl(), response.getNickName(), String.valueOf(response.getUserId()), response.getFlightNo());
                    msg.setUserInfo(newUser);
                    if (mode == 0) {
                        chatView.setFoldText(msg);
                    } else if (mode == 1) {
                        addIncomingMessage(msg);
                        chatView.setFoldText(msg);
                    }
                }
            });
        }
    }

    /**
     * The profile is saved to the store and becomes currentUser.
     */
    private void fetchSelfInfo() {
        // The request uses the application context and the logged-in user id from UmeSystem, so
        // its callback does not rely on this screen's context.
        ImSessionManager.getInstance().requestUserInfo(String.valueOf(UmeSystem.getUserid()), new RequestCallback<S2cGetOneUserInfo>(UmeSystem.getApp()) {
            @Override
            public void onRequestSuccess(S2cGetOneUserInfo response, boolean isFromCache) {
                handleSelfInfo(response, isFromCache);
            }

            private void handleSelfInfo(S2cGetOneUserInfo response, boolean isFromCache) {
                if (response == null) {
                    return;
                }
                currentUser = ChatDataHelper.getInstance().saveUser(response.getHeadImgUrl(), response.getNickName(), String.valueOf(response.getUserId()), response.getFlightNo());
            }
        });
    }

    /**
     * Only valid after setupChat has created messageAdapter; position 0 is where new messages are
     * inserted.
     */
    public void scrollToLatest() {
        messageAdapter.getLayoutManager().scrollToPosition(0);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // setStatusBarColor exists only from API level 21, hence the version check; the color is
        // reapplied each time the window regains focus.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.blues));
        }
    }

    /**
     * First loads the list of report reasons for report type 4; a null reply or an empty list
     * shows no dialog.
     */
    private void showReportDialog(final MessageEntity entity) {
        Map map = new HashMap();
        map.put("reportType", 4);
        UmeHttp.defaultRequest()
                .pid("1107016")
                .data(map)
                .request(context, new RequestCallback<S2cPersonalHomePageReport>(context, false) {
                    @Override
                    public void onRequestSuccess(S2cPersonalHomePageReport response, boolean isFromCache) {
                        handleReportList(response, isFromCache);
                    }

                    private void handleReportList(S2cPersonalHomePageReport response, boolean isFromCache) {
                        if (response == null) {
                            return;
                        }
                        final List<String> list = new ArrayList<>();

                        final List<S2cPersonalHomePageReport.ReportConentListBean> reportContentList = response.getReportContentList();
                        if (reportContentList == null || reportContentList.size() <= 0) {
                            return;
                        }

                        // The dialog rows are built in the same order as reportContentList, so the
                        // selected position maps straight back to its bean.
                        for (S2cPersonalHomePageReport.ReportConentListBean data : reportContentList) {
                            list.add(data.getReportContent());
                        }
                        DialogUtil.showMaterialList(context,
                                list,
                                new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View view, int position, CharSequence text) {
                                        submitReport(reportContentList.get(position), entity);
                                    }
                                });
                    }
                });
    }

    /**
     * The extra info is a JSON string with the message id and text; if a put fails, the string
     * holds whatever was added before the failure. The sender id is parsed as a long, so it must
     * be numeric.
     */
    private void submitReport(S2cPersonalHomePageReport.ReportConentListBean listBean, MessageEntity data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("messageId", data.getMessageId());
            jsonObject.put("messageContent", data.getMessageStr());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        C2sDoPersonalHomePageReport request = new C2sDoPersonalHomePageReport();
        request.setBeReportedUser(Long.parseLong(data.getFromUserId()));
        request.setReportContent(listBean.getReportContent());
        request.setReportContentId(listBean.getReportId());
        // Uses the same report type 4 as the reason list request in showReportDialog.
        request.setReportType(4);
        request.setExtraInfo(jsonObject.toString());

        UmeHttp.defaultRequest()
                .pid("1107015")
                .data(request)
                .request(context, new RequestCallback<S2cPersonalLabel>(context) {
                    @Override
                    public void onRequestSuccess(S2cPersonalLabel response, boolean isFromCache) {
                        handleLabel(response, isFromCache);
                    }

                    // The server's description is shown as a toast; a null reply shows nothing.
                    private void handleLabel(S2cPersonalLabel response, boolean isFromCache) {
                        if (response != null) {
                            ToastUtil.showToast(context, response.getDescription());
                        }
                    }
                });
    }
}
