package com.norsabex.android.msky.homepage.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.activity.UmeHomeActivity;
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
 * The home screen's discovery tab: shown for the first time, it loads the discovery page (1000008)
 * and lists the server's groups, with a blank footer after them.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDiscoveryFragmentTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        // an installed device, so requests go out at once
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        File data = Files.createTempDirectory("discovery").toFile();
        Files.write(new File(data, "1000008.json").toPath(), ("{\"templateService\":{\"groupList\":["
                + "{\"groupId\":1,\"groupStyle\":1001,\"title\":\"出行服务\"},"
                + "{\"groupId\":2,\"groupStyle\":1001,\"title\":\"机场服务\"}]}}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void loadsTheDiscoveryGroupsWhenShown() throws Exception {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), UmeClass.HOME_CONTAINER);
        UmeHomeActivity activity = Robolectric.buildActivity(UmeHomeActivity.class, intent).setup().get();
        ((LinearLayout) activity.findViewById(R.id.home_bottom_bar)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView groups = activity.findViewById(R.id.rv_discovery);
        for (int i = 0; i < 200 && groups.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(3, groups.getAdapter().getItemCount());
    }
}
