package com.norsabex.android.msky.app.social.flightcomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.FlightCommentParam;
import com.braranor.android.lib.common.s2c.S2cInitFlightCommentRuler;
import com.braranor.android.lib.common.s2c.S2cPublishCommentRuler;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.google.gson.Gson;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.social.R;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * The comment home opens the publish screen with the server's comment rules ("data") and the
 * flight ("FlightCommentParam"): it shows the flight; publishing sends the comment (1800004) and, when
 * the server takes it, opens the success page with the server's answer and closes; an unscored
 * item is refused before sending.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlightCommentPublishNewActivityTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        File data = Files.createTempDirectory("publish").toFile();
        Files.write(new File(data, "1800004.json").toPath(),
                "{\"errCode\":0,\"successDesc1\":\"Thanks for the comment\"}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static FlightCommentPublishNewActivity open(String items) {
        S2cInitFlightCommentRuler ruler = new Gson().fromJson("{\"flightNo\":\"MU5101\",\"flightDate\":\"2026-12-20\","
                + "\"deptCity\":\"Beijing\",\"destCity\":\"Shanghai\",\"maxLenth\":200,\"maxImgNum\":3,\"starLimit\":5,"
                + "\"items\":" + items + "}", S2cInitFlightCommentRuler.class);
        FlightCommentParam param = new FlightCommentParam();
        param.setFlightNo("MU5101");
        param.setFlightDate("2026-12-20");
        param.setDeptCityCode("PEK");
        param.setDestCityCode("SHA");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightCommentPublishNewActivity.class);
        intent.putExtra("data", ruler);
        intent.putExtra("FlightCommentParam", param);
        return Robolectric.buildActivity(FlightCommentPublishNewActivity.class, intent).setup().get();
    }

    @Test
    public void publishesAndOpensTheSuccessPage() throws Exception {
        FlightCommentPublishNewActivity activity = open("[]");
        assertEquals("MU5101", ((TextView) activity.findViewById(R.id.tv_flight_no)).getText().toString());
        assertEquals("Beijing", ((TextView) activity.findViewById(R.id.tv_flight_dept)).getText().toString());
        // The flight shows with a height (stray copies of the photo pop-up's buttons took the screen) and
        // the text field says what it takes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.tv_flight_no).getHeight() > 0);
        assertEquals("写下您的点评", ((EditText) activity.findViewById(R.id.et_tktnum_input)).getHint().toString());

        ((EditText) activity.findViewById(R.id.et_tktnum_input)).setText("Smooth flight");
        activity.findViewById(com.braranor.android.lib.common.R.id.titlebar_tv_right).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlightCommentPublishSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Thanks for the comment",
                ((S2cPublishCommentRuler) next.getSerializableExtra("S2cPublishCommentRuler")).getSuccessDesc1());
    }

    @Test
    public void anUnscoredItemIsRefused() {
        FlightCommentPublishNewActivity activity = open("[{\"id\":1,\"title\":\"Service\",\"starScore\":0}]");
        activity.findViewById(com.braranor.android.lib.common.R.id.titlebar_tv_right).performClick();

        assertEquals("请填写全部打分内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
