package com.norsabex.android.msky.app.module.airline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.app.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.standin.ServerStandIn;

/**
 * An airline's details (aircorp_code): the introduction (100039) first; the phone tab loads the
 * ticket phones (100040) and then the signing phones (100041) into its two lists.
 */
@RunWith(RobolectricTestRunner.class)
public class AirlineDetailActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("aircorp-detail").toFile();
        Files.write(new File(data, "getaircorpdetail.json").toPath(),
                "{\"pcode\":\"MU\",\"psmpname\":\"中国东方航空\",\"pengname\":\"China Eastern\"}".getBytes("UTF-8"));
        Files.write(new File(data, "aircorptktel.json").toPath(),
                "{\"parray\":[{\"ptelname\":\"客服\",\"ptel\":\"95530\"}]}".getBytes("UTF-8"));
        Files.write(new File(data, "aircorpswtel.json").toPath(),
                "{\"parray\":[{\"ptelname\":\"签转\",\"ptel\":\"021-95530\"},{\"ptelname\":\"改期\",\"ptel\":\"021-95531\"}]}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void showsTheIntroductionAndBothPhoneLists() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirlineDetailActivity.class);
        intent.putExtra("aircorp_code", "MU");
        intent.putExtra("aircorp_name", "东方航空");
        AirlineDetailActivity activity = Robolectric.buildActivity(AirlineDetailActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.aircorp_fullname) != null
                && "中国东方航空".equals(((TextView) activity.findViewById(R.id.aircorp_fullname)).getText().toString()));
        assertEquals("China Eastern", ((TextView) activity.findViewById(R.id.aircorp_englishname)).getText().toString());

        activity.findViewById(R.id.select_title_left_btn2).performClick();
        waitFor(() -> activity.findViewById(R.id.aircorp_listview_2) != null
                && ((ListView) activity.findViewById(R.id.aircorp_listview_2)).getAdapter() != null);
        assertEquals(1, ((ListView) activity.findViewById(R.id.aircorp_listview_1)).getAdapter().getCount());
        assertEquals(2, ((ListView) activity.findViewById(R.id.aircorp_listview_2)).getAdapter().getCount());
    }
}
