/*
 * Wraps an inflated chat screen layout and gives callers one place to configure it. initModule
 * looks up every child view by id, takes the record and album buttons from the input bar, and sets
 * up the pull-to-refresh header around the message list. It must run after the layout is inflated
 * into this view and before any other method, since every other method uses fields that only
 * initModule fills. The remaining methods forward listeners, adapters and file targets to the
 * list, the input bar or the record button. They also switch the title between plain and group
 * modes and show or hide the @ banner.
 */
package com.norsabex.android.msky.chat.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.view.chatinput.ChatInputView;
import com.braranor.android.lib.common.view.chatinput.listener.OnCameraCallbackListener;
import com.braranor.android.lib.common.view.chatinput.listener.OnClickEditTextListener;
import com.braranor.android.lib.common.view.chatinput.listener.OnMenuClickListener;
import com.braranor.android.lib.common.view.chatinput.listener.RecordVoiceListener;
import com.braranor.android.lib.common.view.chatinput.record.RecordVoiceButton;
import com.braranor.android.lib.common.view.messagelist.messages.MessageList;
import com.braranor.android.lib.common.view.messagelist.messages.MsgListAdapter;
import com.braranor.android.lib.common.view.messagelist.messages.ptr.PtrDefaultHeader;
import com.braranor.android.lib.common.view.messagelist.messages.ptr.PullToRefreshLayout;
import com.braranor.android.lib.common.view.messagelist.utils.DisplayUtil;
import com.braranor.android.lib.common.view.messagelist.view.GlideRoundTransform;
import com.norsabex.android.msky.chat.R;
import com.norsabex.android.msky.lib_im.entity.UserEntity;

public class ChatView extends RelativeLayout {

    private MessageList mMsgList; //消息列表
    private ChatInputView mChatInput; //输入工具栏
    private ImageButton mSelectAlbumIb; //选择照片按钮
    private PullToRefreshLayout mPtrLayout;
    private RecordVoiceButton mRecordVoiceBtn;
    private ImageView mBack;
    private TextView mTitle;
    /**
     * mDisturb and mDisturbDesc are alternatives; setDisturbVisibility keeps at most one of them
     * visible.
     */
    private ImageView mDisturb;
    private ImageView mDisturbDesc;
    /**
     * Shown in place of mTitle: setTitle and setGroupTitleDesc each show one and hide the other,
     * so the last call wins.
     */
    private LinearLayout mGroutTitleLayout;
    private TextView mGroupTitle;
    private TextView mGroupDesc;
    private LinearLayout atLl;//@信息位置
    private ImageView atAvatarIv;//@头像

    public ChatView(Context context) {
        super(context);
    }

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化布局
     */
    public void initModule() {
        // Each lookup returns null if the inflated layout lacks that id, and the first later call
        // on that field then throws a NullPointerException.
        mTitle = (TextView) findViewById(R.id.title_tv);
        mGroutTitleLayout = (LinearLayout) findViewById(R.id.ll_group_desc);
        mGroupTitle = (TextView) findViewById(R.id.tv_group_title);
        mGroupDesc = (TextView) findViewById(R.id.tv_group_desc);
        mDisturb = (ImageView) findViewById(R.id.iv_disturb_status);
        mDisturbDesc = (ImageView) findViewById(R.id.iv_disturb_status_desc);
        mBack = (ImageView) findViewById(R.id.titlebar_iv_return);

        mMsgList = (MessageList) findViewById(R.id.msg_list);
        mChatInput = (ChatInputView) findViewById(R.id.chat_input);
        atLl = (LinearLayout) findViewById(R.id.ll_at);
        atAvatarIv = (ImageView) findViewById(R.id.iv_at_avatar);
        mPtrLayout = (PullToRefreshLayout) findViewById(R.id.pull_to_refresh_layout);

        // Both buttons come from the input bar, so mChatInput has to be looked up before these two
        // lines.
        mRecordVoiceBtn = mChatInput.getRecordVoiceButton();
        mSelectAlbumIb = mChatInput.getSelectAlbumBtn();

        PtrDefaultHeader header = new PtrDefaultHeader(getContext());
        header.setColorSchemeColors(getResources().getIntArray(R.array.google_colors));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header spans the full width and is
        // only as tall as its content.
        header.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
        // The dp values are converted to pixels so the spacing is the same on every screen
        // density: 15dp above the indicator and 10dp below it.
        header.setPadding(0, DisplayUtil.dp2px(getContext(), 15.0F), 0, DisplayUtil.dp2px(getContext(), 10.0F));
        // The header and the layout are linked both ways: the header gets the layout here, and the
        // layout gets the header as its view and UI handler below.
        header.setPtrFrameLayout(mPtrLayout);

        mMsgList = (MessageList) findViewById(R.id.msg_list);
        // Tells the RecyclerView that adapter changes do not alter its own size, so item updates
        // skip a full relayout of the list.
        mMsgList.setHasFixedSize(true);

        mPtrLayout.setLoadingMinTime(500);
        mPtrLayout.setDurationToCloseHeader(200);
        // header
        mPtrLayout.setHeaderView(header);
        mPtrLayout.addPtrUIHandler(header);
        mPtrLayout.setPinContent(true);

        mMsgList.setShowReceiverDisplayName(true);//显示发送者名字
    }

    public PullToRefreshLayout getPtrLayout() {
        return mPtrLayout;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
        mGroutTitleLayout.setVisibility(GONE);
        mTitle.setVisibility(VISIBLE);
    }

    public void setGroupTitleDesc(String title, String description) {
        mGroupTitle.setText(title);
        mGroupDesc.setText(description);
        mGroutTitleLayout.setVisibility(VISIBLE);
        mTitle.setVisibility(GONE);
    }

    public void setDisturbVisibility(boolean visible, String description) {
        // A null or empty description picks the plain icon, any other text picks the description
        // icon. The text itself is never shown. For example, visible = true with "" shows mDisturb
        // and hides mDisturbDesc, while visible = false hides both icons.
        if (TextUtils.isEmpty(description)) {
            mDisturb.setVisibility(visible ? VISIBLE : GONE);
            mDisturbDesc.setVisibility(GONE);
        } else {
            mDisturbDesc.setVisibility(visible ? VISIBLE : GONE);
            mDisturb.setVisibility(GONE);
        }
    }

    /**
     * 设置输入栏菜单的点击监听器
     */
    public void setMenuClickListener(OnMenuClickListener listener) {
        mChatInput.setMenuClickListener(listener);
    }

    /**
     * 设置 RecyclerView.Adapter
     */
    public void setAdapter(MsgListAdapter adapter) {
        mMsgList.setAdapter(adapter);
    }

    /**
     * 设置 MessageList 的 LayoutManager
     */
    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mMsgList.setLayoutManager(manager);
    }

    /**
     * 设置长按录制语音的文件指向地址,以及录制生成文件的文件名
     */
    public void setRecordVoiceFile(String path, String fileName) {
        mRecordVoiceBtn.setVoiceFilePath(path, fileName);
    }

    /**
     * 设置开启相机时所需传入的图片的指向地址, 以及录制生成图片的文件名
     */
    public void setCameraCaptureFile(String path, String fileName) {
        mChatInput.setCameraCaptureFile(path, fileName);
    }

    /**
     * 设置录制语音的状态的监听器.
     */
    public void setRecordVoiceListener(RecordVoiceListener listener) {
        mRecordVoiceBtn.setRecordVoiceListener(listener);
    }

    /**
     * 设置点击相机后的回调.
     */
    public void setOnCameraCallbackListener(OnCameraCallbackListener listener) {
        mChatInput.setOnCameraCallbackListener(listener);
    }

    /**
     * 设置 MessageList 的 OnTouch 监听器
     */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        // Overrides View.setOnTouchListener, so the listener goes to the message list and never to
        // this layout itself.
        mMsgList.setOnTouchListener(listener);
    }

    /**
     * 设置 输入框的点击监听器
     */
    public void setOnTouchEditTextListener(OnClickEditTextListener listener) {
        mChatInput.setOnClickEditTextListener(listener);
    }

    /**
     * 设置返回按钮监听
     */
    public void setBackListener(OnClickListener listener) {
        mBack.setOnClickListener(listener);
    }

    /**
     * 设置@他人监听
     */
    public void setOnAtClickListener(OnClickListener listener) {
        atLl.setOnClickListener(listener);
    }

    /**
     * Runs the base click handling and then always reports the click as handled.
     */
    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    /**
     * @return 聊天界面的输入框布局.
     */
    public ChatInputView getChatInputView() {
        return mChatInput;
    }

    /**
     * @return 聊天界面的消息列表布局.
     */
    public MessageList getMessageListView() {
        return mMsgList;
    }

    /**
     * 系统相册选取图片按钮
     */
    public ImageButton getSelectAlbumBtn() {
        return mSelectAlbumIb;
    }

    /**
     * 追加文字到编辑框
     */
    public void appendInputText(String text) {
        // Moves the cursor to the end of the text after appending, so typing continues after the
        // inserted text, then focuses the input box.
        mChatInput.getInputView().append(text);
        mChatInput.getInputView().setSelection(mChatInput.getInputView().getText().length());
        mChatInput.getInputView().requestFocus();
    }

    /**
     * 设置@信息
     */
    public void setAtInfo(UserEntity mAt) {
        // The banner becomes visible before the avatar loads, and the placeholder shows until
        // Glide delivers the 80x80 rounded image. The load is tied to the application context
        // rather than to this view.
        atLl.setVisibility(View.VISIBLE);
        Glide.with(UmeSystem.getApp()).load(mAt.getAvatar()).override(80, 80).bitmapTransform(new BitmapTransformation[]{new GlideRoundTransform(UmeSystem.context)}).placeholder(R.drawable.aurora_headicon_default).into(atAvatarIv);
    }

    public void hideAtInfo() {
        atLl.setVisibility(View.GONE);
    }

    public boolean isAtInfoShow() {
        // Reflects only the visibility last set, whether by setAtInfo, by hideAtInfo or by the
        // layout.
        return atLl.getVisibility() == View.VISIBLE;
    }

    /**
     * 过滤默认动画
     */
    public void closeDefaultAnimator() {
        // Requires the list to have a non-null item animator that is a SimpleItemAnimator, or the cast below throws.
        mMsgList.getItemAnimator().setAddDuration(0L);
        // With all four durations at zero, added, removed, moved and changed items take their
        // final state at once. The cast line then stops changed rows from cross-fading between old
        // and new content.
        mMsgList.getItemAnimator().setRemoveDuration(0L);
        mMsgList.getItemAnimator().setMoveDuration(0L);
        mMsgList.getItemAnimator().setChangeDuration(0L);
        ((SimpleItemAnimator) mMsgList.getItemAnimator()).setSupportsChangeAnimations(false);
    }
}
