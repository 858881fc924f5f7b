package com.norsabex.android.msky.user.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.s2c.S2cCompanyAuthList;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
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
 * The company authorizations, opened from the authorization management (no extras): lists the
 * companies the server answers (pid 1011203) with their state; a tapped company opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CompanyAuthListActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        UmeSystem.init(app, false);
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
        data = Files.createTempDirectory("company-auth").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsCompaniesAndOpensTheTappedOne() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, "1011203.json"))) {
            out.write(("{\"errorCode\":0,\"data\":["
                    + "{\"companyName\":\"甲公司\",\"tfnNum\":\"9111\",\"status\":1},"
                    + "{\"companyName\":\"乙公司\",\"tfnNum\":\"9222\",\"status\":0}]}").getBytes("UTF-8"));
        }
        CompanyAuthListActivity activity = Robolectric.buildActivity(CompanyAuthListActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_auth_list);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        for (int i = 0; i < 200 && adapter.getData().isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(2, adapter.getData().size());
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        assertEquals("乙公司", ((TextView) row.itemView.findViewById(R.id.item_tv_company)).getText().toString());
        assertEquals("税号:9222", ((TextView) row.itemView.findViewById(R.id.item_tv_account)).getText().toString());
        assertEquals("未授权", ((TextView) row.itemView.findViewById(R.id.item_tv_auth_state)).getText().toString());

        row.itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyAuthDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("乙公司",
                ((S2cCompanyAuthList.DataBean) opened.getSerializableExtra("company")).getCompanyName());
    }
}
