package com.norsabex.android.msky.app.module.flightcomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.s2c.S2cPublishCommentRuler;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.google.gson.Gson;

import cn.hx.msky.mob.p1.s2c.data.CommentItem;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.entity.parameter.FlightCommentParam;
import com.norsabex.android.msky.app.entity.s2c.data.S2cInitFlightCommentRuler;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * Publishing a flight comment with the ruler the caller hands in ("data"): its description and text limit are
 * shown; an unrated item stops the publish with a hint; once rated, the comment is sent (1800004) and the answer
 * opens the success page.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightCommentPublishNewActivityTest {

    private ServerStandIn server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void ratedCommentIsPublishedAndTheSuccessPageOpens() throws Exception {
        File data = Files.createTempDirectory("publish").toFile();
        // OkHttpWrapper posts every request to <base>query.
        Files.write(new File(data, "query.json").toPath(), "{\"errCode\":0,\"successDesc1\":\"点评成功\"}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        // the application sets up the image loader at start (the picture grid's add cell uses it)
        ImageLoaderUtil.initImageLoader(RuntimeEnvironment.getApplication());
        Gson gson = new Gson();
        S2cInitFlightCommentRuler ruler = gson.fromJson("{\"desc\":\"说说这次飞行\",\"maxLenth\":200,\"maxImgNum\":3,"
                + "\"starLimit\":5,\"items\":[{\"id\":1,\"title\":\"准点\",\"starScore\":0}]}", S2cInitFlightCommentRuler.class);
        FlightCommentParam param = gson.fromJson("{\"flightNo\":\"MU5101\",\"flightDate\":\"2026-12-01\",\"deptCityCode\":\"SHA\","
                + "\"destCityCode\":\"PEK\",\"activityId\":7,\"tktNo\":\"7812345678901\"}", FlightCommentParam.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightCommentPublishNewActivity.class)
                .putExtra("data", ruler).putExtra("FlightCommentParam", param);
        FlightCommentPublishNewActivity activity = Robolectric.buildActivity(FlightCommentPublishNewActivity.class, intent)
                .setup().get();

        assertEquals("说说这次飞行", ((TextView) activity.findViewById(R.id.flight_comment_desc)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_tktnum_input)).setText("很准时");
        assertEquals("3/200", ((TextView) activity.findViewById(R.id.tv_input_count)).getText().toString());

        TextView publish = (TextView) activity.findViewById(R.id.titlebar_tv_right);
        publish.performClick();
        assertEquals("请填写全部打分内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // the item's stars, as its rating bar sets them
        ListView items = (ListView) activity.findViewById(R.id.lv_flightcomment_publish);
        ((CommentItem) items.getAdapter().getItem(0)).setStarScore(4);
        publish.performClick();
        Intent success = null;
        for (int i = 0; i < 200 && success == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            success = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(FlightCommentPublishSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("点评成功", ((S2cPublishCommentRuler) success.getSerializableExtra("S2cPublishCommentRuler")).getSuccessDesc1());
    }
}
