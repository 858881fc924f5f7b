package com.norsabex.android.msky.app.module.flightcomment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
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
 * The older comment home page, opened with the flight under "Parameter": it opens on the tab the
 * parameter names, each tab loads the comments (1800014), the tab titles show the answer's flight
 * and cities, and a page lists the comments under the rating header; an error answer only shows its message.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightCommentHomeNewActivityTest {

    private ServerStandIn server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Starts the server stand-in with the answer and opens the page on the flight, on its second tab. */
    private FlightCommentHomeNewActivity open(String answer) throws Exception {
        File data = Files.createTempDirectory("comment-home").toFile();
        // OkHttpWrapper posts every request to <base>query.
        Files.write(new File(data, "query.json").toPath(), answer.getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        ImageLoaderUtil.initImageLoader(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightCommentHomeNewActivity.class).putExtra("Parameter",
                "{\"flightNo\":\"CA1501\",\"flightDate\":\"2026-12-01\",\"deptCityCode\":\"PEK\",\"destCityCode\":\"SHA\",\"tabType\":\"2\",\"pageNum\":1}");
        return Robolectric.buildActivity(FlightCommentHomeNewActivity.class, intent).setup().get();
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void opensOnTheNamedTabAndListsTheComments() throws Exception {
        FlightCommentHomeNewActivity activity = open("{\"errCode\":0,\"flightNo\":\"CA1501\",\"deptCityName\":\"北京\","
                + "\"destCityName\":\"上海\",\"csi\":{\"score\":4.5,\"scoreDesc\":\"很好\",\"scoreNumDesc\":\"12人评分\",\"desc\":\"准点率高\"},"
                + "\"myComment\":{\"myCommentFlag\":0},"
                + "\"otherComment\":[{\"topicId\":7,\"content\":\"很准时\",\"createTime\":\"2026-12-01\",\"flightNo\":\"CA1501\","
                + "\"userSocialInfo\":{\"nickName\":\"小李\"}}]}");

        ViewPager pager = (ViewPager) activity.findViewById(R.id.flight_comment_viewpager);
        assertEquals(1, pager.getCurrentItem());
        final TextView flightTab = (TextView) activity.findViewById(R.id.tab_content_1);
        waitFor(() -> "CA1501".contentEquals(flightTab.getText()));
        assertEquals("CA1501", flightTab.getText().toString());
        assertEquals("北京", ((TextView) activity.findViewById(R.id.tab_content_2)).getText().toString());
        assertEquals("上海", ((TextView) activity.findViewById(R.id.tab_content_3)).getText().toString());

        final FlightCommentHomeFragment page = (FlightCommentHomeFragment) ((FlightCommentViewPagerAdapter) pager.getAdapter()).getItem(1);
        waitFor(() -> !page.adapter.getData().isEmpty());
        assertEquals(1, page.adapter.getData().size());
        assertEquals("很准时", page.adapter.getData().get(0).content);
        assertEquals("4.5", ((TextView) page.adapter.getHeaderLayout().findViewById(R.id.tv_overall_rating)).getText().toString());
    }

    @Test
    public void anErrorAnswerShowsTheServersMessageAndNoComments() throws Exception {
        FlightCommentHomeNewActivity activity = open("{\"errCode\":1,\"errMsg\":\"该航班暂不支持点评\"}");
        waitFor(() -> "该航班暂不支持点评".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("该航班暂不支持点评", ShadowToast.getTextOfLatestToast());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.flight_comment_viewpager);
        FlightCommentHomeFragment page = (FlightCommentHomeFragment) ((FlightCommentViewPagerAdapter) pager.getAdapter()).getItem(1);
        assertEquals(0, page.adapter.getData().size());
        // The tab keeps its word until an answer names the flight.
        assertEquals("航班", ((TextView) activity.findViewById(R.id.tab_content_1)).getText().toString());
    }

    @Test
    public void opensOnTheFirstTabWithoutAParameter() {
        ImageLoaderUtil.initImageLoader(RuntimeEnvironment.getApplication());
        FlightCommentHomeNewActivity activity = Robolectric.buildActivity(FlightCommentHomeNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FlightCommentHomeNewActivity.class)).setup().get();

        assertEquals(0, ((ViewPager) activity.findViewById(R.id.flight_comment_viewpager)).getCurrentItem());
    }
}
