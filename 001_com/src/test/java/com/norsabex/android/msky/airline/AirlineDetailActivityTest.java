package com.norsabex.android.msky.airline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.standin.ServerStandIn;

/**
 * An airline's details (aircorp_code): the introduction (100039) first; the plane types tab lists
 * the types (100042), and a type opens its detail (100043) with its seats.
 */
@RunWith(RobolectricTestRunner.class)
public class AirlineDetailActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("airline-detail").toFile();
        Files.write(new File(data, "getaircorpdetail.json").toPath(),
                "{\"pcode\":\"CA\",\"psmpname\":\"中国国际航空\",\"pengname\":\"Air China\"}".getBytes("UTF-8"));
        Files.write(new File(data, "aircorptypelist.json").toPath(),
                "{\"parray\":[{\"ptypename\":\"A330\",\"pcode\":\"CA\"},{\"ptypename\":\"B777\",\"pcode\":\"CA\"}]}"
                        .getBytes("UTF-8"));
        Files.write(new File(data, "aircorptypedetail.json").toPath(),
                "{\"ptypename\":\"B777\",\"ptype\":\"宽体\",\"pminsite\":\"300\",\"pmaxsite\":\"392\"}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static String text(AirlineDetailActivity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void showsTheIntroductionThenAPlaneTypeDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirlineDetailActivity.class);
        intent.putExtra("aircorp_code", "CA");
        intent.putExtra("aircorp_name", "国航");
        AirlineDetailActivity activity = Robolectric.buildActivity(AirlineDetailActivity.class, intent).setup().get();
        waitFor(() -> "中国国际航空".equals(text(activity, R.id.aircorp_fullname)));
        assertEquals("Air China", text(activity, R.id.aircorp_englishname));

        activity.findViewById(R.id.select_title_left_btn4).performClick();
        waitFor(() -> activity.findViewById(R.id.aircorp_listview) != null
                && ((ListView) activity.findViewById(R.id.aircorp_listview)).getAdapter() != null);
        ListView types = (ListView) activity.findViewById(R.id.aircorp_listview);
        assertEquals(2, types.getAdapter().getCount());

        types.performItemClick(null, 1, 1);
        waitFor(() -> "392".equals(text(activity, R.id.aircorp_plane_most_seating)));
        assertEquals("B777", text(activity, R.id.aircorp_plane_type_name1));
        assertEquals("300", text(activity, R.id.aircorp_plane_least_seating));
    }
}
