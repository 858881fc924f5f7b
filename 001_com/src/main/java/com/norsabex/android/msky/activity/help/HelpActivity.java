/*
 * Shows a swipeable help gallery of three fixed drawables and a tappable help image, and closes on
 * the back key. onCreate wires the gallery to a GalleryImageAdapter over the image IDs and hands
 * clicks on the image to a HelpImageClickListener bound to this activity.
 */
package com.norsabex.android.msky.activity.help;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.norsabex.android.msky.R;
import com.braranor.android.lib.common.log.Logger;
import com.norsabex.android.msky.view.GalleryImageAdapter;
import com.norsabex.android.msky.view.MyGallery;

/**
 * 帮助界面
 */
public class HelpActivity extends Activity {
    private MyGallery gallery;
    private ImageView ivHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info("AboutActivity.onCreate", "AboutActivity.onCreate");
        this.setContentView(R.layout.screen_help_main);
        gallery = (MyGallery) findViewById(R.id.gallery);
        gallery.setPageType(2);
        Integer[] imgIds = {R.drawable.image_help_1, R.drawable.image_help_2, R.drawable.image_help_3};
        GalleryImageAdapter adapter = new GalleryImageAdapter(this, imgIds);
        gallery.setAdapter(adapter);

        ivHelp = (ImageView) findViewById(R.id.iv_help);
        ivHelp.setOnClickListener(new HelpImageClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity but still falls through to the superclass, so the key event
        // is handled as usual afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
