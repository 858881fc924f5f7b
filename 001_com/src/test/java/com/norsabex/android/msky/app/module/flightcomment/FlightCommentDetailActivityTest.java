package com.norsabex.android.msky.app.module.flightcomment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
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
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * The older comment detail page, opened with the comment's "topic_id": it loads the detail (1800009),
 * shows the comment over its replies, and a reply typed and sent (1800011) is confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightCommentDetailActivityTest {

    private ServerStandIn server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void showsTheCommentAndASentReplyIsConfirmed() throws Exception {
        File data = Files.createTempDirectory("comment-detail").toFile();
        // OkHttpWrapper posts every request to <base>query.
        Files.write(new File(data, "query.json").toPath(), ("{\"errCode\":0,\"comment\":{\"topicId\":7,\"flightNo\":\"CA1501\","
                + "\"content\":\"很准时\",\"labels\":[\"准点\",\"干净\"],\"userSocialInfo\":{\"nickName\":\"小李\"},\"cCount\":\"1\"},"
                + "\"subComments\":[{\"id\":21,\"content\":\"同感\",\"userSocialInfo\":{\"nickName\":\"小张\"}}],\"status\":0}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        ImageLoaderUtil.initImageLoader(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightCommentDetailActivity.class).putExtra("topic_id", 7L);
        final FlightCommentDetailActivity activity = Robolectric.buildActivity(FlightCommentDetailActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && activity.subCommentAdapter.getData().isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(1, activity.subCommentAdapter.getData().size());
        TextView content = (TextView) activity.subCommentAdapter.getHeaderLayout().findViewById(R.id.simple_content);
        assertEquals("很准时", content.getText().toString());
        assertEquals("准点,干净", ((TextView) activity.subCommentAdapter.getHeaderLayout().findViewById(R.id.tv_tag)).getText().toString());

        activity.replyEdit.setText("同意");
        activity.findViewById(R.id.bt_publish).performClick();
        assertEquals("", activity.replyEdit.getText().toString());
        for (int i = 0; i < 100 && !"评论成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
    }
}
