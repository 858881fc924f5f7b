package com.norsabex.android.msky.app.module.skypeas;

import android.content.DialogInterface;
import android.content.Intent;

import com.braranor.android.lib.common.util.UmeClass;

/**
 * "Guess now" of a gift that is won by guessing: opens the delay guess (UmeClass.SKYPEAS_DELAY_GUESS).
 */
class GuessNowDialogListener implements DialogInterface.OnClickListener {
    private final SkypeasGiftDetailsNewActivity activity;

    GuessNowDialogListener(SkypeasGiftDetailsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setClassName(activity, UmeClass.SKYPEAS_DELAY_GUESS);
        activity.startActivity(intent);
    }
}
