package com.norsabex.android.msky.app.module.flightsubscribe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.s2c.S2cContactInfo;
import com.braranor.android.lib.common.s2c.SubscribeFlightBean;
import com.norsabex.android.msky.app.R;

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
import org.robolectric.shadows.ShadowDialog;

import server.standin.ServerStandIn;

/**
 * The people a flight is subscribed for: each is a row; a long press and OK cancels that person's
 * subscription (200305) and, when the server confirms, the row goes.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscribeForFriendListActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("friends").toFile();
        Files.write(new File(data, "query.json").toPath(), "{\"result\":0}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static S2cContactInfo contact(String name, long subId) {
        S2cContactInfo info = new S2cContactInfo();
        info.setName(name);
        info.setMobile("13800000000");
        info.setSubId(subId);
        return info;
    }

    @Test
    public void longPressCancelsThatSubscription() throws Exception {
        List<S2cContactInfo> contacts = new ArrayList<>();
        contacts.add(contact("张三", 11));
        contacts.add(contact("李四", 12));
        SubscribeFlightBean flight = new SubscribeFlightBean();
        flight.setFlightNo("CA1501");
        flight.setContactInfoList(contacts);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscribeForFriendListActivity.class);
        intent.putExtra("subbean", flight);
        SubscribeForFriendListActivity activity =
                Robolectric.buildActivity(SubscribeForFriendListActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_subscribefor_friend);
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());

        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        for (int i = 0; i < 200 && list.getAdapter().getCount() - list.getFooterViewsCount() == 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals("张三", ((S2cContactInfo) list.getAdapter().getItem(0)).getName());
    }
}
