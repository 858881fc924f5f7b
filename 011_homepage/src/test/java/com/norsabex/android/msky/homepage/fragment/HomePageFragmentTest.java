package com.norsabex.android.msky.homepage.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.activity.UmeHomeActivity;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.standin.ServerStandIn;

/**
 * The home page's groups come from the server (pid 1000008): a tap on a group's title opens the
 * group's targetPageId, a tap on one of its cards the card's, through the page router.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    @Test
    public void aGroupAndItsCardOpenTheirPages() throws Exception {
        File data = Files.createTempDirectory("homepage").toFile();
        Files.write(new File(data, "1000008.json").toPath(), ("{\"templateService\":{\"pageId\":100000,\"groupList\":["
                + "{\"groupId\":1,\"groupStyle\":1007,\"isJump\":true,\"title\":\"机场服务\",\"targetPageId\":\"103000\","
                + "\"cardList\":[{\"serviceId\":1,\"jsonData\":{\"serviceName\":\"登机口\",\"targetPageId\":\"103004\"}}]}]}}")
                .getBytes(StandardCharsets.UTF_8));
        ServerStandIn server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        try {
            MMKVWrapper.getMultiInstance().putString("cUUID", "test-device"); // installed
            Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), UmeClass.HOME_CONTAINER);
            UmeHomeActivity activity = Robolectric.buildActivity(UmeHomeActivity.class, intent).setup().get();
            RecyclerView cards = activity.findViewById(R.id.universal_five_rv);
            for (int i = 0; i < 100 && (cards == null || cards.getChildCount() == 0); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                cards = activity.findViewById(R.id.universal_five_rv);
            }

            activity.findViewById(R.id.universal_7_header_container).performClick();
            assertEquals(UmeClass.AIRPORT_CONTAINER, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            cards.getChildAt(0).performClick();
            assertEquals("com.norsabex.android.msky.airport.AirportTrafficAndBoardingGateActivity",
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
