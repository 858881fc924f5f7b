package com.braranor.android.lib.common.view.chatinput;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.braranor.android.lib.common.chat.util.PhotoUtil;
import com.braranor.android.lib.common.view.chatinput.emoji.widget.EmoticonsEditText;
import com.braranor.android.lib.common.view.chatinput.listener.OnCameraCallbackListener;
import com.braranor.android.lib.common.view.chatinput.listener.OnClickEditTextListener;
import com.braranor.android.lib.common.view.chatinput.listener.OnMenuClickListener;
import com.braranor.android.lib.common.view.chatinput.record.RecordVoiceButton;

/**
 * The chat screen's input bar: a text field with a send button, a row of mode buttons
 * (voice, album, camera, emoji, more) and below them the menu that the voice mode opens.
 * The album and camera buttons start the picker or the camera for a result in the hosting
 * activity, with {@link #REQUEST_ALBUM} and {@link #REQUEST_CAPTURE}.
 */
public class ChatInputView extends LinearLayout implements View.OnClickListener {

    public static final int REQUEST_ALBUM = 100;
    public static final int REQUEST_CAPTURE = 101;

    private EmoticonsEditText mInput;
    private Button mSendBtn;
    private Button mVoiceBtn;
    private ImageButton mSelectAlbumBtn;
    private Button mCameraBtn;
    private Button mEmojiBtn;
    private Button mMoreBtn;
    private FrameLayout mMenuContainer;
    private RecordVoiceButton mRecordVoiceBtn;

    private OnMenuClickListener mMenuClickListener;
    private OnClickEditTextListener mEditTextListener;
    private OnCameraCallbackListener mCameraListener;
    private boolean mSoftInputShowing;

    public ChatInputView(Context context) {
        super(context);
        init(context);
    }

    public ChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(HORIZONTAL);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        mInput = new EmoticonsEditText(context);
        mInput.setId(View.generateViewId());
        mInput.setMaxLines(4);
        mSendBtn = new Button(context);
        mSendBtn.setText("发送");
        inputRow.addView(mInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        inputRow.addView(mSendBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(inputRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout menuRow = new LinearLayout(context);
        menuRow.setOrientation(HORIZONTAL);
        mVoiceBtn = menuButton(context, "语音");
        mSelectAlbumBtn = new ImageButton(context);
        mSelectAlbumBtn.setImageDrawable(new ColorDrawable(0xFF8BC34A));
        mSelectAlbumBtn.setContentDescription("相册");
        mCameraBtn = menuButton(context, "拍照");
        mEmojiBtn = menuButton(context, "表情");
        mMoreBtn = menuButton(context, "更多");
        View[] buttons = {mVoiceBtn, mSelectAlbumBtn, mCameraBtn, mEmojiBtn, mMoreBtn};
        for (View b : buttons) {
            menuRow.addView(b, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            b.setOnClickListener(this);
        }
        addView(menuRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mMenuContainer = new FrameLayout(context);
        mRecordVoiceBtn = new RecordVoiceButton(context);
        mRecordVoiceBtn.setText("按住 说话");
        mMenuContainer.addView(mRecordVoiceBtn, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        mMenuContainer.setVisibility(GONE);
        addView(mMenuContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mSendBtn.setOnClickListener(this);
        mInput.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mSoftInputShowing = true;
                    if (mEditTextListener != null) {
                        mEditTextListener.onTouchEditText();
                    }
                }
                return false;
            }
        });
    }

    private static Button menuButton(Context context, String text) {
        Button button = new Button(context);
        button.setText(text);
        return button;
    }

    @Override
    public void onClick(View v) {
        if (v == mSendBtn) {
            if (mMenuClickListener != null && mMenuClickListener.onSendTextMessage(mInput.getText())) {
                mInput.setText("");
            }
        } else if (v == mVoiceBtn) {
            if (mMenuClickListener == null || mMenuClickListener.switchToMicrophoneMode()) {
                hideSoftInput();
                mMenuContainer.setVisibility(mMenuContainer.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        } else if (v == mSelectAlbumBtn) {
            if (mMenuClickListener == null || mMenuClickListener.switchToGalleryMode()) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startForResult(intent, REQUEST_ALBUM);
            }
        } else if (v == mCameraBtn) {
            // The photo goes where PhotoUtil keeps it: the screen reads it with getFileDataFromCapture.
            if ((mMenuClickListener == null || mMenuClickListener.switchToCameraMode()) && getContext() instanceof Activity) {
                try {
                    PhotoUtil.snapPhoto((Activity) getContext(), REQUEST_CAPTURE);
                } catch (android.content.ActivityNotFoundException e) {
                    // no camera app
                }
            }
        } else if (v == mEmojiBtn) {
            if (mMenuClickListener == null || mMenuClickListener.switchToEmojiMode()) {
                showSoftInput();
            }
        } else if (v == mMoreBtn) {
            if (mMenuClickListener != null) {
                mMenuClickListener.switchToMoreAction();
            }
        }
    }

    private boolean startForResult(Intent intent, int requestCode) {
        if (getContext() instanceof Activity) {
            try {
                ((Activity) getContext()).startActivityForResult(intent, requestCode);
                return true;
            } catch (android.content.ActivityNotFoundException e) {
                return false;
            }
        }
        return false;
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
        }
        mSoftInputShowing = false;
    }

    private void showSoftInput() {
        mMenuContainer.setVisibility(GONE);
        mInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mInput, 0);
        }
        mSoftInputShowing = true;
    }

    public void setMenuClickListener(OnMenuClickListener listener) {
        mMenuClickListener = listener;
    }

    public void setOnClickEditTextListener(OnClickEditTextListener listener) {
        mEditTextListener = listener;
    }

    public void setOnCameraCallbackListener(OnCameraCallbackListener listener) {
        mCameraListener = listener;
    }

    /** Kept for ChatView's caller; the camera's photo goes where PhotoUtil keeps it (see onClick). */
    public void setCameraCaptureFile(String path, String fileName) {
    }

    public EmoticonsEditText getInputView() {
        return mInput;
    }

    public RecordVoiceButton getRecordVoiceButton() {
        return mRecordVoiceBtn;
    }

    public ImageButton getSelectAlbumBtn() {
        return mSelectAlbumBtn;
    }

    /**
     * @return the visibility of the menu below the buttons.
     */
    public int getMenuState() {
        return mMenuContainer.getVisibility();
    }

    public boolean getSoftInputState() {
        return mSoftInputShowing;
    }

    public void setSoftInputState(boolean showing) {
        mSoftInputShowing = showing;
    }

    public void dismissMenuLayout() {
        mMenuContainer.setVisibility(GONE);
    }

    /**
     * Hides the menu and lets the window resize for the keyboard again.
     */
    public void dismissMenuAndResetSoftMode() {
        dismissMenuLayout();
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
}
