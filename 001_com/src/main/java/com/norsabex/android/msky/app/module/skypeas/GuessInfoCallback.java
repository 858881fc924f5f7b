package com.norsabex.android.msky.app.module.skypeas;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cSkypeasDelayGuess;

/**
 * Answer of SkypeasDelayGuessCardFragment's reload (1102016): the entry of the card's own activity
 * becomes the card's data and is bound again; the host shows the new peas amount. Other entries
 * are left to their own cards; errors are shown by OkHttpWrapper.
 */
class GuessInfoCallback implements OkRequestCallBack {
    private final SkypeasDelayGuessCardFragment owner;

    GuessInfoCallback(SkypeasDelayGuessCardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cSkypeasDelayGuess) || owner.getArguments() == null) {
            return;
        }
        S2cSkypeasDelayGuess guess = (S2cSkypeasDelayGuess) data;
        if (guess.getGuessList() == null) {
            return;
        }
        for (S2cSkypeasDelayGuess.GuessListBean item : guess.getGuessList()) {
            if (item.getFlightCard() != null && item.getFlightCard().getActivityId() == owner.activityId) {
                if (owner.getActivity() instanceof SkypeasDelayGuessActivity) {
                    ((SkypeasDelayGuessActivity) owner.getActivity()).showPeasAmount(guess.getBeanNum());
                }
                owner.getArguments().putSerializable("guessData", item);
                if (owner.tvFlightInfo != null) {
                    owner.loadArguments();
                }
                break;
            }
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
