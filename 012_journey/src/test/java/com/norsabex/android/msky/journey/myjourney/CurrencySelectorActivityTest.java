package com.norsabex.android.msky.journey.myjourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.model.NamedCountHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The currency wheel a trip record row opens (TravelRecordAdapter): confirm hands the chosen
 * currency and the row's position back on EventBus; cancel hands back nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CurrencySelectorActivityTest {

    public static class Catcher {
        NamedCountHolder.NamedCount got;

        @Subscribe
        public void on(NamedCountHolder.NamedCount event) {
            got = event;
        }
    }

    private final Catcher catcher = new Catcher();

    @Before
    public void setUp() {
        EventBus.getDefault().register(catcher);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(catcher);
    }

    private CurrencySelectorActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CurrencySelectorActivity.class);
        intent.putExtra("selectorData", (Serializable) new ArrayList<String>(Arrays.asList("CNY", "USD", "EUR")));
        intent.putExtra("position", 4);
        return Robolectric.buildActivity(CurrencySelectorActivity.class, intent).setup().get();
    }

    @Test
    public void confirmHandsBackTheCurrencyForTheRowAndCancelNothing() {
        CurrencySelectorActivity cancelled = open();
        cancelled.findViewById(R.id.cancel_btn).performClick();
        assertTrue(cancelled.isFinishing());
        assertNull(catcher.got);

        CurrencySelectorActivity activity = open();
        activity.findViewById(R.id.confirm_btn).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("CNY", catcher.got.name);
        assertEquals(4, catcher.got.count);
    }
}
