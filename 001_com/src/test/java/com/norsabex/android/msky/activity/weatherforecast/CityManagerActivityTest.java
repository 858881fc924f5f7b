package com.norsabex.android.msky.activity.weatherforecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.activity.util.SelectCityActivity;
import com.norsabex.android.msky.data.CityData;
import com.norsabex.android.msky.locale.AppContextHolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import server.standin.ServerStandIn;

/**
 * The weather city manager: the "+" cell opens the city picker; a picked city's weather is asked
 * for (100004) and the city is kept; a city already kept only brings a notice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CityManagerActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("citymanager").toFile();
        Files.write(new File(data, "100004.json").toPath(),
                "{\"pweatherarray\":[{\"pcitycode\":\"SHA\",\"pcityname\":\"上海\"}]}".getBytes(StandardCharsets.UTF_8));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void keepsAPickedCityOnceOnly() throws Exception {
        AppContextHolder.setCityCodes(Arrays.asList("PEK"));
        CityManagerActivity activity = Robolectric.buildActivity(CityManagerActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());

        grid.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectCityActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, city("SHA"));
        for (int i = 0; i < 200 && grid.getAdapter().getCount() < 3; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(Arrays.asList("PEK", "SHA"), AppContextHolder.getCityCodes());
        assertEquals(true, AppContextHolder.hasWeather("SHA"));

        grid.performItemClick(null, 2, 2);
        picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, city("pek"));
        AlertDialog notice = null;
        for (int i = 0; i < 200 && notice == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            if (latest != null && latest.getButton(DialogInterface.BUTTON_POSITIVE) != null
                    && "确定".equals(latest.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString())) {
                notice = latest;
            }
        }
        assertNotNull(notice);
        assertEquals(3, grid.getAdapter().getCount());
    }

    private static Intent city(String code) {
        CityData city = new CityData();
        city.setCityCode(code);
        return new Intent().putExtra("city", city);
    }
}
