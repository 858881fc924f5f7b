package com.braranor.android.lib.common.view.chatinput.listener;

/**
 * Told by the chat input when the camera has taken a picture into the capture file.
 */
public interface OnCameraCallbackListener {

    void onTakePictureCompleted(String photoPath);
}
