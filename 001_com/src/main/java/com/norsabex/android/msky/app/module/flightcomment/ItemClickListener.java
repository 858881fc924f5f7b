package com.norsabex.android.msky.app.module.flightcomment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/** A tapped picture of the comment: the pictures (the grid's tag) open full size at that one (as the program's detail page). */
class ItemClickListener implements AdapterView.OnItemClickListener {
    private final FlightCommentDetailActivity activity;

    ItemClickListener(FlightCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, FlightCommentViewPagerActivity.class);
        intent.putExtra("imgData", (Serializable) parent.getTag());
        intent.putExtra("imgIndex", position);
        intent.putExtra("flag", 0);
        activity.startActivity(intent);
    }
}
