package com.norsabex.android.msky.carservice.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.ParkingServiceParam;
import com.braranor.android.lib.common.event.ParkingEvent;
import com.braranor.android.lib.common.view.WheelViewNew;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The parking hand-over time picker (opened by the parking reserve page with the outbound flight's
 * date and departure time): it proposes two hours before departure, minutes rounded down to ten,
 * and confirming posts that time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParkingDateSelectorActivityTest {

    private final List<ParkingEvent.ParkingDateSelect> posted = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        Field appField = UmeSystem.class.getDeclaredField("app");
        appField.setAccessible(true);
        appField.set(null, app);
        UmeSystem.context = app;
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onSelect(ParkingEvent.ParkingDateSelect event) {
        posted.add(event);
    }

    @Test
    public void proposesTwoHoursBeforeDepartureAndPostsIt() {
        Calendar flightDay = Calendar.getInstance();
        flightDay.add(Calendar.DAY_OF_MONTH, 3);
        ParkingServiceParam param = new ParkingServiceParam();
        param.setDeptFlightDate(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(flightDay.getTime()));
        param.setStd("10:47");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingDateSelectorActivity.class);
        intent.putExtra("ParkingServiceParam", param);
        ParkingDateSelectorActivity activity =
                Robolectric.buildActivity(ParkingDateSelectorActivity.class, intent).setup().get();

        WheelViewNew date = (WheelViewNew) activity.findViewById(R.id.date);
        WheelViewNew time = (WheelViewNew) activity.findViewById(R.id.time);
        assertEquals(3, date.getSeletedIndex());
        assertTrue(date.getSeletedItem().startsWith(
                new SimpleDateFormat("MM月dd日", Locale.CHINA).format(flightDay.getTime())));
        assertEquals("08:40", time.getSeletedItem());

        activity.findViewById(R.id.confirm_btn).performClick();
        assertEquals(1, posted.size());
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(flightDay.getTime()) + " 08:40",
                posted.get(0).getParkingServiceParam().getPreHandOverTime());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void opensOnTodayWhenNoFlightTimeIsGiven() {
        // The reserve page sends no flight date or time when no flight has been chosen yet.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingDateSelectorActivity.class);
        intent.putExtra("ParkingServiceParam", new ParkingServiceParam());
        ParkingDateSelectorActivity activity =
                Robolectric.buildActivity(ParkingDateSelectorActivity.class, intent).setup().get();

        WheelViewNew date = (WheelViewNew) activity.findViewById(R.id.date);
        assertEquals(0, date.getSeletedIndex());
    }
}
