package com.norsabex.android.msky.app.module.social;

import android.widget.Toast;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cPersonalCenter.TagListBean;
import com.braranor.android.lib.common.s2c.S2cPersonalLabel;

import java.util.ArrayList;

/**
 * Answer of MyLabelActivity's "add a tag" (1107013): status 0 adds the custom tag (type 2) to the
 * selected ones while fewer than 10 are; another status shows the server's description.
 */
class AddLabelCallback implements OkRequestCallBack {
    private final MyLabelActivity activity;
    private final String label;

    AddLabelCallback(MyLabelActivity activity, String label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cPersonalLabel)) {
            return;
        }
        S2cPersonalLabel result = (S2cPersonalLabel) data;
        if (result.getStatus() == 0 && activity.selectedTags == null) {
            activity.selectedTags = new ArrayList<TagListBean>();
        }
        if (result.getStatus() != 0) {
            Toast.makeText(activity.getApplicationContext(), result.getDescription(), Toast.LENGTH_LONG).show();
        } else if (activity.selectedTags.size() < 10) {
            TagListBean tag = new TagListBean();
            tag.setTagContent(label);
            tag.setTagType(2);
            tag.setTagId(0);
            tag.setTimeStamp(System.currentTimeMillis());
            tag.setFlag(0);
            activity.addLabelView(activity.selectedLayout, tag);
            activity.selectedTags.add(tag);
            activity.tvSubTitle1.setText(activity.selectedTags.size() + "");
        } else {
            Toast.makeText(activity.getApplicationContext(), "最多添加10个标签", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
