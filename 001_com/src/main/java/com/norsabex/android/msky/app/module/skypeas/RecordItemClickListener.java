package com.norsabex.android.msky.app.module.skypeas;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.hx.msky.mob.p1.s2c.data.SkypeasFlightInfo;
import cn.hx.msky.mob.p1.s2c.data.SkypeasPredictRecord;

import com.norsabex.android.msky.activity.skypeas.SkypeasPredictDetailActivity;

/**
 * A tapped prediction record in SkypeasRecordFragment opens that prediction's details (its issue id
 * and flight); guess records open nothing.
 */
class RecordItemClickListener implements AdapterView.OnItemClickListener {
    private final SkypeasRecordFragment fragment;

    RecordItemClickListener(SkypeasRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof SkypeasPredictRecord) || fragment.getActivity() == null) {
            return;
        }
        SkypeasPredictRecord record = (SkypeasPredictRecord) item;
        SkypeasFlightInfo flightInfo = new SkypeasFlightInfo();
        flightInfo.setFlightNo(record.getFlightNo());
        flightInfo.setDeptFlightDate(record.getDeptFlightDate());
        Intent intent = new Intent(fragment.getActivity(), SkypeasPredictDetailActivity.class);
        intent.putExtra("issueId", record.getIssueId());
        intent.putExtra("flightInfo", flightInfo);
        fragment.startActivity(intent);
    }
}
