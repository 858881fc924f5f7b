package com.norsabex.android.msky.app.module.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.app.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.standin.ServerStandIn;

/**
 * The tag editor: the server's tags (1107011) fill the selected and the optional rows; a tapped optional
 * tag moves to the selected ones; a saved selection (1107008, status 0) closes the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class MyLabelActivityTest {

    private ServerStandIn server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void aTappedTagIsSelectedAndTheSelectionSaved() throws Exception {
        File data = Files.createTempDirectory("my-label").toFile();
        File answer = new File(data, "query.json");
        // OkHttpWrapper posts every request to <base>query.
        Files.write(answer.toPath(), ("{\"status\":0,\"selectedTags\":[{\"tagContent\":\"摄影\",\"tagId\":1,\"tagType\":1}],"
                + "\"recommendTags\":[{\"tagContent\":\"徒步\",\"tagId\":2,\"tagType\":1},{\"tagContent\":\"美食\",\"tagId\":3,\"tagType\":1}]}")
                .getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;

        MyLabelActivity activity = Robolectric.buildActivity(MyLabelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyLabelActivity.class)).setup().get();
        ViewGroup selected = (ViewGroup) activity.findViewById(R.id.selected_label).findViewById(R.id.warpLinearLayout);
        ViewGroup optional = (ViewGroup) activity.findViewById(R.id.optional_lebel).findViewById(R.id.warpLinearLayout);
        for (int i = 0; i < 100 && optional.getChildCount() == 0; i++) {
            idle();
        }
        assertEquals(1, selected.getChildCount());
        assertEquals(2, optional.getChildCount());

        optional.getChildAt(0).findViewById(R.id.ll_tag).performClick();
        assertEquals(2, selected.getChildCount());
        assertEquals(1, optional.getChildCount());
        TextView count = (TextView) activity.findViewById(R.id.selected_label).findViewById(R.id.tv_desc);
        assertEquals("2", count.getText().toString());

        Files.write(answer.toPath(), "{\"status\":0}".getBytes("UTF-8"));
        activity.findViewById(R.id.titlebar_tv_right).performClick();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            idle();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSelectedTagGoesBackWhenTheServerRecommendsNone() throws Exception {
        File data = Files.createTempDirectory("my-label").toFile();
        Files.write(new File(data, "query.json").toPath(),
                "{\"status\":0,\"selectedTags\":[{\"tagContent\":\"摄影\",\"tagId\":1,\"tagType\":1}]}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;

        MyLabelActivity activity = Robolectric.buildActivity(MyLabelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyLabelActivity.class)).setup().get();
        ViewGroup selected = (ViewGroup) activity.findViewById(R.id.selected_label).findViewById(R.id.warpLinearLayout);
        ViewGroup optional = (ViewGroup) activity.findViewById(R.id.optional_lebel).findViewById(R.id.warpLinearLayout);
        for (int i = 0; i < 100 && selected.getChildCount() == 0; i++) {
            idle();
        }
        assertEquals(1, selected.getChildCount());

        selected.getChildAt(0).findViewById(R.id.ll_tag).performClick();
        assertEquals(0, selected.getChildCount());
        assertEquals(1, optional.getChildCount());
    }
}
