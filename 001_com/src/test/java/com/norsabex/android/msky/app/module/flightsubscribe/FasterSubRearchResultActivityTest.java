package com.norsabex.android.msky.app.module.flightsubscribe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.util.chat.InitXMPPLoginStates;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByArea;
import com.google.gson.Gson;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.app.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.standin.ServerStandIn;

/**
 * The module's quick-follow result of a city-pair search (type 1, as FlightSubCityFragment opens it):
 * the flights are listed; following one (confirmed, 1060032) marks it followed and counts it beside
 * "done", which opens the module's followed-flight list.
 */
@RunWith(RobolectricTestRunner.class)
public class FasterSubRearchResultActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        TravelTestStart.init();
        // The chat login state is one object for the run; an earlier test may have stopped its service.
        java.lang.reflect.Field chat = InitXMPPLoginStates.class.getDeclaredField("instance");
        chat.setAccessible(true);
        chat.set(null, null);
        File data = Files.createTempDirectory("module-subresult").toFile();
        Files.write(new File(data, "query.json").toPath(), "{\"result\":1,\"subId\":55}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        AppSession.sessionId = "session-1";
    }

    @After
    public void stopServer() {
        server.stop();
        AppSession.sessionId = null;
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void followingAListedFlightCountsItAndDoneOpensTheList() throws Exception {
        S2cSearchFlyByArea found = new Gson().fromJson("{\"pcont\":["
                + "{\"pflycode\":\"MU5101\",\"pcity1\":\"北京\",\"pairport1\":\"PEK\",\"pplantime1\":\"08:00\",\"pcity2\":\"上海\",\"pairport2\":\"SHA\",\"pplantime2\":\"10:10\",\"pstatus\":\"计划\"},"
                + "{\"pflycode\":\"CA1831\",\"pcity1\":\"北京\",\"pairport1\":\"PEK\",\"pplantime1\":\"09:00\",\"pcity2\":\"上海\",\"pairport2\":\"SHA\",\"pplantime2\":\"11:15\",\"pstatus\":\"计划\"}]}",
                S2cSearchFlyByArea.class);
        Bundle extras = new Bundle();
        extras.putSerializable("data", found);
        extras.putInt("type", 1);
        extras.putString("city1_code", "PEK");
        extras.putString("city2_code", "SHA");
        extras.putString("city1_name", "北京");
        extras.putString("city2_name", "上海");
        extras.putString("date", "2026-12-20");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FasterSubRearchResultActivity.class).putExtras(extras);
        final FasterSubRearchResultActivity activity =
                Robolectric.buildActivity(FasterSubRearchResultActivity.class, intent).setup().get();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(3, list.getAdapter().getItemCount());
        View second = list.getChildAt(2);
        assertEquals("CA1831", ((TextView) second.findViewById(R.id.tv_flight_info)).getText().toString());

        second.findViewById(R.id.ll_attention).performClick();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "1".equals(activity.countNumberView.getText().toString()));

        assertEquals("1", activity.countNumberView.getText().toString());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("取消\n关注", ((TextView) list.getChildAt(2).findViewById(R.id.tv_attention_status)).getText().toString());

        activity.countTitleView.performClick();
        assertEquals(FlightSubListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
