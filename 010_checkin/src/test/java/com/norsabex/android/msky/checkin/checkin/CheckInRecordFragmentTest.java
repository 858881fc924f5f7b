package com.norsabex.android.msky.checkin.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.UserInfo;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.checkin.AppStart;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.CheckInfoAddPassengerActivity;
import com.norsabex.android.msky.checkin.virtualcabin.CkiLiveSeatMapRecordsActivity;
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
 * The check-in records tab of phone check-in ("已选座" in CheckInfoAddPassengerActivity): it lists
 * the server's seat records (300601), and a domestic record opens its seat map records with the
 * ticket as "Parameter".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckInRecordFragmentTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.init();
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        data = Files.createTempDirectory("ckirecords").toFile();
        Files.write(new File(data, "1400002.json").toPath(), "{\"authenStatus\":1}".getBytes("UTF-8"));
        Files.write(new File(data, "300601.json").toPath(), ("{\"records\":[{\"passengerName\":\"张三\","
                + "\"tktNo\":\"9991234567890\",\"coupon\":\"1\",\"flightNo\":\"CA1234\",\"flightDate\":\"2026-12-20\","
                + "\"deptCode\":\"PEK\",\"destCode\":\"SHA\",\"seatNo\":\"31A\",\"isForeign\":0}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        UmeSystem.userInfo = null;
        server.stop();
    }

    @Test
    public void listsTheRecordsAndOpensOne() throws Exception {
        PreferenceData.putMQCString(User.NORSABEX_lOGIN_USER_NAME, "zhangsan");
        UserInfo user = new UserInfo();
        user.setPuuid("7$session");
        UmeSystem.userInfo = user;
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CheckInfoAddPassengerActivity.class);
        open.putExtra("type", 1);
        CheckInfoAddPassengerActivity activity = Robolectric.buildActivity(CheckInfoAddPassengerActivity.class, open)
                .setup().get();
        activity.findViewById(R.id.tv_have_choose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.list);
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, list.getAdapter().getCount());
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.checkin_record_name);
        assertEquals("姓名 张三", name.getText().toString());

        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CkiLiveSeatMapRecordsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("Parameter").contains("9991234567890"));
    }

    @Test
    public void aRecordWithoutFlightNumberIsListed() throws Exception {
        Files.write(new File(data, "300601.json").toPath(), ("{\"records\":[{\"passengerName\":\"李四\","
                + "\"tktNo\":\"9991234567891\",\"coupon\":\"1\",\"flightDate\":\"2026-12-20\","
                + "\"deptCode\":\"PEK\",\"destCode\":\"SHA\",\"seatNo\":\"12C\",\"isForeign\":0}]}").getBytes("UTF-8"));
        PreferenceData.putMQCString(User.NORSABEX_lOGIN_USER_NAME, "lisi");
        UserInfo user = new UserInfo();
        user.setPuuid("7$session");
        UmeSystem.userInfo = user;
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CheckInfoAddPassengerActivity.class);
        open.putExtra("type", 1);
        CheckInfoAddPassengerActivity activity = Robolectric.buildActivity(CheckInfoAddPassengerActivity.class, open)
                .setup().get();
        activity.findViewById(R.id.tv_have_choose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.list);
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.checkin_record_name);
        assertEquals("姓名 李四", name.getText().toString());
    }
}
