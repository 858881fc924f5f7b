package com.norsabex.android.msky.user.coupon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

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
 * The user's coupons, opened from the account pages (no extras): it lists the coupons the server
 * returns (pid 1990001), or shows the empty state when there are none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CouponListActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        // What the program's application does at start: stores, system info, server addresses.
        UmeDbHelper.init(app);
        UmeSystem.init(app, false);
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        data = Files.createTempDirectory("coupons").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private CouponListActivity open(String coupons) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, "1990001.json"))) {
            out.write(coupons.getBytes("UTF-8"));
        }
        CouponListActivity activity = Robolectric.buildActivity(CouponListActivity.class).setup().get();
        View empty = activity.findViewById(R.id.ll_none_coupon);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < 200 && empty.getVisibility() != View.VISIBLE && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    @Test
    public void listsTheUsersCoupons() throws Exception {
        CouponListActivity activity = open("{\"voucherInfos\":[{\"voucherName\":\"接送机券\",\"voucherShowPrice\":\"20\","
                + "\"unit\":\"元\",\"expireDate\":\"2026-12-31\",\"status\":0}]}");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);

        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_none_coupon).getVisibility());
    }

    @Test
    public void noCouponsShowTheEmptyState() throws Exception {
        CouponListActivity activity = open("{\"voucherInfos\":[]}");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_none_coupon).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view).getVisibility());
    }
}
