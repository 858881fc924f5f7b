package com.norsabex.android.msky.app.module.boarding;

import android.app.Activity;
import android.widget.ImageView;

import com.norsabex.android.msky.checkin.boarding.BoardingStatusPoller;

/**
 * Keeps a boarding pass's security-check status icon current while the pass is shown: start()
 * polls the pass status for the ticket and coupon every intervalMs (hands on to the program's
 * BoardingStatusPoller, which draws the status on the icon), stop() ends the polling.
 */
public class BoardingCardRefresher {
    private final Activity activity;
    private final String tktNo;
    private final String coupon;
    private final ImageView statusView;
    private final int intervalMs;

    public BoardingCardRefresher(Activity activity, String tktNo, String coupon, ImageView statusView, int intervalMs) {
        this.activity = activity;
        this.tktNo = tktNo;
        this.coupon = coupon;
        this.statusView = statusView;
        this.intervalMs = intervalMs;
    }

    public void start() {
        BoardingStatusPoller poller = BoardingStatusPoller.getInstance();
        poller.start(activity, tktNo, coupon, null, intervalMs, 0);
        poller.putView("SecurityChapterIv", statusView);
        poller.scheduleRefresh();
    }

    public void stop() {
        BoardingStatusPoller.getInstance().stopRefresh();
    }
}
