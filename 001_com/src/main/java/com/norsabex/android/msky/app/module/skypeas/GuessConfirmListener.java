package com.norsabex.android.msky.app.module.skypeas;

import android.content.DialogInterface;

import com.braranor.android.lib.common.log.LogUtils;

/**
 * OK of SkypeasDelayGuessCardFragment's "确认投注" dialog: bets the card's premium peas on its
 * activity. A premium that is no plain number sends nothing.
 */
class GuessConfirmListener implements DialogInterface.OnClickListener {
    private final SkypeasDelayGuessCardFragment owner;

    GuessConfirmListener(SkypeasDelayGuessCardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            owner.submitGuess(owner.activityId, Long.parseLong(owner.premiumText));
        } catch (NumberFormatException e) {
            LogUtils.error("SkypeasDelayGuessCardFragment", e.toString());
        }
    }
}
