package com.norsabex.android.msky.app.module.img;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The done button (free once a picture is picked): the picked pictures' paths go back to the
 * opener as "result" with RESULT_OK, and MultifyPicActivity closes.
 */
class BackClickListener implements View.OnClickListener {
    private final MultifyPicActivity activity;

    BackClickListener(MultifyPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("result", (Serializable) new ArrayList<>(activity.folderAdapter.getImgSelectList()));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
