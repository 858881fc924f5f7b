package com.norsabex.android.msky.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.TicketTestStart;
import com.norsabex.android.msky.ticket.data.TicketSearchState;
import com.norsabex.android.msky.ticket.entity.CityEntity;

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
 * The ticket city search, as the city picker opens it (isDept, airline): the field says what to type and
 * the cancel link shows its word; typing asks the server for
 * matching places (1211007); tapping an airport returns it as "city" and makes it the departure code.
 */
@RunWith(RobolectricTestRunner.class)
public class CitySearchActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TicketTestStart.init();
        File data = Files.createTempDirectory("citysearch").toFile();
        Files.write(new File(data, "1211007.json").toPath(), ("{\"errCode\":0,\"output\":\"虹桥\",\"placeList\":["
                + "{\"placeTypeCode\":2,\"searchResult\":\"上海虹桥国际机场\",\"codeType\":2,\"cityName\":\"上海\","
                + "\"airportAlias\":\"虹桥\",\"cityCode\":\"SHA\",\"cityCodeHistory\":\"SHA\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void returnsTheAirportFoundForTheTypedText() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CitySearchActivity.class);
        intent.putExtra("isDept", true);
        intent.putExtra("airline", "MU");
        CitySearchActivity activity = Robolectric.buildActivity(CitySearchActivity.class, intent).setup().get();
        assertEquals("请输入城市或机场", ((EditText) activity.findViewById(R.id.filter_edit)).getHint().toString());
        assertEquals("取消", ((TextView) activity.findViewById(R.id.tv_cancel)).getText().toString());
        ((EditText) activity.findViewById(R.id.filter_edit)).setText("虹桥");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_search);
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, list.getAdapter().getItemCount());

        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CityEntity city = shadowOf(activity).getResultIntent().getParcelableExtra("city");
        assertEquals("虹桥", city.getName());
        assertEquals("SHA", city.getCode());
        assertEquals("SHA", TicketSearchState.getInstance().getDeptCode());
    }
}
