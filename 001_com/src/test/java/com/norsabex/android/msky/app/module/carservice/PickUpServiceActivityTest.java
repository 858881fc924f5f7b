package com.norsabex.android.msky.app.module.carservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.event.CarServiceEvent;
import com.norsabex.android.msky.app.common.event.CarServiceEvents;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.standin.ServerStandIn;

/**
 * Module pick-up booking: the home answer (1090001) gives the arrival and the wait; a picked wait
 * moves the pick-up time; the drop-off address (SelectCityData) is shown and "next" hands the
 * booking to the order confirm page.
 */
@RunWith(RobolectricTestRunner.class)
public class PickUpServiceActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("pickup").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"name\":\"李四\",\"mobile\":\"13900000000\","
                + "\"eta\":\"2026年12月20日 14:30\",\"destAirportName\":\"虹桥机场\",\"destTerminal\":\"T2\","
                + "\"flightDelayTime\":30,\"hintList\":[{\"hintText\":\"a\"},{\"hintText\":\"b\"},{\"hintText\":\"c\"},"
                + "{\"hintText\":\"d\"},{\"hintText\":\"e\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void pickedWaitAndAddressGoToOrderConfirm() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickUpServiceActivity.class);
        intent.putExtra("Parameter", "{\"agentId\":1,\"serviceId\":\"7\",\"destAirportCode\":\"SHA\","
                + "\"flightNo\":\"MU5101\",\"deptFlightDate\":\"2026-12-20\"}");
        PickUpServiceActivity activity = Robolectric.buildActivity(PickUpServiceActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.mPhoneEt.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("航班到达后30分钟", activity.mSelectedTime.getText().toString());
        assertEquals("虹桥机场T2", activity.mDesTv.getText().toString());

        EventBus.getDefault().post(new CarServiceEvents.DelayTimeEvent("45"));
        // The address row shows its word at a row's height and opens the address page; the phone field has its hint.
        View addressRow = activity.findViewById(R.id.choose_city);
        assertTrue(addressRow.getHeight() > 0);
        assertEquals("目的地", ((TextView) ((ViewGroup) addressRow).getChildAt(0)).getText().toString());
        assertTrue(activity.mPhoneEt.getHeight() > 0);
        assertEquals("手机号", activity.mPhoneEt.getHint().toString());
        addressRow.performClick();
        assertEquals(CarServiceSelectAddressActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        EventBus.getDefault().post(new CarServiceEvent.SelectCityData("外滩", "上海外滩18号", "31.2", "121.5", 7));
        assertEquals("外滩", activity.mDepartTv.getText().toString());

        activity.jumpDetail();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarOrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        CarServiceParam param = (CarServiceParam) next.getSerializableExtra("CarServiceParam");
        assertEquals("2026-12-20 15:15:00", param.getDepartureTime());
        assertEquals("上海外滩18号", param.getEndAddress());
        assertEquals("虹桥机场", param.getStartAddress());
        assertEquals(45, param.getFlightDelayTime());
    }
}
