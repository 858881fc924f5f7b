package com.norsabex.android.msky.app.module.checkin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.storage.bean.CityData;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.module.util.SelectAllCityActivity;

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
import org.robolectric.shadows.ShadowDialog;

import server.standin.ServerStandIn;

/**
 * Manual mileage make-up of a frequent flyer card: the cities come from the city picker (departure
 * request 1, destination 2); a confirmed trip is sent (1101072) and the server's answer is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class FFCManualMakeupMileageTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("makeup").toFile();
        Files.write(new File(data, "query.json").toPath(), "{\"resultCode\":0,\"resultMsg\":\"补登申请已提交\"}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static Intent city(String code, String name, String airport) {
        CityData city = new CityData();
        city.setCityCode(code);
        city.setCityName(name);
        city.setAirport(airport);
        return new Intent().putExtra("city", city);
    }

    @Test
    public void confirmedTripIsSentAndAnswered() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FFCManualMakeupMileage.class);
        intent.putExtra("ffpno", "MU123456");
        FFCManualMakeupMileage activity = Robolectric.buildActivity(FFCManualMakeupMileage.class, intent).setup().get();

        activity.findViewById(R.id.tv_des).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectAllCityActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(2, picker.requestCode);
        activity.onActivityResult(1, Activity.RESULT_OK, city("SHA", "上海", "虹桥"));
        activity.onActivityResult(2, Activity.RESULT_OK, city("PEK", "北京", "北京首都"));
        activity.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("date", "2026-12-01"));
        assertEquals("上海虹桥", ((TextView) activity.findViewById(R.id.tv_dept)).getText().toString());
        assertEquals("北京首都", ((TextView) activity.findViewById(R.id.tv_des)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_flightno)).setText("MU5101");
        ((EditText) activity.findViewById(R.id.et_flightseat)).setText("Y");
        ((EditText) activity.findViewById(R.id.et_userid)).setText("310101199001011234");

        activity.findViewById(R.id.add_manual_trip).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.bt_ok).performClick();
        for (int i = 0; i < 200 && (ShadowDialog.getLatestDialog() == confirm
                || ShadowDialog.getLatestDialog().findViewById(R.id.tv_1) == null); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        TextView answer = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_1);
        assertEquals("补登申请已提交", answer.getText().toString());
    }
}
