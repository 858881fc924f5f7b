package com.norsabex.android.msky.app.module.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.storage.bean.CityData;
import com.norsabex.android.msky.app.R;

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
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * The radar's city-pair search (1060027, PEK-SHA until cities are picked): a city the picker returns
 * is shown; an answer with an error shows it and the screen stays open.
 */
@RunWith(RobolectricTestRunner.class)
public class RadarSearchByAreaActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("radar-area").toFile();
        Files.write(new File(data, "query.json").toPath(),
                "{\"planePathList\":{},\"error\":\"该航线暂无航班\"}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
        GdRadarActivity.regionRuler = null;
    }

    @Test
    public void anErrorAnswerIsShownAndTheSearchStays() throws Exception {
        RadarSearchByAreaActivity activity = Robolectric.buildActivity(RadarSearchByAreaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RadarSearchByAreaActivity.class)).setup().get();

        activity.findViewById(R.id.ll_startCity).performClick();
        CityData city = new CityData();
        city.setCityCode("CAN");
        city.setCityName("广州");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("city", city));
        assertEquals("广州", ((TextView) activity.findViewById(R.id.tv_startCityName)).getText().toString());

        activity.findViewById(R.id.btn_search).performClick();
        for (int i = 0; i < 200 && !"该航线暂无航班".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("该航线暂无航班", ShadowToast.getTextOfLatestToast());
        assertEquals("该航线暂无航班", GdRadarActivity.regionRuler.getError());
        assertFalse(activity.isFinishing());
    }
}
