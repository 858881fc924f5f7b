package com.norsabex.android.msky.user.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cUserinfoinit;
import com.google.gson.Gson;
import com.norsabex.android.msky.user.account.adapter.ThirdAccountBoundAdapter;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import server.standin.ServerStandIn;

/**
 * The account page (UmeClass.ACCOUNT_INFO, opened from the personal centre with the user info as
 * "data"): it shows the login name, phone and names, lists the bound third-party accounts from
 * the server (300167), and the Chinese name row opens the name editor with the current name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountInfoActivityTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        ImageLoaderUtil.initImageLoader(app);
        UmeSystem.userInfo.setPnickname("traveller");
        UmeSystem.userInfo.setpAreaCode("86");
        UmeSystem.userInfo.setPmob("13800000000");
        File data = Files.createTempDirectory("account-info").toFile();
        Files.write(new File(data, "300167.json").toPath(), ("{\"boundListBeans\":[{\"accountName\":\"微信\",\"accountType\":1},"
                + "{\"accountName\":\"QQ\",\"accountType\":2}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheAccountAndItsBoundAccounts() throws Exception {
        S2cUserinfoinit user = new Gson().fromJson("{\"chnName\":\"张三\",\"chnNameComplete\":1,\"validateChnName\":0,"
                + "\"surName\":\"ZHANG\",\"givenName\":\"SAN\",\"engNameComplete\":1,\"unRegSwitch\":1}", S2cUserinfoinit.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountInfoActivity.class).putExtra("data", user);
        AccountInfoActivity activity = Robolectric.buildActivity(AccountInfoActivity.class, intent).setup().get();
        RecyclerView bound = (RecyclerView) activity.findViewById(R.id.rv_account_bind);
        ThirdAccountBoundAdapter adapter = (ThirdAccountBoundAdapter) bound.getAdapter();
        for (int i = 0; i < 200 && adapter.getData().isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("traveller", ((TextView) activity.findViewById(R.id.tv_logname)).getText().toString());
        assertEquals("86 13800000000", ((TextView) activity.findViewById(R.id.tv_mobile)).getText().toString());
        assertEquals("张三", ((TextView) activity.findViewById(R.id.tv_chnname)).getText().toString());
        assertEquals("SAN ZHANG", ((TextView) activity.findViewById(R.id.tv_engname)).getText().toString());
        assertEquals(2, adapter.getData().size());
        assertEquals("QQ", adapter.getData().get(1).getAccountName());

        activity.findViewById(R.id.rl_chnname).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountChangeInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("chnname", edit.getStringExtra("type"));
        assertEquals("张三", edit.getStringExtra("data"));
    }

    @Test
    public void anEnglishNameWithASurnameOnlyIsShown() {
        S2cUserinfoinit user = new Gson().fromJson("{\"surName\":\"ZHANG\",\"givenName\":\"SAN\",\"engNameComplete\":1}",
                S2cUserinfoinit.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountInfoActivity.class).putExtra("data", user);
        AccountInfoActivity activity = Robolectric.buildActivity(AccountInfoActivity.class, intent).setup().get();
        // as the English name editor hands back a name without a given name
        activity.onActivityResult(8, Activity.RESULT_OK, new Intent().putExtra("result", "ZHANG")
                .putExtra("surName", "ZHANG").putExtra("givenName", ""));

        assertEquals("ZHANG", ((TextView) activity.findViewById(R.id.tv_engname)).getText().toString());
    }
}
