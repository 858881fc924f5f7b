package com.norsabex.android.msky.app.flight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.braranor.android.lib.common.s2c.AircraftFootPrintBean;
import com.norsabex.android.msky.flight.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The plane's footprint map, opened from the plane page with its footprint ("mapData"): every
 * domestic and foreign city gets a marker at its position once its picture is loaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PerformPlaneTracksActivityTest {

    private static AircraftFootPrintBean.CityCountBean city(String name, String lat, String lon) {
        AircraftFootPrintBean.CityCountBean city = new AircraftFootPrintBean.CityCountBean();
        city.setCityName(name);
        city.setCityArivCount("12次");
        city.setCityLat(lat);
        city.setCityLon(lon);
        // the city's picture, here one of the program's own
        city.setUrl("drawable://" + R.drawable.flight_green);
        return city;
    }

    @Test
    public void marksEveryVisitedCity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the screen's page-view point (AbstractActivity.onResume) writes to MMKV, as MSkyApplication sets up
        MMKVWrapper.init(app, app.getPackageName());
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        AircraftFootPrintBean footprint = new AircraftFootPrintBean();
        footprint.setCityCountListCivil(Arrays.asList(city("北京", "40.08", "116.58"), city("上海", "31.19", "121.34")));
        footprint.setCityCountListAbrod(Arrays.asList(city("东京", "35.55", "139.78")));
        Intent intent = new Intent(app, PerformPlaneTracksActivity.class);
        intent.putExtra("mapData", footprint);
        PerformPlaneTracksActivity activity = Robolectric.buildActivity(PerformPlaneTracksActivity.class, intent).setup().get();
        AMap map = ((MapView) activity.findViewById(R.id.mv_track)).getMap();
        for (int i = 0; i < 200 && map.getMapScreenMarkers().size() < 3; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        List<Marker> markers = map.getMapScreenMarkers();
        assertEquals(3, markers.size());
        double[] lats = new double[3];
        for (int i = 0; i < 3; i++) {
            lats[i] = markers.get(i).getPosition().latitude;
        }
        Arrays.sort(lats);
        assertEquals(31.19, lats[0], 1e-9);
        assertEquals(35.55, lats[1], 1e-9);
        assertEquals(40.08, lats[2], 1e-9);
    }
}
