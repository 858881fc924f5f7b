package com.norsabex.android.msky.service.homepage.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.data.S2cParamInf;
import com.norsabex.android.msky.business.contract.TripDetailView;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.service.homepage.s2c.S2cHomeToolBox;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.standin.ServerStandIn;

/** The tool box presenter: loads the tool box from the server and hands it to its view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToolBoxPresenterImplTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private ServerStandIn server;
    private final List<String> shown = new ArrayList<>();
    private S2cHomeToolBox loaded;

    private final TripDetailView view = new TripDetailView() {
        @Override
        public void initServiceList(S2cParamInf result) {
            loaded = (S2cHomeToolBox) result;
            shown.add("list");
        }

        @Override
        public void showLoading() {
            shown.add("loading");
        }

        @Override
        public void hideLoading() {
            shown.add("hide");
        }

        @Override
        public void showError(String msg) {
            shown.add("error:" + msg);
        }
    };

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    private void load(File folder) throws Exception {
        server = ServerStandIn.start(0, folder);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // as the application does at its start
        MMKVWrapper.init(activity.getApplication(), activity.getPackageName());
        AppSession.initToken = "token";
        AppSession.initStatus = 1;
        AppSession.primaryBaseUrl = server.getBaseUrl() + "native/";
        AppSession.tertiaryBaseUrl = server.getBaseUrl() + "highcost/";
        new ToolBoxPresenterImpl(activity, view).initialized();
        long end = System.currentTimeMillis() + 10000;
        while (shown.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theServersToolBoxReachesTheView() throws Exception {
        File folder = data.newFolder();
        Files.write(new File(folder, "query.json").toPath(),
                ("{\"toolBarList\":[{\"property\":\"打车\",\"icon\":\"\",\"jumpPage\":3}],"
                        + "\"itemList\":[{\"property\":\"值机\"},{\"property\":\"行李\"}]}").getBytes(StandardCharsets.UTF_8));

        load(folder);

        assertEquals("loading", shown.get(0));
        assertEquals("list", shown.get(1));
        assertEquals("打车", loaded.getToolBarList().get(0).getProperty());
        assertEquals(2, loaded.getItemList().size());
    }

    @Test
    public void aFailedAnswerIsShownAsAnError() throws Exception {
        File folder = data.newFolder();
        Files.write(new File(folder, "query.envelope.json").toPath(),
                "{\"pret\":0,\"perror\":{\"pcode\":5,\"pmessage\":\"busy\"}}".getBytes(StandardCharsets.UTF_8));

        load(folder);

        assertTrue(shown.toString(), shown.contains("error:工具箱获取失败"));
    }
}
