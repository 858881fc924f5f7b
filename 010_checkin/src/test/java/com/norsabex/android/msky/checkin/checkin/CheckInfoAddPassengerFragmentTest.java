package com.norsabex.android.msky.checkin.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.UserInfo;
import com.braranor.android.lib.common.s2c.S2cFavoritePeople;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.checkin.AppStart;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.CheckInfoAddPassengerActivity;
import com.norsabex.android.msky.checkin.boarding.CheckinfoListActvity;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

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

import server.standin.ServerStandIn;

/**
 * The passenger form of phone check-in, as the check-in notice opens it ("type" 1), with a set-up
 * (1400002) that asks for no flight number: the name and flight rows stay hidden, and the labelled
 * next button takes the typed certificate and phone on to the trip list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckInfoAddPassengerFragmentTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.init();
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        File data = Files.createTempDirectory("ckiform").toFile();
        Files.write(new File(data, "1400002.json").toPath(),
                "{\"authenStatus\":1,\"showFlightNo\":false}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        UmeSystem.userInfo = null;
        server.stop();
    }

    @Test
    public void theFormGoesOnToTheTripsOfThePassenger() throws Exception {
        PreferenceData.putMQCString(User.NORSABEX_lOGIN_USER_NAME, "zhangsan");
        UserInfo user = new UserInfo();
        user.setPuuid("7$session");
        UmeSystem.userInfo = user;
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CheckInfoAddPassengerActivity.class);
        open.putExtra("type", 1);
        CheckInfoAddPassengerActivity activity = Robolectric.buildActivity(CheckInfoAddPassengerActivity.class, open)
                .setup().get();
        for (int i = 0; i < 200 && activity.findViewById(R.id.et_cert_no) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.findViewById(R.id.et_name).isShown());
        assertFalse(activity.findViewById(R.id.et_flight_num).isShown());
        Button next = activity.findViewById(R.id.bt_next);
        assertEquals("下一步", next.getText().toString());
        ((EditText) activity.findViewById(R.id.et_cert_no)).setText("110101199001011234");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
        next.performClick();

        Intent trips = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CheckinfoListActvity.class.getName(), trips.getComponent().getClassName());
        S2cFavoritePeople passenger = (S2cFavoritePeople) trips.getSerializableExtra("passenger");
        assertEquals("110101199001011234", passenger.getCertNo());
        assertEquals("13800000000", passenger.getUserMobile());
        assertTrue(activity.findViewById(R.id.et_phone).isShown());
    }
}
