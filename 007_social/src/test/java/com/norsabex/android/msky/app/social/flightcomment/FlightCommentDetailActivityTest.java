package com.norsabex.android.msky.app.social.flightcomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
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
 * A comment row opens the comment's detail with its "topic_id": the screen loads 1800009; a comment
 * the server reports deleted (errCode 2) shows the deleted note instead of the thread, with the
 * server's message; errCode 1 shows the message and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlightCommentDetailActivityTest {

    private ServerStandIn server;
    private File data;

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
        data = Files.createTempDirectory("comment-detail").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private FlightCommentDetailActivity open(String json) throws Exception {
        Files.write(new File(data, "1800009.json").toPath(), json.getBytes("UTF-8"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightCommentDetailActivity.class);
        intent.putExtra("topic_id", Long.valueOf(42L));
        FlightCommentDetailActivity activity =
                Robolectric.buildActivity(FlightCommentDetailActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    @Test
    public void theCommentAndItsRepliesShowInTheListOverTheReplyField() throws Exception {
        Files.write(new File(data, "1800009.json").toPath(), ("{\"errCode\":0,\"comment\":{\"topicId\":42,\"flightNo\":\"CA1501\","
                + "\"content\":\"很准时\",\"labels\":[],\"userSocialInfo\":{\"nickName\":\"小李\"},\"cCount\":\"1\"},"
                + "\"subComments\":[{\"id\":21,\"content\":\"同感\",\"userSocialInfo\":{\"nickName\":\"小张\"}}]}").getBytes("UTF-8"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightCommentDetailActivity.class).putExtra("topic_id", 42L);
        FlightCommentDetailActivity activity = Robolectric.buildActivity(FlightCommentDetailActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < 200 && activity.findViewById(R.id.simple_content) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        // The list takes the screen under the title (a bare divider took it before) and shows the comment.
        assertTrue(list.getHeight() > activity.getWindow().getDecorView().getHeight() / 2);
        TextView content = (TextView) activity.findViewById(R.id.simple_content);
        assertEquals("很准时", content.getText().toString());
        assertTrue(content.isShown() && content.getHeight() > 0);
        EditText reply = (EditText) activity.findViewById(R.id.et_reply);
        assertEquals("写点评论吧", reply.getHint().toString());
        assertTrue(reply.isShown() && reply.getHeight() > 0);
    }

    @Test
    public void aDeletedCommentShowsTheDeletedNote() throws Exception {
        FlightCommentDetailActivity activity = open("{\"errCode\":2,\"errMsg\":\"Comment was deleted\"}");

        assertEquals("Comment was deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_delete).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycle).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void errorCodeOneClosesWithTheMessage() throws Exception {
        FlightCommentDetailActivity activity = open("{\"errCode\":1,\"errMsg\":\"Not allowed\"}");

        assertEquals("Not allowed", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
