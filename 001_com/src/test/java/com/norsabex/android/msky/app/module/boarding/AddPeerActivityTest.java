package com.norsabex.android.msky.app.module.boarding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.entity.InternationalCheckInParam;
import com.google.gson.Gson;
import com.norsabex.android.msky.app.entity.c2s.param.C2sGetPeer;
import com.norsabex.android.msky.checkin.boarding.CheckInfoPassengerProfileActivity;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cPeerPeople;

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
 * Fellow travellers of an international check-in: the server's peers (1402005) are listed; a peer
 * goes to the passenger profile with the activity id, the request's token and the peer's name.
 */
@RunWith(RobolectricTestRunner.class)
public class AddPeerActivityTest {

    private static final String PEERS = "{\"airActivityId\":\"ACT9\",\"passengerInfoList\":["
            + "{\"passengerId\":\"P1\",\"givenName\":\"LEI\",\"familyName\":\"LI\",\"nationality\":\"CN\",\"gender\":\"M\"},"
            + "{\"passengerId\":\"P2\",\"givenName\":\"MEI\",\"familyName\":\"HAN\",\"nationality\":\"CN\",\"gender\":\"F\"}]}";

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("peers").toFile();
        Files.write(new File(data, "query.json").toPath(), PEERS.getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void listsPeersAndOpensTheProfile() throws Exception {
        C2sGetPeer request = new C2sGetPeer();
        request.airline = "CX";
        request.token = "T-1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPeerActivity.class);
        intent.putExtra("addpeer", request);
        AddPeerActivity activity = Robolectric.buildActivity(AddPeerActivity.class, intent).setup().get();
        RecyclerView list = activity.recyclerView;
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, list.getAdapter().getItemCount());

        S2cPeerPeople peers = new Gson().fromJson(PEERS, S2cPeerPeople.class);
        new PeerItemListener(activity, peers).onSimpleItemClick(null, null, 1);
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckInfoPassengerProfileActivity.class.getName(), profile.getComponent().getClassName());
        InternationalCheckInParam param = (InternationalCheckInParam) profile.getSerializableExtra("InternationalCheckInParam");
        assertEquals("ACT9", param.getAirActivityId());
        assertEquals("T-1", param.getToken());
        assertEquals("MEI HAN", param.getPassengerInfo().getName());
    }
}
