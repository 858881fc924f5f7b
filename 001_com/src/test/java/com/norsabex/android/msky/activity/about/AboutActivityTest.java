package com.norsabex.android.msky.activity.about;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older about screen: its readme button opens the permission page; the default channel keeps the download rows hidden. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void readmeOpensThePermissionPageAndNoDownloadRowShows() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.versionsi).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.version111).getVisibility());

        activity.findViewById(R.id.readme).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UmeClass.WEB_VIEW, next.getComponent().getClassName());
        assertEquals(activity.getString(R.string.about_permission_url), next.getStringExtra("url"));
    }
}
