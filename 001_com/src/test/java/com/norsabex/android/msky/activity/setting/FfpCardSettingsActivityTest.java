package com.norsabex.android.msky.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.braranor.android.lib.common.s2c.S2cGetFFP;
import com.braranor.android.lib.common.view.TogglePswSwitch;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.data.PreferenceData;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * A card's settings (opened from the card's page with "ffpitem"): turning on the card number
 * switch is sent to the server (1050020); once it agrees, the flag is kept under the card's id and
 * the card list is told to reload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FfpCardSettingsActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        // Started as the program starts (the older screens close before that).
        UserSession.initialized = true;
        File data = Files.createTempDirectory("ffpsettings").toFile();
        TravelTestStart.answer(data, "1050020", "{\"success\":\"1\"}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void switchedOnFlagIsKeptOnceTheServerAgrees() throws Exception {
        S2cGetFFP card = new S2cGetFFP();
        card.setFfpId(7);
        card.setFfpAirlineCode("CA");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FfpCardSettingsActivity.class);
        intent.putExtra("ffpitem", card);
        FfpCardSettingsActivity activity = Robolectric.buildActivity(FfpCardSettingsActivity.class, intent).setup().get();
        TogglePswSwitch numberSwitch = (TogglePswSwitch) activity.findViewById(R.id.cardNoEncryptSwitch);
        assertEquals("0", PreferenceData.getMQCString("7FFP_CARD_NO_ENCRYPT", "0"));

        // The tap's toggle; the switch reports it when its slide ends (next frame).
        numberSwitch.changeState();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        numberSwitch.computeScroll();
        for (int i = 0; i < 200 && !"1".equals(PreferenceData.getMQCString("7FFP_CARD_NO_ENCRYPT", "0")); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("1", PreferenceData.getMQCString("7FFP_CARD_NO_ENCRYPT", "0"));
        assertEquals("0", PreferenceData.getMQCString("7FFP_MILEAGE_ENCRYPT", "0"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(b -> "action.refreshFfpList".equals(b.getAction())));
    }
}
