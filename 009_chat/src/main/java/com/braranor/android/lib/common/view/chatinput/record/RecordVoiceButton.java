package com.braranor.android.lib.common.view.chatinput.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.braranor.android.lib.common.view.chatinput.listener.RecordVoiceListener;

import java.io.File;

/**
 * Hold to record a voice message into the file set with {@link #setVoiceFilePath}; let go to
 * finish, or slide up off the button to cancel. Recordings shorter than a second are dropped.
 */
public class RecordVoiceButton extends Button {

    private static final int MIN_SECONDS = 1;

    private String mPath;
    private String mFileName;
    private RecordVoiceListener mListener;
    private MediaRecorder mRecorder;
    private File mFile;
    private long mStartTime;
    private boolean mRecording;

    public RecordVoiceButton(Context context) {
        super(context);
    }

    public RecordVoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordVoiceButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVoiceFilePath(String path, String fileName) {
        mPath = path;
        mFileName = fileName;
    }

    public void setRecordVoiceListener(RecordVoiceListener listener) {
        mListener = listener;
    }

    public boolean isRecording() {
        return mRecording;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                startRecord();
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (event.getY() < 0) {
                    cancelRecord();
                } else {
                    finishRecord();
                }
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                cancelRecord();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void startRecord() {
        if (mRecording || mPath == null || mFileName == null) {
            return;
        }
        File dir = new File(mPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        mFile = new File(dir, mFileName);
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            releaseRecorder();
            return;
        }
        mRecording = true;
        mStartTime = SystemClock.elapsedRealtime();
        if (mListener != null) {
            mListener.onStartRecord();
        }
    }

    private void finishRecord() {
        if (!mRecording) {
            return;
        }
        int seconds = (int) ((SystemClock.elapsedRealtime() - mStartTime) / 1000);
        stopRecorder();
        if (seconds < MIN_SECONDS) {
            deleteFile();
            if (mListener != null) {
                mListener.onCancelRecord();
            }
        } else if (mListener != null) {
            mListener.onFinishRecord(mFile, seconds);
        }
    }

    private void cancelRecord() {
        if (!mRecording) {
            return;
        }
        stopRecorder();
        deleteFile();
        if (mListener != null) {
            mListener.onCancelRecord();
        }
    }

    private void stopRecorder() {
        mRecording = false;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded; the file is then empty.
        }
        releaseRecorder();
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    private void deleteFile() {
        if (mFile != null && mFile.exists()) {
            mFile.delete();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelRecord();
        super.onDetachedFromWindow();
    }
}
