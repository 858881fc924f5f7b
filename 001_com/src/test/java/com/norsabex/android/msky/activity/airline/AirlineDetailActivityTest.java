package com.norsabex.android.msky.activity.airline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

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
 * The older airline screen, opened as the ticket screens open it (code and name): the airline's
 * detail (100039) is shown; its telephone tab lists the ticket telephones (100040).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AirlineDetailActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("airlinedetail").toFile();
        TravelTestStart.answer(data, "100039", "{\"pname\":\"中国国际航空\",\"psmpname\":\"国航\",\"pcode\":\"CA\","
                + "\"pengname\":\"Air China\",\"pintro\":\"简介\"}");
        TravelTestStart.answer(data, "100040", "{\"parray\":[{\"ptelname\":\"订票\",\"ptel\":\"95583\"}]}");
        TravelTestStart.answer(data, "100041", "{\"parray\":[{\"ptelname\":\"客服\",\"ptel\":\"95583-1\"}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void showsTheAirlineAndItsTelephones() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirlineDetailActivity.class);
        intent.putExtra("aircorp_code", "CA");
        intent.putExtra("aircorp_name", "国航");
        final AirlineDetailActivity activity = Robolectric.buildActivity(AirlineDetailActivity.class, intent)
                .setup().get();
        waitFor(() -> activity.detailLoaded);

        assertEquals("中国国际航空", activity.titleText.getText().toString());
        assertEquals("Air China", ((TextView) activity.corpDetailView.findViewById(R.id.aircorp_detail_name_en))
                .getText().toString());

        ((Button) activity.airCorpTitle.findViewById(R.id.BtnAriCorpPhone)).performClick();
        waitFor(() -> activity.ticketPhoneLoaded);
        ListView phones = activity.ticketPhoneList;
        assertEquals(1, phones.getAdapter().getCount());
        assertEquals("95583", ((TextView) phones.getAdapter().getView(0, null, phones)
                .findViewById(R.id.home_like_common_call_phone)).getText().toString());
    }

    @Test
    public void theTelephoneTabAlsoListsTheServiceTelephones() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirlineDetailActivity.class);
        intent.putExtra("aircorp_code", "CA");
        final AirlineDetailActivity activity = Robolectric.buildActivity(AirlineDetailActivity.class, intent)
                .setup().get();

        ((Button) activity.airCorpTitle.findViewById(R.id.BtnAriCorpPhone)).performClick();
        waitFor(() -> activity.servicePhoneLoaded);
        assertEquals(1, activity.servicePhoneList.getAdapter().getCount());
    }
}
