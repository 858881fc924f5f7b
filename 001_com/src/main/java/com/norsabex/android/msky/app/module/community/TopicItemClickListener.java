package com.norsabex.android.msky.app.module.community;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.hx.msky.mob.p1.s2c.data.S2cGetTopicInfo;

/**
 * A topic of CommunityListActivity's list opens its detail page (9527, which answers "flag" zan or
 * delete for the row kept in selectedPosition).
 */
class TopicItemClickListener implements AdapterView.OnItemClickListener {
    private final CommunityListActivity activity;

    TopicItemClickListener(CommunityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof S2cGetTopicInfo)) {
            return;
        }
        activity.selectedPosition = activity.topics.indexOf(item);
        Intent intent = new Intent(activity, PostDetailsActivity.class);
        intent.putExtra("data", (S2cGetTopicInfo) item);
        activity.startActivityForResult(intent, 9527);
    }
}
