package com.norsabex.android.msky.user.card;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
 * The card wallet (UmeClass.FFC_CARD_LIST, opened without extras): it lists the cards of the
 * server's card entrance (1110001), or shows the empty page when the user has none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FFCCardListNewActivityTest {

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
        data = Files.createTempDirectory("ffc-cards").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private FFCCardListNewActivity open(String entrance, boolean cards) throws Exception {
        Files.write(new File(data, "1110001.json").toPath(), entrance.getBytes("UTF-8"));
        FFCCardListNewActivity activity = Robolectric.buildActivity(FFCCardListNewActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.ffc_mlv);
        View empty = activity.findViewById(R.id.ll_empty);
        for (int i = 0; i < 200 && (cards ? list.getAdapter().getCount() == 0 : empty.getVisibility() != View.VISIBLE); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    @Test
    public void listsTheUsersCards() throws Exception {
        FFCCardListNewActivity activity = open("{\"isFirst\":0,\"jumpPageId\":\"9\",\"cardList\":["
                + "{\"id\":1,\"type\":1,\"cardNo\":\"CA123\",\"airlineCode\":\"CA\"},"
                + "{\"id\":2,\"type\":1,\"cardNo\":\"MU456\",\"airlineCode\":\"MU\"}]}", true);

        assertEquals(2, ((ListView) activity.findViewById(R.id.ffc_mlv)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_list).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void aRowReusedForACardWithoutNumberShowsNoNumber() throws Exception {
        FFCCardListNewActivity activity = open("{\"isFirst\":0,\"jumpPageId\":\"9\",\"cardList\":["
                + "{\"id\":1,\"type\":1,\"cardNo\":\"CA123\",\"airlineCode\":\"CA\"},"
                + "{\"id\":2,\"type\":1,\"airlineCode\":\"MU\"}]}", true);
        ListView list = (ListView) activity.findViewById(R.id.ffc_mlv);

        View row = list.getAdapter().getView(0, null, list);
        row = list.getAdapter().getView(1, row, list);
        assertEquals("", ((TextView) row.findViewById(R.id.tv_card_num)).getText().toString());
    }

    @Test
    public void pickingACardReturnsItsAirlineAndNumber() throws Exception {
        FFCCardListNewActivity activity = open("{\"isFirst\":0,\"jumpPageId\":\"9\",\"cardList\":["
                + "{\"id\":1,\"type\":1,\"cardNo\":\"CA123\",\"airlineCode\":\"CA\"}]}", true);
        activity.getIntent().putExtra("type", "1");
        ListView list = (ListView) activity.findViewById(R.id.ffc_mlv);

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        assertEquals(-1, shadowOf(activity).getResultCode());
        assertEquals("CA", shadowOf(activity).getResultIntent().getStringExtra("cardType"));
        assertEquals("CA123", shadowOf(activity).getResultIntent().getStringExtra("cardNo"));
    }

    @Test
    public void noCardsShowTheEmptyPage() throws Exception {
        FFCCardListNewActivity activity = open("{\"isFirst\":0,\"cardList\":[]}", false);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_list).getVisibility());
    }
}
