package com.norsabex.android.msky.app.module.flightstatus;

import android.text.TextUtils;
import android.view.View;

import com.braranor.android.lib.common.base.ActivityUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norsabex.android.msky.app.flight.s2c.S2cFlightStatusLink;

/**
 * A tapped step of the status chain opens the page it names (jumpValue with its jumpParams); the
 * flight's own state (type 1) and steps without a page open nothing.
 */
class LinkScrollListener extends OnItemClickListener {
    private final FlightStatusLinkActivity activity;

    LinkScrollListener(FlightStatusLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        S2cFlightStatusLink.FlightInfoListBean item = (S2cFlightStatusLink.FlightInfoListBean) adapter.getData().get(position);
        if (item.getInfoType() != 1 && !TextUtils.isEmpty(item.getJumpValue())) {
            ActivityUtil.pageRouter(activity, item.getJumpValue(), item.getJumpParams());
        }
    }
}
