package com.norsabex.android.msky.app.module.skypeas;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.braranor.android.lib.common.s2c.SkypeasFlightInfo;

/**
 * A tapped recommended flight opens its prediction (issue id and the flight; the list header's
 * position has no flight).
 */
class HomeItemClickListener implements AdapterView.OnItemClickListener {
    private final SkypeasPredictHomeActivity activity;

    HomeItemClickListener(SkypeasPredictHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        if (!(item instanceof SkypeasFlightInfo)) {
            return;
        }
        Intent intent = new Intent(activity, SkypeasPredictDetailActivity.class);
        intent.putExtra("issueId", ((SkypeasFlightInfo) item).getIssueId());
        intent.putExtra("flightInfo", (java.io.Serializable) item);
        activity.startActivity(intent);
    }
}
