package com.norsabex.android.msky.app.module.boarding;

import android.view.View;

import com.braranor.android.lib.common.entity.SortModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norsabex.android.msky.app.common.event.EventMessages;

import org.greenrobot.eventbus.EventBus;

/**
 * A country tapped in NationSelectActivity's list: its name goes out as a FieldChangeEvent for the
 * field (and passenger tag) the screen was opened for, and the screen closes.
 */
class ScrollListener extends OnItemClickListener {
    private final NationSelectActivity activity;

    ScrollListener(NationSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        SortModel model = (SortModel) adapter.getData().get(position);
        EventBus.getDefault().post(new EventMessages.FieldChangeEvent(activity.fieldName, model.getName(), activity.multipleTag));
        activity.finish();
    }
}
