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
 * Module drop-off booking: the home answer (1090001) fills contact and airport; the start address
 * chosen on the address page (SelectCityData) is shown; "next" hands the booking to the order
 * confirm page; a placed order (PageActionEvent 1) closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class DropOffServiceActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("dropoff").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"name\":\"张三\",\"mobile\":\"13800000000\","
                + "\"defaultDepartureTime\":\"2026年12月20日 周日 08:30\",\"deptAirportName\":\"首都机场\",\"deptTerminal\":\"T3\","
                + "\"flightDelayTime\":60,\"hintList\":[{\"hintText\":\"a\"},{\"hintText\":\"b\"},{\"hintText\":\"2026-12-20 11:00\"},"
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
    public void bookingGoesToOrderConfirm() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DropOffServiceActivity.class);
        intent.putExtra("Parameter", "{\"agentId\":1,\"serviceId\":\"8\",\"deptAirportCode\":\"PEK\","
                + "\"flightNo\":\"CA1501\",\"deptFlightDate\":\"2026-12-20\"}");
        DropOffServiceActivity activity = Robolectric.buildActivity(DropOffServiceActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.mPhoneEt.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("张三", activity.mContactEt.getText().toString());
        assertEquals("首都机场T3", activity.mDesTv.getText().toString());

        // The address row shows its word at a row's height and opens the address page; the phone field has its hint.
        View addressRow = activity.findViewById(R.id.choose_city);
        assertTrue(addressRow.getHeight() > 0);
        assertEquals("出发地", ((TextView) ((ViewGroup) addressRow).getChildAt(0)).getText().toString());
        assertTrue(activity.mPhoneEt.getHeight() > 0);
        assertEquals("手机号", activity.mPhoneEt.getHint().toString());
        addressRow.performClick();
        assertEquals(CarServiceSelectAddressActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        EventBus.getDefault().post(new CarServiceEvent.SelectCityData("国贸", "北京国贸大厦", "39.9", "116.4", 8));
        assertEquals("国贸", activity.mDepartTv.getText().toString());

        activity.jumpDetail();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarOrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        CarServiceParam param = (CarServiceParam) next.getSerializableExtra("CarServiceParam");
        assertEquals("北京国贸大厦", param.getStartAddress());
        assertEquals("2026-12-20 08:30:00", param.getDepartureTime());
        assertEquals(8, param.getServiceId());
        assertEquals("CA1501", param.getFlightNo());

        EventBus.getDefault().post(new com.norsabex.android.msky.app.common.event.CarServiceEvents.PageActionEvent(1));
        assertEquals(true, activity.isFinishing());
    }
}
