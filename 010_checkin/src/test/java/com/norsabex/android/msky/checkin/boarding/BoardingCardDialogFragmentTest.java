package com.norsabex.android.msky.checkin.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.storage.adapter.BoardingCardAdapter;
import com.norsabex.android.msky.checkin.AppStart;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.virtualcabin.CkiLiveSeatMapRecordsActivity;
import com.norsabex.android.msky.lib_im.database.ChatDbManager;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.e.ErrorHandler;
import com.norsabex.android.umehttp.f.HttpSetup;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * The boarding card of a checked-in trip, which its seat records show on opening (the trip as
 * "Parameter", as the trip list opens it): the server's boarding pass (the hxt request) fills the
 * card's rows, which take room on the screen, and the card is kept for offline use.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BoardingCardDialogFragmentTest {

    private ServerStandIn server;
    private ActivityController<CkiLiveSeatMapRecordsActivity> controller;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.init();
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        ChatDbManager.getInstance().init(app);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        File data = Files.createTempDirectory("boardingcard").toFile();
        Files.write(new File(data, "hxt.json").toPath(), ("{\"errCode\":0,\"checkinTravelInfo\":{\"flightNo\":\"CA1234\","
                + "\"flightDate\":\"2026-12-20\",\"deptCityName\":\"北京\",\"deptTerminal\":\"T3\",\"destCityName\":\"上海\","
                + "\"bdTime\":\"07:20\",\"bdGate\":\"C12\"},\"passengerInfo\":{\"passengerName\":\"张三\",\"seatNo\":\"32A\","
                + "\"cabin\":\"Y\",\"tktNo\":\"9991234567890\"},\"boardingPass\":{\"boardingNo\":\"088\"}}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop();
    }

    @Test
    public void showsTheBoardingPassAndKeepsItOffline() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CkiLiveSeatMapRecordsActivity.class);
        open.putExtra("Parameter", "{\"passengerName\":\"张三\",\"flightNo\":\"CA1234\",\"coupon\":\"1\","
                + "\"flightDate\":\"2026-12-20\",\"deptCode\":\"PEK\",\"destCode\":\"SHA\",\"tktStatus\":\"CHECKED IN\","
                + "\"tktNo\":\"9991234567890\",\"source\":2}");
        controller = Robolectric.buildActivity(CkiLiveSeatMapRecordsActivity.class, open).setup();
        DialogFragment card = (DialogFragment) controller.get().getFragmentManager()
                .findFragmentByTag("BoardingCardDialogFragment");
        TextView seat = card.getView().findViewById(R.id.tv_content3);
        for (int i = 0; i < 200 && seat.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("32A", seat.getText().toString());
        assertEquals("C12", ((TextView) card.getView().findViewById(R.id.tv_content22)).getText().toString());
        assertTrue(seat.getHeight() > 0);
        assertEquals(1, BoardingCardAdapter.query().size());
    }

    @Test
    public void anEmptyAnswerFallsBackWithoutAFailure() throws Exception {
        Files.write(new File(server.getFolder(), "hxt.json").toPath(), "null".getBytes("UTF-8"));
        final List<String> failures = new ArrayList<String>();
        UmeHttp.getInstance().setCommonListener(new ErrorHandler() {
            @Override
            public void handleError(Context context, int errCode, int status, String message, int code,
                                    String errCode2, Exception e) {
                if (Log.getStackTraceString(e).contains("BoardingCardDialogFragment")) {
                    failures.add(message);
                }
            }
        });
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CkiLiveSeatMapRecordsActivity.class);
        open.putExtra("Parameter", "{\"passengerName\":\"张三\",\"flightNo\":\"CA1234\",\"coupon\":\"1\","
                + "\"flightDate\":\"2026-12-20\",\"tktStatus\":\"CHECKED IN\",\"tktNo\":\"9991234567890\",\"source\":2}");
        controller = Robolectric.buildActivity(CkiLiveSeatMapRecordsActivity.class, open).setup();
        DialogFragment card = (DialogFragment) controller.get().getFragmentManager()
                .findFragmentByTag("BoardingCardDialogFragment");
        for (int i = 0; i < 200 && card.isAdded(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        UmeHttp.getInstance().setCommonListener(null);

        assertEquals("[]", failures.toString());
        assertTrue(!card.isAdded());
    }
}
