package com.norsabex.android.msky.app.social.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.braranor.android.lib.common.event.SocialEvent;
import com.norsabex.android.msky.social.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The custom label screen: the title bar's right button hands the typed label to the label list and closes. */
@RunWith(RobolectricTestRunner.class)
public class SocialLabelEditActivityTest {

    private final List<String> labels = new ArrayList<>();

    @Subscribe
    public void onLabelAdd(SocialEvent.LabelAdd event) {
        labels.add(event.labelText);
    }

    @After
    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void saveSendsTheTypedLabelAndCloses() {
        SocialLabelEditActivity activity = Robolectric.buildActivity(SocialLabelEditActivity.class).setup().get();
        EventBus.getDefault().register(this);

        EditText input = (EditText) activity.findViewById(R.id.et_input);
        input.setText("Window seat");
        activity.findViewById(R.id.titlebar_tv_right).performClick();

        assertEquals(1, labels.size());
        assertEquals("Window seat", labels.get(0));
        assertTrue(activity.isFinishing());
    }
}
