/*
 * Binds the rows of the international flights list, one activity per row, through
 * BaseQuickAdapter, which calls convert for each visible item. Each row shows flight number, date,
 * airline name looked up from the local airline table by code, and departure and arrival airport
 * names looked up by airport code. The action button reads "值机" for an unchecked flight and "值机信息"
 * once the activity reports the flight as checked in.
 */
package com.norsabex.android.msky.checkin.boarding.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cGetIntlUncheckedInActivities;

import java.util.List;

public class CheckinfoInterListAdapter extends BaseQuickAdapter<S2cGetIntlUncheckedInActivities.ActivityListBean, BaseViewHolder>{
    private Context context;

    public CheckinfoInterListAdapter(Context context, List<S2cGetIntlUncheckedInActivities.ActivityListBean> flightList) {
        super(R.layout.check_int_record_list_item, flightList);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, S2cGetIntlUncheckedInActivities.ActivityListBean item) {
        bindFlightItem(helper, item);
    }

    /**
     * Sets every field of the row from the activity; lookups go through the static data adapters,
     * so the shown names depend on what the local tables hold for each code.
     */
    protected void bindFlightItem(BaseViewHolder helper, S2cGetIntlUncheckedInActivities.ActivityListBean activity) {
        helper.setText(R.id.tv_flightno, activity.getFlightNo());
        // Resolves the airline code to a display name from the local airline table; the result is
        // logged for debugging.
        String airlineName =  StaticDataAircorpAdapter.getAirCorpNameByCode(activity.getAirlineCode());
        SystemLog.debug("HomeTripListAdapter", "local aircorp db search" + airlineName);

        // Only a non-empty lookup result is written, so an unknown airline code leaves the aircorp
        // text as the layout or a previous bind set it.
        if (!TextUtils.isEmpty(airlineName))
            helper.setText(R.id.tv_aircorp, airlineName);

        helper.setText(R.id.tv_flydate, activity.getFlightDate());

        // mContext comes from BaseQuickAdapter, not the context field set in the constructor.
        String deptName =  StaticDataCitycodeAdapter.getAirportNameByCode(mContext, activity.getDeptCode());
        helper.setText(R.id.tv_dept, deptName);

        String destName =  StaticDataCitycodeAdapter.getAirportNameByCode(mContext, activity.getDestCode());
        helper.setText(R.id.tv_arr, destName);

        // The same button shows one of two labels, so the click handler elsewhere must tell the
        // two cases apart by the activity's checked-in state.
        if (!activity.isIsCheckedIn()) {
            helper.setText(R.id.btn_select_seat, "值机");
        }
        else {
            helper.setText(R.id.btn_select_seat, "值机信息");
        }

    }
}
