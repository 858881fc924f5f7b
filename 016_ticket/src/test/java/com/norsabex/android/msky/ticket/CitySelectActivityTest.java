package com.norsabex.android.msky.ticket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.braranor.android.lib.common.storage.bean.CityData;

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

import server.standin.ServerStandIn;

/**
 * The airline city picker (second version): it lists the airline's open cities as one block and
 * the other cities after it (1201006); tapping a city returns it as "city".
 */
@RunWith(RobolectricTestRunner.class)
public class CitySelectActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TicketTestStart.init();
        File data = Files.createTempDirectory("cityselect2").toFile();
        Files.write(new File(data, "1201006.json").toPath(), ("{\"errCode\":0,"
                + "\"airlineOpenCityList\":[{\"cityName\":\"上海\",\"cityCode\":\"SHA\",\"cityIndex\":\"S\"}],"
                + "\"defaultCityList\":[{\"cityName\":\"北京\",\"cityCode\":\"BJS\",\"cityIndex\":\"B\",\"codeType\":1}]}")
                .getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listsTheAirlinesCitiesAndReturnsTheOneTapped() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CitySelectActivity.class);
        intent.putExtra("airline", "MU");
        intent.putExtra("isDept", true);
        CitySelectActivity activity = Robolectric.buildActivity(CitySelectActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_city);
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, list.getAdapter().getItemCount());

        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        list.getChildAt(1).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CityData city = (CityData) shadowOf(activity).getResultIntent().getSerializableExtra("city");
        assertEquals("BJS", city.getCityCode());
        assertEquals("北京", city.getCityName());
        assertEquals(1, city.getCodeType());
    }
}
