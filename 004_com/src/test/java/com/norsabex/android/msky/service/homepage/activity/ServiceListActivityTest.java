package com.norsabex.android.msky.service.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.service.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * The service list loads its page (1161001, sent to "query" with its own rpid) when it comes to the
 * front; each service is drawn in the layout that res/xml/components.xml gives its template id, and a
 * list the server answers with a nonzero result code is not drawn, the code is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceListActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempDirectory("services").toFile();
        Files.write(new File(data, "1161001.json").toPath(), "{\"pageId\":5,\"resultCode\":7}".getBytes("UTF-8"));
        // the answer of the other requests that ask for "query"
        Files.write(new File(data, "query.json").toPath(), "{\"resultCode\":9}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aFailedListShowsTheResultCode() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceListActivity.class);
        intent.putExtra("Parameter", "tpl");
        Robolectric.buildActivity(ServiceListActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("7", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachServiceIsDrawnWithItsTemplate() throws Exception {
        Files.write(new File(data, "1161001.json").toPath(), ("{\"pageId\":5,\"resultCode\":0,\"layoutList\":["
                + "{\"serviceList\":[{\"templateId\":6,\"tdata\":{\"title\":\"广告\",\"im\":\"http://127.0.0.1:18080/ad.png\",\"pm\":\"pm\"}}]},"
                + "{\"serviceList\":[{\"templateId\":3,\"tdata\":{\"title\":\"机场概况\",\"ta\":\"机场概况\",\"ju\":\"103000\",\"pm\":\"pm\"}},"
                + "{\"templateId\":1,\"tdata\":{\"ta\":\"手机选座\",\"tb\":\"快人一步\",\"ia\":\"http://127.0.0.1:18080/seat.png\",\"pm\":\"pm\"}}]},"
                + "{\"serviceList\":[{\"templateId\":2,\"tdata\":{\"title\":\"兑换中心\",\"tb\":\"精美好礼\",\"tc\":\"超值享受\",\"td\":\"2011旅豆\",\"pm\":\"pm\"}}]},"
                + "{\"serviceList\":[{\"templateId\":19,\"tdata\":{\"ta\":\"今天的行程愉快吗?\",\"tb\":\"快去点评\",\"tc\":\"\",\"pm\":\"pm\"}}]},"
                + "{\"serviceList\":[{\"templateId\":20,\"tdata\":{\"ta\":\"今天你飞了\",\"tc\":\"公里\",\"te\":\"2470\",\"tg\":\"北京\",\"pm\":\"pm\"}}]},"
                + "{\"serviceList\":[{\"templateId\":101,\"tdata\":{\"ta\":\"值机\",\"tb\":\"在线\",\"pm\":\"pm\"}},"
                + "{\"templateId\":100,\"tdata\":{\"title\":\"天气\",\"ta\":\"晴\",\"pm\":\"pm\"}}]}]}").getBytes("UTF-8"));
        ServiceListActivity activity = Robolectric.buildActivity(ServiceListActivity.class).setup().get();
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.ll_container);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < 200 && !texts.contains("晴"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            texts.clear();
            collectTexts(container, texts);
        }

        for (String text : new String[] {"机场概况", "手机选座", "快人一步", "兑换中心", "2011旅豆", "今天的行程愉快吗?",
                "今天你飞了", "北京", "值机", "在线", "天气", "晴"}) {
            assertTrue(text + " in " + texts, texts.contains(text));
        }
        // A row of one template: the ad (6) is the container's first child, the services after it.
        assertTrue(container.getChildAt(0) instanceof com.norsabex.android.msky.service.view.ListItemView3);
        findByText(container, "机场概况").performClick();
        assertEquals("com.norsabex.android.msky.airport.AirportContainerActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The template's view (a child of a row) that shows the text. */
    private static View findByText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            List<String> texts = new ArrayList<String>();
            collectTexts(child, texts);
            if (child instanceof com.norsabex.android.msky.service.view.BaseListItemView && texts.contains(text)) {
                return child;
            }
            if (child instanceof ViewGroup && texts.contains(text)) {
                return findByText((ViewGroup) child, text);
            }
        }
        return null;
    }
}
