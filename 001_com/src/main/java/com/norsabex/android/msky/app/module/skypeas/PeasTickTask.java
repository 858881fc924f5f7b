package com.norsabex.android.msky.app.module.skypeas;

/**
 * Peas race of SkypeasDelayGuessCardFragment (guess flag 5): counts the won peas up from the
 * delay's value, one more every 60 / peasRatio seconds, and stops at peasLimit.
 */
class PeasTickTask implements Runnable {
    private final SkypeasDelayGuessCardFragment owner;

    PeasTickTask(SkypeasDelayGuessCardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.tvPeasNum == null) {
            return;
        }
        if (owner.delayMinutes >= owner.peasLimit) {
            owner.tvPeasNum.setText("" + owner.peasLimit);
            return;
        }
        owner.tvPeasNum.setText("" + owner.delayMinutes);
        owner.delayMinutes++;
        if (owner.peasRatio > 0) {
            owner.handler.postDelayed(this, (60 / owner.peasRatio) * 1000L);
        }
    }
}
