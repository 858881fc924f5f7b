package com.norsabex.android.msky.user.coupon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
 * The coupon detail, opened from the coupon list for a type-99 coupon ("couponId", "couponType"):
 * shows the server's detail (pid 1990002); a used-up coupon is marked invalid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CouponDetailActivityTest {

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
        data = Files.createTempDirectory("coupon-detail").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheCouponTheServerAnswers() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, "1990002.json"))) {
            out.write(("{\"title\":\"酒店代金券\",\"price\":\"50\",\"duration\":\"2026.12.01-2026.12.31\","
                    + "\"couponNo\":\"NO123456\",\"description\":\"限周末使用\",\"isUse\":2}").getBytes("UTF-8"));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponDetailActivity.class)
                .putExtra("couponId", 42L)
                .putExtra("couponType", 99);
        CouponDetailActivity activity = Robolectric.buildActivity(CouponDetailActivity.class, intent).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.coupon_detail_name_tv);
        for (int i = 0; i < 200 && !"酒店代金券".equals(name.getText().toString()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("酒店代金券", name.getText().toString());
        assertEquals("50", ((TextView) activity.findViewById(R.id.coupon_detail_amount_tv)).getText().toString());
        assertEquals("NO123456", ((TextView) activity.findViewById(R.id.coupon_detail_no_tv)).getText().toString());
        assertEquals("限周末使用",
                ((TextView) activity.findViewById(R.id.coupon_detail_explain_content_tv)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.coupon_detail_invalid_view).getVisibility());
        assertEquals(activity.getString(R.string.coupon_detail_card_no_invalid),
                ((TextView) activity.findViewById(R.id.coupon_detail_no_tips_tv)).getText().toString());
    }
}
