package com.norsabex.android.msky.business.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.braranor.android.lib.common.entity.TravelFilter;
import com.braranor.android.lib.common.s2c.S2cTravel;
import com.braranor.android.lib.common.s2c.S2cTravelSub;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.storage.adapter.SqliteActivityAdapter;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.business.R;
import com.norsabex.android.msky.business.map.entity.FlightDirectionEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * The route map, opened from the trip list with its filter under "travelFilter": it draws the
 * stored trips of the filtered year per city pair (an arrow per flight, a label per city) and
 * centres the map between those cities.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GDRouteMapActivityTest {

    @Before
    public void setUp() {
        TravelTestStart.init();
        addCity("PEK", "北京", 116.4, 39.9);
        addCity("SHA", "上海", 121.4, 31.2);
        addCity("CAN", "广州", 113.3, 23.1);
    }

    private static void addCity(String code, String name, double lng, double lat) {
        UmeDbHelper.getDb().execSQL("INSERT OR REPLACE INTO T_CITYCODE (C_CITYCODE, C_CITYNAME, C_X, C_Y, C_ISUSE) VALUES (?, ?, ?, ?, 1)",
                new Object[] { code, name, String.valueOf(lng), String.valueOf(lat) });
    }

    private static S2cTravelSub trip(long id, String date, String from, String to) {
        S2cTravelSub trip = new S2cTravelSub();
        trip.setPid(id);
        trip.setPflynum("CA" + id);
        trip.setPflydate(date);
        trip.setPbegaddress(from);
        trip.setPendaddress(to);
        trip.setVisible(1);
        trip.setDeptDateTz(date);
        trip.setDeptTimeTz("08:00");
        trip.setDestDateTz(date);
        trip.setDestTimeTz("10:00");
        trip.setDestFlightDate(date);
        return trip;
    }

    @Test
    public void drawsTheFilteredYearsRoutes() {
        S2cTravel travel = new S2cTravel();
        travel.setPtraveldata(new S2cTravelSub[] { trip(1, "2019-03-01", "PEK", "SHA"), trip(2, "2019-05-01", "PEK", "SHA"),
                trip(3, "2018-06-01", "PEK", "CAN") });
        assertTrue(SqliteActivityAdapter.getInstance().updateTravels(travel));
        TravelFilter filter = new TravelFilter();
        filter.setYears(Collections.singletonList("2019"));
        filter.setAirlines(Collections.singletonList(""));

        GDRouteMapActivity activity = Robolectric.buildActivity(GDRouteMapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GDRouteMapActivity.class).putExtra("travelFilter", filter))
                .setup().get();
        ShadowLooper.idleMainLooper();

        AMap map = ((MapView) activity.findViewById(R.id.mapview)).getMap();
        // Two arrows on the Beijing-Shanghai pair and the two city labels; the 2018 flight to Guangzhou is not drawn.
        assertEquals(4, map.getMapScreenMarkers().size());
        LatLng centre = map.getCameraPosition().target;
        assertEquals((39.9 + 31.2) / 2, centre.latitude, 0.01);
        assertEquals((116.4 + 121.4) / 2, centre.longitude, 0.01);
    }

    @Test
    public void tellsAnEastwardRouteFromAWestwardOne() {
        LatLng beijing = new LatLng(39.9, 116.4);
        LatLng shanghai = new LatLng(31.2, 121.4);
        assertEquals(FlightDirectionEnum.WEST_TO_EAST, FlightDirectionEnum.getDirectionEW(beijing, shanghai));
        assertEquals(FlightDirectionEnum.EAST_TO_WEST, FlightDirectionEnum.getDirectionEW(shanghai, beijing));
    }
}
