package com.norsabex.android.msky.app.module.about;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The about screen: its copyright link opens that page; channel 10000002 shows a download entry that starts the download. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void theCopyrightLinkOpensItsPage() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        activity.findViewById(R.id.aboutCopyRight).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UmeClass.WEB_VIEW, next.getComponent().getClassName());
        assertEquals(activity.getString(R.string.about_copyright_url), next.getStringExtra("url"));
    }

    @Test
    public void itsChannelsDownloadEntryStartsTheDownload() {
        PreferenceUtils.putString("channelId", "10000002");
        try {
            AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
            View download = activity.findViewById(R.id.aboutDownload);
            assertEquals(View.VISIBLE, download.getVisibility());
            download.performClick();

            assertEquals(UmeClass.DOWNLOAD, shadowOf(activity).getNextStartedService().getComponent().getClassName());
        } finally {
            PreferenceUtils.putString("channelId", "10000000");
        }
    }
}
