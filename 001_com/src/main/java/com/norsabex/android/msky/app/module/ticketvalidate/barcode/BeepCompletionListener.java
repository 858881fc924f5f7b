package com.norsabex.android.msky.app.module.ticketvalidate.barcode;

import android.media.MediaPlayer;

/** The beep has played: rewound so the next decode plays it from the start. */
class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
    private final CaptureActivity activity;

    BeepCompletionListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
}
