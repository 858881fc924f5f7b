package com.norsabex.android.msky.checkin.passbook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.storage.adapter.PassbookBean;
import com.braranor.android.lib.common.storage.adapter.SqliteActivityAdapter;
import com.braranor.android.lib.common.util.DesUtilTool;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.checkin.AppStart;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * The boarding pass list (UmeClass.PASSBOOK) of a logged-in user: the passes stored for the user
 * are listed; the server's latest passes (200357) are fetched one by one (1401002), and a refused
 * one shows the server's message and leaves the stored list; a tapped pass opens its card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PassbookListActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.init();
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        // SqliteActivityAdapter keeps the database handle it found when its class was loaded; an
        // earlier test in this JVM may have loaded it with that test's database.
        Field db = SqliteActivityAdapter.class.getDeclaredField("sqliteDb");
        db.setAccessible(true);
        db.set(null, UmeDbHelper.getDb());
        UmeSystem.init(app, true);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        File data = Files.createTempDirectory("passbooklist").toFile();
        Files.write(new File(data, "200357.json").toPath(), ("{\"stamp\":2,\"s2cLatestBoardingPassList\":"
                + "[{\"tkNo\":\"9991234567890\",\"coupon\":\"1\"}]}").getBytes("UTF-8"));
        Files.write(new File(data, "1401002.json").toPath(),
                "{\"errCode\":3,\"errMsg\":\"登机牌已失效\"}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listsTheStoredPassesAndOpensOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UmeDbHelper.execSQL("insert into mskyuserinfo(username, logintime, sid, is_active, uid) values (?,?,?,?,?)",
                new Object[]{"zhangsan", 1L, "sid-1", "1", 7L});
        DesUtilTool.saveDes("UME_lGOIN_USER_NAME", "zhangsan", app);
        PassbookBean pass = new PassbookBean();
        // stored under the name the program reads for the logged-in user
        pass.setUsername(User.getCurrentXMPPLoginName(app));
        pass.setTknum("9991234567890");
        pass.setCoupon("1");
        pass.setFlightnum("CA1234");
        pass.setStarttime("2026-12-20 08:00");
        pass.setDepart("北京");
        pass.setArrive("上海");
        pass.setDescription_title(Collections.singletonList("登机口"));
        pass.setDescription(Collections.singletonList("A12"));
        SqliteActivityAdapter.getInstance().updatePassbook(pass);

        Intent open = new Intent();
        open.setClassName(app, UmeClass.PASSBOOK);
        PassbookListActivity activity = Robolectric.buildActivity(PassbookListActivity.class, open).setup().get();
        for (int i = 0; i < 200 && !"登机牌已失效".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("登机牌已失效", ShadowToast.getTextOfLatestToast());

        ListView list = activity.findViewById(R.id.lv_list);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_passbook).getVisibility());
        assertEquals("北京", ((TextView) first.findViewById(R.id.tv_startplact)).getText().toString());
        assertEquals("上海", ((TextView) first.findViewById(R.id.tv_endplace)).getText().toString());
        View empty = list.getAdapter().getView(1, null, list);
        assertEquals(View.INVISIBLE, empty.findViewById(R.id.rl_passbook).getVisibility());
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PassbookActivity.class.getName(), started.getComponent().getClassName());
        PassbookBean opened = (PassbookBean) started.getSerializableExtra("data");
        assertEquals("9991234567890", opened.getTknum());
        assertEquals("北京", opened.getDepart());
    }
}
