package com.norsabex.android.msky.app.module.flightcomment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/**
 * A cell of FlightCommentPublishNewActivity's picture grid: the add cell (one past the last picture) opens the
 * camera/album menu; a picture opens the picture viewer (FlightCommentViewPagerActivity, editable: flag 1), whose
 * answer (request 2, "imgDataResult") replaces the page's pictures.
 */
class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    private final FlightCommentPublishNewActivity activity;

    PhotoItemClickListener(FlightCommentPublishNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == activity.imageList.size()) {
            activity.showPopup(view);
            return;
        }
        Intent intent = new Intent(activity, FlightCommentViewPagerActivity.class);
        intent.putExtra("imgData", (Serializable) activity.imageList);
        intent.putExtra("imgIndex", position);
        intent.putExtra("flag", 1);
        activity.startActivityForResult(intent, 2);
    }
}
