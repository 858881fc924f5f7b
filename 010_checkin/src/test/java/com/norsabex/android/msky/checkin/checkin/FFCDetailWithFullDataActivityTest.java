package com.norsabex.android.msky.checkin.checkin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cGetFFP;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.checkin.AppStart;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * A frequent-flyer card's full detail, opened from the card list ("ffpitem", "positon"): the
 * holder, number, stage mileages and the card's update time are shown; the flight records open
 * with the card's airline and number. A tap on the card refreshes it (1101041), and a card the
 * server marks as new is shown as the answer gives it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FFCDetailWithFullDataActivityTest {

    @Before
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.init();
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        ImageLoaderUtil.initImageLoader(app);
    }

    @Test
    public void showsTheCardAndOpensItsFlights() {
        FFCDetailWithFullDataActivity activity = openTheCard();

        assertEquals("ZHANG SAN", ((TextView) activity.findViewById(R.id.tv_passenger_name)).getText().toString());
        assertEquals("CA001234567", ((TextView) activity.findViewById(R.id.tv_details_cardnum)).getText().toString());
        assertEquals("30000", ((TextView) activity.findViewById(R.id.tv_upstage_mileage)).getText().toString());
        assertEquals("更新于：2026-12-01", ((TextView) activity.findViewById(R.id.tv_tips)).getText().toString());

        activity.findViewById(R.id.flight_record).performClick();
        Intent records = shadowOf(activity).getNextStartedActivity();
        assertEquals(FFCMileageListActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("CA", records.getStringExtra("airlinecode"));
        assertEquals("CA001234567", records.getStringExtra("ffpno"));
    }

    @Test
    public void aRefreshThatBringsANewCardShowsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        File data = Files.createTempDirectory("ffcfull").toFile();
        Files.write(new File(data, "1101041.json").toPath(), ("{\"s2cFfp\":{\"ffpId\":12,\"ffpNo\":\"CA001234567\","
                + "\"ffpUserName\":\"ZHANG SAN\",\"ffpAirlineCode\":\"CA\",\"ffpMileage\":\"1250000\","
                + "\"upStageMileage\":\"25000\",\"keepStageMileage\":\"15000\",\"status\":4,"
                + "\"upDate\":\"2026-12-02\",\"isNewVersion\":\"1\"}}").getBytes("UTF-8"));
        ServerStandIn server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        try {
            FFCDetailWithFullDataActivity activity = openTheCard();
            TextView upStage = activity.findViewById(R.id.tv_upstage_mileage);

            activity.findViewById(R.id.top_layout).performClick();
            for (int i = 0; i < 100 && !"25000".equals(upStage.getText().toString()); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }

            assertEquals("25000", upStage.getText().toString());
            assertEquals("更新于：2026-12-02", ((TextView) activity.findViewById(R.id.tv_tips)).getText().toString());
        } finally {
            server.stop();
        }
    }

    private static FFCDetailWithFullDataActivity openTheCard() {
        S2cGetFFP card = new S2cGetFFP();
        card.setFfpId(12);
        card.setFfpNo("CA001234567");
        card.setFfpUserName("ZHANG SAN");
        card.setFfpAirlineCode("CA");
        card.setFfpMileage("1200000");
        card.setUpStageMileage("30000");
        card.setKeepStageMileage("20000");
        card.setStatus(4);
        card.setUpDate("2026-12-01");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FFCDetailWithFullDataActivity.class);
        open.putExtra("ffpitem", card);
        open.putExtra("positon", 0);
        return Robolectric.buildActivity(FFCDetailWithFullDataActivity.class, open).setup().get();
    }
}
