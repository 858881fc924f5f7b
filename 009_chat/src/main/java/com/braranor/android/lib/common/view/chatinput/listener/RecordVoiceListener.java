package com.braranor.android.lib.common.view.chatinput.listener;

import java.io.File;

/**
 * States of a voice recording made with the record button.
 */
public interface RecordVoiceListener {

    void onStartRecord();

    /**
     * @param voiceFile the recorded file
     * @param duration  seconds recorded
     */
    void onFinishRecord(File voiceFile, int duration);

    void onCancelRecord();
}
