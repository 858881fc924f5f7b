package com.norsabex.android.msky.checkin.boarding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.c2s.C2sGetPeer;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.checkin.AppStart;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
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

import server.standin.ServerStandIn;

/**
 * Adding a fellow passenger to an international check-in ("addpeer"): the server's passengers on
 * the booking (1402005) are listed in place of the no-peer note.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddPeerActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.init();
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        File data = Files.createTempDirectory("addpeer").toFile();
        Files.write(new File(data, "1402005.json").toPath(), ("{\"airActivityId\":\"a1\",\"passengerInfoList\":["
                + "{\"passengerId\":\"p2\",\"familyName\":\"LI\",\"givenName\":\"SI\",\"gender\":\"F\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listsThePeersOfTheBooking() throws Exception {
        C2sGetPeer request = new C2sGetPeer();
        request.familyName = "ZHANG";
        request.givenName = "SAN";
        request.airline = "CX";
        request.token = "t1";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddPeerActivity.class);
        open.putExtra("addpeer", request);
        AddPeerActivity activity = Robolectric.buildActivity(AddPeerActivity.class, open).setup().get();
        RecyclerView list = activity.findViewById(R.id.listview);
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.no_peer_ll).getVisibility());
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(1, adapter.getItemCount());
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertEquals("LI SI", ((TextView) row.itemView.findViewById(R.id.name)).getText().toString());
        assertEquals("女", ((TextView) row.itemView.findViewById(R.id.gender)).getText().toString());
    }
}
