package com.norsabex.android.msky.checkin.passbook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.storage.adapter.PassbookBean;
import com.braranor.android.lib.common.storage.adapter.SqliteActivityAdapter;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import cn.hx.msky.mob.p1.s2c.data.S2cGetPkPass;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * A stored boarding pass opened from the pass list ("data"): the screen asks the server for the
 * pass (1401002) and, when the server refuses it, shows the server's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PassbookActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        File data = Files.createTempDirectory("passbook").toFile();
        Files.write(new File(data, "1401002.json").toPath(),
                "{\"errCode\":3,\"errMsg\":\"登机牌已失效\"}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        UrlConfig.hxtUrl = "";
        server.stop();
    }

    @Test
    public void showsTheServersRefusal() throws Exception {
        PassbookBean pass = new PassbookBean();
        pass.setTknum("9991234567890");
        pass.setCoupon("1");
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", pass);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassbookActivity.class);
        intent.putExtras(bundle);
        ActivityController<PassbookActivity> controller = Robolectric.buildActivity(PassbookActivity.class, intent).setup();
        for (int i = 0; i < 200 && !"登机牌已失效".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        controller.pause();

        assertEquals("登机牌已失效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keepsAPassWithoutBackFields() throws Exception {
        assertEquals("CA1234", parseAndStore("9991234567890", "{\"key\":\"flight\",\"value\":\"CA1234\"}").getFlightnum());
    }

    @Test
    public void keepsAPassWhoseAirportsHaveNoTerminal() throws Exception {
        PassbookBean pass = parseAndStore("9991234567891", "{\"key\":\"depart\",\"label\":\"Beijing\",\"value\":\"PEK\"},"
                + "{\"key\":\"arrive\",\"label\":\"Shanghai\",\"value\":\"SHA\"}");

        assertEquals("Beijing", pass.getDepart());
        assertEquals("Shanghai", pass.getArrive());
    }

    private static PassbookBean parseAndStore(String tktNo, String primaryFields) throws Exception {
        // SqliteActivityAdapter keeps the database handle it found when its class was loaded.
        Field db = SqliteActivityAdapter.class.getDeclaredField("sqliteDb");
        db.setAccessible(true);
        db.set(null, UmeDbHelper.getDb());
        ByteArrayOutputStream pkpass = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(pkpass);
        zip.putNextEntry(new ZipEntry("pass.json"));
        zip.write(("{\"boardingPass\":{\"headerFields\":[],\"primaryFields\":[" + primaryFields + "],"
                + "\"secondaryFields\":[],\"auxiliaryFields\":[],\"backFields\":[]}}").getBytes("UTF-8"));
        zip.close();
        S2cGetPkPass response = new S2cGetPkPass();
        response.setPkPassData(pkpass.toByteArray());
        PassbookParser.parse("zhangsan", tktNo, "1", 2L, response, RuntimeEnvironment.getApplication());
        return SqliteActivityAdapter.getInstance().searchPassbookBean(tktNo, "1", "zhangsan");
    }
}
