package com.braranor.android.lib.common.view.chatinput.listener;

/**
 * Told when the user touches the chat input's text field.
 */
public interface OnClickEditTextListener {

    void onTouchEditText();
}
