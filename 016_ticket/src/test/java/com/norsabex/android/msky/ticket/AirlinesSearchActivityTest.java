package com.norsabex.android.msky.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.braranor.android.lib.common.entity.SearchAirlineItem;
import com.norsabex.android.msky.ticket.activity.AirlinesHomePageActivity;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.e.ErrorHandler;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.standin.ServerStandIn;

/**
 * The airline picker (second version): it lists the server's airlines (1020001); tapping one keeps
 * it in the search history and opens that airline's home page with it as "citybean".
 */
@RunWith(RobolectricTestRunner.class)
public class AirlinesSearchActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TicketTestStart.init();
        File data = Files.createTempDirectory("airlines2").toFile();
        Files.write(new File(data, "1020001.json").toPath(), ("{\"errCode\":0,"
                + "\"hotAirlineList\":[{\"airlineCode\":\"CA\",\"airlineName\":\"国航\"}],"
                + "\"airlineList\":[{\"airlineCode\":\"CA\",\"airlineName\":\"国航\"},"
                + "{\"airlineCode\":\"MU\",\"airlineName\":\"东航\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listsTheAirlinesAndOpensTheOneTapped() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirlinesSearchActivity.class);
        AirlinesSearchActivity activity = Robolectric.buildActivity(AirlinesSearchActivity.class, intent).setup().get();
        RecyclerView all = (RecyclerView) activity.findViewById(R.id.all_airlines_rv);
        for (int i = 0; i < 200 && all.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, all.getAdapter().getItemCount());

        all.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        all.layout(0, 0, 480, 800);
        all.getChildAt(1).findViewById(R.id.airline_search_container).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AirlinesHomePageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("MU", ((SearchAirlineItem) opened.getSerializableExtra("citybean")).getAirlineCode());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("search_history", "").contains("\"MU\""));
    }

    @Test
    public void anAnswerWithoutAirlinesShowsTheHotOnesWithoutAFailure() throws Exception {
        Files.write(new File(server.getFolder(), "1020001.json").toPath(), ("{\"errCode\":0,"
                + "\"hotAirlineList\":[{\"airlineCode\":\"CA\",\"airlineName\":\"国航\"}],\"airlineList\":[]}").getBytes("UTF-8"));
        final List<String> failures = new ArrayList<String>();
        UmeHttp.getInstance().setCommonListener(new ErrorHandler() {
            @Override
            public void handleError(Context context, int errCode, int status, String message, int code,
                                    String errCode2, Exception e) {
                failures.add(message);
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirlinesSearchActivity.class);
        AirlinesSearchActivity activity = Robolectric.buildActivity(AirlinesSearchActivity.class, intent).setup().get();
        RecyclerView hot = (RecyclerView) activity.findViewById(R.id.airline_search_hot_rv);
        for (int i = 0; i < 200 && hot.getAdapter().getItemCount() < 1; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        UmeHttp.getInstance().setCommonListener(null);

        assertEquals(1, hot.getAdapter().getItemCount());
        assertEquals("[]", failures.toString());
    }
}
