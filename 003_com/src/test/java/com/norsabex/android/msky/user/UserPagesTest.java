package com.norsabex.android.msky.user;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ViewGroup;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.umehttp.f.HttpSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The three placeholder user pages: each opens on its empty page and, once shown, marks the HTTP
 * channel with its own page id (110090, 110091, 110092), as every page of the program does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserPagesTest {

    private static void opensAs(Class<? extends AbstractActivity> page, String pageId) {
        AbstractActivity activity = Robolectric.buildActivity(page).setup().get();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        assertEquals(0, ((ViewGroup) content.getChildAt(0)).getChildCount());
        assertEquals(pageId, HttpSetup.getChannel());
    }

    @Test
    public void eachPageShowsAndNamesItsChannel() {
        opensAs(User1Activity.class, "110090");
        opensAs(User2Activity.class, "110091");
        opensAs(User3Activity.class, "110092");
    }
}
