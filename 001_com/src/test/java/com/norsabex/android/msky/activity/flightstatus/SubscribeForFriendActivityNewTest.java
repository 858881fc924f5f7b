package com.norsabex.android.msky.activity.flightstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.app.entity.c2s.param.C2sAddAttention;
import com.norsabex.android.msky.db.FlightStatusDao;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import server.standin.ServerStandIn;

/**
 * Subscribing a flight for friends (opened from the flight's share menu with "flightStatus"): the
 * friends stored for the flight are listed; a long press and "确定" cancels one at the server
 * (200305) and drops it from the store, leaving the empty page; its add button picks a contact.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubscribeForFriendActivityNewTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("friendsub").toFile();
        TravelTestStart.answer(data, "200305", "{\"result\":0}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void listsFriendsAndCancelsOne() throws Exception {
        C2sAddAttention friend = new C2sAddAttention();
        friend.setSubid(7101);
        friend.setRflightno("CZ3101");
        friend.setRflightdate("2026-12-20");
        friend.setRfromcity("CAN");
        friend.setRtocity("PEK");
        friend.setRname("李雷");
        friend.setRmobile("13800000001");
        FlightStatusDao dao = FlightStatusDao.getInstance(RuntimeEnvironment.getApplication());
        dao.addAttention(friend, 0, "u1");
        S2cFlightStatusBean flight = new S2cFlightStatusBean();
        flight.setFlightNo("CZ3101");
        flight.setDeptFlightDate("2026-12-20");
        flight.setDeptCityCode("CAN");
        flight.setDestCityCode("PEK");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscribeForFriendActivityNew.class);
        intent.putExtra("flightStatus", flight);
        SubscribeForFriendActivityNew activity = Robolectric.buildActivity(SubscribeForFriendActivityNew.class, intent).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.listView2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_list).getVisibility());
        assertEquals(1, activity.adapter.getCount());
        assertEquals("李雷", activity.adapter.getItem(0).getRname());

        list.getOnItemLongClickListener().onItemLongClick(list, null, list.getHeaderViewsCount(), 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 200 && activity.adapter.getCount() > 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(0, activity.adapter.getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_empty).getVisibility());
        assertTrue(dao.querySubscriptions("CZ3101", "2026-12-20", "CAN", "PEK", 0).isEmpty());

        activity.findViewById(R.id.addButton).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubscribeAddContactsActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("CZ3101", ((S2cFlightStatusBean) pick.getSerializableExtra("flightStatus")).getFlightNo());
    }
}
