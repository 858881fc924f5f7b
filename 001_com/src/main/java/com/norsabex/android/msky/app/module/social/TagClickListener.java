package com.norsabex.android.msky.app.module.social;

import android.view.View;
import android.widget.Toast;

import com.braranor.android.lib.common.s2c.S2cPersonalCenter.TagListBean;

/**
 * A tag of MyLabelActivity tapped: a selected tag (flag 0) goes back to the recommended ones; a
 * recommended tag is selected while fewer than 10 are.
 */
class TagClickListener implements View.OnClickListener {
    private final MyLabelActivity activity;
    private final TagListBean tag;

    TagClickListener(MyLabelActivity activity, TagListBean tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        if (tag.getFlag() == 0) {
            activity.moveToRecommend(tag);
        } else if (activity.selectedTags.size() < 10) {
            activity.moveToSelected(tag);
        } else {
            Toast.makeText(activity.getApplicationContext(), "最多添加10个标签", Toast.LENGTH_LONG).show();
        }
    }
}
