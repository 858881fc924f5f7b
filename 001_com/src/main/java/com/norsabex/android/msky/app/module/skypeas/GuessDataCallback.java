package com.norsabex.android.msky.app.module.skypeas;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cSkypeasDelayGuess;

/**
 * Answer of SkypeasDelayGuessActivity's request: a S2cSkypeasDelayGuess becomes the screen's guessData (its cards
 * read the peas limit and rate from it) and goes to showGuessData; errors are shown by OkHttpWrapper.
 */
class GuessDataCallback implements OkRequestCallBack {
    private final SkypeasDelayGuessActivity owner;

    GuessDataCallback(SkypeasDelayGuessActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cSkypeasDelayGuess) {
            owner.guessData = (S2cSkypeasDelayGuess) data;
            owner.showGuessData((S2cSkypeasDelayGuess) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
