package com.norsabex.android.msky.carservice.pickdrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.event.CarServiceEvent;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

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

import server.standin.ServerStandIn;

/**
 * Where the car goes: the address page (opened by the pick-up/drop-off forms with their
 * CarServiceParam and service id) lists the user's addresses from the server (1090011) and hands
 * the tapped one back on EventBus; the city page lists the car cities of the service and hands the
 * tapped one back as its result (5001).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarServicePlaceScreensTest {

    public static class Catcher {
        CarServiceEvent.SelectCityData got;

        @Subscribe
        public void on(CarServiceEvent.SelectCityData event) {
            got = event;
        }
    }

    private final Catcher catcher = new Catcher();
    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        Field appField = UmeSystem.class.getDeclaredField("app");
        appField.setAccessible(true);
        appField.set(null, app);
        UmeSystem.context = app;
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        data = Files.createTempDirectory("car-place").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        EventBus.getDefault().register(catcher);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(catcher);
        if (server != null) {
            server.stop();
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void theAddressPageListsTheSavedAddressesAndHandsBackTheTappedOne() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, "1090011.json"))) {
            out.write(("{\"historyList\":["
                    + "{\"addrId\":\"a1\",\"addrLabel\":\"人民广场\",\"addrDetail\":\"黄浦区人民大道\",\"lat\":\"31.23\",\"lng\":\"121.47\"},"
                    + "{\"addrId\":\"a2\",\"addrLabel\":\"虹桥火车站\",\"addrDetail\":\"闵行区申贵路\",\"lat\":\"31.19\",\"lng\":\"121.32\"}]}")
                    .getBytes("UTF-8"));
        }
        CarServiceParam param = new CarServiceParam();
        param.setCityCode("SHA");
        param.setCityName("上海");
        param.setServiceId(7);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarServiceSelectAddressActivity.class);
        intent.putExtra("CarServiceParam", param);
        intent.putExtra("serviceId", 7);
        final CarServiceSelectAddressActivity activity =
                Robolectric.buildActivity(CarServiceSelectAddressActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.address_listview);
        waitFor(() -> list.getAdapter() != null);

        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);

        assertTrue(activity.isFinishing());
        assertEquals("虹桥火车站", catcher.got.getAddrLabel());
        assertEquals("31.19", catcher.got.getLat());
        assertEquals(7, catcher.got.getServiceId());
    }

    @Test
    public void theCityPageListsTheServicesCitiesAndReturnsTheTappedOne() {
        UmeDbHelper.init(RuntimeEnvironment.getApplication());
        String insert = "INSERT INTO T_CAR_CITYLIST(C_CITYCODE,C_CITYNAME,C_CITYSPELL,C_ISHOT,C_ENDOFPICKUP,"
                + "C_STARTOFDROPOFF,C_STATUS) values (?,?,?,?,?,?,?)";
        UmeDbHelper.getDb().execSQL(insert, new Object[] { "BJS", "北京", "beijing", 1, 1, 1, 1 });
        UmeDbHelper.getDb().execSQL(insert, new Object[] { "SHA", "上海", "shanghai", 0, 1, 0, 1 });
        UmeDbHelper.getDb().execSQL(insert, new Object[] { "CAN", "广州", "guangzhou", 0, 0, 1, 1 });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarServiceChangeCityActivity.class);
        intent.putExtra("serviceId", 7);
        CarServiceChangeCityActivity activity =
                Robolectric.buildActivity(CarServiceChangeCityActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.wf_listview_cities);
        // Robolectric keeps the activity's current focus apart: hand it the view that holds the focus.
        shadowOf(activity).setCurrentFocus(activity.getWindow().getDecorView().findFocus());

        // hot header, 北京, the "S" header, 上海 (广州 is a drop-off city only)
        assertEquals(4, list.getAdapter().getCount());
        list.performItemClick(null, 3, 3);

        assertTrue(activity.isFinishing());
        assertEquals(5001, shadowOf(activity).getResultCode());
        assertEquals("SHA", shadowOf(activity).getResultIntent().getStringExtra("cityCode"));
        assertEquals("上海", shadowOf(activity).getResultIntent().getStringExtra("cityName"));
    }
}
