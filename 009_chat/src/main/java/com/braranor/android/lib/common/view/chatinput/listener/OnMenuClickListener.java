package com.braranor.android.lib.common.view.chatinput.listener;

import com.braranor.android.lib.common.view.chatinput.model.FileItem;

import java.util.List;

/**
 * The chat input's menu: the send button and the mode buttons. A switch method returns false to
 * keep the current mode.
 */
public interface OnMenuClickListener {

    /**
     * @return true when the text was taken, so the input is cleared.
     */
    boolean onSendTextMessage(CharSequence input);

    void onSendFiles(List<FileItem> list);

    boolean switchToMicrophoneMode();

    boolean switchToGalleryMode();

    boolean switchToCameraMode();

    boolean switchToEmojiMode();

    boolean switchToMoreAction();
}
