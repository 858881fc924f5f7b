package com.norsabex.android.msky.app.common.adapter;

import android.content.Context;

import com.norsabex.android.msky.skypeas.adapter.SkypeasCenterAdapter;
import com.norsabex.android.msky.skypeas.s2c.S2cSkypeasCenterIndex;

import java.util.List;

/** The gift slots of the older skypeas center: the skypeas part's center list. */
public class SkypeasSlotAdapter extends SkypeasCenterAdapter {

    public SkypeasSlotAdapter(Context context, List<S2cSkypeasCenterIndex.SlotListBean> slots) {
        super(context, slots);
    }

    /** Shows these slots instead of the ones held. */
    public void setData(List<S2cSkypeasCenterIndex.SlotListBean> slots) {
        setNewData(slots);
    }
}
