package com.norsabex.android.msky.app.module.virtualcabin;

import android.content.Context;

import com.norsabex.android.msky.app.common.adapter.SeatBeanAdapter;
import com.norsabex.android.msky.app.entity.SeatBean;

import java.util.List;

/** Passengers and seats of CheckInfoConfirmWindow: the seat confirmation rows. */
class SeatInfoAdapter extends SeatBeanAdapter {

    SeatInfoAdapter(List<SeatBean> seats, Context context) {
        super(seats, context);
    }

    void setSeatBeans(List<SeatBean> seats) {
        setSeatList(seats);
    }
}
