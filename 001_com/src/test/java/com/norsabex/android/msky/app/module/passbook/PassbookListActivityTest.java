package com.norsabex.android.msky.app.module.passbook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.storage.adapter.PassbookBean;
import com.braranor.android.lib.common.storage.adapter.SqliteActivityAdapter;
import com.braranor.android.lib.common.util.DesUtilTool;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.business.User;

import java.io.File;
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
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * The boarding pass list of a logged-in user: the stored passes are listed; the server's latest
 * passes (200357) are fetched one by one (1401002), a refused one shows the server's message; a
 * tapped pass opens it in PassbookActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class PassbookListActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        File data = Files.createTempDirectory("modulepassbooklist").toFile();
        // OkHttpWrapper posts to <base><rname>: the list to getLatestBoardingPassInfo, a pass to query.
        Files.write(new File(data, "getLatestBoardingPassInfo.json").toPath(), ("{\"stamp\":2,"
                + "\"s2cLatestBoardingPassList\":[{\"tkNo\":\"7812345678901\",\"coupon\":\"1\"}]}").getBytes("UTF-8"));
        Files.write(new File(data, "query.json").toPath(), "{\"errCode\":3,\"errMsg\":\"登机牌已失效\"}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void storedPassesAreListedAndRefreshed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UmeDbHelper.execSQL("insert into mskyuserinfo(username, logintime, sid, is_active, uid) values (?,?,?,?,?)",
                new Object[]{"zhangsan", 1L, "sid-1", "1", 7L});
        DesUtilTool.saveDes("UME_lGOIN_USER_NAME", "zhangsan", app);
        PassbookBean pass = new PassbookBean();
        pass.setUsername(User.getCurrentXMPPLoginName(app));
        pass.setTknum("7812345678901");
        pass.setCoupon("1");
        pass.setFlightnum("MU5101");
        pass.setDepart("北京");
        pass.setArrive("上海");
        pass.setDescription_title(Collections.singletonList("登机口"));
        pass.setDescription(Collections.singletonList("A12"));
        SqliteActivityAdapter.getInstance().updatePassbook(pass);

        PassbookListActivity activity = Robolectric.buildActivity(PassbookListActivity.class,
                new Intent(app, PassbookListActivity.class)).setup().get();
        for (int i = 0; i < 200 && !"登机牌已失效".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("登机牌已失效", ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.passbookList.size());

        ListView list = (ListView) activity.findViewById(R.id.lv_list);
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PassbookActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("7812345678901", ((PassbookBean) started.getSerializableExtra("data")).getTknum());
    }
}
