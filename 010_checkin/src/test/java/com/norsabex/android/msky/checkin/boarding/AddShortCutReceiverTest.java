package com.norsabex.android.msky.checkin.boarding;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.norsabex.android.msky.checkin.boarding.data.BoardingPlaceholder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The pinned boarding pass shortcut: when the launcher reports it, the receiver asks the open
 * boarding pass screen (a BoardingPlaceholder subscriber) to reload the pass.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddShortCutReceiverTest {

    public static class PassScreen {
        final List<BoardingPlaceholder> reloads = new ArrayList<BoardingPlaceholder>();

        @Subscribe
        public void onEventMainThread(BoardingPlaceholder event) {
            reloads.add(event);
        }
    }

    @Test
    public void shortcutCallbackReloadsTheBoardingPass() {
        PassScreen screen = new PassScreen();
        EventBus.getDefault().register(screen);
        try {
            new AddShortCutReceiver().onReceive(RuntimeEnvironment.getApplication(),
                    new Intent(RuntimeEnvironment.getApplication(), AddShortCutReceiver.class));
            assertEquals(1, screen.reloads.size());
        } finally {
            EventBus.getDefault().unregister(screen);
        }
    }
}
