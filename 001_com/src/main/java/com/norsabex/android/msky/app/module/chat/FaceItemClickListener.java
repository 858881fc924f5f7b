package com.norsabex.android.msky.app.module.chat;

import android.view.View;
import android.widget.AdapterView;

/** A face of the grid is put into the input as its picture (face names f_ace000 to f_ace089 by grid position). */
class FaceItemClickListener implements AdapterView.OnItemClickListener {
    private final ChatActivity activity;

    FaceItemClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String faceName = position > 9 ? "f_ace0" + position : "f_ace00" + position;
        activity.inputText.append(activity.createFaceSpan(faceName));
    }
}
