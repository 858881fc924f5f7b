package com.norsabex.android.msky.app.module.carservice;

import java.lang.ref.WeakReference;

/**
 * Runs a second after CarServiceSelectAddressActivity opens (and on each new keyword): searches once
 * for the typed text when a search is waiting (searching), then clears the flag.
 */
class LocateRunnable implements Runnable {
    private final WeakReference<CarServiceSelectAddressActivity> ref;

    LocateRunnable(CarServiceSelectAddressActivity activity) {
        ref = new WeakReference<CarServiceSelectAddressActivity>(activity);
    }

    @Override
    public void run() {
        CarServiceSelectAddressActivity activity = ref.get();
        if (activity != null && activity.searching) {
            activity.searching = false;
            activity.requestSearch();
        }
    }
}
