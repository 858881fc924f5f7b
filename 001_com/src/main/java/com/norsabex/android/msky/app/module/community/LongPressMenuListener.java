package com.norsabex.android.msky.app.module.community;

import android.content.DialogInterface;

/**
 * The long press menu of LargerMapActivity (R.array.flight_operator5): item 0 saves the loaded url picture when the
 * SD card is ready; the other item only closes the menu.
 */
class LongPressMenuListener implements DialogInterface.OnClickListener {
    private final LargerMapActivity activity;

    LongPressMenuListener(LargerMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            if (activity.checkSdCardReady()) {
                activity.saveBitmap(activity.loadedBitmap);
            }
        } else {
            dialog.dismiss();
        }
    }
}
