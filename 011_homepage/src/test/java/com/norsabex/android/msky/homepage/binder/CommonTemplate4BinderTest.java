package com.norsabex.android.msky.homepage.binder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.activity.UmeHomeActivity;
import com.norsabex.android.msky.homepage.fragment.HomeDiscoveryFragment;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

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
 * Group style 1004 on the home's discovery tab: its header shows the group's title and, tapped,
 * opens the group's target page (a page id of the router's table) with its parameter; a card hidden
 * for an answer it can't read shows again when a refresh brings one it can.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonTemplate4BinderTest {

    private static final String TARGET = "com.norsabex.android.msky.homepage.activity.TravelDetailActivity";

    private ServerStandIn server;
    private File data;

    @Before
    public void start() throws Exception {
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        data = Files.createTempDirectory("template4").toFile();
        Files.write(new File(data, "1000008.json").toPath(), ("{\"templateService\":{\"groupList\":["
                + "{\"groupId\":1,\"groupStyle\":1004,\"title\":\"专属权益\",\"viceTitle\":\"会员专享\","
                + "\"hasArrow\":true,\"targetPageId\":\"101101\",\"parameter\":\"vip\","
                + "\"cardList\":[{\"serviceId\":9,\"jsonData\":{\"serviceName\":\"贵宾厅\"}}]}]}}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theHeaderShowsAndOpensTheGroupsPage() throws Exception {
        UmeHomeActivity activity = open();
        RecyclerView groups = activity.findViewById(R.id.rv_discovery);
        View header = groups.getChildAt(0).findViewById(R.id.ll_card_header);

        assertTrue(header.getWidth() > 0 && header.getHeight() > 0);
        assertEquals("专属权益", ((TextView) header.findViewById(R.id.tv_title)).getText().toString());
        header.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TARGET, next.getComponent().getClassName());
        assertEquals("vip", next.getStringExtra("Parameter"));
    }

    @Test
    public void aCardHiddenForAnUnreadableAnswerShowsAgainAfterARefresh() throws Exception {
        String readable = "\"cardList\":[{\"serviceId\":9,\"jsonData\":{\"serviceName\":\"贵宾厅\"}}]}";
        Files.write(new File(data, "1000008.json").toPath(), ("{\"templateService\":{\"groupList\":["
                + "{\"groupId\":1,\"groupStyle\":1004,\"title\":\"专属权益\",\"cardList\":[{\"serviceId\":9,\"jsonData\":\"贵宾厅\"}]},"
                + "{\"groupId\":2,\"groupStyle\":1004,\"title\":\"会员专享\"," + readable + "]}}").getBytes("UTF-8"));
        UmeHomeActivity activity = open();
        RecyclerView groups = activity.findViewById(R.id.rv_discovery);
        assertEquals(View.GONE, groups.getChildAt(0).getVisibility());

        Files.write(new File(data, "1000008.json").toPath(), ("{\"templateService\":{\"groupList\":["
                + "{\"groupId\":1,\"groupStyle\":1004,\"title\":\"贵宾厅\"," + readable + ","
                + "{\"groupId\":2,\"groupStyle\":1004,\"title\":\"会员专享\"," + readable + "]}}").getBytes("UTF-8"));
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (tab instanceof HomeDiscoveryFragment) {
                ((HomeDiscoveryFragment) tab).refreshData();
            }
        }
        for (int i = 0; i < 200 && !"贵宾厅".equals(((TextView) groups.getChildAt(0).findViewById(R.id.tv_title)).getText().toString()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("贵宾厅", ((TextView) groups.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, groups.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, groups.getChildAt(1).getVisibility());
    }

    private UmeHomeActivity open() throws Exception {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), UmeClass.HOME_CONTAINER);
        UmeHomeActivity activity = Robolectric.buildActivity(UmeHomeActivity.class, intent).setup().get();
        ((LinearLayout) activity.findViewById(R.id.home_bottom_bar)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView groups = activity.findViewById(R.id.rv_discovery);
        for (int i = 0; i < 200 && groups.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
