/*
 * Builds the check-in chat panel from child views already inflated into this layout: a message
 * list, a fold bar that can replace the list with a one-line preview of a message, a keyboard icon
 * that opens an input row, and a new-message hint. init must run once before any other method,
 * because it looks up every child view and wires their listeners, and until then the fields are
 * null. Sending is handed to the listener given to setOnSendClickListener. Scrolling to the latest
 * message and opening a profile go through the hosting CheckInChatBaseActivity. Keyboard show and
 * hide are broadcast as Flags.Toggle events on the default EventBus.
 */
package com.norsabex.android.msky.checkin.infoflow;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.chat.listener.SoftKeyBoardListener;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.messagelist.messages.MessageList;
import com.braranor.android.lib.common.view.messagelist.messages.MsgListAdapter;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.data.Flags;
import com.norsabex.android.msky.lib_im.util.TimeFormatter;
import com.norsabex.android.msky.lib_im.entity.MessageEntity;
import com.norsabex.android.umeutils.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 值机信息聊天组件
 * 包括消息列表、键盘、发送输入框、消息折叠
 */

public class CheckInChatView extends RelativeLayout {

    /*** UI 相关 ***/
    // 聊天列表
    private MessageList messageList;
    // 键盘图标
    private ImageView keyboardIcon;
    // 输入框布局
    private LinearLayout inputLayout;
    // 输入框
    private EditText inputEdit;
    // 发送按钮
    private ImageButton sendButton;
    // 折叠文本布局
    private RelativeLayout foldLayout;
    // 折叠文本
    private TextView foldText;
    // 折叠/展开图标
    private ImageView foldIcon;
    // 有新消息提示Layout
    private RelativeLayout newMsgLayout;

    // 键盘控制器
    private InputMethodManager inputMethodManager;
    // fold list flag
    private boolean folded = false;

    /**
     * Cap on characters in the input box, enforced by the text watcher set up in init.
     */
    private final int maxInputLength = 100;


    /**
     * Constructor used when the view is inflated from XML; it only builds the layout, so init must
     * still be called once the children exist.
     */
    public CheckInChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckInChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


    }

    /**
     * Kept from init so the listeners and FoldClickSpan can cast it to CheckInChatBaseActivity,
     * and the keyboard listener casts it to Activity, so the context passed in must be that
     * activity.
     */
    private Context context;

    /**
     * 初始化方法
     * 注册监听器
     *
     * @param context
     */
    public void init(final Context context) {
        this.context = context;
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        messageList = (MessageList) findViewById(R.id.msg_list);
        messageList.setHasFixedSize(true);
        keyboardIcon = (ImageView) findViewById(R.id.iv_keyboard);
        inputEdit = (EditText) findViewById(R.id.et_input);
        inputLayout = (LinearLayout) findViewById(R.id.ll_input);
        sendButton = (ImageButton) findViewById(R.id.btn_send);
        foldText = (TextView) findViewById(R.id.tv_msg_fold);
        foldLayout = (RelativeLayout) findViewById(R.id.rl_fold);
        foldIcon = (ImageView) findViewById(R.id.iv_fold);
        newMsgLayout = (RelativeLayout) findViewById(R.id.rl_new_msg);
        // Runs only after all lookups, because it touches the list, the fold bar and the keyboard
        // icon.
        showMessageViews();
        // 设置折叠文字的最大宽度
        foldText.setMaxWidth((int) (ScreenUtil.getScreenWidth() * 0.7f));

        keyboardIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input row opens only inside the callback given to
                // User.isHaveVirtualIdentity; focus is enabled and requested before the toggle so
                // the soft keyboard attaches to inputEdit.
                User.isHaveVirtualIdentity(getContext(), 1, new User.VirtualIdentityCallBack() {
                    @Override
                    public void methodCallBack() {
                        inputLayout.setVisibility(View.VISIBLE);
                        inputEdit.setFocusable(true);
                        inputEdit.setFocusableInTouchMode(true);
                        inputEdit.requestFocus();
                        toggleKeyboard();
                        CountlyHelper.recordEventToCountly("互动", new String[]{"客舱发言"});

                    }
                });
            }
        });

        foldLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // folded decides the direction, so each tap flips between the collapsed preview
                // and the full list.
                if (folded) {
                    expandList();
                } else {
                    collapseList();
                }
            }
        });

        newMsgLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CheckInChatBaseActivity) context).scrollToLatest();
                newMsgLayout.setVisibility(View.GONE);
            }
        });

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Editable editable = inputEdit.getText();
                int len = editable.length();
                // Example: pasting five characters into 98 gives 103, so the text is cut to its
                // first 100 and a cursor at 103 is pulled back to 100. setText re-enters this
                // watcher, but the new length is at most 100, so the check ends there.
                if (len > maxInputLength) {
                    ToastUtil.showToast(context, "超出字数限制");
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    String newStr = str.substring(0, maxInputLength);
                    inputEdit.setText(newStr);
                    editable = inputEdit.getText();
                    int newLen = editable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    // Restoring the selection keeps the cursor where it was, up to the new end,
                    // after setText replaced the content.
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Registered on the host activity; a keyboard hide also hides the input row, so the row
        // stays visible only while typing after a keyboard-icon tap.
        SoftKeyBoardListener.setListener((Activity) context, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                EventBus.getDefault().post(new Flags.Toggle(true));
            }

            @Override
            public void keyBoardHide(int height) {
                inputLayout.setVisibility(View.GONE);
                EventBus.getDefault().post(new Flags.Toggle(false));
            }
        });


    }

    // collapse the message list
    private void collapseList() {
        // Hides the keyboard icon too, so typing can only start while the list is expanded.
        messageList.setVisibility(View.GONE);
        foldText.setVisibility(View.VISIBLE);
        foldIcon.setImageResource(R.drawable.chat_fold_down);
        keyboardIcon.setVisibility(View.GONE);
        folded = true;
    }

    // expand the message list
    private void expandList() {
        // Undoes collapseList step for step, bringing back the list and the keyboard icon.
        messageList.setVisibility(View.VISIBLE);
        foldText.setVisibility(View.GONE);
        foldIcon.setImageResource(R.drawable.chat_fold_up);
        keyboardIcon.setVisibility(View.VISIBLE);
        folded = false;
    }

    public MessageList getMsgListView() {
        return messageList;
    }

    /**
     * 设置adapter
     *
     * @param adapter
     */
    public void setAdapter(MsgListAdapter adapter) {
        messageList.setAdapter(adapter);
    }

    /**
     * toggle keyboard
     */
    public void toggleKeyboard() {
        // Toggles rather than shows, so a call while the keyboard is already up hides it.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }


    /**
     * 设置发送按钮的监听器
     *
     * @param listener
     */
    public void setOnSendClickListener(OnClickListener listener) {
        sendButton.setOnClickListener(listener);
    }

    /**
     * 获取输入框中的内容
     *
     * @return
     */
    public String getInputText() {
        // Returns the raw text, which the watcher keeps at no more than maxInputLength characters.
        return inputEdit.getText().toString();
    }

    /**
     * clear input text
     */
    public void clearInput() {
        inputEdit.setText("");
    }

    /**
     * 设置折叠文字
     *
     * @param entity
     */
    public void setFoldText(MessageEntity entity) {
        // A null entity or an empty message leaves the previous preview untouched.
        if (entity == null) {
            return;
        }
        if (TextUtils.isEmpty(entity.getText())) {
            return;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String name = null;
        // With no sender, a fixed guest label takes the place of the name; either way the name
        // ends with a full-width colon.
        if (entity.getFromUser() == null) {
            name = "游客：";
        } else {
            name = entity.getFromUser().getDisplayName() + "：";
        }
        SpannableString nameSpan = new SpannableString(name);
        // Only the name is clickable: the span covers it end to end, and EXCLUSIVE_EXCLUSIVE keeps
        // it from spreading into the appended body.
        nameSpan.setSpan(new FoldClickSpan(entity), 0, nameSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        String msgBody = entity.getText();
        spannableStringBuilder.append(nameSpan);
        spannableStringBuilder.append(msgBody);

        // A zero timestamp means no time suffix; otherwise the preview reads as name, body, three
        // spaces, then the relative time in parentheses, styled by cki_chat_date_style.
        if (entity.getTimestamp() != 0) {
            String time = "   (" + TimeFormatter.formatRelativeTime(entity.getTimestamp()) + ")";
            SpannableString timeSpan = new SpannableString(time);
            timeSpan.setSpan(new TextAppearanceSpan(UmeSystem.getApp(), R.style.cki_chat_date_style), 0, timeSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(timeSpan);
        }

        foldText.setText(spannableStringBuilder);
        // Without LinkMovementMethod the TextView would not pass touches on to FoldClickSpan.
        foldText.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Makes the sender name in the fold preview open that sender's profile through the host
     * activity.
     */
    class FoldClickSpan extends ClickableSpan {
        private MessageEntity entity;

        public FoldClickSpan(MessageEntity entity) {
            this.entity = entity;
        }

        @Override
        public void onClick(View view) {
            ((CheckInChatBaseActivity) context).openUserProfile(entity);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Not calling super keeps ClickableSpan's default underline and link color off, so
            // only the green color is applied.
            ds.setColor(UmeSystem.getApp().getResources().getColor(R.color.progress_green));
        }
    }

    /**
     * Public so the host can reset visibility; it leaves folded and foldText as they are.
     */
    public void showMessageViews() {
        messageList.setVisibility(View.VISIBLE);
        foldLayout.setVisibility(View.VISIBLE);
        keyboardIcon.setVisibility(View.VISIBLE);
    }


    /**
     * 收起折叠的聊天列表
     */
    public void collapse() {
        // Public entry to collapseList; expanding happens only through a tap on the fold bar.
        collapseList();
    }

    // 暴露一个展示有新消息的通知浮条
    public void showNewMessageHint() {
        newMsgLayout.setVisibility(View.VISIBLE);
    }
}
