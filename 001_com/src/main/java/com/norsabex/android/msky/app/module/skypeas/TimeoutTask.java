package com.norsabex.android.msky.app.module.skypeas;

/**
 * Posted a minute after a peas-race card (guess flag 5) is shown: reloads the card quietly, which
 * binds it again and posts the next reload.
 */
class TimeoutTask implements Runnable {
    private final SkypeasDelayGuessCardFragment owner;

    TimeoutTask(SkypeasDelayGuessCardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.getActivity() != null) {
            owner.requestGuessInfo(false);
        }
    }
}
