package com.norsabex.android.msky.homepage.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.activity.UmeHomeActivity;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.standin.ServerStandIn;

/**
 * The home screen's flight search tab: its "关注列表" opens the followed flights; its two search ways say
 * what they search by, and the search button says what it does; a found flight whose route map
 * can't be had opens the flight's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFlightSearchFragmentTest {

    @Test
    public void theFollowListButtonOpensTheFollowedFlights() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), UmeClass.HOME_CONTAINER);
        UmeHomeActivity activity = Robolectric.buildActivity(UmeHomeActivity.class, intent).setup().get();
        ((LinearLayout) activity.findViewById(R.id.home_bottom_bar)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (tab instanceof HomeFlightSearchFragment) {
                tab.getView().findViewById(R.id.titlebar_tv_right).performClick();
            }
        }
        assertEquals(UmeClass.FLIGHT_SUBLIST, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSearchWaysAndTheSearchButtonSayWhatTheyDo() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), UmeClass.HOME_CONTAINER);
        UmeHomeActivity activity = Robolectric.buildActivity(UmeHomeActivity.class, intent).setup().get();
        ((LinearLayout) activity.findViewById(R.id.home_bottom_bar)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = null;
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (tab instanceof HomeFlightSearchFragment) {
                page = tab.getView();
            }
        }
        TextView byNumber = (TextView) page.findViewById(R.id.tv_flight_num);
        TextView byCity = (TextView) page.findViewById(R.id.tv_city);
        TextView search = (TextView) page.findViewById(R.id.tv_search);
        assertEquals("按航班号", byNumber.getText().toString());
        assertEquals("请输入航班号", ((EditText) page.findViewById(R.id.et_num)).getHint().toString());
        assertEquals("查询", search.getText().toString());
        assertTrue(byCity.getHeight() > 0 && search.getHeight() > 0);

        byCity.performClick();

        assertEquals("按城市", byCity.getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_select_city).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_search_num).getVisibility());
    }

    @Test
    public void aFoundFlightWhoseRouteMapFailsOpensTheFlightsDetail() throws Exception {
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        File data = Files.createTempDirectory("route").toFile();
        Files.write(new File(data, "200367.envelope.json").toPath(), "{\"pret\":1,\"presp\":{\"perrmsg\":\"暂无航线图\"}}".getBytes("UTF-8"));
        ServerStandIn server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        try {
            Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), UmeClass.HOME_CONTAINER);
            UmeHomeActivity activity = Robolectric.buildActivity(UmeHomeActivity.class, intent).setup().get();
            ((LinearLayout) activity.findViewById(R.id.home_bottom_bar)).getChildAt(2).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            S2cFlightStatusBean flight = new S2cFlightStatusBean();
            flight.setFlightNo("MU5101");
            for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
                if (tab instanceof HomeFlightSearchFragment) {
                    ((HomeFlightSearchFragment) tab).requestFlightRoute(flight);
                }
            }
            Intent next = null;
            for (int i = 0; i < 200 && (next = shadowOf(activity).getNextStartedActivity()) == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }

            assertEquals(UmeClass.FLIGHT_DETAIL, next.getComponent().getClassName());
            assertEquals("MU5101", ((S2cFlightStatusBean) next.getSerializableExtra("data")).getFlightNo());
        } finally {
            server.stop();
        }
    }
}
