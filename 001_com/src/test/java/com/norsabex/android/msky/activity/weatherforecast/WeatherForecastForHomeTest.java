package com.norsabex.android.msky.activity.weatherforecast;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.data.PreferenceData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The home page's airport weather, opened with the two cities' codes: each card shows the weather
 * that the kept home index ("TRAVELRECORDE") holds for its city, whatever the order there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherForecastForHomeTest {

    @Before
    public void start() {
        TravelTestStart.init();
        UserSession.initialized = true;
    }

    @After
    public void stop() {
        UserSession.initialized = false;
    }

    @Test
    public void showsEachCitysKeptWeather() {
        PreferenceData.putMQCString("TRAVELRECORDE", "{\"pweatherdata\":["
                + "{\"pcitycode\":\"SHA\",\"pcityname\":\"上海\",\"plowtemp1\":\"5℃\",\"phightemp1\":\"12℃\",\"pdesc1\":\"多云\"},"
                + "{\"pcitycode\":\"PEK\",\"pcityname\":\"北京\",\"plowtemp1\":\"-6℃\",\"phightemp1\":\"3℃\",\"pdesc1\":\"晴\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherForecastForHome.class);
        intent.putExtra("weatherCityCode1", "PEK");
        intent.putExtra("weatherCityCode2", "SHA");
        WeatherForecastForHome activity = Robolectric.buildActivity(WeatherForecastForHome.class, intent).setup().get();

        LinearLayout cards = (LinearLayout) activity.findViewById(R.id.weatherforecast_container);
        assertEquals(2, cards.getChildCount());
        assertEquals("北京", ((TextView) cards.getChildAt(0).findViewById(R.id.weatherview_city)).getText().toString());
        assertEquals("-6℃ ~ 3℃", ((TextView) cards.getChildAt(0).findViewById(R.id.weatherview_temprange1)).getText().toString());
        assertEquals("上海", ((TextView) cards.getChildAt(1).findViewById(R.id.weatherview_city)).getText().toString());
        assertEquals("5℃ ~ 12℃", ((TextView) cards.getChildAt(1).findViewById(R.id.weatherview_temprange1)).getText().toString());
    }

    @Test
    public void aSingleKeptWeatherOfAnotherCityIsShown() {
        PreferenceData.putMQCString("TRAVELRECORDE", "{\"pweatherdata\":["
                + "{\"pcitycode\":\"SHA\",\"pcityname\":\"上海\",\"plowtemp1\":\"5℃\",\"phightemp1\":\"12℃\",\"pdesc1\":\"多云\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherForecastForHome.class);
        intent.putExtra("weatherCityCode1", "PEK");
        WeatherForecastForHome activity = Robolectric.buildActivity(WeatherForecastForHome.class, intent).setup().get();

        LinearLayout cards = (LinearLayout) activity.findViewById(R.id.weatherforecast_container);
        assertEquals("上海", ((TextView) cards.getChildAt(0).findViewById(R.id.weatherview_city)).getText().toString());
    }
}
