/*
 * Reports timed progress to a StepListener. stepRunnable calls onStart on step 0 and onStep with
 * progress currentStep/steps. It then reposts itself on the Handler every interval milliseconds
 * until currentStep passes steps.
 */
package com.norsabex.android.msky.offline.util;

import android.os.Handler;

public class StepTimer {

    private String key = "";
    private long duration = 1000L;
    private long steps = 10L;
    private long interval;
    private int currentStep;
    private StepListener listener;
    /**
     * Created on the constructing thread, so steps run on that thread's Looper.
     */
    private Handler handler = new Handler();

    public StepTimer(String key, long duration, float ratio) {

        this.duration = duration;
        // The cast applies before dividing: duration 3000 ms with ratio 2 gives 6000 / 1000 = 6
        // steps, so interval = 3000 / 6 = 500 ms.
        this.steps = (long) (duration * ratio) / 1000;
        this.key = key;

        this.currentStep = 0;
        interval = duration / steps;
    }

    private Runnable stepRunnable = new Runnable() {

        @Override
        public void run() {

            if (listener != null) {
                if (currentStep == 0) {
                    listener.onStart(key);
                }

                if (currentStep <= steps) {
                    float stepProgress = (float) currentStep / steps;
                    listener.onStep(key, currentStep, stepProgress);
                    currentStep++;
                    handler.postDelayed(stepRunnable, interval);
                }

                if (currentStep == steps) {
                    listener.onFinish(key);
                }
            }
        }
    };

    public interface StepListener {

        void onStart(String key);

        void onStep(String key, int step, float progress);

        void onFinish(String key);
    }
}
