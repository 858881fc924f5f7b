package com.norsabex.android.msky.app.module.ticketvalidate.barcode.zxing.decode;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;
import com.norsabex.android.msky.app.module.ticketvalidate.barcode.CaptureActivity;
import com.norsabex.android.msky.business.barcode.zxing.camera.CameraManager;
import com.norsabex.android.msky.business.barcode.zxing.decoding.DecodeThread;

/**
 * Runs app.module CaptureActivity's decoding (as the program's scanner does): starts the preview and a decoding
 * thread, asks the camera for one frame at a time until a frame decodes, then hands the code to the screen and
 * waits for restartPreviewAndDecode() before scanning again. decodeMode chooses the code families (DecodeThread:
 * 0x100 one-dimensional barcodes, 0x200 QR codes).
 */
public final class CaptureActivityHandler extends Handler {

    static final int DECODE = 1;
    static final int QUIT = 2;
    static final int DECODE_SUCCEEDED = 3;
    static final int DECODE_FAILED = 4;
    static final int AUTO_FOCUS = 5;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    private State state;

    public CaptureActivityHandler(CaptureActivity activity, int decodeMode) {
        this.activity = activity;
        decodeThread = new DecodeThread(this, decodeMode);
        decodeThread.start();
        state = State.SUCCESS;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case AUTO_FOCUS:
                if (state == State.PREVIEW && CameraManager.get() != null) {
                    CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
                }
                break;
            case DECODE_SUCCEEDED:
                state = State.SUCCESS;
                activity.handleDecode((Result) message.obj);
                break;
            case DECODE_FAILED:
                if (state == State.PREVIEW && CameraManager.get() != null) {
                    CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
                }
                break;
            default:
                break;
        }
    }

    /** Stops the preview and the decoding thread; no code reaches the screen afterwards. */
    public void quit() {
        state = State.DONE;
        if (CameraManager.get() != null) {
            CameraManager.get().stopPreview();
        }
        Message.obtain(decodeThread.getHandler(), QUIT).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    /** After a code: look for the next one. */
    public void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
            CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
            activity.drawViewfinder();
        }
    }
}
