/*
 * Runs a chat screen for either a one-to-one or a group conversation, backed by a message service
 * reached through a bound binder interface. onCreate binds the service; once onServiceConnected
 * hands over the MessageHandler, initUserInfo works out who is talking, builds the view and loads
 * pages of stored messages into mData, which is kept newest-first and mirrored into the adapter.
 * Outgoing text and images are stored locally, put at the start of the list, then sent through
 * sendMsgByNetty. Send acknowledgements and incoming messages arrive through two binder callbacks
 * that post their work back to the UI thread. Paging offsets, the user maps and mention state are
 * shared fields that these paths update together.
 */
package com.norsabex.android.msky.chat.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.chat.util.PhotoUtil;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.constant.ChatConstants;
import com.braranor.android.lib.common.entity.ChatMessageParam;
import com.braranor.android.lib.common.entity.ImageInfo;
import com.braranor.android.lib.common.event.ImagePreviewEvent;
import com.braranor.android.lib.common.imagecompress.CompressHelper;
import com.braranor.android.lib.common.imagecompress.ImageUtil;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.util.IntentBuilder;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.view.chatinput.ChatInputView;
import com.braranor.android.lib.common.view.chatinput.emoji.widget.EmoticonsEditText;
import com.braranor.android.lib.common.view.chatinput.listener.OnClickEditTextListener;
import com.braranor.android.lib.common.view.chatinput.listener.OnMenuClickListener;
import com.braranor.android.lib.common.view.chatinput.model.FileItem;
import com.braranor.android.lib.common.view.messagelist.commons.ImageLoader;
import com.braranor.android.lib.common.view.messagelist.messages.MsgListAdapter;
import com.braranor.android.lib.common.view.messagelist.messages.PhotoViewHolder;
import com.braranor.android.lib.common.view.messagelist.messages.ptr.PtrHandler;
import com.braranor.android.lib.common.view.messagelist.messages.ptr.PullToRefreshLayout;
import com.braranor.android.lib.common.view.messagelist.view.GlideRoundTransform;
import com.norsabex.android.msky.chat.R;
import com.norsabex.android.msky.chat.view.ChatView;
import com.norsabex.android.msky.lib_im.model.ImEvents.GroupQuitEvent;
import com.norsabex.android.msky.lib_im.model.ImEvents.PrivateChatInfoEvent;
import com.norsabex.android.msky.lib_im.model.ImEvents.ClearMessagesEvent;
import com.norsabex.android.msky.lib_im.model.ImEvents.GroupMembersEvent;
import com.norsabex.android.msky.lib_im.callback.ImageUploadCallback;
import com.norsabex.android.msky.lib_im.c2s.C2sJoinGroupChat;
import com.norsabex.android.msky.lib_im.util.ChatUtil;
import com.norsabex.android.msky.lib_im.util.ChatApi;
import com.norsabex.android.msky.lib_im.entity.MessageEntity;
import com.norsabex.android.msky.lib_im.entity.MsgEntity;
import com.norsabex.android.msky.lib_im.entity.SessionEntity;
import com.norsabex.android.msky.lib_im.entity.TCPEntity;
import com.norsabex.android.msky.lib_im.entity.UserEntity;
import com.norsabex.android.msky.lib_im.entity.chat.IMessage;
import com.norsabex.android.msky.lib_im.netty.NettyRequestHelper;
import com.norsabex.android.msky.lib_im.s2c.Member;
import com.braranor.android.lib.common.s2c.S2cGetOneUserInfo;
import com.norsabex.android.msky.lib_im.s2c.S2cGroupChatInfo;
import com.norsabex.android.msky.lib_im.s2c.S2cImageResult;
import com.norsabex.android.msky.lib_im.s2c.S2cJoinGroupChat;
import com.norsabex.android.msky.lib_im.s2c.S2cPersonalHomePageReport;
import com.norsabex.android.msky.lib_im.service.MessageHandler;
import com.norsabex.android.msky.lib_im.service.MessageReceiver;
import com.norsabex.android.msky.lib_im.service.MessageSendReceiver;
import com.norsabex.android.msky.lib_im.service.MessageService;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umeutils.NumberParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Screen controller that also serves as the click listener for the title-right icon, the touch
 * listener for the chat view (used to dismiss the keyboard and input menu) and the EasyPermissions
 * callback target.
 */
public class MessageListActivity extends AbstractActivity implements View.OnClickListener, View.OnTouchListener, EasyPermissions.PermissionCallbacks {

    /**
     * Request codes matched in onActivityResult. An album result carries the picked content URI in
     * the returned intent, while a capture result is read back through PhotoUtil without using the
     * intent at all.
     */
    public static final int REQUEST_ALBUM = 100;
    public static final int REQUEST_CAPTURE = 101;
    private ChatView mChatView;
    private InputMethodManager mImm;
    private Window mWindow;
    private EmoticonsEditText mChatInput;
    private ImageView titleRightIv;
    private MsgListAdapter<MessageEntity> mAdapter;
    /**
     * Messages in newest-first order: index 0 is the most recent and sits at the bottom of the
     * chat, which is why new messages use add(0, ...) and addToStart, and scrolling to position 0
     * means scrolling to the latest message.
     */
    private List<MessageEntity> mData = new ArrayList<>();
    /**
     * Reused holder for files picked from the album or camera; cleared and refilled with exactly
     * one item per activity result before being passed to onSendFiles.
     */
    private List<FileItem> picFiles = new ArrayList<>();
    /**
     * Preview data rebuilt from scratch on every image click and handed to the preview screen
     * through a sticky event.
     */
    private List<ImageInfo> imageInfoList = new ArrayList<>();
    private UserEntity me;
    private UserEntity you;
    /**
     * Set once in getTemplateParam, from the session id prefix or from the intent extra; almost
     * every branch below picks its private-chat or group-chat path from this value.
     */
    private int chatMode;
    private final int CHAT_MODE_PRIVATE = ChatConstants.CHAT_MODE_PRIVATE;
    private final int CHAT_MODE_GROUP = ChatConstants.CHAT_MODE_GROUP;
    private String sessionId;
    private String yourId;
    private String yourNickName;
    private String myId;
    private MessageHandler messageHandler;
    private int groupType;   //room type
    private String tempPath;   //took photo temp path
    private String roomTitle;
    private String roomImgUrl;
    private String flightDate;
    /**
     * Group member id to user entity, filled from the group info response and used to attach
     * sender info and resolve mention tokens. nameIdMap goes the other way, nickname to id; when
     * two members share a nickname the later one wins.
     */
    private HashMap<String, UserEntity> userMap = new HashMap<>();
    private HashMap<String, String> nameIdMap = new HashMap<>();
    /**
     * Raised by onResume when no logged-in id is found, so the next initUserInfo rebuilds the
     * private session id after login instead of keeping the old one.
     */
    private boolean needReGetSession = false;
    /**
     * Set when opening the image preview so the next onResume skips the group member refresh;
     * onResume clears it again.
     */
    private boolean isBackFromPic;
    /**
     * 0 when the screen was opened with JSON template parameters, 1 when opened with plain intent
     * extras; decides whether the room title, ids and date come from chatMessageParam or from the
     * intent.
     */
    private int jumpFromType;
    private Context context;
    /**
     * Paging state: each database page holds up to MSG_COUNT rows and is read at MSG_OFFSET =
     * MSG_PAGE_NUM * MSG_COUNT + MSG_ADDITION_OFFSET. The addition offset counts messages added at
     * the start of the list since loading, so older pages skip them. Example: after sending 3
     * messages, the first pull reads at 1 * 200 + 3 = 203.
     */
    private final int MSG_COUNT = 200;
    private int MSG_OFFSET = 0;
    private int MSG_PAGE_NUM = 0;
    private int MSG_ADDITION_OFFSET = 0;
    private int groupMemberCount;
    private int disturbSwitch;
    private int blockSwitch;
    /**
     * Single worker thread, so incoming message batches are handled one after another in arrival
     * order; onDestroy also queues its database cleanup here.
     */
    private ExecutorService singleThreadPool = Executors.newSingleThreadExecutor();
    private boolean isShowAt;
    /**
     * Adapter position of the message that mentions the user; the scroll listener hides the
     * mention banner once this position becomes the last visible item.
     */
    private int atPos;
    private String atMsgId;
    /**
     * Parallel lists for outgoing mentions: the id at index i belongs to the nickname at index i.
     * handleSendAtMsg reads them and sendMsgByNetty clears both after each send.
     */
    private List<String> userIdList = new ArrayList<>();
    private List<String> nickNameList = new ArrayList<>();
    private String groupDesc;
    private ChatMessageParam chatMessageParam;
    private List<S2cPersonalHomePageReport.ReportConentListBean> reportConentListBeanList;
    /**
     * Guards initUserInfo so it runs only once, whichever of onServiceConnected and onResume gets
     * there first with a live handler.
     */
    private boolean hasInit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Binding is asynchronous: messageHandler stays null until connection.onServiceConnected
        // runs, so no work that needs the service can start here.
        MessageService.setUpService(UmeSystem.getApp(), connection);
        disableStatusBar();
        // Registers the three onEventMainThread subscribers below; onDestroy unregisters them.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        setContentView(R.layout.chat_activity);
        mImm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mWindow = getWindow();
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0, 2);
    }

    /**
     * Fills the session fields from the JSON template string set up by the base class; a parse
     * failure is logged and leaves whatever fields were already assigned before the exception.
     */
    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                jumpFromType = 0;
                com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
                Gson gson = gsonBuilder.create();
                chatMessageParam = gson.fromJson(jsonStr, ChatMessageParam.class);
                if(chatMessageParam!=null){
                    // Normalises the incoming session id by turning "__" into "##" and "$" into
                    // "#". Example: "pm__12__34" becomes "pm##12##34", which then selects private
                    // mode just below.
                    sessionId = !TextUtils.isEmpty(chatMessageParam.getSessionId())?chatMessageParam.getSessionId().replace("__", "##").replace("$", "#"):"";
                    roomTitle = chatMessageParam.getSessionName();
                    flightDate = chatMessageParam.getFlightDate();
                    groupType = chatMessageParam.getRoomType();
                }
                // Only ids with the "pm##" prefix are treated as private chats; every other id,
                // including an empty one, selects group mode.
                if(!TextUtils.isEmpty(sessionId)&&sessionId.startsWith("pm##")) {
                    chatMode = CHAT_MODE_PRIVATE;
                    yourId = chatMessageParam.getUserId();
                }else {
                    chatMode = CHAT_MODE_GROUP;
                }
            } catch (Exception e) {
                SystemLog.error("MessageListAc1tivity - getTemplateParam", e + "\n jsonStr is " + jsonStr);
            }
        } else {
            jumpFromType = 1;
            // Without template JSON, the mode comes only from the "chatMode" extra, defaulting to
            // 0 when it is absent.
            chatMode = getIntent().getIntExtra("chatMode", 0);
        }
    }

    /**
     * Wires the chat view's listeners, title and draft. It runs as the first step of
     * initChatViewAndData, so everything below can assume mChatView is set.
     */
    private void initChatView() {
        mChatView = (ChatView) findViewById(R.id.chat_view);
        mChatView.initModule();
        mChatView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mChatView.setOnTouchListener(this);
        mChatView.setMenuClickListener(menuClickListener);
        mChatView.setOnTouchEditTextListener(new OnClickEditTextListener() {
            @Override
            public void onTouchEditText() {
                // Waits 200 ms so the keyboard has time to open and the list to resize before
                // scrolling to the newest message and showing the cursor again.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollToBottom();
                        if (mChatInput != null && !mChatInput.isCursorVisible()) {
                            mChatInput.setCursorVisible(true);
                        }
                    }
                }, 200);
            }
        });
        mChatInput = mChatView.getChatInputView().getInputView();
        if (mChatInput != null) {
            mChatInput.setFocusable(true);
            mChatInput.setFocusableInTouchMode(true);
        }
        titleRightIv = (ImageView) findView(R.id.iv_title_right);
        titleRightIv.setOnClickListener(this);
        // Title rule shared with processGroupInfoResult: the member count is appended only once it
        // is known. Example: title "Ops" with 12 members gives "Ops (12)"; before the member list
        // arrives the count is 0 and just "Ops" is shown.
        if (chatMode == CHAT_MODE_GROUP) {
            if (jumpFromType == 1) {
                roomTitle = getIntent().getStringExtra("roomTitle");
                roomImgUrl = getIntent().getStringExtra("roomImgUrl");
                flightDate = getIntent().getStringExtra("flightDate");
                groupType = getIntent().getIntExtra("groupType", 0);
            }
            mChatView.setTitle(groupMemberCount!=0 ? roomTitle + " (" + groupMemberCount + ")" : roomTitle);
        } else if (chatMode == CHAT_MODE_PRIVATE) {
            // Template launches show the session name from the parameters; intent launches show
            // the peer nickname resolved in initUserInfo.
            mChatView.setTitle(jumpFromType == 0 ? roomTitle : yourNickName);
        }
        mChatView.setOnAtClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChatView.hideAtInfo();
                // Jumps to the mentioning message by looking up its adapter position from atMsgId,
                // which showAtMsg stores.
                int pos = mAdapter.getMessagePositionById(atMsgId);
                mAdapter.getLayoutManager().scrollToPosition(pos);
            }
        });
        mChatView.getMessageListView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Hides the mention banner once the user has scrolled far enough that the
                // mentioning message is the last visible item.
                if (mChatView.isAtInfoShow()) {
                    int lastVisibleItemPosition = ((LinearLayoutManager) mAdapter.getLayoutManager()).findLastVisibleItemPosition();
                    if (lastVisibleItemPosition == atPos) {
                        mChatView.hideAtInfo();
                    }
                }
            }
        });
        // Restores the unsent text that onDestroy saved for this session.
        if (!TextUtils.isEmpty(ChatUtil.getMessageDraft(sessionId)) && mChatInput != null) {
            mChatInput.setText(ChatUtil.getMessageDraft(sessionId));
        }
    }

    /**
     * Needs a connected messageHandler. For groups, an intent launch builds the view at once,
     * while a template launch goes through joinTheGroup first. For private chats the session id is
     * derived from both user ids; if the peer is cached locally the view is built at once and
     * refreshed from the server, otherwise building waits for the server answer.
     */
    private void initUserInfo() {
        myId = ChatUtil.getSidPrefix();
        try {
            if (!TextUtils.isEmpty(myId)) {
                me = messageHandler.queryUserInfo(myId);
            }
        } catch (RemoteException e) {
            SystemLog.upload(context, new Exception("MessageListActivity - queryUserInfo", e));
        }
        if (chatMode == CHAT_MODE_GROUP) {
            // Intent launches always take the room id from the "roomId" extra, overriding any id
            // parsed from the template.
            if (TextUtils.isEmpty(sessionId) || jumpFromType == 1) {
                sessionId = getIntent().getStringExtra("roomId");
            }
            if (!TextUtils.isEmpty(sessionId) && jumpFromType == 1) {
                initChatViewAndData();
                getGroupUserInfo(sessionId, false);
            } else if (chatMessageParam != null && jumpFromType == 0) {
                joinTheGroup(chatMessageParam);
            }
        } else if (chatMode == CHAT_MODE_PRIVATE) {
            if (TextUtils.isEmpty(yourId) || jumpFromType == 1) {
                yourId = getIntent().getStringExtra("userId");
            }
            // Read as (set and flagged) or empty: the private session id is rebuilt when it is
            // missing, or when onResume flagged that the login changed.
            if (!TextUtils.isEmpty(sessionId) && needReGetSession || TextUtils.isEmpty(sessionId)) {
                sessionId = createPrivateChatSession(NumberParser.parseLong(yourId, 0L));
                needReGetSession = false;
            }
            try {
                you = messageHandler.queryUserInfo(yourId);
            } catch (RemoteException e) {
                SystemLog.upload(context, new Exception("MessageListActivity - queryUserInfo", e));
            }
            if (you != null) {
                yourNickName = you.getNickname();
                initChatViewAndData();
                getSingleUserInfo(yourId, false);
            } else {
                // Peer not cached locally, so getSingleUserInfo with needInitView true builds the
                // peer entity and the whole view once the server answers.
                getSingleUserInfo(yourId, true);
            }
            getPrivateChatInfo(sessionId);
        }
        hasInit = true;
    }

    /**
     * When getIsAddSession() is 1 the view is built at once; otherwise a join request goes to the
     * server and the view is built only on a non-null reply, so a null reply leaves the screen
     * empty.
     */
    private void joinTheGroup(ChatMessageParam chatMessageParam) {
        if (chatMessageParam.getIsAddSession() == 1) {
            initChatViewAndData();
            getGroupUserInfo(sessionId, false);
            processJoinGroupSessionDb(sessionId, chatMessageParam.getHeadImgUrl());
    } else {
            C2sJoinGroupChat c2sJoinGroupChat = new C2sJoinGroupChat();
            c2sJoinGroupChat.setDest(chatMessageParam.getDest());
            c2sJoinGroupChat.setDept(chatMessageParam.getDept());
            c2sJoinGroupChat.setFlightDate(chatMessageParam.getFlightDate());
            c2sJoinGroupChat.setFlightNo(chatMessageParam.getFlightNo());
            c2sJoinGroupChat.setBusinessType(chatMessageParam.getBusinessType());
            c2sJoinGroupChat.setFlightGroupId(chatMessageParam.getSessionId());
            ChatApi.joinGroupChat(context, c2sJoinGroupChat, new RequestCallback<S2cJoinGroupChat>(this) {
                @Override
                public void onRequestSuccess(S2cJoinGroupChat s2cJoinGroupChat, boolean isHit) {
                    if (s2cJoinGroupChat != null) {
                        roomImgUrl = s2cJoinGroupChat.getRoomImgUrl();
                        initChatViewAndData();
                        getGroupUserInfo(sessionId, false);
                        processJoinGroupSessionDb(s2cJoinGroupChat.getGroupChatId(), s2cJoinGroupChat.getRoomImgUrl());
                    }
                }
            });
        }
    }

    /**
     * Creates or updates the local session row for a joined group and makes sure the current user
     * id is in its stored JSON id list. Example: a stored ["5"] for user "7" becomes ["5","7"].
     * Any failure, including a missing row, is caught and logged.
     */
    private void processJoinGroupSessionDb(String groupChatId, String imgUrl) {
        try {
            Gson gsonBuilder = new com.google.gson.GsonBuilder().create();
            if (!messageHandler.isSessionExist(groupChatId)) {
                SessionEntity sessionEntity = new SessionEntity();
                sessionEntity.setSessionId(groupChatId);
                sessionEntity.setShowDialog(true);
                sessionEntity.setLastTimestamp(System.currentTimeMillis());
                sessionEntity.setLastMsgContent("");
                sessionEntity.setHeadImgUrl(imgUrl);
                sessionEntity.setNickName(chatMessageParam.getSessionName());
                sessionEntity.setGroupDate(chatMessageParam.getFlightDate());
                sessionEntity.setGroupType(chatMessageParam.getRoomType());
                List<String> userIdList = new ArrayList<>();
                userIdList.add(messageHandler.getUserId());
                sessionEntity.setUserIdList(gsonBuilder.toJson(userIdList));
                messageHandler.insertSession(sessionEntity);
            } else {
                SessionEntity sessionEntity = messageHandler.querySessionById(groupChatId);
                sessionEntity.setNickName(chatMessageParam.getSessionName());
                sessionEntity.setHeadImgUrl(imgUrl);
                messageHandler.updateSession(sessionEntity);
                // Parsed into a raw List; a null result from a missing list is replaced by a fresh
                // one holding only the current user.
                List<String> userIdList = gsonBuilder.fromJson(sessionEntity.getUserIdList(), List.class);
                if (userIdList == null) {
                    userIdList = new ArrayList<>();
                    userIdList.add(messageHandler.getUserId());
                    String userIds = gsonBuilder.toJson(userIdList);
                    messageHandler.updateUserIdListContent(groupChatId, userIds);
                }else if (userIdList != null && !userIdList.contains(messageHandler.getUserId())) {
                    userIdList.add(messageHandler.getUserId());
                    String userIds = gsonBuilder.toJson(userIdList);
                    messageHandler.updateUserIdListContent(groupChatId, userIds);
                }
            }
        } catch (Exception e) {
            SystemLog.upload(context, new Exception("SessionListFragment - joinTheGroup", e));
        }
    }

    /**
     * Loads the two chat switches; a message switch of 1 shows the do-not-disturb mark. It runs at
     * init and again on PrivateChatInfoEvent type 1.
     */
    private void getPrivateChatInfo(String sessionId) {
        ChatApi.getChatInfo(context, sessionId, new RequestCallback<S2cGroupChatInfo>(context, false) {
            @Override
            public void onRequestSuccess(S2cGroupChatInfo s2cGroupChatInfo, boolean isHit) {
                if (s2cGroupChatInfo != null) {
                    disturbSwitch = s2cGroupChatInfo.getMessageSwitch();
                    blockSwitch = s2cGroupChatInfo.getCloseSwitch();
                    if (mChatView != null) {
                        mChatView.setDisturbVisibility(disturbSwitch == 1 , null);
                    }
                }
            }
        });
    }

    /**
     * Stores the server's user record locally. With needInitView the peer entity and the whole
     * view are built from it; otherwise the existing peer's avatar and nickname are refreshed,
     * pushed into every message not sent by myId, and the adapter is reloaded.
     */
    private void getSingleUserInfo(final String yourId, final boolean needInitView) {
        ChatApi.getOneUserInfo(context, yourId, new RequestCallback<S2cGetOneUserInfo>(context, needInitView) {
            @Override
            public void onRequestSuccess(S2cGetOneUserInfo userInfo, boolean isHit) {
                if (userInfo != null) {
                    try {
                        messageHandler.insertOrUpdateUser(userInfo.getHeadImgUrl(), userInfo.getNickName(), String.valueOf(userInfo.getUserId()), userInfo.getFlightNo());
                    } catch (RemoteException e) {
                        SystemLog.upload(context, new Exception("MessageListActivity - insertOrUpdateUser", e));
                    }
                    if (needInitView) {
                        you = new UserEntity();
                        you.setUserId(String.valueOf(userInfo.getUserId()));
                        you.setNickname(userInfo.getNickName());
                        you.setAvatar(userInfo.getHeadImgUrl());
                        yourNickName = you.getNickname();
                        initChatViewAndData();
                    } else {
                        you.setAvatar(userInfo.getHeadImgUrl());
                        you.setNickname(userInfo.getNickName());
                        for (int i = 0; i < mData.size(); i++) {
                            if (!mData.get(i).getFromUserId().equals(myId)) {
                                mData.get(i).setUserInfo(you);
                            }
                        }
                        mAdapter.setNewData(mData);
                    }
                }
            }
        });
    }

    /**
     * Stores every member locally and fills userMap, nameIdMap, the member count and the
     * description. With isRefresh false the titles and loaded messages are rebuilt through
     * processGroupInfoResult; the refresh from onResume only updates the maps and the disturb
     * mark.
     */
    private void getGroupUserInfo(String roomId, final boolean isRefresh) {
        ChatApi.getGroupChatInfo(context, roomId, new RequestCallback<S2cGroupChatInfo>(context, false) {
            @Override
            public void onRequestSuccess(S2cGroupChatInfo s2cGroupChatInfo, boolean isHit) {
                if (s2cGroupChatInfo != null) {
                    if (s2cGroupChatInfo.getMemberList() != null) {
                        for (Member info : s2cGroupChatInfo.getMemberList()) {
                            try {
                                UserEntity user = messageHandler.insertOrUpdateUser(info.getHeadImgUrl(), info.getNickName(), String.valueOf(info.getUserId()), info.getFlightNo());
                                userMap.put(String.valueOf(info.getUserId()), user);
                                nameIdMap.put(user.getNickname(), user.getUserId());
                            } catch (RemoteException e) {
                                SystemLog.upload(context, new Exception("MessageListActivity - insertOrUpdateUser", e));
                            }
                        }
                        groupMemberCount = s2cGroupChatInfo.getMemberList().size();
                        groupDesc = s2cGroupChatInfo.getGroupDesc();
                    }
                    if(!isRefresh){
                        processGroupInfoResult();
                    }
                    disturbSwitch = s2cGroupChatInfo.getMessageSwitch();
                    if (mChatView != null) {
                        mChatView.setDisturbVisibility(disturbSwitch == 1 , groupDesc);
                    }
                }
            }
        });
    }

    /**
     * Runs after member info arrives: it shows the count and description in the title, then
     * attaches sender info and turns mention tokens into names for every message already loaded,
     * because messages read before the member list existed had no user info.
     */
    private void processGroupInfoResult() {
        if(!TextUtils.isEmpty(groupDesc)){
            mChatView.setGroupTitleDesc(groupMemberCount != 0 ? roomTitle + " (" + groupMemberCount + ")" : roomTitle, groupDesc);
        }else {
            mChatView.setTitle(groupMemberCount != 0 ? roomTitle + " (" + groupMemberCount + ")" : roomTitle);
        }
        for (int i = 0; i < mData.size(); i++) {
            MessageEntity messageEntity = mData.get(i);
            mData.get(i).setUserInfo(userMap.get(messageEntity.getFromUserId()));
            handleReceiveAtMsg(mData.get(i));
        }
        mAdapter.setNewData(mData);
    }

    /**
     * Order matters: the view must exist before the adapter is attached to it, and mData must be
     * loaded before initMsgAdapter feeds it to the adapter.
     */
    private void initChatViewAndData() {
        initChatView();
        getMsgDataFromDb();
        initMsgAdapter();
    }

    /**
     * Reads one page at MSG_OFFSET and sets each row's view type: messageType 0 is text, 11 is an
     * event, anything else an image, with send or receive chosen by whether the sender is myId.
     * The page is reversed and appended to the tail of mData. It returns the raw row count so the
     * pull handler can undo the page step when nothing came back.
     */
    private int getMsgDataFromDb() {
        int size = 0;
        List<MessageEntity> list = null;
        try {
            list = messageHandler.getPagingMsgBySession(sessionId, MSG_OFFSET, MSG_COUNT);
        } catch (RemoteException e) {
            SystemLog.upload(context, new Exception("MessageListActivity - getAllMsgBySession", e));
        }
        if (list != null && !list.isEmpty()) {
            List<MessageEntity> result = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                MessageEntity messageEntity = list.get(i);
                if (messageEntity.getFromUserId().equals(myId)) {
                    if (messageEntity.getMessageType() == 0) {
                        messageEntity.setType(IMessage.MessageType.SEND_TEXT.ordinal());
                    } else if(messageEntity.getMessageType() == 11){
                        messageEntity.setType(IMessage.MessageType.EVENT.ordinal());
                    }else {
                        messageEntity.setType(IMessage.MessageType.SEND_IMAGE.ordinal());
                    }
                    messageEntity.setUserInfo(me);
                } else {
                    if (chatMode == CHAT_MODE_PRIVATE) {
                        messageEntity.setUserInfo(you);
                    } else if (chatMode == CHAT_MODE_GROUP) {
                        messageEntity.setUserInfo(userMap.get(messageEntity.getFromUserId()));
                        handleReceiveAtMsg(messageEntity);
                    }
                    if (messageEntity.getMessageType() == 0) {
                        messageEntity.setType(IMessage.MessageType.RECEIVE_TEXT.ordinal());
                    } else if(messageEntity.getMessageType() == 11){
                        messageEntity.setType(IMessage.MessageType.EVENT.ordinal());
                    }else {
                        messageEntity.setType(IMessage.MessageType.RECEIVE_IMAGE.ordinal());
                    }
                }
                // Time dividers are decided in page order before the reversal, using the shared
                // lastShownTime and counter state.
                setWhetherTimeShow(messageEntity);
                result.add(messageEntity);
            }
            Collections.reverse(result);
            mData.addAll(result);
            size = list.size();
        }
        return size;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards results to EasyPermissions so it can call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A permanently denied permission can only be granted from the system settings, so the
        // settings dialog is shown in that case only.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    /**
     * Builds the adapter with its image loader, message, avatar and status click handlers and
     * pull-to-refresh paging, then fills it with mData and scrolls to position 0, the newest
     * message.
     */
    private void initMsgAdapter() {
        ImageLoader imageLoader = new ImageLoader() {
            @Override
            public void loadAvatarImage(ImageView avatarImageView, String url) {
                // Avatars load at 80x80 with a rounded transform and a default head icon while
                // loading.
                Glide.with(UmeSystem.getApp())
                        .load(url)
                        .override(80, 80)
                        .bitmapTransform(new GlideRoundTransform(context))
                        .placeholder(R.drawable.aurora_headicon_default)
                        .into(avatarImageView);
            }

            @Override
            public void loadImage(final ImageView imageView, String url, int imageWidth, int imageHeight) {
                Glide.with(UmeSystem.getApp())
                        .load(url)
                        .fitCenter()
                        .placeholder(R.drawable.aurora_picture_not_found)
                        .override(imageWidth, imageHeight)
                        .centerCrop()
                        .into(imageView);
            }
        };
        MsgListAdapter.HoldersConfig holdersConfig = new MsgListAdapter.HoldersConfig();
        mAdapter = new MsgListAdapter<>("0", holdersConfig, imageLoader);
        mAdapter.setOnMsgClickListener(new MsgListAdapter.OnMsgClickListener<MessageEntity>() {
            @Override
            public void onMessageClick(MessageEntity message) {
                // Only messageType 1 opens the image preview; other message clicks do nothing.
                if (message.getMessageType() == 1) {
                    handleImgClick(message);
                }
            }
        });
        mAdapter.setMsgLongClickListener(new MsgListAdapter.OnMsgLongClickListener<MessageEntity>() {
            @Override
            public void onMessageLongClick(MessageEntity message) {

            }
        });
        mAdapter.setOnAvatarClickListener(new MsgListAdapter.OnAvatarClickListener<MessageEntity>() {
            @Override
            public void onAvatarClick(MessageEntity message) {

                // Opens the personal center. For someone else's message it adds type 1, isChatHide
                // (true in private mode, false in group mode) and the sender id parsed as a long
                // with 0 as the fallback; the user's own avatar opens it with no extras.
                Intent intent = new IntentBuilder(MessageListActivity.this.context, UmeClass.PERSONAL_CENTER).getIntent();
                if (!message.getFromUserId().equals(ChatUtil.getSidPrefix())) {
                    intent.putExtra("type", 1);
                    if (chatMode == CHAT_MODE_GROUP) {
                        intent.putExtra("isChatHide", false);
                    } else if (chatMode == CHAT_MODE_PRIVATE) {
                        intent.putExtra("isChatHide", true);
                    }
                    intent.putExtra("userId", NumberParser.parseLong(message.getFromUserId(), 0L));
                }
                startActivity(intent);
            }
        });
        mAdapter.setMsgStatusViewClickListener(new MsgListAdapter.OnMsgStatusViewClickListener<MessageEntity>() {
            @Override
            public void onStatusViewClick(final MessageEntity message) {
                // Only a SEND_FAILED status triggers a resend. The message is given an id if it
                // lacks one, its pending request is cancelled, it is marked SEND_GOING, moved to
                // the start of both the adapter and mData, and then sent again: text directly,
                // images after a fresh upload.
                if (message != null) {
                    if (TextUtils.isEmpty(message.getMsgId())) {
                        message.setMessageId(String.valueOf(System.currentTimeMillis() + UUID.randomUUID().toString()));
                    }
                    if (message.getSendStatusType() == IMessage.MessageStatus.SEND_FAILED.ordinal()) {
                        NettyRequestHelper.cancelRequest(message.getRequestId());
                        message.setSendStatusType(IMessage.MessageStatus.SEND_GOING.ordinal());
                        mAdapter.delete(message);
                        mAdapter.addToStart(message, true);
                        // A -1 position means the message is not in mData, so it is only moved
                        // there when found.
                        if (MessageListActivity.this.getMessagePositionById(message) >= 0) {
                            mData.remove(MessageListActivity.this.getMessagePositionById(message));
                            mData.add(0, message);
                        }
                        if (message.getMessageType() == 0) {
                            MessageListActivity.this.sendMsgByNetty(message.getMessageStr(), message);   //resend
                        } else {
                            String imagePath;
                            // The compressed copy's path goes into tempPath so clearTempFile
                            // deletes it once the upload succeeds or fails.
                            if (CompressHelper.needCompressIM(message.getMediaFilePath())){
                                tempPath = CompressHelper.getCompressFilePath(System.currentTimeMillis() + "", message.getMediaFilePath());
                                imagePath = tempPath;
                            } else {
                                imagePath = message.getMediaFilePath();
                            }
                            ChatUtil.uploadImage(myId, imagePath, new ImageUploadCallback() {

                                @Override
                                public void onSuccess(S2cImageResult result, String path) {
                                    if (result != null) {
                                        // The server key replaces the message text, and the
                                        // returned size falls back to the message's current size
                                        // when it cannot be parsed.
                                        message.setMessageStr(result.getKey());
                                        message.setPhotoHeight(NumberParser.parseFloat(result.getHeight(), message.getPhotoHeight()));
                                        message.setPhotoWidth(NumberParser.parseFloat(result.getWidth(), message.getPhotoWidth()));
                                        sendMsgByNetty(path, message);
                                    }
                                    clearTempFile();
                                }

                                @Override
                                public void onFail(String path) {
                                    message.setSendStatusType(IMessage.MessageStatus.SEND_FAILED.ordinal());
                                    mAdapter.updateMessage(message);
                                    clearTempFile();
                                }

                            });
                        }
                        // Updates the session preview with the text itself, or with the fixed
                        // image placeholder for anything else.
                        if (message.getMessageType() == 0) {
                            try {
                                messageHandler.updateLastMsgContent(sessionId, message.getMessageStr(), message.getTimestamp());
                            } catch (RemoteException e) {
                                SystemLog.upload(context, new Exception("MessageListActivity - updateLastMsgContent", e));
                            }
                        } else {
                            try {
                                messageHandler.updateLastMsgContent(sessionId, "[图片]", message.getTimestamp());
                            } catch (RemoteException e) {
                                SystemLog.upload(context, new Exception("MessageListActivity - updateLastMsgContent", e));
                            }
                        }
                    }
                }
            }
        });
        // Pulling loads the next older page. Example with MSG_ADDITION_OFFSET 3: the first pull
        // reads at 1 * 200 + 3 = 203. An empty page rolls MSG_PAGE_NUM back, so the next pull
        // tries the same offset again.
        mChatView.getPtrLayout().setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PullToRefreshLayout frame) {
                MSG_PAGE_NUM++;
                MSG_OFFSET = MSG_PAGE_NUM * MSG_COUNT + MSG_ADDITION_OFFSET;
                int size = getMsgDataFromDb();
                if(size == 0){
                    MSG_PAGE_NUM--;
                }
                mAdapter.setNewData(mData);
                mChatView.getPtrLayout().refreshComplete();
            }
        });
        // mData already holds the first page newest-first, so scrolling to position 0 shows the
        // latest message.
        mAdapter.addToEnd(mData);
        mChatView.setAdapter(mAdapter);
        mAdapter.getLayoutManager().scrollToPosition(0);
    }

    /**
     * Index in mData of the entry whose msgId equals the message's, or -1 when there is none;
     * entries with empty ids are skipped.
     */
    private int getMessagePositionById(MessageEntity message) {
        int position = -1;
        for (int i = 0; i < mData.size(); i++) {
            if (!TextUtils.isEmpty(mData.get(i).getMsgId())) {
                if (mData.get(i).getMsgId().equals(message.getMsgId())) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    /**
     * Group chats only: reads the session's mention message id and, when its position is above the
     * last visible item, shows a banner with the sender (if known) and remembers the id for the
     * banner's click handler.
     */
    private void showAtMsg() {
        if (chatMode == CHAT_MODE_GROUP) {
            SessionEntity session = null;
            try {
                session = messageHandler.querySessionById(sessionId);
            } catch (RemoteException e) {
                SystemLog.upload(context, new Exception("MessageListActivity - showAtMsg", e));
            }
            if (session != null && !TextUtils.isEmpty(session.getMentionMsgId())) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mAdapter.getLayoutManager();
                final int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                atPos = mAdapter.getMessagePositionById(session.getMentionMsgId());
                if (atPos > lastVisibleItemPosition) {
                    if (userMap.get(session.getUserId()) != null) {
                        mChatView.setAtInfo(userMap.get(session.getUserId()));
                    }
                    atMsgId = session.getMentionMsgId();
                }
            }
        }
    }

    /**
     * Asks the service to process received messages for this session; it runs after every
     * (re)connection.
     */
    private void handleMsgReceived() {
        if (messageHandler != null) {
            try {
                messageHandler.receiveMsg(sessionId);
            } catch (RemoteException e) {
                SystemLog.upload(context, new Exception("MessageListActivity - receiveMsg", e));
            }
        }
    }

    /**
     * Position 0 is the newest message, so this scrolls to the bottom of the chat.
     */
    private void scrollToBottom() {
        if (mAdapter.getLayoutManager() != null) {
            mAdapter.getLayoutManager().scrollToPosition(0);
        }
    }

    /**
     * A touch on the input field scrolls to the newest message and closes the menu when the
     * keyboard is not up; a touch anywhere else closes the menu and hides the keyboard and cursor.
     * It returns false so the event still reaches the views.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Reports the click on ACTION_UP, as expected from a view with a custom touch
                // listener, for accessibility.
                v.performClick();
                break;
            case MotionEvent.ACTION_DOWN:
                ChatInputView chatInputView = mChatView.getChatInputView();
                if (v.getId() == chatInputView.getInputView().getId()) {
                    scrollToBottom();
                    if (chatInputView.getMenuState() == View.VISIBLE) {
                        if (!chatInputView.getSoftInputState()) {
                            chatInputView.dismissMenuAndResetSoftMode();
                        }
                    }
                } else {
                    if (chatInputView.getMenuState() == View.VISIBLE) {
                        chatInputView.dismissMenuLayout();
                    }
                    try {
                        View v1 = getCurrentFocus();
                        if (mImm != null && v1 != null) {
                            mImm.hideSoftInputFromWindow(v1.getWindowToken(), 0); //强制隐藏键盘
                            // Keeps the keyboard hidden when the window regains focus while still
                            // resizing the layout for it later.
                            mWindow.setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                                            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            v.clearFocus();
                            chatInputView.setSoftInputState(false);
                        }
                        if (mChatInput != null && mChatInput.isCursorVisible()) {
                            mChatInput.setCursorVisible(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        // The post comes before unregister, but this activity's own GroupQuitEvent subscriber acts
        // only on type 1, so type 2 is ignored here.
        org.greenrobot.eventbus.EventBus.getDefault().post(new GroupQuitEvent(2));
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (mChatInput != null) {
            ChatUtil.saveMessageDraft(sessionId, mChatInput.getText().toString().trim());
        }
        // Queued on the same single thread as incoming message handling, so this cleanup runs
        // after any batch already queued.
        singleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (messageHandler != null) {
                        messageHandler.updateAllMessageTypeToFail(sessionId);
                        messageHandler.clearAtMsgById(sessionId);
                    }
                } catch (RemoteException e) {
                    SystemLog.upload(context, new Exception("MessageListActivity - updateAllMessageTypeToFail or clearAtMsgById", e));
                }
            }
        });
        // Listeners are removed only while the service binder is still alive, since calls on a
        // dead binder would fail.
        if (messageHandler != null && messageHandler.asBinder().isBinderAlive()) {
            try {
                messageHandler.unregisterSendReceiveListener(sendReceiver);
                messageHandler.unregisterReceiveListener(messageReceiver);
            } catch (RemoteException e) {
                SystemLog.upload(context, new Exception("MessageListActivity - unregisterSendReceiveListener or unregisterReceiveListener", e));
            }
        }
        try {
            if(messageHandler!=null){
                // Viewing a chat does not create a session row for a private chat (genSession with
                // isForce false skips private mode); existing sessions just get their unread count
                // reset to 0.
                if (!messageHandler.isSessionExist(sessionId)) {
                    genSession(0, false, false);
                } else {
                    messageHandler.setUnReadNum(sessionId,0);
                }
            }
        } catch (RemoteException e) {
            SystemLog.upload(context, new Exception("MessageListActivity - isSessionExist or setUnReadNum", e));
        }
        if (connection != null) {
            UmeSystem.getApp().unbindService(connection);
            // Set to null so the unbind cannot run twice.
            connection = null;
        }
        tempPath = "";
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if(messageHandler!=null){
                // Clears this session's unread count whenever the screen leaves the foreground.
                messageHandler.clearUnreadBySession(sessionId);
            }
        } catch (RemoteException e) {
            SystemLog.upload(context, new Exception("MessageListActivity - clearUnreadBySession", e));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ALBUM:
                    if (data != null) {
                        picFiles.clear();
                        picFiles.add(PhotoUtil.getFileDataFromAlbum(context, data.getData()));
                        menuClickListener.onSendFiles(picFiles);
                    }
                    break;
                case REQUEST_CAPTURE:
                    picFiles.clear();
                    picFiles.add(PhotoUtil.getFileDataFromCapture());
                    menuClickListener.onSendFiles(picFiles);
                    break;
            }
        }
    }

    /**
     * Input menu callbacks; the two send methods carry the real work and the mode switches just
     * accept the change.
     */
    private OnMenuClickListener menuClickListener = new OnMenuClickListener() {
        @Override
        public boolean onSendTextMessage(CharSequence input) {
            if (input.length() == 0) {
                return false;
            }
            final MessageEntity message = genBaseMsgEntity();
            message.setMessageStr(input.toString());
            message.setMessageType(0);
            message.setType(IMessage.MessageType.SEND_TEXT.ordinal());
            try {
                messageHandler.insertMessageEntity(message);
            } catch (RemoteException e) {
                SystemLog.upload(context, new Exception("MessageListActivity - insertMessageEntity", e));
            }
            mData.add(0, message);
            mAdapter.addToStart(message, true);
            sendMsgByNetty(input.toString(), message);
            // Keeps paging consistent: after one send, a page read at 200 + 1 skips the row this
            // message added at the newest end.
            MSG_ADDITION_OFFSET++;
            if (you != null) {
                try {
                    messageHandler.updateLastMsgContent1(sessionId, input.toString(), message.getTimestamp(), you.getNickname(), you.getAvatar());
                } catch (RemoteException e) {
                    SystemLog.upload(context, new Exception("MessageListActivity - updateLastMsgContent1", e));
                }
            } else {
                try {
                    messageHandler.updateLastMsgContent(sessionId, input.toString(), message.getTimestamp());
                } catch (RemoteException e) {
                    SystemLog.upload(context, new Exception("MessageListActivity - updateLastMsgContent", e));
                }
            }
            return true;
        }

        @Override
        public boolean switchToMicrophoneMode() {
            return true;
        }

        @Override
        public boolean switchToGalleryMode() {
            return true;
        }

        @Override
        public boolean switchToCameraMode() {
            return true;
        }

        @Override
        public boolean switchToEmojiMode() {
            return true;
        }

        @Override
        public boolean switchToMoreAction() {
            // Opening the extra actions scrolls to the newest message so it stays visible above
            // the larger input area.
            scrollToBottom();
            return true;
        }

        @Override
        public void onSendFiles(List<FileItem> list) {
            if (list == null || list.isEmpty()) {
                return;
            }
            final MessageEntity message = genBaseMsgEntity();
            for (final FileItem file : list) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mData.add(0, message);
                        if (mAdapter != null) {
                            mAdapter.addToStart(message, true);
                            MSG_ADDITION_OFFSET++;
                        }
                        if (you != null) {
                            try {
                                messageHandler.updateLastMsgContent1(sessionId, "[图片]", message.getTimestamp(), you.getNickname(), you.getAvatar());
                            } catch (RemoteException e) {
                                SystemLog.upload(context, new Exception("MessageListActivity - updateLastMsgContent1", e));
                            }
                        } else {
                            try {
                                messageHandler.updateLastMsgContent(sessionId, "[图片]", message.getTimestamp());
                            } catch (RemoteException e) {
                                SystemLog.upload(context, new Exception("MessageListActivity - updateLastMsgContent", e));
                            }
                        }
                    }
                });
                if (file.getType() == FileItem.Type.Image) {
                    message.setType(IMessage.MessageType.SEND_IMAGE.ordinal());
                    message.setMediaFilePath(file.getFilePath());
                    message.setMessageType(1);
                    // Uses 1000 as the height and 500 as the width when the file reports 0, so the
                    // bubble has a size before the upload returns real values.
                    message.setPhotoHeight(file.getmHeight() != 0 ? file.getmHeight() : 1000);
                    message.setPhotoWidth(file.getmWidth() != 0 ? file.getmWidth() : 500);
                    try {
                        messageHandler.insertMessageEntity(message);
                    } catch (RemoteException e) {
                        SystemLog.upload(context, new Exception("MessageListActivity - insertMessageEntity", e));
                    }
                    String imagePath;
                    if (CompressHelper.needCompressIM(file.getFilePath())){
                        tempPath = CompressHelper.getCompressFilePath(System.currentTimeMillis()+"", file.getFilePath());
                        imagePath = tempPath;
                    } else {
                        imagePath = file.getFilePath();
                    }
                    ChatUtil.uploadImage(myId, imagePath, new ImageUploadCallback() {

                        @Override
                        public void onSuccess(S2cImageResult result, String path) {
                            if (result != null) {
                                message.setMessageStr(result.getKey());
                                message.setPhotoHeight(NumberParser.parseFloat(result.getHeight(),file.getmHeight()));
                                message.setPhotoWidth(NumberParser.parseFloat(result.getWidth(), file.getmWidth()));
                                sendMsgByNetty(path, message);
                            }
                            clearTempFile();
                        }

                        @Override
                        public void onFail(String path) {
                            message.setSendStatusType(IMessage.MessageStatus.SEND_FAILED.ordinal());
                            try {
                                messageHandler.insertMessageEntity(message);
                            } catch (RemoteException e) {
                                SystemLog.upload(context, new Exception("MessageListActivity - insertMessageEntity", e));
                            }
                            mAdapter.updateMessage(message);
                            clearTempFile();
                        }

                    });
                }
            }
        }
    };

    /**
     * In group mode, nicknames in the text are rewritten to id tokens before sending, and the
     * mention lists are cleared after every send attempt. genSession(1, true, true) then makes
     * sure a session row exists even for a private chat, and the message gets its time divider
     * decided.
     */
    private void sendMsgByNetty(String info, MessageEntity msg) {
        if (messageHandler != null) {
            try {
                if (chatMode == CHAT_MODE_GROUP) {
                    info = handleSendAtMsg(info);
                }
                messageHandler.sendMessage(sessionId, info, msg);
                userIdList.clear();
                nickNameList.clear();
            } catch (RemoteException e) {
                SystemLog.upload(context, new Exception("MessageListActivity - sendMessage", e));
            }
        }
        genSession(1, true, true);
        setWhetherTimeShow(msg);
    }

    /**
     * On connection it gets the proxy, links the death watcher, registers both listeners, runs
     * initUserInfo once, then asks the service to process received messages.
     */
    ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            SystemLog.d("MessageListActivity","bindMessageService");
            messageHandler = MessageHandler.Stub.asInterface(service);
            try {
                messageHandler.asBinder().linkToDeath(deathRecipient, 0);
                messageHandler.registerSendReceiveListener(sendReceiver);
                messageHandler.registerReceiveListener(messageReceiver);
                if (!hasInit) {
                    initUserInfo();
                }
                handleMsgReceived();
            } catch (RemoteException e) {
                SystemLog.upload(context, new Exception("MessageListActivity - registerSendReceiveListener or registerReceiveListener", e));
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * When the service process dies, the proxy is dropped and the same connection is bound again;
     * the next onServiceConnected registers the listeners again, and hasInit stops init from
     * running a second time.
     */
    IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            if (messageHandler != null) {
                messageHandler.asBinder().unlinkToDeath(this, 0);
                messageHandler = null;
            }
            MessageService.setUpService(UmeSystem.getApp(), connection);
        }
    };

    /**
     * A new outgoing message is SEND_GOING and carries a fresh request id, which sendReceiver uses
     * to match the server acknowledgement. The message id is the current millis followed by a
     * random UUID, for example "12345" + "6f1e...".
     */
    private MessageEntity genBaseMsgEntity() {
        final MessageEntity message = new MessageEntity();
        message.setFromUserId(myId);
        message.setRequestId(NettyRequestHelper.generateRequestId());
        message.setSessionId(sessionId);
        message.setTimestamp(System.currentTimeMillis());
        message.setSendStatusType(IMessage.MessageStatus.SEND_GOING.ordinal());
        message.setUserInfo(me);
        message.setMessageId(String.valueOf(System.currentTimeMillis() + UUID.randomUUID().toString()));
        return message;
    }

    /**
     * Private chats are handled only when isForce is set; group chats always are. A missing row is
     * inserted with mode-specific fields and the given unread count; an existing group row with
     * hasLastMsgSender has its last sender blanked. Example: onDestroy passes (0, false, false),
     * so simply viewing a private chat never creates a row, while sending passes (1, true, true).
     */
    private void genSession(int unreadNum, boolean isForce, boolean hasLastMsgSender) {
        try {
            if (chatMode != CHAT_MODE_PRIVATE || isForce) {
                if (!messageHandler.isSessionExist(sessionId)) {
                    SessionEntity sessionEntity = new SessionEntity();
                    sessionEntity.setSessionId(sessionId);
                    if (chatMode == CHAT_MODE_PRIVATE) {
                        sessionEntity.setUserId(yourId);
                        sessionEntity.setNickName(yourNickName);
                        sessionEntity.setHeadImgUrl(you.getAvatar());
                        sessionEntity.setShowDialog(true);
                    } else if (chatMode == CHAT_MODE_GROUP) {
                        sessionEntity.setShowDialog(true);
                        sessionEntity.setHeadImgUrl(roomImgUrl);
                        sessionEntity.setNickName(roomTitle);
                        sessionEntity.setGroupDate(flightDate);
                        sessionEntity.setGroupType(groupType);
                    } else {
                        sessionEntity.setShowDialog(false);
                    }
                    sessionEntity.setLastTimestamp(System.currentTimeMillis());
                    sessionEntity.setUnreadNum(unreadNum);
                    messageHandler.insertSession(sessionEntity);
                } else if (messageHandler.isSessionExist(sessionId) && chatMode == CHAT_MODE_GROUP && hasLastMsgSender) {
                    SessionEntity session = messageHandler.querySessionById(sessionId);
                    session.setLastMsgSender("");
                    messageHandler.updateSession(session);
                }
            }
        } catch (Exception e) {
            SystemLog.upload(context, new Exception("MessageListActivity - isSessionExist or insertSession", e));
        }
    }

    /**
     * Called on a binder thread; the batch is handed to the single worker so batches are handled
     * in order. Each message for this session that is not the user's own is reloaded from the
     * store by id, given its view type and sender, and added on the UI thread.
     */
    private MessageReceiver messageReceiver = new MessageReceiver.Stub() {
        @Override
        public void onMessageReceive(final List<MsgEntity> receiveMsgs) throws RemoteException {
            singleThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    if (receiveMsgs != null) {
                        for (MsgEntity msg : receiveMsgs) {
                            // A message for another session is skipped.
                            if (msg != null && msg.getSessionID() != null && msg.getSessionID().equals(sessionId)) {
                                try {
                                    // A type 11 message whose system text parses to empty is
                                    // skipped.
                                    if(msg.getMsgType()==11&&TextUtils.isEmpty(messageHandler.parseSystemMsg(msg.getContent()))){
                                        SystemLog.i("tag", "============>handleMsgReceived  System Msg");
                                        continue;
                                    }
                                } catch (RemoteException e) {
                                    SystemLog.upload(context, new Exception("MessageListActivity - parseSystemMsg", e));
                                }
                                // The user's own messages are skipped here because the send path
                                // already showed them.
                                if (!msg.getUserID().equals(myId)) {
                                    try {
                                        final MessageEntity message = messageHandler.queryMsgById(msg.getMsgID());
                                        if (message.getMessageType() == 0) {
                                            message.setType(IMessage.MessageType.RECEIVE_TEXT.ordinal());
                                        } else if(message.getMessageType() == 11){
                                            message.setType(IMessage.MessageType.EVENT.ordinal());
                                        }else {
                                            message.setType(IMessage.MessageType.RECEIVE_IMAGE.ordinal());
                                        }
                                        if (chatMode == CHAT_MODE_PRIVATE) {
                                            message.setUserInfo(you);
                                        } else if (chatMode == CHAT_MODE_GROUP) {
                                            handleReceiveAtMsg(message);
                                            message.setUserInfo(userMap.get(message.getFromUserId()));
                                        }
                                        setWhetherTimeShow(message);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if(mAdapter!=null){
                                                    // In private mode a message already in mData is
                                                    // refused, relying on MessageEntity equality, so the
                                                    // same message is not shown twice.
                                                    if(chatMode == CHAT_MODE_PRIVATE && mData.contains(message)){
                                                        SystemLog.i("tag", "============>Refused same message");
                                                        return;
                                                    }
                                                    mData.add(0, message);
                                                    mAdapter.addToStart(message, true);
                                                    MSG_ADDITION_OFFSET++;
                                                }
                                            }
                                        });
                                    } catch (RemoteException e) {
                                        SystemLog.upload(context, new Exception("MessageListActivity - queryMsgById", e));
                                    }
                                } else {
                                    SystemLog.i("tag", "============>handleMsgReceived  self message");
                                }
                            } else {
                                SystemLog.i("tag", "============>handleMsgReceived  !sessionId.equals(msg.getSessionID())");
                                continue;
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * Send acknowledgements are matched to messages by request id through the adapter. Code 0
     * stores the server message id and timestamp and marks the message sent; any other code marks
     * it failed. An id not found in the adapter is ignored.
     */
    private MessageSendReceiver sendReceiver = new MessageSendReceiver.Stub() {
        @Override
        public void onSendMessageReceive(final TCPEntity tcpEntity, final String requestId) throws RemoteException {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mAdapter == null) {
                        return;
                    }
                    int position = mAdapter.getMessagePositionById(requestId);
                    if (position >= 0) {
                        final MessageEntity messageEntity = mAdapter.getMessageList().get(position);
                        if (tcpEntity.getCode() == 0) {
                            messageEntity.setMessageId(tcpEntity.getMessageId());
                            messageEntity.setTimestamp(tcpEntity.getTimestamp());
                            messageEntity.setSendStatusType(IMessage.MessageStatus.SEND_SUCCEED.ordinal());
                        } else {
                            messageEntity.setSendStatusType(IMessage.MessageStatus.SEND_FAILED.ordinal());
                        }
                        mAdapter.updateMessage(messageEntity);
                    }
                }
            });
        }
    };

    /**
     * Builds the same id on both sides by putting the smaller user id first. Example: local 42 and
     * peer 7 give "pm##7##42". The local id here comes from UmeSystem.getUserid as a long,
     * shadowing the myId field.
     */
    private String createPrivateChatSession(long yourId) {
        StringBuilder sessionID = new StringBuilder();
        long myId = UmeSystem.getUserid();
        if (myId < yourId) {
            sessionID.append("pm##").append(myId).append("##").append(yourId);
        } else {
            sessionID.append("pm##").append(yourId).append("##").append(myId);
        }
        return sessionID.toString();
    }

    /**
     * Builds preview data from all image messages (type 1) of the session, each placed at a
     * position computed by the service. Items whose position is on screen also get the photo
     * view's size and window location. The list travels to ImagePreviewActivity as a sticky event,
     * with the clicked message's index in imgMsgList as the start page.
     */
    private void handleImgClick(MessageEntity msg) {
        imageInfoList.clear();
        List<MessageEntity> imgMsgList = null;
        try {
            imgMsgList = messageHandler.getImgMsgList(sessionId, 1);
            for (MessageEntity im : imgMsgList) {
                ImageInfo info = new ImageInfo();
                // The big and thumbnail URLs are the same: a fixed file service prefix followed by
                // the stored server key.
                info.setBigImageUrl("http://img.example/jboss/ImageMagic/api/fileSystem/getFile/" + im.getMessageStr());
                info.setThumbnailUrl("http://img.example/jboss/ImageMagic/api/fileSystem/getFile/" + im.getMessageStr());
                info.setPosition(messageHandler.getMessageReversePosition(sessionId, mData.size(), im.getMessageId()));
                info.setImagePath(im.getMediaFilePath());
                imageInfoList.add(info);
            }
        } catch (RemoteException e) {
            SystemLog.upload(context, new Exception("MessageListActivity - getImgMsgList", e));
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) mAdapter.getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        for (int i = 0; i < imageInfoList.size(); i++) {
            ImageInfo info = imageInfoList.get(i);
            int pos = info.getPosition();
            if (pos >= firstVisibleItemPosition && pos <= lastVisibleItemPosition) {
                View view = mAdapter.getLayoutManager().findViewByPosition(pos);
                RecyclerView.ViewHolder holder = mChatView.getMessageListView().getChildViewHolder(view);
                if (holder instanceof PhotoViewHolder) {
                    View imageview = holder.itemView.findViewById(R.id.aurora_iv_msgitem_photo);
                    int width = imageview.getWidth();
                    int height = imageview.getHeight();
                    info.imageViewWidth = width;
                    info.imageViewHeight = height;
                    int[] location = new int[2];
                    imageview.getLocationInWindow(location);
                    info.imageViewX = location[0];
                    info.imageViewY = location[1];
                }
            }
        }
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new ImagePreviewEvent.PreviewImageData(imageInfoList));
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        Bundle bundle = new Bundle();
        // indexOf relies on MessageEntity equality, since the list comes from a fresh service
        // query rather than from mData.
        bundle.putInt("CURRENT_ITEM", imgMsgList.indexOf(msg));
        intent.putExtras(bundle);
        startActivity(intent);
        // Marks the return so onResume skips the group refresh, and turns off the window animation
        // so the preview's own transition is the only one shown.
        isBackFromPic = true;
        ((Activity) context).overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_right) {
            handelTitleRightAction();
        }
    }

    /**
     * tempPath holds one path at a time; the file is deleted and the field reset so a later call
     * does nothing.
     */
    private void clearTempFile() {
        if(!TextUtils.isEmpty(tempPath)){
            ImageUtil.deleteTempFile(tempPath);
            tempPath="";
        }
    }

    /**
     * Private chats open the chat info screen with the peer and both switches. Group chats post a
     * sticky snapshot of userMap's members, then open the group info screen with the room id and
     * disturb switch.
     */
    private void handelTitleRightAction() {
        if (chatMode == CHAT_MODE_PRIVATE) {
            new IntentBuilder(context, ChatInfoActivity.class)
                    .serializableParam("userinfo", you)
                    .intParam("disturbSwitch", disturbSwitch)
                    .intParam("blockSwitch", blockSwitch)
                    .startActivity();
        } else if (chatMode == CHAT_MODE_GROUP) {
            List<UserEntity> temp = new ArrayList<>();
            for (UserEntity entity : userMap.values()) {
                temp.add(entity);
            }
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new GroupMembersEvent(temp));
            new IntentBuilder(context, ChatGroupInfoActivity.class)
                    .StringParam("roomID", sessionId)
                    .intParam("disturbSwitch", disturbSwitch)
                    .startActivity();
        }
    }

    private long lastShownTime;

    private int msgIntervalCount;
    private int lastMsgType;
    /**
     * Shows a time divider when ChatUtil.isOverThreeMinutesApart reports the gap from
     * lastShownTime, or when 14 messages in a row were shown without one. Example with no gap
     * reported: after 14 hidden messages the count is 14, so the 15th shows its time and the count
     * resets. In group chats a message right after an event (type 11) always shows its time.
     */
    private void setWhetherTimeShow(MessageEntity message) {
        if(isGroupChat() && lastMsgType == 11){
            msgIntervalCount++;
            message.setShowTime(true);
            lastMsgType = message.getMessageType();
        }else {
            if (ChatUtil.isOverThreeMinutesApart(message.getTimestamp(), lastShownTime)||msgIntervalCount == 14) {
                lastShownTime = message.getTimestamp();
                msgIntervalCount = 0;
                message.setShowTime(true);
            } else {
                msgIntervalCount++;
                message.setShowTime(false);
            }
            lastMsgType = message.getMessageType();
        }
    }

    private void handleReceiveAtMsg(MessageEntity messageEntity) {
        String content = messageEntity.getMessageStr();
        if (content != null) {
            Pattern pattern = Pattern.compile("\\[@\\d+\\]");

// 现在创建 matcher 对象
            Matcher m = pattern.matcher(content);
            while (m.find()) {
                String temp = m.group();
                String id = temp.substring(2, temp.length() - 1);
                UserEntity user = userMap.get(id);
                if (user != null) {
                    content = content.replace(temp, "@" + user.getNickname() + " ");
                }
            }
            messageEntity.setMessageStr(content);
        }
    }

    /**
     * Reverses mentions for sending by replacing every occurrence of each nickname with the
     * matching id in brackets. Example: nickname "Ann" at index 0 and id "42" at index 0 turn "hi
     * Ann" into "hi [42]".
     */
    private String handleSendAtMsg(String content) {
        for (int i = 0; i < nickNameList.size(); i++) {
            if (content.contains(nickNameList.get(i))) {
                content = content.replace(nickNameList.get(i), "[" + userIdList.get(i) + "]");
            }
        }
        return content;
    }

    private boolean isGroupChat() {
        return chatMode == CHAT_MODE_GROUP;
    }

    private boolean isPrivateChat() {
        return chatMode == CHAT_MODE_PRIVATE;
    }

    /**
     * Re-reads the login id each time. Without one, the session id is flagged for rebuilding and
     * the login screen is opened. With one, init runs lazily when the service is already
     * connected, and group members are refreshed unless the user is coming back from the image
     * preview.
     */
    @Override
    protected void onResume() {
        super.onResume();
        myId = ChatUtil.getSidPrefix();
        if (TextUtils.isEmpty(myId)) {
            needReGetSession = true;
            Intent intent = new Intent();
            intent.setClassName(context, UmeClass.LOGIN);
            context.startActivity(intent);
        } else {
            if (!hasInit && messageHandler!=null) {
                initUserInfo();
            }
            if (messageHandler!=null && isGroupChat() && !isBackFromPic) {
                getGroupUserInfo(sessionId, true);
            }
            isBackFromPic = false;
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEventMainThread(GroupQuitEvent groupQuitEvent){
        if(groupQuitEvent!=null){
            // Type 1 removes the session and all of its messages, blanks the preview and closes
            // the screen.
            if(groupQuitEvent.getType() == 1){
                try {
                    messageHandler.deleteSessionById(sessionId);
                    messageHandler.deleteAllMessageBySession(sessionId);
                    messageHandler.updateLastMsgContent(sessionId, "", System.currentTimeMillis());
                } catch (RemoteException e) {
                    SystemLog.upload(context, new Exception("MessageListActivity - quit group", e));
                }
                finish();
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEventMainThread(ClearMessagesEvent clearMessagesEvent){
        if(clearMessagesEvent!=null){
            // Types 0 and 1 do the same work: delete the session's messages, blank the preview,
            // and reset all three paging counters to 0 so later pages are read from the start of
            // the now empty store.
            if(clearMessagesEvent.getType() == 0){
                try {
                    messageHandler.deleteAllMessageBySession(sessionId);
                    messageHandler.updateLastMsgContent(sessionId, "", System.currentTimeMillis());
                } catch (RemoteException e) {
                    SystemLog.upload(context, new Exception("MessageListActivity - clear group message", e));
                }
                mData.clear();
                MSG_PAGE_NUM = 0;
                MSG_OFFSET = 0;
                MSG_ADDITION_OFFSET = 0;
                mAdapter.clear();
            }else if(clearMessagesEvent.getType() == 1){
                try {
                    messageHandler.deleteAllMessageBySession(sessionId);
                    messageHandler.updateLastMsgContent(sessionId, "", System.currentTimeMillis());
                } catch (RemoteException e) {
                    SystemLog.upload(context, new Exception("MessageListActivity - clear private chat message", e));
                }
                mData.clear();
                MSG_PAGE_NUM = 0;
                MSG_OFFSET = 0;
                MSG_ADDITION_OFFSET = 0;
                mAdapter.clear();
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEventMainThread(PrivateChatInfoEvent privateChatInfoEvent){
        if(privateChatInfoEvent!=null){
            // Type 1 reloads the do-not-disturb and block switches from the server.
            if(privateChatInfoEvent.getType() == 1){
                getPrivateChatInfo(sessionId);
            }
        }
    }
    /**
     * Returns a new empty map on every call.
     */
    public static Map getParameters() {
        return new HashMap();
    }

    public String getPageId() {
        // Returns one of two fixed page ids, chosen only by whether the chat is a group chat.
        return chatMode==CHAT_MODE_GROUP? "210001" : "210002";
    }
}
