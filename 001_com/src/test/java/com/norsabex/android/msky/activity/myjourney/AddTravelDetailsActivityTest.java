package com.norsabex.android.msky.activity.myjourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cSearchFlyByCode;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.util.UploadPhotoTask;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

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
 * The older trip details of a found flight: the flight is shown; without a boarding pass photo it
 * is refused; with the photo uploaded the trip is added (1011005) and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddTravelDetailsActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        AppSession.sessionId = "run-session";
        File data = Files.createTempDirectory("addtrip").toFile();
        TravelTestStart.answer(data, "1011005", "{}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
        AppSession.sessionId = null;
    }

    @Test
    public void flightIsShownAndAddedWithItsBoardingPass() throws Exception {
        S2cSearchFlyByCode flight = new S2cSearchFlyByCode();
        flight.setPflycode("CA1501");
        flight.setPdate1("2026-12-20");
        flight.setPairport1("PEK");
        flight.setPairport2("SHA");
        flight.setPplantime1("08:00");
        flight.setPplantime2("10:10");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTravelDetailsActivity.class)
                .putExtra("checkflag", 0).putExtra("data", flight).putExtra("tktnum", "9991234567890");
        AddTravelDetailsActivity activity = Robolectric.buildActivity(AddTravelDetailsActivity.class, intent).setup().get();
        assertEquals("CA1501", ((TextView) activity.findViewById(R.id.departflycode)).getText().toString());
        assertEquals("08:00", ((TextView) activity.findViewById(R.id.departtime)).getText().toString());

        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请上传登机凭证照片", ShadowToast.getTextOfLatestToast());

        // a photo was taken and its upload answered with its key
        AddTravelDetailsActivity.createProofPath(activity);
        Message uploaded = activity.uploadHandler.obtainMessage(UploadPhotoTask.UPLOAD_PHOTO_SUCCESS);
        Bundle answer = new Bundle();
        answer.putString("data", "{\"filekey\":\"k1\"}");
        uploaded.setData(answer);
        activity.uploadHandler.handleMessage(uploaded);
        assertTrue(activity.uploadDone);

        activity.findViewById(R.id.btn_submit).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("行程添加成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedImageWithoutAPathIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTravelDetailsActivity.class)
                .putExtra("checkflag", 1).putExtra("flightnum", "CA1502").putExtra("flightdate", "2026-12-22");
        AddTravelDetailsActivity activity = Robolectric.buildActivity(AddTravelDetailsActivity.class, intent).setup().get();
        // no provider answers this picked image's address with a DATA row
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals("图片选取失败，请尝试其他图片", ShadowToast.getTextOfLatestToast());
    }
}
