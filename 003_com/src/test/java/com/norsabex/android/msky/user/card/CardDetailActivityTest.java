package com.norsabex.android.msky.user.card;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import org.robolectric.shadows.ShadowDialog;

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
 * A card's detail page (opened from the card wallet with the wallet's cards as "ffc_list" and the
 * tapped "position"): it loads the card (1110004) and shows its expiring mileage and mileage
 * figures; a card whose password the airline no longer accepts (status -1) first shows the
 * server's reason.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardDetailActivityTest {

    private ServerStandIn server;
    private File data;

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
        data = Files.createTempDirectory("card-detail").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private CardDetailActivity open(String detail) throws Exception {
        Files.write(new File(data, "1110004.json").toPath(), detail.getBytes("UTF-8"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardDetailActivity.class)
                .putExtra("position", 0)
                .putExtra("ffc_list", "[{\"id\":5,\"type\":1,\"cardNo\":\"MU123\",\"airlineCode\":\"MU\"}]");
        CardDetailActivity activity = Robolectric.buildActivity(CardDetailActivity.class, intent).setup().get();
        RecyclerView mileage = (RecyclerView) activity.findViewById(R.id.rv_card_detail);
        // until the answer is shown: the mileage list, or the refusal's dialog
        for (int i = 0; i < 200 && mileage.getAdapter() == null
                && !(ShadowDialog.getLatestDialog() instanceof MaterialDialog); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    @Test
    public void showsTheCardsMileage() throws Exception {
        CardDetailActivity activity = open("{\"status\":0,\"cardInfo\":{\"type\":1,\"partner\":\"MU\",\"cardNo\":\"MU123\","
                + "\"level\":\"金卡\",\"expireMileage\":\"1000里程年底到期\"},"
                + "\"mileageList\":[{\"title\":\"可用里程\",\"data\":\"12000\"},{\"title\":\"定级里程\",\"data\":\"8000\"}]}");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.status_normal_ll).getVisibility());
        TextView expire = (TextView) activity.findViewById(R.id.card_expire_tv);
        assertEquals(View.VISIBLE, expire.getVisibility());
        assertEquals("1000里程年底到期", expire.getText().toString());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_card_detail)).getAdapter().getItemCount());
    }

    @Test
    public void rejectedPasswordShowsTheServersReason() throws Exception {
        open("{\"status\":-1,\"statusDesc\":\"密码已失效\",\"cardInfo\":{\"type\":1,\"cardNo\":\"MU123\"}}");

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("密码已失效", dialog.getContentView().getText().toString());
    }

    @Test
    public void rejectedPasswordWithoutCardInfoShowsTheServersReason() throws Exception {
        open("{\"status\":-1,\"statusDesc\":\"密码已失效\"}");

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("密码已失效", dialog.getContentView().getText().toString());
    }
}
