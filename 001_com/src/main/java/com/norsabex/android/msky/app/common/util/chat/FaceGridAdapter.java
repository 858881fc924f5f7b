package com.norsabex.android.msky.app.common.util.chat;

import android.content.Context;

import com.norsabex.android.msky.app.social.chat.emoticon.FaceAdapter;

/** The module chat screen's face grid: the program's faces ({@link FaceAdapter}). */
public class FaceGridAdapter extends FaceAdapter {

    public FaceGridAdapter(Context context) {
        super(context);
    }
}
