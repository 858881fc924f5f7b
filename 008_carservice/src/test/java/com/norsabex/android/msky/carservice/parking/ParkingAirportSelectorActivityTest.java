package com.norsabex.android.msky.carservice.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.ParkingServiceParam;
import com.braranor.android.lib.common.entity.TerminalsBean;
import com.braranor.android.lib.common.event.ParkingEvent;
import com.braranor.android.lib.common.view.WheelViewNew;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.List;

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
 * The parking terminal picker (opened by the parking reserve page with a ParkingServiceParam
 * holding the airport's terminals): it lists the terminals on the wheel, and confirming posts the
 * terminal the wheel stopped on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParkingAirportSelectorActivityTest {

    private final List<ParkingEvent.ParkingAirportSelect> posted = new ArrayList<>();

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
    public void onSelect(ParkingEvent.ParkingAirportSelect event) {
        posted.add(event);
    }

    @Test
    public void confirmPostsTheTerminalScrolledTo() {
        List<TerminalsBean> terminals = new ArrayList<>();
        terminals.add(terminal("T1", "11"));
        terminals.add(terminal("T2", "12"));
        terminals.add(terminal("T3", "13"));
        ParkingServiceParam param = new ParkingServiceParam();
        param.setTerminals(terminals);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingAirportSelectorActivity.class);
        intent.putExtra("ParkingServiceParam", param);
        ParkingAirportSelectorActivity activity =
                Robolectric.buildActivity(ParkingAirportSelectorActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        WheelViewNew airport = (WheelViewNew) activity.findViewById(R.id.airport);
        WheelViewNew wheel = (WheelViewNew) activity.findViewById(R.id.terminal);
        assertEquals("首都机场", airport.getSeletedItem());
        assertEquals("T1", wheel.getSeletedItem());

        // Drag the terminal wheel two rows down and let go.
        LinearLayout rows = (LinearLayout) wheel.getChildAt(0);
        assertEquals("T3", ((TextView) rows.getChildAt(5 + 2)).getText().toString());
        int rowHeight = rows.getChildAt(0).getHeight();
        assertTrue(rowHeight > 0);
        wheel.scrollTo(0, 2 * rowHeight);
        long now = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals("T3", wheel.getSeletedItem());

        activity.findViewById(R.id.confirm_btn).performClick();
        assertEquals(1, posted.size());
        TerminalsBean chosen = posted.get(0).getTerminalsBean();
        assertEquals("T3", chosen.getDeptTerminal());
        assertEquals("13", chosen.getTerminalId());
        assertEquals("首都机场", chosen.getDeptAirportName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closesQuietlyWhenTheReservePageHasNoTerminalsYet() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingAirportSelectorActivity.class);
        intent.putExtra("ParkingServiceParam", new ParkingServiceParam());
        ParkingAirportSelectorActivity activity =
                Robolectric.buildActivity(ParkingAirportSelectorActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
    }

    private static TerminalsBean terminal(String name, String id) {
        TerminalsBean terminal = new TerminalsBean();
        terminal.setDeptAirportName("首都机场");
        terminal.setDeptTerminal(name);
        terminal.setTerminalId(id);
        return terminal;
    }
}
